/*
 * A RecyclerView row that shows one saved game: a small board preview, last date, elapsed time,
 * level name and a favorite icon. bindTo fills these views from a ResumeGame and wires the note
 * and favorite buttons to that game, while clear empties the text and the board so the holder can
 * be reused. A tap on the row is passed to the GameActionListener with the adapter position.
 * Saving a note and toggling the favorite both look the stored game up by grid and type in
 * doAsync, write it through gameDao, update the in-memory ResumeGame, and then switch to uiThread
 * to update the screen.
 */
package com.valvavel.samuraisudoku.model

import app.ui2.PlayingGameAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.valvavel.samuraisudoku.R
import com.valvavel.samuraisudoku.database.ResumeGame
import app.database.playinggame.GameDao
import app.calc.formatSeconds
import android.helpers.DialogHelper
import listener.GameActionListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.ui.LevelLocalizer
import viewbinding.ItemPlayingGameBinding

class PlayingGameViewHolder(
    adapter: PlayingGameAdapter,
    private val context: Context,
    private val gameDao: GameDao,
    private val binding: ItemPlayingGameBinding,
    val listener: GameActionListener
) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener,
    View.OnLongClickListener {

    /**
     * Setting the listeners once here, rather than in bindTo, means each holder handles its row
     * taps for its whole life.
     */
    init {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    fun bindTo(position: Int, resumeGame: ResumeGame) {
        // Null is passed for the killer and jigsaw data before loading, so anything set on the
        // board while showing a previous row is not carried over.
        binding.smallBoard.setKillerWithSolution(null)
        binding.smallBoard.setJigsawWithSolution(null)
        // The outline icon is set first and replaced only for favorites, because a reused holder
        // may still show the filled icon from its last row.
        binding.favorite.setImageResource(R.drawable.ic_baseline_favorite_border_24)
        if (resumeGame.favorite != null) {
            binding.favorite.setImageResource(R.drawable.ic_baseline_favorite_24)
        }
        binding.smallBoard.loadGame(resumeGame.type, resumeGame.grid)
        binding.lastDate.text = resumeGame.date
        binding.seconds.text = formatSeconds(resumeGame.seconds)
        binding.level.text = LevelLocalizer.getLevelName(itemView.context, resumeGame.level)
        // The cells are decoded from JSON again on every bind.
        binding.smallBoard.setBoard(Board(Cell.decodeList(resumeGame.cellsJson)))
        // These lambdas capture the resumeGame of this bind, and the next bind replaces them, so a
        // button always acts on the row now shown.
        binding.editNote.setOnClickListener { view -> showGameNoteDialog(this, resumeGame, view) }
        binding.favorite.setOnClickListener { view -> toggleFavorite(resumeGame, this, view) }
    }

    /**
     * Clears the values set by [bindTo], so that the view can be reused.
     */
    fun clear() {
        binding.lastDate.text = ""
        binding.seconds.text = ""
        binding.level.text = ""
        binding.smallBoard.setBoard(null)
    }

    override fun onClick(view: View?) {
        view?.let {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed, and it is passed on unchanged.
            listener.onItemClick(view, adapterPosition)
        }
    }

    override fun onLongClick(view: View?): Boolean {
        // Returning false leaves the long press unconsumed, and nothing is done for it.
        return false
    }

    companion object {
        private fun showGameNoteDialog(
            holder: PlayingGameViewHolder,
            resumeGame: ResumeGame,
            view: View
        ) {
            val context = holder.context
            val dialog = DialogHelper.createLayoutDialog(
                context,
                R.style.DialogAnimation_BottomUp,
                context.getString(R.string.empty),
                R.layout.dialog_game_note,
                { di -> dismissDialog(di) },
                true,
                true
            )

            // The field starts with the stored note, or empty when the note is null or blank.
            val editText = dialog.findViewById<TextInputEditText>(R.id.game_note)
                .also {
                    val currentNote = resumeGame.note
                    if (currentNote.isNullOrBlank()) {
                        it.text?.clear()
                    } else {
                        it.setText(currentNote)
                    }
                }

            dialog.findViewById<Button>(R.id.button_game_note_apply).setOnClickListener {
                saveGameNote(holder, editText, resumeGame, dialog, it)
            }

            dialog.show()
        }

        private fun dismissDialog(di: DialogInterface) {
            di.dismiss()
        }

        private fun saveGameNote(
            holder: PlayingGameViewHolder,
            editText: TextInputEditText,
            resumeGame: ResumeGame,
            dialog: Dialog,
            view: View
        ) {
            // The lookup and the save run off the main thread, and only the uiThread block touches
            // the dialog and shows the toast.
            holder.doAsync {
                val note = editText.text?.toString()
                val game = holder.gameDao.findByGridAndType(resumeGame.grid, resumeGame.type)!!
                // A blank note is written to the database as null, while resumeGame keeps the raw
                // text; for example "  " is stored as null but stays "  " in memory.
                game.note = note.takeIf { !note.isNullOrBlank() }
                resumeGame.note = note
                holder.gameDao.saveGame(game)

                uiThread {
                    dialog.dismiss()
                    Toast.makeText(
                        holder.context,
                        R.string.notification_game_note_saved,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        private fun toggleFavorite(resumeGame: ResumeGame, holder: PlayingGameViewHolder, view: View) {
            // This is read before going async, so the branch taken and the toast shown agree on
            // the state from the moment of the tap.
            val isAddingToFavorite = resumeGame.favorite == null
            holder.doAsync {
                val game = holder.gameDao.findByGridAndType(resumeGame.grid, resumeGame.type)!!
                // Both branches make the same DAO call and differ only in the in-memory value: 1
                // when adding, null when removing.
                if (isAddingToFavorite) {
                    holder.gameDao.toggleFavorite(game)
                    resumeGame.favorite = 1
                } else {
                    holder.gameDao.toggleFavorite(game)
                    resumeGame.favorite = null
                }
                uiThread {
                    if (isAddingToFavorite) {
                        Toast.makeText(
                            holder.context,
                            R.string.notification_save_game_as_favorites,
                            Toast.LENGTH_LONG
                        ).show()
                        // The icon is changed here directly because the row is not bound again
                        // after the toggle.
                        holder.binding.favorite.setImageResource(R.drawable.ic_baseline_favorite_24)
                    } else {
                        Toast.makeText(
                            holder.context,
                            R.string.notification_remove_game_as_favorites,
                            Toast.LENGTH_LONG
                        ).show()
                        holder.binding.favorite.setImageResource(R.drawable.ic_baseline_favorite_border_24)
                    }
                }
            }
        }
    }

}
