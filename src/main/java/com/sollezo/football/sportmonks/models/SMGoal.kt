package com.sollezo.football.sportmonks.models

/**
 * A goal record. The assist fields, extra_minute and reason default to null and may be absent.
 * Every other field has no default and must be supplied. minute and extra_minute are kept
 * separate, not summed.
 */
data class SMGoal(
    /** El ID del gol. */
    val id: Long,

    /** El ID del equipo del jugador al que se le atribuye el gol. */
    val team_id: String,

    /** El tipo de gol. */
    val type: String,

    /** El ID del partido en el que se registró el gol. */
    val fixture_id: Long,

    /** El ID del jugador al que se le atribuye el gol. */
    val player_id: Long,

    /** El nombre del jugador al que se le atribuye el gol. */
    val player_name: String,

    /** Cuando es aplicable, el ID del jugador que dio la asistencia. */
    val player_assist_id: Long? = null,

    /** Cuando es aplicable, el nombre del jugador que dio la asistencia. */
    val player_assist_name: String? = null,

    /** El minuto del gol. */
    val minute: Int,

    /** Cuando es aplicable, el minuto de la adición del tiempo. */
    val extra_minute: Int? = null,

    /** Cuando es aplicable, el motivo del gol. */
    val reason: String? = null,

    /** El resultado en el momento del gol. */
    val result: String,

    )
