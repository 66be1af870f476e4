/*
 * Shows the delivery types passed in the arguments as a list in an expanded bottom sheet and
 * returns the tapped one. onViewCreated runs setupView, which installs the adapter and gives it
 * the preselected type and the list. It then runs setupListeners, which makes a row tap post the
 * type and dismiss. The top line dismisses without a result.
 */
package com.bravenia.client.delivery.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentDeliveryTypeDialogBinding
import com.bravenia.client.delivery.adapter.DeliveryTypeAdapter
import com.bravenia.core.data.model.DeliveryTypes
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.postResult

/**
 * Lists the delivery types available for the order. The chosen type is posted under
 * DELIVERY_TYPE_RESULT.
 */
class DeliveryTypeDialogFragment : BottomSheetDialogFragment() {

    private val bind by viewBinding(FragmentDeliveryTypeDialogBinding::bind)

    private val adapter by lazy { DeliveryTypeAdapter() }

    /**
     * Null when arguments are missing or hold no DeliveryTypes under the key; setupView then
     * leaves the adapter's own selection untouched.
     */
    private val selectedType by lazy { arguments?.get(EXTRA_SELECTED_TYPE) as? DeliveryTypes }

    /**
     * Keeps only the DeliveryTypes elements of the argument list. It yields an empty list when
     * there are no arguments, no value under the key, or a value that is not a List. For example,
     * a list of two types and one string gives the two types.
     */
    private val availableTypes by lazy {
        (arguments?.get(EXTRA_AVAILABLE_TYPES) as? List<*>)?.filterIsInstance<DeliveryTypes>().orEmpty()
    }

    companion object {
        const val TAG = "DeliveryTypeDialogFragment"
        const val EXTRA_SELECTED_TYPE = "EXTRA_SELECTED_TYPE"
        const val EXTRA_AVAILABLE_TYPES = "EXTRA_AVAILABLE_TYPES"
        const val DELIVERY_TYPE_RESULT = "DELIVERY_TYPE_RESULT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDeliveryTypeDialogBinding.inflate(inflater, container, false).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On each show, finds the material sheet container and, if present, makes it transparent
        // and expanded instead of the collapsed state.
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
        setupView()
        setupListeners()
    }

    private fun setupView() {
        bind.deliveryTypesList.layoutManager = LinearLayoutManager(requireContext())
        bind.deliveryTypesList.adapter = adapter
        // Assigned only when non-null, so a missing argument keeps whatever selection the adapter
        // already has.
        selectedType?.let { adapter.selectedType = it }
        adapter.setup(availableTypes)
    }

    private fun setupListeners() {
        bind.topLine.setOnClickListener { dismiss() }
        // Posting happens before dismiss, and only from a row tap.
        adapter.onItemClick = {
            postResult(DELIVERY_TYPE_RESULT, it)
            dismiss()
        }
    }
}
