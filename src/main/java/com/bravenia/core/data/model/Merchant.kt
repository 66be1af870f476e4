/*
 * Holds a merchant's id and name and makes them Parcelable by hand. The nullable id is written as
 * a presence flag followed by the long, and createFromParcel reads the flag first, so a null id
 * comes back as null rather than the default 0.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Merchant(
        val id: Long? = 0,
        val name: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (id == null) writeInt(0)
        else {
            writeInt(1)
            writeLong(id)
        }
        writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Merchant> {
        override fun createFromParcel(parcel: Parcel): Merchant {
            var id: Long? = null
            if (parcel.readInt() != 0) id = parcel.readLong()
            val name = parcel.readString()
            return Merchant(id, name)
        }

        override fun newArray(size: Int): Array<Merchant?> {
            return arrayOfNulls(size)
        }
    }

}
