/*
 * Shows a paged list of product orders and reacts to its loading state. onViewCreated wires the
 * list first, then the click handler, then the view model streams, so the adapter is attached to
 * the list before any paging data is submitted. The progress bar has two sources, the adapter's
 * refresh state and the view model's loading flag, and whichever updates last decides whether it
 * shows. Tapping an order navigates to the order screen and passes its id under "ORDER_ID".
 */
package com.bravenia.client.history.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentOrderHistoryBinding
import com.bravenia.client.history.adapter.OrdersLoadStateAdapter
import com.bravenia.client.history.adapter.ProductOrderListAdapter
import com.bravenia.client.history.viewmodel.ProductOrderViewModel
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.addLoadStateListener
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.launch
import com.bravenia.core.ext.showSnack
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.fragment.app.Fragment

class ProductOrderHistoryFragment : Fragment(R.layout.fragment_order_history) {
    companion object {
        const val TAG = "OrderHistoryFragment"
    }

    private val bind by viewBinding {
        FragmentOrderHistoryBinding.bind(it)
    }

    private val adapter by lazy { ProductOrderListAdapter() }
    private val viewModel: ProductOrderViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupViewModel()
    }

    private fun setupListeners() {
        adapter.onClick = {
            findNavController().navigate(
                R.id.action_historyPagerFragment_to_productOrderFragment,
                bundleOf("ORDER_ID" to it)
            )
        }

    }

    private fun setupViews() {
        val manager = LinearLayoutManager(requireContext())
        bind.orderList.layoutManager = manager
        // withLoadStateFooter passes the append load state to OrdersLoadStateAdapter, which is
        // shown as a row below the last order, while the listener below handles full refreshes.
        bind.orderList.adapter = adapter.withLoadStateFooter(OrdersLoadStateAdapter())
        adapter.addLoadStateListener(viewLifecycleOwner) { loadState ->
            showLoading(loadState.refresh is LoadState.Loading)
            // The empty view appears only when the first load finished, paging reports no further
            // pages and the adapter holds zero rows; a refresh returning an empty last page shows
            // it, while a pending append keeps it hidden.
            bind.emptyList.isVisible =
                (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && adapter.itemCount < 1)

            if (loadState.source.refresh is LoadState.Error) {
                launch {
                    bind.errorScreen.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupViewModel() {
        collect(viewModel.onOrderHistory) { data ->
            launch {
                // submitData is a suspending Paging call, so it runs in a coroutine rather than
                // directly in the collector.
                adapter.submitData(data)
            }
        }

        collect(viewModel.error) { error ->
            showSnack(error)
        }

        collect(viewModel.loading) { loading ->
            showLoading(loading)
        }
    }

    private fun showLoading(loading: Boolean) {
        bind.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

}
