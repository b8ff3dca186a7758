package com.sollezo.football.models

/**
 * Holds a single name; BMFootballScorerItem.Header wraps it for mixed header and row lists.
 */
internal data class BMFootballScorerHeader(
    val name: String
)
