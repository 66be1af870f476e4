// Stand-in for Stripe's PaymentSheet (com.stripe.android:paymentsheet): billing is not workable here.
// The switch below is not part of Stripe. It stays false (unpaid) in the app; only test code sets it.
package com.stripe.android.paymentsheet

object StripeStandIn {
    /** false: every confirm() ends in PaymentSheetResult.Failed. true (tests only): Completed. */
    @JvmStatic
    var paid = false
}
