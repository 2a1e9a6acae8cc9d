/*
 * Tags a Technique carries to mark which sudoku variants it covers.
 */
package com.valvavel.samuraisudoku.model

enum class TechniqueTag {
    CLASSIC,
    X,
    KILLER,
    JIGSAW
}
