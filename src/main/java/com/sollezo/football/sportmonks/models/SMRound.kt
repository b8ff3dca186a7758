/*
 * Describes a round by its league, season and stage ids and its start and end strings, plus
 * optional wrapped relations.
 */
package com.sollezo.football.sportmonks.models

/**
 * Each relation defaults to null when not supplied.
 */
data class SMRound(
    val id: Long,
    val name: String,
    val league_id: Long,
    val season_id: Long,
    val stage_id: Long,
    val start: String,
    val end: String,
    // Relations
    val fixtures: SMObjectWrapper<List<SMFixture>>? = null,
    val league: SMObjectWrapper<SMLeague>? = null,
    val season: SMObjectWrapper<SMSeason>? = null
)
