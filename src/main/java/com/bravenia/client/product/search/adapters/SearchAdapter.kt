/*
 * Drives a search-screen list whose rows depend on two flags, isTyped and isFocused, plus an
 * optional selected category. With neither flag set, it shows one popular-categories row. When
 * focused but not typed, it shows the recent-searches row. Once typed, it shows one seller row per
 * item: compact while focused, full cards otherwise. A selected category adds a categories row at
 * position 0 and shifts seller indices by one, so getItemViewType, getItemCount and
 * onBindViewHolder must agree on that offset. The setters refill adapter-owned lists and refresh
 * every row, and the nested holders read this shared state and report clicks through the public
 * callback properties.
 */
package com.bravenia.client.product.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.bravenia.client.R
import com.bravenia.client.databinding.PopularCategoriesLayoutBinding
import com.bravenia.client.databinding.RecentSearchesLayoutBinding
import com.bravenia.client.databinding.SearchSellersItemBinding
import com.bravenia.client.databinding.SellerItemLayoutBinding
import com.bravenia.client.product.common.models.ProductCategoryUi
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.core.ext.centsToFormattedPrice
import com.bravenia.core.utils.DateUtil
import androidx.recyclerview.widget.RecyclerView

class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; a code
     * with no branch there throws.
     */
    companion object {
        private const val TYPE_POPULAR_CATEGORIES = 0
        private const val TYPE_RECENT_SEARCH = 1
        private const val TYPE_SELLER_MINIMIZED = 2
        private const val TYPE_SELLER = 3
    }

    /**
     * Backing lists owned by this adapter; the setters clear and refill them, so changes made to a
     * caller's list after the call are not reflected here.
     */
    private val categoryList = mutableListOf<ProductCategoryUi>()
    private val recentSearches = mutableListOf<String>()
    private val sellers = mutableListOf<SellerUi>()
    /**
     * Also written directly by PopularCategoriesViewHolder's badge callbacks, which do not refresh
     * the list; the row count and seller offset follow the new value only after the next
     * notifyDataSetChanged.
     */
    private var selectedCategory: ProductCategoryUi? = null

    var onSellerClick: (SellerUi) -> Unit = {}
    var onSelectedRecentSearch: (String) -> Unit = {}
    var onCategorySelected: (ProductCategoryUi) -> Unit = {}
    var onCategoryRemoved: () -> Unit = {}
    var resetRecentSearches: () -> Unit = {}
    /**
     * Changing isFocused alone triggers no refresh; the new state shows up on the next
     * notifyDataSetChanged, such as the one the isTyped setter makes.
     */
    var isFocused: Boolean = false
    var isTyped: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * With isTyped true, the inner test reduces to isFocused because !isTyped is false there:
     * focused gives the compact seller row, unfocused the full card. Reaching the last branch
     * means not typed but focused, which is the recent-searches row. For example, when typed,
     * focused and with a category, position 0 is categories and position 1 a compact seller.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((!isTyped && !isFocused) || (position == 0 && selectedCategory != null)) {
            TYPE_POPULAR_CATEGORIES
        } else if (isTyped) {
            if (isFocused || !isTyped) {
                TYPE_SELLER_MINIMIZED
            } else {
                TYPE_SELLER
            }
        } else {
            TYPE_RECENT_SEARCH
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_POPULAR_CATEGORIES -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.popular_categories_layout, parent, false)
                PopularCategoriesViewHolder(view)
            }
            TYPE_RECENT_SEARCH -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recent_searches_layout, parent, false)
                RecentSearchesViewHolder(view)
            }
            TYPE_SELLER_MINIMIZED -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_sellers_item, parent, false)
                SearchSellersViewHolder(view)
            }
            TYPE_SELLER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.seller_item_layout, parent, false)
                SellerViewHolder(view)
            }
            else -> throw UnsupportedOperationException("Unsupported type for ProductHomeAdapter")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Position 0 holds the categories row whenever a category is selected, so seller rows are
        // offset by one: with a category and three sellers, positions 1 to 3 read sellers 0 to 2.
        // Only the seller holders use pos, and they appear only while isTyped.
        val pos = if (selectedCategory != null) position - 1 else position

        when (holder) {
            is PopularCategoriesViewHolder -> {
                holder.update()
            }
            is RecentSearchesViewHolder -> {
                holder.update()
            }
            is SearchSellersViewHolder -> {
                holder.setup(sellers[pos])
            }
            is SellerViewHolder -> {
                holder.setup(sellers[pos])
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts must match the types chosen above. The idle state gives 1. With a category, typed
        // gives sellers.size + 1, and focused but not typed gives 2 (categories, then recent
        // searches). Without one, typed gives sellers.size and focused-only gives 1. The third
        // test sees only states with a flag set, so it is true exactly when isTyped is. An empty
        // seller list while typed shows no rows, or just the categories row.
        return if (!isTyped && !isFocused) {
            1
        } else if (selectedCategory != null) {
            if (isTyped) sellers.size + 1 else 2
        } else if (isTyped || !isFocused) {
            sellers.size
        } else {
            1
        }
    }

    /**
     * Passing null removes the header row and the seller offset; the categories row picks up the
     * value in its next update.
     */
    fun setSelectedCategory(category: ProductCategoryUi?) {
        selectedCategory = category
        notifyDataSetChanged()
    }

    fun setupCategories(categories: List<ProductCategoryUi>) {
        categoryList.clear()
        categoryList.addAll(categories)
        notifyDataSetChanged()
    }

    fun setupRecentSearches(recentSearches: List<String>) {
        this.recentSearches.clear()
        this.recentSearches.addAll(recentSearches)
        // Refreshes only while the recent-searches row is shown. In other states the new list is
        // shown the next time the recent-searches row is rebound.
        if (isFocused && !isTyped) {
            notifyDataSetChanged()
        }
    }

    /**
     * Seller rows only exist while isTyped, but this still refreshes every row, including the
     * categories header.
     */
    fun setItems(sellers: List<SellerUi>) {
        this.sellers.clear()
        this.sellers.addAll(sellers)
        notifyDataSetChanged()
    }

    /**
     * Hosts a wrapping grid of category badges; selecting or removing a badge updates the outer
     * selectedCategory and the label, then forwards to onCategorySelected or onCategoryRemoved.
     */
    inner class PopularCategoriesViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val bind = PopularCategoriesLayoutBinding.bind(itemView)

        private val categoryAdapter by lazy { PopularCategoryBadgeAdapter() }

        init {
            // Badges are laid out from the start edge and wrap onto new lines as the width runs
            // out.
            val lm = FlexboxLayoutManager(itemView.context).apply {
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            bind.categoryRecycler.layoutManager = lm
            bind.categoryRecycler.adapter = categoryAdapter
            // This is read when the holder is created and again on each update. In between, the
            // selection callbacks keep the label in step.
            bind.label.visibility = if (selectedCategory != null) View.GONE else View.VISIBLE
            categoryAdapter.selected = selectedCategory
            categoryAdapter.onCategorySelected = {
                selectedCategory = it
                onCategorySelected(it)
                bind.label.visibility = View.GONE
            }
            categoryAdapter.onCategoryRemoved = {
                selectedCategory = null
                onCategoryRemoved()
                bind.label.visibility = View.VISIBLE
            }
        }

        fun update() {
            bind.label.visibility = if (selectedCategory != null) View.GONE else View.VISIBLE
            categoryAdapter.selected = selectedCategory
            // Hands the badge adapter a fresh ArrayList, so a later clear of categoryList in
            // setupCategories does not change the list it holds.
            categoryAdapter.setItems(ArrayList(categoryList))
        }
    }

    inner class RecentSearchesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val bind = RecentSearchesLayoutBinding.bind(itemView)

        private val adapter by lazy { RecentSearchAdapter() }

        init {
            bind.recentSearchesRecycler.adapter = adapter

            adapter.onClick = {
                onSelectedRecentSearch(it)
            }

            // Clearing hides the section, empties the inner adapter at once and reports through
            // resetRecentSearches. The outer recentSearches list keeps its items until
            // setupRecentSearches is called again, so a rebind before that shows the old entries.
            bind.clear.setOnClickListener {
                resetRecentSearches()
                bind.recentSearchesContainer.visibility = View.GONE
                adapter.setupItems(emptyList())
            }
        }

        fun update() {
            adapter.setupItems(recentSearches)

            // An empty list hides the container instead of showing an empty section.
            bind.recentSearchesContainer.visibility = if (recentSearches.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    inner class SearchSellersViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val bind = SearchSellersItemBinding.bind(itemView)

        fun setup(item: SellerUi) {
            // The listener is set on every bind so a recycled row reports the seller it now shows.
            bind.root.setOnClickListener {
                onSellerClick(item)
            }

            bind.sellerName.text = item.name

            item.logoImage.let {
                // RESOURCE caching stores the transformed image on disk; the same placeholder is
                // shown while loading and on error.
                Glide.with(itemView.context).load(it)
                    .placeholder(R.drawable.ic_empty_seller_logo_small_with_bg)
                    .error(R.drawable.ic_empty_seller_logo_small_with_bg)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bind.sellerImage)
            }

            // A null price or one below 0.01 counts as free delivery: 0.0 shows the free-delivery
            // text, while 250.0 is formatted as cents.
            val price = if ((item.deliveryPrice ?: 0.0) < 0.01)
                itemView.context.getString(R.string.free_delivery)
            else
                item.deliveryPrice?.centsToFormattedPrice()
            bind.sellerInfo.text = price

            if (item.isWorkingNow) {
                bind.disabledImageCover.visibility = View.GONE
                bind.closedText.visibility = View.GONE
            } else {
                bind.disabledImageCover.visibility = View.VISIBLE
                bind.closedText.visibility = View.VISIBLE
                // With no openTime the row says delivery is unavailable. Otherwise
                // showOpenTimeMessage picks openTime or nextDayOpenTime, converted from UTC to
                // local hours. If the picked value is null, the text is null.
                bind.closedText.text =
                    if (item.openTime.isNullOrEmpty())
                        itemView.context.getString(R.string.delivery_not_available_at_moment)
                    else
                        (if (item.showOpenTimeMessage()) item.openTime else item.nextDayOpenTime)?.let {
                            itemView.context.getString(
                                R.string.delivery_available_from_n,
                                DateUtil.getLocalHoursFromUtc(it)
                            )
                        }
            }

            // A positive deliveryEtaFrom replaces the price text with price and range joined by a
            // bullet; from 20 and to 35 give the price, a bullet, then 20-35 and the min string.
            // Without an ETA only the price remains.
            if ((item.deliveryEtaFrom ?: 0L) > 0L) {
                bind.sellerInfo.text =
                    itemView.context.getString(R.string.min).let { min ->
                        val minutes = "${item.deliveryEtaFrom}-${item.deliveryEtaTo} $min"
                        "$price  •  $minutes"
                    }
            }

        }
    }

    /**
     * Full-size card used when typed and not focused; it shows the same data as the compact row
     * plus a discount badge and a separate delivery-time view.
     */
    inner class SellerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val bind = SellerItemLayoutBinding.bind(itemView)

        fun setup(item: SellerUi) {
            bind.root.setOnClickListener {
                onSellerClick(item)
            }

            bind.sellerName.text = item.name

            item.logoImage.let {
                Glide.with(itemView.context).load(it)
                    .placeholder(R.drawable.ic_empty_seller_logo)
                    .error(R.drawable.ic_empty_seller_logo)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bind.image)
            }

            bind.deliveryPrice.text = if ((item.deliveryPrice ?: 0.0) < 0.01)
                itemView.context.getString(R.string.free_delivery)
            else
                item.deliveryPrice?.centsToFormattedPrice()

            // The badge appears only above 1.0, so 0.5 is hidden; 15.0 shows as -15.0% because the
            // Double is printed as is.
            if ((item.discountPercent ?: 0.0) > 1.0) {
                bind.discount.visibility = View.VISIBLE
                val discountText = "-${item.discountPercent}%"
                bind.discount.text = discountText
            } else {
                bind.discount.visibility = View.GONE
            }

            // Same closed-state text rules as the compact row, shown with the not-working overlay.
            if (item.isWorkingNow) {
                bind.notWorkingOverlay.visibility = View.GONE
                bind.workingHoursText.visibility = View.GONE
            } else {
                bind.notWorkingOverlay.visibility = View.VISIBLE
                bind.workingHoursText.visibility = View.VISIBLE
                bind.workingHoursText.text =
                    if (item.openTime.isNullOrEmpty())
                        itemView.context.getString(R.string.delivery_not_available_at_moment)
                    else
                        (if (item.showOpenTimeMessage()) item.openTime else item.nextDayOpenTime)?.let {
                            itemView.context.getString(
                                R.string.delivery_available_from_n,
                                DateUtil.getLocalHoursFromUtc(it)
                            )
                        }
            }

            // Unlike the compact row, the ETA goes into its own view, which is hidden when
            // deliveryEtaFrom is null or not positive.
            if ((item.deliveryEtaFrom ?: 0L) > 0L) {
                bind.deliveryTime.visibility = View.VISIBLE
                bind.deliveryTime.text = itemView.context.getString(R.string.min).let { min ->
                    "${item.deliveryEtaFrom}-${item.deliveryEtaTo} $min"
                }
            } else {
                bind.deliveryTime.visibility = View.GONE
            }
        }
    }

}
