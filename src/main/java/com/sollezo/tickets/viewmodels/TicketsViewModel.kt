/*
 * Holds the events on sale and the signed-in user's orders as LiveData. Each list is filled by a
 * coroutine in viewModelScope, and a failure of either load goes to the single error LiveData as a
 * message. signedIn reads the session every time it is asked rather than keeping a copy.
 */
package com.sollezo.tickets.viewmodels

import androidx.lifecycle.LiveData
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
    private val _events = MutableLiveData<List<Event>>()
    val events: LiveData<List<Event>>
        get() = _events

    private val _orders = MutableLiveData<List<Order>>()
    val orders: LiveData<List<Order>>
        get() = _orders

    private val _error = MutableLiveData<String>()
    val error: LiveData<String>
        get() = _error

    val signedIn: Boolean
        get() = sessionRepository.current != null

    fun loadEvents() = load(_events) { service.getEvents() }

    fun loadOrders() = load(_orders) { sessionRepository.getOrders() }

    /**
     * On success the result replaces the target's value. On an exception the old value is kept and
     * only error changes, so observers of events or orders see no update when a load fails.
     */
    private fun <T> load(into: MutableLiveData<T>, call: suspend () -> T) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main thread, so value can be assigned directly
                // instead of posted.
                into.value = call()
            } catch (e: Exception) {
                _error.value = e.errorMessage()
            }
        }
    }
}
