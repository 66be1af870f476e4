/*
 * Carries a category's code, display name and icon as a Parcelable, so it can be passed between
 * Android components in a Bundle or Intent.
 */
package com.bravenia.client.delivery.models

import android.os.Parcel
import android.os.Parcelable

data class CategoryUi(var code: String? = null, var name: String? = null, var icon: String? = null) :
    Parcelable {

    private constructor(rawData: Parcel) : this(
        code = rawData.readString(),
        name = rawData.readString(),
        icon = rawData.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order code, name, icon, and the private Parcel constructor reads
     * them back in that same order; changing one side alone would swap values on unparceling.
     */
    override fun writeToParcel(outputParcel: Parcel, flags: Int) {
        outputParcel.writeString(code)
        outputParcel.writeString(name)
        outputParcel.writeString(icon)
    }

    /**
     * The companion object is named CREATOR so that Android's Parcelable machinery can find the
     * creator for this class.
     */
    companion object CREATOR : Parcelable.Creator<CategoryUi> {
        override fun createFromParcel(rawData: Parcel): CategoryUi {
            return CategoryUi(rawData)
        }

        override fun newArray(size: Int): Array<CategoryUi?> {
            return arrayOfNulls(size)
        }
    }
}
