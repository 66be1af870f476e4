/*
 * Binds paged seller rows: the adapter inflates each row and hands its non-null SellerUi to the
 * view holder's setup. Setup fills the row with the name, logo, delivery price, opening state and
 * hours, discount and delivery time. Taps are forwarded to onItemClick. SellersComparator decides
 * which rows change when new paging data arrives.
 */
package com.bravenia.client.product.popular.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bravenia.client.R
import com.bravenia.client.databinding.SellerItemLayoutBinding
import com.bravenia.client.product.common.adapter.SellersComparator
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.utils.DateUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter

class SpecialSellersAdapter : PagingDataAdapter<SellerUi, SpecialSellersAdapter.SellerViewHolder>(
    SellersComparator
) {

    /**
     * Empty by default; the row listener reads this property at tap time, so assigning it after
     * rows are bound still takes effect.
     */
    var onItemClick: ((SellerUi) -> Unit) = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.seller_item_layout, parent, false)
        return SellerViewHolder(view)
    }

    override fun onBindViewHolder(holder: SellerViewHolder, position: Int) {
        (getItem(position)?: return).let {
            holder.setup(it)
        }
    }

    inner class SellerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind: SellerItemLayoutBinding = SellerItemLayoutBinding.bind(itemView)

        @SuppressLint("SetTextI18n")
        fun setup(item: SellerUi) {
            bind.sellerName.text = item.name
            item.logoImage?.let {
                Glide.with(itemView.context)
                    .load(it)
                    .placeholder(R.drawable.ic_empty_seller_logo)
                    .error(R.drawable.ic_empty_seller_logo)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bind.image)
            } ?: run {
                // Clearing cancels any load still pending from the row's earlier item, so it
                // cannot replace the placeholder logo.
                Glide.with(itemView.context).clear(bind.image)
                bind.image.setImageResource(R.drawable.ic_empty_seller_logo)
            }

            // A null price counts as 0.0, and anything below 0.01 shows the free-delivery text;
            // for example, 0.005 shows free delivery and 2.5 is formatted as a price.
            val deliveryPrice = if ((item.deliveryPrice?.toDouble() ?: 0.0) < 0.01) {
                itemView.context.getString(R.string.free_delivery)
            } else {
                item.deliveryPrice?.priceToFormattedPrice()
            }

            bind.deliveryPrice.text = deliveryPrice
            // The closed overlay and the hours text appear only while the seller is not working.
            bind.notWorkingOverlay.isGone = item.isWorkingNow
            bind.workingHoursText.isGone = item.isWorkingNow


            val infoText = when {
                item.openTime.isNullOrEmpty() -> itemView.context.getString(R.string.delivery_not_available_at_moment)

                else -> item.run {
                    // If showOpenTimeMessage() is true, today's openTime is used, otherwise
                    // nextDayOpenTime; a null choice leaves infoText null.
                    if (showOpenTimeMessage()) openTime else nextDayOpenTime
                }
                    ?.let {
                        itemView.context.getString(
                            R.string.delivery_available_from_n,
                            DateUtil.getLocalHoursFromUtc(it)
                        )
                    }
            }
            bind.workingHoursText.text = infoText

            // Only discounts above 1 are shown, so 0.5 is hidden and 15.0 becomes "-15.0%".
            if ((item.discountPercent ?: 0.0) > 1) {
                bind.discount.isVisible = true
                bind.discount.text = "-${item.discountPercent}%"
            } else {
                bind.discount.isGone = true
            }

            // The time range appears only for a positive start, so 20 and 35 give "20-35" followed
            // by the min string.
            if ((item.deliveryEtaFrom?:0L) > 0) {
                bind.deliveryTime.text =
                    "${item.deliveryEtaFrom}-${item.deliveryEtaTo} ${itemView.context.getString(R.string.min)}"
                bind.deliveryTime.isVisible = true
            } else {
                bind.deliveryTime.isGone = true
            }

            // The listener is set on every bind so that it captures this row's current item.
            bind.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
