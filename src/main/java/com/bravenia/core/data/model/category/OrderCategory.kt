/*
 * Holds an order category as read from JSON by Gson, with one nullable display name per language,
 * and makes it Parcelable. The parcel constructor and writeToParcel must stay in step, since both
 * move the same eight strings in one fixed order.
 */
package com.bravenia.core.data.model.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderCategory(
    val enum: String? = null,
    @SerializedName("name_ru") val nameRu: String? = null,
    @SerializedName("name_lv") val nameLv: String? = null,
    val icon: String? = null,
    @SerializedName("name_ee") val nameEe: String? = null,
    @SerializedName("name_lt") val nameLt: String? = null,
    @SerializedName("name_pl") val namePl: String? = null,
    @SerializedName("name_en") val nameEn: String? = null
) : Parcelable {
    /**
     * Reads the strings in the exact order writeToParcel wrote them; adding a field or reordering
     * one side alone shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Icon is written fourth, between nameLv and nameEe, and the constructor reads it back at that
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(enum)
        parcel.writeString(nameRu)
        parcel.writeString(nameLv)
        parcel.writeString(icon)
        parcel.writeString(nameEe)
        parcel.writeString(nameLt)
        parcel.writeString(namePl)
        parcel.writeString(nameEn)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serves as the static CREATOR that the Parcelable mechanism requires in order to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<OrderCategory> {
        override fun createFromParcel(parcel: Parcel): OrderCategory {
            return OrderCategory(parcel)
        }

        override fun newArray(size: Int): Array<OrderCategory?> {
            return arrayOfNulls(size)
        }
    }
}
