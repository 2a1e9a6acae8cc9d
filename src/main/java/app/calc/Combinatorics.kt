/*
 * Generic list helpers enumerate two-way splits, order-preserving combinations and sliding windows
 * by recursing on the list without its first element. The grid search collects, from every start
 * cell, each set of n cells covered by a self-avoiding walk of orthogonal steps. All of the search
 * shares one mutable set, which each step adds to before recursing and removes from afterwards.
 * Walks over the same cells collapse into one stored copy, and with requireConnected a
 * breadth-first fill must also reach every cell outside the walk.
 */
package app.calc

import java.util.concurrent.LinkedBlockingQueue

/**
 * All splits of the elements into a pair of sets.
 **/
fun <T> List<T>.twoSetPartitions() : Set<Pair<Set<T>, Set<T>>> {
    // Each element goes into either side of every split of the rest, so n distinct elements give
    // 2^n ordered pairs; an empty list gives one pair of empty sets.
    val result = mutableSetOf<Pair<Set<T>, Set<T>>>()
    if (this.isEmpty()) {
        result.add(emptySet<T>() to emptySet<T>())
        return result
    }
    val first = this.first()
    val rest = drop(1)
    val restTwoSetPartitions: Set<Pair<Set<T>, Set<T>>> = rest.twoSetPartitions()
    restTwoSetPartitions.forEach {
        result.add((it.first+first) to it.second)
        result.add(it.first to (it.second+first))
    }
    return result
}

/**
 * All sublists of [k] elements, keeping the original order.
 **/
fun <T> List<T>.combinations(k: Int): List<List<T>> {
    if (k > this.size) {
        return emptyList()
    }
    if (k == 0) {
        return listOf(emptyList())
    }
    if (k == this.size) {
        return listOf(this)
    }
    // n choose k
    return drop(1).combinations(k-1).map {
        take(1) + it
    } + drop(1).combinations(k)
}

/**
 * Appends to [acc] every run of [k] consecutive elements, each run starting one element after the previous one.
 * eg [5'1, 5'2, 5'3], k=2 --> [(5'1, 5'2), (5'2, 5'3)]
 **/
tailrec fun <T> Iterable<T>.chunkedAccumulate(k: Int, acc: List<List<T>> = emptyList()) : List<List<T>> {
    // Each step records the first k elements and drops one, so n elements give n-k+1 windows; a k
    // of zero or above the count returns acc unchanged.
    return if (count() == 0 || (k > this.count()) || k == 0) {
        acc
    } else {
        drop(1).chunkedAccumulate(k, acc + listOf(take(k)))
    }
}

/**
 * n counts the start cell, so n of 1 returns every single cell, while n below 1 or above rows*cols
 * returns an empty set.
 */
fun enumerateCoveringPaths(rows: Int, cols: Int, n: Int, requireConnected: Boolean): Set<Set<Pair<Int, Int>>> {
    val moves = listOf(-1 to 0, 0 to -1, 1 to 0, 0 to 1) // n w s e
    val paths = mutableSetOf<Set<Pair<Int, Int>>>()
    val current = mutableSetOf<Pair<Int, Int>>()
    for (r in 0 until rows) {
        for (c in 0 until cols) {
            val start = r to c
            current.add(start)
            searchCoveringPaths(n, requireConnected, paths, current, moves, rows, cols, start, 1)
            current.remove(start)
        }
    }
    return paths
}

private fun searchCoveringPaths(
    n: Int,
    requireConnected: Boolean,
    paths: MutableSet<Set<Pair<Int, Int>>>,
    current: MutableSet<Pair<Int, Int>>,
    moves: List<Pair<Int, Int>>,
    rows: Int,
    cols: Int,
    pos: Pair<Int, Int>,
    length: Int
) {
    if (length == n) {
        // with requireConnected, a path is only kept if the cells left over are one connected region
        if (requireConnected && !isRemainingConnected(rows, cols, current, n, moves)) {
            return
        }
        paths.add(current.toSet())
        return
    }
    val (r, c) = pos
    for (move in moves) {
        val next = r + move.first to c + move.second
        val (nr, nc) = next
        if (nr !in 0 until rows || nc !in 0 until cols) {
            continue
        }
        if (next in current) {
            continue
        }
        current.add(next)
        searchCoveringPaths(n, requireConnected, paths, current, moves, rows, cols, next, length + 1)
        current.remove(next)
    }
}

private fun reachableCells(
    moves: List<Pair<Int, Int>>,
    rows: Int,
    cols: Int,
    blocked: Set<Pair<Int, Int>>,
    start: Pair<Int, Int>
): Set<Pair<Int, Int>> {
    val queue = LinkedBlockingQueue<Pair<Int, Int>>()
    val visited = mutableSetOf<Pair<Int, Int>>()
    queue.add(start)
    visited.add(start)
    while (queue.isNotEmpty()) {
        val (r, c) = queue.poll()
        for ((dr, dc) in moves) {
            val next = r + dr to c + dc
            val (nr, nc) = next
            if (nr !in 0 until rows || nc !in 0 until cols) {
                continue
            }
            if (next in blocked) {
                continue
            }
            if (next in visited) {
                continue
            }
            queue.add(next)
            visited.add(next)
        }
    }
    return visited
}

private fun isRemainingConnected(
    rows: Int,
    cols: Int,
    visited: Set<Pair<Int, Int>>,
    length: Int,
    moves: List<Pair<Int, Int>>
): Boolean {
    for (r in 0 until rows) {
        for (c in 0 until cols) {
            if ((r to c) !in visited) {
                val reachable = reachableCells(moves, rows, cols, visited, r to c).size
                // Free cells form one region exactly when the cells the fill reaches plus the n
                // walked cells fill the grid, e.g. a 2x2 grid with walk {(0,0),(0,1)} gives 2+2=4.
                return reachable + length == rows * cols
            }
        }
    }
    return true
}
