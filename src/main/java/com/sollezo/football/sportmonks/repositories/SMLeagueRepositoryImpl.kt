/*
 * Loads the configured leagues in a background coroutine once the repository is built, then makes
 * the first league's season current and fetches its rounds. Every result reaches observers through
 * postValue, so values can be set from background threads.
 */
package com.sollezo.football.sportmonks.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sollezo.football.sportmonks.SportMonksAPI
import com.sollezo.football.sportmonks.models.SMLeague
import com.sollezo.football.sportmonks.models.SMRound
import com.sollezo.football.sportmonks.models.SMSeason
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SMLeagueRepositoryImpl(private val leagueIds: List<Long>, private val sportMonksAPI: SportMonksAPI): SMLeagueRepository {
    override val leagues: LiveData<List<SMLeague>>
        get() = _leagues
    override val season: LiveData<SMSeason>
        get() = _season
    override val seasonRounds: LiveData<List<SMRound>>
        get() = _seasonRounds

    private val _leagues = MutableLiveData<List<SMLeague>>()

    private val _season = MutableLiveData<SMSeason>()
    private val _seasonRounds = MutableLiveData<List<SMRound>>()

    /**
     * This block sits after the backing fields so that they exist before the launched fetch can
     * post to them.
     */
    init {
        GlobalScope.launch {
            getLeagues()
        }
    }

    private suspend fun getLeagues() {
        val leagueList = sportMonksAPI.getLeagues(leagueIds)
        _leagues.postValue(leagueList)
        // The first league's season becomes the current one. If there are no leagues, or the first
        // league has no season data, no season is set and no rounds are loaded.
        leagueList.firstOrNull()?.season?.data?.let {
            setSeason(it)
        }
    }

    override fun setSeason(season: SMSeason) {
        // The season is posted before its rounds are fetched, so observers can briefly see the new
        // season alongside the previous season's rounds.
        _season.postValue(season)
        GlobalScope.launch {
            getRoundsBySeason(season.id)
        }
    }

    override suspend fun getRoundsBySeason(seasonId: Long) {
        try {
            // A failed request is only printed, and seasonRounds keeps its last value.
            _seasonRounds.postValue(sportMonksAPI.getRoundsBySeason(seasonId))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
