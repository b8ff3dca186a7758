package com.sollezo

import com.sollezo.stubs.SportMonksStandIn
import com.sollezo.stubs.TicketingStandIn

/**
 * The stand-ins the app talks to in tests, started once, each with the Koin property that points
 * the app at it. Call from a @BeforeClass, before Robolectric starts the application.
 */
object StandIns {
    val sportMonks by lazy {
        SportMonksStandIn(SportMonksStandIn.sample(), "YOUR_SPORTMONKS_API_TOKEN").start()
            .also { System.setProperty("SPORT_MONKS_API_URL", it.url) }
    }

    val ticketing by lazy {
        TicketingStandIn(TicketingStandIn.sample()).start().also { System.setProperty("SOLLEZO_REST_API", it.url) }
    }

    fun start() {
        sportMonks
        ticketing
    }
}
