/*
 * Extends Chronometer so it can be paused and later resumed from an elapsed seconds count instead
 * of resetting. Every stop() refreshes seconds by parsing the displayed text, and every start()
 * rebuilds base from seconds so the display carries on from there. Saved state stops the timer and
 * stores seconds next to the parent state; restoring puts the view back in a paused state showing
 * that value.
 */
package com.valvavel.androidcommonlibrary.customview

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.Chronometer
import app.calc.parseTimeToSeconds

class PausableChronometer(context: Context, attrs: AttributeSet): Chronometer(context, attrs) {

    /**
     * Elapsed seconds that the next start() resumes from.
     */
    var seconds: Long = 0


    /**
     * stop() first sets seconds from the text, then at overwrites it, so the passed value always
     * wins.
     */
    fun pauseAt(at: Long = 0){
        stop()
        seconds = at
    }

    fun restartAt(at: Long = 0){
        pauseAt(at)
        start()
    }

    override fun start() {
        // For example, seconds = 90 puts base 90000 ms before now, so the display resumes at 1:30.
        this.base = SystemClock.elapsedRealtime() - seconds * 1000
        super.start()
    }

    override fun stop() {
        super.stop()
        seconds = parseTimeToSeconds(this.text.toString())
    }

    override fun onSaveInstanceState(): Parcelable? {

        stop()
        return Bundle().apply {
            putParcelable("super", super.onSaveInstanceState())
            putLong("seconds", seconds)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if(state is Bundle){
            seconds = state.getLong("seconds")
            val superState = state.getParcelable<Parcelable>("super")!!
            pauseAt(seconds)
            // Sets base so that the paused display matches the restored seconds.
            base =  SystemClock.elapsedRealtime() - seconds * 1000
            super.onRestoreInstanceState(superState)
        }
        else{
            super.onRestoreInstanceState(state)
        }

        invalidate()
    }

    companion object
}
