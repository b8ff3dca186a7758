package com.sollezo.football.sportmonks.models

/**
 * Current round and stage ids may be null; each relation field is null unless supplied.
 */
data class SMSeason(
    val id: Long,
    val name: String,
    val league_id: Long,
    val is_current_season: Boolean,
    val current_round_id: Long? = null,
    val current_stage_id: Long? = null,
    // Relations
    val league: SMObjectWrapper<SMLeague>? = null,
    val stages: SMObjectWrapper<SMLeague>? = null,
    val rounds: SMObjectWrapper<SMLeague>? = null,
    val fixtures: SMObjectWrapper<SMLeague>? = null,
    val upcoming: SMObjectWrapper<SMLeague>? = null,
    val results: SMObjectWrapper<SMLeague>? = null,
    val groups: SMObjectWrapper<SMLeague>? = null
)
