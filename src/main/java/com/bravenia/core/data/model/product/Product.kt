/*
 * Holds a product's identity, status, text, categories, images, discount, price, quantity and
 * options, and writes itself to an Android Parcel. When it is built from JSON through Gson, the
 * product_id key fills productIdShoppingCart. The private Parcel constructor must read values in
 * exactly the order writeToParcel writes them. Nullable numbers, objects and lists are preceded by
 * an int flag, 0 for null and 1 for present, while the strings and the image list are written
 * directly.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Product(
    val id: Long? = null,

    @SerializedName("product_id")
    val productIdShoppingCart: Long? = null,
    val active: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val categories: List<CategoryResponse>? = null,
    val images: List<String>? = null,
    val image: String? = null,
    val discount: Discount? = null,
    val price: Double? = null,
    val quantity: Int? = null,
    val options: List<ProductOptions>? = emptyList()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each readInt() == 0 check consumes a presence flag before the value, so skipping or
     * reordering a read shifts every later field.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // A list is rebuilt from a count followed by that many entries: flag 1 and count 2
            // read two CategoryResponse objects, flag 1 and count 0 give an empty list, and flag 0
            // gives null.
            val categories = mutableListOf<CategoryResponse>()
            repeat(times = parcel.readInt()) {
                categories.add(CategoryResponse.createFromParcel(parcel))
            }
            categories
        },
        parcel.createStringArrayList(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Discount.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0)null else {
            // Flag 0 yields null here rather than the emptyList default, so a Product written with
            // options = null comes back with null options.
            val optionsList = mutableListOf<ProductOptions>()
            repeat(times = parcel.readInt()) {
                optionsList.add(ProductOptions.CREATOR.createFromParcel(parcel))
            }
            optionsList
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (productIdShoppingCart == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(productIdShoppingCart)
        }
        if (active == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(active)
        }
        parcel.writeString(title)
        parcel.writeString(description)
        if (categories == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(categories.size)
            categories.forEach { it.writeToParcel(parcel, flags) }
        }
        // writeStringList and writeString record null themselves, so no flag is written for title,
        // description, images or image.
        parcel.writeStringList(images)
        parcel.writeString(image)
        if (discount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            discount.writeToParcel(parcel, flags)
        }
        if (price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        if (quantity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        if (options == null)parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            options.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
