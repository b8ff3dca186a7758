/*
 * Immutable record of one season's scorer tables, holding goal, assist and card rankings as
 * separate wrapped lists of the same entry type.
 */
package com.sollezo.football.sportmonks.models

data class SMTopScorers(
    val id: Long,
    val name: String,
    val league_id: Long,
    val is_current_season: Boolean,
    val current_round_id: Long? = null,
    val current_stage_id: Long? = null,
    val goalscorers: SMObjectWrapper<List<SMTopScorer>>, //Goalscorers Response
    val assistscorers: SMObjectWrapper<List<SMTopScorer>>, //Assistscorers Response
    val cardscorers: SMObjectWrapper<List<SMTopScorer>> //Cardscorers Response
)
