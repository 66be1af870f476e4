/*
 * Shows a home screen of sellers in one RecyclerView: a header adapter with categories and two
 * seller strips is joined to a paged sellers list and its load-state footer. On view creation it
 * registers result listeners, builds the list, wires click and scroll listeners, and then
 * subscribes to view-model flows. The delivery address comes from the cache, from an "ADDRESS"
 * result, or from one fused location fix requested after a permission check. Address results and
 * location fixes invalidate the page source so the sellers reload. The location client and
 * callback are stored in fields so updates can be removed on the first result or when the view is
 * destroyed.
 */
package com.bravenia.client.product.home.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentProductHomeBinding
import com.bravenia.client.product.common.adapter.TradingPointsLoadStateAdapter
import com.bravenia.client.product.common.models.ProductCategoryUi
import com.bravenia.client.product.home.adapters.HomeSellersAdapter
import com.bravenia.client.product.home.adapters.PopularSellersAdapter
import com.bravenia.client.product.home.adapters.ProductHomeAdapter
import com.bravenia.client.product.home.viewmodel.ProductHomeViewModel
import com.bravenia.core.data.model.HomePageItemDomain
import com.bravenia.core.data.model.address.UserAddressType
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.addLoadStateListener
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.getStreetFromAddress
import com.bravenia.core.ext.launch
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.showSnack
import com.bravenia.core.utils.PermissionsUtil
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ProductHomeFragment : Fragment(R.layout.fragment_product_home) {

    /**
     * Scoped to the host activity through Koin, so category, address and paging state outlive this
     * fragment's view and are shared with other fragments of that activity.
     */
    private val viewModel: ProductHomeViewModel by sharedViewModel()
    private val bind: FragmentProductHomeBinding by viewBinding(FragmentProductHomeBinding::bind)
    private val homeAdapter: ProductHomeAdapter by lazy { ProductHomeAdapter() }
    /**
     * The adapters live on the fragment, not the view, so the same instances are reused if the
     * view is recreated. This one holds the paged sellers, and its load state drives the error
     * screen.
     */
    internal val sellersAdapter: HomeSellersAdapter by lazy { HomeSellersAdapter() }
    /**
     * The discount and popular strips share one adapter type and are handed to homeAdapter in
     * setupView.
     */
    internal val discountSellersAdapter: PopularSellersAdapter by lazy { PopularSellersAdapter() }
    internal val popularSellersAdapter: PopularSellersAdapter by lazy { PopularSellersAdapter() }
    /**
     * Created only in getCurrentLocation. It stays null when no location permission was ever
     * granted, and the null-safe calls in onDestroyView and the callback rely on that.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var updatesCallback: LocationCallback? = null
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Registered in a property initializer, which runs while the fragment is constructed, before
     * it is created, as registerForActivityResult requires.
     */
    private var requestPermissionLauncher = getRequestPermissionLauncher()

    /**
     * setupViewModel runs last, after the adapters are attached and their callbacks are set, and
     * it then starts the cart and category loads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupResultListeners()
        setupView()
        setupListeners()
        setupViewModel()
    }

    override fun onDestroyView() {
        // The callback runs on the main looper and touches bind, so updates are removed before the
        // view is destroyed.
        updatesCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        super.onDestroyView()
    }

    private fun setupResultListeners() {
        // The returned id is turned into a category by the view model. The header is updated and
        // the list scrolls to the top. The page source is then invalidated so the sellers reload
        // for the new category.
        onResult<Long>("CATEGORIES_RESULT") {
            val category = viewModel.getCategoryById(it)
            setupSelectedCategory(category)
            homeAdapter.setSelectedCategory(category)
            bind.mainRecycler.layoutManager?.smoothScrollToPosition(bind.mainRecycler, null, 0)
            viewModel.invalidatePageSource()
        }
        // setupAddress does not reload sellers by itself, so this result invalidates the page
        // source explicitly.
        onResult<UserAddress>("ADDRESS") {
            setupAddress(it)
            viewModel.invalidatePageSource()
        }
    }

    private fun setupView() {
        // Measure the search result header up front so its height is known while scrolling
        val viewWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Both dimensions are UNSPECIFIED, so measuredHeight is the header's natural height.
        // isViewPartiallyVisible uses that height as its threshold.
        bind.searchResultContainer.measure(viewWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val linearLayoutManager = LinearLayoutManager(requireContext())
        bind.mainRecycler.layoutManager = linearLayoutManager
        sellersAdapter.addLoadStateListener(viewLifecycleOwner) { loadState ->
            if (loadState.source.refresh is LoadState.Error) {
                bind.errorScreen.isVisible = true
            } else {
                // With no error, the error screen is the empty state. It shows only when refresh
                // is done, append reached the end, no sellers loaded, and a non-empty address is
                // cached. Without an address an empty list shows no error screen. The
                // showErrorScreen flow writes the same view, and the last write wins.
                bind.errorScreen.isVisible =
                    loadState.source.refresh is LoadState.NotLoading
                            && loadState.append.endOfPaginationReached
                            && sellersAdapter.itemCount < 1
                            && !viewModel.getAddressFromCache()?.address.isNullOrEmpty()
            }
        }
        homeAdapter.setupAdapters(
            discountSellersAdapter,
            popularSellersAdapter
        )
        // A "SECTION" extra on the activity intent wins over viewModel.section. isRestaurant is
        // true only when the chosen name equals "Food", and it is false when neither is present.
        requireActivity().intent?.let { intent ->
            val section =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "SECTION",
                        HomePageItemDomain::class.java
                    )
                } else {
                    intent.getParcelableExtra("SECTION") as? HomePageItemDomain
                }
            if (section != null) {
                homeAdapter.isRestaurant = section.name == "Food"
            } else {
                homeAdapter.isRestaurant = viewModel.section?.name == "Food"
            }
        } ?: run {
            homeAdapter.isRestaurant = viewModel.section?.name == "Food"
        }
        // Header items come first, then the sellers. The footer shows the sellers' append load
        // state.
        val concatAdapter =
            ConcatAdapter(homeAdapter, sellersAdapter.withLoadStateFooter(TradingPointsLoadStateAdapter()))
        bind.mainRecycler.adapter = concatAdapter
        val address = viewModel.getAddressFromCache()
        // With a cached non-empty address, showMainContent is not called here, so the layout's
        // default visibility applies. Otherwise the permission check decides what is shown.
        if (address != null && address.address.isNotEmpty()) {
            setupAddress(address)
        } else {
            checkLocationPermissions()
        }
        // Restores the category held in the shared view model, for example after the view is
        // recreated.
        setupSelectedCategory(viewModel.category.value)
    }

    /**
     * Only updates the address views and the view model. Callers that need fresh sellers
     * invalidate the page source themselves.
     */
    private fun setupAddress(address: UserAddress) {
        val streetAddress = address.address.getStreetFromAddress()
        bind.enterAddress.setText(R.string.delivery_to)
        bind.addressLocation.isVisible = true
        bind.addressLocation.text = streetAddress
        viewModel.updateAddress(address)
    }

    private fun setupListeners() {
        bind.backButton.setOnClickListener { onBackPressed() }
        bind.backButtonNoDelivery.setOnClickListener { onBackPressed() }
        homeAdapter.onSellerClick = { seller ->
            findNavController().navigate(
                R.id.action_productHomeFragment_to_sellerFragment,
                bundleOf("EXTRA_SELLER_ID" to seller.id)
            )
        }
        bind.swipeToRefresh.setOnRefreshListener {
            viewModel.getShoppingCart()
            viewModel.refreshSellers()
            // The pull indicator is cleared at once. The loading flow drives progressBar during
            // the actual reload.
            bind.swipeToRefresh.isRefreshing = false
        }
        bind.mainRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll callbacks can still arrive after the view is gone. Touching bind then
                // would fail.
                if (!isAdded || view == null) return
                // An offset over 5 px counts as scrolled. For example, 6 px shows the toolbar line
                // and 5 px hides it.
                val toolbarVisible = bind.mainRecycler.computeVerticalScrollOffset() > 5
                bind.toolbarLine.isVisible = toolbarVisible
                homeAdapter.setIsVisibleCategoryLine(toolbarVisible)
                // The sticky category header and reset control appear only when a category is
                // selected and the sellers adapter has at least 2 items. Otherwise both are
                // hidden.
                if (viewModel.category.value == null || sellersAdapter.itemCount < 2) {
                    bind.categories.isVisible = false
                    bind.searchResultContainer.isVisible = false
                } else {
                    bind.searchResultContainer.isVisible =
                        isViewPartiallyVisible(bind.mainRecycler, 0)
                    bind.categories.isVisible = isViewPartiallyVisible(bind.mainRecycler, 0)
                }
            }
        })
        bind.resetSearch.setOnClickListener {
            // Clears the category in both the view model and the header adapter. It hides the
            // result header and scrolls back to the top.
            viewModel.updateCategory(null)
            homeAdapter.resetAdapter()
            bind.searchResultContainer.isVisible = false
            bind.mainRecycler.layoutManager?.smoothScrollToPosition(bind.mainRecycler, null, 0)
        }
        bind.categories.setOnClickListener {
            CategoriesDialogFragment().show(
                parentFragmentManager,
                "CategoriesDialogFragment"
            )
        }
        bind.enterAddressContainer.setOnClickListener {
            findNavController().navigate(R.id.action_productHomeFragment_to_searchAddressFragment)
        }
        // Same as the categories result, but without scrolling to the top.
        homeAdapter.onCategorySelected = { category ->
            setupSelectedCategory(category)
            viewModel.invalidatePageSource()
        }
        homeAdapter.allPopularClicked = {
            findNavController().navigate(R.id.action_productHomeFragment_to_popularSellersFragment)
        }
        homeAdapter.allDiscountsClicked = {
            findNavController().navigate(R.id.action_productHomeFragment_to_discountSellersFragment)
        }
        homeAdapter.onSearchClicked = {
            findNavController().navigate(R.id.action_productHomeFragment_to_searchProductFragment)
        }
        sellersAdapter.onSellerClick = { seller ->
            findNavController().navigate(
                R.id.action_productHomeFragment_to_sellerFragment,
                bundleOf("EXTRA_SELLER_ID" to seller.id)
            )
        }
        bind.shoppingCart.setOnClickListener {
            findNavController().navigate(R.id.action_productHomeFragment_to_shoppingCartFragment)
        }
        bind.requestPermissions.setOnClickListener {
            requestPermissionLauncher.launch(locationPermissions)
        }
    }

    private fun setupSelectedCategory(category: ProductCategoryUi?) {
        // The view model is updated first, even for null. With a null category, imageUrl is null,
        // imageDefault is null, so the image is left as it was and the name text becomes null.
        viewModel.updateCategory(category)
        // No URL means the local default drawable is used if one exists. Otherwise Glide loads the
        // URL with a white placeholder and error image and caches the decoded resource on disk.
        if (category?.imageUrl.isNullOrEmpty()) {
            category?.imageDefault?.let {
                bind.categoryImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        it
                    )
                )
            }
        } else {
            Glide.with(requireContext())
                .load(category?.imageUrl)
                .placeholder(R.drawable.white_background)
                .error(R.drawable.white_background)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(bind.categoryImage)
        }
        // A string resource in displayName wins over the server-provided name.
        bind.categoryName.text = category?.displayName?.let { getString(it) } ?: category?.serverName
    }

    /**
     * Returns false without a layout manager. Returns true when the item at position is not laid
     * out, meaning it is scrolled away.
     */
    private fun isViewPartiallyVisible(recyclerView: RecyclerView, position: Int): Boolean {
        val layoutManager = recyclerView.layoutManager ?: return false
        val itemView = layoutManager.findViewByPosition(position) ?: return true

        val recyclerViewRect = Rect()
        recyclerView.getGlobalVisibleRect(recyclerViewRect)

        val itemViewRect = Rect()
        itemView.getGlobalVisibleRect(itemViewRect)

        // Rect.intersect clips itemViewRect to the overlap, so the height is the visible part.
        // With a header measured at 120 px, a visible strip of 100 px gives true and 300 px gives
        // false. The header therefore appears once the first item is mostly scrolled off.
        return itemViewRect.intersect(recyclerViewRect) && itemViewRect.height() <= bind.searchResultContainer.measuredHeight
    }

    private fun setupViewModel() {
        collect(viewModel.categories) {
            it?.let { categories -> homeAdapter.setupCategories(categories) }
        }
        collect(viewModel.discountSellers) {
            // submitData suspends while the given PagingData is in use. Each submission runs in
            // its own launched coroutine so the collector can receive the next one.
            launch {
                discountSellersAdapter.submitData(it)
            }
        }
        collect(viewModel.popularSellers) {
            launch {
                popularSellersAdapter.submitData(it)
            }
        }
        collect(viewModel.tradingPoints) {
            launch {
                sellersAdapter.submitData(it)
            }
        }
        collect(viewModel.customerShoppingCart) {
            // A null cart leaves the badge unchanged. An empty or null product list hides it.
            it?.let {
                bind.toolbarBadge.isVisible = !it.products.isNullOrEmpty()
            }
        }
        collect(viewModel.error) {
            showSnack(it)
            // Also stops a pull-to-refresh indicator that might still be showing.
            bind.swipeToRefresh.isRefreshing = false
        }
        collect(viewModel.loading) { bind.progressBar.isVisible = it }
        collect(viewModel.showErrorScreen) { bind.errorScreen.isVisible = it }
        // Started after all collectors are registered so their results reach the subscribed flows.
        viewModel.getShoppingCart()
        viewModel.getCategories()
    }

    /**
     * This is reached from setupView only when the cache has no address, so main content is hidden
     * here. With permission, a fix is requested and the callback reveals the content. Without it,
     * the no-permission view with its request button stays.
     */
    private fun checkLocationPermissions() {
        val hasPermissions = PermissionsUtil.hasPermissions(requireContext(), locationPermissions)
        val hasSavedAddress = viewModel.getAddressFromCache()?.address.orEmpty().isNotEmpty()
        showMainContent(hasPermissions && hasSavedAddress)
        if (hasPermissions && !hasSavedAddress) {
            getCurrentLocation()
        }
    }

    private fun getRequestPermissionLauncher(): ActivityResultLauncher<Array<String>> {
        return registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Runs whatever the user answered. getCurrentLocation checks the grants again and does
            // nothing if both were denied.
            getCurrentLocation()
        }
    }

    private fun getCurrentLocation() {
        // Either fine or coarse permission is enough to request updates.
        if ((ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            || (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        ) {
            bind.progressBar.isVisible = true
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
            updatesCallback = getLocationUpdates()
            // High accuracy with a 1000 ms interval. Updates are delivered on the main looper, so
            // the callback can touch views directly.
            val locationRequest = LocationRequest.create().setFastestInterval(1000).setInterval(1000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            updatesCallback?.let { fusedLocationProviderClient?.requestLocationUpdates(locationRequest, it, Looper.getMainLooper()) }
        }
    }

    /**
     * Hides the progress bar on the first result. If a location is present, it builds a CURRENT
     * UserAddress from [latitude, longitude] and the view model's address lookup. It then caches
     * that address, shows the content, reloads sellers and categories, and finally removes itself.
     * A result without a location still removes the callback and leaves main content hidden.
     */
    private fun getLocationUpdates(): LocationCallback {
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)
                bind.progressBar.isVisible = false
                val location = result.lastLocation?.let { listOf(it.latitude, it.longitude) }
                if (location != null) {
                    val locationAddress = viewModel.getLocationAddress(location)
                    val userAddress = UserAddress(
                        locationAddress,
                        location,
                        UserAddressType.CURRENT.code
                    )
                    viewModel.saveAddressToCache(userAddress)
                    showMainContent(true)
                    setupAddress(userAddress)
                    viewModel.invalidatePageSource()
                    viewModel.getCategories()
                }
                fusedLocationProviderClient?.removeLocationUpdates(this)
            }
        }
        return callback
    }

    /**
     * Despite the parameter name, this toggles the toolbar and list against the no-permission
     * view. The address check in checkLocationPermissions also feeds it.
     */
    private fun showMainContent(hasLocationPermission: Boolean) {
        bind.toolbar.isVisible = hasLocationPermission
        bind.swipeToRefresh.isVisible = hasLocationPermission
        bind.noLocationPermission.isVisible = !hasLocationPermission
    }
}
