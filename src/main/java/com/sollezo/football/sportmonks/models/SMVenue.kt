/*
 * Immutable venue record whose capacity, image path and coordinates default to null when absent.
 */
package com.sollezo.football.sportmonks.models

data class SMVenue(
    val id: Long,
    val name: String,
    val surface: String,
    val address: String,
    val city: String,
    val capacity: Long? = null,
    val image_path: String? = null,
    val coordinates: String? = null
)
