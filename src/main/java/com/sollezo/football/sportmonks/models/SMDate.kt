/*
 * Holds one moment as date-time, date, time and timezone strings plus a numeric timestamp.
 */
package com.sollezo.football.sportmonks.models

data class SMDate(
    val date_time: String,
    val date: String,
    val time: String,
    val timestamp: Long,
    val timezone: String
)
