/*
 * Holds a position's Int id and its name as immutable values.
 */
package com.sollezo.football.sportmonks.models

data class SMPosition(
    val id: Int,
    val name: String
)
