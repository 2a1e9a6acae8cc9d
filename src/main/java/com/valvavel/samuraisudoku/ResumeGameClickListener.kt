/*
 * Resumes the saved game at the tapped list position. The paged list is read from the playing view
 * model at click time. If the list value or the item at that position is null, the click does
 * nothing.
 */
package com.valvavel.samuraisudoku

import android.view.View
import com.valvavel.samuraisudoku.model.PlayingGameViewModel
import listener.GameActionListener

class ResumeGameClickListener(val viewModel: Lazy<PlayingGameViewModel>, val activity: MainActivityBase):
    GameActionListener {
    override fun onItemClick(view: View, position: Int) {
        MainActivityBase.makePlayingViewModel(viewModel)
                .pagedList
                .value
                ?.get(position)
                ?.let { activity.resumeGame(it) }
    }
}
