/*
 * forEachLine buffers the reader and closes it after the last line or on failure. The sequence
 * from lineSequence can be iterated only once.
 */
package io.lines

import java.io.BufferedReader
import java.io.Reader

inline fun Reader.forEachLine(action: (line: String) -> Unit): Unit = buffered(8192).use { it.lineSequence().forEach(action) }

fun BufferedReader.lineSequence(): Sequence<String> = LineSequence(this).constrainOnce()
