// Stand-in for Stripe's PaymentSheet (com.stripe.android:paymentsheet): billing is not workable here.
// It answers unpaid: configuring succeeds for a non-blank client secret, presenting the options
// picks a stand-in card, and confirm() ends in Failed unless test code set StripeStandIn.paid.
package com.stripe.android.paymentsheet

import androidx.fragment.app.Fragment
import com.stripe.android.paymentsheet.model.PaymentOption

class PaymentSheet private constructor() {

    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null
    )

    class CustomerConfiguration(
        val id: String,
        val ephemeralKeySecret: String
    )

    interface FlowController {

        fun configureWithPaymentIntent(
            paymentIntentClientSecret: String,
            configuration: Configuration? = null,
            callback: ConfigCallback
        )

        fun getPaymentOption(): PaymentOption?

        fun presentPaymentOptions()

        fun confirm()

        fun interface ConfigCallback {
            fun onConfigured(success: Boolean, error: Throwable?)
        }

        companion object {
            @JvmStatic
            fun create(
                fragment: Fragment,
                paymentOptionCallback: PaymentOptionCallback,
                paymentResultCallback: PaymentSheetResultCallback
            ): FlowController = StandInFlowController(paymentOptionCallback, paymentResultCallback)
        }
    }

    private class StandInFlowController(
        private val paymentOptionCallback: PaymentOptionCallback,
        private val paymentResultCallback: PaymentSheetResultCallback
    ) : FlowController {

        private var clientSecret: String? = null
        private var paymentOption: PaymentOption? = null

        override fun configureWithPaymentIntent(
            paymentIntentClientSecret: String,
            configuration: Configuration?,
            callback: FlowController.ConfigCallback
        ) {
            if (paymentIntentClientSecret.isBlank()) {
                clientSecret = null
                callback.onConfigured(false, IllegalArgumentException("The PaymentIntent client secret is blank"))
            } else {
                clientSecret = paymentIntentClientSecret
                callback.onConfigured(true, null)
            }
        }

        override fun getPaymentOption(): PaymentOption? = paymentOption

        override fun presentPaymentOptions() {
            // Without a successful configure this returns silently, so the option callback never
            // fires and confirm later fails.
            if (clientSecret == null) return
            paymentOption = PaymentOption(0, "Stand-in card")
            paymentOptionCallback.onPaymentOption(paymentOption)
        }

        override fun confirm() {
            val result = when {
                clientSecret == null -> PaymentSheetResult.Failed(
                    IllegalStateException("FlowController is not configured")
                )
                paymentOption == null -> PaymentSheetResult.Failed(
                    IllegalStateException("No payment option selected")
                )
                StripeStandIn.paid -> PaymentSheetResult.Completed
                else -> PaymentSheetResult.Failed(
                    IllegalStateException("Payment declined: payments are not available in this build")
                )
            }
            paymentResultCallback.onPaymentSheetResult(result)
        }
    }
}
