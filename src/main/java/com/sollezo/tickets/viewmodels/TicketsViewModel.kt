package com.sollezo.tickets.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.extensions.errorMessage
import com.sollezo.core.models.Order
import com.sollezo.core.repositories.SessionRepository
import com.sollezo.tickets.datasources.TicketsService
import com.sollezo.tickets.models.Event
import kotlinx.coroutines.launch

/** The Tickets and Orders tabs: the events on sale and the signed-in user's orders. */
class TicketsViewModel(private val service: TicketsService, private val sessionRepository: SessionRepository) : ViewModel() {
    val events = MutableLiveData<List<Event>>()
    val orders = MutableLiveData<List<Order>>()
    val error = MutableLiveData<String>()

    val signedIn: Boolean
        get() = sessionRepository.current != null

    fun loadEvents() = load(events) { service.getEvents() }

    fun loadOrders() = load(orders) { sessionRepository.getOrders() }

    private fun <T> load(into: MutableLiveData<T>, call: suspend () -> T) {
        viewModelScope.launch {
            try {
                into.value = call()
            } catch (e: Exception) {
                error.value = e.errorMessage()
            }
        }
    }
}
