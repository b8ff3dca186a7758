/*
 * Holds the display values for one match, all stored as strings; only the fixture time status may
 * be null.
 */
package com.sollezo.football.models

import com.sollezo.football.sportmonks.models.SMFixtureTimeStatus

data class BMFootballResultMatch(
    val isTeamMatch: Boolean,
    val homeTeamLogo: String,
    val homeTeamName: String,
    val homeScore: String,
    val awayTeamLogo: String,
    val awayTeamName: String,
    val awayScore: String,
    val date: String,
    val venue: String,
    val status: SMFixtureTimeStatus?
)
