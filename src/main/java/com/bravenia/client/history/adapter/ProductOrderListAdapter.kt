/*
 * Shows a paged list of product order history rows, each bound from a ProductHistoryOrderResponse.
 * PagingDataAdapter supplies the items and diffs them with ProductOrdersDiffItemCallback.
 * onCreateViewHolder inflates product_order_item, and onBindViewHolder passes the item to
 * OrderViewHolder.setup. That method fills in the id, the pickup and drop-off addresses, a price
 * and date line, a status label with a colored background, and the tap handler. Taps leave the
 * adapter through the onClick field, which the owner assigns.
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
import com.bravenia.client.databinding.ProductOrderItemBinding
import com.bravenia.core.data.model.product.ProductHistoryOrderResponse
import com.bravenia.core.data.model.product.ProductOrderStatus
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.utils.DateUtil
import com.bravenia.core.view.delivery.AddressWithPin
import com.bravenia.partner.delivery.utils.common.colorize
import com.bravenia.partner.delivery.utils.common.setTextStyle
import java.util.Calendar

class ProductOrderListAdapter :
    PagingDataAdapter<ProductHistoryOrderResponse, ProductOrderListAdapter.OrderViewHolder>(
        ProductOrdersDiffItemCallback
    ) {

    /**
     * Receives the id of a tapped order, and the default does nothing until the owner assigns a
     * handler. OrderViewHolder is an inner class and reads this field when a tap happens, so
     * reassigning it also affects rows that are already bound.
     */
    var onClick: (Long) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OrderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.product_order_item, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // getItem returns null for placeholder positions when the paging source uses placeholders,
        // and those rows are left unbound.
        val item = getItem(position) ?: return
        holder.setup(item)
    }

    inner class OrderViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The binding is created once per holder and reused on every rebind.
         */
        private val binding = ProductOrderItemBinding.bind(itemView)

        fun setup(item: ProductHistoryOrderResponse) {

            with(binding) {
                val order = item.order
                // Holders are recycled, so the address rows from the previous item must be cleared
                // first. Without this, each rebind would append more addresses to the old ones.
                addresses.removeAllViews()
                val idOrder = "#${item.id}"
                orderId.text = idOrder
                // The trading point address comes first with the start icon, and each destination
                // is listed below it. A missing trading point shows an empty address.
                AddressWithPin(itemView.context).also { view ->
                    view.setup(R.drawable.ic_start_location_circle, item.tradingPoint?.address ?: "", true)
                    view.addIconBottomPadding()
                    addresses.addView(view)
                }

                val firstDate = DateUtil.getTimeLong(order?.createDate?.time)
                val secondDate = DateUtil.getTimeLongWithYear(order?.createDate?.time)
                // A missing create date becomes 0L only for the year check. Both formatted strings
                // receive the nullable time directly.
                val validateDate = order?.createDate?.time ?: 0L

                // Orders from the current calendar year use firstDate, and older or newer ones use
                // secondDate, the string built by getTimeLongWithYear.
                val date =
                    if (DateUtil.calendarFieldIsSameAsCurrent(validateDate, Calendar.YEAR)) firstDate else secondDate

                // Without a total price only the date is shown. Otherwise the text reads "P | D"
                // for a formatted price P and date D.
                if (item.totalPrice == null) {
                    createDate.text = date
                } else {
                    val price = item.totalPrice?.priceToFormattedPrice().orEmpty()
                    val textDate = "$price | $date"
                    val spannableString = SpannableString(textDate)
                    // Styling is applied by locating the price and date text inside the combined
                    // string. The price is colored with text_color and set bold, and the date is
                    // colored gray.
                    spannableString.colorize(
                        price,
                        ContextCompat.getColor(itemView.context, R.color.text_color)
                    )
                    spannableString.setTextStyle(price, Typeface.BOLD)
                    spannableString.colorize(
                        date,
                        ContextCompat.getColor(itemView.context, R.color.gray)
                    )
                    createDate.text = spannableString
                }

                // Status text and background are chosen by two separate when blocks. A status
                // outside the seven listed gets an empty label on the yellow background.
                status.text = when (item.status) {
                    ProductOrderStatus.NEW -> itemView.context.getString(R.string.new_status)
                    ProductOrderStatus.DRAFT -> itemView.context.getString(R.string.draft_status)
                    ProductOrderStatus.DELIVERY -> itemView.context.getString(R.string.delivering_status)
                    ProductOrderStatus.FINISHED -> itemView.context.getString(R.string.finished_status)
                    ProductOrderStatus.PREPARING -> itemView.context.getString(R.string.preparing_status)
                    ProductOrderStatus.DECLINED -> itemView.context.getString(R.string.declined)
                    ProductOrderStatus.ACCEPT -> itemView.context.getString(R.string.accepted)
                    else -> ""
                }

                // Green marks NEW; yellow marks DRAFT, DELIVERY and PREPARING; purple marks
                // FINISHED; red marks DECLINED and ACCEPT.
                status.background = when (item.status) {
                    ProductOrderStatus.NEW -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_status_background_green
                    )

                    ProductOrderStatus.DRAFT, ProductOrderStatus.DELIVERY, ProductOrderStatus.PREPARING -> {
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_status_background_yellow
                        )
                    }

                    ProductOrderStatus.FINISHED -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_status_background_purple
                    )

                    ProductOrderStatus.DECLINED, ProductOrderStatus.ACCEPT -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_status_background_red
                    )

                    else -> ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_status_background_yellow
                    )
                }

                // The listener is replaced on every bind, so it always captures the current item.
                // A null id makes the tap do nothing.
                root.setOnClickListener {
                    item.id?.let { id ->
                        onClick(id)
                    }
                }

                // Each destination adds one drop-off row, and these rows skip the extra icon
                // padding given to the first row. A null order or null destinations add nothing.
                order?.destinations?.forEach {
                    AddressWithPin(itemView.context)
                        .also { view ->
                            view.setup(R.drawable.ic_dropoff_location, it.address, true)
                            addresses.addView(view)
                        }
                }
            }
        }
    }
}
