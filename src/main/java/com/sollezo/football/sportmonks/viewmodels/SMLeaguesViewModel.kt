/*
 * Exposes the repository's league list and selected season as LiveData and hands season choices to
 * the repository, so observers learn of a new choice through the season stream.
 */
package com.sollezo.football.sportmonks.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.sollezo.football.sportmonks.models.SMLeague
import com.sollezo.football.sportmonks.models.SMSeason
import com.sollezo.football.sportmonks.repositories.SMLeagueRepository

class SMLeaguesViewModel(private val smLeagueRepository: SMLeagueRepository):ViewModel() {

    /**
     * The custom getter reads the repository property on every access instead of storing it.
     */
    val leagues: LiveData<List<SMLeague>> get() = smLeagueRepository.leagues

    val season: LiveData<SMSeason> get() = smLeagueRepository.season

    fun setSelectedSeason(season: SMSeason){
        smLeagueRepository.setSeason(season)
    }
}
