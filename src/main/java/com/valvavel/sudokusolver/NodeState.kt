/*
 * Declares a two-valued node state with no other members: On or Off.
 */
package com.valvavel.sudokusolver

enum class NodeState {
    On,
    Off
}
