/*
 * Sets up the technique screen. Reading the lazy TechniqueViewModel creates it on first access,
 * and its techniques are observed under the activity's lifecycle, so each new list goes to the
 * adapter's submitList. The recycler view then gets a linear layout manager and that adapter, and
 * full-screen and FAB setup runs last.
 */
package com.valvavel.samuraisudoku

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.TechniqueListAdapter
import app.ui2.TechniqueViewModel
import kotlin.Lazy

internal class TechniqueListSetup(private val base: MainActivityBase,
                                  private val recyclerView: RecyclerView,
                                  private val techniqueViewModel: Lazy<TechniqueViewModel>,
                                  private val techniqueAdapter: TechniqueListAdapter) : (MainActivityBase) -> Unit {

    override fun invoke(mainActivity: MainActivityBase) {
        // Setup view model
        techniqueViewModel.value.techniques.observe(base, techniqueAdapter::submitList)
        // Setup recycler view
        // A default LinearLayoutManager is vertical.
        recyclerView.layoutManager = LinearLayoutManager(base)
        recyclerView.adapter = techniqueAdapter
        // Setup view interface
        base.setupFullScreenAndFab()

    }

}
