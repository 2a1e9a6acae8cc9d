package com.criteo.publisher.util

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Returns the value for [key], storing [defaultValue] when there is none yet.
 * If another value got stored in the meantime, that one is returned.
 */
inline fun <K, V> ConcurrentMap<K, V>.getOrCompute(
    key: K,
    defaultValue: () -> V
): V {
    // Under contention defaultValue may run more than once; only the first stored value is kept
    // and returned.
    return this[key] ?: defaultValue().let { putIfAbsent(key, it) ?: it }
}

/**
 * Returns a copy of this map without the entries whose value is null.
 */
fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    // LinkedHashMap keeps the source map's iteration order.
    val map = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            map[key] = value
        }
    }
    return map
}
