/*
 * Handles a tapped technique by asking the activity to show that technique.
 */
package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.model.Technique

internal class TechniqueClickHandler(private val base: MainActivityBase) : (Technique) -> Unit {

    override fun invoke(technique: Technique) {
        base.showTechnique(technique)
    }

}
