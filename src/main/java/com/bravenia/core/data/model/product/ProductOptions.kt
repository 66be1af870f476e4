/*
 * Describes one product option group and its variants, read from JSON (including the can_be_empty
 * key) and passable as a Parcelable. Creator.createFromParcel must read exactly the sequence
 * writeToParcel writes: flagged id, title, flagged canBeEmpty and active, then variants as flag,
 * size and items.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ProductOptions(
    val id: Long? = null,
    var title: String? = null,
    @SerializedName("can_be_empty")
    val canBeEmpty: Int? = null,
    val active: Int? = null,
    val variants: List<OptionItem>? = null

    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductOptions> {
        override fun createFromParcel(parcel: Parcel): ProductOptions {
            // Nullable values are preceded by a 0/1 presence flag, as written in writeToParcel
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            // writeString accepts null, so title needs no separate presence flag.
            val title = parcel.readString()
            val canBeEmpty = if (parcel.readInt() == 0) null else parcel.readInt()
            val active = if (parcel.readInt() == 0) null else parcel.readInt()
            // Built as an ArrayList so items can be added, then passed where a List is expected. A
            // missing list stays null rather than becoming empty.
            var variants: ArrayList<OptionItem>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                variants = ArrayList(size)
                for (i in 0 until size) {
                    variants.add(parcelableCreator<OptionItem>().createFromParcel(parcel))
                }
            }
            return ProductOptions(id, title, canBeEmpty, active, variants)
        }

        override fun newArray(size: Int): Array<ProductOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOptions> = Creator()
    }

    /**
     * An empty variants list writes flag 1 and size 0, so it comes back as an empty list, which
     * stays distinct from null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(title)
        if (canBeEmpty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(canBeEmpty)
        }
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(active)
        }
        if (variants == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(variants.size)
            variants.forEach { itm -> itm.writeToParcel(parcel, flags) }
        }

    }
}
