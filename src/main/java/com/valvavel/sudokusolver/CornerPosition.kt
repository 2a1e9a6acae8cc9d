/*
 * Names the four corners of a rectangle as enum constants.
 */
package com.valvavel.sudokusolver

enum class CornerPosition {
    UPPER_LEFT, UPPER_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;
}
