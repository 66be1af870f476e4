/*
 * Holds a new address's type code, coordinates and text, and carries them across Parcels in the
 * order type, coordinates (flag, size, doubles), address. The raw type string is private, so
 * callers read and set it through addressType, which converts to and from UserAddressType.
 */
package com.bravenia.core.data.model.address

import android.os.Parcel
import android.os.Parcelable

data class SaveAddressRequest(
    private var type: String? = null,
    var coordinates: List<Double>? = null,
    var address: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveAddressRequest> = Creator()
    }

    class Creator : Parcelable.Creator<SaveAddressRequest> {
        override fun createFromParcel(parcel: Parcel): SaveAddressRequest {
            val type = parcel.readString()
            var coordinates: ArrayList<Double>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                coordinates = ArrayList(size)
                for (i in 0 until size) {
                    coordinates.add(parcel.readDouble())
                }
            }
            // The address is read last, after the coordinate block, matching the order
            // writeToParcel uses.
            val address = parcel.readString()
            return SaveAddressRequest(type, coordinates, address)
        }

        override fun newArray(size: Int): Array<SaveAddressRequest?> = arrayOfNulls(size)
    }

    /**
     * The getter converts the stored string through UserAddressType.getAddressType on every read,
     * and the setter stores only the enum's code, so a null value clears it.
     */
    var addressType: UserAddressType?
        get() = UserAddressType.getAddressType(type)
        set(value) {
            type = value?.code
        }

    override fun describeContents() = 0

    // The coordinates list is preceded by a presence flag (0 = null, 1 = present) and its size
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.type)
        // The local copy allows a smart cast on the mutable coordinates property.
        val coordinates = this.coordinates
        if (coordinates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(coordinates.size)
            for (coordinate in coordinates) {
                out.writeDouble(coordinate)
            }
        }
        out.writeString(address)
    }
}
