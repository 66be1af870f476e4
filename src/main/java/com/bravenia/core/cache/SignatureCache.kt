/*
 * Holds a signature URL per order id in an in-memory map; setting the same id again overwrites it.
 */
package com.bravenia.core.cache

class SignatureCache {
    private val map: MutableMap<Long, String> = mutableMapOf()

    fun getSignature(orderId: Long): String? {
        return map[orderId]
    }

    fun setSignature(orderId: Long, url: String) {
        map[orderId] = url
    }
}
