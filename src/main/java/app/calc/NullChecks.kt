/*
 * Runs a block only when a value is, or isn't, null.
 */
package app.calc

inline fun <T: Any> ifNotNull(value: T?, block: () -> Unit) {
    if (value != null) {
        block()
    }
}
inline fun ifNull(value: Any?, block: () -> Unit) {
    if (value == null) {
        block()
    }
}
