/*
 * Counts games, wins, draws, losses and goals for one split of a standing.
 */
package com.sollezo.football.sportmonks.models

data class SMStandingStats(
    val games_played: Int,
    val won: Int,
    val draw: Int,
    val lost: Int,
    val goals_scored: Int,
    val goals_against: Int
)
