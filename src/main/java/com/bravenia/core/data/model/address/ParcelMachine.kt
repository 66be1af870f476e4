/*
 * Carries a parcel machine's id, name and coordinate list across Android Parcels. writeToParcel
 * and Creator.createFromParcel must handle the same fields in the same order: id, name, then
 * coordinates as a flag, a count and the doubles. Any change on one side must be mirrored on the
 * other, and ParcelMachinesResponse reads its items through CREATOR.
 */
package com.bravenia.core.data.model.address

import android.os.Parcel
import android.os.Parcelable

data class ParcelMachine(
    val id: Long? = null,
    val name: String? = null,
    val coordinates: List<Double>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelMachine> = Creator()
    }

    class Creator : Parcelable.Creator<ParcelMachine> {
        override fun createFromParcel(parcel: Parcel): ParcelMachine {
            // A zero flag means null and nothing else is read for the id; only a nonzero flag is
            // followed by the long.
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            val name = parcel.readString()
            var coordinates: ArrayList<Double>? = null
            // A zero flag leaves coordinates null rather than empty; for example, [24.1, 56.9]
            // arrives as the ints 1 and 2, then the doubles 24.1 and 56.9.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                coordinates = ArrayList(size)
                for (i in 0 until size) {
                    coordinates.add(parcel.readDouble())
                }
            }
            return ParcelMachine(id, name, coordinates)
        }

        override fun newArray(size: Int): Array<ParcelMachine?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        // writeString accepts null, so the name needs no flag of its own.
        out.writeString(this.name)
        if (coordinates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(coordinates.size)
            for (coordinate in coordinates) {
                out.writeDouble(coordinate)
            }
        }
    }
}
