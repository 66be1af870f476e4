/*
 * Holds one cart line item as Gson parses it from JSON (the SerializedName annotations map
 * snake_case keys) and lets it be passed between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel are a matched pair that must write and read fields in exactly the
 * same order. Each nullable number is preceded by an int flag, 1 for present and 0 for null.
 * Strings are written directly because Parcel's writeString and readString accept null. The
 * options list is written inline, so the nested ShoppingCartOption parcel format becomes part of
 * this one.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShoppingCartProduct (
        val id: Long? = null,
        @SerializedName("product_id")
        val productIdShoppingCart: Long? = null,
        val title: String? = null,
        val image: String? = null,
        val price: Double? = null,
        val options: List<ShoppingCartOption>? = null,
        var quantity: Int? = null,
        val comment: String? = null,
        @SerializedName("total_price")
        var totalPrice: Double? = null,
        @SerializedName("total_price_with_discount")
        var totalPriceWithDiscount: Double? = null
) : Parcelable {

        override fun describeContents() = 0

        /**
         * Field order here defines the format, for example id=5 and productIdShoppingCart=null
         * produce int 1, long 5, int 0, followed by the title string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                if (id != null) {
                        writeInt(1)
                        writeLong(id)
                } else {
                        writeInt(0)
                }
                if (productIdShoppingCart != null) {
                        writeInt(1)
                        writeLong(productIdShoppingCart)
                } else {
                        writeInt(0)
                }
                writeString(title)
                writeString(image)
                if (price != null) {
                        writeInt(1)
                        writeDouble(price)
                } else {
                        writeInt(0)
                }
                // The list is written as flag, count, then each option, so two options give 1, 2,
                // option0, option1. An empty list writes 1, 0 and reads back as an empty list, not
                // as null.
                if (options != null) {
                        writeInt(1)
                        writeInt(options.size)
                        options.forEach { option ->
                                option.writeToParcel(this, flags)
                        }
                } else {
                        writeInt(0)
                }
                if (quantity != null) {
                        writeInt(1)
                        // quantity is a var, so the compiler cannot smart-cast it after the null
                        // check, and !! unwraps it instead; totalPrice and totalPriceWithDiscount
                        // follow the same pattern.
                        writeInt(quantity!!)
                } else {
                        writeInt(0)
                }
                writeString(comment)
                if (totalPrice != null) {
                        writeInt(1)
                        writeDouble(totalPrice!!)
                } else {
                        writeInt(0)
                }
                if (totalPriceWithDiscount != null) {
                        writeInt(1)
                        writeDouble(totalPriceWithDiscount!!)
                } else {
                        writeInt(0)
                }
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
         * rebuild Parcelable instances.
         */
        companion object CREATOR : Parcelable.Creator<ShoppingCartProduct> {
                /**
                 * Kotlin evaluates named arguments in the order they are written, so these lines
                 * must stay in the same field order as writeToParcel, or every later read is
                 * misaligned.
                 */
                override fun createFromParcel(parcel: Parcel) = ShoppingCartProduct(
                        id = if (parcel.readInt() != 0) {parcel.readLong()} else {null},
                        productIdShoppingCart = if (parcel.readInt() != 0) {parcel.readLong()} else {null},
                        title = parcel.readString(),
                        image = parcel.readString(),
                        price = if (parcel.readInt() != 0) {parcel.readDouble()} else {null},
                        options = if (parcel.readInt() != 0) {
                                // The count is read only after a nonzero flag, matching the extra
                                // int that writeToParcel emits for a present list.
                                val optionCount = parcel.readInt()
                                val optionList = ArrayList<ShoppingCartOption>(optionCount)
                                for (i in 0 until optionCount) {
                                        // This relies on ShoppingCartOption.createFromParcel
                                        // consuming exactly the bytes that its writeToParcel
                                        // produced.
                                        optionList.add(ShoppingCartOption.createFromParcel(parcel))
                                }
                                optionList
                        } else {null},
                        quantity = if (parcel.readInt() != 0) {parcel.readInt()} else {null},
                        comment = parcel.readString(),
                        totalPrice = if (parcel.readInt() != 0) {parcel.readDouble()} else {null},
                        totalPriceWithDiscount = if (parcel.readInt() != 0) {parcel.readDouble()} else {null}
                )

                /**
                 * Returns an array of nulls of the requested size, as the Parcelable.Creator
                 * contract requires.
                 */
                override fun newArray(size: Int): Array<ShoppingCartProduct?> = arrayOfNulls(size)
        }
}
