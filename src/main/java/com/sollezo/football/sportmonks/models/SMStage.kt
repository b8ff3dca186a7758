/*
 * Holds one stage record, linking its name and type to league and season ids.
 */
package com.sollezo.football.sportmonks.models

data class SMStage(
    val id: Long,
    val name: String,
    val type: String,
    val league_id: Long,
    val season_id: Long
)
