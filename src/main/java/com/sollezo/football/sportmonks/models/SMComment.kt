/*
 * Holds one fixture commentary line, with an order value and flags for goals and importance.
 */
package com.sollezo.football.sportmonks.models

data class SMComment(
    val fixture_id: Long,
    val important: Boolean,
    val order: Long,
    val goal: Boolean,
    val minute: Int,
    val extra_minute: Int? = null,
    val comment: String
)
