/*
 * Checks that MainActivity's bottom navigation and the fragment in mainContainer stay in step. The
 * home tab is selected at start, each tab tap shows its screen, and a screen set through
 * MainViewModel highlights one tab. The activity is a field, so JUnit's fresh instance per test
 * gives each test its own activity.
 */
package com.sollezo.leon

import com.sollezo.StandIns
import android.os.Looper
import com.sollezo.core.ui.profile.ProfileFragment
import com.sollezo.football.ui.matches.BMFootballMatchesPagerFragment
import com.sollezo.football.ui.results.BMFootballResultsFragment
import com.sollezo.leon.ui.MainActivity
import com.sollezo.leon.viewmodels.MainScreen
import com.sollezo.leon.viewmodels.MainViewModel
import com.sollezo.tickets.ui.events.EventsFragment
import com.sollezo.tickets.ui.orders.OrdersFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.emptyParameterDefinition
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    /**
     * Built in the field initializer, so once for each test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)

    /**
     * Whatever fragment now fills mainContainer, or null.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)

    @Test
    fun startsOnHome() {
        assertEquals(R.id.menu_home, navigation.selectedItemId)
        assertTrue(shown() is BMFootballMatchesPagerFragment)
    }

    @Test
    fun tabTapShowsItsScreen() {
        // Home comes last, so it is also reached from another tab and not only at start.
        listOf(
            R.id.menu_results to BMFootballResultsFragment::class.java,
            R.id.menu_tickets to EventsFragment::class.java,
            R.id.menu_orders to OrdersFragment::class.java,
            R.id.menu_profile to ProfileFragment::class.java,
            R.id.menu_home to BMFootballMatchesPagerFragment::class.java
        ).forEach { (tab, screen) ->
            activity.findViewById<android.view.View>(tab).performClick()
            // Lets queued fragment work finish before the checks.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, navigation.selectedItemId)
            assertTrue(screen.isInstance(shown()))
        }
    }

    @Test
    fun screenSetInViewModelHighlightsItsTabOnce() {
        // The activity's own MainViewModel, as Koin's getViewModel resolves it through the
        // activity.
        val mainViewModel = activity.getViewModel(MainViewModel::class.java, emptyParameterDefinition())
        val emitted = mutableListOf<MainScreen>()
        mainViewModel.screen.observe(activity) { emitted.add(it) }
        // LiveData hands a new observer its current value at once; clearing drops it, so only what
        // setScreen causes is counted.
        emitted.clear()
        mainViewModel.setScreen(MainScreen.Results)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.menu_results, navigation.selectedItemId)
        assertTrue(shown() is BMFootballResultsFragment)
        // Exactly one Results: selecting the tab must not set the screen a second time.
        assertEquals(listOf<MainScreen>(MainScreen.Results), emitted)
    }
}
