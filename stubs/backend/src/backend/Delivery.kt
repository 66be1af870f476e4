// Stand-in for the Bravenia service's backend server, which can't be had here: courier delivery
// orders. Prices come from the route (haversine distance of each leg, in cents, with VAT and a toll
// for the toll zone), the delivery-area check, client orders wait for payment, merchant orders are
// placed at once; listing with paging meta, tracking, and the stand-in action that moves an order on.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.round

private val PICKUP_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
private val DETAIL_KEYS = listOf("name", "phone", "apartment", "floor", "entrance", "comment", "door_phone", "payment_type", "payment_amount")

internal fun deliveryRoutes(r: Router) {
    r.get("v1/delivery-categories") { st.seed.deliveryCategories }
    r.get("v1/parcel-machines") { st.seed.parcelMachines }
    r.get("v1/merchants/{id}/available-delivery-order-types") { req ->
        val merchant = st.merchants[req.id(0)] ?: fail(404, "Merchant not found.")
        if (req.customer.tradingPoints.none { st.sellers[it]?.merchantId == merchant.id }) fail(403, "This action is unauthorized.")
        merchant.deliveryTypes
    }
    r.post("v1/clients/auth/delivery-orders/get-price") { req -> req.customer; priced(req.json, parseOrder(req.json).quote) }
    r.post("v1/clients/auth/trading-points/{tp}/delivery-orders/get-price") { req ->
        ownTradingPoint(req); priced(req.json, parseOrder(req.json).quote)
    }
    r.post("v1/clients/auth/delivery-orders") { req -> created(req.json, newDeliveryOrder(req.customer, req.json, null)) }
    r.post("v1/clients/auth/trading-points/{tp}/delivery-orders") { req ->
        created(req.json, newDeliveryOrder(req.customer, req.json, ownTradingPoint(req)))
    }
    r.get("v1/clients/auth/delivery-orders") { req ->
        val id = req.customer.id
        val all = st.deliveryOrders.filter { it.customerId == id }
            .sortedWith(compareBy<DeliveryOrder> { if (it.status == "Finished") 1 else 0 }.thenByDescending { it.createdAt }.thenByDescending { it.id })
        val size = (req.q("page-size")?.toIntOrNull() ?: 15).coerceIn(1, 100)
        val page = (req.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val last = maxOf(1, (all.size + size - 1) / size)
        Reply(200, mapOf(
            "data" to all.drop((page - 1) * size).take(size).map(::orderJson),
            "meta" to mapOf("current_page" to page, "last_page" to last, "per_page" to size),
        ))
    }
    r.get("v1/delivery-orders/{id}") { req ->
        val id = req.id(0)
        orderJson(st.deliveryOrders.firstOrNull { it.id == id && it.customerId == req.customer.id } ?: fail(404, "Order not found."))
    }
    r.get("v1/couriers/{id}/locations/latest") { req ->
        val c = req.customer
        val courier = st.couriers[req.id(0)] ?: fail(404, "Courier not found.")
        val mine = st.deliveryOrders.any { it.customerId == c.id && it.courierId == courier.seed.id } ||
            st.productOrders.any { it.customerId == c.id && it.delivery.courierId == courier.seed.id }
        if (!mine) fail(403, "This action is unauthorized.")
        mapOf("coordinates" to (courier.location ?: fail(404, "The courier has not shared a location yet.")))
    }
}

private fun ownTradingPoint(req: Req): SeedSeller {
    val id = req.id(0)
    if (id !in req.customer.tradingPoints) fail(403, "This action is unauthorized.")
    return st.sellers[id] ?: fail(404, "Trading point not found.")
}

internal class ParsedOrder(val origin: Point, val destinations: List<Point>, val stops: List<Point>, val quote: Quote)

private fun point(o: JsonObject?, what: String): Point {
    val c = o?.get("coordinates").coords()
    if (o == null || c == null) fail(422, "The $what address is required.")
    val details = DETAIL_KEYS.associateWith { k ->
        o.get(k)?.takeIf { !it.isJsonNull }?.let { if (k == "payment_amount") it.asDouble else it.asString }
    }
    return Point(o.str("address").orEmpty(), c, details)
}

internal fun parseOrder(b: JsonObject): ParsedOrder {
    val origin = point(b.obj("origin"), "pickup")
    val destinations = b.arr("destinations")?.map { point(it.takeIf { e -> e.isJsonObject }?.asJsonObject, "delivery") }.orEmpty()
    val stops = b.arr("stops")?.map { point(it.takeIf { e -> e.isJsonObject }?.asJsonObject, "delivery") }.orEmpty()
    val targets = destinations + stops
    if (targets.isEmpty()) fail(422, "At least one delivery address is required.")
    (listOf(origin) + targets).firstOrNull { !st.inDeliveryArea(it.coordinates) }?.let {
        fail(422, "${it.address.ifEmpty { "The address" }} is outside the delivery area.")
    }
    val p = st.seed.pricing
    val base = if (b.str("real_type") == "OmnivaParcelTerminal") {
        p.parcelSizeCents[b.str("parcel_size")] ?: fail(422, "The parcel size is required.")
    } else {
        val category = b.str("category")
        if (category == null || st.seed.deliveryCategories.none { it.asJsonObject.str("enum") == category }) fail(422, "The selected category is invalid.")
        p.baseCents + (p.categoryExtraCents[category] ?: 0.0)
    }
    val chain = listOf(origin) + targets + (if (b.bool("is_round_trip") == true) listOf(origin) else emptyList())
    val legs = chain.zipWithNext()
    val distance = round(legs.sumOf { haversine(it.first.coordinates, it.second.coordinates) })
    val cents = round(base + p.perKmCents * distance / 1000)
    val toll = if (chain.any { inPolygon(it.coordinates, p.tollZone) }) p.tollCents else 0.0
    return ParsedOrder(origin, destinations, stops, Quote(cents, round(cents * p.vatPercent / 100), toll, distance, legs))
}

/** The request echoed back with the computed price fields (cents, metres). */
private fun priced(b: JsonObject, q: Quote): JsonObject = b.deepCopy().apply {
    addProperty("client_price", q.clientCents); addProperty("vat", q.vatCents)
    addProperty("toll_price", q.tollCents); addProperty("total_distance", q.distance)
}

private fun created(b: JsonObject, o: DeliveryOrder): JsonObject = priced(b, o.quote).apply {
    addProperty("id", o.id)
    add("payment_intent", o.paymentIntent?.let { tree(paymentJson(st.payments.getValue(it))) } ?: JsonNull.INSTANCE)
}

/** Creates an order from an OrderRequest body. A client order waits for payment (Draft); a trading point's order is published at once. */
internal fun newDeliveryOrder(c: Customer, b: JsonObject, tp: SeedSeller?, at: Instant = now()): DeliveryOrder {
    val parsed = parseOrder(b)
    val pickup = b.str("pickup_datetime")?.takeIf { it.isNotBlank() }?.let {
        runCatching { LocalDateTime.parse(it, PICKUP_FORMAT).toInstant(ZoneOffset.UTC) }.getOrElse { fail(422, "The pickup time is invalid.") }
    }
    val o = DeliveryOrder(
        st.newId(), c.id, tp?.id, b.str("category") ?: "Other", b.str("type") ?: "Regular", b.str("real_type"),
        b.str("parcel_size"), b.bool("is_round_trip") == true, parsed.origin, parsed.destinations + parsed.stops, parsed.stops,
        parsed.quote.legs.map { (from, to) -> Leg(st.newId(), "New", round(haversine(from.coordinates, to.coordinates)), from, to) },
        parsed.quote, at, pickup ?: at,
    )
    if (tp == null) {
        o.status = "Draft"
        o.paymentIntent = newPayment("delivery", o.id, c.id, (parsed.quote.clientCents + parsed.quote.vatCents + parsed.quote.tollCents).toLong()).intentId
    }
    st.deliveryOrders += o
    return o
}

internal fun newPayment(kind: String, orderId: Long, customerId: Long, amountCents: Long): Payment {
    val id = "pi_stand_in_${st.newId()}"
    return Payment(id, "${id}_secret_${randomHex(8)}", kind, orderId, customerId, amountCents)
        .also { st.payments[id] = it }
}

fun paymentJson(p: Payment) = mapOf(
    "id" to p.intentId, "client_secret" to p.secret, "customer_id" to "cus_stand_in_${p.customerId}",
    "ephemeral_key" to "ek_test_stand_in_${p.customerId}", "publishable_key" to "pk_test_stand_in",
    "amount" to p.amountCents, "currency" to "eur",
)

private fun destinationJson(p: Point, orderId: Long) = mapOf(
    "address" to p.address, "coordinates" to p.coordinates, "delivery_order_id" to orderId,
    "apartment" to p.details["apartment"], "comment" to p.details["comment"], "door_phone" to p.details["door_phone"],
    "floor" to p.details["floor"], "entrance" to p.details["entrance"], "name" to p.details["name"], "phone" to p.details["phone"],
    "payment_type" to p.details["payment_type"], "payment_amount" to p.details["payment_amount"],
)

fun orderJson(o: DeliveryOrder): Map<String, Any?> {
    val courier = o.courierId?.let { st.couriers[it]?.seed }
    return mapOf(
        "id" to o.id, "status" to o.status, "category" to o.category, "created_at" to ts(o.createdAt),
        "courier_price" to round(o.quote.clientCents * st.seed.pricing.courierShare), "courier_id" to o.courierId,
        "client_price" to o.quote.clientCents, "vat" to o.quote.vatCents, "toll_price" to o.quote.tollCents,
        "pickup_datetime" to ts(o.pickupAt),
        "routes" to o.legs.map { mapOf("id" to it.id, "status" to it.status, "direct_distance" to it.distance,
            "origin" to destinationJson(it.from, o.id), "destination" to destinationJson(it.to, o.id)) },
        "origin" to destinationJson(o.origin, o.id),
        "destinations" to o.destinations.map { destinationJson(it, o.id) },
        "stops" to o.stops.map { destinationJson(it, o.id) },
        "type" to o.type, "real_type" to o.realType, "parcel_size" to o.parcelSize, "is_round_trip" to o.roundTrip,
        "courier" to courier?.let { mapOf("id" to it.id, "phone" to it.phone, "first_name" to it.firstName, "last_name" to it.lastName) },
        "trading_point" to o.tradingPointId?.let { st.sellers[it] }?.let(::tradingPointJson), "trading_point_id" to o.tradingPointId,
        "is_parent" to false, "parent_id" to null, "child" to emptyList<Any>(),
        "direct_distance" to o.quote.distance, "courier_transport_mode" to courier?.transportMode,
        "external_provider_pdf_url" to null, "finished_at" to ts(o.finishedAt),
    )
}

internal fun assignCourier(o: DeliveryOrder, near: List<Double>) {
    val courier = st.couriers.values.minByOrNull { haversine(it.seed.coordinates, near) } ?: fail(409, "No courier is available.")
    o.courierId = courier.seed.id
    courier.location = courier.seed.coordinates
}

internal fun courierOf(o: DeliveryOrder) = o.courierId?.let { st.couriers[it] }

/** One step of a courier's work on the order. */
internal fun advanceDelivery(o: DeliveryOrder): DeliveryOrder {
    val courier by lazy { courierOf(o)!! }
    when (o.status) {
        "Draft" -> fail(409, "The order is awaiting payment.")
        "Awaiting", "New", "Published" -> { assignCourier(o, o.origin.coordinates); o.status = "Accepted" }
        "Accepted" -> { courier.location = midpoint(courier.location ?: o.origin.coordinates, o.origin.coordinates); o.status = "OnTheWayToSender" }
        "OnTheWayToSender" -> { courier.location = o.origin.coordinates; o.status = "ArrivedToSender" }
        "ArrivedToSender" -> {
            val leg = o.legs.first(); leg.status = "OnTheWay"
            courier.location = midpoint(leg.from.coordinates, leg.to.coordinates); o.status = "InProgress"
        }
        "InProgress" -> {
            val leg = o.legs.first { it.status != "Finished" }
            leg.status = "Finished"; courier.location = leg.to.coordinates
            val next = o.legs.firstOrNull { it.status != "Finished" }
            if (next != null) next.status = "OnTheWay" else { o.status = "Finished"; o.finishedAt = now() }
        }
        else -> fail(409, "The order is already finished.")
    }
    return o
}

/** Pre-made history from the seed, so the history screens have something to page through. */
internal fun seedOrders(s: State) {
    s.seed.deliveryOrders.forEach { seedDeliveryOrder(s, it) }
    s.seed.productOrders.forEach { seedProductOrder(s, it) }
}

private fun placeJson(s: State, address: String) = JsonObject().apply {
    val p = s.place(address) ?: error("seed place not found: $address")
    addProperty("address", p.address)
    add("coordinates", tree(p.coordinates))
}

/** A delivery order as the seed describes it: paid and moved on to its status, or left unpaid as "Draft". */
internal fun seedDeliveryOrder(s: State, so: SeedDeliveryOrder): DeliveryOrder {
    val c = s.customers.getValue(so.customerId)
    val b = JsonObject().apply {
        addProperty("category", so.category); addProperty("type", if (so.to.size > 1) "MultiStops" else "Regular")
        add("origin", placeJson(s, so.from))
        add("destinations", JsonArray().apply { so.to.forEach { add(placeJson(s, it)) } })
    }
    val o = newDeliveryOrder(c, b, null, now().minusSeconds(so.daysAgo * 86_400))
    if (so.status == "Draft") return o
    o.paymentIntent?.let { s.payments.getValue(it).paid = true }
    o.status = "Published"
    while (o.status != so.status && o.status != "Finished") advanceDelivery(o)
    if (o.status == "Finished") o.finishedAt = o.createdAt.plusSeconds(45 * 60)
    return o
}

/** A product order as the seed describes it: paid and moved on to its status, or left unpaid as "Draft". */
internal fun seedProductOrder(s: State, sp: SeedProductOrder): ProductOrder {
    val o = newProductOrder(s.customers.getValue(sp.customerId), s.sellers.getValue(sp.sellerId),
        sp.items.map { CartEntry(s.newId(), it.productId, it.quantity, it.variants, it.comment) },
        placeJson(s, sp.to), now().minusSeconds(sp.daysAgo * 86_400))
    if (sp.status == "Draft") return o
    settlePayment(s.payments.getValue(o.paymentIntent!!))
    while (o.status != sp.status && o.status != "Finished") advanceProduct(o, null)
    if (o.status == "Finished") o.delivery.finishedAt = o.createdAt.plusSeconds(50 * 60)
    return o
}
