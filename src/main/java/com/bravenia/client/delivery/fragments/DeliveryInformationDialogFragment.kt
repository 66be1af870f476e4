/*
 * Shows a static information sheet about courier delivery. onCreateView inflates the layout, and
 * onCreateDialog opens the sheet expanded with a transparent container. onViewCreated makes the
 * top line dismiss it. Nothing is read from arguments and no result is posted.
 */
package com.bravenia.client.delivery.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentDeliveryInformationDialogBinding
import com.bravenia.core.delegate.viewBinding

/**
 * Explains how courier delivery works. The texts come from the layout.
 */
class DeliveryInformationDialogFragment : BottomSheetDialogFragment() {

    /**
     * Bound from the view returned by onCreateView and read only in onViewCreated.
     */
    private val bind by viewBinding(FragmentDeliveryInformationDialogBinding::bind)

    companion object {
        const val TAG = "DeliveryInformationDialogFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDeliveryInformationDialogBinding.inflate(inflater, container, false).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On every show, the material sheet container, when present, loses its background and is
        // set expanded, so the sheet opens at full height rather than collapsed.
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { dialog ->
                (dialog as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                        setBackgroundResource(android.R.color.transparent)
                        BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
                    }
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top line is the only control wired here; tapping it dismisses.
        bind.topLine.setOnClickListener { dismiss() }
    }
}
