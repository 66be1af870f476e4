/*
 * Shows the category list in a bottom sheet that opens fully expanded and returns the picked
 * category to its caller. Categories come from the view model shared with the host and are pushed
 * into CategoryDialogAdapter as they arrive. Tapping an item posts its id under CATEGORIES_RESULT
 * and closes the sheet. onCreateView inflates the layout and the bind delegate reads from that
 * view, so bind can only be used from onViewCreated onward.
 */
package com.bravenia.client.product.home.fragments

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
import com.bravenia.client.databinding.FragmentCategoriesDialogBinding
import com.bravenia.client.product.home.adapters.CategoryDialogAdapter
import com.bravenia.client.product.home.viewmodel.ProductHomeViewModel
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.postResult
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CategoriesDialogFragment: BottomSheetDialogFragment() {
    companion object{
        /**
         * Key under which the chosen category id is posted for the caller.
         */
        const val CATEGORIES_RESULT = "CATEGORIES_RESULT"
        const val TAG = "CategoriesDialogFragment"
    }
    private val bind: FragmentCategoriesDialogBinding by viewBinding(FragmentCategoriesDialogBinding::bind)
    /**
     * sharedViewModel scopes the view model to the host activity, so this sheet sees the same
     * categories the home screen loaded.
     */
    private val viewModel: ProductHomeViewModel by sharedViewModel()
    private val adapter: CategoryDialogAdapter by lazy { CategoryDialogAdapter() }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentCategoriesDialogBinding.inflate(inflater,container,false).root
    }

    /**
     * theme here comes from the getTheme override, so the dialog gets BottomSheetDialogTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(),theme).apply {
            // The sheet container can only be found once the dialog is shown. Making it
            // transparent lets the layout's own background show, and forcing STATE_EXPANDED skips
            // the half-open peek state.
            setOnShowListener {
                val bottomSheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundResource(android.R.color.transparent)
                bottomSheet?.let { it1 ->
                    BottomSheetBehavior.from(it1).state = BottomSheetBehavior.STATE_EXPANDED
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

    private fun setupListeners() {
        // Tapping the top line or cancel closes the sheet without posting a result.
        bind.topLine.setOnClickListener {
            dismiss()
        }
        bind.cancel.setOnClickListener {
            dismiss()
        }
        adapter.onItemClick = {
            postResult(CATEGORIES_RESULT, it.id)
            dismiss()
        }

    }

    private fun setupViewModel() {
        collect(viewModel.categories){
            // A null value is skipped, so the list keeps whatever it showed last.
            if (it != null) {
                adapter.setup(it)
            }
        }
    }

    private fun setupView(){
        bind.categoriesList.layoutManager = LinearLayoutManager(requireContext())
        bind.categoriesList.adapter = adapter
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
