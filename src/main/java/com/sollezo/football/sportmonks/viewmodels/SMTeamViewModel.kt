/*
 * Exposes the repository's team LiveData and starts a load on request. loadTeam returns nothing,
 * so the loaded team reaches callers only through the team LiveData.
 */
package com.sollezo.football.sportmonks.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sollezo.football.sportmonks.models.SMTeam
import com.sollezo.football.sportmonks.repositories.SMTeamRepository

import kotlinx.coroutines.launch

class SMTeamViewModel(private val smTeamRepository: SMTeamRepository): ViewModel() {

    val team: LiveData<SMTeam> get() = smTeamRepository.team

    fun loadTeam(){
        // viewModelScope cancels this load if the ViewModel is cleared before it finishes.
        viewModelScope.launch {
            smTeamRepository.getTeam()
        }
    }
}
