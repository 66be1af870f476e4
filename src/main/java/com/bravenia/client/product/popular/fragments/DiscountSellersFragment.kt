/*
 * Passes SellerType.DISCOUNTS to SpecialSellersBaseFragment to set up the discount sellers list.
 */
package com.bravenia.client.product.popular.fragments

class DiscountSellersFragment : SpecialSellersBaseFragment(SellerType.DISCOUNTS)
