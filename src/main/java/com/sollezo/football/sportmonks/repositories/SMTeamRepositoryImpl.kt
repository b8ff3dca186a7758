/*
 * Fetches the team with the id given at construction once the repository is built, and again on
 * each getTeam call, posting each result to team.
 */
package com.sollezo.football.sportmonks.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sollezo.football.sportmonks.SportMonksAPI
import com.sollezo.football.sportmonks.models.SMTeam
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SMTeamRepositoryImpl(private val smTeamId: Long, private val sportMonksAPI: SportMonksAPI): SMTeamRepository {
    override val team: LiveData<SMTeam>
        get() = _team

    private val _team = MutableLiveData<SMTeam>()

    init {
        GlobalScope.launch {
            getTeam()
        }
    }

    override suspend fun getTeam() {
        try {
            // On failure the error is only printed, and team keeps its previous value or stays
            // unset.
            _team.postValue(sportMonksAPI.getTeam(smTeamId))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
