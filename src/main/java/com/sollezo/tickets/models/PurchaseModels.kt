package com.sollezo.tickets.models

import java.io.Serializable

/** What PurchaseActivity is started with: the event whose tickets are bought. */
data class PurchaseInput(val eventId: Long, val eventName: String) : Serializable

data class Extra(val id: Long, val name: String, val price: Double)

data class Event(val id: Long, val name: String, val extras: List<Extra>? = null)

data class Section(val id: Long, val name: String, val numbered: Int)

data class Venue(val id: Long, val name: String, val event: Event? = null, val sections: List<Section> = listOf())

/** A seat hold; expiration is in epoch seconds. */
data class Reservation(val id: Long, val expiration: Long, val event: Event)

data class TransactionProvider(val identifier: String, val name: String)

data class PurchaseResponse(val url: String? = null, val paymentID: String? = null, val operationID: String? = null)
