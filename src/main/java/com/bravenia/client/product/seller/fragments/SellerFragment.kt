/*
 * Shows one seller's products as a vertical list, with a horizontal category strip that fades in
 * once the list scrolls past its top rows. onViewCreated registers result listeners first, then
 * the view-model collectors, then the list and strip, then the click handlers. The seller is
 * requested with the id from the arguments, and the collected seller, products and cart feed both
 * adapters. Scrolling the list highlights the category of the first fully visible row, and tapping
 * a category scrolls the list to that type, so both directions meet in setSelected. Swiping a
 * product removes its cart lines through the view model.
 */
package com.bravenia.client.product.seller.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSellerBinding
import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.client.product.seller.adapters.SellerAdapter
import com.bravenia.client.product.seller.adapters.SellerCategoryAdapter
import com.bravenia.client.product.seller.helpers.ProductsTouchHelper
import com.bravenia.client.product.seller.helpers.SimpleDividerItemDecoration
import com.bravenia.client.product.seller.models.ProductTypeUi
import com.bravenia.client.product.seller.viewmodel.SellerViewModel
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.dp
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.singleBlinkAnimation
import com.bravenia.core.utils.DateUtil
import com.bravenia.core.view.recycler.OffsetSmoothScroller
import org.koin.androidx.viewmodel.ext.android.viewModel

class SellerFragment : Fragment(R.layout.fragment_seller) {

    companion object {
        const val EXTRA_SELLER_ID = "EXTRA_SELLER_ID"
    }

    private val bind: FragmentSellerBinding by viewBinding(FragmentSellerBinding::bind)

    private val viewModel: SellerViewModel by viewModel()

    internal val adapter: SellerAdapter by lazy {SellerAdapter()}

    internal val sellerCategoryAdapter: SellerCategoryAdapter by lazy {
        SellerCategoryAdapter()
    }

    /**
     * Null when there are no arguments or the stored value is not a Long; it is passed to
     * getSeller as it is.
     */
    private val sellerId: Long? by lazy {
        arguments?.get(EXTRA_SELLER_ID) as? Long
    }

    /**
     * Set while a fade of the toolbar and category bar runs and cleared in onAnimationEnd, so
     * showCategoryAnimated drops new requests until the current fade finishes.
     */
    private var categoryAnimationInProcess: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupResultFragmentListener()
        setupViewModel()
        setupViews()
        setupListeners()
    }

    private fun setupResultFragmentListener() {
        // Results reported with a false value are ignored; on success the cart is fetched again so
        // the badge and the adapter's cart reflect the change.
        onResult("PRODUCT_ADDED") { isSucceeded: Boolean ->
            if (isSucceeded) {
                showSnack(R.string.product_added)
                viewModel.getShoppingCart()
            }
        }
        onResult("PRODUCT_REMOVED") { isSucceeded: Boolean ->
            if (isSucceeded) {
                showSnack(R.string.product_removed)
                viewModel.getShoppingCart()
            }
        }
    }

    private fun setupListeners() {
        bind.backButton.setOnClickListener { onBackPressed() }

        adapter.onBackPressed = {
            onBackPressed()
        }

        adapter.onShoppingCartPressed = {
            findNavController().navigate(R.id.action_sellerFragment_to_shoppingCartFragment)
        }

        bind.shoppingCart.setOnClickListener {
            findNavController().navigate(R.id.action_sellerFragment_to_shoppingCartFragment)
        }

        bind.backButtonError.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupViewModel() {
        collect(viewModel.products) {
            it?.also {
                // Null product or type lists become empty lists for the main adapter, while the
                // category adapter gets productTypes even when it is null.
                adapter.setProducts(it.products ?: arrayListOf(), it.productTypes ?: arrayListOf())
                sellerCategoryAdapter.setItems(it.productTypes)
            }
        }

        // Any error emission shows the error screen and its back button; nothing in this class
        // hides them again.
        collect(viewModel.error) {
            bind.errorScreen.isVisible = true
            bind.backButtonError.isVisible = true
        }

        collect(viewModel.loading) {
            bind.progressBar.isVisible = it
        }

        collect(viewModel.seller) {
            it?.also {
                bind.productsList.singleBlinkAnimation()
                adapter.setSeller(it)
                bind.errorMessage.isVisible = !it.isWorkingNow
                // With no openTime the text says delivery is unavailable. Otherwise
                // showOpenTimeMessage picks openTime or nextDayOpenTime, and that UTC value is
                // shown as local hours; if the picked value is null, the text becomes null.
                bind.errorMessage.text = if (it.openTime.isNullOrEmpty()) {
                    getString(R.string.delivery_not_available_at_moment)
                } else {
                    (if (it.showOpenTimeMessage()) {
                        it.openTime
                    } else {
                        it.nextDayOpenTime
                    })?.let {
                        getString(R.string.delivery_available_from_n, DateUtil.getLocalHoursFromUtc(it))
                    }
                }
                bind.title.text = it.name
            }
        }

        collect(viewModel.customerShoppingCart) {
            it?.also {
                // The badge shows only when the cart has at least one product; a null product list
                // hides it.
                bind.toolbarBadge.isVisible = it.products?.isNotEmpty() == true
                adapter.setShoppingCart(it)
            }
        }

        collect(viewModel.onProductRemoved) {
            showSnack(R.string.product_removed)
        }

        // Requested only after every collector above is registered.
        viewModel.getSeller(sellerId)
    }

    private fun setupViews() {
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        bind.productsList.layoutManager = manager
        bind.productsList.adapter = adapter
        bind.productsList.addItemDecoration(
            SimpleDividerItemDecoration(
                requireContext(),
                R.drawable.line_divider
            )
        )

        adapter.onClick = {
            openProduct(it)
        }

        bind.productsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on each scroll state change. With a first fully visible position of 0 or 1 the
            // strip is hidden, and from 2 on it is shown if there are categories. A position of
            // -1, meaning no row is fully visible, hides the strip and changes no selection.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                manager.findFirstCompletelyVisibleItemPosition().let { position ->
                    showCategoryAnimated(position > 1 && sellerCategoryAdapter.itemCount > 0)

                    if (position > 0) {
                        // 3 is a product row, 2 is a product type header
                        when (adapter.getItemViewType(position)) {
                            3 -> {
                                // A product without a typeId selects type 0.
                                setSelected((adapter.getItem(position) as ProductUi).typeId ?: 0L)
                            }
                            2 -> {
                                (adapter.getItem(position) as ProductTypeUi)
                                    .id?.also {
                                        setSelected(it)
                                    }
                            }
                        }
                    }
                }
            }
        })

        bind.categoryList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        bind.categoryList.adapter = sellerCategoryAdapter

        // Looks up the list position of the chosen type and smooth-scrolls there, passing the
        // toolbar and category bar height less 12 dp as the scroller's offset.
        sellerCategoryAdapter.select = { productType ->
            val position = adapter.position(productType)
            (bind.productsList.layoutManager as LinearLayoutManager).apply {
                startSmoothScroll(
                    OffsetSmoothScroller(
                        requireContext(),
                        bind.toolbarAndCategory.height - 12.dp
                    ).also {
                        it.targetPosition = position
                    })
            }
        }


        // Only product rows react. The removal ids are the cart entries whose
        // productIdShoppingCart equals the swiped product's id, with a null entry id sent as 0. If
        // the cart is not loaded, an empty list is sent.
        ProductsTouchHelper(adapter).onProductSwiped { position ->
            adapter.getItem(position).let {
                if (it is ProductUi) {
                    val idsToRemove = viewModel.customerShoppingCart.value?.products?.filter { product ->
                        product.productIdShoppingCart == it.id
                    }?.map { product ->
                        product.id ?: 0L
                    }.orEmpty()
                    viewModel.removeProduct(idsToRemove)
                }
            }
        }.attachToRecyclerView(bind.productsList)
    }

    private fun openProduct(product: ProductUi) {
        // The dialog gets the seller value current at tap time, which can still be null, together
        // with the product.
        val dialog = ProductInfoDialogFragment().apply {
            arguments = bundleOf(
                "SELLER" to viewModel.seller.value,
                "PRODUCT" to product
            )
        }
        dialog.show(parentFragmentManager, "ProductInfoDialogFragment")
    }

    /**
     * Showing sets alpha to 0, makes the bar visible, then fades it to 1. Hiding fades it to 0 and
     * only then marks it gone. Either request returns early when a fade is running or the bar is
     * already in the target state, so a request made during a fade is dropped, not queued.
     */
    internal fun showCategoryAnimated(show: Boolean) {
        if (show) {
            if (categoryAnimationInProcess || bind.toolbarAndCategory.isVisible) {
                return
            }

            categoryAnimationInProcess = true

            bind.toolbarAndCategory.apply {
                alpha = 0f
                isVisible = true
                animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        categoryAnimationInProcess = false
                    }
                })
            }

        } else {
            if (categoryAnimationInProcess || bind.toolbarAndCategory.isGone) {
                return
            }
            categoryAnimationInProcess = true

            bind.toolbarAndCategory.apply {
                animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The bar is hidden only while the fragment still has a view, because the
                        // fade can end after the view is destroyed.
                        this@SellerFragment.view?.also {
                            bind.toolbarAndCategory.isGone = true
                        }
                        categoryAnimationInProcess = false
                    }
                })
            }
        }
    }

    /**
     * The category strip scrolls only when the type differs from the current selection, but the
     * type is marked selected every time.
     */
    internal fun setSelected(id: Long) {
        if (sellerCategoryAdapter.selectedTypeId != id) {
            bind.categoryList.smoothScrollToPosition(sellerCategoryAdapter.position(id))
        }
        sellerCategoryAdapter.selectedType(id)
    }
}
