/*
 * Turns each separated line into a Game from its first field, its second field parsed as an
 * integer and its third field, and adds it to the buffer. When the buffer reaches chunkSize, the
 * whole chunk is inserted into the database in one call and the buffer is cleared. The shared
 * counter then grows by chunkSize, and the progress bar is updated on the UI thread through the
 * weak activity holder.
 */
package com.valvavel.samuraisudoku

import android.widget.ProgressBar
import com.valvavel.samuraisudoku.database.Game
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.uiThread
import concurrent.WeakHolder

internal class ImportGameLineAction(private val separator: String,
                                    private val buffer: MutableList<Game>,
                                    private val chunkSize: Int,
                                    private val receiver: MainActivityBase,
                                    val counter: Ref.IntRef,
                                    val weakActivity: WeakHolder<MainActivityBase>,
                                    val progressBar: ProgressBar,
                                    val total: Int) : Function1<String, Unit> {

    override fun invoke(line: String) {
        val fields = line.split(separator)
        buffer.add(Game(fields[0], Integer.parseInt(fields[1]), fields[2], null, null, null, null, null, null))
        // Only full batches are inserted. A trailing partial batch is left in buffer.
        if (chunkSize == buffer.size) {
            receiver.database.getGameDao().insertAll(buffer)
            buffer.clear()
            counter.element += chunkSize
            // Update the progress bar
            weakActivity.uiThread {
                // Integer percentage: with a counter of 500 and a total of 2000, this gives
                // 500*100/2000 = 25. Multiplying before dividing keeps the fraction from
                // truncating to 0.
                progressBar.progress = counter.element * 100 / total
            }
        }
    }

}
