/*
 * Names four sides, left, right, top and bottom, as enum constants.
 */
package com.valvavel.sudokusolver

enum class BlockPosition {
    LEFT, RIGHT, TOP, BOTTOM;
}
