/*
 * Temperature reading pairing a numeric value with its unit string.
 */
package com.sollezo.football.sportmonks.models

data class SMWeatherReportTemperature(
    val temp: Double,
    val unit: String
)
