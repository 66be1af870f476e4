package com.bravenia.core.data.model.address

import com.bravenia.core.data.model.product.UserAddress

/**
 * Exact, case-sensitive match on the code strings; null, unknown, "Other", "Current location" and
 * "Recent search" all map to OTHER.
 */
fun String?.toAddressType(): UserAddressType {
    return when (this) {
        "Office" ->  UserAddressType.OFFICE
        "Cafe" ->  UserAddressType.CAFE
        "Home" ->  UserAddressType.HOME
        "Shop" ->  UserAddressType.SHOP
        "Work" ->  UserAddressType.WORK
        "Restaurant" -> UserAddressType.RESTAURANT
        else ->  UserAddressType.OTHER
    }
}

fun SavedAddress.toUserAddress(): UserAddress =
     UserAddress().apply {
        // Nulls become "" and an empty list, so UserAddress never receives null here.
        this.address = this@toUserAddress.address ?: ""
        this.type = this@toUserAddress.type.toAddressType()
        this.coordinates = this@toUserAddress.coordinates ?: emptyList()
    }
