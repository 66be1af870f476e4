/*
 * Holds one order as Gson reads it from JSON, keyed by the serialized field names, and lets it
 * travel between Android components as a Parcelable. The raw status string stays private and is
 * converted to an OrderStatus on every call, and the status checks all build on that conversion.
 * The route helpers walk the routes list in order and treat the first route not marked finished as
 * the current one. Child orders feed the combined distance and uncompleted-count helpers.
 */
package com.bravenia.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bravenia.core.data.statuses.OrderStatus
import com.bravenia.core.data.statuses.RouteStatus
import kotlinx.parcelize.Parcelize
import java.sql.Timestamp

@Parcelize
data class Order(

    @SerializedName("id") val id: Long = 0,

    @SerializedName("status") private val currentStatus: String = "",

    @SerializedName("category") val category: String = "",

    @SerializedName("created_at") val createDate: Timestamp? = Timestamp(0),

    @SerializedName("courier_price") val courierProfitAmount: Double = 0.0,

    @SerializedName("courier_id") val courierId: Long? = 0,

    @SerializedName("client_price") val clientPrice: Double? = 0.0,

    @SerializedName("vat") val vat: Double? = 0.0,

    @SerializedName("pickup_datetime") val pickupTime: Timestamp? = Timestamp(0),

    @SerializedName("routes") val routes: ArrayList<Route> = ArrayList(),

    @SerializedName("origin") val origin: Destination? = null,

    @SerializedName("destinations") var destinations: List<Destination>? = null,

    @SerializedName("stops") val stops: List<Destination>? = null,

    @SerializedName("type") val type: String = "",

    @SerializedName("real_type") val realType: String? = "",

    @SerializedName("parcel_size") val parcelSize: String? = "",

    @SerializedName("is_round_trip") val isRoundTripe: Boolean = false,

    @SerializedName("courier") val courier: Courier? = null,

    @SerializedName("trading_point") val tradingPoint: TradingPoint? = null,

    @SerializedName("trading_point_id") val tradingPointId: Long? = null,

    @SerializedName("is_parent") val isParent: Boolean? = false,

    @SerializedName("parent_id") val parentId: Long? = null,

    @SerializedName("child") val children: List<Order>? = emptyList(),

    @SerializedName("direct_distance") val directDistance: Double? = 0.0,

    @SerializedName("courier_transport_mode") val courierTransportMode: String? = "Car",

    @SerializedName("external_provider_pdf_url") val pdfLink: String? = null,

    @SerializedName("finished_at") val finishedDate: Timestamp? = Timestamp(0)
) : Parcelable {

    fun getStatus(): OrderStatus {
        return OrderStatus.getOrderStatus(currentStatus)
    }

    // True only for ACCEPT or ON_WAY, and each comparison converts the status string again.
    fun needGoToOrigin() =
        getStatus() == OrderStatus.ACCEPT || getStatus() == OrderStatus.ON_WAY

    fun getTotalDistance() = routes.sumOf { it.directDistance }

    // Returns null only when destinations itself is null; an empty list throws an index error.
    fun getLastDestination(): Destination? = destinations?.let { it[it.size - 1] }

    // Throws when routes is empty, as does getLastPoint.
    fun getFirstPoint(): Destination = routes[0].origin

    fun getLastPoint(): Destination = routes[routes.size - 1].destination

    fun getCurrentRoute(): Route? =
        routes.find { it.status != RouteStatus.FINISHED.status }

    // When every route is finished, find returns null and indexOf gives -1, so the result is 0;
    // otherwise it is the one-based position.
    fun getCurrentRouteNumber(): Int = routes.indexOf(getCurrentRoute()) + 1

    // Example: a current route at index 0 gives number 1, and 'A'.code + 1 yields 'B'; if all
    // routes are finished the number is 0, giving 'A'.
    fun getRouteLetter(): Char = ('A'.code + getCurrentRouteNumber()).toChar()

    fun getAcceptPaymentType(): Destination? =
        this.destinations?.firstOrNull { !it.acceptPaymentType.isNullOrEmpty() }

    fun isFinished(): Boolean =
        getStatus() == OrderStatus.FINISHED

    fun getAllChildRoutes(): ArrayList<Route> {
        val routes = ArrayList<Route>()
        children?.forEach { routes.addAll(it.routes) }
        return routes
    }

    // Adds up only the children's routes; this order's own routes are not included.
    fun getTotalDistanceWithChildren(): Double = getAllChildRoutes().sumOf { it.directDistance }

    // Gives 0 when children is null.
    fun getCountOfUncompletedOrders(): Int =
        children?.filterNot { it.getStatus() == OrderStatus.FINISHED }?.size ?: 0

    // True for a child order with a parent id or for a parent order; a null isParent counts as
    // false.
    fun isScheduledDeliveryOrder() = parentId != null || isParent == true
    fun isOriginFinished() = isFinished() || getStatus() == OrderStatus.IN_PROGRESS
}
