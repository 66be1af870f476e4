/*
 * Shows a bottom sheet where the user picks a merchant account from a list built from the view
 * model's customer. When the view is created, the fragment links the loading flag to a progress
 * bar, fills the list with the stored selection marked, and installs click handlers. Choosing an
 * item saves it through the view model, posts it under ACCOUNT_RESULT and closes the sheet.
 */
package com.bravenia.client.delivery.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentMerchantsDialogBinding
import com.bravenia.client.delivery.adapter.MerchantsAdapter
import com.bravenia.client.delivery.viewmodel.OrderViewModel
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.postResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class MerchantsDialogFragment : BottomSheetDialogFragment() {

    private val bind by viewBinding(FragmentMerchantsDialogBinding::bind)

    private val viewModel: OrderViewModel by viewModel()

    /**
     * Lazy, so the same adapter instance is attached to the list in setupView and receives the
     * click callback in setupListeners.
     */
    private val adapter by lazy { MerchantsAdapter() }

    companion object {
        const val TAG = "MerchantsDialogFragment"

        const val ACCOUNT_RESULT = "ACCOUNT_RESULT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMerchantsDialogBinding.inflate(inflater, container, false).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
            .apply {
                // Once shown, the standard sheet container is made transparent and forced fully
                // expanded, so the list opens at full height without dragging.
                setOnShowListener { dialog ->
                    (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.apply {
                        setBackgroundResource(android.R.color.transparent)
                        BottomSheetBehavior.from(this).apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                        }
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

    /**
     * Supplies the style that onCreateDialog passes to BottomSheetDialog through the theme
     * property.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private fun setupListeners() {
        // Tapping the top line closes the sheet without choosing an account.
        bind.topLine.setOnClickListener {
            dismiss()
        }
        adapter.onItemClick = {
            viewModel.saveSelectedAccount(it)
            postResult(ACCOUNT_RESULT, it)
            dismiss()
        }
    }

    private fun setupViewModel() {
        collect(viewModel.loading) {
            bind.progressBar.isVisible = it
        }
    }

    private fun setupView() {
        bind.merchantsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MerchantsDialogFragment.adapter
        }
        // If customer() returns null, only the selection is set and the list is not filled.
        adapter.selectedAccount = viewModel.getSelectedMerchantAccountId()
        viewModel.customer()?.let {
            adapter.setup(it)
        }
    }
}
