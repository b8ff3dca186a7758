/*
 * Drives the Tickets and Orders tabs of MainActivity and PurchaseActivity's steps end to end,
 * against a TicketingStandIn loaded from /ticketing-small.json and started once for the class.
 * Tests read the current step from purchaseViewModel.purchaseStep and move on through helpers.
 * tap, next, back, press and answer act on views or dialogs, then idle the main looper so queued
 * work lands before the next check, while waitFor polls for what arrives later. signIn goes
 * straight to Koin's SessionRepository; open keeps the PurchaseActivity controller in shown, and
 * openSection and reserve build on open in that order. standIn.markPaid marks a reservation paid
 * between two payment attempts.
 */
package com.sollezo.tickets

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.StandIns
import com.sollezo.waitFor
import com.sollezo.core.repositories.SessionRepository
import com.sollezo.core.ui.document.DocumentFragment
import com.sollezo.leon.ui.MainActivity
import com.sollezo.stubs.TicketingStandIn
import com.sollezo.tickets.models.PurchaseInput
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.ui.purchase.PurchaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.net.URL
import java.time.Duration

/** The Tickets and Orders tabs and the purchase flow, against the ticketing stand-in fed a small data set of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class PurchaseFlowTest {
    companion object {
        /**
         * Set in startStandIn before any test runs and stopped after the last one.
         */
        private lateinit var standIn: TicketingStandIn

        @BeforeClass @JvmStatic
        fun startStandIn() {
            StandIns.start()
            // The JSON resource must be on the test class path; the !! fails at once if it is not.
            standIn = StandIns.pointAt(TicketingStandIn(PurchaseFlowTest::class.java.getResource("/ticketing-small.json")!!.readText()).start())
        }

        @AfterClass @JvmStatic
        fun stopStandIn() = standIn.stop()
    }

    @Test
    fun ticketsTabBuysTwoSeatsByCardOnceMarkedPaidAndOrdersTabShowsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_tickets).performClick()
        main.tap("León vs Atlas")
        // Tapping the event only records a request to start PurchaseActivity for a result; the
        // test builds that activity from the recorded intent.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(PurchaseActivity.REQUEST_CODE_PURCHASE, started.requestCode)
        with(Robolectric.buildActivity(PurchaseActivity::class.java, started.intent).setup().get()) {
            // The promotions dialog comes first; its positive button keeps the flow on the
            // Promotions step.
            dialog { shadowOf(it).title == "¡Promociones disponibles!" }.press()
            assertEquals(PurchaseStep.Promotions, step)
            tap("Socio")
            next()
            awaitStep(PurchaseStep.Venue)
            tap("Platea")
            // The original price, then the total after the Socio promotion: 270 is 300 less a
            // tenth.
            assertEquals("$300.00" to "$270.00", text(R.id.tvOriginalPrice) to text(R.id.tvPurchaseTotal))
            next()
            // Waits until the seat list has its first child.
            waitFor("the seats") { findViewById<RecyclerView>(R.id.rvItems).children.firstOrNull() }
            assertFalse("Next with no seat picked", findViewById<View>(R.id.btnNext).isEnabled)
            tap("A2")
            tap("A3")
            next()
            // Without a session, next first starts a login screen for a result, with code 1001.
            val login = shadowOf(this).nextStartedActivityForResult
            assertEquals(1001, login.requestCode)
            signIn("5550001111", "2468")
            // Signing in directly and then handing back RESULT_OK lets the flow go on as if the
            // login screen had succeeded.
            shadowOf(this).receiveResult(login.intent, Activity.RESULT_OK, null)
            awaitStep(PurchaseStep.Extras)
            assertEquals(listOf("A2", "A3"), vm.reservation.value!!.seats)
            // 9:50 to 9:59: the countdown has only just begun.
            assertTrue(text(R.id.tvTimer).matches(Regex("9:5\\d")))
            tap("Bufanda")
            next()
            awaitStep(PurchaseStep.TransactionProviders)
            payBySavedCard("Tarjeta", "Mastercard •••• 5100")
            // This card payment asks two questions, a name and then an email.
            answer("Luis")
            answer("luis@example.com")
            // The first attempt is declined, and the flow stays on the provider list.
            dialog { shadowOf(it).message.startsWith("Tarjeta declinada") }.press()
            assertEquals(PurchaseStep.TransactionProviders, step)

            // Marks the held reservation paid, so the next attempt succeeds.
            standIn.markPaid(vm.reservation.value!!.id)
            payBySavedCard("Tarjeta", "Mastercard •••• 5100")
            // The retry answers a single input dialog.
            answer("luis@example.com")
            awaitStep(PurchaseStep.PurchaseSummary)
            // RESULT_OK is already set once the summary shows.
            assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
            assertTrue(text(R.id.tvText).startsWith("¡Gracias por tu compra!"))
        }
        main.findViewById<View>(R.id.menu_orders).performClick()
        // waitFor returns the first order row whose texts include the event's name.
        val order = waitFor("the order") { main.findViewById<RecyclerView>(R.id.rvItems).children.firstOrNull { "León vs Atlas" in it.texts() } }
        // Amount and status form one text; the failure message lists all of the row's texts.
        assertTrue(order.texts().toString(), "$790.00\nPagado" in order.texts())
    }

    @Test
    fun eachProviderLeadsToItsPaymentStep() {
        // Signed in once up front, so reserve never stops at the login screen.
        signIn("5550002222", "1357")
        // Each provider gets a fresh reservation of one place for event 11.
        for (provider in listOf("OXXO", "SPEI", "PayPal Plus", "PayPal", "Tarjeta 3DS")) with(reserve(11)) {
            assertEquals(PurchaseStep.TransactionProviders, step)
            tap(provider)
            next()
            if (provider == "Tarjeta 3DS") {
                // This provider opens a blank card form, CardInfo(false), before confirmation.
                assertEquals(PurchaseStep.CardInfo(false), step)
                back()
                assertEquals(PurchaseStep.TransactionProviders, step)
                // next from the provider list reopens the card form, with the provider still
                // selected.
                next()
                listOf(R.id.etNumber to "4111111111111111", R.id.etHolder to "EVA", R.id.etExpiry to "12/30", R.id.etCvv to "123")
                    .forEach { (id, value) -> waitFor("the card form") { findViewById<EditText>(id) }.setText(value) }
                next()
            }
            awaitStep(PurchaseStep.Confirmation)
            next()
            answer("eva@example.com")
            // Waits for whatever step replaces Confirmation once the email is given.
            val paymentStep = waitFor("the payment step") { step?.takeIf { it != PurchaseStep.Confirmation } }
            // The URL the container's WebView loaded last, or null when the container holds no
            // WebView.
            val page = (supportFragmentManager.findFragmentById(R.id.purchaseContainer)?.view as? WebView)?.let { shadowOf(it).lastLoadedUrl }
            when (provider) {
                "OXXO" -> assertTrue((paymentStep as PurchaseStep.OxxoDetails).response.reference!! in text(R.id.tvText))
                "SPEI" -> assertTrue(supportFragmentManager.findFragmentById(R.id.purchaseContainer) is DocumentFragment &&
                    page == (paymentStep as PurchaseStep.OpenpaySpeiDetails).response.url)
                else -> {
                    // Web payments load a page whose URL starts with standIn.url followed by pay/.
                    assertTrue(paymentStep is PurchaseStep.WebPayment && page!!.startsWith(standIn.url + "pay/"))
                    // Only PayPal Plus carries a paymentID.
                    assertEquals(provider == "PayPal Plus", (paymentStep as PurchaseStep.WebPayment).paymentID != null)
                    assertFalse(findViewById<View>(R.id.bottomBarLayout).isVisible)
                }
            }
            // The two details providers stop the countdown, leaving the timer text empty.
            if (provider == "OXXO" || provider == "SPEI") assertEquals("", text(R.id.tvTimer))
            if (provider == "PayPal") {
                val web = supportFragmentManager.findFragmentById(R.id.purchaseContainer)!!.view as WebView
                // Reads the page over HTTP and takes its first href as the return link.
                val returnUrl = Regex("href=\"([^\"]+)\"").find(URL(page).readText())!!.groupValues[1]
                // Feeds the return link to the WebView's client as if the page had navigated
                // there.
                shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, returnUrl)
                // While the payment is unpaid, the return shows a not-confirmed dialog; after
                // markPaid the same link reaches the summary.
                dialog { shadowOf(it).message == "El pago aún no se confirma" }.press()
                standIn.markPaid(vm.reservation.value!!.id)
                shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, returnUrl)
                awaitStep(PurchaseStep.PurchaseSummary)
                assertTrue(findViewById<View>(R.id.bottomBarLayout).isVisible)
                next()
                // next on the summary closes the activity.
                assertTrue(isFinishing)
            }
        }
    }

    @Test
    fun payingAgainAfterBackFromThePaymentPageReplacesTheUnpaidOrder() {
        signIn("5550004444", "4321")
        with(reserve(11)) {
            tap("PayPal")
            next()
            // Two rounds of Confirmation, email, payment page and back; the second round starts
            // where back from the page left off.
            repeat(2) {
                awaitStep(PurchaseStep.Confirmation)
                next()
                answer("ana@example.com")
                waitFor("the payment page") { step as? PurchaseStep.WebPayment }
                back()
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_orders).performClick()
        val orders = waitFor("the orders") { main.findViewById<RecyclerView>(R.id.rvItems).adapter?.takeIf { it.itemCount > 0 } }
        // Two payment attempts, yet only one order is listed.
        assertEquals(1, orders.itemCount)
    }

    @Test
    fun unnumberedSectionTakesAQuantityAndCountdownExpiryCancels() {
        signIn("5550002222", "1357")
        with(openSection(11, "Popular")) {
            // Three plus taps and one minus tap leave a quantity of 2.
            repeat(3) { waitFor("the quantity") { findViewById<View>(R.id.btnPlus) }.performClick() }
            findViewById<View>(R.id.btnMinus).performClick()
            assertEquals("2", text(R.id.tvQuantity))
            next()
            awaitStep(PurchaseStep.TransactionProviders)
            assertEquals(2, vm.reservation.value!!.quantity)
            assertTrue(text(R.id.tvTimer).matches(Regex("9:5\\d")))
            // Sent to the background and back, the countdown goes on.
            shown.pause().stop().restart().resume()
            assertTrue(text(R.id.tvTimer).matches(Regex("9:5\\d")))
            var ticks = 0
            // Steps one main-looper task at a time until the timer reads 2:05, giving up after
            // 1000 tasks.
            while (text(R.id.tvTimer) != "2:05" && ticks++ < 1000) shadowOf(Looper.getMainLooper()).runToNextTask()
            assertEquals("2:05", text(R.id.tvTimer))
            // 200 more seconds exceed the 125 left at 2:05, so the countdown runs out and the flow
            // ends cancelled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200))
            assertTrue(isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(this).resultCode)
        }
    }

    @Test
    fun backMovesUndoTheirSteps() {
        with(open(10)) {
            // Declining the promotions goes straight to Venue.
            dialog { shadowOf(it).title == "¡Promociones disponibles!" }.press(DialogInterface.BUTTON_NEGATIVE)
            assertEquals(PurchaseStep.Venue, step)
            // back from the first step closes the activity.
            back()
            assertTrue(isFinishing)
        }
        signIn("5550003333", "8080")
        with(reserve(11)) {
            // back from the step after the hold returns to Section and releases the reservation.
            back()
            awaitStep(PurchaseStep.Section)
            assertNull(vm.reservation.value)
        }
        with(openSection(10, "Platea")) {
            // back from Section returns to Venue and clears the section.
            back()
            assertEquals(PurchaseStep.Venue, step)
            assertNull(vm.section.value)
            tap("Platea")
            next()
            tap("A4")
            tap("B4")
            next()
            awaitStep(PurchaseStep.Extras)
            // back from Extras releases the seats and clears the timer.
            back()
            awaitStep(PurchaseStep.Section)
            assertNull(vm.reservation.value)
            assertEquals("", text(R.id.tvTimer))
            tap("A4")
            tap("B4")
            next()
            awaitStep(PurchaseStep.Extras)
            next()
            // back from the provider list returns to Extras.
            back()
            assertEquals(PurchaseStep.Extras, step)
            next()
            awaitStep(PurchaseStep.TransactionProviders)
            tap("Tarjeta")
            next()
            tap("Visa •••• 4242")
            // back from the saved cards list drops the picked card.
            back()
            assertEquals(PurchaseStep.TransactionProviders to null, step to vm.selectedCard)
            next()
            findViewById<View>(R.id.btnAddCard).performClick()
            assertEquals(PurchaseStep.CardInfo(true), step)
            // back from the new-card form returns to the saved cards list.
            back()
            assertEquals(PurchaseStep.UserCards, step)
            // No provider is named because the flow is already on the card list.
            payBySavedCard(null, "Visa •••• 4242")
            // back from there lands on the provider list with both cvv and the picked card
            // cleared.
            back()
            assertEquals(Triple(PurchaseStep.TransactionProviders, null, null), Triple(step, vm.cvv, vm.selectedCard))
            tap("PayPal")
            next()
            // The second next, from Confirmation, brings up the email prompt.
            next()
            answer("mia@example.com")
            waitFor("the payment page") { step as? PurchaseStep.WebPayment }
            // back from the payment page returns to Confirmation.
            back()
            assertEquals(PurchaseStep.Confirmation, step)
        }
    }

    private val PurchaseActivity.vm get() = purchaseViewModel
    /**
     * Null until the view model posts its first step.
     */
    private val PurchaseActivity.step get() = purchaseViewModel.purchaseStep.value

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls until the step equals expected, then returns it.
     */
    private fun PurchaseActivity.awaitStep(expected: PurchaseStep) = waitFor("step $expected") { step?.takeIf { it == expected } }

    /**
     * Depth first: a ViewGroup gives its children's texts, a TextView its own text, and any other
     * view nothing.
     */
    private fun View.texts(): List<String> =
        (this as? ViewGroup)?.children?.flatMap { it.texts() }?.toList() ?: listOfNotNull((this as? TextView)?.text?.toString())

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the list row or seat that shows text. */
    private fun Activity.tap(text: String) {
        // A row matches only if one of its TextViews shows exactly this text.
        waitFor(text) { findViewById<RecyclerView>(R.id.rvItems)?.children?.firstOrNull { text in it.texts() } }.performClick()
        idle()
    }

    private fun PurchaseActivity.back() {
        onBackPressed()
        idle()
    }

    private fun PurchaseActivity.next() {
        val button = findViewById<View>(R.id.btnNext)
        // Fails with the current step when Next is disabled, rather than clicking a dead button.
        assertTrue("Next enabled at $step", button.isEnabled)
        button.performClick()
        idle()
    }

    /**
     * Polls for the newest AlertDialog that is showing and passes match; older dialogs are never
     * looked at.
     */
    private fun dialog(match: (AlertDialog) -> Boolean) =
        waitFor("the dialog") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && match(it) } }

    private fun AlertDialog.press(button: Int = DialogInterface.BUTTON_POSITIVE) {
        // Presses the positive button unless told otherwise.
        getButton(button).performClick()
        idle()
    }

    /** Types text into the input dialog the activity shows and submits it. */
    private fun answer(text: String) = dialog { shadowOf(it).view is EditText }.run {
        (shadowOf(this).view as EditText).setText(text)
        press()
    }

    /**
     * Blocks the test thread on the suspend signIn, then idles so that observers of the session
     * can react.
     */
    private fun signIn(phone: String, code: String) = runBlocking {
        StandAloneContext.koinContext.get(SessionRepository::class.java, emptyParameterDefinition()).signIn(phone, code)
    }.also { idle() }

    /** The purchase screen that open() last started. */
    private lateinit var shown: ActivityController<PurchaseActivity>

    private fun open(event: Long): PurchaseActivity {
        // A bare FragmentActivity serves only as the caller; the intent it records is what starts
        // PurchaseActivity.
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PurchaseActivity.start(caller, PurchaseInput(event, ""))
        shown = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        // Waits until the first step is set before handing the activity back.
        return shown.get()
            .also { waitFor<Any>("the first step") { it.step } }
    }

    /** Opens the event, past its promotions dialog, and the section. */
    private fun openSection(event: Long, section: String) = open(event).apply {
        // The dialog is declined only when the event opens on its promotions dialog.
        if (step == PurchaseStep.PromoDialog) dialog { true }.press(DialogInterface.BUTTON_NEGATIVE)
        tap(section)
        next()
    }

    /** Holds one place of the unnumbered section and waits for the step that follows. */
    private fun reserve(event: Long) = openSection(event, "Popular").apply {
        // One plus tap, for a single place.
        waitFor("the quantity") { findViewById<View>(R.id.btnPlus) }.performClick()
        next()
        // Waits both for a reservation and for the step to have left Section.
        waitFor<Any>("the reservation") { vm.reservation.value?.takeIf { step != PurchaseStep.Section } }
    }

    /** Picks the card provider (if named) and the saved card with its CVV, then asks to buy. */
    private fun PurchaseActivity.payBySavedCard(provider: String?, card: String) {
        // A null provider skips the provider list, for a flow already on the card list.
        provider?.let {
            tap(it)
            next()
        }
        tap(card)
        // A fixed CVV for the saved card.
        findViewById<EditText>(R.id.etCvv).setText("123")
        next()
        awaitStep(PurchaseStep.Confirmation)
        // Leaves the flow past Confirmation; callers answer any dialog that follows.
        next()
    }
}
