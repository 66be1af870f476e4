// Stand-in for the Bravenia service's backend server, which can't be had here: shopping from
// sellers. Sections and subcategories, sellers near the given coordinates (index, popular,
// discounted, search, menu), the basket (one seller at a time: HTTP 400 for another seller's
// product), product orders (Draft until paid, then New, Accepted, Preparing, Delivery, Finished).
package backend

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import kotlin.math.ceil
import kotlin.math.round

private val DAYS = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
private const val COURIER_KMH = 20.0

internal fun shopRoutes(r: Router) {
    r.get("v1/product-sales/categories") { st.seed.sections }
    r.get("v1/product-sales/trading-points") { req ->
        val coords = coordinates(req)
        val category = req.q("category")?.toLongOrNull()
        val all = sellersNear(coords) { inCategory(it, category) }
        val list = when (req.q("type") ?: "index") {
            "index" -> all
            "popular" -> all.filter { it.popular }
            "discounted" -> all.filter(::hasDiscount)
            else -> fail(422, "The selected type is invalid.")
        }
        val size = (req.q("page-size")?.toIntOrNull() ?: 6).coerceIn(1, 100)
        val page = (req.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        mapOf(
            "tradingPoints" to list.drop((page - 1) * size).take(size).map { sellerJson(it, coords, false) },
            "subcategories" to st.seed.categories.filter { category != null && it.sectionId == category }
                .map { mapOf("id" to it.id, "name" to it.name, "logo" to it.logo) },
        )
    }
    r.get("v1/product-sales/trading-points-search") { req ->
        val coords = coordinates(req)
        val categories = req.qs("categories[]").mapNotNull { it.toLongOrNull() }
        val words = norm(req.q("input").orEmpty()).split(Regex("\\s+")).filter { it.isNotEmpty() }
        sellersNear(coords) { s ->
            (categories.isEmpty() || categories.any { inCategory(s, it) }) && words.all { w -> searchText(s).contains(w) }
        }.map { sellerJson(it, coords, false) + ("delivery_price" to round(it.deliveryPrice * 100)) } // search results carry it in cents, as the app reads them
    }
    r.get("v1/product-sales/trading-points/{id}") { req ->
        sellerJson(st.sellers[req.id(0)] ?: fail(404, "Trading point not found."), coordinates(req), true)
    }

    r.get("v1/client-basket/{clientId}") { req -> basketJson(ownBasket(req)) }
    r.post("v1/client-basket/{clientId}/add") { req -> addToBasket(req, ownBasket(req)) }
    r.post("v1/client-basket/{clientId}/update/{entryId}") { req ->
        val basket = ownBasket(req)
        val entryId = req.id(1)
        val quantity = req.json.num("quantity")?.toInt() ?: fail(422, "The quantity field is required.")
        val entry = basket.entries.firstOrNull { it.id == entryId } ?: fail(404, "This product is not in your basket.")
        st.products[entry.productId]?.third?.quantity?.let { if (quantity > it) fail(422, "Only $it left in stock.") }
        entry.quantity = maxOf(quantity, 0)
        if (quantity <= 0) basket.entries.remove(entry)
        if (basket.entries.isEmpty()) basket.sellerId = null
        cartProductJson(line(entry))
    }
    r.delete("v1/client-basket/{clientId}/delete") { req ->
        val basket = ownBasket(req)
        val ids = req.json.arr("products")?.mapNotNull { runCatching { it.asLong }.getOrNull() } ?: fail(422, "The products field is required.")
        basket.entries.removeAll { it.id in ids }
        if (basket.entries.isEmpty()) basket.sellerId = null
        basketJson(basket)
    }

    r.post("v1/client-orders/{clientId}/create-order") { req ->
        val basket = ownBasket(req)
        if (basket.entries.isEmpty()) fail(422, "Your basket is empty.")
        val items = basket.entries.map { CartEntry(it.id, it.productId, it.quantity, it.variantIds, it.comment) }
        val o = newProductOrder(req.customer, st.sellers.getValue(basket.sellerId!!), items, req.json)
        mapOf("order" to mapOf("id" to o.id), "payment_intent" to paymentJson(st.payments.getValue(o.paymentIntent!!)))
    }
    r.post("v1/client-orders/{clientId}/update-order/{orderId}") { req ->
        val o = ownProductOrder(req)
        if (o.status != "Draft") fail(409, "The order can no longer be changed.")
        applyCheckout(o, req.customer, st.sellers.getValue(o.sellerId), req.json)
        val payment = st.payments.getValue(o.paymentIntent!!)
        mapOf("order" to mapOf("id" to o.id), "payment_intent" to paymentJson(payment))
    }
    r.get("v1/client-orders/auth/orders") { req ->
        val id = req.customer.id
        val size = (req.q("page-size")?.toIntOrNull() ?: 15).coerceIn(1, 100)
        val page = (req.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        st.productOrders.filter { it.customerId == id }.sortedByDescending { it.createdAt }
            .drop((page - 1) * size).take(size).map(::productOrderJson)
    }
    r.get("v1/client-orders/{clientId}/orders/{orderId}") { req -> productOrderJson(ownProductOrder(req)) }
}

private fun coordinates(req: Req) = req.qs("coordinates[]").mapNotNull { it.toDoubleOrNull() }.takeIf { it.size == 2 }

private fun inCategory(s: SeedSeller, category: Long?) =
    category == null || category in s.categories || s.categories.any { st.categories[it]?.sectionId == category }

/** Sellers that deliver to [coords] (within their radius), nearest first. */
private fun sellersNear(coords: List<Double>?, filter: (SeedSeller) -> Boolean) =
    st.seed.sellers.filter { s -> filter(s) && (coords == null || haversine(coords, s.coordinates) <= s.deliveryRadiusKm * 1000) }
        .sortedBy { s -> coords?.let { haversine(it, s.coordinates) } ?: s.id.toDouble() }

private fun hasDiscount(s: SeedSeller) = (s.discountPercent ?: 0.0) > 0 ||
    s.menu.any { m -> m.products.any { (it.discount?.discountPercent ?: 0.0) > 0 || (it.discount?.discountPrice ?: 0.0) > 0 } }

private fun searchText(s: SeedSeller) = norm(
    (listOf(s.name) + s.categories.mapNotNull { st.categories[it]?.name } + s.menu.flatMap { m -> listOf(m.name) + m.products.map { it.title } })
        .joinToString(" ")
)

/** Preparation time plus the ride from the seller to [coords] at courier speed, in minutes. */
internal fun eta(s: SeedSeller, coords: List<Double>?): Long =
    s.preparationMinutes + (coords?.let { ceil(haversine(it, s.coordinates) / 1000 / COURIER_KMH * 60).toLong() } ?: 15L)

fun sellerJson(s: SeedSeller, coords: List<Double>?, withMenu: Boolean): Map<String, Any?> {
    val m = linkedMapOf<String, Any?>(
        "id" to s.id, "name" to s.name, "logo" to s.logo, "address" to s.address, "coordinates" to s.coordinates,
        "delivery_price" to s.deliveryPrice,
        "discount" to s.discountPercent?.let { mapOf("discount_percent" to it, "discount_price" to null) },
        "working_hours" to DAYS.mapIndexed { i, d -> mapOf("id" to s.id * 10 + i, "day_of_week" to d, "time_from" to s.open, "time_to" to s.close) },
        "min_order_amount" to s.minOrderAmount, "delivery_time_in_minutes" to eta(s, coords),
    )
    if (withMenu) m["productsByCategories"] = s.menu.map { menu -> mapOf("name" to menu.name, "products" to menu.products.map { productJson(it, menu) }) }
    return m
}

private fun productJson(p: SeedProduct, menu: SeedMenu) = mapOf(
    "id" to p.id, "product_id" to p.id, "active" to p.active, "title" to p.title, "description" to p.description,
    "categories" to listOf(mapOf("id" to menu.categoryId, "name" to menu.name, "logo" to null)),
    "images" to listOfNotNull(p.image), "image" to p.image,
    "discount" to p.discount?.let { mapOf("discount_percent" to it.discountPercent, "discount_price" to it.discountPrice) },
    "price" to p.price, "quantity" to p.quantity,
    "options" to p.options.map { o ->
        mapOf("id" to o.id, "title" to o.title, "can_be_empty" to o.canBeEmpty, "active" to o.active,
            "variants" to o.variants.map { mapOf("id" to it.id, "title" to it.title, "description" to it.description, "price" to it.price) })
    },
)

/* ---------------- basket ---------------- */

private fun ownBasket(req: Req): Basket {
    if (req.id(0) != req.customer.id) fail(403, "This action is unauthorized.")
    return st.basketOf(req.customer.id)
}

private fun addToBasket(req: Req, basket: Basket): Reply {
    val b = req.json
    val productId = (b.str("product_id") ?: b.str("productId"))?.toLongOrNull() ?: fail(422, "The product id field is required.")
    val quantity = b.str("quantity")?.toDoubleOrNull()?.toInt() ?: 1
    if (quantity < 1) fail(422, "The quantity must be at least 1.")
    val (seller, _, product) = st.products[productId] ?: fail(404, "Product not found.")
    if (product.active != 1) fail(422, "${product.title} is not available right now.")
    if (basket.entries.isNotEmpty() && basket.sellerId != seller.id) fail(400, "Your basket holds products of another seller. Empty it first.")
    val variantIds = mutableListOf<Long>()
    b.arr("options")?.filter { it.isJsonObject }?.map { it.asJsonObject }?.forEach { o ->
        val optionId = (o.num("id") ?: o.num("product_option_id"))?.toLong()
        val option = product.options.firstOrNull { it.id == optionId && it.active != 0 } ?: fail(422, "The selected option is invalid.")
        val chosen = (o.arr("variants") ?: o.arr("product_variant_ids"))?.mapNotNull { runCatching { it.asLong }.getOrNull() }.orEmpty()
        if (chosen.any { v -> option.variants.none { it.id == v } }) fail(422, "The selected variant of ${option.title} is invalid.")
        if (option.canBeEmpty == 0 && chosen.size > 1) fail(422, "Choose one variant of ${option.title}.")
        variantIds += chosen
    }
    val comment = b.str("comment")?.takeIf { it.isNotBlank() }
    val same = basket.entries.firstOrNull { it.productId == productId && it.variantIds.sorted() == variantIds.sorted() && it.comment == comment }
    val inBasket = basket.entries.filter { it.productId == productId }.sumOf { it.quantity }
    product.quantity?.let { if (inBasket + quantity > it) fail(422, "Only $it left in stock.") }
    if (same != null) same.quantity += quantity else basket.entries += CartEntry(st.newId(), productId, quantity, variantIds, comment)
    basket.sellerId = seller.id
    return Reply(200, mapOf("message" to "The product has been added to your basket."))
}

internal class Line(val entry: CartEntry, val product: SeedProduct, val options: List<Map<String, Any?>>, val unit: Double, val unitDiscounted: Double) {
    val total get() = round2(unit * entry.quantity)
    val totalDiscounted get() = round2(unitDiscounted * entry.quantity)
}

/**
 * Prices a basket line as the product sheet does: the product's own price is discounted (a seller discount above 1 %
 * wins, then the product's discount price, then its percent; 0.01 or less counts as none) and the chosen variants are
 * added at their full price.
 */
internal fun line(e: CartEntry): Line {
    val (seller, _, p) = st.products.getValue(e.productId)
    val chosen = p.options.flatMap { o -> o.variants.filter { it.id in e.variantIds }.map { o to it } }
    val extras = chosen.sumOf { it.second.price }
    val unit = p.price + extras
    val sellerPercent = seller.discountPercent ?: 0.0
    val discountPrice = p.discount?.discountPrice ?: 0.0
    val discountPercent = p.discount?.discountPercent ?: 0.0
    val productDiscounted = when {
        sellerPercent > 1.0 -> percentOff(p.price, sellerPercent)
        discountPrice > 0 -> discountPrice
        discountPercent > 0 -> percentOff(p.price, discountPercent)
        else -> 0.0
    }
    val discounted = (if (productDiscounted > 0.01) productDiscounted else p.price) + extras
    return Line(e, p, chosen.map { (o, v) -> mapOf("name" to o.title, "variant" to v.title, "price" to v.price) }, unit, round2(discounted))
}

private fun percentOff(price: Double, percent: Double) =
    BigDecimal(price).multiply(BigDecimal.valueOf((100 - percent) / 100)).setScale(2, RoundingMode.HALF_EVEN).toDouble()

internal class Totals(val amount: Double, val discount: Double, val delivery: Double) {
    val total = round2(amount - discount + delivery)
}

internal fun totals(entries: List<CartEntry>, seller: SeedSeller?): Totals {
    val lines = entries.map(::line)
    val amount = round2(lines.sumOf { it.total })
    return Totals(amount, round2(amount - lines.sumOf { it.totalDiscounted }), if (lines.isEmpty() || seller == null) 0.0 else seller.deliveryPrice)
}

fun basketJson(b: Basket): Map<String, Any?> {
    val seller = b.sellerId?.let { st.sellers[it] }
    val t = totals(b.entries, seller)
    return mapOf(
        "id" to b.id, "products" to b.entries.map { cartProductJson(line(it)) }, "delivery" to t.delivery,
        "trading_point" to seller?.let { sellerJson(it, null, false) },
        "price" to t.amount, "discount" to t.discount, "total" to t.total,
        "price_with_delivery" to round2(t.amount + t.delivery), "price_with_discount" to round2(t.amount - t.discount),
    )
}

private fun cartProductJson(l: Line) = mapOf(
    "id" to l.entry.id, "product_id" to l.product.id, "title" to l.product.title, "image" to l.product.image,
    "price" to round2(l.unit), "options" to l.options, "quantity" to l.entry.quantity, "comment" to l.entry.comment,
    "total_price" to l.total, "total_price_with_discount" to l.totalDiscounted,
)

/* ---------------- product orders ---------------- */

private fun ownProductOrder(req: Req): ProductOrder {
    val c = req.customer
    if (req.id(0) != c.id) fail(403, "This action is unauthorized.")
    val id = req.id(1)
    return st.productOrders.firstOrNull { it.id == id && it.customerId == c.id } ?: fail(404, "Order not found.")
}

/** A Draft order over [items] with a payment intent for its total; paying it (settlePayment) makes it New. */
internal fun newProductOrder(c: Customer, seller: SeedSeller, items: List<CartEntry>, b: JsonObject, at: Instant = now()): ProductOrder {
    val o = ProductOrder(st.newId(), c.id, seller.id, items, at)
    applyCheckout(o, c, seller, b)
    o.paymentIntent = newPayment("product", o.id, c.id, round(totals(items, seller).total * 100).toLong()).intentId
    st.productOrders += o
    return o
}

/** Checks the ProductOrderRequest (address in the area and the seller's radius, minimum amount) and routes the delivery. */
private fun applyCheckout(o: ProductOrder, c: Customer, seller: SeedSeller, b: JsonObject) {
    val coords = b.get("coordinates").coords() ?: fail(422, "The delivery address is required.")
    val address = b.str("address")?.takeIf { it.isNotBlank() } ?: fail(422, "The delivery address is required.")
    if (!st.inDeliveryArea(coords)) fail(422, "Sorry, we do not deliver to this address yet.")
    if (haversine(coords, seller.coordinates) > seller.deliveryRadiusKm * 1000) fail(422, "${seller.name} does not deliver to this address.")
    val t = totals(o.items, seller)
    seller.minOrderAmount?.let { if (t.amount - t.discount < it) fail(422, "The minimum order amount is %.2f €.".format(it)) }
    o.request = b.deepCopy()
    val origin = Point(seller.address, seller.coordinates, mapOf("name" to seller.name))
    val dest = Point(address, coords, mapOf(
        "name" to c.fullName, "phone" to c.phone, "apartment" to b.str("apartment"), "floor" to b.str("floor"),
        "entrance" to b.str("entrance"), "comment" to b.str("comment_to_courier"),
    ))
    val distance = round(haversine(seller.coordinates, coords))
    o.delivery = DeliveryOrder(
        o.id, c.id, seller.id, "Food", "Regular", "ExpressDelivery", null, false, origin, listOf(dest), emptyList(),
        listOf(Leg(st.newId(), "New", distance, origin, dest)), Quote(round(t.delivery * 100), 0.0, 0.0, distance, emptyList()),
        o.createdAt, null,
    ).apply { status = "Draft" }
}

/** The payment provider reports the payment as succeeded. */
internal fun settlePayment(p: Payment) {
    p.paid = true
    if (p.kind == "delivery") {
        st.deliveryOrders.firstOrNull { it.id == p.orderId && it.status == "Draft" }?.status = "Published"
        return
    }
    val o = st.productOrders.firstOrNull { it.id == p.orderId && it.status == "Draft" } ?: return
    o.status = "New"; o.delivery.status = "Published"
    o.cardBrand = "visa"; o.cardLast4 = "4242"
    o.deliveryTime = o.createdAt.plusSeconds(eta(st.sellers.getValue(o.sellerId), o.delivery.destinations[0].coordinates) * 60)
    st.baskets[o.customerId]?.let { b ->
        b.entries.removeAll { e -> o.items.any { it.id == e.id } }
        if (b.entries.isEmpty()) b.sellerId = null
    }
}

/** One step of the seller's and courier's work, or straight to "Declined" while not yet on its way. */
internal fun advanceProduct(o: ProductOrder, to: String?): ProductOrder {
    if (to != null) {
        if (to != "Declined") fail(422, "Only \"Declined\" can be set directly.")
        if (o.status !in setOf("New", "Accepted", "Preparing")) fail(409, "The order can no longer be declined.")
        o.status = "Declined"
        return o
    }
    val leg = o.delivery.legs.first()
    when (o.status) {
        "Draft" -> fail(409, "The order is awaiting payment.")
        "New" -> o.status = "Accepted"
        "Accepted" -> o.status = "Preparing"
        "Preparing" -> {
            assignCourier(o.delivery, leg.from.coordinates)
            leg.status = "OnTheWay"; courierOf(o.delivery)!!.location = midpoint(leg.from.coordinates, leg.to.coordinates)
            o.delivery.status = "InProgress"; o.status = "Delivery"
        }
        "Delivery" -> {
            leg.status = "Finished"; courierOf(o.delivery)!!.location = leg.to.coordinates
            o.delivery.status = "Finished"; o.delivery.finishedAt = now(); o.status = "Finished"
        }
        else -> fail(409, "The order is already ${o.status.lowercase()}.")
    }
    return o
}

fun productOrderJson(o: ProductOrder): Map<String, Any?> {
    val seller = st.sellers.getValue(o.sellerId)
    val t = totals(o.items, seller)
    return mapOf(
        "id" to o.id, "delivery_order" to orderJson(o.delivery), "trading_point" to tradingPointJson(seller), "status" to o.status,
        "total" to t.total, "delivery" to t.delivery, "discount" to t.discount, "amount" to t.amount,
        "payment_intent" to o.paymentIntent?.let { st.payments[it] }?.takeIf { !it.paid }?.let(::paymentJson),
        "delivery_time" to ts(o.deliveryTime),
        "products" to o.items.map(::line).map { l ->
            mapOf("id" to l.entry.id, "product_id" to l.product.id, "title" to l.product.title, "image" to l.product.image,
                "options" to l.options, "quantity" to l.entry.quantity, "comment" to l.entry.comment, "total" to l.totalDiscounted)
        },
        "transaction" to o.cardBrand?.let {
            mapOf("id" to o.id, "payload" to mapOf("card" to mapOf("brand" to it, "last4" to o.cardLast4)))
        },
    )
}
