/*
 * Shows the user's past orders as a paged list and routes taps on them elsewhere. Paged data flows
 * from the view model into the adapter, and the adapter's load states drive the progress bar, the
 * empty-list view and the error screen. Tapping an order opens its details with the order id. The
 * repeat action rebuilds an order request from a past order and opens the first order-placement
 * step with it.
 */
package com.bravenia.client.history.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentOrderHistoryBinding
import com.bravenia.client.history.adapter.OrderListAdapter
import com.bravenia.client.history.adapter.OrdersLoadStateAdapter
import com.bravenia.client.history.viewmodel.OrdersHistoryViewModel
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.DeliveryTypes
import com.bravenia.core.data.model.OrderRequest
import com.bravenia.core.data.model.RoutesTypes
import com.bravenia.core.data.model.toUserAddress
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.addLoadStateListener
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.launch
import com.bravenia.core.ext.showSnack

class OrderHistoryFragment : Fragment(R.layout.fragment_order_history) {
    private val bind by viewBinding(FragmentOrderHistoryBinding::bind)
    internal val adapter by lazy {
        OrderListAdapter()
    }
    private val viewModel: OrdersHistoryViewModel by viewModels()

    /**
     * Views are set up first so the list has its adapter before the click callbacks and data
     * collectors are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupViewModel()
    }

    private fun setupListeners() {
        adapter.onClick = {
            findNavController().navigate(R.id.action_historyPagerFragment_to_orderDetailsFragment,
                bundleOf(EXTRA_ORDER_ID to it))
        }
        // Copies the past order's fields into a fresh request; the trading point id travels as a
        // separate bundle entry next to it.
        adapter.onRepeatClick = {
            val orderRequest = OrderRequest()
            val type = RoutesTypes.getRouteType(it.type)
            val destinations: ArrayList<Address> = arrayListOf()

            val isRoundTripe = it.isRoundTripe

            orderRequest.category = it.category
            orderRequest.parcelSize = it.parcelSize
            orderRequest.isRoundTrip = it.isRoundTripe
            orderRequest.type = type
            orderRequest.deliveryType = DeliveryTypes.getDeliveryType(it.realType)
            orderRequest.origin = it.origin?.toUserAddress()
            if (isRoundTripe) {
                // A round trip only carries its first destination over
                it.destinations?.get(0)?.toUserAddress()
                    ?.let { it1 -> destinations.add(it1) }
            } else {
                // Without a round trip every destination is converted in order; null destinations
                // leave the list empty rather than failing.
                it.destinations?.let {addresses -> destinations.addAll(addresses.map { address -> address.toUserAddress() }) }
            }
            orderRequest.destinations = destinations
            findNavController().navigate(
                R.id.action_historyPagerFragment_to_placeOrderFirstStepFragment,
                bundleOf("REPEAT_ORDER" to orderRequest, "REPEAT_ORDER_TRADING_POINT_ID" to it.tradingPointId)
            )
        }
    }

    private fun setupViews() {
        bind.orderList.layoutManager = LinearLayoutManager(requireContext())
        bind.orderList.adapter = adapter.withLoadStateFooter(OrdersLoadStateAdapter())
        // With refresh not loading, the end of pagination reached and an item count of 0, the
        // empty-list view shows; any of those false hides it.
        adapter.addLoadStateListener(viewLifecycleOwner) { loadState ->
            showLoading(loadState.refresh == LoadState.Loading)
            val isEmptyList =
                loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && adapter.itemCount < 1
            bind.emptyList.isVisible = isEmptyList
            // The error screen is only made visible here, when the source refresh fails.
            if (loadState.source.refresh is LoadState.Error) {
                bind.errorScreen.isVisible = true
            }
        }
    }

    private fun setupViewModel() {
        // Each paging snapshot is handed over inside a coroutine because the adapter's submitData
        // is a suspending call.
        collect(viewModel.orders) { orders ->
            launch {
                adapter.submitData(orders)
            }
        }
        collect(viewModel.error, ::showSnack)
        // The view model's loading flag and the adapter's refresh state both write to the same
        // progress bar.
        collect(viewModel.loading, ::showLoading)
    }

    private fun showLoading(isVisible: Boolean) {
        bind.progressBar.isVisible = isVisible
    }

    companion object {
        const val TAG = "OrderHistoryFragment"
        /**
         * Bundle key that carries the tapped order's id to the details screen.
         */
        const val EXTRA_ORDER_ID = "ORDER_ID"
    }
}
