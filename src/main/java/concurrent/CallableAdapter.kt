/*
 * Wraps a Kotlin lambda as a Callable so that an executor can run it.
 */
package concurrent

import java.util.concurrent.Callable

class CallableAdapter<T>(val task: () -> T) : Callable<T> {
    override fun call(): T {
        return task()
    }
}
