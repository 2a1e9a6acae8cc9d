package app.ui

/**
 * Gauge whose members do nothing unless an implementation overrides them.
 */
interface Gauge {

    fun measure(elapsedRealtime: Long): Double = 0.0

    fun reset() {}

    fun setLevel(time: Double) {}

    /**
     * Empty companion gives Gauge.Companion as a receiver for extension functions.
     */
    companion object
}
