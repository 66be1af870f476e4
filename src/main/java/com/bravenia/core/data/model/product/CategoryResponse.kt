/*
 * Carries a category's id, name and logo and packs them into a Parcel; writeToParcel and the
 * private constructor must agree field by field.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable

data class CategoryResponse(
    val id: Long? = null,
    val name: String? = null,
    val logo: String? = null
) : Parcelable {
    /**
     * id carries a 0/1 presence flag; the strings carry null themselves. Read order matches
     * writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: id 7 writes 1 and then 7, while a null id writes only 0, so the reader takes no
        // long and reads the name next.
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(name)
        parcel.writeString(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryResponse> {
        override fun createFromParcel(parcel: Parcel): CategoryResponse {
            return CategoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<CategoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
