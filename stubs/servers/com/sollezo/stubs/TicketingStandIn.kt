/*
 * Stand-in for the club's ticketing API (https://api.ticketing.example/rest/), with plain stand-ins
 * for phone sign-in and for the payment providers, run on this machine for tests and local runs.
 * Written from the app's callers. From the data set given at start it serves events and venues
 * (zones, numbered and unnumbered sections, seats, prices, promotions, extras), holds reservations
 * until bought (behind a payment page, until paid), DELETE or expiry, records orders and keeps
 * users with their saved cards. Billing answers unpaid (an OXXO reference, a SPEI document, a
 * payment page that never confirms, a declined card) unless a test's own markPaid call marks the
 * reservation's payment paid.
 */
package com.sollezo.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class TicketingStandIn(data: String) {
    private class Fail(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val data = JsonParser().parse(data).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String
        get() = "http://127.0.0.1:${server.address.port}/rest/"

    private val holdSeconds = this.data["reservationMinutes"]?.asLong?.times(60) ?: 600
    private val users = this.data["users"].asJsonArray.map { it.asJsonObject }
    private val events = this.data["events"].asJsonArray.map { it.asJsonObject }
    private val providers = this.data["providers"].asJsonArray.map { it.asJsonObject }
    private val sessions = HashMap<String, JsonObject>()
    /** Numbered seats held or sold, as "event/section/seat". */
    private val taken = HashSet<String>()
    /** Places of unnumbered sections held or sold, by "event/section". */
    private val used = HashMap<String, Int>()
    private val reservations = HashMap<Long, JsonObject>()
    private val orders = ArrayList<JsonObject>()
    private val payments = HashMap<Long, JsonObject>()
    private val tokens = HashMap<String, JsonObject>()
    private val paid = HashSet<Long>()
    private var nextId = 1000L

    init {
        for (event in events) for (section in sections(event)) {
            val key = "${event.long("id")}/${section.long("id")}"
            section["taken"]?.asJsonArray?.forEach { taken += "$key/${it.asString}" }
            used[key] = section["sold"]?.asInt ?: 0
        }
    }

    fun start(): TicketingStandIn {
        server.createContext("/rest/") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Marks the payment of a reservation paid: its card charge goes through, its web payment reads paid. */
    @Synchronized
    fun markPaid(reservationId: Long) {
        paid += reservationId
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val (code, out) = try {
            release(reservations.values.filter { it.long("expiration") * 1000 < System.currentTimeMillis() })
            val uri = exchange.requestURI
            val path = uri.path.removePrefix("/rest/").trimEnd('/').split("/")
            val query = uri.rawQuery.orEmpty().split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser().parse(text).asJsonObject
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            200 to route(exchange.requestMethod, path, query, body, token, exchange.requestHeaders.getFirst("X-Public-Key"))
        } catch (e: Fail) {
            e.code to obj("message" to e.message)
        } catch (e: Exception) {
            400 to obj("message" to (e.message ?: e.toString()))
        }
        val bytes = (out as? String ?: gson.toJson(out)).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (out is String) "text/html; charset=utf-8" else "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, query: Map<String, String>, body: JsonObject, token: String?, publicKey: String?): Any {
        val me by lazy { sessions[token] ?: throw Fail(401, "Inicia sesión para continuar") }
        val id by lazy { path[1].toLong() }
        return when (method + " " + path.joinToString("/") { if (it.all(Char::isDigit)) "*" else it }) {
            "POST auth/phone" -> JsonObject().also { userByPhone(body.str("phone")) }
            "POST auth/verify" -> {
                val user = userByPhone(body.str("phone"))
                if (body.str("code") != user.str("code")) throw Fail(401, "Código incorrecto")
                val session = UUID.randomUUID().toString()
                sessions[session] = user
                obj("token" to session, "publicKey" to "pk_${user.long("id")}", "user" to userJson(user))
            }
            "PUT users/me" -> {
                body["email"]?.asString?.let {
                    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(it)) throw Fail(400, "Correo electrónico no válido")
                    me.addProperty("email", it)
                }
                body["name"]?.asString?.let { me.addProperty("name", it) }
                userJson(me)
            }
            "GET users/me/cards" -> me.arr("cards")
            "POST users/me/cards" -> card(body, nextId++).also { me.arr("cards").add(it) }
            "GET users/me/orders" -> orders.filter { it["userId"] == me["id"] }.map {
                obj("id" to it["id"], "eventName" to it["eventName"], "tickets" to it["tickets"], "total" to it["total"], "status" to status(it))
            }
            "GET events" -> events.map(::eventJson)
            "GET events/*/venue" -> {
                val event = event(id)
                val promotion = query["promotion"]?.toLong()?.let { promotionId ->
                    event["promotions"]?.asJsonArray?.map { it.asJsonObject }?.find { it.long("id") == promotionId }
                }
                val venue = venue(event)
                obj("id" to venue["id"], "name" to venue["name"], "event" to eventJson(event), "zones" to venue.arr("zones").map { zone ->
                    zone as JsonObject
                    obj("id" to zone["id"], "name" to zone["name"], "sections" to zone.arr("sections").map { sectionJson(event, it.asJsonObject, promotion) })
                })
            }
            "GET events/*/sections/*/seats" -> {
                val section = section(event(id), path[3].toLong())
                section.arr("rows").flatMap { row ->
                    (1..section.int("seatsPerRow")).map { number ->
                        val seat = "${row.asString}$number"
                        obj("id" to seat, "number" to number, "taken" to ("$id/${path[3]}/$seat" in taken))
                    }
                }
            }
            "POST reservations" -> reserve(me, body)
            "DELETE reservations/*" -> JsonObject().also { release(listOf(reservation(me, id))) }
            "GET reservations/*/providers" -> providers.also { reservation(me, id) }
            "POST tokens" -> {
                if (sessions.values.none { "pk_${it.long("id")}" == publicKey }) throw Fail(401, "Llave pública no válida")
                val cardToken = "tok_${nextId++}"
                tokens[cardToken] = card(body, 0)
                obj("token" to cardToken)
            }
            "POST purchases" -> purchase(me, body)
            "GET payments/*" -> payment(id).let {
                val status = status(it)
                if (status == "paid") reservations.remove(it.long("reservationId"))
                obj("orderId" to it["orderId"], "paymentID" to id.toString(), "status" to status, "total" to it["total"])
            }
            "GET pay/*" -> payment(id).let {
                "<html><body><h1>${it.str("provider")}</h1><p>Total: $${it["total"]}</p><p>Autoriza el pago para continuar.</p>" +
                    "<a href=\"${it.str("returnUrl")}?payment=$id\">Regresar a la app</a></body></html>"
            }
            "GET documents/*" -> payment(id).let {
                "<html><body><h1>Ficha de pago SPEI</h1><p>Referencia: $id</p><p>Monto: $${it["total"]}</p></body></html>"
            }
            else -> throw Fail(404, "No encontrado")
        }
    }

    private fun reserve(me: JsonObject, body: JsonObject): JsonObject {
        val event = event(body.long("eventId"))
        val section = section(event, body.long("sectionId"))
        val key = "${event.long("id")}/${section.long("id")}"
        val seats = body["seats"]?.asJsonArray?.map { it.asString }.orEmpty()
        val quantity = if (section.int("numbered") == 1) seats.size else body["quantity"]?.asInt ?: 0
        if (quantity <= 0) throw Fail(400, "Elige tus lugares")
        if (section.int("numbered") == 1) {
            val exists = section.arr("rows").flatMap { row -> (1..section.int("seatsPerRow")).map { "${row.asString}$it" } }
            if (seats.any { it !in exists || "$key/$it" in taken }) throw Fail(409, "Alguno de los asientos ya no está disponible")
            seats.forEach { taken += "$key/$it" }
        } else {
            if (quantity > available(event, section)) throw Fail(409, "No quedan lugares suficientes en esta sección")
            used[key] = used.getValue(key) + quantity
        }
        val promotion = body["promotionId"]?.asLong?.let { promotionId ->
            event["promotions"]?.asJsonArray?.map { it.asJsonObject }?.find { it.long("id") == promotionId }
        }
        val price = sectionJson(event, section, promotion)
        val reservation = obj(
            "id" to nextId++, "expiration" to System.currentTimeMillis() / 1000 + holdSeconds, "event" to eventJson(event),
            "section" to section["name"], "seats" to seats, "quantity" to quantity,
            "total" to quantity * price.dbl("price"), "originalTotal" to price["originalPrice"]?.let { quantity * it.asDouble }
        )
        reservations[reservation.long("id")] = reservation
        reservation.add("internal", obj("key" to key, "userId" to me["id"], "numbered" to section["numbered"]))
        return reservation.deepCopy().also { it.remove("internal") }
    }

    /** Gives back the seats or places of reservations deleted or expired. */
    private fun release(list: List<JsonObject>) = list.forEach { reservation ->
        val internal = reservation.getAsJsonObject("internal")
        val key = internal.str("key")
        reservations.remove(reservation.long("id"))
        if (internal.int("numbered") == 1) {
            reservation.arr("seats").forEach { taken -= "$key/${it.asString}" }
        } else {
            used[key] = used.getValue(key) - reservation.int("quantity")
        }
    }

    private fun purchase(me: JsonObject, body: JsonObject): JsonObject {
        val reservation = reservation(me, body.long("reservationId"))
        val provider = providers.find { it.str("identifier") == body["provider"]?.asString } ?: throw Fail(400, "Elige cómo pagar")
        val identifier = provider.str("identifier")
        val extras = reservation.getAsJsonObject("event")["extras"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        val chosen = body["extras"]?.asJsonArray?.map { it.asLong }.orEmpty()
        val total = reservation.dbl("total") + extras.filter { it.long("id") in chosen }.sumOf { it.dbl("price") }
        if (provider["card"]?.asBoolean == true) {
            val card = body["cardId"]?.asLong?.let { cardId -> me.arr("cards").find { it.asJsonObject.long("id") == cardId } }
                ?: body["token"]?.asString?.let { tokens[it] }
            if (card == null) throw Fail(400, "Revisa los datos de la tarjeta")
            if (identifier == "openpay-api" && reservation.long("id") !in paid) {
                throw Fail(402, "Tarjeta declinada: el banco no autorizó el cargo")
            }
        }
        val status = status(reservation, "id")
        // A payment page still unpaid keeps the reservation held; buying it again replaces its unpaid order.
        if (identifier in listOf("openpay-api", "conekta-oxxo-pay", "openpay-spei") || status == "paid") {
            reservations.remove(reservation.long("id"))
        }
        orders.removeAll { it["reservationId"] == reservation["id"] }
        payments.values.removeAll { it["reservationId"] == reservation["id"] }
        val orderId = nextId++
        val paymentId = nextId++
        orders += obj(
            "id" to orderId, "userId" to me["id"], "reservationId" to reservation["id"],
            "eventName" to reservation.getAsJsonObject("event")["name"], "tickets" to reservation["quantity"], "total" to total
        )
        payments[paymentId] = obj(
            "reservationId" to reservation["id"], "orderId" to orderId, "total" to total, "provider" to provider["name"],
            "returnUrl" to (body["returnUrl"]?.asString ?: url)
        )
        val out = obj("orderId" to orderId, "status" to status, "total" to total)
        when (identifier) {
            "openpay-api" -> {}
            "conekta-oxxo-pay" -> out.addProperty("reference", "93000%010d".format(paymentId))
            "openpay-spei" -> out.addProperty("url", "${url}documents/$paymentId")
            "paypal-plus" -> {
                out.addProperty("url", "${url}pay/$paymentId")
                out.addProperty("paymentID", paymentId.toString())
                out.addProperty("operationID", "OP-$paymentId")
            }
            else -> out.addProperty("url", "${url}pay/$paymentId")
        }
        return out
    }

    private fun card(body: JsonObject, id: Long): JsonObject {
        val number = body.str("number")
        // The brand comes from the first digit alone, with no Luhn or length check, so this stub
        // labels every number starting with 3 as American Express and any Mastercard number in the
        // 2-series as plain Tarjeta. Standard issuer ranges instead give 34 and 37 to American
        // Express, other 3 prefixes to cards such as Diners Club or JCB, and 2221 to 2720 to
        // Mastercard.
        val brand = when (number.firstOrNull()) { '4' -> "Visa"; '5' -> "Mastercard"; '3' -> "American Express"; else -> "Tarjeta" }
        return obj("id" to id, "brand" to brand, "last4" to number.takeLast(4), "holder" to body.str("holder"))
    }

    private fun userByPhone(phone: String) =
        users.find { it.str("phone") == phone } ?: throw Fail(404, "No hay una cuenta con ese teléfono")

    private fun userJson(user: JsonObject) = obj("id" to user["id"], "name" to user["name"], "email" to user["email"], "phone" to user["phone"])

    private fun reservation(me: JsonObject, id: Long) =
        reservations[id]?.takeIf { it.getAsJsonObject("internal")["userId"] == me["id"] } ?: throw Fail(404, "La reservación expiró")

    /** "paid" or "pending": the payment state of the reservation that [row] names under [key]. */
    private fun status(row: JsonObject, key: String = "reservationId") = if (row.long(key) in paid) "paid" else "pending"

    private fun payment(id: Long) = payments[id] ?: throw Fail(404, "No existe ese pago")

    private fun event(id: Long) = events.find { it.long("id") == id } ?: throw Fail(404, "No existe ese evento")

    private fun venue(event: JsonObject) = data.arr("venues").map { it.asJsonObject }.first { it["id"] == event["venueId"] }

    private fun sections(event: JsonObject) = venue(event).arr("zones").flatMap { it.asJsonObject.arr("sections").map(JsonElement::getAsJsonObject) }

    private fun section(event: JsonObject, id: Long) = sections(event).find { it.long("id") == id } ?: throw Fail(404, "No existe esa sección")

    private fun eventJson(event: JsonObject) = event.deepCopy().also {
        it.remove("venueId")
        it.add("venueName", venue(event)["name"])
    }

    private fun available(event: JsonObject, section: JsonObject): Int {
        val key = "${event.long("id")}/${section.long("id")}"
        return if (section.int("numbered") == 1) {
            section.arr("rows").size() * section.int("seatsPerRow") - taken.count { it.startsWith("$key/") }
        } else {
            section.int("capacity") - used.getValue(key)
        }
    }

    /** A section's price, lowered by a promotion that covers it (the full price then as originalPrice). */
    private fun sectionJson(event: JsonObject, section: JsonObject, promotion: JsonObject?): JsonObject {
        val covered = promotion?.takeIf { p -> p["sections"]?.asJsonArray?.any { it.asLong == section.long("id") } ?: true }
        val price = section.dbl("price")
        return obj(
            "id" to section["id"], "name" to section["name"], "numbered" to section["numbered"], "available" to available(event, section),
            "price" to (covered?.let { price * (1 - it.dbl("discount")) } ?: price), "originalPrice" to covered?.let { price }
        )
    }

    private fun obj(vararg fields: Pair<String, Any?>): JsonObject = gson.toJsonTree(mapOf(*fields)).asJsonObject

    private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString ?: throw Fail(400, "Falta $key")
    private fun JsonObject.long(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asLong ?: throw Fail(400, "Falta $key")
    private fun JsonObject.int(key: String) = get(key)?.asInt ?: 0
    private fun JsonObject.dbl(key: String) = get(key).asDouble
    private fun JsonObject.arr(key: String): JsonArray = get(key)?.asJsonArray ?: JsonArray().also { add(key, it) }

    companion object {
        /** The sample data set in stubs/data, on the test class path. */
        fun sample(): String = TicketingStandIn::class.java.getResource("/stubs/ticketing.json")!!.readText()
    }
}
