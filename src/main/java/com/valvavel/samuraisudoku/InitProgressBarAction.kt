/*
 * Starts data population on the receiver activity and passes it the progress bar to report
 * progress through.
 */
package com.valvavel.samuraisudoku

import android.widget.ProgressBar

internal class InitProgressBarAction(private val receiver: MainActivityBase,
                                     private val progressBar: ProgressBar) : (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) = receiver.populateData(progressBar)

}
