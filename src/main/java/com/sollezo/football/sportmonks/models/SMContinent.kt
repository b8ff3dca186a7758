/*
 * Holds a continent with an optional wrapped list of its countries, null by default.
 */
package com.sollezo.football.sportmonks.models

data class SMContinent(
    val id: Long,
    val name: String,
    val countries: SMObjectWrapper<List<SMCountry>>? = null
)
