/*
 * Pairs a data payload of generic type T with an SMMeta value.
 */
package com.sollezo.football.sportmonks.models

data class SMResponse<T>(
    val data: T,
    val meta: SMMeta
)
