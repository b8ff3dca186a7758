/*
 * Weather record nesting separate wind and temperature objects, while clouds and humidity stay
 * plain strings.
 */
package com.sollezo.football.sportmonks.models

data class SMWeatherReport(
    val code: String,
    val type: String,
    val icon: String,
    val clouds: String,
    val humidity: String,
    val wind: SMWeatherReportWind,
    val temperature: SMWeatherReportTemperature
)
