/*
 * Wraps the active order count as a Parcelable; the nullable count travels as an int flag, 0 for
 * null or 1 then the value.
 */
package com.bravenia.core.data.model.order

import android.os.Parcel
import android.os.Parcelable

data class ActiveOrders(
    val count: Int? = 0,
)  : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A zero count is sent as 1 then 0, so it stays apart from null.
        if (count == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(count!!) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActiveOrders> {
        override fun createFromParcel(parcel: Parcel): ActiveOrders {
            return ActiveOrders(parcel)
        }

        override fun newArray(size: Int): Array<ActiveOrders?> {
            return arrayOfNulls(size)
        }
    }
}
