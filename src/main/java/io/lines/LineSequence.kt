/*
 * Presents a BufferedReader as a lazy sequence of lines by reading one line ahead in hasNext and
 * handing it out in next. Once readLine returns null, endReached stops further reads. Repeated
 * hasNext calls reuse the pending line instead of reading again.
 */
package io.lines

import java.io.BufferedReader

class LineSequence(private val reader: BufferedReader) : Sequence<String> {
  override fun iterator(): Iterator<String> = object : Iterator<String> {
    private var pendingLine: String? = null
    private var endReached = false

    override fun hasNext(): Boolean = when {
      !endReached && pendingLine == null -> {
        pendingLine = reader.readLine()
        if (pendingLine == null) endReached = true
        pendingLine != null
      }
      else -> pendingLine != null
    }

    override fun next(): String = when {
      hasNext() -> pendingLine!!.also { pendingLine = null }
      else -> throw NoSuchElementException()
    }
  }
}
