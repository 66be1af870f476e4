/*
 * Passes SellerType.POPULAR to SpecialSellersBaseFragment to set up the popular sellers list.
 */
package com.bravenia.client.product.popular.fragments

class PopularSellersFragment : SpecialSellersBaseFragment(SellerType.POPULAR)
