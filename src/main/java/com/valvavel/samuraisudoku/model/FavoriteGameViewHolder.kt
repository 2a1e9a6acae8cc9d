/*
 * Shows one favorite game in a RecyclerView row and handles the row's three buttons. bind() first
 * calls reset() to clear what a previous game left in the recycled views. It then fills the small
 * board, the date, the best time, the continue label and the stars, and attaches listeners that
 * capture the bound game. Removing the favorite and saving a note both look up the stored game by
 * grid and type on a background thread through doAsync, then switch to uiThread for adapter,
 * dialog and toast updates.
 */
package com.valvavel.samuraisudoku.model

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.calc.formatSeconds
import com.google.android.material.textfield.TextInputEditText
import com.valvavel.samuraisudoku.MainActivityBase
import com.valvavel.samuraisudoku.R
import com.valvavel.samuraisudoku.database.FavoriteGame
import android.helpers.DialogHelper
import android.helpers.LogHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.database.playinggame.GameDao
import app.ui2.FavoriteGameAdapter
import viewbinding.ItemFavoriteGameBinding

class FavoriteGameViewHolder(private val activity: Activity, private val adapter: FavoriteGameAdapter,
                             private val context: Context, private val gameDao: GameDao,
                             private val binding: ItemFavoriteGameBinding)
    : RecyclerView.ViewHolder(binding.root){

    /**
     * The hosting activity must be a MainActivityBase; any other activity makes this cast throw
     * ClassCastException.
     */
    private fun openFavoriteGame(favoriteGame: FavoriteGame, v: View) {
        (this.activity as MainActivityBase).resumeOrReplayFavoriteGame(favoriteGame)
    }

    private fun onRemoveFavorite(favoriteGame: FavoriteGame, v: View) {
        doAsync {
            // When no stored game matches the grid and type, the let block is skipped, so neither
            // the adapter refresh nor the toast happens.
            gameDao.findByGridAndType(favoriteGame.grid, favoriteGame.type)?.let {
                game ->
                gameDao.toggleFavorite(game)
                uiThread {
                    // Refreshes every row, not just this one, so the whole list redraws after the
                    // change.
                    adapter.notifyDataSetChanged()
                    Toast.makeText(context, R.string.notification_remove_game_as_favorites, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showNoteDialog(favoriteGame: FavoriteGame, v: View) {
        val title: String = context.getString(R.string.empty)
        // Cancelling only dismisses the dialog; typed text is saved only through the apply button.
        val dialog: Dialog = DialogHelper.createLayoutDialog(context,
            R.style.DialogAnimation_BottomUp,
            title,
            R.layout.dialog_game_note,
            DialogInterface.OnCancelListener { di -> dismissDialog(di) },
            cancelable=true)

        val noteInput: TextInputEditText = dialog.findViewById(R.id.game_note)
        val note: String? = favoriteGame.note
        // A blank note leaves the field empty, matching how saveNote stores a blank note as null.
        if (note != null && !note.isBlank()) {
            noteInput.setText(note)
        } else {
            noteInput.text?.clear()
        }

        val button: Button = dialog.findViewById(R.id.button_game_note_apply)

        button.setOnClickListener { v: View ->
            saveNote(noteInput, favoriteGame, dialog, v)
        }

        dialog.show()
    }

    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }

    private fun saveNote(noteInput: TextInputEditText, favoriteGame: FavoriteGame, dialog: Dialog, v: View) {
        doAsync {
            // The text is read inside the background block, before the lookup, so what gets saved
            // is the field's content when that block runs.
            val note: String? = noteInput.text?.toString()
            gameDao.findByGridAndType(favoriteGame.grid, favoriteGame.type)?.let {
                game ->
                // A blank note is stored as null
                game.note = note?.run {
                    when (this.isBlank()) {
                        true -> null
                        false -> this
                    }
                }
                gameDao.saveGame(game)
            }
            // Runs whether or not a stored game was found, so the dialog closes and the toast
            // appears either way.
            uiThread {
                dialog.dismiss()
                // The in-memory game keeps the raw text, blank included, while storage gets null;
                // showNoteDialog treats blank and null alike, so reopening shows an empty field in
                // both cases.
                favoriteGame.note = note
                Toast.makeText(context, R.string.notification_game_note_saved, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun bind(position: Int, favoriteGame: FavoriteGame) {
        LogHelper.error("@favoriteGame bindTo", favoriteGame.toString(), false)
        // Holders are recycled, so what a previously bound game showed is cleared before the new
        // board is set.
        reset()
        binding.gameSmallBoard.setKillerWithSolution(null)
        binding.gameSmallBoard.setJigsawWithSolution(null)
        // The board is built from the game's grid name, and its contents are loaded at the end of
        // bind by loadGame.
        binding.gameSmallBoard.setBoard(Board(favoriteGame.getGridName()))
        // Each optional field is written only when present. reset() clears the date, time, label
        // and stars between binds.
        favoriteGame.lastFinished?.apply {
            binding.lastDate.text = this
        }
        favoriteGame.bestSeconds?.apply {
            binding.gameSeconds.text = formatSeconds(this)
        }
        // The continue label and arrow are applied whenever isPlaying is non-null; otherwise the
        // replay label from reset() stays.
        favoriteGame.isPlaying?.apply {
            binding.continueOrReplay.text = context.resources.getString(R.string.label_favorite_continue)
            binding.continueOrReplay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_double_arrow_16, 0, 0, 0)
        }
        favoriteGame.bestStar?.apply {
            for (i in 0 until this) {
                // Lights the first bestStar children, so a value of 3 turns children 0, 1 and 2
                // orange and leaves the rest as reset() drew them; bestStar must not exceed the
                // number of star views.
                val star = binding.bestStar.getChildAt(i) as ImageView
                star.setImageResource(R.drawable.ic_grade_orange_24dp)
            }
        }

        // Set onClickListener
        binding.favoriteDelete.setOnClickListener { onRemoveFavorite(favoriteGame, it) }
        // These listeners capture this favoriteGame, and each bind replaces them, so a recycled
        // row acts only on its current game.
        binding.favoriteEditNote.setOnClickListener { showNoteDialog(favoriteGame, it) }
        binding.continueOrReplay.setOnClickListener { openFavoriteGame(favoriteGame, it) }

        // Runs last, after setBoard has given the small board a new Board for this game.
        binding.gameSmallBoard.loadGame(favoriteGame.type, favoriteGame.grid)
    }

    /**
     * This clears the board, the text, the continue label and the stars that bind() may have set,
     * before the holder is reused.
     */
    fun reset() {
        binding.gameSmallBoard.setBoard(null)
        binding.lastDate.text = ""
        binding.gameSeconds.text = ""
        // Replay with no icon is the default state, and bind swaps in the continue label and arrow
        // only for a non-null isPlaying.
        binding.continueOrReplay.text = context.resources.getString(R.string.label_favorite_replay)
        binding.continueOrReplay.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        // Every child is reset, not just the ones the last bind lit, so no earlier star count
        // survives.
        for (i in 0 until binding.bestStar.childCount) {
            (binding.bestStar.getChildAt(i) as ImageView).setImageResource(R.drawable.ic_star_border_16dp)
        }
    }
}
