/*
 * Holds the name that a scorer list's header entry carries.
 */
package com.sollezo.football.models

data class BMFootballScorerHeader(
    val name: String
)
