/*
 * Wires up the help screen. Reading the lazy HelpViewModel creates it on first access, and its
 * helps list is observed with the activity as lifecycle owner, so each emitted list goes to the
 * adapter's submitList. The fragment's list then gets a linear layout manager and that adapter,
 * and full-screen and FAB setup runs last.
 */
package com.valvavel.samuraisudoku

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.HelpFragment
import app.ui2.HelpAdapter
import app.ui2.HelpViewModel
import kotlin.Lazy

internal class HelpListSetup(private val base: MainActivityBase,
                             private val helpFragment: HelpFragment,
                             private val helpViewModel: Lazy<HelpViewModel>,
                             private val helpAdapter: HelpAdapter) : (MainActivityBase) -> Unit {

    override fun invoke(mainActivity: MainActivityBase) {
        // Setup view model
        helpViewModel.value.helps.observe(base, helpAdapter::submitList)
        // Setup recycler view
        val helpList = helpFragment.helpList
        helpList.layoutManager = LinearLayoutManager(base)
        helpList.adapter = helpAdapter
        // Setup view interface
        base.setupFullScreenAndFab()

    }

}
