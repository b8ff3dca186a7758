/*
 * Holds one stage's table: league, season and stage ids plus the wrapped SMStanding rows.
 */
package com.sollezo.football.sportmonks.models

data class SMStandingGroup(
    val name: String,
    val league_id: Long,
    val season_id: Long,
    val type: String,
    val stage_id: Long,
    val stage_name: String,
    val standings: SMObjectWrapper<List<SMStanding>>
)
