/*
 * Holds the delivery details for a product order. Gson serializes it under snake_case keys, and
 * Android passes it between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order. The nullable coordinates list and the
 * contactless flag are each preceded by an int that is 0 for null and 1 for present. CREATOR
 * rebuilds an instance by calling the private constructor.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductOrderRequest(
    @SerializedName("coordinates")
    var coordinates: List<Double>? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("entrance")
    var entrance: String? = null,
    @SerializedName("apartment")
    var apartment: String? = null,
    @SerializedName("floor")
    var floor: String? = null,
    @SerializedName("contactless")
    var contactless: Boolean? = null,
    @SerializedName("comment_to_courier")
    var commentToCourier: String? = null
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so changing only one side shifts every
     * later read onto the wrong field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { coordsNull ->
            if (coordsNull == 0) {
                null
            } else {
                // The element count follows the presence flag, so [55.7, 37.6] is written as 1, 2,
                // 55.7, 37.6.
                val size = parcel.readInt()
                val coords = ArrayList<Double>(size)
                repeat(size) {
                    coords.add(parcel.readDouble())
                }
                coords
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // Two ints encode three states: 0 gives null, 1 then 0 gives false, and 1 then 1 gives
            // true.
            if (it == 0) null else parcel.readInt() != 0
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (coordinates) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // coordinates is a mutable property, so safe calls are used here; the size written
                // must equal the number of doubles that follow.
                parcel.writeInt(coordinates?.size ?: 0)
                coordinates?.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
        parcel.writeString(address)
        parcel.writeString(comment)
        parcel.writeString(entrance)
        parcel.writeString(apartment)
        parcel.writeString(floor)
        // Covers null, false and true, which matches the two-int decoding in the constructor.
        when (contactless) {
            null -> parcel.writeInt(0)
            false -> {
                parcel.writeInt(1)
                parcel.writeInt(0)
            }
            true -> {
                parcel.writeInt(1)
                parcel.writeInt(1)
            }
        }
        parcel.writeString(commentToCourier)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field when it unparcels this type, so the companion
     * needs this name.
     */
    companion object CREATOR : Parcelable.Creator<ProductOrderRequest> {
        override fun createFromParcel(parcel: Parcel): ProductOrderRequest {
            return ProductOrderRequest(parcel)
        }

        override fun newArray(size: Int): Array<ProductOrderRequest?> {
            return arrayOfNulls(size)
        }
    }
}
