/*
 * Singleton function that returns a new HelpViewModelFactory on every call.
 */
package com.valvavel.samuraisudoku

import androidx.lifecycle.ViewModelProvider

internal object HelpViewModelFactoryProvider : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory = HelpViewModelFactory()

}
