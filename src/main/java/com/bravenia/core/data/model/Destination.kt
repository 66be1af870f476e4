/*
 * Holds one delivery stop parsed from JSON by Gson, with SerializedName mapping the snake_case
 * keys, and passes it between Android components as a Parcelable. A Parcel stores no field names,
 * so writeToParcel and createFromParcel must use the same field order and the same length and
 * presence prefixes. Changing one side alone shifts every later read.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class Destination(
        @SerializedName("address")
        val address: String = "",
        @SerializedName("apartment")
        val apartments: String? = "",
        @SerializedName("comment")
        val comment: String? = "",
        @SerializedName("coordinates")
        val coordinates: List<Double> = listOf(),
        @SerializedName("delivery_order_id")
        val orderId: Long = 0,
        @SerializedName("door_phone")
        val doorPhone: String? = "",
        @SerializedName("floor")
        val floor: String? = "",
        @SerializedName("entrance")
        val entrance: String? = "",
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("phone")
        val phone: String? = "",

        @SerializedName("payment_type")
        val acceptPaymentType: String? = null,
        @SerializedName("payment_amount")
        val paymentAmount: Double? = 0.0
) : Parcelable {

    /**
     * Treats the first coordinate as latitude and the second as longitude. With the default empty
     * list, or a single entry, the index access throws.
     */
    val location: LatLng
        get() = LatLng(coordinates[0], coordinates[1])

    /**
     * True when any of the five access-detail fields is non-null and non-empty. Address, name and
     * phone are not checked, so a stop with comment null and floor "" gives false.
     */
    fun hasDescription(): Boolean {
        return !comment.isNullOrEmpty() ||
                !doorPhone.isNullOrEmpty() ||
                !floor.isNullOrEmpty() ||
                !apartments.isNullOrEmpty() ||
                !entrance.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(address)
        writeString(apartments)
        writeString(comment)
        // The length prefix tells createFromParcel how many doubles follow: [55.75, 37.61] writes
        // 2, then both values.
        writeInt(coordinates.size)
        for (coordinate in coordinates) writeDouble(coordinate)
        writeLong(orderId)
        writeString(doorPhone)
        writeString(floor)
        writeString(entrance)
        writeString(name)
        writeString(phone)
        writeString(acceptPaymentType)
        // The 0/1 flag keeps null distinct from 0.0, since writeDouble cannot hold null.
        if (paymentAmount == null) writeInt(0)
        else {
            writeInt(1)
            parcel.writeDouble(paymentAmount);
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Destination> {
        override fun createFromParcel(parcel: Parcel): Destination {
            // The non-null assertion matches writeToParcel, which writes the non-null address
            // first.
            val address = parcel.readString()!!
            val apartments = parcel.readString()
            val comment = parcel.readString()
            val coordinates = arrayListOf<Double>()
            for (i in 0 until parcel.readInt()) coordinates.add(parcel.readDouble())
            val orderId = parcel.readLong()
            val doorPhone = parcel.readString()
            val floor = parcel.readString()
            val entrance = parcel.readString()
            val name = parcel.readString()
            val phone = parcel.readString()
            // This string is the acceptPaymentType that was written, and it reaches that parameter
            // by position below.
            val paymentAmount = parcel.readString()

            var paymentAmountEntity: Double? = null
            // A flag of 0 leaves the amount null; any other value reads the double that follows.
            if (parcel.readInt() != 0) paymentAmountEntity = parcel.readDouble()
            return Destination(
                    address,
                    apartments,
                    comment,
                    coordinates,
                    orderId,
                    doorPhone,
                    floor,
                    entrance,
                    name,
                    phone,
                    paymentAmount,
                    paymentAmountEntity
            )
        }

        override fun newArray(size: Int): Array<Destination?> {
            return arrayOfNulls(size)
        }
    }
}
