/*
 * Maps status strings to enum constants, and any string that is not an exact, case-sensitive match
 * becomes UNKNOWN.
 */
package com.bravenia.core.data.model.product

enum class ProductOrderStatus(val status: String) {
    DECLINED("Declined"),
    DRAFT("Draft"),
    NEW("New"),
    ACCEPT("Accepted"),
    PREPARING("Preparing"),
    DELIVERY("Delivery"),
    FINISHED("Finished"),
    UNKNOWN("Unknown");

    companion object Companion {
        fun getOrderStatus(status: String): ProductOrderStatus {
            // The lookup map is rebuilt on every call. For example, "Accepted" gives ACCEPT, while
            // "accepted" gives UNKNOWN.
            val map = values().associateBy(ProductOrderStatus::status)

            return map[status] ?: UNKNOWN
        }
    }
}
