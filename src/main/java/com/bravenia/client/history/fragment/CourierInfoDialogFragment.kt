/*
 * Shows a bottom sheet with a courier's first name and one action button, driven by two fragment
 * arguments that are read lazily: a Courier and an order-finished flag. onCreateDialog makes the
 * sheet container transparent once it is shown. onViewCreated wires the listeners, fills in the
 * view and expands the sheet. When the flag is true the button opens a help link; otherwise it
 * opens the dialer with the courier's phone number.
 */
package com.bravenia.client.history.fragment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentCourierInfoBinding
import com.bravenia.core.data.model.Courier
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.showSnack

class CourierInfoDialogFragment : BottomSheetDialogFragment() {

    private val bind by viewBinding(FragmentCourierInfoBinding::bind)

    /**
     * Each value is null when its argument is missing or holds another type. A null flag is
     * treated the same as false.
     */
    private val courierInfo by lazy { arguments?.get(EXTRA_COURIER_INFO) as? Courier }
    private val isOrderFinished by lazy { arguments?.get(EXTRA_IS_ORDER_FINISHED) as? Boolean }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_courier_info, container, false)
        return view.rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dd = super.onCreateDialog(savedInstanceState)
        // The container lookup runs on show, when the sheet's internal view exists. Making it
        // transparent leaves only the inflated layout's own background drawn.
        dd.setOnShowListener {
            val bottomSheetInternal =
                dd.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheetInternal.setBackgroundResource(android.R.color.transparent)
        }
        return dd
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and text are set first, and then the sheet is forced to the expanded state so
        // it opens at full height.
        setupListeners()
        setupView()

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupListeners() {
        bind.closeButton.setOnClickListener { dismiss() }
        bind.topLine.setOnClickListener { dismiss() }

        bind.callCourierButton.setOnClickListener {
            // The button label chosen in setupView and this branch both test isOrderFinished ==
            // true, so they always agree. A courier without a phone makes the tap do nothing.
            if (isOrderFinished == true) openHelp()
            else courierInfo?.phone?.let { phoneCall(it) }
        }
    }

    private fun setupView() {
        courierInfo?.firstName?.let {
            bind.courierName.text = it
        }
        bind.callCourierButton.setText(getString(
            if (isOrderFinished == true) R.string.get_help
            else R.string.call_courier
        ))
    }

    private fun phoneCall(phone: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call. If
            // no app handles the intent, a snackbar shows no_sim_card.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (e: ActivityNotFoundException) {
            showSnack(R.string.no_sim_card)
        }
    }

    private fun openHelp() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/10000000000"))
        startActivity(browserIntent)
    }

    companion object {

        /**
         * Callers must put the Courier and the Boolean under these keys in the arguments bundle
         * for the lazy reads to find them.
         */
        const val EXTRA_COURIER_INFO = "COURIER_INFO"
        const val EXTRA_IS_ORDER_FINISHED = "IS_ORDER_FINISHED"
        const val TAG = "CourierInfoDialogFragment"
    }
}
