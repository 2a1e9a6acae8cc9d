/*
 * Runs lambdas off the calling thread on one shared pool sized at twice the processor count, and
 * returns a Future for each task.
 */
package concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object BackgroundExecutor {
    var executor: ExecutorService = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)

    fun <T> submit(task: () -> T): Future<T> {
        return executor.submit(CallableAdapter(task))
    }
}
