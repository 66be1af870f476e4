/*
 * Supplies SellersPageSource with pages of trading points of the index type, which the base class
 * names as all sellers, for one category around the given coordinates.
 */
package com.bravenia.core.data.product

import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.product.TradingPointsResponse

class HomeSellersPageSource(
    private val productRepository: ProductRepository,
    private val category: Long?,
    private val coordinates: List<Double>?
) : SellersPageSource() {

    override suspend fun getTradingPoints(
        page: Int,
        size: Int
    ): ResponseWrapper<TradingPointsResponse> {
        // A missing category or location skips the repository and yields a default-constructed
        // response.
        if (coordinates == null || category == null) return ResponseWrapper(
            TradingPointsResponse()
        )
        return productRepository.getSpecialSellers(
            coordinates,
            category,
            ALL_SELLERS,
            page,
            size
        )
    }
}
