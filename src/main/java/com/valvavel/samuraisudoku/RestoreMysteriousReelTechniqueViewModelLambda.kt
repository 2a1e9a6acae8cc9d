/*
 * Each call wraps the captured technique list in a new TechniqueViewModelFactory, for code that
 * takes a factory-supplying function.
 */
package com.valvavel.samuraisudoku

import androidx.lifecycle.ViewModelProvider
import com.valvavel.samuraisudoku.model.Technique

internal class RestoreMysteriousReelTechniqueViewModelLambda(
        private val techniques: List<Technique>
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = TechniqueViewModelFactory(techniques)
}
