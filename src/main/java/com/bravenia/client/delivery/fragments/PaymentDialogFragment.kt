/*
 * Shows a bottom sheet that hosts a child payment fragment and mirrors that fragment's state in
 * its own views. setupView creates the child, passes it the payment data from the arguments and
 * commits it into the stripe container. setupListeners then registers callbacks on that same
 * child, so setupView must run first. Until the child reports ready, only the progress bar shows.
 * After that, the pay button opens option selection or confirms payment, and completion navigates
 * onward and closes the sheet.
 */
package com.bravenia.client.delivery.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentPaymentDialogBinding
import com.bravenia.client.payment.PaymentFragment
import com.bravenia.core.data.model.payment.PaymentData
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.isDarkModeEnabled
import com.stripe.android.paymentsheet.model.PaymentOption
import org.koin.android.ext.android.inject

class PaymentDialogFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until setupView runs. Every use goes through ?., so calls made before then do
     * nothing.
     */
    private var stripeFragment: PaymentFragment? = null
    private val bind by viewBinding(FragmentPaymentDialogBinding::bind)
    /**
     * Resolved lazily on first use. If the arguments are missing or the value is not a
     * PaymentData, this is null and the child gets no tokens.
     */
    private val paymentData by lazy { arguments?.get(EXTRA_PAYMENT_DATA) as? PaymentData }

    private val dataStore: PrefsDataStore by inject()

    companion object {
        const val TAG = "PaymentDialogFragment"
        const val EXTRA_PAYMENT_DATA = "PAYMENT_DATA"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaymentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Passing theme uses the getTheme override below, so the dialog gets BottomSheetDialogTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet =
            BottomSheetDialog(requireContext(), theme)
        // Show the sheet fully expanded on a transparent background
        bottomSheet.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // This shadows the outer bottomSheet; it is the sheet's container view found by the
            // Material id. If it is not found, the background and state stay unchanged.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).state =
                    BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView must come first, because it creates stripeFragment and the listeners below
        // attach to it.
        setupView()
        setupListeners()
    }

    private fun setupListeners() {
        bind.topLine.setOnClickListener {
            dismiss()
        }
        // Called once the child is ready. It reveals the payment views and fills them from
        // whatever option is already selected, which may be none.
        stripeFragment?.setOnStripeReady {
            bind.progressBar.visibility = View.GONE
            bind.paymentContainer.visibility = View.VISIBLE
            bind.paymentInfoContainer.visibility = View.VISIBLE
            setupPaymentMethod(stripeFragment?.getCurrentPaymentOption())
        }
        stripeFragment?.setOnSelectedOption {
            setupPaymentMethod(it)
        }
        // Navigation happens before dismiss, while this fragment is still attached and can find
        // its NavController.
        stripeFragment?.setOnPaymentCompleted {
            bind.payButton.showLoading(false)
            findNavController().navigate(R.id.action_publishOrderFragment_to_successFragment)
            dismiss()
        }
        stripeFragment?.setOnPaymentError {
            showMessage(it)
            bind.payButton.showLoading(false)
        }
        stripeFragment?.setOnPaymentCanceled {
            showMessage(getString(R.string.payment_was_cancelled))
            bind.payButton.showLoading(false)
        }
        // With no option chosen, a tap opens the option picker instead of paying. The loading
        // state starts only when payment is confirmed, and the completed, error and cancel
        // callbacks each clear it.
        bind.payButton.setOnClickListener {
            if (stripeFragment?.getCurrentPaymentOption() == null) {
                stripeFragment?.showPaymentOptions()
            } else {
                bind.payButton.showLoading(true)
                stripeFragment?.confirmPayment()
            }
        }
        bind.paymentContainer.setOnClickListener {
            stripeFragment?.showPaymentOptions()
        }
    }

    private fun setupView() {
        // A new child is made on each view creation. Using replace keeps at most one child in the
        // container.
        stripeFragment = PaymentFragment()
        paymentData?.let { stripeFragment?.setupTokens(it) }
        stripeFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.stripeContainer, it)
                .commit()
        }
    }

    /**
     * Switches the row between showing the chosen option and an "add payment method" prompt.
     */
    private fun setupPaymentMethod(paymentOption: PaymentOption?) {
        if (paymentOption != null) {
            bind.cardNumber.text = paymentOption.label
            bind.description.text = getString(R.string.already_set_payment_method)
            bind.changeCard.text = getString(R.string.change)
            // The tint applies only in dark mode. It is cleared otherwise because a previous call
            // may have left a filter on the same view.
            if (dataStore.isDarkModeEnabled()) {
                bind.paymentIcon.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_text
                    )
                )
            } else {
                bind.paymentIcon.clearColorFilter()
            }
            Glide.with(this)
                .load(paymentOption.icon())
                .into(bind.paymentIcon)
            bind.changeCard.visibility = View.VISIBLE
            bind.forwardIcon.visibility = View.GONE
        } else {
            bind.description.text = getString(R.string.set_payment_method)
            bind.cardNumber.text = getString(R.string.add_payment_method)
            bind.changeCard.visibility = View.GONE
            bind.forwardIcon.visibility = View.VISIBLE
            // This replaces any icon Glide loaded for an earlier option.
            bind.paymentIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_add_payment
                )
            )
        }
    }

    private fun showMessage(message: String) {
        // The snackbar is anchored to a view inside the sheet, so it appears within the dialog.
        Snackbar.make(bind.snackBarAnchor, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
