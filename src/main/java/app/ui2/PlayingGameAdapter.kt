/*
 * Pages saved games into a RecyclerView through PlayingGameViewHolder, which gets this adapter,
 * the parent's context, the game DAO and the action listener when it is created. Loaded rows are
 * bound together with their position. Rows that are still loading are cleared, so a reused holder
 * shows no earlier game.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.valvavel.samuraisudoku.database.ResumeGame
import com.valvavel.samuraisudoku.model.PlayingGameViewHolder
import app.database.playinggame.GameDao
import listener.GameActionListener
import viewbinding.ItemPlayingGameBinding

/**
 * gameDao and listener are not used here directly; they are handed on to each holder.
 */
class PlayingGameAdapter(val gameDao: GameDao, val listener: GameActionListener) :
    PagedListAdapter<ResumeGame, PlayingGameViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: PlayingGameViewHolder, position: Int) {
        val game = getItem(position)
        if (game != null) {
            holder.bindTo(position, game)
        } else {
            holder.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayingGameViewHolder {
        val binding = ItemPlayingGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlayingGameViewHolder(this, parent.context, gameDao, binding, listener)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ResumeGame>() {
            override fun areItemsTheSame(oldItem: ResumeGame, newItem: ResumeGame): Boolean {
                // Identity is the same test as equal content, based only on grid and type. A
                // change in any other field causes no rebind.
                return areContentsTheSame(oldItem, newItem);
            }

            override fun areContentsTheSame(oldItem: ResumeGame, newItem: ResumeGame): Boolean {
                return oldItem.grid == newItem.grid
                        && oldItem.type == newItem.type
            }
        }
    }
}
