/*
 * Holds a seller's data parsed from JSON, where snake_case keys map to fields through
 * SerializedName, and lets the object be passed between Android components as a Parcelable. Two
 * helpers look up the seller's working hours for today and tomorrow by English weekday name.
 * writeToParcel and createFromParcel must stay in step: each nullable non-string field goes out as
 * an int flag, 0 for null or 1 followed by the value, and is read back in the same order.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The defaults apply only when an argument is omitted; createFromParcel passes every argument, so
 * a parceled copy can hold null even where the default is not null.
 */
data class SellerResponse(
    val id: Long?=0,
    val name: String?="",
    val logo: String?="",
    @SerializedName("delivery_price")
    val deliveryPrice: Double?=0.0,
    val discount: Discount?=null,
    @SerializedName("working_hours")
    val workingHours: List<WorkingHours>?=null,
    val productsByCategories: List<ProductsByCategory>?=null,
    @SerializedName("min_order_amount")
    val minOrderAmount: Double? = null,
    @SerializedName("delivery_time_in_minutes")
    val deliveryTimeInMinutes: Long? = null
): Parcelable {
    /**
     * Formats the current date as its full English weekday name, for example "Tuesday", in the
     * default time zone, then returns the first entry whose dayOfWeek matches ignoring case; null
     * when workingHours is null or no day matches.
     */
    fun getTodayWorkingHours(): WorkingHours? {
        val format = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dayName = format.format(Date())
        return workingHours?.find { it.dayOfWeek.equals(dayName, ignoreCase = true) }
    }

    /**
     * Moves the date one day ahead before naming it, so a Saturday yields "Sunday"; Calendar.add
     * carries over month and year ends, so December 31 becomes January 1.
     */
    fun getNextDayWorkingHours(): WorkingHours? {
        val format = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val nextDayName = format.format(calendar.time)
        return workingHours?.find { it.dayOfWeek.equals(nextDayName, ignoreCase = true) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(name)
        parcel.writeString(logo)
        if (deliveryPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(deliveryPrice)
        }
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            discount.writeToParcel(parcel, flags)
        }
        if (workingHours == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count follows the flag, so an empty list writes 1 then 0 and is read back as an
            // empty list rather than null.
            parcel.writeInt(workingHours.size)
            workingHours.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (productsByCategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productsByCategories.size)
            productsByCategories.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (minOrderAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(minOrderAmount)
        }
        if (this.deliveryTimeInMinutes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(deliveryTimeInMinutes)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SellerResponse> {
        override fun createFromParcel(parcel: Parcel): SellerResponse {
            // Kotlin evaluates these arguments left to right, which makes each flag read just
            // before its value; reordering them would desynchronise the parcel.
            return SellerResponse(
                if(parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else Discount.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else arrayListOf<WorkingHours>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size)
                        add(WorkingHours.createFromParcel(parcel))
                },
                if(parcel.readInt() == 0) null else arrayListOf<ProductsByCategory>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size)
                        add(ProductsByCategory.createFromParcel(parcel))
                }, if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SellerResponse?> {
            return arrayOfNulls(size)
        }
    }
}
