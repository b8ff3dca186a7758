/*
 * Shows a team's most recent fixture followed by up to two upcoming ones, refetched from
 * SportMonksAPI once a minute for the life of the view model. The init block starts the loop; each
 * pass launches its own coroutine for the fetch, so the delay starts without waiting for the
 * request.
 */
package com.sollezo.football.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.extensions.isSameDay
import com.sollezo.football.sportmonks.SportMonksAPI
import com.sollezo.football.sportmonks.models.SMFixture
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

class BMFootballMatchesPagerViewModel(
    private val smTeamId: Long,
    private val smApi: SportMonksAPI
) : ViewModel() {
    private val _matches = MutableLiveData<List<SMFixture>>()
    val matches: LiveData<List<SMFixture>>
        get() = _matches

    init {
        viewModelScope.launch {
            refresh()
        }
    }

    private suspend fun refresh() {
        while (true) {
            fetchLatestMatches()
            delay(60_000) // every minute
        }
    }

    private fun fetchLatestMatches() {
        viewModelScope.launch {
            try {
                val team = smApi.getTeam(smTeamId)
                val lastMatch = team.latest?.data?.firstOrNull()
                val nextMatches = team.upcoming?.data
                    ?.filter { fixture ->
                        val date = Date(fixture.time.starting_at.timestamp * 1000)
                        // Keeps fixtures from today onward: one that started earlier today still
                        // passes through isSameDay even though Date() is already after it.
                        date.isSameDay(Date()) || Date().before(date)
                    }

                // Gives zero to three entries, or an empty list when the team has neither a latest
                // nor an upcoming fixture.
                val matches = listOfNotNull(lastMatch) + (nextMatches?.take(2) ?: listOf())
                _matches.postValue(matches)
            } catch (e: Exception) { e.printStackTrace() }
        }
    }
}
