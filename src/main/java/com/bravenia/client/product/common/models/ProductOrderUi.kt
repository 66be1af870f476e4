/*
 * Holds an order's delivery and product price totals, its seller and a mutable product list, which
 * updateProducts keeps in step with each changed product's count.
 */
package com.bravenia.client.product.common.models

import java.util.ArrayList

data class ProductOrderUi(
    var deliveryPrice: Double? = null,
    var deliveryDiscountPrice: Double? = null,
    var price: Double? = 0.0,
    var discount: Double? = 0.0,
    var totalPrice: Double? = 0.0,
    var priceWithDiscount: Double? = 0.0,
    var products: ArrayList<ProductUi>? = arrayListOf(),
    var seller: SellerUi? = null
) {
    fun updateProducts(product: ProductUi) {
        // Entries are matched through ProductUi's equals. A nonzero count replaces the matching
        // entry in place, a zero count removes it, and a product not already in the list is never
        // added.
        if (product.count != 0) {
            val index: Int? = products?.indexOf(product)
            // indexOf gives -1 when the product is not in the list
            if (index != null && index >= 0) {
                products?.set(index, product)
            }
        } else {
            products?.remove(product)
        }
    }
}
