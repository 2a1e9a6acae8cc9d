/*
 * Creates a TechniqueViewModel over the technique list it was given, whatever modelClass is
 * requested, and casts it to the caller's type.
 */
package com.valvavel.samuraisudoku

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui2.TechniqueViewModel
import com.valvavel.samuraisudoku.model.Technique

internal class TechniqueViewModelFactory(private val techniques: List<Technique>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TechniqueViewModel(techniques) as T
    }

}
