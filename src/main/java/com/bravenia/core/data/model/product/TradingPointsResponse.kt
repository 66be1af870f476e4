/*
 * Holds a list of sellers and an optional list of categories, and moves both through a Parcel.
 * writeToParcel writes the seller count and each seller, then a presence flag, the category count
 * and each category. The Parcel constructor reads in exactly that order, so the two must be
 * changed together.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable

data class TradingPointsResponse(
    val tradingPoints: List<SellerResponse> = ArrayList(),
    val subcategories: ArrayList<CategoryResponse>? = ArrayList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { count ->
            ArrayList<SellerResponse>(count).apply {
                repeat(count) { add(SellerResponse.CREATOR.createFromParcel(parcel)) }
            }
        },
        when (parcel.readInt()) {
            // A flag of 0 means subcategories was null when written, so no count follows and
            // nothing more is read.
            0 -> null
            else -> parcel.readInt().let { count ->
                ArrayList<CategoryResponse>(count).apply {
                    repeat(count) { add(CategoryResponse.CREATOR.createFromParcel(parcel)) }
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tradingPoints.size)
        tradingPoints.forEach { it.writeToParcel(parcel, flags) }
        // A non-null but empty list still writes flag 1 and count 0, so it comes back as an empty
        // list, not null.
        subcategories?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { category -> category.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TradingPointsResponse> {
        override fun createFromParcel(parcel: Parcel): TradingPointsResponse {
            return TradingPointsResponse(parcel)
        }

        override fun newArray(size: Int): Array<TradingPointsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
