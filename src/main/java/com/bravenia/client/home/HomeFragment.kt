/*
 * Shows the home screen as a two-column grid of menu items, fed by a view model shared with the
 * activity, and sends taps either to the place-order flow or to a product screen. When the view is
 * created, the fragment starts collecting grid items and asks the view model for configs,
 * sections, settings, the active order count and order updates. It then sets up the grid and the
 * click handlers. A product screen started for a result can return a created order id, which opens
 * that order's screen.
 */
package com.bravenia.client.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentHomeBinding
import com.bravenia.client.product.base.ProductActivity
import com.bravenia.core.data.model.CellSize
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.smoothAnimation
import com.bravenia.core.ui.setupMenuBurgerButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeFragment : Fragment(R.layout.fragment_home) {

    private val bind by viewBinding(FragmentHomeBinding::bind)
    private val adapter by lazy { HomePageAdapter() }

    private val viewModel by sharedViewModel<HomePageViewModel>()

    /**
     * The launcher is registered when the fragment is constructed, because the Activity Result API
     * needs registration before the fragment starts; the click handler launches it later.
     */
    private val productActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val orderId = data.getLongExtra("CREATED_PRODUCT_ORDER_ID", -1)
                if (orderId != -1L) {
                    findNavController().navigate(R.id.action_homeFragment_to_productOrderFragment, bundleOf("ORDER_ID" to orderId))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.smoothAnimation()
        setupViewModel()
        setupViews()
        setupListeners()
        setupMenuBurgerButton()
    }

    override fun onStart() {
        super.onStart()
        bind.progressBar.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the active order count every time the screen comes back to the foreground,
        // such as after returning from a product screen.
        viewModel.getActiveOrdersCount()
    }

    private fun setupViewModel() {
        // Null emissions are skipped, so the grid keeps its previous items.
        collect(viewModel.getHomePageItems()) { data ->
            data?.let { adapter.setItems(it) }
        }
        viewModel.getConfigs()
        viewModel.getHomePageSections()
        viewModel.requestSettings()
        viewModel.getActiveOrdersCount()
        viewModel.setupOrderUpdates()
    }

    private fun setupViews() {
        bind.menuItems.layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        // Position 0 spans both columns. For later positions the adapter index is
                        // shifted back by the number of HomePageItem values; for example, with
                        // three values, position 4 checks adapter.item(1). A cell of size S takes
                        // one column, and any other size takes both.
                        position == 0 -> 2
                        adapter.item(position - HomePageItem.values().count()).cellSize == CellSize.S -> 1
                        else -> 2
                    }
                }
            }
        }
        bind.menuItems.adapter = adapter
    }

    private fun setupListeners() {
        adapter.onClickDefault = { item ->
            when (item) {
                HomePageItem.DELIVERY -> delivery()
                else -> {}
            }
        }
        // The tapped item is passed to ProductActivity under "SECTION" with a scene transition,
        // and its result comes back through productActivityLauncher.
        adapter.onClickDynamic = { item ->
            val intent = Intent(activity, ProductActivity::class.java)
            intent.putExtra("SECTION", item)
            productActivityLauncher.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()))
        }
        bind.searchEditText.setOnClickListener { }
    }

    private fun delivery() {
        findNavController().navigate(R.id.action_homeFragment_to_placeOrderFirstStepFragment)
    }
}
