/*
 * Supplies OrdersPageSource with pages fetched through OrderRepository, forwarding the page number
 * and size unchanged.
 */
package com.bravenia.core.data.order

import com.bravenia.core.data.OrderRepository

class PartnerOrdersPageSource(private val orderRepository: OrderRepository) : OrdersPageSource() {
    override suspend fun getOrders(page: Int, size: Int) = orderRepository.getOrders(page, size)
}
