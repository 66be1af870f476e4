// Stand-in for Stripe's PaymentSheet (com.stripe.android:paymentsheet): billing is not workable here.
// Only the member the app uses. It keeps the publishable key and talks to no server.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {

    companion object {
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            instance = PaymentConfiguration(publishableKey)
        }
    }
}
