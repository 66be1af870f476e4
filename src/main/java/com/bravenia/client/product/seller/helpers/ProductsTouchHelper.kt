/*
 * Wraps a ProductsTouchHelperCallback built for the given adapter in an ItemTouchHelper and
 * exposes a chainable setter for its swipe listener.
 */
package com.bravenia.client.product.seller.helpers

import androidx.recyclerview.widget.ItemTouchHelper
import com.bravenia.client.product.seller.adapters.SellerAdapter

class ProductsTouchHelper(
    adapter: SellerAdapter,
    private val callback: ProductsTouchHelperCallback = ProductsTouchHelperCallback(adapter)
) : ItemTouchHelper(callback) {

    /**
     * The listener receives the adapter position of the swiped row.
     */
    fun onProductSwiped(listener: (Int) -> Unit): ProductsTouchHelper {
        callback.onProductSwiped = listener
        return this
    }
}
