/*
 * Wraps the list of parcel machines under the omniva key and carries it across Parcels. The list
 * is written as a flag, a size, then each machine's own fields back to back. createFromParcel
 * reads them in that same order by calling ParcelMachine.CREATOR once per item, so the two layouts
 * must stay aligned.
 */
package com.bravenia.core.data.model.address

import android.os.Parcel
import android.os.Parcelable

data class ParcelMachinesResponse(
    var omniva: List<ParcelMachine>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelMachinesResponse> = Creator()
    }

    class Creator : Parcelable.Creator<ParcelMachinesResponse> {
        override fun createFromParcel(parcel: Parcel): ParcelMachinesResponse {
            var omniva: ArrayList<ParcelMachine>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                omniva = ArrayList(size)
                for (i in 0 until size) {
                    // Each item must consume exactly what its writeToParcel produced; a mismatch
                    // here would shift every later item.
                    omniva.add(ParcelMachine.CREATOR.createFromParcel(parcel))
                }
            }
            return ParcelMachinesResponse(omniva)
        }

        override fun newArray(size: Int): Array<ParcelMachinesResponse?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    // The list is preceded by a presence flag (0 = null, 1 = present) and its size
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val omniva = this.omniva
        if (omniva == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(omniva.size)
            for (machine in omniva) {
                machine.writeToParcel(out, flags)
            }
        }
    }
}
