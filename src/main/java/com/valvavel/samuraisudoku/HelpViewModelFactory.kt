package com.valvavel.samuraisudoku

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui2.helps
import app.ui2.HelpViewModel

internal class HelpViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds a HelpViewModel over HelpCatalog's helps.
        return HelpViewModel(helps) as T
    }

}
