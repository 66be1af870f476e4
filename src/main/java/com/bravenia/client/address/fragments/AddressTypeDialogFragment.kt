/*
 * Presents the address types from UserAddressViewModel in an expanded bottom sheet and returns the
 * one the user taps. onViewCreated first runs setupView, which installs the adapter and gives it
 * the preselected type and the list of types. It then runs setupListeners, which makes a row tap
 * post the type and dismiss the sheet.
 */
package com.bravenia.client.address.fragments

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
import com.bravenia.client.address.adapter.AddressTypeAdapter
import com.bravenia.client.address.viewmodel.UserAddressViewModel
import com.bravenia.client.databinding.FragmentAddressTypeDialogBinding
import com.bravenia.core.data.model.address.UserAddressType
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.postResult
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lets the user pick the type of a saved address. The chosen type is posted under
 * ADDRESS_TYPE_RESULT.
 */
class AddressTypeDialogFragment : BottomSheetDialogFragment() {

    /**
     * Reads the fragment's view with FragmentAddressTypeDialogBinding.bind; it is used only from
     * onViewCreated on, once onCreateView has returned the root.
     */
    private val bind by viewBinding(FragmentAddressTypeDialogBinding::bind)

    private val viewModel: UserAddressViewModel by viewModel()

    private val adapter by lazy { AddressTypeAdapter() }

    /**
     * Read once from the arguments; null when there are no arguments, the key is absent, or the
     * stored value is not a UserAddressType.
     */
    private val selectedType by lazy { arguments?.get(EXTRA_SELECTED_TYPE) as? UserAddressType }

    companion object {
        const val TAG = "AddressTypeDialogFragment"
        const val EXTRA_SELECTED_TYPE = "EXTRA_SELECTED_TYPE"
        const val ADDRESS_TYPE_RESULT = "ADDRESS_TYPE_RESULT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentAddressTypeDialogBinding.inflate(inflater, container, false).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the sheet with the theme from getTheme. On each show it finds the material sheet
        // container and, if present, clears its background and sets it expanded, so the sheet
        // opens at full height rather than collapsed.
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
        // A null selection is passed to the adapter as is.
        adapter.selectedType = selectedType
        adapter.setup(viewModel.addressTypes)
    }

    private fun setupListeners() {
        bind.topLine.setOnClickListener { dismiss() }
        // The result is posted before dismiss and only from a row tap, so closing by the top line
        // posts nothing.
        adapter.onItemClick = {
            postResult(ADDRESS_TYPE_RESULT, it)
            dismiss()
        }
    }
}
