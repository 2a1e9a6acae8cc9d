/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, each time this no-argument
 * function is called.
 */
package com.valvavel.samuraisudoku

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class HelpActivityFactory(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

}
