/*
 * Callback that fills the statistics fragment with the captured list; the activity argument it
 * receives is ignored.
 */
package com.valvavel.samuraisudoku

import app.ui2.Statistics

internal class RestoreStatisticsLambda(
        private val fragment: StatisticsFragment ,
        private val statistics: List<Statistics>
) : (MainActivityBase) -> Unit {

    override fun invoke(
            it: MainActivityBase
    ) {
                fragment.populateData(statistics)
    }
}
