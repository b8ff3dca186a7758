/*
 * Holds one substitution in a fixture, with the incoming and outgoing players' ids and names.
 */
package com.sollezo.football.sportmonks.models

/**
 * extra_minute and injuried default to null when omitted.
 */
data class SMSubstitution(
    val id: Long,
    val team_id: String,
    val type: String,
    val fixture_id: Long,
    val player_in_id: Long,
    val player_in_name: String,
    val player_out_id: Long,
    val player_out_name: String,
    val minute: Int,
    val extra_minute: Int? = null,
    val injuried: Boolean? = null
)
