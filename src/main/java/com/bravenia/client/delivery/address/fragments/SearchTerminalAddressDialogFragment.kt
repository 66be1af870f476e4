/*
 * Shows a nearly full-height bottom sheet where the user searches parcel machines and picks one.
 * On view creation it binds the view model's loading and parcel machine flows to the progress bar
 * and list adapter, then requests the full list and filters it as the user types. Tapping a row
 * posts that parcel machine with postResult under RESULT_TERMINAL_ADDRESS and dismisses the sheet.
 * The pin button instead navigates to the map screen by one of two actions, chosen by isFirstStep.
 * The address passed in marks the preselected row, and the list scrolls to that row once it
 * arrives.
 */
package com.bravenia.client.delivery.address.fragments

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSearchTerminalAddressDialogBinding
import com.bravenia.client.delivery.address.adapters.SearchTerminalAddressAdapter
import com.bravenia.client.delivery.address.viewmodel.SearchTerminalAddressViewModel
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.address.ParcelMachine
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.launch
import com.bravenia.core.ext.postResult
import com.bravenia.core.ext.showKeyboard
import com.bravenia.core.ext.textChanges
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchTerminalAddressDialogFragment : BottomSheetDialogFragment() {

    internal val bind by viewBinding(FragmentSearchTerminalAddressDialogBinding::bind)

    private val viewModel: SearchTerminalAddressViewModel by viewModel()

    /**
     * Read lazily from the arguments. It is null when the key is missing or holds something other
     * than an Address, and then setupParcelMachineList skips the scroll to the preselected row.
     */
    internal val selectedAddress: Address? by lazy {
        arguments?.get(EXTRA_SELECTED_ADDRESS) as? Address
    }

    /**
     * Defaults to false when the key is absent, so the pin button then uses the publish order
     * navigation action.
     */
    internal val isFirstStep: Boolean by lazy {
        arguments?.get(EXTRA_ORIGIN_FIRST_STEP) as? Boolean ?: false
    }

    private val adapter by lazy { SearchTerminalAddressAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentSearchTerminalAddressDialogBinding.inflate(inflater, container, false).root

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * On show, the sheet's background is made transparent and its height is set to 95% of the
     * screen. It opens expanded with skipCollapsed, so dragging it down hides it instead of
     * stopping at a collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { d ->
                val bottomSheet =
                    (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundResource(android.R.color.transparent)

                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    setupFullHeight(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupView()
        setupListeners()
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        // Uses the full display height from system resources, not the dialog window. A 2000 px
        // display gives a 1900 px sheet.
        val windowHeight = Resources.getSystem().displayMetrics.heightPixels
        layoutParams.height = (windowHeight * 0.95).toInt()
        bottomSheet.layoutParams = layoutParams
    }

    private fun setupViewModel() {
        collect(viewModel.loading) { bind.progressBar.isVisible = it }
        // Null emissions are ignored, so the previously shown list stays in place.
        collect(viewModel.onParcelMachines) { parcelMachines ->
            parcelMachines?.let { setupParcelMachineList(it) }
        }

        viewModel.fetchAllParcelMachines()
    }

    private fun setupListeners() {
        // Only changes made while the field has focus trigger filtering, so the setText in the row
        // click handler does not refilter. The debounce waits 250 ms after the last change, so
        // typing "abc" quickly sends one filter call with "abc".
        bind.searchEditText.getEditText()
            .textChanges()
            .filter { bind.searchEditText.getEditText().isFocused }
            .debounce(250)
            .onEach { text ->
                text?.let(viewModel::filterParcelMachines)
            }
            .launchIn(lifecycleScope)

        // Clearing the field calls filterParcelMachines with no argument, which relies on its
        // default parameter.
        bind.searchEditText.onTextCleared = {
            viewModel.filterParcelMachines()
        }

        bind.searchEditText.onPinClicked = {
            launch {
                // The action id must match the screen that opened this sheet: the first order step
                // or the publish order screen. Both actions pass a copy of the selected address as
                // PREDEFINED_ADDRESS.
                if (isFirstStep) {
                    findNavController().navigate(
                        R.id.action_placeOrderFirstStepFragment_to_searchTerminalMapFragment,
                        bundleOf("PREDEFINED_ADDRESS" to selectedAddress?.copy())
                    )
                } else {
                    findNavController().navigate(
                        R.id.action_publishOrderFragment_to_searchTerminalMapFragment,
                        bundleOf("PREDEFINED_ADDRESS" to selectedAddress?.copy())
                    )
                }

                // Dismissal waits 500 ms after navigate is called instead of happening at once.
                delay(500)
                dismiss()
            }
        }

        // Focus is cleared before setText, so the focus filter in the text change flow drops this
        // programmatic change.
        adapter.onAutocompleteClick = {
            bind.searchEditText.getEditText().clearFocus()
            bind.searchEditText.setText(it.name)

            postResult(RESULT_TERMINAL_ADDRESS, it)

            hideKeyboard()
            dismiss()
        }

        // Both the cancel button and the top line close the sheet without posting a result.
        bind.cancel.setOnClickListener { dismiss() }
        bind.topLine.setOnClickListener { dismiss() }
    }

    private fun setupView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        bind.addressList.layoutManager = layoutManager
        bind.addressList.adapter = adapter

        adapter.preselectedAddress = selectedAddress

        showKeyboard()
    }

    private fun setupParcelMachineList(parcelMachines: List<ParcelMachine>) {
        adapter.setPlaces(parcelMachines)

        // The scroll is attempted only when an address was passed in and the adapter reports a
        // real position for it.
        if (selectedAddress != null) {
            val itemToScrollPos = adapter.findItemPosition()
            if (itemToScrollPos != RecyclerView.NO_POSITION) {
                launch {
                    // The 200 ms pause gives the RecyclerView time to lay out the new items before
                    // their views are looked up.
                    delay(200)

                    val layoutManager = bind.addressList.layoutManager as LinearLayoutManager

                    val itemToScroll = layoutManager.findViewByPosition(itemToScrollPos)
                    // Scrolls when the row has no laid-out view yet or is only partly visible. A
                    // fully visible row is left where it is.
                    if (itemToScroll == null ||
                        layoutManager.isViewPartiallyVisible(itemToScroll, false, true)
                    ) {
                        bind.addressList.post {
                            // The offset centers the row vertically. A 1000 px list with a 100 px
                            // row gives 450. A row with no view counts as 0 px tall, which gives
                            // 500.
                            val toCenter = (bind.addressList.height - (itemToScroll?.height ?: 0)) / 2
                            layoutManager.scrollToPositionWithOffset(itemToScrollPos, toCenter)
                        }
                    }
                }
            }
        }
    }

    /**
     * The two input keys are read from the fragment arguments, and the output key labels the
     * result posted when a row is picked.
     */
    companion object {
        const val TAG = "SearchTerminalAddressDialogFragment"

        // Input args
        const val EXTRA_SELECTED_ADDRESS = "SELECTED_ADDRESS"
        const val EXTRA_ORIGIN_FIRST_STEP = "ORIGIN_FIRST_STEP"

        // Output args
        const val RESULT_TERMINAL_ADDRESS = "TERMINAL_ADDRESS"
    }
}
