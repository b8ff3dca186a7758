/*
 * Row types for the league and season list: a league header with an optional image, or a season
 * with a mutable selected flag.
 */
package com.sollezo.football.ui.leagues

import com.sollezo.football.sportmonks.models.SMSeason

sealed class LeagueAdapterItem {
    data class League(val name: String, val image: String? = null): LeagueAdapterItem()
    data class Season(val smData: SMSeason, var selected: Boolean = false): LeagueAdapterItem()
}
