/*
 * Pages favorite games into a RecyclerView. The paging adapter hands out items by position and
 * runs the diff callback to find which rows changed between page lists. Each row is a
 * FavoriteGameViewHolder built from the activity, this adapter, the parent's context, the game DAO
 * and an inflated item binding. A position whose item has not loaded yet is reset instead of
 * bound.
 */
package app.ui2

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.database.playinggame.GameDao
import com.valvavel.samuraisudoku.database.FavoriteGame
import com.valvavel.samuraisudoku.model.FavoriteGameViewHolder
import androidx.paging.PagedListAdapter
import viewbinding.ItemFavoriteGameBinding

class FavoriteGameAdapter(private val activity: Activity, private val gameDao: GameDao) : PagedListAdapter<FavoriteGame, FavoriteGameViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FavoriteGame>() {
            // Plain equality decides whether a kept row needs rebinding.
            override fun areContentsTheSame(oldItem: FavoriteGame, newItem: FavoriteGame): Boolean = oldItem == newItem

            // areItemsTheSame identifies a game by grid and type together, so the same grid under two types
            // counts as two entries. areContentsTheSame compares whole items.
            override fun areItemsTheSame(oldItem: FavoriteGame, newItem: FavoriteGame): Boolean = oldItem.grid == newItem.grid && oldItem.type == newItem.type
        }
    }

    override fun onBindViewHolder(holder: FavoriteGameViewHolder, position: Int) {
        // On a paging adapter, getItem also tells the paged list to load around this position, and
        // it returns null for a placeholder not yet loaded.
        val favoriteGame = getItem(position)
        if (favoriteGame != null) {
            holder.bind(position, favoriteGame)
        } else {
            // With no item to show, the holder is reset instead of bound, so a recycled row is not
            // bound to a missing game.
            holder.reset()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteGameViewHolder {
        val itemView = ItemFavoriteGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteGameViewHolder(activity, this, parent.context, gameDao, itemView)
    }
}
