package com.sollezo.football.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.extensions.errorMessage
import com.sollezo.core.models.ResponseHandler
import com.sollezo.football.sportmonks.SportMonksAPI
import com.sollezo.football.sportmonks.models.SMStandingGroup
import kotlinx.coroutines.launch

class BMFootballStandingsViewModel(private val sportMonksApi: SportMonksAPI) :
    ViewModel() {
    private val _standings = MutableLiveData<List<SMStandingGroup>>()
    val standings: LiveData<List<SMStandingGroup>>
        get() = _standings

    /**
     * Loads standings for seasonId. On success, standings and onResponse both get the same list.
     * On any exception, standings keeps its previous value and onResponse gets the error.
     */
    fun getStandings(
        seasonId: Long,
        onResponse: ((ResponseHandler<List<SMStandingGroup>>) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                val result = sportMonksApi.getStandings(seasonId)
                _standings.value = result
                onResponse?.invoke(ResponseHandler(result))
            } catch (e: Exception) {
                e.printStackTrace()
                onResponse?.invoke(ResponseHandler(exception = e.errorMessage()))
            }

        }
    }
}
