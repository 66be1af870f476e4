/*
 * Pairs an optional id with an optional Payload so both can travel in a Parcel. Each nullable
 * field is written as an int flag, 1 followed by the value when present or 0 alone when null. The
 * Parcel constructor reads each flag and then the value, in the same order.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable

data class Transaction(
    val id: Long? = null,
    val payload: Payload? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readLong()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> Payload.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        payload?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(parcel)
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }
}
