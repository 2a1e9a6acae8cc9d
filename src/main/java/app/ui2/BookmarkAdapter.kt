/*
 * Lists the game fragment's bookmarks in a RecyclerView. It reads the count and each item straight
 * from gameFragment.bookmarks on every call, so that list decides the rows. Each row shows a
 * number, the name and a small board preview. Restore hands the bookmark to the click listener.
 * Delete removes it from the fragment's list and refreshes the whole adapter.
 */
package app.ui2

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvavel.samuraisudoku.GameFragment
import com.valvavel.samuraisudoku.R
import com.valvavel.samuraisudoku.model.Bookmark
import viewbinding.ItemBookmarkBinding

class BookmarkAdapter(private val activity: Activity, private val gameFragment: GameFragment, private val clickListener: (Bookmark) -> Unit) :
    RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = gameFragment.bookmarks[position]
        holder.bind(position, bookmark, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val itemView = ItemBookmarkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookmarkViewHolder(itemView)
    }

    override fun getItemCount() = gameFragment.bookmarks.size

    /**
     * Declared inner so bind can reach the adapter's activity, gameFragment and
     * notifyDataSetChanged.
     */
    inner class BookmarkViewHolder(private val binding: ItemBookmarkBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, bookmark: Bookmark, clickListener: (Bookmark) -> Unit) {
            // Positions start at 0, so the row at position 0 gets the number 1 through the format
            // string.
            binding.bookmarkNumber.text = activity.getString(R.string.format_bookmark_number, position + 1)
            binding.bookmarkName.text = bookmark.name
            binding.bookmarkName.movementMethod = ScrollingMovementMethod()
            // Views are recycled, so the name goes back to the top instead of keeping the previous
            // bookmark's scroll offset.
            binding.bookmarkName.scrollY = 0
            binding.bookmarkRestore.setOnClickListener { clickListener(bookmark) }
            binding.bookmarkDelete.setOnClickListener {
                gameFragment.bookmarks.removeAt(position)
                // Rebinding every row renumbers the rows that remain and gives their delete
                // handlers their new positions.
                notifyDataSetChanged()
            }
            binding.smallBoard.setBoard(bookmark.toBoard())
            // The killer cages and solution are applied only when the current game is a killer
            // game.
            if (gameFragment.game.isKiller) {
                binding.smallBoard.setKillerWithSolution(gameFragment.killerSolution)
            }
        }
    }
}
