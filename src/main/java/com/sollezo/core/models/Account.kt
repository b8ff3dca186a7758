package com.sollezo.core.models

data class User(
    val id: Long,
    val name: String?,
    val email: String?,
    val phone: String
)

/** A saved card: only what identifies it to its owner. */
data class Card(
    val id: Long,
    val brand: String,
    val last4: String,
    val holder: String
)

/** A signed-in session: its token, the payment public key and the user. */
data class Session(
    val token: String,
    val publicKey: String,
    val user: User
)

/** A purchase of the user: the event, how many tickets, the total and its payment status. */
data class Order(
    val id: Long,
    val eventName: String,
    val tickets: Int,
    val total: Double,
    val status: String
)
