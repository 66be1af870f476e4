/*
 * Holds one product attribute and its values, and writes and reads it through an Android Parcel by
 * hand. writeToParcel and the private Parcel constructor must handle the same fields in the same
 * order: id, attribute type, name, then the value list. Each nullable field sits behind a presence
 * flag. The public type property converts the stored integer to and from AttributeTypes, so a null
 * stored type reads as SINGLE.
 */
package com.bravenia.client.product.seller.models

import android.os.Parcel
import android.os.Parcelable
import com.bravenia.client.product.common.models.AttributeValueUi
import kotlinx.parcelize.parcelableCreator

data class ProductAttributeUi(

        var id: Long? = -1,

        private var attributeType: Int? = 0,

        var name: String? = "",

        var values: ArrayList<AttributeValueUi>? = arrayListOf()

) : Parcelable {

    /**
     * Reads through getType, so an unknown stored code such as 7 yields NONE; setting NONE stores
     * -1.
     */
    var type: AttributeTypes
        get() = AttributeTypes.getType(attributeType ?: 0)
        set(value) {
            attributeType = value.value
        }

    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<AttributeValueUi>().apply {
                // The element count is read once, right after the presence flag, and each element
                // is rebuilt by its own creator.
                for (i in 0 until parcel.readInt()){
                    this.add(parcelableCreator<AttributeValueUi>().createFromParcel(parcel))
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable fields are preceded by a presence flag (0 = null, 1 = value follows)
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        val attributeType = attributeType
        if (attributeType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attributeType)
        }
        parcel.writeString(name)
        if(values == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            // The size goes before the elements so the constructor knows how many to read back.
            parcel.writeInt(values!!.size)
            values!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductAttributeUi> {
        override fun createFromParcel(parcel: Parcel): ProductAttributeUi {
            return ProductAttributeUi(parcel)
        }

        override fun newArray(size: Int): Array<ProductAttributeUi?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductAttributeUi> = Creator()
    }

}
