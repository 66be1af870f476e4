// Stand-in for Stripe's PaymentSheet (com.stripe.android:paymentsheet): billing is not workable here.
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()

    object Canceled : PaymentSheetResult()

    class Failed(val error: Throwable) : PaymentSheetResult()
}

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}

fun interface PaymentOptionCallback {
    fun onPaymentOption(paymentOption: com.stripe.android.paymentsheet.model.PaymentOption?)
}
