package app.calc

/**
 * Returns the value for [key], or [defaultValue] if there is none.
 */
fun <K, V> Map<K, V>.getOrElseValue(key: K, defaultValue: V): V = get(key) ?: defaultValue
/**
 * Keys of this keep their order and new keys from other follow; a null value in this counts as
 * absent.
 */
fun <K, V> Map<K, V>.mergeWith(
    other: Map<K, V>,
    reduce: (V, V) -> V?
): Map<K, V> =
    with(LinkedHashMap<K, V>(size + other.size)) {
        putAll(this@mergeWith)
        other.forEach { (key, value) ->
            val existing = get(key)
            // reduce gets the new value first; a null result keeps the new value
            put(key, if (existing != null) reduce(value, existing) ?: value else value)
        }
        this
    }
