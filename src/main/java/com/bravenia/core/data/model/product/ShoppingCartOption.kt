/*
 * Carries a cart option's name, variant and price and parcels them in a fixed order: the two
 * strings directly, then the price as an int flag, 0 for null or 1 followed by the double.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable

data class ShoppingCartOption(val name: String? = null, val variant: String? = null,val price: Double? = null): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(variant)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShoppingCartOption> {
        /**
         * Reads in the same order as writeToParcel; a flag of 0 gives a null price without
         * consuming a double.
         */
        override fun createFromParcel(parcel: Parcel): ShoppingCartOption {
            return ShoppingCartOption(
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ShoppingCartOption?> {
            return arrayOfNulls(size)
        }
    }

}
