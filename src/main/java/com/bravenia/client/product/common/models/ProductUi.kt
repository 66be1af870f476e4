/*
 * A mutable Android Parcelable model of a product with its price, discount, chosen attribute
 * values and quantity totals. Identity comes from the product id joined with the attribute value
 * ids, so the same product with different attribute choices counts as a different item. The Parcel
 * constructor reads fields in exactly the order that writeToParcel writes them, and the CREATOR
 * companion connects both to Android's parceling.
 */
package com.bravenia.client.product.common.models

import android.os.Parcel
import android.os.Parcelable
import com.bravenia.client.product.seller.models.ProductAttributeUi
import java.math.BigDecimal
import java.math.RoundingMode

data class ProductUi(
    var id: Long? = 0,
    var isActive: Boolean? = null,
    var description: String? = null,
    var name: String? = null,
    var price: Double? = null,
    var discountPercent: Double? = null,
    var discountPrice: Double? = null,
    var image: String? = null,
    var typeId: Long? = 0,
    var attributeValues: List<ProductAttributeUi>? = emptyList(),
    var count: Int? = 0,
    var totalPrice: Double? = 0.0,
    var totalPriceWithDiscount: Double? = 0.0
) : Parcelable {

    /**
     * Equality compares only the unique id string, so two items with different prices or counts
     * are still equal.
     */
    override fun equals(other: Any?) = if (other is ProductUi) {
        other.getUniqueId() == getUniqueId()
    } else super.equals(other)

    /**
     * Because the hash follows id and attributeValues, changing either while the object sits in a
     * hash-based collection strands it under its old hash.
     */
    override fun hashCode() = getUniqueId().hashCode()

    /**
     * The price must be non-null. For example, a price of 10.0 with a discount of 15 gives 10 ×
     * 0.85, which is 8.50 after HALF_EVEN rounding to two decimals.
     */
    fun priceWithDiscount(discount: Double) = BigDecimal(price!!)
        .multiply(BigDecimal.valueOf((100 - discount) / 100))
        .setScale(2, RoundingMode.HALF_EVEN)

    /**
     * For example, id 5 with attribute ids 3 and 7 gives "5_3_7". The list order matters, and a
     * null id yields "null".
     */
    fun getUniqueId(): String {
        val stringBuilder = StringBuilder("$id")
        if (!attributeValues.isNullOrEmpty())
            attributeValues!!.forEach { stringBuilder.append("_${it.id}") }
        return stringBuilder.toString()
    }

    fun getAttributeValueIds(): Set<Long>? {
        val ids = hashSetOf<Long>()
        // A null attribute id is stored as 0, and duplicate ids collapse into one.
        attributeValues?.forEach { ids.add(it.id ?: 0) }
        // An empty set is turned into null, so callers see null when there are no attributes.
        return if (ids.isEmpty()) null else ids
    }

    /**
     * Each nullable field is preceded by a presence int, where 0 means null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (0 == it) null else parcel.readLong() },
        parcel.readInt().let { if (0 == it) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (0 == it) null else parcel.readDouble() },
        parcel.readInt().let { if (0 == it) null else parcel.readDouble() },
        parcel.readInt().let { if (0 == it) null else parcel.readDouble() },
        parcel.readString(),
        parcel.readInt().let { if (0 == it) null else parcel.readLong() },
        parcel.readInt().let {
            if (0 == it) null else {
                val list = mutableListOf<ProductAttributeUi>()
                // The attribute count is read first, then each attribute is read through its own
                // CREATOR.
                repeat(parcel.readInt()) {
                    list.add(ProductAttributeUi.CREATOR.createFromParcel(parcel))
                }
                list
            }
        },
        parcel.readInt().let { if (0 == it) null else parcel.readInt() },
        parcel.readInt().let { if (0 == it) null else parcel.readDouble() },
        parcel.readInt().let { if (0 == it) null else parcel.readDouble() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A 1 is written before each present value, matching the flag the constructor checks.
        id?.let { writeInt(1);writeLong(it) } ?: writeInt(0)
        isActive?.let { writeInt(1);writeInt(if (it) 1 else 0) } ?: writeInt(0)
        writeString(description)
        writeString(name)
        price?.let { writeInt(1);writeDouble(it) } ?: writeInt(0)
        discountPercent?.let { writeInt(1);writeDouble(it) } ?: writeInt(0)
        discountPrice?.let { writeInt(1);writeDouble(it) } ?: writeInt(0)
        writeString(image)
        typeId?.let { writeInt(1);writeLong(it) } ?: writeInt(0)
        attributeValues?.let {
            // The size is written before the items so the reader knows how many to read.
            writeInt(1);writeInt(it.size)
            it.forEach { attribute -> attribute.writeToParcel(parcel, flags) }
        } ?: writeInt(0)
        count?.let { writeInt(1);writeInt(it) } ?: writeInt(0)
        totalPrice?.let { writeInt(1);writeDouble(it) } ?: writeInt(0)
        totalPriceWithDiscount?.let { writeInt(1);writeDouble(it) } ?: writeInt(0)
        // This keeps the expression-bodied override returning Unit.
        Unit
    }

    override fun describeContents() = 0

    /**
     * Android looks up a field named CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ProductUi> {
        override fun createFromParcel(parcel: Parcel) = ProductUi(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ProductUi?>(size)
    }
}
