package com.sollezo.leon

import com.sollezo.football.ui.matches.BMFootballMatchesPagerFragment
import com.sollezo.leon.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.menu_home, activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainContainer) is BMFootballMatchesPagerFragment)
    }
}
