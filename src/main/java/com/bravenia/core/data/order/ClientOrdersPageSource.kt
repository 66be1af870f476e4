/*
 * Supplies OrdersPageSource with pages fetched through ClientOrderRepository, passing page and
 * size unchanged.
 */
package com.bravenia.core.data.order

class ClientOrdersPageSource(
    private val clientOrderRepository: ClientOrderRepository
) : OrdersPageSource() {

    override suspend fun getOrders(page: Int, size: Int) =
        clientOrderRepository.getOrders(page, size)
}
