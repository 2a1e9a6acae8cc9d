/*
 * Turns each separated line into a Game built from its first two fields, with the variant fixed by
 * the constructor rather than read from the line. Games are buffered, and each full chunk is
 * inserted into the database at once before the buffer is cleared.
 */
package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.database.Game

internal class ImportVariantLineAction(private val separator: String,
                                       private val buffer: MutableList<Game>,
                                       private val variant: Int,
                                       private val chunkSize: Int,
                                       private val receiver: MainActivityBase) : Function1<String, Unit> {

    override fun invoke(line: String) {
        val fields = line.split(separator)
        buffer.add(Game(fields[0], variant, fields[1], null, null, null, null, null, null))
        // Only full batches are inserted here. A leftover partial batch stays in buffer.
        if (chunkSize == buffer.size) {
            receiver.database.getGameDao().insertAll(buffer)
            buffer.clear()
        }
    }

}
