/*
 * Runs a product search screen in which one adapter shows popular categories, recent searches and
 * matching sellers. The fragment passes input from the search field and the adapter callbacks to a
 * shared view model, then puts the results back into the adapter. On view creation, setupView,
 * setupListeners and setupViewModel run in that order, so the recycler has its adapter before any
 * flow emits. Typing or picking a category starts a seller search, and the sellers flow then fills
 * the list or shows the empty view.
 */
package com.bravenia.client.product.search.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSearchProductBinding
import com.bravenia.client.product.search.adapters.SearchAdapter
import com.bravenia.client.product.search.viewmodel.SearchViewModel
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.launch
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.showSnack
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchProductFragment : Fragment(R.layout.fragment_search_product) {

    /**
     * Activity-scoped, so the selected category and results outlive this fragment's view.
     */
    private val viewModel by sharedViewModel<SearchViewModel>()

    private val bind by viewBinding(FragmentSearchProductBinding::bind)

    internal val adapter by lazy { SearchAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupListeners()
        setupViewModel()
    }

    private fun setupView() {
        bind.recycler.layoutManager = LinearLayoutManager(requireContext())
        bind.recycler.adapter = adapter
        // Restores a category chosen before the view was recreated.
        viewModel.selectedCategory?.let { ui ->
            adapter.setSelectedCategory(category = ui)
        }
    }

    /**
     * Clears the shared view model's search data, since that view model outlives this fragment.
     */
    override fun onDestroy() {
        viewModel.clearData()
        super.onDestroy()
    }

    private fun setupListeners() {
        bind.cancel.setOnClickListener { onBackPressed() }

        adapter.apply {
            // The category is stored on the view model before the search, which is started without
            // input.
            onCategorySelected = { category ->
                category?.serverName?.let { bind.searchEditText.setText(it) }
                viewModel.selectedCategory = category
                viewModel.searchForSellers()
            }
            onCategoryRemoved = {
                viewModel.selectedCategory = null
                bind.searchEditText.setText(null)
                showEmptyList(false)
            }
            // The current field text is saved as a recent search before navigating with the seller
            // id under EXTRA_SELLER_ID.
            onSellerClick = {
                viewModel.saveRecentSearch(bind.searchEditText.getText())
                findNavController().navigate(
                    R.id.action_searchProductFragment_to_sellerFragment,
                    bundleOf("EXTRA_SELLER_ID" to it.id)
                )
            }
            // Focus is cleared before the text is set, so onTextChanged handles this text as
            // unfocused input.
            onSelectedRecentSearch = {
                hideKeyboard()
                bind.searchEditText.getEditText().clearFocus()
                bind.searchEditText.setText(it)
                viewModel.searchForSellers(input = it)
            }
            resetRecentSearches = {
                viewModel.resetRecentSearch()
                adapter.setupRecentSearches(recentSearches = listOf())
            }
        }

        // Each focus change reloads recent searches, then redraws the whole list on a later frame
        // through post, after the adapter's flags are set.
        bind.searchEditText.onFocusChanged = { focus ->
            adapter.isFocused = focus
            adapter.setupRecentSearches(recentSearches = viewModel.getRecentSearches())
            hideKeyboard()
            bind.recycler.post {
                adapter.notifyDataSetChanged()
            }
        }

        // Typing "s" with focus clears any category and searches for "s". Non-empty text set while
        // unfocused keeps the category, and if one is set, no text search runs.
        bind.searchEditText.onTextChanged = { text ->
            if (bind.searchEditText.getEditText().isFocused
                || (!bind.searchEditText.getEditText().isFocused && text.isEmpty())) {
                viewModel.selectedCategory = null
                adapter.setSelectedCategory(category = null)
            }
            adapter.isTyped = text.isNotEmpty()

            if (text.isEmpty()) {
                viewModel.selectedCategory = null
                adapter.setSelectedCategory(category = null)
                adapter.setupRecentSearches(recentSearches = viewModel.getRecentSearches())
                showEmptyList(false)
            }

            if (viewModel.selectedCategory == null && text.isNotEmpty()) {
                viewModel.searchForSellers(input = text)
            }
            bind.currentSearch.text = bind.searchEditText.getText()
        }
    }

    private fun setupViewModel() {
        // Null emissions are skipped.
        collect(viewModel.popularCategories) { categories ->
            categories?.let {
                launch {
                    adapter.setupCategories(categories = it)
                }
            }
        }
        collect(viewModel.sellers) {
            it?.let {
                // An empty result shows the empty-list view; a null emission changes nothing.
                showEmptyList(it.isEmpty())
                adapter.setItems(sellers = it)
            }
        }
        collect(viewModel.error) { showSnack(it) }
        // The categories request starts only after all three collectors are attached.
        viewModel.getCategories()
    }

    private fun showEmptyList(show: Boolean) {
        bind.emptyList.visibility = if(show) View.VISIBLE else View.GONE
    }

}
