/*
 * Shows paged sellers as cards in a RecyclerView, each with a name, logo, delivery price,
 * opening-hours notice, discount badge and delivery-time range. PagingDataAdapter supplies
 * SellerUi items and uses SellersComparator to diff pages. onBindViewHolder passes each loaded
 * item to the holder's setup, which sets every view it touches on each bind, so a recycled card
 * does not keep the previous seller's values. Taps leave through the onClick callback, which the
 * host assigns.
 */
package com.bravenia.client.product.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bravenia.client.R
import com.bravenia.client.databinding.PopularItemLayoutBinding
import com.bravenia.client.product.common.adapter.SellersComparator
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.utils.DateUtil

class PopularSellersAdapter: PagingDataAdapter<SellerUi, PopularSellersAdapter.PopularSellerViewHolder>(SellersComparator) {
    /**
     * Defaults to a no-op, so taps before the host assigns a handler do nothing. It is read at tap
     * time, so a later assignment also applies to cards already bound.
     */
    var onClick: (seller: SellerUi) -> Unit = {}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularSellerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.popular_item_layout, parent, false)
        return PopularSellerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PopularSellerViewHolder, position: Int) {
        // getItem returns null for placeholders that paging has not loaded yet, and binding is
        // then skipped.
        val item = getItem(position) ?: return
        holder.setup(item)
    }

    inner class PopularSellerViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        private val bind = PopularItemLayoutBinding.bind(itemView)

        fun setup(item: SellerUi){
            // The listener is replaced on every bind so it captures this item rather than the one
            // a recycled holder showed before.
            bind.root.setOnClickListener {
                onClick(item)
            }
            bind.sellerName.text = item.name
            item.logoImage?.let {
                Glide.with(itemView.context)
                    .load(it)
                    .placeholder(R.drawable.ic_empty_logo_popular_seller)
                    .error(R.drawable.ic_empty_logo_popular_seller)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bind.image)
            } ?: run {
                // Clearing cancels any Glide load still pending for a previous seller on this
                // recycled view, so that image cannot land over the placeholder set next.
                Glide.with(itemView.context).clear(bind.image)
                bind.image.setImageResource(R.drawable.ic_empty_logo_popular_seller)
            }


            // A null price counts as 0.0, and anything under 0.01 reads as free delivery. For
            // example, null or 0.005 shows the free label, while 2.5 shows the formatted price.
            bind.deliveryPrice.text = if ((item.deliveryPrice ?: 0.0) < 0.01)
                itemView.context.getString(R.string.free_delivery)
            else
                item.deliveryPrice?.priceToFormattedPrice()


            bind.notWorkingOverlay.isVisible = !item.isWorkingNow
            bind.workingHoursText.isVisible = !item.isWorkingNow
            // The text is shown only while the seller is closed. With no openTime the card says
            // delivery is unavailable. Otherwise showOpenTimeMessage picks openTime or
            // nextDayOpenTime, which DateUtil converts from UTC into the message, and a null pick
            // leaves the text null.
            bind.workingHoursText.text = when{
                item.openTime.isNullOrEmpty() -> {
                    itemView.context.getText(R.string.delivery_not_available_at_moment)
                }
                else -> {
                    val time = if (item.showOpenTimeMessage())
                        item.openTime
                    else
                        item.nextDayOpenTime

                    time?.let {
                        itemView.context.getString(
                            R.string.delivery_available_from_n,
                            DateUtil.getLocalHoursFromUtc(it)
                        )
                    }

                }
            }


            // The badge appears only above 1 percent, so 0 or 1 hides it and 15 shows -15%.
            item.discountPercent?.takeIf { it > 1 }?.let {
                bind.discount.isVisible = true
                bind.discount.text = "-${item.discountPercent}%"
            }?: kotlin.run { bind.discount.isVisible = false }


            (item.deliveryEtaFrom ?: 0L).takeIf { it > 0   }?.let {
                // Reached only when deliveryEtaFrom is above 0. For example, from 20 and to 40
                // give "20-40 " followed by the min string.
                val etaFrom = item.deliveryEtaFrom
                val etaTo = item.deliveryEtaTo
                val minString = itemView.context.getString(R.string.min)
                bind.deliveryTime.text = "$etaFrom-$etaTo $minString"
                bind.deliveryTime.isVisible = true
            } ?: kotlin.run {
                bind.deliveryTime.isVisible = false
            }

        }
    }

}
