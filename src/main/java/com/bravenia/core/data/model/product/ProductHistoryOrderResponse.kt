/*
 * Holds one past product order as parsed from JSON, with the serialized names mapping API keys
 * such as delivery_order and payment_intent onto the properties, and lets it be passed between
 * Android components as a Parcelable. A Parcel is read back by position, so writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order and with the same presence
 * flags. Changing one without the other shifts every later read. The raw status string stays
 * private and is reached only through status.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.TradingPoint
import com.bravenia.core.data.model.payment.PaymentData
import java.sql.Timestamp

data class ProductHistoryOrderResponse (
    val id: Long?   = null,
    @SerializedName("delivery_order")
    val order: Order?   = null,
    @SerializedName("trading_point")
    val tradingPoint: TradingPoint?   = null,
    @SerializedName("status")
    private val currentStatus: String = "",
    @SerializedName("total")
    val totalPrice: Double? = null,
    @SerializedName("delivery")
    val deliveryPrice: Double? = null,
    @SerializedName("discount")
    val discount: Double? = null,
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("payment_intent")
    val paymentInfo: PaymentData? = null,
    @SerializedName("delivery_time")
    val deliveryTime: Timestamp? = Timestamp(0L),
    val products: ArrayList<HistoryOrderProduct>? = null,
    val transaction: Transaction? = null
) : Parcelable {

    /**
     * This is computed on every read rather than stored, so it is never parcelled. Only
     * currentStatus is written, and the enum is derived again after unparcelling.
     */
    val status: ProductOrderStatus
        get() = ProductOrderStatus.getOrderStatus(currentStatus)

    /**
     * Rebuilds an instance by reading values in the order writeToParcel wrote them. Order,
     * TradingPoint and HistoryOrderProduct are read through creators from parcelableCreator, while
     * PaymentData and Transaction use their own CREATOR fields.
     */
    class Creator : Parcelable.Creator<ProductHistoryOrderResponse> {
        override fun createFromParcel(parcel: Parcel): ProductHistoryOrderResponse {
            // Nullable values are preceded by a 0/1 presence flag, as written in writeToParcel
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            val order = if (parcel.readInt() == 0) null else parcelableCreator<Order>().createFromParcel(parcel)
            val tradingPoint = if (parcel.readInt() == 0) null else parcelableCreator<TradingPoint>().createFromParcel(parcel)
            // currentStatus is non-null, so it is written without a flag. The !! means a null
            // string in the parcel throws here.
            val currentStatus = parcel.readString()!!
            val totalPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val deliveryPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val discount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val amount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val paymentInfo = if (parcel.readInt() == 0) null else PaymentData.CREATOR.createFromParcel(parcel)
            // deliveryTime goes through Serializable instead of a presence flag, so a null
            // Timestamp comes back as null without an extra int.
            val deliveryTime = parcel.readSerializable() as Timestamp?
            val products = if (parcel.readInt() == 0) {
                null
            } else {
                // The element count follows the presence flag. For example, two products are read
                // as flag 1, size 2, then two HistoryOrderProduct payloads.
                val size = parcel.readInt()
                val list = ArrayList<HistoryOrderProduct>(size)
                for (i in 0 until size) {
                    list.add(parcelableCreator<HistoryOrderProduct>().createFromParcel(parcel))
                }
                list
            }
            val transaction = if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel)
            return ProductHistoryOrderResponse(id, order, tradingPoint, currentStatus, totalPrice, deliveryPrice,
                discount, amount, paymentInfo, deliveryTime, products, transaction)
        }

        // The Parcelable machinery calls this to allocate typed arrays, and every slot starts as
        // null.
        override fun newArray(size: Int): Array<ProductHistoryOrderResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductHistoryOrderResponse> = Creator()
    }

    /**
     * Each nullable number or nested object is preceded by 0 for null or 1 for present. For
     * example, discount = 5.0 becomes int 1 then double 5.0, while a null discount becomes just
     * int 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            order.writeToParcel(parcel, flags)
        }
        if (tradingPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tradingPoint.writeToParcel(parcel, flags)
        }
        parcel.writeString(currentStatus)
        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalPrice)
        }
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
            parcel.writeDouble(discount)
        }
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        if (paymentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentInfo.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(deliveryTime)
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the items so the reader knows how many
            // HistoryOrderProduct entries to consume.
            parcel.writeInt(products.size)
            products.forEach { itm -> itm.writeToParcel(parcel, flags) }
        }
        if (transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0, meaning the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
