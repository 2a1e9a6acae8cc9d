/*
 * Exposes Technique items as paged LiveData, four per page, built from the list given to the
 * secondary constructor; the no-argument constructor leaves techniques uninitialized.
 */
package app.ui2

import android.helpers.ListDataSourceFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.valvavel.samuraisudoku.model.Technique

class TechniqueViewModel() : ViewModel() {
    lateinit var techniques: LiveData<PagedList<Technique>>

    constructor(_techniques: List<Technique>): this() {
        techniques = LivePagedListBuilder(ListDataSourceFactory(_techniques), 4).build()
    }
}
