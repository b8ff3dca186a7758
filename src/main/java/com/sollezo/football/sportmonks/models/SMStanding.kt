/*
 * Holds one team's table row: position, points, separate overall, home and away stats, and a total
 * block.
 */
package com.sollezo.football.sportmonks.models

/**
 * Group, result, form, status and team default to null, so rows without them still build.
 */
data class SMStanding(
    val position: Int,
    val team_id: Long,
    val team_name: String,
    val round_id: Long,
    val round_name: Int,
    val group_id: Long? = null,
    val group_name: String? = null,
    val overall: SMStandingStats,
    val home: SMStandingStats,
    val away: SMStandingStats,
    val total: SMStandingTotal,
    val result: String? = null,
    val points: Int,
    val recent_form: String? = null,
    val status: String? = null,
    val team: SMObjectWrapper<SMTeam>? = null
)
