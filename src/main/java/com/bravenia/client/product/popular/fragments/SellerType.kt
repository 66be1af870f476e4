/*
 * Names the two special seller lists, discounts and popular, that the fragments pass to their base
 * class.
 */
package com.bravenia.client.product.popular.fragments

enum class SellerType {
    DISCOUNTS,
    POPULAR
}
