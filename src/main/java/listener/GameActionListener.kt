package listener

import android.view.View

/**
 * A tap on a row of the games-in-progress list, with the row's adapter position.
 */
interface GameActionListener {
    fun onItemClick(view: View, position: Int)
}
