package com.sollezo

import com.sollezo.stubs.SportMonksStandIn

/**
 * The stand-ins the app talks to in tests, started once, each with the Koin property that points
 * the app at it. Call from a @BeforeClass, before Robolectric starts the application; the property
 * is set again on each call, as a test class with its own data set may have pointed it elsewhere.
 */
object StandIns {
    val sportMonks by lazy {
        SportMonksStandIn(SportMonksStandIn.sample(), "YOUR_SPORTMONKS_API_TOKEN").start()
    }

    fun start() {
        System.setProperty("SPORT_MONKS_API_URL", sportMonks.url)
    }
}
