/*
 * Ranks one player's goals and penalty goals within a stage, optionally carrying wrapped player
 * and team objects.
 */
package com.sollezo.football.sportmonks.models

data class SMTopScorer(
    val position: Int,
    val player_id: Long,
    val team_id: Long,
    val stage_id: Long,
    val goals: Int,
    val penalty_goals: Int,
    val player: SMObjectWrapper<SMPlayer>? = null,
    val team: SMObjectWrapper<SMTeam>? = null
)
