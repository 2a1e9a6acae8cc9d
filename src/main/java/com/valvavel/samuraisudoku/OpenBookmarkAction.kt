/*
 * Loads the chosen bookmark into the game fragment and then dismisses the given dialog.
 */
package com.valvavel.samuraisudoku

import android.app.Dialog
import com.valvavel.samuraisudoku.model.Bookmark

class OpenBookmarkAction(val fragment: GameFragment, val dialog: Dialog) : (Bookmark) -> Unit {
    override fun invoke(bookmark: Bookmark) {
        fragment.loadBookmark(bookmark)
        dialog.dismiss()
    }
}
