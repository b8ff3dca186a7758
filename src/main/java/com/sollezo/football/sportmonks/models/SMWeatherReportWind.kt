/*
 * Wind reading with speed kept as text and degree as a double.
 */
package com.sollezo.football.sportmonks.models

data class SMWeatherReportWind(
    val speed: String,
    val degree: Double
)
