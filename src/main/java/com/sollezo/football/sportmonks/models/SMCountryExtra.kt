/*
 * Supplementary country details, all held as non-null strings, including longitude and latitude.
 */
package com.sollezo.football.sportmonks.models

data class SMCountryExtra(
    val continent: String,
    val sub_region: String,
    val world_region: String,
    val fifa: String,
    val longitude: String,
    val latitude: String,
    val flag: String
)
