/*
 * Groups products under a category name so they can be parceled together. The products list is
 * written as a presence flag, then a count, then each Product's own parcel data. The private
 * constructor reads them back in that order using Product.CREATOR.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable

data class ProductsByCategory(
    val name: String? = null,
    val products: List<Product>? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                val productsList = mutableListOf<Product>()
                // The count is read once. A list of three products reads 1, 3, then three Product
                // payloads.
                repeat(parcel.readInt()) {
                    productsList.add(Product.CREATOR.createFromParcel(parcel))
                }

                productsList
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // An empty list writes 1, 0 and reads back as an empty list, while null writes only 0 and
        // reads back as null.
        when (products) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(products.size)
                products.forEach {
                    // Each Product is written inline with no type tag, so the reader must know
                    // that every element is a Product.
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductsByCategory> {
        override fun createFromParcel(parcel: Parcel): ProductsByCategory {
            return ProductsByCategory(parcel)
        }

        override fun newArray(size: Int): Array<ProductsByCategory?> {
            return arrayOfNulls(size)
        }
    }
}
