package com.sollezo

import com.sollezo.stubs.TicketingStandIn

/**
 * The stand-ins of the app's remote services, started once for the test run. The app reads their
 * URLs when its Application is created: under Robolectric, read them in a @BeforeClass.
 */
object StandIns {
    private val sample by lazy { TicketingStandIn(TicketingStandIn.sample()).start() }

    /** The ticketing API stand-in on the sample data set (stubs/data); each read points the app at it. */
    val ticketing: TicketingStandIn
        get() = pointAt(sample)

    /** Points the app's SOLLEZO_REST_API property at a ticketing stand-in. */
    fun pointAt(standIn: TicketingStandIn) = standIn.also { System.setProperty("SOLLEZO_REST_API", it.url) }
}
