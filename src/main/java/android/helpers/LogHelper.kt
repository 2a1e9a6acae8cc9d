package android.helpers

import android.util.Log

/**
 * Wraps log calls from the [android.util.Log] class so that entries are only written when asked to.
 */
object LogHelper {

  /**
   * Writes only when log is true, while the caller still builds the message every time.
   */
  fun debug(tag: String, message: String, log: Boolean) {
    if (log) Log.d(tag, message)
  }


  fun error(tag: String, message: String, log: Boolean) {
    if (log) Log.e(tag, message)
  }


  fun info(tag: String, message: String, log: Boolean) {
    if (log) Log.i(tag, message)
  }


  fun warning(tag: String, message: String, log: Boolean) {
    if (log) Log.w(tag, message)
  }

}
