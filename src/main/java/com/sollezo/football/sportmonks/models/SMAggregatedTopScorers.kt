/*
 * Holds a season's aggregated top-scorer tables for goals, assists and cards, each list wrapped in
 * SMObjectWrapper.
 */
package com.sollezo.football.sportmonks.models

/**
 * The current round and stage ids default to null when they are not supplied.
 */
data class SMAggregatedTopScorers(
    val id: Long,
    val name: String,
    val league_id: Long,
    val is_current_season: Boolean,
    val current_round_id: Long? = null,
    val current_stage_id: Long? = null,
    val aggregatedGoalscorers: SMObjectWrapper<List<SMTopScorer>>,
    val aggregatedAssistscorers: SMObjectWrapper<List<SMTopScorer>>,
    val aggregatedCardscorers: SMObjectWrapper<List<SMTopScorer>>
)
