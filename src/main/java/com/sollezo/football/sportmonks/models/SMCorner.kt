/*
 * Holds one corner event in a fixture, with its team, minute and optional comment.
 */
package com.sollezo.football.sportmonks.models

data class SMCorner(
    val id: Long,
    val team_id: Long,
    val fixture_id: Long,
    val minute: Int,
    val extra_minute: Int? = null,
    val comment: String? = null
)
