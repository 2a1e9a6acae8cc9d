/*
 * Holds small collection helpers built from standard-library operations.
 */
package com.valvavel.lib

/**
 * reduce throws when the outer iterable is empty, and a single inner iterable yields just its own
 * set.
 */
fun <T> Iterable<Iterable<T>>.intersectAll(): Set<T> =
        map(Iterable<T>::toSet).reduce(Set<T>::intersect)

fun <T, R> Iterable<T>.filterMap(predicate: (T) -> Boolean, fn: (T) -> R): List<R> =
        filter(predicate).map(fn)

fun <T : Comparable<T>> Iterable<T>.minOrDefault(default: T): T =
        minOrNull() ?: default

fun <T : Comparable<T>> Iterable<T>.maxOrDefault(default: T): T =
        maxOrNull() ?: default

/**
 * The predicate runs on every element, with no early exit.
 */
fun <T> Iterable<T>.hasExactlyOne(predicate: T.() -> Boolean): Boolean =
        filter(predicate).size == 1

/**
 * Returns every pair in order, a.size × b.size of them in all.
 */
fun <T> List<T>.cartesianPairs(other: List<T>): List<Pair<T, T>> =
        flatMap { a -> other.map { b -> a to b }}

fun Sequence<Char>.cartesianProduct(other: Sequence<Char>): Sequence<Pair<Char,Char>> =
        this.flatMap{ a -> other.map { b -> a to b } }


fun <A, B> List<Pair<A, B>>.pairsToMap(): Map<A, B> =
        toMap()
