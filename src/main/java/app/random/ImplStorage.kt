package app.random

import java.util.Random

/**
 * One java.util.Random per thread, made on the thread's first get().
 */
class ImplStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
