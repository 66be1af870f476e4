// Stand-in for the Bravenia service's backend server, which can't be had here: the seed shapes,
// the in-memory state (customers, tokens, SMS codes, addresses, baskets, orders, payments) and the
// geometry (haversine distance, the delivery-area polygon) that the request handlers work on.
package backend

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.Normalizer
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sqrt

/* ---------------- seed.json shapes (snake_case keys in the file) ---------------- */

class SeedVariant { var id = 0L; var title = ""; var description: String? = null; var price = 0.0 }
class SeedOption { var id = 0L; var title = ""; var canBeEmpty = 0; var active = 1; var variants: List<SeedVariant> = emptyList() }
class SeedDiscount { var discountPercent: Double? = null; var discountPrice: Double? = null }
class SeedProduct {
    var id = 0L; var title = ""; var description: String? = null; var image: String? = null
    var price = 0.0; var active = 1; var quantity: Int? = null; var discount: SeedDiscount? = null
    var options: List<SeedOption> = emptyList()
}
class SeedMenu { var categoryId = 0L; var name = ""; var products: List<SeedProduct> = emptyList() }
class SeedSeller {
    var id = 0L; var merchantId = 0L; var name = ""; var logo = ""; var address = ""
    var coordinates: List<Double> = emptyList(); var categories: List<Long> = emptyList()
    var deliveryPrice = 0.0; var discountPercent: Double? = null; var minOrderAmount: Double? = null
    var preparationMinutes = 15; var deliveryRadiusKm = 15.0; var popular = false
    var open = "09:00"; var close = "22:00"; var menu: List<SeedMenu> = emptyList()
}
class SeedCategory { var id = 0L; var sectionId = 0L; var name = ""; var logo: String? = null }
class SeedMerchant { var id = 0L; var name = ""; var deliveryTypes: JsonObject = JsonObject() }
class SeedAddress { var type = "Other"; var address = ""; var coordinates: List<Double> = emptyList() }
class SeedCustomer {
    var id = 0L; var phone = ""; var status = "Draft"; var firstName: String? = null; var lastName: String? = null
    var email: String? = null; var tradingPoints: List<Long> = emptyList(); var addresses: List<SeedAddress> = emptyList()
}
class SeedCourier { var id = 0L; var phone = ""; var firstName = ""; var lastName = ""; var transportMode = "Car"; var coordinates: List<Double> = emptyList() }
class SeedPlace { var address = ""; var country = ""; var coordinates: List<Double> = emptyList() }
class SeedPricing {
    var baseCents = 0.0; var perKmCents = 0.0; var vatPercent = 21.0; var courierShare = 0.7
    var categoryExtraCents: Map<String, Double> = emptyMap(); var parcelSizeCents: Map<String, Double> = emptyMap()
    var tollCents = 0.0; var tollZone: List<List<Double>> = emptyList(); var manyOrdersThreshold = 5
}
class SeedItem { var productId = 0L; var quantity = 1; var variants: List<Long> = emptyList(); var comment: String? = null }
class SeedDeliveryOrder {
    var customerId = 0L; var category = "Other"; var from = ""; var to: List<String> = emptyList()
    var status = "Finished"; var daysAgo = 1L; var courierId: Long? = null
}
class SeedProductOrder {
    var customerId = 0L; var sellerId = 0L; var to = ""; var status = "Finished"; var daysAgo = 1L
    var courierId: Long? = null; var items: List<SeedItem> = emptyList()
}

class Seed {
    var sections: JsonArray = JsonArray()
    var categories: List<SeedCategory> = emptyList()
    var merchants: List<SeedMerchant> = emptyList()
    var sellers: List<SeedSeller> = emptyList()
    var customers: List<SeedCustomer> = emptyList()
    var couriers: List<SeedCourier> = emptyList()
    var deliveryCategories: JsonArray = JsonArray()
    var parcelMachines: JsonObject = JsonObject()
    var places: List<SeedPlace> = emptyList()
    var deliveryArea: List<List<Double>> = emptyList()
    var pricing: SeedPricing = SeedPricing()
    var deliveryOrders: List<SeedDeliveryOrder> = emptyList()
    var productOrders: List<SeedProductOrder> = emptyList()
    var logos: Map<String, String> = emptyMap()

    companion object {
        fun load(): Seed {
            val text = Seed::class.java.getResourceAsStream("/seed.json")?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                ?: error("seed.json is not on the classpath")
            return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(text, Seed::class.java)
        }
    }
}

/* ---------------- mutable state ---------------- */

class Customer(val id: Long, val phone: String) {
    var status = "Draft"; var firstName: String? = null; var lastName: String? = null; var email: String? = null
    var tradingPoints: List<Long> = emptyList(); var avatar: ByteArray? = null; var avatarVersion = 0
    var fcmToken: String? = null
    val fullName get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
class SmsCode(val code: String, val sentAt: Long) { var attempts = 0 }
class SavedAddress(val id: Long, val customerId: Long, var type: String, var coordinates: List<Double>, var address: String, var isDefault: Boolean)

/** One point of a route: an address, its [lat, lng] and the contact/detail fields sent with it. */
class Point(val address: String, val coordinates: List<Double>, val details: Map<String, Any?> = emptyMap())
class Leg(val id: Long, var status: String, val distance: Double, val from: Point, val to: Point)
class Quote(val clientCents: Double, val vatCents: Double, val tollCents: Double, val distance: Double, val legs: List<Pair<Point, Point>>)

class DeliveryOrder(
    val id: Long, val customerId: Long, val tradingPointId: Long?, val category: String, val type: String,
    val realType: String?, val parcelSize: String?, val roundTrip: Boolean, val origin: Point,
    val destinations: List<Point>, val stops: List<Point>, val legs: List<Leg>, val quote: Quote,
    val createdAt: Instant, val pickupAt: Instant?
) {
    var status = "Published"; var courierId: Long? = null; var finishedAt: Instant? = null; var paymentIntent: String? = null
}

class CartEntry(val id: Long, val productId: Long, var quantity: Int, val variantIds: List<Long>, val comment: String?)
class Basket(val id: Long) { var sellerId: Long? = null; val entries = mutableListOf<CartEntry>() }

class ProductOrder(val id: Long, val customerId: Long, val sellerId: Long, val items: List<CartEntry>, val createdAt: Instant) {
    var status = "Draft"; var request = JsonObject(); lateinit var delivery: DeliveryOrder
    var paymentIntent: String? = null; var deliveryTime: Instant? = null; var cardBrand: String? = null; var cardLast4: String? = null
}

class Payment(val intentId: String, val secret: String, val kind: String, val orderId: Long, val customerId: Long, val amountCents: Long) { var paid = false }
class CourierState(val seed: SeedCourier) { var location: List<Double>? = null }

class State(val seed: Seed) {
    private var nextId = 1000L
    fun newId() = ++nextId

    val customers = LinkedHashMap<Long, Customer>()
    val tokens = HashMap<String, Long>()
    val sms = HashMap<String, SmsCode>()
    val lastSms = HashMap<String, String>()
    val addresses = mutableListOf<SavedAddress>()
    val baskets = HashMap<Long, Basket>()
    val deliveryOrders = mutableListOf<DeliveryOrder>()
    val productOrders = mutableListOf<ProductOrder>()
    val payments = LinkedHashMap<String, Payment>()
    val couriers = seed.couriers.associate { it.id to CourierState(it) }

    val sellers = seed.sellers.associateBy { it.id }
    val merchants = seed.merchants.associateBy { it.id }
    val categories = seed.categories.associateBy { it.id }
    /** productId -> (seller, menu section, product) */
    val products = seed.sellers.flatMap { s -> s.menu.flatMap { m -> m.products.map { p -> p.id to Triple(s, m, p) } } }.toMap()

    init {
        for (sc in seed.customers) {
            val c = Customer(sc.id, sc.phone).apply {
                status = sc.status; firstName = sc.firstName; lastName = sc.lastName; email = sc.email; tradingPoints = sc.tradingPoints
            }
            customers[c.id] = c
            sc.addresses.forEachIndexed { i, a -> addresses += SavedAddress(newId(), c.id, a.type, a.coordinates, a.address, i == 0) }
        }
        nextId = maxOf(nextId, (customers.keys.maxOrNull() ?: 0L) + 1000L)
    }

    fun customerByPhone(phone: String) = customers.values.firstOrNull { it.phone == phone }
    fun basketOf(customerId: Long) = baskets.getOrPut(customerId) { Basket(newId()) }
    fun place(address: String) = seed.places.firstOrNull { it.address.equals(address.trim(), ignoreCase = true) }
    fun inDeliveryArea(c: List<Double>) = inPolygon(c, seed.deliveryArea)
}

/* ---------------- geometry, time, text ---------------- */

/** Great-circle distance in metres between two [lat, lng] points. */
fun haversine(a: List<Double>, b: List<Double>): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(b[0] - a[0]); val dLng = Math.toRadians(b[1] - a[1])
    val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a[0])) * cos(Math.toRadians(b[0])) * sin(dLng / 2).pow(2)
    return 2 * r * asin(sqrt(h))
}

/** Ray casting over a polygon of [lat, lng] vertices. */
fun inPolygon(p: List<Double>, poly: List<List<Double>>): Boolean {
    var inside = false
    var j = poly.size - 1
    for (i in poly.indices) {
        val (yi, xi) = poly[i]; val (yj, xj) = poly[j]
        if ((yi > p[0]) != (yj > p[0]) && p[1] < (xj - xi) * (p[0] - yi) / (yj - yi) + xi) inside = !inside
        j = i
    }
    return inside
}

fun midpoint(a: List<Double>, b: List<Double>) = listOf((a[0] + b[0]) / 2, (a[1] + b[1]) / 2)
fun round2(v: Double) = round(v * 100) / 100
fun now(): Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)
fun ts(i: Instant?): String? = i?.truncatedTo(ChronoUnit.SECONDS)?.toString()

/** Lower case without diacritics, so "briv" finds "Brīvības". */
fun norm(s: String): String = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()

/* ---------------- JSON reading helpers ---------------- */

fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.num(k: String): Double? = get(k)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble }.getOrNull() }
fun JsonObject.bool(k: String): Boolean? = get(k)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asBoolean }.getOrNull() }
fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.arr(k: String): JsonArray? = get(k)?.takeIf { it.isJsonArray }?.asJsonArray
fun JsonElement?.coords(): List<Double>? =
    this?.takeIf { it.isJsonArray && it.asJsonArray.size() == 2 }?.asJsonArray
        ?.map { runCatching { it.asDouble }.getOrNull() ?: return null }
