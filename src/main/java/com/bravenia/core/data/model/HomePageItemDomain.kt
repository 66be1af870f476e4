/*
 * Describes a home page tile read from JSON by Gson and passed between Android components as a
 * Parcelable. Each nullable Int is written as a 0/1 presence flag, with the value following only
 * when present, and createFromParcel reads the same sequence in the same order. The two methods
 * must change together. The raw cell size code stays private and is exposed only through the
 * derived cellSize.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomePageItemDomain(
        val id: Long = 0,
        val name: String? = null,
        val slug: String? = null,
        val logo: String? = null,
        @SerializedName("is_main") val main: Int? = null,
        @SerializedName("cell_size") private val cellSizeDomain: String? = null,
        @SerializedName("extra_text") val extraText: String? = null,
        val order: Int? = null,
        val active: Int? = null
): Parcelable {

        /**
         * Passes the stored code to CellSize.getCellSize, substituting CellSize.S's code when
         * cell_size was absent.
         */
        val cellSize: CellSize
                get() = CellSize.getCellSize(cellSizeDomain ?: CellSize.S.code)

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
                writeLong(id)
                writeString(name)
                writeString(slug)
                writeString(logo)
                // main = 3 writes 1 then 3, while main = null writes only 0.
                if (main == null) writeInt(0)
                else {
                        writeInt(1)
                        writeInt(main)
                }
                // Writes the raw code, not the derived cellSize, so the S fallback is applied
                // again after unparceling rather than being stored.
                writeString(cellSizeDomain)
                writeString(extraText)
                if (order == null) writeInt(0)
                else {
                        writeInt(1)
                        writeInt(order)
                }
                if (active == null) writeInt(0)
                else {
                        writeInt(1)
                        writeInt(active)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<HomePageItemDomain> {
                override fun createFromParcel(parcel: Parcel): HomePageItemDomain {
                        val id = parcel.readLong()
                        val name = parcel.readString()
                        val slug = parcel.readString()
                        val logo = parcel.readString()
                        // Each nullable Int is read only when its flag is non-zero, matching the
                        // three flagged writes.
                        var main: Int? = null
                        if (parcel.readInt() != 0) main = parcel.readInt()
                        val cellSize = parcel.readString()
                        val extraText = parcel.readString()
                        var order: Int? = null
                        if (parcel.readInt() != 0) order = parcel.readInt()
                        var active: Int? = null
                        if (parcel.readInt() != 0) active = parcel.readInt()
                        return HomePageItemDomain(
                                id,
                                name,
                                slug,
                                logo,
                                main,
                                cellSize,
                                extraText,
                                order,
                                active
                        )
                }

                override fun newArray(size: Int): Array<HomePageItemDomain?> {
                        return arrayOfNulls(size)
                }
        }
}
