package app.random

import kotlin.random.Random

/**
 * Kotlin [Random] that routes its calls to the [java.util.Random] returned by [delegate].
 */
abstract class DelegatingRandom : Random() {

    /**
     * Called on every draw, so each call uses whatever instance it returns at that moment.
     */
    abstract fun delegate(): java.util.Random

    override fun nextDouble(): Double = delegate().nextDouble()

    // Upper bitCount bits of a random int
    override fun nextBits(bitCount: Int): Int =
        if (bitCount == 0) 0 else delegate().nextInt() ushr (32 - bitCount)

    override fun nextInt(): Int = delegate().nextInt()

    override fun nextInt(until: Int): Int = delegate().nextInt(until)
}
