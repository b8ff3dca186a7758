/*
 * Defines the five main tabs as objects, each of which builds its screen's fragment. A view model
 * holds the current tab as LiveData. It starts on Home, and setScreen publishes whichever tab it
 * is given. Setting the tab already shown still delivers a value to observers.
 */
package com.sollezo.leon.viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollezo.core.ui.profile.ProfileFragment
import com.sollezo.football.ui.matches.BMFootballMatchesPagerFragment
import com.sollezo.football.ui.results.BMFootballResultsFragment
import com.sollezo.tickets.ui.events.EventsFragment
import com.sollezo.tickets.ui.orders.OrdersFragment

/** The main screen's tabs, each with a new instance of its screen. */
sealed class MainScreen {
    /**
     * Builds a new fragment on every call, so no state carries over from an earlier instance.
     */
    abstract fun fragmentFactory(): Fragment

    object Home : MainScreen() {
        override fun fragmentFactory(): Fragment = BMFootballMatchesPagerFragment.newInstance()
    }

    object Results : MainScreen() {
        override fun fragmentFactory(): Fragment = BMFootballResultsFragment.newInstance()
    }

    object Tickets : MainScreen() {
        override fun fragmentFactory(): Fragment = EventsFragment()
    }

    object Orders : MainScreen() {
        override fun fragmentFactory(): Fragment = OrdersFragment()
    }

    object Profile : MainScreen() {
        override fun fragmentFactory(): Fragment = ProfileFragment()
    }
}

/** The tab shown by MainActivity; it starts on Home. */
class MainViewModel : ViewModel() {
    /**
     * Starts with a value, so the first observer receives Home at once.
     */
    private val _screen = MutableLiveData<MainScreen>(MainScreen.Home)
    val screen: LiveData<MainScreen>
        get() = _screen

    fun setScreen(screen: MainScreen) {
        // Sets the value directly, so it must be called on the main thread.
        _screen.value = screen
    }
}
