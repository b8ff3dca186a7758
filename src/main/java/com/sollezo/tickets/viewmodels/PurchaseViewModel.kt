package com.sollezo.tickets.viewmodels

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.extensions.errorMessage
import com.sollezo.core.models.Card
import com.sollezo.core.models.ResponseHandler
import com.sollezo.core.repositories.SessionRepository
import com.sollezo.tickets.datasources.JsonBody
import com.sollezo.tickets.datasources.TicketsService
import com.sollezo.tickets.models.Extra
import com.sollezo.tickets.models.Promotion
import com.sollezo.tickets.models.PurchaseInput
import com.sollezo.tickets.models.PurchaseResponse
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.models.Reservation
import com.sollezo.tickets.models.Seat
import com.sollezo.tickets.models.Section
import com.sollezo.tickets.models.TransactionProvider
import com.sollezo.tickets.models.Venue
import kotlinx.coroutines.launch

/** Where a web payment page sends the buyer back; reaching it, the app asks for the payment's state. */
const val PAYMENT_RETURN_URL = "https://app.sollezo.example/payment-return"

/**
 * One purchase of tickets for an event: the choices of each step of PurchaseActivity, and the
 * requests that make the venue, the reservation and the payment.
 */
class PurchaseViewModel(
    private val purchaseInput: PurchaseInput,
    private val service: TicketsService,
    private val sessionRepository: SessionRepository
) : ViewModel() {
    private val _venue = MutableLiveData<Venue>()
    val venue: LiveData<Venue>
        get() = _venue

    private val _reservation = MutableLiveData<Reservation?>()
    val reservation: LiveData<Reservation?>
        get() = _reservation

    val uiController = MutableLiveData<PurchaseUIController>()
    val purchaseStep = MutableLiveData<PurchaseStep>()
    val section = MutableLiveData<Section?>()
    val selectedProvider = MutableLiveData<TransactionProvider?>()
    private var providers: List<TransactionProvider>? = null

    var promotion: Promotion? = null
    val selectedSeats = mutableListOf<String>()
    var quantity = 0
    val selectedExtras = mutableSetOf<Extra>()
    var selectedCard: Card? = null
    /** The last digits of a card typed in for this purchase only. */
    var newCard: String? = null
    var cvv: String? = null
    var useBalance: Boolean? = null
    var token: String? = null
    var purchaseResponse: PurchaseResponse? = null

    /** The reservation's total with the chosen extras. */
    val total: Double
        get() = (reservation.value?.total ?: 0.0) + selectedExtras.sumOf { it.price }

    private val authorization: String
        get() = sessionRepository.authorization ?: throw IllegalStateException("Inicia sesión para continuar")

    private fun <T> request(onResponse: (ResponseHandler<T>) -> Unit, call: suspend () -> T) {
        viewModelScope.launch {
            onResponse(
                try {
                    ResponseHandler(call())
                } catch (e: Exception) {
                    ResponseHandler(exception = e.errorMessage())
                }
            )
        }
    }

    /**
     * Loads the venue at the chosen promotion's prices. The first load of an event with promotions
     * leads to the promotions dialog, any other to the venue.
     */
    fun getVenue(onResponse: (ResponseHandler<Venue>) -> Unit) = request({ result ->
        onResponse(result)
        result.response?.let { venue ->
            purchaseStep.value = if (purchaseStep.value == null && !venue.event?.promotions.isNullOrEmpty()) {
                PurchaseStep.PromoDialog
            } else {
                PurchaseStep.Venue
            }
        }
    }) { service.getVenue(purchaseInput.eventId, promotion?.id).also { _venue.value = it } }

    fun loadSeats(onResponse: (ResponseHandler<List<Seat>>) -> Unit) = request(onResponse) {
        service.getSeats(purchaseInput.eventId, section.value!!.id)
    }

    /** Holds the picked seats, or the quantity of an unnumbered section. */
    fun setReservation(onResponse: (ResponseHandler<Reservation>) -> Unit) = request(onResponse) {
        val section = section.value!!
        val places = if (section.numbered == 1) "seats" to selectedSeats else "quantity" to quantity
        val body = mapOf("eventId" to purchaseInput.eventId, "sectionId" to section.id, "promotionId" to promotion?.id, places)
        service.reserve(authorization, body).also { _reservation.value = it }
    }

    /** Releases the reservation and its seats; one already expired is gone from the server too. */
    fun deleteReservation(onDeleted: () -> Unit) {
        val id = reservation.value?.id
        viewModelScope.launch {
            id?.let { runCatching { service.deleteReservation(authorization, it) } }
            _reservation.value = null
            clearSeats()
            onDeleted()
        }
    }

    fun loadProviders(onResponse: (ResponseHandler<List<TransactionProvider>>) -> Unit) = request(onResponse) {
        providers ?: service.getProviders(authorization, reservation.value!!.id).also { providers = it }
    }

    /** Saves a typed-in card to the account, or makes it this purchase's one-use token. */
    fun submitCard(card: JsonBody, addingCard: Boolean, publicKey: String?, onResponse: (ResponseHandler<Unit>) -> Unit) =
        request(onResponse) {
            if (addingCard) {
                service.addCard(authorization, card)
            } else {
                token = service.tokenize(publicKey.orEmpty(), card)["token"]
                cvv = card["cvv"] as String
                newCard = (card["number"] as String).takeLast(4)
            }
            Unit
        }

    fun purchase(activity: Activity, onResponse: (ResponseHandler<PurchaseResponse>) -> Unit) = request(onResponse) {
        val body = mapOf(
            "reservationId" to reservation.value?.id,
            "provider" to selectedProvider.value?.identifier,
            "cardId" to selectedCard?.id,
            "token" to token,
            "cvv" to cvv,
            "useBalance" to useBalance,
            "extras" to selectedExtras.map { it.id },
            "returnUrl" to PAYMENT_RETURN_URL
        )
        service.purchase(authorization, body).also { purchaseResponse = it }
    }

    /** The state of a web payment; a paid one becomes the purchase's outcome. */
    fun getPayment(paymentId: String, operationId: String?, onResponse: (ResponseHandler<PurchaseResponse>) -> Unit) =
        request(onResponse) {
            service.getPayment(authorization, paymentId, operationId).also { if (it.status == "paid") purchaseResponse = it }
        }

    fun clearSeats() {
        selectedSeats.clear()
        quantity = 0
    }

    fun clearSectionWithSeats() {
        section.value = null
    }

    fun clearExtras() = selectedExtras.clear()

    fun clearCardInfo() {
        newCard = null
    }

    fun clearSelectedProvider() {
        selectedProvider.value = null
    }

    fun clearTransactionProviders() {
        providers = null
    }
}
