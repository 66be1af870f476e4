/*
 * Seller settings where the minimum order amount defaults to 0.0 and the currency to EUR.
 */
package com.bravenia.client.product.seller.models

data class SellerSettingsUi(
    var minOrderAmount: Double = 0.0,
    var currency: String = "EUR",
)
