/*
 * Builds DeliveryAddressView rows for an order's origin and stops, labelling each row with the
 * letter in the shared iconSymbol counter, which advances after every row. setupMultiOrder resets
 * the counter, clears the container, then adds the origin and one row per route in list order, so
 * the letters run A, B, C. On round trips a C is turned back into A. The click handlers are kept
 * in fields and read only when a click happens, so setting them later also affects rows already
 * built.
 */
package com.bravenia.core.delegate

import android.content.Context
import android.widget.LinearLayout
import com.bravenia.core.R
import com.bravenia.core.data.model.Destination
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.Route
import com.bravenia.core.data.model.RoutesTypes
import com.bravenia.core.data.statuses.OrderStatus
import com.bravenia.core.utils.DateUtil
import com.bravenia.core.view.delivery.DeliveryAddressView
import java.sql.Timestamp

class AddressViewDelegate {
    private var onClick: (Destination) -> Unit = {}

    fun getOnClick(): (Destination) -> Unit {
        return onClick
    }

    fun setOnClick(function: (Destination) -> Unit) {
        onClick = function
    }

    private var onLongClick: (String) -> Unit = {}

    fun getOnLongClick(): (String) -> Unit {
        return onLongClick
    }

    fun setOnLongClick(onLongClick: (String) -> Unit) {
        this.onLongClick = onLongClick
    }

    /**
     * Letter for the next row. Every builder increments it, and only resetIcons or a round-trip
     * wrap sets it back to A.
     */
    private var iconSymbol: Char = FIRST_ICON_LETTER

    /**
     * Builds a single stop row without resetting the counter, so consecutive calls give A, B, C
     * until resetIcons is called.
     */
    fun createAddressView(
        context: Context,
        address: Destination,
        pickupTime: String,
        useFullSizedAddress: Boolean = false,
        isRoundTrip: Boolean = false
    ): DeliveryAddressView {
        val view = DeliveryAddressView(context).apply {
            // The background is chosen before the wrap below, so a C that is turned into A keeps
            // the purple circle.
            setIconBackground(
                if (iconSymbol == 'A') R.drawable.ic_red_circle else R.drawable.ic_purple_circle
            )
            if (isRoundTrip && iconSymbol == THIRD_ICON_LETTER) {
                iconSymbol = FIRST_ICON_LETTER
            }
            setAddress(address.address)
            setIconSymbol(iconSymbol.toString())
            setSubTitle(setupDescription(context, address))
            coordinates = address.location
            setOnClickListener {
                onClick.invoke(address)
            }
            setLayoutWeights(useFullSizedAddress)
            setupPickupTime(pickupTime)
            if (pickupTime == ASAP_TIME) setupPickupTimeColor(R.color.text_red)


            // Passes the text the view currently shows, and returns true so the long press is
            // consumed.
            setOnLongClickListener {
                onLongClick.invoke(this@apply.getAddress())
                true
            }
        }
        // Advances the letter for the next row, for example A to B. After Z the next Char is '['.
        iconSymbol++
        return view
    }

    fun setupMultiOrder(context: Context, order: Order, container: LinearLayout) {
        // Resets before rebuilding so that a reused delegate starts the origin at A again.
        resetIcons()
        container.removeAllViews()
        container.addView(createOrigin(context, order))
        order.routes.forEach {
            container.addView(createDestination(context, order, it))
        }
    }

    private fun createOrigin(context: Context, order: Order): DeliveryAddressView {
        val view = DeliveryAddressView(context)
        // With no origin, an empty view is returned, but the counter still advances, so the first
        // destination is labelled B.
        order.origin?.let { address ->
            val pickupTimeLong = order.pickupTime?.let { DateUtil.getTimeLong(it.time) }
                ?: ASAP_TIME
            view.apply {
                setAddress(address.address)
                setIconBackground(R.drawable.ic_red_circle)
                setIconSymbol(iconSymbol.toString())
                setSubTitle(setupDescription(context, address))
                coordinates = address.location
                setOnClickListener {
                    onClick.invoke(address)
                }
                setLayoutWeights(false)
                setupPickupTime(pickupTimeLong)
                if (pickupTimeLong == ASAP_TIME) setupPickupTimeColor(R.color.text_red)
                setOnLongClickListener {
                    onLongClick.invoke(this@apply.getAddress())
                    true
                }
                val isMultiple = order.type == RoutesTypes.MULTIPLE_STOPS.code

                // Status marks apply only to multiple-stop orders. A finished origin wins;
                // otherwise any status other than NEW, such as ACCEPT, marks the origin current.
                if (order.isOriginFinished() && isMultiple) {
                    setFinished()
                } else if (order.getStatus() !== OrderStatus.NEW && isMultiple) {
                    setCurrent()
                }
            }
        }
        iconSymbol++
        return view
    }

    private fun createDestination(
        context: Context,
        order: Order,
        route: Route
    ): DeliveryAddressView {
        val view = DeliveryAddressView(context)
        val destination = route.destination
        view.apply {
            setIconBackground(R.drawable.ic_purple_circle)
            // On a round trip, a row that would be C shows A. For example: origin A, first route
            // B, second route A.
            if (order.isRoundTripe && iconSymbol == THIRD_ICON_LETTER) {
                iconSymbol = FIRST_ICON_LETTER
            }
            setAddress(destination.address)
            setIconSymbol(iconSymbol.toString())
            setSubTitle(setupDescription(context, destination))
            coordinates = destination.location
            setOnClickListener {
                onClick.invoke(destination)
            }
            setLayoutWeights(false)


            setOnLongClickListener {
                onLongClick.invoke(this@apply.getAddress())
                true
            }
            val isMultiple = order.type == RoutesTypes.MULTIPLE_STOPS.code
            // A finished route is marked first. Otherwise the row is marked current only if it
            // equals the order's current route and the order is IN_PROGRESS.
            if (route.routeFinished() && isMultiple) {
                setFinished()
            } else if (order.getCurrentRoute() == route &&
                order.getStatus() === OrderStatus.IN_PROGRESS && isMultiple
            ) {
                setCurrent()
            }
        }
        iconSymbol++
        return view
    }

    fun resetIcons() {
        iconSymbol = FIRST_ICON_LETTER
    }

    /**
     * Joins entrance, floor and apartments with ", " and puts the comment on a new line. For
     * example, entrance 2 and floor 5 become the two labelled values separated by one comma.
     */
    private fun setupDescription(context: Context, destination: Destination): String {
        var sb = ""
        if (!destination.entrance.isNullOrEmpty())
            sb = "$sb${context.getString(R.string.entrance)} ${destination.entrance}, "
        if (!destination.floor.isNullOrEmpty())
            sb = "$sb${context.getString(R.string.floor)} ${destination.floor}, "
        if (!destination.apartments.isNullOrEmpty())
            sb = "$sb${context.getString(R.string.apartments)} ${destination.apartments}"
        // Drops the trailing comma and space that are left when apartments is empty.
        sb = sb.trimEnd(',', ' ')
        if (!destination.comment.isNullOrEmpty())
            sb = "$sb\n${context.getString(R.string.comment)} ${destination.comment}"

        // Removes the leading newline when only the comment is set. If every field is empty, the
        // result is empty.
        return sb.trim()
    }

    companion object {
        private const val FIRST_ICON_LETTER = 'A'
        private const val THIRD_ICON_LETTER = 'C'
        const val ASAP_TIME = "ASAP"
    }


}
