/*
 * Describes a season with its league id, a current-season flag and optional current round and
 * stage ids, plus optional wrapped related lists.
 */
package com.sollezo.football.sportmonks.models

/**
 * Upcoming and results are both fixture lists, like fixtures, and each relation is null unless
 * supplied.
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
    val stages: SMObjectWrapper<List<SMStage>>? = null,
    val rounds: SMObjectWrapper<List<SMRound>>? = null,
    val fixtures: SMObjectWrapper<List<SMFixture>>? = null,
    val upcoming: SMObjectWrapper<List<SMFixture>>? = null,
    val results: SMObjectWrapper<List<SMFixture>>? = null,
    val groups: SMObjectWrapper<List<SMGroup>>? = null
)
