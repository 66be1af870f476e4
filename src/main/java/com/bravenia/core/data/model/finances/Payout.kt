/*
 * Carries one payout (id, timestamp, amount) as a Parcelable. Nullable numbers are written behind
 * an int flag, 0 for null or 1 then the value, and the Parcel constructor reads fields in exactly
 * the order writeToParcel writes them.
 */
package com.bravenia.core.data.model.finances

import android.os.Parcel
import android.os.Parcelable
import java.sql.Timestamp

data class Payout(
    var id: Long? = 0,
    var date: Timestamp? = Timestamp(0),
    var sum: Double? = 0.0,
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readSerializable() as Timestamp?,
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(id!!) }
        // The timestamp goes as a Serializable, which can carry null itself, so it needs no flag.
        parcel.writeSerializable(date)
        if (sum == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(sum!!) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Payout> {
        override fun createFromParcel(parcel: Parcel): Payout {
            return Payout(parcel)
        }

        override fun newArray(size: Int): Array<Payout?> {
            return arrayOfNulls(size)
        }
    }
}
