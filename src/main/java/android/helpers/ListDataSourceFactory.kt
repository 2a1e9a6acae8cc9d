package android.helpers

import androidx.lifecycle.r_2
import b1.d_2
import b1.m_2

class ListDataSourceFactory<T>(private val items: List<T>) : d_2.a_2<Int, T>() {
  val liveData = r_2<ListDataSource<T>>()

  override fun a(): d_2<Int, T> {
    // Each call returns a new source over the same list.
    val dataSource = ListDataSource<T>(items)
    liveData.l(dataSource)
    return dataSource
  }

  class ListDataSource<T>(private var items: List<T>) : m_2<T>() {

    override fun j(params: m_2.d_2, callback: m_2.b_2<T>) {
      val totalCount = items.size
      val position = m_2.f(params, totalCount)
      val loadSize = m_2.g(params, position, totalCount)
      // The page is a subList view from position, loadSize items long, reported with the full
      // count.
      callback.a(items.subList(position, position + loadSize), position, totalCount)
    }

    /**
     * Uses params.a as the start and params.b as the count, and subList throws if they pass the
     * end.
     */
    override fun k(params: m_2.g_2, callback: m_2.e_2<T>) = callback.a(items.subList(params.a, params.a + params.b))
  }
}
