/*
 * Builds the product home header as a single RecyclerView row holding a category strip, a search
 * entry and two horizontal seller lists, one for discounts and one for popular sellers. Callers
 * pass in the two paging seller adapters, the categories and the category-line flag through the
 * setter methods, and each call stores shared state and triggers a rebind. The row's holder reads
 * that state in update() and forwards clicks through the public callback properties. Picking a
 * category hides both seller lists and shows the reset button until resetAdapter() clears the
 * selection.
 */
package com.bravenia.client.product.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.PopularSellersLayoutBinding
import com.bravenia.client.product.common.adapter.TradingPointsLoadStateAdapter
import com.bravenia.client.product.common.models.ProductCategoryUi
import com.bravenia.client.product.common.models.SellerUi

class ProductHomeAdapter :
    RecyclerView.Adapter<ProductHomeAdapter.HorizontalSellersViewHolder>() {

    /**
     * Both seller adapters stay null until setupAdapters() runs, and update() skips a seller list
     * while its adapter is null.
     */
    private var discountSellersAdapter: PopularSellersAdapter? = null
    private var popularSellersAdapter: PopularSellersAdapter? = null
    /**
     * Currently chosen category, or null; while it is non-null both seller lists stay hidden and
     * the reset button shows.
     */
    private var selected: ProductCategoryUi? = null
    private var showCategoryLine: Boolean = false
    var onSearchClicked: () -> Unit = {}
    var allDiscountsClicked: () -> Unit = {}
    var allPopularClicked: () -> Unit = {}
    var onSellerClick: (SellerUi) -> Unit = {}
    var onCategorySelected: (ProductCategoryUi?) -> Unit = {}

    /**
     * Read only in the holder's init, so a change after the row is created does not relabel it.
     */
    var isRestaurant = true

    private val categoryList = arrayListOf<ProductCategoryUi>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalSellersViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.popular_sellers_layout, parent, false)
        return HorizontalSellersViewHolder(view)
    }

    /**
     * Always one row, because the whole header is a single item.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: HorizontalSellersViewHolder, position: Int) {
        holder.update()
    }

    fun setupAdapters(
        discountSellersAdapter: PopularSellersAdapter,
        popularSellersAdapter: PopularSellersAdapter
    ) {
        this.discountSellersAdapter = discountSellersAdapter
        this.popularSellersAdapter = popularSellersAdapter
        notifyDataSetChanged()
    }

    fun setSelectedCategory(category: ProductCategoryUi?) {
        selected = category
        notifyDataSetChanged()
    }

    /**
     * Clears the selection and reports null through onCategorySelected, so listeners see the same
     * reset as a tap on the reset button.
     */
    fun resetAdapter() {
        selected = null
        onCategorySelected(null)
        notifyDataSetChanged()
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach it.
     */
    fun setupCategories(categories: List<ProductCategoryUi>) {
        categoryList.clear()
        categoryList.addAll(categories)
        notifyDataSetChanged()
    }

    fun setIsVisibleCategoryLine(isVisible: Boolean) {
        // Rebinds only when the flag actually changes, which avoids a redundant full refresh.
        if (showCategoryLine != isVisible) {
            showCategoryLine = isVisible
            notifyDataSetChanged()
        }
    }

    inner class HorizontalSellersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind = PopularSellersLayoutBinding.bind(itemView)

        private val categoryAdapter: CategoryAdapter by lazy { CategoryAdapter() }

        init {
            bind.categoryRecycler.adapter = categoryAdapter
            bind.resetSearch.setOnClickListener {
                resetAdapter()
            }
            bind.searchContainer.setOnClickListener {
                onSearchClicked.invoke()
            }

            // A category tap stores the choice, reports it and rebinds, so update() hides the
            // seller lists and shows the reset button.
            categoryAdapter.onClick = {
                selected = it
                onCategorySelected.invoke(it)
                notifyDataSetChanged()
            }

            bind.allRestaurants.setText(
                if (isRestaurant) R.string.all_restaurants else R.string.all_stores
            )
        }

        fun update() {
            // The adapter null check attaches each paging adapter only once, even though update()
            // runs on every rebind; the footer shows the paging load state.
            if (bind.discountSellersRecycler.adapter == null && discountSellersAdapter != null) {
                bind.discountSellersRecycler.adapter =
                    discountSellersAdapter?.withLoadStateFooter(TradingPointsLoadStateAdapter())
                discountSellersAdapter?.addLoadStateListener {
                    // Example: 5 loaded sellers with no category selected shows the section, while
                    // the same 5 with a category selected, or 0 sellers, hides it.
                    val hasItems = (discountSellersAdapter?.itemCount ?: 0) > 0 && selected == null
                    bind.discountLabelContainer.isVisible = hasItems
                    bind.discountSellersRecycler.isVisible = hasItems
                }
            }

            if (bind.popularSellersRecycler.adapter == null && popularSellersAdapter != null) {
                bind.popularSellersRecycler.adapter =
                    popularSellersAdapter?.withLoadStateFooter(TradingPointsLoadStateAdapter())
                popularSellersAdapter?.addLoadStateListener {
                    val hasItems = (popularSellersAdapter?.itemCount ?: 0) > 0 && selected == null
                    bind.popularLabelContainer.isVisible = hasItems
                    bind.popularSellersRecycler.isVisible = hasItems

                }
            }

            // These listeners apply the same visibility rule after each page update, not only on
            // load-state changes.
            popularSellersAdapter?.addOnPagesUpdatedListener {
                val visible = (popularSellersAdapter?.itemCount ?: 0) > 0 && selected == null
                bind.popularLabelContainer.isVisible = visible
                bind.popularSellersRecycler.isVisible = visible
            }
            discountSellersAdapter?.addOnPagesUpdatedListener {
                val visible = (discountSellersAdapter?.itemCount ?: 0) > 0 && selected == null
                bind.discountLabelContainer.isVisible = visible
                bind.discountSellersRecycler.isVisible = visible
            }
            bind.allDiscount.setOnClickListener { allDiscountsClicked.invoke() }
            bind.allPopular.setOnClickListener { allPopularClicked.invoke() }

            popularSellersAdapter?.onClick = { onSellerClick(it) }
            discountSellersAdapter?.onClick = { onSellerClick(it) }

            // Passes the current selection so the strip can mark the chosen category.
            categoryAdapter.setupItems(categoryList, selected)

            bind.resetSearch.isVisible = selected != null
            // isInvisible keeps the line's space in the layout, so toggling it does not shift the
            // rows below.
            bind.categoryLine.isInvisible = !showCategoryLine
        }
    }
}
