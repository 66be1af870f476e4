/*
 * Shows the paged order history: each row shows the order number, price and creation time, a
 * status label and background, category and delivery-type icons, and a set of address rows.
 * onBindViewHolder hands each loaded Order to OrderViewHolder.setup, which resets and refills the
 * whole row. It then picks one of two address builders by the order's isParent flag. Both builders
 * append AddressWithPin rows, or a ManyDestinationsView summary made by getDropOffTextView, to the
 * shared addresses container. Row taps report the order id through onClick and the repeat button
 * passes the whole Order to onRepeatClick; both properties are read at click time, so they can be
 * assigned at any point.
 */
package com.bravenia.client.history.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.OrderItemBinding
import com.bravenia.core.data.model.Category
import com.bravenia.core.data.model.DeliveryTypes
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.Route
import com.bravenia.core.data.statuses.OrderStatus
import com.bravenia.core.ext.centsToFormattedPrice
import com.bravenia.core.utils.DateUtil
import com.bravenia.core.view.delivery.AddressWithPin
import com.bravenia.core.view.delivery.ManyDestinationsView
import com.bravenia.partner.delivery.utils.common.colorize
import com.bravenia.partner.delivery.utils.common.setTextStyle
import java.util.ArrayList
import java.util.Calendar

class OrderListAdapter: PagingDataAdapter<Order, OrderListAdapter.OrderViewHolder>(OrdersDiffItemCallback) {

    /**
     * Receives the id of the tapped order; the default does nothing.
     */
    var onClick: (Long) -> Unit = {}

    /**
     * Receives the full Order when its repeat button is tapped; the default does nothing.
     */
    var onRepeatClick: (Order) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.order_item,
                parent,
                false
        )
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // A null item, such as a placeholder not yet loaded, leaves the row unbound, so it keeps
        // whatever the holder showed last.
        val item = getItem(position) ?: return

        holder.setup(item, position)
    }

    inner class OrderViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = OrderItemBinding.bind(itemView)

        fun setup(item: Order, position: Int) {
            binding.repeatOrder.setOnClickListener {
                onRepeatClick(item)
            }
            itemView.setOnClickListener { onClick(item.id) }
            // Holders are reused, so the previous order's address views must be removed before the
            // builders below append new ones.
            binding.addresses.removeAllViews()
            binding.orderId.text = "#${item.id}"
            // Orders from the current year show the time without a year, older ones with it; a
            // missing createDate is checked as time 0.
            val timeDate = if (DateUtil.calendarFieldIsSameAsCurrent(item.createDate?.time ?: 0, Calendar.YEAR)) {
                 DateUtil.getTimeLong(item.createDate?.time)
            } else {
                DateUtil.getTimeLongWithYear(item.createDate?.time)
            }
            // Without clientPrice only the time is shown. Otherwise the text is "price | time":
            // clientPrice 1000 with vat 210 formats 1210 cents, and a null vat counts as 0. The
            // price is bold in the text color, followed by the time in gray.
            if (item.clientPrice == null) binding.createDate.text = timeDate else {
                val price = (item.clientPrice?.plus(item.vat ?: 0.0))?.centsToFormattedPrice()?: ""
                val string = SpannableString("$price | $timeDate")
                string.colorize(price, ContextCompat.getColor(itemView.context, R.color.text_color))
                string.setTextStyle(price, Typeface.BOLD)
                string.colorize(timeDate, ContextCompat.getColor(itemView.context, R.color.gray))
                binding.createDate.setText(string)
            }
            // NEW and AWAITING share the same label; any status not listed here gets an empty
            // label.
            binding.status.text = when (item.getStatus()) {
                OrderStatus.NEW -> itemView.context.getString(R.string.new_status)
                OrderStatus.AWAITING -> itemView.context.getString(R.string.new_status)
                OrderStatus.ACCEPT -> itemView.context.getString(R.string.accepted)
                OrderStatus.DRAFT -> itemView.context.getString(R.string.draft_status)
                OrderStatus.ARRIVED_TO_SENDER -> itemView.context.getString(R.string.arrived_to_sender)
                OrderStatus.ON_WAY -> itemView.context.getString(R.string.on_the_way)
                OrderStatus.IN_PROGRESS -> itemView.context.getString(R.string.in_progress_status)
                OrderStatus.FINISHED -> itemView.context.getString(R.string.finished_status)
                else -> ""
            }
            // Only NEW, ACCEPT and FINISHED have their own colors; every other status, AWAITING
            // included, falls back to the yellow background.
            binding.status.background = when (item.getStatus()) {
                OrderStatus.NEW -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_status_background_green)
                OrderStatus.ACCEPT -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_status_background_red)
                OrderStatus.FINISHED -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_status_background_purple)
                else -> ContextCompat.getDrawable(itemView.context,
                        R.drawable.ic_status_background_yellow)
            }
            val orderTypeImage = if (item.category == Category.FOOD.code) {
                R.drawable.ic_food_delivery_express
            } else {
                R.drawable.ic_delivery_small
            }
            binding.orderTypeImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, orderTypeImage))

            val isScheduledOrder = item.realType == DeliveryTypes.SCHEDULED_DELIVERY.code
            val isOmniva = item.realType == DeliveryTypes.OMNIVA_TERMINAL_DELIVERY.code
            val deliveryTypeIcon = when {
                isScheduledOrder -> R.drawable.ic_clock_background
                isOmniva -> R.drawable.ic_parcel_locker
                else -> null
            }
            // The image is replaced only when there is an icon; otherwise the view is hidden
            // below, so a recycled row's old image never shows.
            deliveryTypeIcon?.let {
                binding.deliveryTypeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, it))
            }
            binding.deliveryTypeIcon.visibility = if (deliveryTypeIcon == null) View.GONE else View.VISIBLE

            // Only an explicit false takes the express path; true and null both go to the
            // scheduled builder, which reads child routes.
            if (item.isParent == false) setupExpressOrderAddresses(item, position)
            else setupScheduledOrderAddresses(item, position)
        }


        /**
         * Adds the first point as the start row with extra bottom padding. A multi-route order
         * that is not a round trip gets one summary view for all its routes. Otherwise each
         * destination gets its own drop-off row, and a null destinations list adds nothing more.
         */
        private fun setupExpressOrderAddresses(item: Order, position: Int) {
            AddressWithPin(itemView.context).apply {
                setup(
                        R.drawable.ic_start_location_circle,
                        item.getFirstPoint().address,
                        useFullSizedAddress = true
                )
                addIconBottomPadding()
                binding.addresses.addView(this)
            }
            if(item.routes.size > 1 && !item.isRoundTripe){
                binding.addresses.addView(getDropOffTextView(item.routes, position))
            } else {
                item.destinations?.forEach { destination ->
                    AddressWithPin(itemView.context).apply {
                        setup(
                            R.drawable.ic_dropoff_location,
                            destination.address,
                            useFullSizedAddress = true
                        )
                        binding.addresses.addView(this)
                    }
                }
            }

        }

        /**
         * Builds the start row from the first child route's origin, followed by one summary view
         * of all child routes. With no child routes the container stays empty, since setup has
         * already cleared it.
         */
        private fun setupScheduledOrderAddresses(item: Order, position: Int) {

            if(item.getAllChildRoutes().isNotEmpty()) {
                AddressWithPin(itemView.context).apply {
                    setup(
                            R.drawable.ic_start_location_circle,
                            item.getAllChildRoutes()[0].origin.address,
                            useFullSizedAddress = true
                    )
                    addIconBottomPadding()
                    binding.addresses.addView(this)
                }
                binding.addresses.addView(getDropOffTextView(item.getAllChildRoutes(), position))
            }
        }

        /**
         * Creates a summary view from the route count and each route's destination in list order;
         * for example, three routes give a count of 3 and three setAddress calls.
         */
        private fun getDropOffTextView(routes: ArrayList<Route>, position: Int): ManyDestinationsView{
            return ManyDestinationsView(itemView.context).apply {
                setCount(routes.size)

                routes.forEach {
                    setAddress(it.destination)
                }

                // The position is read at click time. A click rebinds that row, and the bind
                // rebuilds the address list from scratch.
                onClick = {
                    val current = this@OrderViewHolder.bindingAdapterPosition
                    if (current != RecyclerView.NO_POSITION) notifyItemChanged(current)
                }
            }
        }
    }
}
