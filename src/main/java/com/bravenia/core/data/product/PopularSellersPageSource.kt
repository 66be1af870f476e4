/*
 * Gives SellersPageSource pages of popular trading points for one category near the given
 * coordinates, leaving page numbering and end detection to the base class.
 */
package com.bravenia.core.data.product

import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.product.TradingPointsResponse

class PopularSellersPageSource(
    private val productRepository: ProductRepository,
    private val category: Long?,
    private val coordinates: List<Double>?
) : SellersPageSource() {

    override suspend fun getTradingPoints(
        page: Int,
        size: Int
    ): ResponseWrapper<TradingPointsResponse> {
        // If either filter is null, the repository is not called and a default-constructed
        // response comes back.
        if (coordinates == null || category == null) return ResponseWrapper(
            TradingPointsResponse()
        )
        return productRepository.getSpecialSellers(
            coordinates,
            category,
            POPULAR_SELLERS,
            page,
            size
        )
    }

}
