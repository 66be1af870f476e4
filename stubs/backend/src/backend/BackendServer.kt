// Stand-in for the Bravenia service's backend server, which can't be had here (it also stands in
// for the SMS gateway and for the payment provider's "payment succeeded" webhook). A small HTTP
// server on the JDK's HttpServer with Gson, in-memory state seeded from /seed.json on the classpath.
// Tests start it in their own JVM (start is idempotent); `main` runs it alone on port 18080.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An error answered as `{"message": ...}` with the given HTTP status. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

fun fail(status: Int, message: String): Nothing = throw HttpError(status, message)

/** A full reply. Handlers that return anything else have it sent as `{"data": value}` with 200. */
class Reply(val status: Int, val body: Any?, val bytes: ByteArray? = null, val type: String = "application/json")

class Req(val ex: HttpExchange, val params: List<String>) {
    val method: String = ex.requestMethod.uppercase()
    val path: String = ex.requestURI.path
    val query: Map<String, List<String>> = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .map { kv -> kv.substringBefore('=').dec() to kv.substringAfter('=', "").dec() }
        .groupBy({ it.first }, { it.second })
    val body: ByteArray = ex.requestBody.readBytes()
    val json: JsonObject by lazy {
        if (body.isEmpty()) JsonObject()
        else runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }
            .getOrElse { fail(422, "The request body is not valid JSON.") }
    }
    /** The customer the bearer token belongs to; 401 without a valid token. */
    val customer: Customer by lazy {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
        token?.let { st.tokens[it] }?.let { st.customers[it] } ?: fail(401, "Unauthenticated.")
    }

    fun q(name: String) = query[name]?.firstOrNull()
    fun qs(name: String) = query[name].orEmpty()
    fun id(i: Int): Long = params[i].toLongOrNull() ?: fail(404, "Not found.")

    private fun String.dec() = URLDecoder.decode(this, Charsets.UTF_8)
}

class Router {
    class Route(val method: String, pattern: String, val handler: (Req) -> Any?) {
        val regex = Regex("^/" + pattern.split(Regex("\\{\\w+}")).joinToString("([^/,]+)") { Regex.escape(it) } + "$")
    }
    val routes = mutableListOf<Route>()
    fun get(p: String, h: (Req) -> Any?) { routes += Route("GET", p, h) }
    fun post(p: String, h: (Req) -> Any?) { routes += Route("POST", p, h) }
    fun patch(p: String, h: (Req) -> Any?) { routes += Route("PATCH", p, h) }
    fun delete(p: String, h: (Req) -> Any?) { routes += Route("DELETE", p, h) }
}

internal val st: State get() = BackendServer.state

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
internal fun tree(value: Any?): JsonElement = gson.toJsonTree(value)

object BackendServer {
    const val DEFAULT_PORT = 18080
    const val DEFAULT_SMS_INTERVAL_MILLIS = 30_000L

    /** Least time between two SMS codes to one phone; a sooner request gets HTTP 429. Tests may lower it; reset() restores it. */
    @Volatile var smsIntervalMillis = DEFAULT_SMS_INTERVAL_MILLIS
    /** Print one line per request (on when run alone). */
    @Volatile var verbose = false

    @Volatile var port = DEFAULT_PORT
        private set
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val lock = Any()
    private val seed by lazy { Seed.load() }
    private var current: State? = null
    internal val state: State get() = current ?: freshState()

    private val router = Router().also { accountRoutes(it); deliveryRoutes(it); shopRoutes(it); stubRoutes(it) }

    /** Starts the server on [port]; a second call while it runs does nothing. */
    @Synchronized
    fun start(port: Int = DEFAULT_PORT): BackendServer {
        if (server != null) return this
        synchronized(lock) { state }
        val pool = Executors.newFixedThreadPool(8) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(port), 0).apply {
            createContext("/") { handle(it) }
            executor = pool
            start()
        }
        executor = pool
        this.port = port
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0); server = null
        executor?.shutdownNow(); executor = null
    }

    fun isRunning() = server != null
    fun baseUrl() = "http://localhost:$port/"

    /** Clears all state back to the seed (customers, tokens, SMS codes, baskets, orders, payments) and the SMS interval. */
    fun reset() = synchronized(lock) { freshState(); smsIntervalMillis = DEFAULT_SMS_INTERVAL_MILLIS; requestLog.clear() }

    private val requestLog = mutableListOf<String>()

    /** "METHOD /path" of every request served since the last reset, oldest first (e.g. to count a screen's polls). */
    fun requests(): List<String> = synchronized(lock) { requestLog.toList() }

    /** The last SMS code sent to [phone] (the stand-in is the SMS gateway too), or null. */
    fun lastSmsCode(phone: String): String? = synchronized(lock) { st.lastSms[phone] }

    /** Moves a delivery order one status on (courier assigned, on the way, arrived, in progress, each route, finished); returns the new status. */
    fun advanceOrder(orderId: Long): String = synchronized(lock) { advanceDelivery(deliveryOrder(orderId)).status }

    /** Moves a product order one status on (New, Accepted, Preparing, Delivery, Finished), or to "Declined"; returns the new status. */
    fun advanceProductOrder(orderId: Long, to: String? = null): String = synchronized(lock) { advanceProduct(productOrder(orderId), to).status }

    /** Adds a delivery order as a seed entry describes it (test data, e.g. one with a courier on the way); returns its id. */
    fun addDeliveryOrder(order: SeedDeliveryOrder): Long = synchronized(lock) { seedDeliveryOrder(st, order).id }

    /** Adds a product order as a seed entry describes it (test data, e.g. one out for delivery); returns its id. */
    fun addProductOrder(order: SeedProductOrder): Long = synchronized(lock) { seedProductOrder(st, order).id }

    /** The payment provider's "payment succeeded" webhook: settles [paymentIntentId], or every open payment when null; returns how many. */
    fun markPaid(paymentIntentId: String? = null): Int = synchronized(lock) {
        st.payments.values.filter { !it.paid && (paymentIntentId == null || it.intentId == paymentIntentId) }.onEach { settlePayment(it) }.size
    }

    /** Signs a phone in without an SMS (test shortcut): the customer, created as Draft when new, and a fresh token. */
    fun issueToken(phone: String): String = synchronized(lock) { issueTokenFor(customerFor(phone)) }

    /** What the backend holds for [phone]: customer, addresses, basket, delivery and product orders (API shapes), or null. */
    fun snapshot(phone: String): JsonObject? = synchronized(lock) {
        st.customerByPhone(phone)?.let { JsonParser.parseString(gson.toJson(snapshotOf(it)).replace("{base}", baseUrl())).asJsonObject }
    }

    private fun freshState(): State = State(seed).also { current = it; seedOrders(it) }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            var pathMatched = false
            val hit = router.routes.firstNotNullOfOrNull { r ->
                r.regex.matchEntire(ex.requestURI.path)?.let { m ->
                    pathMatched = true
                    if (r.method == ex.requestMethod.uppercase()) r to m.groupValues.drop(1) else null
                }
            } ?: fail(if (pathMatched) 405 else 404, if (pathMatched) "Method not allowed." else "Not found.")
            val req = Req(ex, hit.second)
            synchronized(lock) { requestLog += "${req.method} ${req.path}" }
            synchronized(lock) { hit.first.handler(req) }.let { it as? Reply ?: Reply(200, mapOf("data" to it)) }
        } catch (e: HttpError) {
            Reply(e.status, mapOf("message" to e.message))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, mapOf("message" to "Server error: ${e.message}"))
        }
        try {
            val bytes = reply.bytes ?: gson.toJson(reply.body).replace("{base}", "http://${ex.requestHeaders.getFirst("Host") ?: "localhost:$port"}/").toByteArray()
            if (verbose) println("${ex.requestMethod} ${ex.requestURI} -> ${reply.status}")
            ex.responseHeaders.set("Content-Type", if (reply.type.startsWith("application/json")) "application/json; charset=utf-8" else reply.type)
            ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        } finally {
            ex.close()
        }
    }

    private fun stubRoutes(r: Router) {
        r.post("stub/reset") { reset(); Reply(200, mapOf("message" to "State reset to the seed.")) }
        r.get("stub/sms/{phone}") { req -> mapOf("phone" to req.params[0], "code" to (st.lastSms[req.params[0]] ?: fail(404, "No SMS sent to this phone."))) }
        r.get("stub/customers/{phone}") { req -> snapshotOf(st.customerByPhone(req.params[0]) ?: fail(404, "Customer not found.")) }
        r.post("stub/orders/{id}/advance") { req -> orderJson(advanceDelivery(deliveryOrder(req.id(0)))) }
        r.post("stub/product-orders/{id}/advance") { req -> productOrderJson(advanceProduct(productOrder(req.id(0)), req.q("status"))) }
        r.post("stub/payments/{intent}/succeed") { req ->
            val p = st.payments[req.params[0]] ?: fail(404, "Payment not found.")
            if (p.paid) fail(409, "The payment has already succeeded.")
            settlePayment(p); mapOf("id" to p.intentId, "status" to "succeeded")
        }
    }

    private fun deliveryOrder(id: Long) = st.deliveryOrders.firstOrNull { it.id == id } ?: fail(404, "Order not found.")
    private fun productOrder(id: Long) = st.productOrders.firstOrNull { it.id == id } ?: fail(404, "Order not found.")

    private fun snapshotOf(c: Customer) = mapOf(
        "customer" to customerJson(c),
        "addresses" to st.addresses.filter { it.customerId == c.id }.map(::addressJson),
        "basket" to basketJson(st.basketOf(c.id)),
        "delivery_orders" to st.deliveryOrders.filter { it.customerId == c.id }.map(::orderJson),
        "product_orders" to st.productOrders.filter { it.customerId == c.id }.map(::productOrderJson),
        "fcm_token" to c.fcmToken,
    )

    @JvmStatic
    fun main(args: Array<String>) {
        verbose = true
        val p = args.firstOrNull()?.toIntOrNull() ?: DEFAULT_PORT
        start(p)
        println("Backend stand-in listening on ${baseUrl()}")
        Thread.currentThread().join()
    }
}

fun main(args: Array<String>) = BackendServer.main(args)
