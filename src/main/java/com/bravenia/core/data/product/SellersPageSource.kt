/*
 * Holds the paging logic shared by the sellers lists: load asks a subclass for one page of six
 * trading points, then derives the neighbouring keys from the page number and the result size.
 */
package com.bravenia.core.data.product

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.product.SellerResponse
import com.bravenia.core.data.model.product.TradingPointsResponse

abstract class SellersPageSource : PagingSource<Int, SellerResponse>() {

    companion object {
        const val SELLERS_PAGE_SIZE = 6
        /**
         * These are the type strings the subclasses send to the trading points listing.
         */
        const val POPULAR_SELLERS = "popular"
        const val DISCOUNTED_SELLERS = "discounted"
        const val ALL_SELLERS = "index"
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SellerResponse> {
        return try {
            val page = params.key ?: 1
            // Sellers are read from the tradingPoints list. A page with fewer than six entries,
            // for example 4 on page 2, makes nextKey null and ends loading.
            val sellers = getTradingPoints(page, SELLERS_PAGE_SIZE).data.tradingPoints
            LoadResult.Page(
                data = sellers,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (sellers.size < SELLERS_PAGE_SIZE) null else page + 1,
            )
        } catch (e: Exception) {
            // Any failure, including a thrown HTTP error, becomes an error result instead of
            // propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh restart at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, SellerResponse>): Int? {
        return null
    }

    abstract suspend fun getTradingPoints(
        page: Int,
        size: Int
    ): ResponseWrapper<TradingPointsResponse>
}
