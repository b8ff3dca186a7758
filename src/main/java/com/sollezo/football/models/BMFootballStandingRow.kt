/*
 * Holds one team's standings row, with every column, counts included, stored as a string.
 */
package com.sollezo.football.models

data class BMFootballStandingRow(
    val teamImage: String,
    val teamName: String,
    val gp: String,
    val pts: String,
    val w: String,
    val d: String,
    val l: String,
    val goalsScored: String,
    val goalsAgainst: String,
    val goalsDifference: String
)
