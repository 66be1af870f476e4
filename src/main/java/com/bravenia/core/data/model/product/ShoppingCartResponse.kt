/*
 * Holds a whole cart as Gson parses it: its line items, the delivery charge, the trading point and
 * a summary of prices. It can be passed between Android components as a Parcelable, using the same
 * flag-prefixed layout as ShoppingCartProduct. writeToParcel and CREATOR.createFromParcel must
 * stay in step field by field. The format nests ShoppingCartProduct and SellerResponse parcels, so
 * a change to either of those formats changes this one too. The price fields default to 0.0 when
 * they are omitted at construction, but each still carries a presence flag, so an explicit null
 * survives a round trip as null.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShoppingCartResponse (
        val id: Long? = null,
        val products: ArrayList<ShoppingCartProduct>? = null,
        @SerializedName("delivery")
        val deliveryPrice: Double? = null,
        @SerializedName("trading_point")
        val tradingPoint: SellerResponse? = null,
        val price: Double? = 0.0,
        val discount: Double? = 0.0,
        val total: Double? = 0.0,
        @SerializedName("price_with_delivery")
        val priceWithDelivery: Double? = 0.0,
        @SerializedName("price_with_discount")
        val priceWithDiscount: Double? = 0.0
) : Parcelable {

        // Products without an id are reported as -1
        fun getAllProductIds(): List<Long>? {
                // Returns null when products is null and keeps list order, for example ids 3 and
                // null give [3, -1].
                return products?.map { it.id ?: -1L }
        }

        override fun describeContents() = 0

        /**
         * The layout is a flagged id, then flagged products, delivery price, trading point and the
         * five price fields, in declaration order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                if (id != null) {
                        writeInt(1)
                        writeLong(id)
                } else {
                        writeInt(0)
                }
                // Written as flag 1, the count, then each product in its own flagged layout, so
                // one product with all fields null adds 1, 1, followed by that product's zero
                // flags and null strings.
                if (products != null) {
                        writeInt(1)
                        writeInt(products.size)
                        products.forEach { product ->
                                product.writeToParcel(this, flags)
                        }
                } else {
                        writeInt(0)
                }
                if (deliveryPrice != null) {
                        writeInt(1)
                        writeDouble(deliveryPrice)
                } else {
                        writeInt(0)
                }
                // The trading point is written through its own writeToParcel after the flag. This
                // relies on SellerResponse.createFromParcel reading back exactly what that method
                // writes.
                if (tradingPoint != null) {
                        writeInt(1)
                        tradingPoint.writeToParcel(this, flags)
                } else {
                        writeInt(0)
                }
                // The fields that default to 0.0 still get a flag, because a caller may pass null
                // explicitly.
                if (price != null) {
                        writeInt(1)
                        writeDouble(price)
                } else {
                        writeInt(0)
                }
                if (discount != null) {
                        writeInt(1)
                        writeDouble(discount)
                } else {
                        writeInt(0)
                }
                if (total != null) {
                        writeInt(1)
                        writeDouble(total)
                } else {
                        writeInt(0)
                }
                if (priceWithDelivery != null) {
                        writeInt(1)
                        writeDouble(priceWithDelivery)
                } else {
                        writeInt(0)
                }
                if (priceWithDiscount != null) {
                        writeInt(1)
                        writeDouble(priceWithDiscount)
                } else {
                        writeInt(0)
                }
        }

        companion object CREATOR : Parcelable.Creator<ShoppingCartResponse> {
                /**
                 * Named arguments are evaluated top to bottom, so their order here must mirror
                 * writeToParcel.
                 */
                override fun createFromParcel(parcel: Parcel) = ShoppingCartResponse(
                        id = if (parcel.readInt() != 0) {parcel.readLong()} else {null},
                        products = if (parcel.readInt() != 0) {
                                // The capacity is preset from the count; a count of zero yields an
                                // empty list, distinct from the null case.
                                val productCount = parcel.readInt()
                                val productsList = ArrayList<ShoppingCartProduct>(productCount)
                                for (i in 0 until productCount) {
                                        // Each product consumes its full nested layout, including
                                        // its options, before the next one starts.
                                        productsList.add(ShoppingCartProduct.createFromParcel(parcel))
                                }
                                productsList
                                } else {null},
                        deliveryPrice = if (parcel.readInt() != 0) {parcel.readDouble()} else {null},
                        tradingPoint = if (parcel.readInt() != 0) {SellerResponse.createFromParcel(parcel)} else {null},
                        price = if (parcel.readInt() != 0) {parcel.readDouble()} else {null},
                        discount = if (parcel.readInt() != 0) {parcel.readDouble()} else {null},
                        total = if (parcel.readInt() != 0) {parcel.readDouble()} else {null},
                        priceWithDelivery = if (parcel.readInt() != 0) {parcel.readDouble()} else {null},
                        priceWithDiscount = if (parcel.readInt() != 0) {parcel.readDouble()} else {null}
                )

                /**
                 * Returns an array of nulls of the requested size, as the Parcelable.Creator
                 * contract requires.
                 */
                override fun newArray(size: Int): Array<ShoppingCartResponse?> = arrayOfNulls(size)
        }

}
