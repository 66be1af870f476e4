/*
 * Pages the order history for Jetpack Paging, asking the repository for 15 orders per page and
 * turning each reply into a page with neighbouring keys.
 */
package com.bravenia.core.data.product

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.product.ProductHistoryOrderResponse

class ProductOrdersPageSource(private val repository: ProductRepository) : PagingSource<Int, ProductHistoryOrderResponse>() {

    companion object {
        const val ORDER_PAGE_SIZE = 15
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductHistoryOrderResponse> {
        return try {
            val page = params.key ?: 1
            val orders = getOrders(page, ORDER_PAGE_SIZE).data
            // A short page ends the list. For example, page 3 with 15 orders gives next key 4, but
            // with 9 orders it gives null; a full final page costs one more request.
            LoadResult.Page(
                data = orders,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (orders.size < ORDER_PAGE_SIZE) null else page + 1,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    private suspend fun getOrders(page: Int, size: Int) : ResponseWrapper<List<ProductHistoryOrderResponse>> {
        return repository.getProductOrderHistory(page, size)
    }

    /**
     * Null makes a refresh start again from page 1, since load treats a null key as the first
     * page.
     */
    override fun getRefreshKey(state: PagingState<Int, ProductHistoryOrderResponse>): Int? {
        return null
    }
}
