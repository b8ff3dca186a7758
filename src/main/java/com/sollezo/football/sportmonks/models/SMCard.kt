/*
 * Holds one card event in a fixture, tied to a team, player and minute.
 */
package com.sollezo.football.sportmonks.models

/**
 * The extra minute and the reason default to null.
 */
data class SMCard(
    val id: Long,
    val team_id: String,
    val type: String,
    val fixture_id: Long,
    val player_id: Long,
    val player_name: String,
    val minute: Int,
    val extra_minute: Int? = null,
    val reason: String? = null
)
