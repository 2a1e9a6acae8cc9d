/*
 * Pages a fixed in-memory list through the Paging library. Each create() call builds a fresh
 * positional source over the same list and posts it to liveData, so observers can reach the
 * current source, for example to invalidate it.
 */
package android.helpers

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource

class ListDataSourceFactory<T>(private val items: List<T>) : DataSource.Factory<Int, T>() {
  val liveData = MutableLiveData<ListDataSource<T>>()

  override fun create(): DataSource<Int, T> {
    val dataSource = ListDataSource<T>(items)
    liveData.postValue(dataSource)
    return dataSource
  }

  class ListDataSource<T>(private var items: List<T>) : PositionalDataSource<T>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
      val totalCount = items.size
      val position = computeInitialLoadPosition(params, totalCount)
      val loadSize = computeInitialLoadSize(params, position, totalCount)
      // The computed load size is capped at totalCount minus position, so the sublist end stays
      // within the list. For example, 10 items with position 8 and a requested size of 5 give a
      // load size of 2.
      callback.onResult(items.subList(position, position + loadSize), position, totalCount)
    }

    /**
     * Uses params.startPosition as the start and params.loadSize as the count, and subList throws
     * if they pass the end.
     */
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) = callback.onResult(items.subList(params.startPosition, params.startPosition + params.loadSize))
  }
}
