package com.sollezo.tickets.models

/** The steps of a purchase, as PurchaseActivity shows them. */
sealed class PurchaseStep {
    object PromoDialog : PurchaseStep()
    object Promotions : PurchaseStep()
    object Venue : PurchaseStep()
    object VenueZones : PurchaseStep()
    object Section : PurchaseStep()
    object Extras : PurchaseStep()
    object TransactionProviders : PurchaseStep()
    object UserCards : PurchaseStep()
    data class CardInfo(val addingCard: Boolean) : PurchaseStep()
    object Confirmation : PurchaseStep()
    data class WebPayment(val url: String, val paymentID: String? = null, val operationID: String? = null) : PurchaseStep()
    data class OxxoDetails(val response: PurchaseResponse) : PurchaseStep()
    data class OpenpaySpeiDetails(val response: PurchaseResponse) : PurchaseStep()
    object PurchaseSummary : PurchaseStep()
}

/**
 * What a step shows in PurchaseActivity's bar and toolbar; a null field leaves that view as it
 * was.
 */
data class PurchaseUIController(
    val title: String? = null,
    val infoText: String? = null,
    val originalPrice: String? = null,
    val totalText: String? = null,
    val textVisible: Boolean? = null,
    val bottomBarVisible: Boolean? = null,
    val buttonText: String? = null,
    val buttonEnabled: Boolean? = null,
    val buttonAction: (() -> Unit)? = null
)
