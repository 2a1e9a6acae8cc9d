/*
 * Returns the given activity's ViewModelStore whenever invoked, which ties view models to that
 * activity's lifetime.
 */
package com.valvavel.samuraisudoku

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class TechniqueActivityStore(private val activity: ComponentActivity) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore

}
