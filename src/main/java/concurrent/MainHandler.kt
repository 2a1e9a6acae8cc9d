/*
 * Holds one shared Handler bound to the main looper, for posting work to it.
 */
package concurrent

import android.os.Handler
import android.os.Looper

object MainHandler {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
}
