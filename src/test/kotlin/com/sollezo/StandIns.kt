package com.sollezo

import com.sollezo.stubs.SportMonksStandIn
import com.sollezo.stubs.TicketingStandIn

/**
 * The stand-ins of the app's remote services on their sample data, started once for the test
 * run. The app reads their URLs when its Application is created: under Robolectric, call start()
 * in a @BeforeClass. Each read points the app's property back at the sample stand-in.
 */
object StandIns {
    private val sportMonksSample by lazy { SportMonksStandIn(SportMonksStandIn.sample(), "YOUR_SPORTMONKS_API_TOKEN").start() }
    private val ticketingSample by lazy { TicketingStandIn(TicketingStandIn.sample()).start() }

    val sportMonks: SportMonksStandIn
        get() = pointAt(sportMonksSample)

    val ticketing: TicketingStandIn
        get() = pointAt(ticketingSample)

    fun pointAt(standIn: SportMonksStandIn) = standIn.also { System.setProperty("SPORT_MONKS_API_URL", it.url) }

    /** Points the app's SOLLEZO_REST_API property at a ticketing stand-in. */
    fun pointAt(standIn: TicketingStandIn) = standIn.also { System.setProperty("SOLLEZO_REST_API", it.url) }

    fun start() {
        sportMonks
        ticketing
    }
}
