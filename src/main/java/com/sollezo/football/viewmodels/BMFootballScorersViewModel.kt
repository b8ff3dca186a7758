/*
 * Loads a season's top scorers and aggregated top scorers from SportMonksAPI into two separate
 * LiveData streams, each fetched on request. Both methods launch in viewModelScope, set their
 * LiveData, then pass the same result wrapped in ResponseHandler to an optional callback.
 */
package com.sollezo.football.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.models.ResponseHandler
import com.sollezo.football.sportmonks.SportMonksAPI
import com.sollezo.football.sportmonks.models.SMAggregatedTopScorers
import com.sollezo.football.sportmonks.models.SMTopScorers
import kotlinx.coroutines.launch

class BMFootballScorersViewModel(
    private val sportMonksApi: SportMonksAPI
) : ViewModel() {

    private val _scorers = MutableLiveData<SMTopScorers>()
    val scorers: LiveData<SMTopScorers>
        get() = _scorers

    private val _aggregatedScorers = MutableLiveData<SMAggregatedTopScorers>()
    val aggregatedScorers: LiveData<SMAggregatedTopScorers>
        get() = _aggregatedScorers

    fun getTopScorers(
        seasonId: Long,
        onResponse: ((ResponseHandler<SMTopScorers>) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                val scorers = sportMonksApi.getTopScorersBySeason(seasonId)
                // The value is set directly rather than posted because viewModelScope resumes on
                // the main thread. The callback runs only on success, so a failure leaves the
                // LiveData unchanged and the caller is never notified.
                _scorers.value = scorers
                onResponse?.invoke(
                    ResponseHandler(scorers)
                )
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    fun getAggregatedTopScorers(
        seasonId: Long,
        onResponse: ((ResponseHandler<SMAggregatedTopScorers>) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                // This writes only to aggregatedScorers. The two fetches are independent, so
                // overlapping requests can finish in either order.
                val scorers = sportMonksApi.getAggregatedTopScorersBySeason(seasonId)
                _aggregatedScorers.value = scorers
                onResponse?.invoke(
                    ResponseHandler(scorers)
                )
            } catch (e: Exception) { e.printStackTrace() }
        }
    }
}
