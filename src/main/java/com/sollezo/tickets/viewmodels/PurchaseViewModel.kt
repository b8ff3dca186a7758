package com.sollezo.tickets.viewmodels

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollezo.core.models.Card
import com.sollezo.core.models.ResponseHandler
import com.sollezo.tickets.models.PurchaseInput
import com.sollezo.tickets.models.PurchaseResponse
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.models.Reservation
import com.sollezo.tickets.models.Section
import com.sollezo.tickets.models.TransactionProvider
import com.sollezo.tickets.models.Venue

class PurchaseViewModel(private val purchaseInput: PurchaseInput) : ViewModel() {
    private val _venue = MutableLiveData<Venue>()
    val venue: LiveData<Venue>
        get() = _venue

    private val _reservation = MutableLiveData<Reservation?>()
    val reservation: LiveData<Reservation?>
        get() = _reservation

    val uiController = MutableLiveData<PurchaseUIController>()
    val purchaseStep = MutableLiveData<PurchaseStep>()
    val section = MutableLiveData<Section>()
    val selectedProvider = MutableLiveData<TransactionProvider>()

    var selectedCard: Card? = null
    var cvv: String? = null
    var useBalance: Boolean? = null
    var token: String? = null

    fun getVenue(onResponse: (ResponseHandler<Venue>) -> Unit) {
        TODO()
    }

    fun setReservation(onResponse: (ResponseHandler<Reservation>) -> Unit) {
        TODO()
    }

    fun deleteReservation(onDeleted: () -> Unit) {
        TODO()
    }

    fun purchase(activity: Activity, onResponse: (ResponseHandler<PurchaseResponse>) -> Unit) {
        TODO()
    }

    fun clearSeats() {}
    fun clearSectionWithSeats() {}
    fun clearExtras() {}
    fun clearCardInfo() {}
    fun clearSelectedProvider() {}
    fun clearTransactionProviders() {}
}
