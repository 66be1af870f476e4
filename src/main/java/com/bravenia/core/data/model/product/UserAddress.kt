/*
 * Stores an address string, a coordinate list and a raw type code, and exposes that code as a
 * UserAddressType. In a Parcel it is laid out as the address, the coordinate count, each
 * coordinate as a double, and then the type code. The constructor reads those values in that same
 * order.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.bravenia.core.data.model.address.UserAddressType
import com.bravenia.core.data.model.address.toAddressType

data class UserAddress(
    var address: String = "",
    var coordinates: List<Double> = emptyList(),
    private var addressType: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        mutableListOf<Double>().apply {
            // The count is read first and then that many doubles; a count of 0 gives an empty
            // list.
            repeat(parcel.readInt()) { add(parcel.readDouble()) }
        }.toList(),
        parcel.readString()
    )

    var type: UserAddressType
        get() = UserAddressType.getAddressType(addressType) ?: UserAddressType.OTHER
        set(value) {
            // The code is passed through toAddressType before it is stored.
            addressType = value.code.toAddressType().code
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeInt(coordinates.size)
        coordinates.forEach { parcel.writeDouble(it) }
        parcel.writeString(addressType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserAddress> {
        override fun createFromParcel(parcel: Parcel): UserAddress {
            return UserAddress(parcel)
        }

        override fun newArray(size: Int): Array<UserAddress?> {
            return arrayOfNulls(size)
        }
    }
}
