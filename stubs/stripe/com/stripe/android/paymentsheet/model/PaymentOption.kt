// Stand-in for Stripe's PaymentSheet (com.stripe.android:paymentsheet): billing is not workable here.
package com.stripe.android.paymentsheet.model

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

class PaymentOption(
    val drawableResourceId: Int,
    val label: String
) {
    /** A plain grey placeholder instead of Stripe's card-brand image. */
    fun icon(): Drawable = ColorDrawable(Color.GRAY)
}
