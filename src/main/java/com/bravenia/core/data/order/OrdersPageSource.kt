/*
 * Base Paging source for orders: subclasses supply getOrders, and load turns each response's meta
 * into previous and next page keys. Keys are 1-based page numbers, each request asks for 15
 * orders, and any exception becomes LoadResult.Error.
 */
package com.bravenia.core.data.order

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.ResponseWrapper

abstract class OrdersPageSource : PagingSource<Int, Order>() {

    abstract suspend fun getOrders(page: Int, size: Int): ResponseWrapper<List<Order>>

    /**
     * A null refresh key makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Order>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
        return try {
            val pageNumber = params.key ?: 1
            val response = getOrders(pageNumber, ORDER_PAGE_SIZE)
            val meta = response.meta
            val orders = response.data
            // Example: currentPage 2 with lastPage 3 gives prevKey 1 and nextKey 3; missing meta
            // makes both null, so paging stops.
            val nextKey =
                if (meta != null && meta.lastPage > meta.currentPage) meta.currentPage + 1 else null
            val prevKey =
                if (meta != null) (if (meta.currentPage != 1) meta.currentPage - 1 else null) else null
            LoadResult.Page(
                orders, prevKey, nextKey
            )
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

    companion object {
        const val ORDER_PAGE_SIZE: Int = 15
    }
}
