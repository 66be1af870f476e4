/*
 * Represents a stored user address as Gson reads it, carries it across Parcels, and converts it to
 * the UserAddress model. The parcel layout is id (flag, long), type, coordinates (flag, size,
 * doubles), address, and isDefault (flag, 0/1 int), and createFromParcel must read in exactly this
 * order. toUserAddress replaces a null address or coordinates with empty values and maps the type
 * text through toAddressType.
 */
package com.bravenia.core.data.model.address

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.bravenia.core.data.model.product.UserAddress

data class SavedAddress(
    val id: Long? = null,
    var type: String? = null,
    var coordinates: List<Double>? = null,
    var address: String? = null,
    @SerializedName("is_default") var isDefault: Boolean? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedAddress> = Creator()
    }

    class Creator : Parcelable.Creator<SavedAddress> {
        override fun createFromParcel(parcel: Parcel): SavedAddress {
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            val type = parcel.readString()
            var coordinates: ArrayList<Double>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                coordinates = ArrayList(size)
                for (i in 0 until size) {
                    coordinates.add(parcel.readDouble())
                }
            }
            val address = parcel.readString()
            // Two ints encode the nullable Boolean: a zero flag gives null; otherwise a nonzero
            // second int gives true, so the pair 1,0 reads back as false.
            val isDefault = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            return SavedAddress(id, type, coordinates, address, isDefault)
        }

        override fun newArray(size: Int): Array<SavedAddress?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(this.type)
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
        val isDefault = this.isDefault
        if (isDefault == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDefault) 1 else 0)
        }
    }
}

/**
 * Matches exact, case-sensitive labels only; null or any other string, such as "home", falls back
 * to OTHER.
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
        // Inside apply, this is the new UserAddress, so this@toUserAddress is needed to reach the
        // SavedAddress fields.
        this.address = this@toUserAddress.address ?: ""
        this.type = this@toUserAddress.type.toAddressType()
        this.coordinates = this@toUserAddress.coordinates ?: emptyList()
    }
