/*
 * Holds help entries as paged LiveData built from an in-memory list, four per page.
 */
package app.ui2

import android.helpers.ListDataSourceFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class HelpViewModel() : ViewModel() {
    /**
     * Only the list constructor sets this; the no-argument one leaves it uninitialized.
     */
    lateinit var helps: LiveData<PagedList<Help>>

    constructor(_helps: List<Help>): this() {
        helps = LivePagedListBuilder(ListDataSourceFactory(_helps), 4).build()
    }
}
