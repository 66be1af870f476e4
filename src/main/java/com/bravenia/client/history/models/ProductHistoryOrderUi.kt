/*
 * Carries one past product order for display: courier, status history, dates, seller, address,
 * items, price breakdown and payment card, all as nullable vars so an instance can start empty and
 * be filled in later.
 */
package com.bravenia.client.history.models

import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.core.data.model.product.ProductOrderStatus
import com.bravenia.core.data.statuses.OrderStatus
import java.util.ArrayList

/**
 * Equality and hashCode cover every property, so changing one after using the object as a hash key
 * breaks lookups; only the last three properties default to non-null values.
 */
data class ProductHistoryOrderUi(
    var id: Long? = null,
    var courierId: Long? = null,
    var courierAssignTime: String? = null,
    var statusHistory: List<ProductOrderStatus>? = null,
    var currentStatus: ProductOrderStatus? = null,
    var deliveryOrderStatus: OrderStatus? = null,
    var createDate: Long? = null,
    var deliveryDate: String? = null,
    var seller: SellerUi? = null,
    var customerAddress: CustomerAddress? = null,
    var items: ArrayList<ProductUi>? = null,
    var estimateDeliveryTime: String? = null,
    var totalPrice: Double? = null,
    var deliveryPrice: Double? = null,
    var discount: Double? = null,
    var subtotal: Double? = null,
    var courierTransportMode: String? = "Car",
    var cardBrand: String? = "mastercard",
    var lastFourDigitsCard: String? = ""
)
