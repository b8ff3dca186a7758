/*
 * Exposes one observable team and a call to fetch it.
 */
package com.sollezo.football.sportmonks.repositories

import androidx.lifecycle.LiveData
import com.sollezo.football.sportmonks.models.SMTeam

interface SMTeamRepository {
    val team: LiveData<SMTeam>
    suspend fun getTeam()
}
