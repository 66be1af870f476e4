/*
 * Builds OrderDetails address views for an order form and stores each one under a running position
 * number. After a reset, the first view created acts as the pickup (origin), and every later view
 * is a destination. Callers create views in order through createAddressView, call resetAddresses
 * before rebuilding, and then read validation results, addresses and the last clicked view. Click
 * and focus events from each view are passed on to the callback properties that the caller sets.
 */
package com.bravenia.client.delivery.utils

import android.content.Context
import android.view.View
import com.bravenia.core.data.model.Address
import com.bravenia.core.view.order.OrderDetails

class AddressDetailsDelegate {
    var onClick: (OrderDetails) -> Unit = { }
    var onContactIconClick: () -> Unit = { }
    var onViewFocused: (View) -> Unit = { _: View -> }

    private val existingAddresses = HashMap<Int, OrderDetails>()
    private val generatedIds = HashMap<Int, Int>()

    private var customIdForAddress = 0
    /**
     * This holds the position of the view whose address or contact icon was last clicked. It
     * starts at 0, so before any click getSelected returns the origin view.
     */
    private var selectedViewCustomId = 0

    fun createAddressView(
        context: Context, address: Address,
        title: String,
        hint: String,
        showPayment: Boolean,
        showOnlyAddressAndContact: Boolean
    ): OrderDetails {
        val addressView = OrderDetails(context)

        // View ids are kept per position so recreated views get the same id
        val addressId = generatedIds.getOrPut(customIdForAddress) { View.generateViewId() }
        addressView.id = addressId
        addressView.customId = customIdForAddress
        addressView.setup(address)
        addressView.setTitle(title)
        addressView.setNameHint(hint)
        addressView.showOnlyAddressAndContact(showOnlyAddressAndContact, showPayment)
        addressView.onAddressClick = {
            selectedViewCustomId = addressView.customId
            onClick.invoke(addressView)
        }
        addressView.onContactIconClick = {
            selectedViewCustomId = addressView.customId
            onContactIconClick.invoke()
        }
        addressView.onFocus = { view -> onViewFocused.invoke(view) }

        existingAddresses[customIdForAddress] = addressView

        // Each call takes the next position; for example, three calls after a reset give positions
        // 0, 1 and 2.
        customIdForAddress++
        return addressView
    }

    /**
     * resetAddresses leaves generatedIds and selectedViewCustomId untouched, so a rebuilt view at
     * the same position keeps its view id.
     */
    fun resetAddresses() {
        customIdForAddress = 0
        existingAddresses.clear()
    }

    fun getPickupLocation(): Address? {
        return existingAddresses[FIRST_VIEW_NUMBER]?.getAddressInfo()
    }

    fun isAddressesValid(): Boolean {
        // The result starts false when there are no views, so an empty form counts as invalid.
        var isValid = existingAddresses.isNotEmpty()
        existingAddresses.values.forEach { addressView ->
            if (!addressView.isValid()) isValid = false
        }

        return isValid
    }

    fun isPhoneNumbersCorrect(): Boolean {
        var isValid = existingAddresses.isNotEmpty()
        existingAddresses.values.forEach { addressView ->
            if (!addressView.isPhoneNumberCorrect()) isValid = false
        }

        return isValid
    }

    fun getDestinations(): ArrayList<Address> {
        val destinations = ArrayList<Address>()
        if (existingAddresses.size > 0) {
            // This drops the first value in the map's iteration order and collects the addresses
            // of the rest; with three views, two destinations are returned.
            existingAddresses.values.toMutableList()
                .subList(FIRST_VIEW_NUMBER + 1, existingAddresses.size)
                .forEach { view -> destinations.add(view.getAddressInfo()) }
        }

        return ArrayList(destinations)
    }

    fun getSelected(): OrderDetails? {
        return existingAddresses[selectedViewCustomId]
    }

    fun isOrigin(): Boolean {
        return selectedViewCustomId == FIRST_VIEW_NUMBER
    }

    companion object {
        private const val FIRST_VIEW_NUMBER = 0
    }
}
