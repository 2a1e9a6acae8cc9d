// Stand-in for Anko's async helpers (org.jetbrains.anko, anko-commons), which no registry here
// serves: doAsync runs the task on the project's concurrent.BackgroundExecutor, uiThread posts to
// concurrent.MainHandler. Only the members the app calls.
package org.jetbrains.anko

import android.os.Looper
import concurrent.BackgroundExecutor
import concurrent.MainHandler
import concurrent.WeakHolder
import java.lang.ref.WeakReference
import java.util.concurrent.Future

/** The receiver of a doAsync task: holds the caller weakly. */
typealias AnkoAsyncContext<T> = WeakHolder<T>

/** Runs task in the background; an exception it throws is printed, as Anko's default handler does. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.submit {
        try {
            context.task()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

/**
 * Runs f with the caller on the main thread (at once when already there). Returns false, running
 * nothing, when the caller is gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) f(ref) else MainHandler.mainHandler.post { f(ref) }
    return true
}
