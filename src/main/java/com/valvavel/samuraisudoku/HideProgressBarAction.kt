/*
 * Marks the progress bar as complete at 100, then sets it to GONE so it no longer takes any space
 * in the layout.
 */
package com.valvavel.samuraisudoku

import android.view.View
import android.widget.ProgressBar

internal class HideProgressBarAction(private val progressBar: ProgressBar) : (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        progressBar.progress = 100
        progressBar.visibility = View.GONE
    }

}
