/*
 * A bottom-sheet dialog asks the user to confirm emptying the cart. The "empty basket" button
 * passes true to postResult under RESULT_ORDER_REMOVED and closes the sheet, while cancel only
 * closes it. onCreateView inflates the layout, and onViewCreated then wires both buttons through
 * the view binding. onCreateDialog builds the dialog with the style from getTheme and expands it
 * fully once it appears.
 */
package com.bravenia.client.product.cart.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentClearOrderDialogBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.postResult

class ClearOrderDialogFragment: BottomSheetDialogFragment() {
    companion object {
        /**
         * Key under which the confirmation value true is passed to postResult.
         */
        const val RESULT_ORDER_REMOVED = "ORDER_REMOVED"
        const val TAG = "ClearOrderDialogFragment"
    }

    private val bind by viewBinding(FragmentClearOrderDialogBinding::bind)

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).also {
            // Show the sheet fully expanded on a transparent container
            it.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                // This is the Material sheet container, and it can be null, hence the safe calls.
                // Clearing its background lets the layout's own background show instead.
                val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheetInternal?.setBackgroundResource(android.R.color.transparent)
                bottomSheetInternal?.let {
                    val bs = BottomSheetBehavior.from(it)
                    // Forcing the expanded state on show keeps the sheet from opening at its
                    // collapsed peek height.
                    bs.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        bind.run {
            emptyBasket.setOnClickListener {
                // The result is posted before dismiss, while the fragment is still attached.
                postResult(RESULT_ORDER_REMOVED, true)
                this@ClearOrderDialogFragment.dismiss()
            }
            // Cancel posts no result.
            cancel.setOnClickListener {
                this@ClearOrderDialogFragment.dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToRoot leaves the fragment machinery to add the view itself.
        return FragmentClearOrderDialogBinding.inflate(inflater, container, false).root
    }

}
