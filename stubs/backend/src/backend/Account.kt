// Stand-in for the Bravenia service's backend server, which can't be had here: sign-in by SMS code
// (it prints the SMS it stands in for), tokens, the customer profile (Draft until sign-up), saved
// addresses, settings, places (autocomplete, geocode, delivery-area check) and the static files
// (SVG logos, uploaded avatars).
package backend

import java.security.SecureRandom

private val random = SecureRandom()
private const val CODE_TTL_MILLIS = 10 * 60_000L
private const val MAX_CODE_ATTEMPTS = 5
private val ADDRESS_TYPES = listOf("Home", "Work", "Office", "Shop", "Cafe", "Restaurant", "Other")
private val ACTIVE_DELIVERY = setOf("Awaiting", "New", "Published", "Accepted", "OnTheWayToSender", "ArrivedToSender", "InProgress")
private val ACTIVE_PRODUCT = setOf("New", "Accepted", "Preparing", "Delivery")

internal fun accountRoutes(r: Router) {
    r.post("v1/auth/client/send-sms-code") { req -> sendSmsCode(req) }
    r.post("v1/auth/client/generate-token") { req -> generateToken(req) }
    r.get("v1/clients/auth") { req -> customerJson(req.customer) }
    r.patch("v1/clients/auth") { req ->
        val c = req.customer
        applyProfile(c, req.json.str("first_name"), req.json.str("last_name"), req.json.str("email"))
        customerJson(c)
    }
    r.post("v1/clients/auth") { req ->
        val c = req.customer
        val parts = multipart(req)
        applyProfile(c, parts["first_name"]?.text(), parts["last_name"]?.text(), parts["email"]?.text())
        parts["avatar"]?.takeIf { it.isNotEmpty() }?.let { c.avatar = it; c.avatarVersion++ }
        customerJson(c)
    }
    r.delete("v1/clients/auth") { req ->
        val c = req.customer
        st.customers.remove(c.id)
        st.tokens.values.removeAll { it == c.id }
        st.addresses.removeAll { it.customerId == c.id }
        st.baskets.remove(c.id)
        Reply(200, mapOf("message" to "The account has been deleted."))
    }
    r.post("v1/clients/auth/fcm-token") { req ->
        req.customer.fcmToken = req.json.str("token")?.takeIf { it.isNotBlank() } ?: fail(422, "The token field is required.")
        Reply(200, mapOf("message" to "The token has been saved."))
    }
    r.get("v1/clients/auth/active-orders") { req ->
        val id = req.customer.id
        mapOf("count" to st.deliveryOrders.count { it.customerId == id && it.status in ACTIVE_DELIVERY } +
                st.productOrders.count { it.customerId == id && it.status in ACTIVE_PRODUCT })
    }

    r.get("v1/clients/auth/addresses") { req ->
        st.addresses.filter { it.customerId == req.customer.id }.sortedByDescending { it.isDefault }.map(::addressJson)
    }
    r.get("v1/clients/auth/addresses/{id}") { req -> addressJson(ownAddress(req)) }
    r.post("v1/clients/auth/addresses") { req ->
        val c = req.customer
        val b = req.json
        val a = SavedAddress(
            st.newId(), c.id,
            addressType(b.str("type") ?: fail(422, "The type field is required.")),
            b.get("coordinates").coords() ?: fail(422, "The coordinates field is required."),
            b.str("address")?.takeIf { it.isNotBlank() } ?: fail(422, "The address field is required."),
            st.addresses.none { it.customerId == c.id }
        )
        st.addresses += a
        addressJson(a)
    }
    r.patch("v1/clients/auth/addresses/{id}") { req ->
        val a = ownAddress(req)
        val b = req.json
        b.str("type")?.let { a.type = addressType(it) }
        if (b.has("coordinates")) a.coordinates = b.get("coordinates").coords() ?: fail(422, "The coordinates must be [lat, lng].")
        b.str("address")?.let { a.address = it.takeIf { it.isNotBlank() } ?: fail(422, "The address field is required.") }
        addressJson(a)
    }
    r.delete("v1/clients/auth/addresses/{id}") { req ->
        val a = ownAddress(req)
        st.addresses.remove(a)
        if (a.isDefault) st.addresses.firstOrNull { it.customerId == a.customerId }?.isDefault = true
        addressJson(a)
    }

    r.get("v1/settings") {
        val active = st.deliveryOrders.count { it.status in ACTIVE_DELIVERY }
        mapOf("delivery-order" to mapOf("warning_a_lot_of_orders" to (active >= st.seed.pricing.manyOrdersThreshold)))
    }

    r.post("v1/places/autocomplete") { req ->
        val input = req.json.str("input")?.trim().orEmpty()
        if (input.length < 3) fail(422, "The input must be at least 3 characters.")
        val words = norm(input).split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        st.seed.places.filter { p -> words.all { norm(p.address).contains(it) } }.take(5).map { it.address }
    }
    r.post("v1/places/geocode") { req ->
        val address = req.json.str("address")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "The address field is required.")
        val p = st.place(address) ?: st.seed.places.firstOrNull { norm(it.address).contains(norm(address)) }
            ?: fail(404, "The address could not be found.")
        mapOf("address" to p.address, "country" to p.country, "coordinates" to p.coordinates)
    }
    r.get("v1/places/delivery-area-matches/by-coordinates/{lat},{lng}") { req ->
        val point = req.params.map { it.toDoubleOrNull() ?: fail(422, "The coordinates are invalid.") }
        if (!st.inDeliveryArea(point)) fail(422, "Sorry, we do not deliver to this address yet.")
        Reply(200, mapOf("message" to "The address is inside the delivery area."))
    }

    r.get("static/logo/{name}.svg") { req ->
        Reply(200, null, (st.seed.logos[req.params[0]] ?: fail(404, "Not found.")).toByteArray(), "image/svg+xml")
    }
    r.get("static/avatars/{id}.png") { req ->
        Reply(200, null, st.customers[req.id(0)]?.avatar ?: fail(404, "Not found."), "image/png")
    }
}

private fun sendSmsCode(req: Req): Reply {
    val phone = req.json.str("phone")?.replace(" ", "")?.takeIf { it.isNotEmpty() } ?: fail(422, "The phone field is required.")
    if (!phone.matches(Regex("\\+\\d{8,15}"))) fail(422, "The phone number is invalid.")
    // Only checks that a reCAPTCHA token is present and not blank. Unlike Google reCAPTCHA, where
    // the server sends the token to Google for verification, this stub never checks it, so any
    // non-empty string passes.
    if (req.json.str("google_recaptcha_token").isNullOrBlank()) fail(422, "The reCAPTCHA check failed.")
    val t = System.currentTimeMillis()
    st.sms[phone]?.let { prev ->
        val wait = BackendServer.smsIntervalMillis - (t - prev.sentAt)
        if (wait > 0) fail(429, "Too many requests. Try again in ${(wait + 999) / 1000} s.")
    }
    // The SMS code view has five one-digit fields.
    val code = "%05d".format(random.nextInt(100_000))
    st.sms[phone] = SmsCode(code, t)
    st.lastSms[phone] = code
    println("SMS to $phone: $code")
    return Reply(200, mapOf("message" to "The code has been sent."))
}

private fun generateToken(req: Req): Any {
    val phone = req.json.str("phone")?.replace(" ", "")?.takeIf { it.isNotEmpty() } ?: fail(422, "The phone field is required.")
    val code = req.json.str("code")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "The code field is required.")
    val sent = st.sms[phone] ?: fail(422, "The code is invalid. Request a new one.")
    if (System.currentTimeMillis() - sent.sentAt > CODE_TTL_MILLIS) {
        st.sms.remove(phone); fail(422, "The code has expired. Request a new one.")
    }
    if (sent.code != code) {
        if (++sent.attempts >= MAX_CODE_ATTEMPTS) st.sms.remove(phone)
        fail(422, "The code is invalid.")
    }
    st.sms.remove(phone)
    val c = customerFor(phone)
    return mapOf("client" to customerJson(c), "token" to issueTokenFor(c))
}

internal fun customerFor(phone: String): Customer =
    st.customerByPhone(phone) ?: Customer(st.newId(), phone).also { st.customers[it.id] = it }

internal fun issueTokenFor(c: Customer): String = randomHex(20).also { st.tokens[it] = c.id }

internal fun randomHex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

private fun applyProfile(c: Customer, first: String?, last: String?, email: String?) {
    if (first.isNullOrBlank()) fail(422, "The first name field is required.")
    if (last.isNullOrBlank()) fail(422, "The last name field is required.")
    if (email.isNullOrBlank()) fail(422, "The email field is required.")
    if (!email.trim().matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail(422, "The email must be a valid email address.")
    if (st.customers.values.any { it.id != c.id && it.email.equals(email.trim(), ignoreCase = true) }) fail(422, "The email has already been taken.")
    c.firstName = first.trim(); c.lastName = last.trim(); c.email = email.trim()
    c.status = "Active"
}

private fun addressType(type: String) = type.takeIf { it in ADDRESS_TYPES } ?: fail(422, "The selected type is invalid.")

private fun ownAddress(req: Req): SavedAddress {
    val id = req.id(0)
    return st.addresses.firstOrNull { it.id == id && it.customerId == req.customer.id } ?: fail(404, "Address not found.")
}

/** multipart/form-data parts by name (text parts decode as UTF-8 through [text]). */
private fun multipart(req: Req): Map<String, ByteArray> {
    val type = req.ex.requestHeaders.getFirst("Content-Type").orEmpty()
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: fail(422, "A multipart form is expected.")
    val raw = String(req.body, Charsets.ISO_8859_1)
    return raw.split("--$boundary").mapNotNull { part ->
        val head = part.substringBefore("\r\n\r\n", "")
        val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }.toMap()
}

private fun ByteArray.text() = String(this, Charsets.UTF_8)

fun customerJson(c: Customer) = mapOf(
    "id" to c.id, "status" to c.status, "phone" to c.phone,
    "first_name" to c.firstName, "last_name" to c.lastName, "email" to c.email,
    "on_duty" to false, "transport_mode" to null,
    "trading_points" to c.tradingPoints.mapNotNull { st.sellers[it] }.map(::tradingPointJson),
    "avatar" to c.avatar?.let { "{base}static/avatars/${c.id}.png?v=${c.avatarVersion}" },
)

fun tradingPointJson(s: SeedSeller) = mapOf(
    "id" to s.id, "name" to s.name, "address" to s.address, "coordinates" to s.coordinates,
    "merchant" to st.merchants[s.merchantId]?.let { mapOf("id" to it.id, "name" to it.name) },
)

fun addressJson(a: SavedAddress) = mapOf(
    "id" to a.id, "type" to a.type, "coordinates" to a.coordinates, "address" to a.address, "is_default" to a.isDefault,
)
