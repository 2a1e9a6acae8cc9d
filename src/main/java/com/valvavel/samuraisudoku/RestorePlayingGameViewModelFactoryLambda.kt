/*
 * Gives the activity's default ViewModel factory through a no-argument function, reading it at
 * each call rather than at construction.
 */
package com.valvavel.samuraisudoku

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class RestorePlayingGameViewModelFactoryLambda(
        private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
