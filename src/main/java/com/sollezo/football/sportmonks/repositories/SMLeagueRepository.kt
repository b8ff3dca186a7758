/*
 * Declares the observable league list, the current season and that season's rounds, plus calls to
 * change the season and load rounds for a season id.
 */
package com.sollezo.football.sportmonks.repositories

import androidx.lifecycle.LiveData
import com.sollezo.football.sportmonks.models.SMLeague
import com.sollezo.football.sportmonks.models.SMRound
import com.sollezo.football.sportmonks.models.SMSeason

interface SMLeagueRepository {
    val leagues: LiveData<List<SMLeague>>
    val season: LiveData<SMSeason>
    val seasonRounds: LiveData<List<SMRound>>
    fun setSeason(season: SMSeason)
    suspend fun getRoundsBySeason(seasonId: Long)
}
