/*
 * Closes a nullable resource after a block and does nothing when it is null. A close failure is
 * attached to the block's exception as suppressed.
 */
package io.lines

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?) = when {
  this == null -> {
  }
  cause == null -> close()
  else -> try {
    close()
  } catch (closeException: Throwable) {
    cause.addSuppressed(closeException)
  }
}
