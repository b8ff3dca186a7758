/*
 * Holds one scorer row, with every value, goals included, stored as a string.
 */
package com.sollezo.football.models

data class BMFootballScorerRow(
    val playerImage: String,
    val playerName: String,
    val playerTeam: String,
    val goals: String
)
