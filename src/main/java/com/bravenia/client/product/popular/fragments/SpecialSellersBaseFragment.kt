/*
 * Shows a paged list of sellers, either discount or popular, chosen by the sellerType passed to
 * the sealed subclass constructor. onViewCreated sets up the view first, then click handling, then
 * the view model subscriptions, so the adapter is attached before data arrives. The toolbar title,
 * the navigation action and the Paging stream fed to the adapter all branch on sellerType. The
 * view model comes from Koin's sharedViewModel, so its seller and error flows are shared with
 * other fragments of the same activity.
 */
package com.bravenia.client.product.popular.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSpecialSellersBaseBinding
import com.bravenia.client.product.common.adapter.TradingPointsLoadStateAdapter
import com.bravenia.client.product.home.viewmodel.ProductHomeViewModel
import com.bravenia.client.product.popular.adapters.SpecialSellersAdapter
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.addLoadStateListener
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.launch
import com.bravenia.core.ext.onBackPressed
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

sealed class SpecialSellersBaseFragment(private val sellerType: SellerType) : Fragment(R.layout.fragment_special_sellers_base) {

    internal val viewModel: ProductHomeViewModel by sharedViewModel()

    private val bind by viewBinding(FragmentSpecialSellersBaseBinding::bind)

    /**
     * Lazy, so setupView, setupListeners and setupViewModel all work on one adapter instance.
     */
    internal val adapter: SpecialSellersAdapter by lazy { SpecialSellersAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupListeners()
        setupViewModel()
    }

    private fun setupView() {
        val toolbarTitle = getString(if (sellerType == SellerType.DISCOUNTS) R.string.discounts else R.string.most_popular)
        bind.wrapper.setupTitle(toolbarTitle)

        // The empty view shows only when refresh has finished, append reached its end and no items
        // exist, for example a completed first load that returned zero sellers.
        adapter.addLoadStateListener(viewLifecycleOwner) { loadStates ->
            bind.emptyList.isVisible =
                (loadStates.source.refresh is LoadState.NotLoading &&
                        loadStates.append.endOfPaginationReached &&
                        adapter.itemCount < 1)

            // A refresh error is passed to the view model from a coroutine, since handleError is
            // called inside launch.
            if (loadStates.source.refresh is LoadState.Error) {
                launch {
                    viewModel.handleError((loadStates.source.refresh as LoadState.Error).error)
                }
            }
        }

        val layoutManager = LinearLayoutManager(requireContext())
        bind.sellersList.layoutManager = layoutManager
        // The footer wraps the adapter, so append loading and errors appear below the last seller.
        bind.sellersList.adapter = adapter.withLoadStateFooter(
            footer = TradingPointsLoadStateAdapter()
        )
    }

    private fun setupListeners() {
        bind.wrapper.onBackPressed = { onBackPressed() }
        // The clicked seller's id goes under "EXTRA_SELLER_ID". Any sellerType other than these
        // two ignores the click.
        adapter.onItemClick = {
            when (sellerType) {
                SellerType.DISCOUNTS -> {
                    findNavController().navigate(
                        R.id.action_discountSellersFragment_to_sellerFragment,
                        bundleOf("EXTRA_SELLER_ID" to it.id)
                    )
                }
                SellerType.POPULAR -> {
                    findNavController().navigate(
                        R.id.action_popularSellersFragment_to_sellerFragment,
                        bundleOf("EXTRA_SELLER_ID" to it.id)
                    )
                }
                else -> {
                }
            }
        }
    }

    private fun setupViewModel() {
        // Only the stream matching sellerType is collected. submitData runs inside launch because
        // it suspends.
        if (sellerType == SellerType.DISCOUNTS) {
            collect(viewModel.discountSellers) {
                launch { adapter.submitData(it) }
            }
        }
        if (sellerType == SellerType.POPULAR) {
            collect(viewModel.popularSellers) {
                launch { adapter.submitData(it) }
            }
        }

        // Any error emission shows the error screen, and this code never hides it again.
        collect(viewModel.error) {
            bind.errorScreen.visibility = View.VISIBLE
        }
    }
}
