/*
 * Holds a day of week, start and end time and an optional id. Gson maps these fields from
 * snake_case JSON keys, and the class can also travel in a Parcel. The id is written as an int
 * presence flag followed by a long, while the three strings are written directly, since a Parcel
 * string may be null.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkingHours(
    val id: Long? = 0,
    @SerializedName("day_of_week") val dayOfWeek: String? = "",
    @SerializedName("time_from") val timeFrom: String? = "",
    @SerializedName("time_to") val timeTo: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        when (parcel.readInt()) {
            // A 0 flag restores id as null, even though the constructor default is 0.
            0 -> null
            else -> parcel.readLong()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(dayOfWeek)
        dest.writeString(timeFrom)
        dest.writeString(timeTo)
    }

    companion object CREATOR : Parcelable.Creator<WorkingHours> {
        override fun createFromParcel(parcel: Parcel): WorkingHours {
            return WorkingHours(parcel)
        }

        override fun newArray(size: Int): Array<WorkingHours?> {
            return arrayOfNulls(size)
        }
    }
}
