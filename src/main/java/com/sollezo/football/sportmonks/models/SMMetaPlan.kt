package com.sollezo.football.sportmonks.models

/**
 * price and request_limit are kept as text and must be parsed before any arithmetic.
 */
data class SMMetaPlan(
    /** El nombre del plan. */
    val name: String,

    /** El precio del plan. */
    val price: String,

    /** El límite de peticiones de la suscripción actual. */
    val request_limit: String,
)
