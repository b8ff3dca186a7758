/*
 * Runs a multi-step ticket purchase flow, with the current step held in
 * PurchaseViewModel.purchaseStep. Each step value the observer receives swaps the fragment in
 * purchaseContainer and usually publishes a PurchaseUIController, which a second observer applies
 * to the title, info text, prices, bottom bar and next button. A non-null reservation starts a
 * once-per-second countdown that finishes the activity with RESULT_CANCELED when it runs out, and
 * several later steps stop it. onBackPressed walks the steps backwards, resetting view-model state
 * on the way, and hands every other step to the default back behaviour. Venue loading,
 * reservations, user updates and the purchase itself show a blocking loader through
 * bmDialogViewModel and report success or error through it.
 */
package com.sollezo.tickets.ui.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.ui.auth.SollezoLoginActivity
import com.sollezo.core.ui.base.SollezoActivity
import com.sollezo.core.ui.dialogs.DialogButton
import com.sollezo.core.ui.dialogs.DialogSettings
import com.sollezo.core.ui.dialogs.DialogType
import com.sollezo.core.ui.dialogs.InputManager
import com.sollezo.core.ui.document.DocumentFragment
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseInput
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.ui.cards.BMCardsFragment
import com.sollezo.tickets.ui.cards.CardFragment
import com.sollezo.tickets.ui.extras.SeatExtrasFragment
import com.sollezo.tickets.viewmodels.PurchaseViewModel
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Date
import java.util.Locale

internal class PurchaseActivity : SollezoActivity() {
    /**
     * Read from the intent extra that start() stores under ARG_PURCHASE_INPUT, and handed to the
     * PurchaseViewModel factory through Koin parametersOf, so the view model is built for this
     * input.
     */
    private val purchaseInput: PurchaseInput by argument(ARG_PURCHASE_INPUT)
    val accountViewModel: AccountViewModel by viewModel()
    val purchaseViewModel: PurchaseViewModel by viewModel { parametersOf(purchaseInput) }

    /**
     * Non-null only while a countdown is scheduled; cancelTimer treats null as "no timer" and then
     * does nothing.
     */
    private var timerHandler: Handler? = null

    /**
     * Seconds left until the reservation expires; set by the reservation observer and decremented
     * by timerRunnable.
     */
    private var mSecondsLeft = 0

    /**
     * Decrements before checking, and the first run is posted with no delay, so a start value of
     * 125 first shows 2:04 (124 / 60 = 2, 124 % 60 = 4), then reschedules itself every 1000 ms.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            mSecondsLeft--
            if (mSecondsLeft > 0) {
                val min = mSecondsLeft / 60
                val sec = mSecondsLeft % 60
                findViewById<TextView>(R.id.tvTimer).text =
                    String.format(Locale.getDefault(), "%d:%02d", min, sec)
                timerHandler?.postDelayed(this, 1000)
            } else {
                // At zero or below, pending ticks are removed, the caller gets RESULT_CANCELED
                // with the launching intent, and the activity closes.
                cancelTimer()
                setResult(Activity.RESULT_CANCELED, intent)
                this@PurchaseActivity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchase)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // Routes the toolbar arrow through onBackPressed, so it gets the same step-by-step back
        // handling as the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Sets the venue's event name as the title; a later PurchaseUIController with a title
        // writes to the same view.
        purchaseViewModel.venue.nonNullObserve(this) { venue ->
            findViewById<TextView>(R.id.tvTitle).text = venue.event?.name
        }

        purchaseViewModel.reservation.observe(this, { reservation ->
            if (reservation != null) {
                // The expiration is compared against the current time in whole seconds. If it is
                // 600 seconds ahead, the first tick shows 9:59; if it has already passed, the
                // value is zero or negative and the first tick finishes the activity.
                mSecondsLeft = (reservation.expiration - (Date().time / 1000)).toInt()
                // Handler() uses the looper of the current thread, which is the main thread
                // because LiveData observers run there, so the runnable can update views.
                timerHandler = Handler()
                timerHandler?.post(timerRunnable)
            } else {
                cancelTimer()
            }
        })

        accountViewModel.user.nonNullObserve(this) {
            // Loads the user's saved cards; accountViewModel.cards later decides where back from
            // CardInfo leads.
            accountViewModel.getUserCards {}
        }

        // Only non-null fields of the controller are applied. A field left null keeps whatever an
        // earlier controller set, so PurchaseUIController(buttonEnabled = false) disables the
        // button but keeps its text, listener and bar visibility.
        purchaseViewModel.uiController.nonNullObserve(this) { uiData ->

            uiData.title?.let { title ->
                findViewById<TextView>(R.id.tvTitle).text = title
            }

            uiData.infoText?.let { infoText ->
                findViewById<TextView>(R.id.tvPurchaseInfo).text = infoText
            }

            uiData.originalPrice?.let { originalPrice ->
                SpannableString(originalPrice).apply {
                    // The strikethrough span covers the whole string, from 0 to its length.
                    setSpan(StrikethroughSpan(), 0, originalPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.tvOriginalPrice).text = this
                    // The struck-out price is only ever made visible here; the
                    // TransactionProviders step hides it again.
                    findViewById<TextView>(R.id.tvOriginalPrice).isVisible = true
                }
            }

            uiData.totalText?.let { totalText ->
                findViewById<TextView>(R.id.tvPurchaseTotal).text = totalText
            }

            uiData.textVisible?.let { isVisible ->
                val visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
                findViewById<TextView>(R.id.tvPurchaseInfo).visibility = visibility
                findViewById<TextView>(R.id.tvPurchaseTotal).visibility = visibility
            }

            uiData.bottomBarVisible?.let { isVisible ->
                findViewById<ConstraintLayout>(R.id.bottomBarLayout).isVisible = isVisible
            }

            uiData.buttonText?.let { buttonText ->
                findViewById<MaterialButton>(R.id.btnNext).text = buttonText
            }

            uiData.buttonEnabled?.let { isButtonEnabled ->
                findViewById<MaterialButton>(R.id.btnNext).isEnabled = isButtonEnabled
            }

            // Each controller with an action replaces the previous click listener on the next
            // button.
            uiData.buttonAction?.let { buttonAction ->
                findViewById<MaterialButton>(R.id.btnNext).setOnClickListener {
                    buttonAction()
                }
            }
        }

        purchaseViewModel.purchaseStep.nonNullObserve(this) { purchaseStep ->
            when (purchaseStep) {
                // Both dialog buttons pick the next step: CANCELAR goes to Venue and VER goes to
                // Promotions.
                PurchaseStep.PromoDialog -> {
                    bmDialogViewModel.showAlert(
                        context = this,
                        dialogSettings = DialogSettings(
                            type = DialogType.ALERT,
                            message = "Este evento tiene promociones activas, ve las promociones para obtener un mejor precio en la zona que buscas",
                            title = "\u00a1Promociones disponibles!",
                            negativeButton = DialogButton("CANCELAR") {
                                purchaseViewModel.purchaseStep.value = PurchaseStep.Venue
                            },
                            positiveButton = DialogButton("VER") {
                                purchaseViewModel.purchaseStep.value = PurchaseStep.Promotions
                            }
                        )
                    )
                }
                is PurchaseStep.Promotions -> {
                    // In Promotions the menu action is hidden, and the next button reloads the
                    // venue through getVenue.
                    findViewById<ImageView>(R.id.ivMenuAction).isInvisible = true
                    setStepFragment(PromotionsFragment())

                    val controller = PurchaseUIController(
                        textVisible = false,
                        buttonEnabled = false,
                        buttonAction = { getVenue() }
                    )
                    purchaseViewModel.uiController.value = controller
                }

                is PurchaseStep.Venue -> {
                    // The menu icon toggles between the venue map and the zone list; Venue shows
                    // ic_list and its click opens VenueZones.
                    findViewById<ImageView>(R.id.ivMenuAction).isVisible = true
                    findViewById<ImageView>(R.id.ivMenuAction).setImageResource(R.drawable.ic_list)
                    findViewById<ImageView>(R.id.ivMenuAction).setOnClickListener {
                        purchaseViewModel.purchaseStep.value = PurchaseStep.VenueZones
                    }
                    setStepFragment(VenueFragment.newInstance())

                    // The button starts disabled here; when it is pressed, its action moves to
                    // Section.
                    val controller = PurchaseUIController(
                        textVisible = false,
                        buttonEnabled = false,
                        buttonAction = {
                            purchaseViewModel.purchaseStep.value = PurchaseStep.Section
                        }
                    )
                    purchaseViewModel.uiController.value = controller
                }

                is PurchaseStep.VenueZones -> {
                    // VenueZones publishes no controller, so the bottom bar keeps the state set by
                    // Venue; the icon now switches back to the map.
                    findViewById<ImageView>(R.id.ivMenuAction).setImageResource(R.drawable.ic_venue)
                    findViewById<ImageView>(R.id.ivMenuAction).setOnClickListener {
                        purchaseViewModel.purchaseStep.value = PurchaseStep.Venue
                    }
                    setStepFragment(VenueZonesFragment.newInstance())
                }

                PurchaseStep.Section -> {
                    findViewById<ImageView>(R.id.ivMenuAction).isInvisible = true
                    // Numbered sections (numbered == 1) get SectionFragment and all others get
                    // UnnumberedSectionFragment. With no section value, the current fragment stays
                    // in place.
                    purchaseViewModel.section.value?.let {
                        val step = if (it.numbered == 1) {
                            SectionFragment.newInstance()
                        } else {
                            UnnumberedSectionFragment.newInstance()
                        }
                        setStepFragment(step)
                    }

                    val controller =
                        PurchaseUIController(
                            textVisible = false,
                            buttonAction = {
                                if (accountViewModel.publicKey == null) {
                                    SollezoLoginActivity.start(this)
                                } else {
                                    setReservation()
                                }
                            }
                        )
                    purchaseViewModel.uiController.value = controller
                }

                PurchaseStep.Extras -> {
                    // Dismisses the loader shown by setReservation before the extras fragment
                    // appears.
                    bmDialogViewModel.onSuccess()
                    setStepFragment(SeatExtrasFragment.newInstance())
                }

                PurchaseStep.TransactionProviders -> {
                    setStepFragment(TransactionProvidersFragment.newInstance())

                    val controller = PurchaseUIController(buttonEnabled = false)
                    purchaseViewModel.uiController.value = controller
                    // Hides the struck-out original price once the flow reaches payment provider
                    // selection.
                    findViewById<TextView>(R.id.tvOriginalPrice).isVisible = false
                }

                PurchaseStep.UserCards -> {
                    setStepFragment(BMCardsFragment())

                    val controller = PurchaseUIController(buttonEnabled = false)
                    purchaseViewModel.uiController.value = controller
                }

                is PurchaseStep.CardInfo -> {
                    // purchaseStep.addingCard is passed to the card fragment.
                    setStepFragment(CardFragment.newInstance(purchaseStep.addingCard))

                    val controller = PurchaseUIController(buttonEnabled = false)
                    purchaseViewModel.uiController.value = controller
                }

                is PurchaseStep.Confirmation -> {
                    setStepFragment(ConfirmationFragment.newInstance())

                    // The button needs a non-empty user name first. Without one, a non-cancelable
                    // name dialog is shown; the name is saved, and then the email dialog opens.
                    // With a name, the email dialog opens directly, and submitting it leads to
                    // purchase().
                    val controller = PurchaseUIController(
                        bottomBarVisible = true,
                        buttonEnabled = true,
                        buttonAction = {
                            accountViewModel.user.value.let { user ->
                                if (user?.name.isNullOrEmpty()) {
                                    showUpdateUserDialog(
                                        message = getString(R.string.name_required_message),
                                        cancelable = false
                                    ) { name ->
                                        updateUser(name) {
                                            bmDialogViewModel.onSuccess()
                                            // A null email opens the email dialog with no initial
                                            // value.
                                            showEmailDialog(user?.email)
                                        }
                                    }
                                } else {
                                    showEmailDialog(user?.email)
                                }
                            }
                        }
                    )
                    purchaseViewModel.uiController.value = controller
                }

                is PurchaseStep.WebPayment -> {
                    // The step's url, operationID and paymentID are passed to the validation
                    // fragment in that order, and the bottom bar is hidden while it runs.
                    setStepFragment(
                        WebPaymentValidationFragment.newInstance(
                            purchaseStep.url,
                            purchaseStep.operationID,
                            purchaseStep.paymentID
                        )
                    )
                    val controller = PurchaseUIController(bottomBarVisible = false)
                    purchaseViewModel.uiController.value = controller
                }

                is PurchaseStep.OxxoDetails -> {
                    // From here on the reservation countdown no longer applies, so it is stopped
                    // before the Oxxo details are shown.
                    cancelTimer()
                    setStepFragment(OxxoPayConfirmationFragment.newInstance(purchaseStep.response))
                }

                is PurchaseStep.OpenpaySpeiDetails -> {
                    cancelTimer()
                    // The document fragment is only shown when the response carries a url;
                    // otherwise the previous fragment stays.
                    purchaseStep.response.url?.let { url ->
                        setStepFragment(DocumentFragment.newInstance(url, true, true))
                    }

                    val controller = PurchaseUIController(
                        textVisible = false,
                        buttonEnabled = true,
                        buttonText = getString(R.string.bm_purchase_close),
                        buttonAction = {
                            onBackPressed()
                        }
                    )

                    purchaseViewModel.uiController.value = controller
                }

                PurchaseStep.PurchaseSummary -> {
                    cancelTimer()
                    // RESULT_OK tells the caller, through REQUEST_CODE_PURCHASE, that the purchase
                    // finished, unlike the RESULT_CANCELED sent on timeout.
                    setResult(Activity.RESULT_OK)
                    setStepFragment(PurchaseSummaryFragment.newInstance())

                    val controller = PurchaseUIController(
                        textVisible = false,
                        bottomBarVisible = true,
                        buttonEnabled = true,
                        buttonText = getString(R.string.bm_purchase_close),
                        buttonAction = {
                            onBackPressed()
                        }
                    )

                    purchaseViewModel.uiController.value = controller
                }
            }
        }

        // Called after every observer is registered, so the venue result and any step changes it
        // causes are picked up.
        getVenue()
    }

    /**
     * Shows a non-cancelable loader, then dismisses it on a response or passes the exception to
     * onError; the callback result is destructured into response and exception.
     */
    fun getVenue() {
        bmDialogViewModel.show(getString(R.string.getting_venue), cancelable = false, showLoader = true)
        purchaseViewModel.getVenue { (response, exception) ->
            response?.let {
                bmDialogViewModel.onSuccess()
            }
            exception?.let { bmDialogViewModel.onError(it) }
        }
    }

    override fun onBackPressed() {
        // Each handled step resets the state it added and sets the previous step. Every other
        // step, including Venue and the final ones, uses the default back behaviour.
        when (purchaseViewModel.purchaseStep.value) {
            PurchaseStep.Section -> {
                // Leaving Section drops the chosen seats and the loaded section before returning
                // to the venue map.
                purchaseViewModel.clearSeats()
                purchaseViewModel.clearSectionWithSeats()
                purchaseViewModel.purchaseStep.value = PurchaseStep.Venue
            }

            PurchaseStep.Extras -> {
                purchaseViewModel.clearExtras()
                // Leaving Extras releases the reservation; deleteReservation then returns to
                // Section.
                deleteReservation()
            }

            PurchaseStep.TransactionProviders -> {
                // With no extras on the reservation's event, Extras was skipped on the way in, so
                // back releases the reservation; otherwise it returns to Extras.
                if (purchaseViewModel.reservation.value?.event?.extras.isNullOrEmpty()) {
                    deleteReservation()
                } else {
                    purchaseViewModel.purchaseStep.value = PurchaseStep.Extras
                }
            }

            is PurchaseStep.UserCards -> {
                purchaseViewModel.selectedCard = null
                purchaseViewModel.purchaseStep.value = PurchaseStep.TransactionProviders
            }

            is PurchaseStep.CardInfo -> {
                purchaseViewModel.clearCardInfo()
                purchaseViewModel.selectedCard = null
                purchaseViewModel.purchaseStep.value =
                    if (accountViewModel.cards.value.isNullOrEmpty()) {
                        PurchaseStep.TransactionProviders
                    } else {
                        PurchaseStep.UserCards
                    }
            }

            is PurchaseStep.Confirmation -> {
                // Clears every payment detail collected after provider selection before returning
                // there.
                purchaseViewModel.cvv = null
                purchaseViewModel.useBalance = null
                purchaseViewModel.selectedCard = null
                purchaseViewModel.token = null
                purchaseViewModel.clearCardInfo()
                purchaseViewModel.purchaseStep.value = PurchaseStep.TransactionProviders
            }

            is PurchaseStep.WebPayment -> {
                purchaseViewModel.purchaseStep.value = PurchaseStep.Confirmation
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Back from a successful login: continue with the reservation
        if (requestCode == SollezoLoginActivity.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            setReservation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending tick so timerRunnable does not touch views or finish the activity
        // after destruction.
        cancelTimer()
    }

    fun setStepFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            // replace drops the previous step fragment, so only one step fragment is in the
            // container at a time; commit runs asynchronously.
            replace(R.id.purchaseContainer, fragment)
            commit()
        }
    }

    fun setReservation() {
        bmDialogViewModel.show(getString(R.string.creating_reservation), cancelable = false, showLoader = true)
        // An exception shows an error. A reservation goes to Extras when its event has extras and
        // straight to TransactionProviders when it has none.
        purchaseViewModel.setReservation { (response, exception) ->
            exception?.let { bmDialogViewModel.onError(it) }
            response?.let { reservation ->
                purchaseViewModel.purchaseStep.value =
                    if (reservation.event.extras.isNullOrEmpty()) {
                        PurchaseStep.TransactionProviders
                    } else {
                        PurchaseStep.Extras
                    }
            }
        }
    }

    private fun deleteReservation() {
        bmDialogViewModel.show(getString(R.string.deleting_reservation), cancelable = false, showLoader = true)
        // On completion the chosen provider and the loaded provider list are cleared, and the flow
        // returns to seat selection.
        purchaseViewModel.deleteReservation {
            bmDialogViewModel.onSuccess()
            purchaseViewModel.clearSelectedProvider()
            purchaseViewModel.clearTransactionProviders()
            purchaseViewModel.purchaseStep.value = PurchaseStep.Section
        }
    }

    /**
     * Safe to call repeatedly: once timerHandler is null, later calls skip removing callbacks and
     * clearing the label.
     */
    fun cancelTimer() {
        if (null != timerHandler) {
            timerHandler?.removeCallbacks(timerRunnable)
            timerHandler = null
            findViewById<TextView>(R.id.tvTimer).text = ""
        }
    }

    /**
     * Builds an INPUT dialog whose submitted text goes to onSubmit; cancelable decides whether the
     * user can dismiss it without entering a name.
     */
    fun showUpdateUserDialog(message: String, cancelable: Boolean, onSubmit: (name: String) -> Unit) {
        bmDialogViewModel.showAlert(
            context = this,
            dialogSettings = DialogSettings(
                type = DialogType.INPUT,
                message = message,
                cancelable = cancelable,
                inputManager = InputManager(onSubmit = onSubmit)
            )
        )
    }

    /**
     * The dialog is prefilled with userEmail. Only a changed email is saved through updateUser
     * before purchase(); an unchanged one purchases directly.
     */
    fun showEmailDialog(userEmail: String?) {
        val dialogSettings = DialogSettings(
            DialogType.INPUT,
            getString(R.string.email_required_message),
            cancelable = false,
            inputManager = InputManager(
                initialValue = userEmail,
                onSubmit = { email ->
                    if (email != userEmail) {
                        updateUser(email = email) { purchase() }
                    } else {
                        purchase()
                    }
                }
            )
        )
        bmDialogViewModel.showAlert(context = this, dialogSettings = dialogSettings)
    }

    /**
     * Shows a cancelable loader. Success runs the optional onSuccess, and failure is passed to
     * bmDialogViewModel.onError; null name or email are forwarded as given.
     */
    private fun updateUser(name: String? = null, email: String? = null, onSuccess: (() -> Unit)? = null) {
        bmDialogViewModel.show("Updating user...", cancelable = true, showLoader = true)
        accountViewModel.updateUser(
            name = name,
            email = email,
            onSuccess = { onSuccess?.invoke() },
            onError = bmDialogViewModel::onError
        )
    }

    fun purchase() {
        bmDialogViewModel.show(getString(R.string.purchasing), cancelable = false, showLoader = true)
        // On a response the loader closes and the selected provider's identifier picks the next
        // step. No provider, or an unlisted one, goes to PurchaseSummary; redirect providers go to
        // WebPayment with the response url; Oxxo and SPEI go to their detail steps.
        purchaseViewModel.purchase(this) { (response, exception) ->
            response?.let {
                bmDialogViewModel.onSuccess()

                purchaseViewModel.purchaseStep.value =
                    purchaseViewModel.selectedProvider.value?.identifier.let { selectedProviderId ->
                        when (selectedProviderId) {
                            null -> PurchaseStep.PurchaseSummary
                            "paypal-plus" -> PurchaseStep.WebPayment(response.url!!, response.paymentID, response.operationID)
                            "conekta-oxxo-pay" -> PurchaseStep.OxxoDetails(response)
                            "openpay-spei" -> PurchaseStep.OpenpaySpeiDetails(response)
                            "paypal-api", "openpay-3ds" -> PurchaseStep.WebPayment(response.url!!)
                            else -> PurchaseStep.PurchaseSummary
                        }
                    }
            }

            // For the two identifiers checked below, the loader is closed and the message is shown
            // in an alert whose button runs onBackPressed. Every other provider gets the generic
            // onError handling.
            exception?.let {
                purchaseViewModel.selectedProvider.value?.identifier.let { selectedProviderId ->
                    if (selectedProviderId == "openpay-3ds" || selectedProviderId == "openpay-api") {
                        bmDialogViewModel.onSuccess()
                        bmDialogViewModel.showAlert(
                            context = this,
                            dialogSettings = DialogSettings(
                                type = DialogType.ALERT,
                                message = it,
                                positiveButton = DialogButton(
                                    clickAction = { onBackPressed() }
                                )
                            )
                        )
                    } else {
                        bmDialogViewModel.onError(it)
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_PURCHASE_INPUT = "PURCHASE_INPUT"
        /**
         * Request code under which the caller receives this activity's RESULT_OK or
         * RESULT_CANCELED.
         */
        const val REQUEST_CODE_PURCHASE = 45086
        /**
         * With a null callingActivity nothing is started; otherwise the PurchaseInput travels as
         * an intent extra that purchaseInput reads back.
         */
        fun start(callingActivity: FragmentActivity?, purchaseInput: PurchaseInput) {
            callingActivity?.startActivityForResult(
                Intent(callingActivity, PurchaseActivity::class.java).also {
                    it.putExtra(ARG_PURCHASE_INPUT, purchaseInput)
                },
                REQUEST_CODE_PURCHASE
            )
        }
    }
}
