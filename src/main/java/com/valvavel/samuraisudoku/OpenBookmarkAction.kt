package com.valvavel.samuraisudoku

import android.app.Dialog
import com.valvavel.samuraisudoku.model.Bookmark

class OpenBookmarkAction(val fragment: GameFragment, val dialog: Dialog) : (Bookmark) -> Unit {
    override fun invoke(p1: Bookmark) {
        // Loads the chosen bookmark into the fragment, then dismisses the dialog.
        fragment.loadBookmark(p1)
        dialog.dismiss()
    }
}
