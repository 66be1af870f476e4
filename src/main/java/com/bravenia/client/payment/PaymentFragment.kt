package com.bravenia.client.payment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentPaymentBinding
import com.bravenia.core.data.model.payment.PaymentData
import com.bravenia.core.delegate.viewBinding
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentOptionCallback
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.stripe.android.paymentsheet.model.PaymentOption

/**
 * Wraps Stripe's PaymentSheet.FlowController. The host calls setupTokens before committing this
 * fragment into its container and registers the listeners; once the controller is configured
 * with the payment intent, onStripeReady fires.
 */
class PaymentFragment : Fragment(R.layout.fragment_payment) {

    private val bind by viewBinding(FragmentPaymentBinding::bind)

    private var flowController: PaymentSheet.FlowController? = null
    private var paymentData: PaymentData? = null

    private var onStripeReady: () -> Unit = {}
    private var onSelectedOption: (PaymentOption?) -> Unit = {}
    private var onPaymentCompleted: () -> Unit = {}
    private var onPaymentError: (String) -> Unit = {}
    private var onPaymentCanceled: () -> Unit = {}

    /**
     * Null until the controller is configured and an option is chosen or already saved.
     */
    fun getCurrentPaymentOption(): PaymentOption? = flowController?.getPaymentOption()

    fun setupTokens(data: PaymentData) {
        paymentData = data
    }

    fun setOnStripeReady(action: () -> Unit) {
        onStripeReady = action
    }

    fun setOnSelectedOption(action: (PaymentOption?) -> Unit) {
        onSelectedOption = action
    }

    fun setOnPaymentCompleted(action: () -> Unit) {
        onPaymentCompleted = action
    }

    fun setOnPaymentError(action: (String) -> Unit) {
        onPaymentError = action
    }

    fun setOnPaymentCanceled(action: () -> Unit) {
        onPaymentCanceled = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The controller registers its result launchers, so it must be created in onCreate.
        flowController = PaymentSheet.FlowController.create(
            this,
            PaymentOptionCallback { option -> onSelectedOption(option) },
            PaymentSheetResultCallback { result -> onPaymentResult(result) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    fun showPaymentOptions() {
        flowController?.presentPaymentOptions()
    }

    fun confirmPayment() {
        flowController?.confirm()
    }

    private fun configure() {
        // Without a payment intent there is nothing to configure and the host is never told ready.
        val data = paymentData ?: return
        val clientSecret = data.clientSecret ?: return
        data.publishableKey?.let { PaymentConfiguration.init(requireContext(), it) }

        val customerId = data.customerId
        val ephemeralKey = data.ephemeralKey
        val configuration = PaymentSheet.Configuration(
            merchantDisplayName = requireContext().applicationInfo
                .loadLabel(requireContext().packageManager).toString(),
            customer = if (customerId != null && ephemeralKey != null)
                PaymentSheet.CustomerConfiguration(customerId, ephemeralKey)
            else null
        )

        bind.progressBar.isVisible = true
        flowController?.configureWithPaymentIntent(clientSecret, configuration) { success, error ->
            // The view may be gone when the callback arrives late.
            if (view != null) bind.progressBar.isVisible = false
            if (success) onStripeReady()
            else onPaymentError(error?.message ?: error?.toString().orEmpty())
        }
    }

    private fun onPaymentResult(result: PaymentSheetResult) {
        when (result) {
            is PaymentSheetResult.Completed -> onPaymentCompleted()
            is PaymentSheetResult.Canceled -> onPaymentCanceled()
            is PaymentSheetResult.Failed -> onPaymentError(
                result.error.message ?: result.error.toString()
            )
        }
    }
}
