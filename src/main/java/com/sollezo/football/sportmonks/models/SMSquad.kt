/*
 * Holds one player's squad entry: shirt number, injury flag, and counts for minutes, appearances,
 * substitutions, goals, assists and cards, with an optional wrapped player and position.
 */
package com.sollezo.football.sportmonks.models

/**
 * The player and position relations default to null.
 */
data class SMSquad(
    val player_id: Long,
    val position_id: Long,
    val number: Int,
    val injured: Boolean,
    val minutes: Int,
    val appearences: Int,
    val lineups: Int,
    val substitute_in: Int,
    val substitute_out: Int,
    val substitutes_on_bench: Int,
    val goals: Int,
    val assists: Int,
    val yellowcards: Int,
    val yellowred: Int,
    val redcards: Int,
    // Relations
    val player: SMObjectWrapper<SMPlayer>? = null,
    val position: SMObjectWrapper<SMPosition>? = null
)
