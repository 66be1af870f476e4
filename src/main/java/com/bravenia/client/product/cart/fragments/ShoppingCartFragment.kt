/*
 * Shows the customer's shopping cart in a list and turns it into an order. On view creation it
 * registers a dialog-result listener, binds the recycler and click handlers, then subscribes to
 * the view model's flows and asks it to load the cart. Each emitted order re-renders the
 * seller-hours banner, the empty state and the adapter. Checkout fills the request held by the
 * fragment with the cached address and the adapter's comment, then asks the view model to create
 * the order. On success, the created order and that same request are passed to the checkout
 * screen.
 */
package com.bravenia.client.product.cart.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentShoppingCartBinding
import com.bravenia.client.product.cart.adapters.ShoppingCartAdapter
import com.bravenia.client.product.cart.viewmodel.ShoppingCartViewModel
import com.bravenia.core.data.model.product.ProductOrderRequest
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.singleBlinkAnimation
import com.bravenia.core.utils.DateUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShoppingCartFragment : Fragment(R.layout.fragment_shopping_cart) {

    private val viewModel: ShoppingCartViewModel by viewModel()
    private val bind: FragmentShoppingCartBinding by viewBinding(FragmentShoppingCartBinding::bind)
    private val adapter by lazy { ShoppingCartAdapter() }
    /**
     * One request object lives as long as the fragment. Each checkout press overwrites its
     * coordinates, address and comment before it is sent and later placed in the navigation
     * bundle.
     */
    private val request = ProductOrderRequest()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupResultListeners()
        setupView()
        setupListeners()
        // Runs last because it ends with getShoppingCart, so the adapter and listeners are already
        // attached when the cart arrives.
        setupViewModel()
    }

    private fun setupResultListeners() {
        // When the clear-order dialog reports success, every product id in the current cart is
        // removed in one call. A false result or an empty cart value does nothing.
        onResult<Boolean>("ORDER_REMOVED") { isSuccess ->
            if (isSuccess) viewModel.customerShoppingCart.value?.getAllProductIds()?.let {
                viewModel.removeProduct(it)
            }
        }
    }

    private fun setupView() {
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).also {
            bind.shoppingCartRecycler.layoutManager = it
            bind.shoppingCartRecycler.adapter = adapter
        }
    }

    private fun setupListeners() = with(bind) {
        wrapper.onBackPressed = { onBackPressed() }
        goToCheckout.setOnClickListener {
            // While the empty state is visible, this button only navigates back, so an empty cart
            // never creates an order.
            if (emptyList.isVisible) onBackPressed() else {
                // With no cached address, both coordinates and address are set to null.
                val address = viewModel.getAddressFromCache()
                request.coordinates = address?.coordinates
                request.address = address?.address
                request.comment = adapter.getCommentText()
                viewModel.createOrder(request)
            }
        }
        // Products without an id are ignored.
        adapter.setOnRemoveProduct { product -> product.id?.let { viewModel.removeProduct(listOf(it)) } }
        adapter.setOnUpdateProduct { product -> viewModel.updateProducts(product) }
        // The dialog's result comes back through the ORDER_REMOVED listener registered in
        // setupResultListeners.
        wrapper.onEndIconPressed = { ClearOrderDialogFragment().show(parentFragmentManager, "ClearOrderDialogFragment") }
    }

    private fun setupViewModel() {
        collect(viewModel.order) { order ->
            order ?: return@collect
            val isWorkingNow = order.seller?.isWorkingNow == true
            // Checkout stays visible when the seller is working, or when the cart is empty so the
            // button can act as "continue searching". For example, a closed seller with two
            // products hides checkout and shows the banner instead.
            if (isWorkingNow || order.products.isNullOrEmpty()) {
                bind.errorMessage.isVisible = false
                bind.goToCheckout.isVisible = true
            } else {
                // Without an opening time delivery is unavailable; otherwise show today's or next day's opening hour
                bind.errorMessage.text = if (order.seller?.openTime.isNullOrEmpty()) {
                    getString(R.string.delivery_not_available_at_moment)
                } else {
                    val openTime = if (order.seller?.showOpenTimeMessage() == true) {
                        order.seller?.openTime
                    } else {
                        order.seller?.nextDayOpenTime
                    }
                    // If the chosen opening time is null, the banner text is set to null.
                    openTime?.let { getString(R.string.delivery_available_from_n, DateUtil.getLocalHoursFromUtc(it)) }
                }
                bind.errorMessage.isVisible = true
                bind.goToCheckout.isVisible = false
            }
            // Continuing is allowed only while the seller is working, which decides whether the
            // checkout button blinks.
            showEmptyList(order.products.isNullOrEmpty(), isWorkingNow)
            adapter.setItems(order)
        }
        collect(viewModel.error, this::showSnack)
        collect(viewModel.onOrderCreated) {
            findNavController().navigate(
                R.id.action_shoppingCartFragment_to_checkoutOrderFragment,
                bundleOf("CREATED_ORDER" to it, "ORDER_REQUEST" to request)
            )
        }
        collect(viewModel.loading) { isLoading ->
            bind.progressBar.isVisible = isLoading
        }
        collect(viewModel.showErrorScreen) {
            bind.errorScreen.isVisible = true
        }
        viewModel.getShoppingCart()
    }

    private fun showEmptyList(isEmpty: Boolean, canContinue: Boolean) = with(bind) {
        // The blink plays only while the recycler is not yet visible. The checkout button joins it
        // only when continuing is allowed.
        if (!shoppingCartRecycler.isVisible) {
            shoppingCartRecycler.singleBlinkAnimation()
            if (canContinue) {
                goToCheckout.singleBlinkAnimation()
            }
        }
        emptyList.isVisible = isEmpty
        wrapper.setEmpty(isEmpty)
        wrapper.showDrawableEnd(!isEmpty)
        wrapper.setTitleVisible(!isEmpty)
        // The same button switches between "continue searching" and "go to checkout" to match the
        // empty-cart branch in its click handler.
        goToCheckout.setText(getString(if (isEmpty) R.string.continue_searching else R.string.go_to_checkout))
    }
}
