/*
 * Exposes the league, season and round data held by SMLeagueRepository as LiveData, passes season
 * selection through to it, and polls rounds for one season on a repeating coroutine. The getters
 * read the repository on each access, so whatever it posts reaches observers, and the polling job
 * is the only state kept here.
 */
package com.sollezo.football.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.football.sportmonks.models.SMLeague
import com.sollezo.football.sportmonks.models.SMRound
import com.sollezo.football.sportmonks.models.SMSeason
import com.sollezo.football.sportmonks.repositories.SMLeagueRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BMFootballLeaguesViewModel(
    private val smLeagueRepository: SMLeagueRepository
) : ViewModel() {
    var refreshJob: Job? = null

    val leagues: LiveData<List<SMLeague>> get() = smLeagueRepository.leagues
    val season: LiveData<SMSeason> get() = smLeagueRepository.season
    val seasonRounds: LiveData<List<SMRound>> get() = smLeagueRepository.seasonRounds

    fun setSelectedSeason(season: SMSeason) {
        smLeagueRepository.setSeason(season)
    }

    fun getRoundsBySeason(seasonId: Long) {
        // Cancelling the previous job first means a new season id replaces the old polling loop
        // instead of running alongside it.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (true) {
                try {
                    // A failed fetch is only logged, so the loop retries a minute later; it stops
                    // only when the job is cancelled or viewModelScope is cleared.
                    smLeagueRepository.getRoundsBySeason(seasonId)
                } catch (e: Exception) { e.printStackTrace() }

                delay(60_000) // every minute
            }
        }
    }
}
