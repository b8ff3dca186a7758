package com.sollezo.tickets.models

import java.io.Serializable

/** What PurchaseActivity is started with: the event whose tickets are bought. */
data class PurchaseInput(val eventId: Long, val eventName: String) : Serializable

data class Extra(val id: Long, val name: String, val price: Double)

data class Promotion(val id: Long, val name: String, val description: String?)

data class Event(
    val id: Long,
    val name: String,
    val date: String? = null,
    val venueName: String? = null,
    val extras: List<Extra>? = null,
    val promotions: List<Promotion>? = null
)

/** A section of a zone; numbered is 1 when its seats are picked one by one. */
data class Section(
    val id: Long,
    val name: String,
    val numbered: Int,
    val price: Double,
    val originalPrice: Double?,
    val available: Int
)

data class Zone(val id: Long, val name: String, val sections: List<Section>?)

data class Venue(val id: Long, val name: String, val event: Event? = null, val zones: List<Zone>? = null)

data class Seat(val id: String, val number: Int, val taken: Boolean)

/** A seat hold; expiration is in epoch seconds. */
data class Reservation(
    val id: Long,
    val expiration: Long,
    val event: Event,
    val section: String,
    val seats: List<String>?,
    val quantity: Int,
    val total: Double,
    val originalTotal: Double?
)

/** A payment provider; card providers charge a saved or a new card. */
data class TransactionProvider(val identifier: String, val name: String, val card: Boolean)

/**
 * The outcome of a purchase or of a payment's state: the order, and what its provider gives to
 * pay it (a payment page url, an OXXO reference or a SPEI document url).
 */
data class PurchaseResponse(
    val orderId: Long? = null,
    val status: String? = null,
    val total: Double? = null,
    val url: String? = null,
    val paymentID: String? = null,
    val operationID: String? = null,
    val reference: String? = null
) : Serializable
