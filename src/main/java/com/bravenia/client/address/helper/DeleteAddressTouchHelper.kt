/*
 * Builds an ItemTouchHelper from the address list's swipe callback so callers can register a swipe
 * listener fluently.
 */
package com.bravenia.client.address.helper

import androidx.recyclerview.widget.ItemTouchHelper

import com.bravenia.client.address.adapter.AddressListAdapter

class DeleteAddressTouchHelper(
    adapter: AddressListAdapter,
    private val callback: DeleteAddressTouchHelperCallback = DeleteAddressTouchHelperCallback(adapter)
) : ItemTouchHelper(callback) {

    /**
     * Replaces the shared callback's listener and returns this for chaining.
     */
    fun onVehicleSwiped(listener: (Int) -> Unit): DeleteAddressTouchHelper {
        callback.onVehicleSwiped = listener
        return this
    }
}
