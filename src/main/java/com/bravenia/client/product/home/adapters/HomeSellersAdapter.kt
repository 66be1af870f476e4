/*
 * Shows paged sellers, each with a logo, a delivery price, an optional discount badge, an optional
 * delivery-time range, and an overlay with the next opening hour when the seller is closed. Pages
 * come from a paging source and are diffed with SellersComparator. A tap forwards the seller to
 * onSellerClick.
 */
package com.bravenia.client.product.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bravenia.client.R
import com.bravenia.client.databinding.SellerItemLayoutBinding
import com.bravenia.client.product.common.adapter.SellersComparator
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.utils.DateUtil

class HomeSellersAdapter : PagingDataAdapter<SellerUi, HomeSellersAdapter.SellerViewHolder>(SellersComparator) {
    var onSellerClick: (seller: SellerUi) -> Unit = {}

    inner class SellerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind = SellerItemLayoutBinding.bind(itemView)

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
                // Clearing the pending Glide load first keeps an older request for this recycled
                // view from replacing the default logo later.
                Glide.with(itemView.context).clear(bind.image)
                bind.image.setImageResource(R.drawable.ic_empty_seller_logo)
            }

            // A null price counts as zero, so any price below 0.01 reads as free delivery: 0.005
            // shows the free text, while 2.5 is formatted as a price.
            bind.deliveryPrice.text = if ((item.deliveryPrice ?: 0.0) < 0.01) {
                itemView.context.getString(R.string.free_delivery)
            } else {
                item.deliveryPrice?.priceToFormattedPrice()

            }

            // The badge appears only above 1 percent: 1.0 hides it, while 15.0 shows "-15.0%"
            // because the Double is printed as it is.
            if ((item.discountPercent ?: 0.0) > 1.0) {
                bind.discount.visibility = View.VISIBLE
                bind.discount.text =
                    "-${item.discountPercent}%"
            } else {
                bind.discount.visibility = View.GONE
            }

            // The overlay and the opening-hours text are shown together, and only when the seller
            // is not working now.
            bind.notWorkingOverlay.visibility = if (item.isWorkingNow) View.GONE else View.VISIBLE

            bind.workingHoursText.visibility = if (item.isWorkingNow) View.GONE else View.VISIBLE
            // Without an opening time the "not available" text is shown. Otherwise
            // showOpenTimeMessage chooses between today's opening time and the next day's, which
            // is converted from UTC to local hours; if the chosen value is null, the text becomes
            // null.
            bind.workingHoursText.text = if (item.openTime.isNullOrEmpty()) {
                itemView.context.getString(R.string.delivery_not_available_at_moment)
            } else {
                val triggerOpenTime = if (item.showOpenTimeMessage()) {
                    item.openTime
                } else {
                    item.nextDayOpenTime
                }
                triggerOpenTime?.let {
                    itemView.context.getString(
                        R.string.delivery_available_from_n,
                        DateUtil.getLocalHoursFromUtc(it)
                    )
                }
            }

            // A null or zero start time hides the range; with a start of 20 and an end of 35 the
            // text reads "20-35" followed by the minutes label.
            if ((item.deliveryEtaFrom ?: 0L) > 0L) {
                val deliveryEtaFrom = item.deliveryEtaFrom
                val deliveryEtaTo = item.deliveryEtaTo
                val minString = itemView.context.getString(R.string.min)
                bind.deliveryTime.text =
                    "$deliveryEtaFrom-$deliveryEtaTo $minString"
                bind.deliveryTime.visibility = View.VISIBLE
            } else {
                bind.deliveryTime.visibility = View.GONE
            }
            bind.root.setOnClickListener {
                onSellerClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellerViewHolder {
        return SellerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.seller_item_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SellerViewHolder, position: Int) {
        // Paged items can be null, such as placeholders that are not loaded yet, and those rows
        // are left unbound.
        getItem(position)?.let {
            holder.setup(it)
        }
    }
}
