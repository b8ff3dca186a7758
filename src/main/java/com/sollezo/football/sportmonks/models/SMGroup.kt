package com.sollezo.football.sportmonks.models

/**
 * A group of a season's stage, as a season's groups relation lists it.
 */
data class SMGroup(
    val id: Long,
    val name: String,
    val league_id: Long,
    val season_id: Long,
    val stage_id: Long
)
