package com.bravenia.core.data.model.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What the Stripe PaymentSheet needs to take a payment: the payment intent's client secret, the
 * Stripe customer with its ephemeral key, and the publishable key. Sent by the server under
 * payment_intent.
 */
data class PaymentData(
    @SerializedName("client_secret")
    val clientSecret: String? = null,
    @SerializedName("customer_id")
    val customerId: String? = null,
    @SerializedName("ephemeral_key")
    val ephemeralKey: String? = null,
    @SerializedName("publishable_key")
    val publishableKey: String? = null
) : Parcelable {
    /**
     * Strings carry null themselves, so no presence flags are needed. Read order matches
     * writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientSecret)
        parcel.writeString(customerId)
        parcel.writeString(ephemeralKey)
        parcel.writeString(publishableKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentData> {
        override fun createFromParcel(parcel: Parcel): PaymentData {
            return PaymentData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentData?> {
            return arrayOfNulls(size)
        }
    }
}
