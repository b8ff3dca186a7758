/*
 * Holds a sport's numeric id and its name as immutable values.
 */
package com.sollezo.football.sportmonks.models

data class SMMetaSport(
    val id: Long,
    val name: String
)
