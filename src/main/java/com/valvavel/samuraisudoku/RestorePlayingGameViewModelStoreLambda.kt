/*
 * Returns the activity's ViewModelStore on each call, for code that takes a store-supplying
 * function.
 */
package com.valvavel.samuraisudoku

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class RestorePlayingGameViewModelStoreLambda(
        private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
