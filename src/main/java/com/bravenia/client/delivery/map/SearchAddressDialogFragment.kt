/*
 * Shows a bottom sheet where the user searches for a delivery address and picks one. Typed text is
 * filtered and debounced, then sent to MapViewModel for predictions. Predictions, saved addresses,
 * loading state and errors flow back into the list, the progress bar and a snackbar. Tapping a row
 * fetches that place; once a non-null place arrives, it is posted under RESULT_PICKED_ADDRESS and
 * the sheet closes.
 */
package com.bravenia.client.delivery.map

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSearchAddressDialogBinding
import com.bravenia.client.delivery.adapter.PlaceAutocompleteAdapter
import com.bravenia.client.delivery.map.viewmodel.MapViewModel
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.postResult
import com.bravenia.core.ext.showKeyboard
import com.bravenia.core.ext.textChanges
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchAddressDialogFragment : BottomSheetDialogFragment() {

    internal val bind by viewBinding(FragmentSearchAddressDialogBinding::bind)
    private val viewModel: MapViewModel by viewModel()
    private val adapter by lazy { PlaceAutocompleteAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentSearchAddressDialogBinding.inflate(inflater, container, false).root

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The listener runs after the dialog is shown, when the Material sheet container exists
        // and can be found and resized.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)

            bottomSheet?.let { view ->
                val behavior = BottomSheetBehavior.from(view)

                setupFullHeight(view)

                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                // With collapse skipped, dragging the sheet down hides it instead of stopping at a
                // collapsed height.
                behavior.skipCollapsed = true
            }

        }
        return dialog
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupView()
        setupListeners()
    }

    private fun setupFullHeight(view: View) {
        val layoutParams = view.layoutParams
        // Takes 60% of the whole display height, e.g. 2000 px gives 1200 px, not a share of the
        // fragment's container.
        val windowHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.6).toInt()
        layoutParams.height = windowHeight
        view.layoutParams = layoutParams
    }

    /**
     * Binds each view model stream to its view, then requests saved addresses; an error without a
     * message falls back to fixed text.
     */
    private fun setupViewModel() = with(viewModel) {
        collect(loading) {
            bind.progressBar.isVisible = it
        }
        collect(onPredictions) {
            adapter.setPlaces(it)
        }
        collect(onSavedAddress) {
            adapter.setSavedPlaces(it)
        }
        collect(error) {
            showMessage(it.message ?: "Cannot found addresses")
        }
        collect(onPlace) {
            // A null place is skipped, so only a resolved place closes the sheet.
            it ?: return@collect
            postResult(RESULT_PICKED_ADDRESS, it)
            dismiss()
        }
        getSavedAddresses()
    }

    private fun setupListeners() {
        // Needs at least three non-blank characters and a focused field, so "ab" is ignored and
        // "abc" passes. Debounce sends only text left unchanged for 250 ms.
        bind.searchEditText.getEditText().textChanges()
            .filter { !it.isNullOrBlank() && it.length > 2 && bind.searchEditText.getEditText().isFocused }
            .debounce(250L)
            .onEach { it?.let { text -> viewModel.getPredictions(text) } }
            .launchIn(lifecycleScope)

        // Clearing the field drops predictions and shows the saved addresses the view model
        // currently holds.
        bind.searchEditText.onTextCleared = {
            adapter.clearItems()
            adapter.setSavedPlaces(viewModel.onSavedAddress.value)
        }

        // Focus is cleared before setText so the focus check in the text filter rejects this
        // programmatic change and starts no new search.
        adapter.onClick = {
            bind.searchEditText.getEditText().clearFocus()
            bind.searchEditText.setText(it)
            viewModel.fetchPlace(it)
            hideKeyboard()
        }

        bind.topLine.setOnClickListener {
            hideKeyboard()
            dismiss()
        }
    }

    private fun setupView() {
        bind.addressList.layoutManager = LinearLayoutManager(requireContext())
        bind.addressList.adapter = adapter
        // Focuses the search field and opens the keyboard so typing can start at once.
        bind.searchEditText.getEditText().requestFocus()
        showKeyboard()
    }

    private fun showMessage(text: String) = Snackbar.make(
        bind.snackBarAnchor,
        text,
        Snackbar.LENGTH_SHORT
    ).show()

    companion object {
        // Key under which the picked place is posted to the caller.
        const val RESULT_PICKED_ADDRESS = "PICKED_ADDRESS"
        const val TAG = "SearchAddressDialogFragment"
    }
}
