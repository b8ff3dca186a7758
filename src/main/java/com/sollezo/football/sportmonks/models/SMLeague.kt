package com.sollezo.football.sportmonks.models

/**
 * A league record. seasons, season and country default to null and each is wrapped in
 * SMObjectWrapper. The current season, round and stage IDs are always required.
 */
data class SMLeague (
    /** El ID de la liga. */
            val id: Long,

    /** El ID heredado de la liga. */
            val legacy_id: Int,

    /** El nombre de la liga. */
            val name: String,

    /** El indicador si la liga es un torneo (es decir, Copa) o no (es decir, Liga). */
            val is_cup: Boolean,

    /** El ID de la temporada actual en esta liga. */
            val current_season_id: Long,

    /** El ID de la ronda actual en esta liga. */
            val current_round_id: Long,

    /** El ID de la etapa actual en esta liga. */
            val current_stage_id: Long,

    /** El ID del país de esta liga. */
            val country_id: Long,

    /** Todas las temporadas de esta liga. */
            val seasons: SMObjectWrapper<List<SMSeason>>? = null,

    /** La temporada actual de esta liga. */
            val season: SMObjectWrapper<SMSeason>? = null,

    /** Los datos del país a los que pertenece esta liga. */
            val country: SMObjectWrapper<SMCountry>? = null,

)
