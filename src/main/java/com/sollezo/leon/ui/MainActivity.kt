/*
 * Hosts the main screen. Taps on the bottom navigation bar only report a MainScreen to
 * MainViewModel. The activity reacts to the view model's screen LiveData by highlighting the
 * matching item and swapping that screen's fragment into mainContainer. The view model is
 * therefore the single source of the current screen, and the UI follows it in one direction.
 */
package com.sollezo.leon.ui

import android.os.Bundle
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.ui.base.SollezoActivity
import com.sollezo.leon.R
import com.sollezo.leon.viewmodels.MainScreen
import com.sollezo.leon.viewmodels.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : SollezoActivity() {

    private val mainViewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        // Each emitted screen maps to exactly one menu id, and this when has no else branch, so
        // adding a MainScreen subtype requires a new case here.
        mainViewModel.screen.nonNullObserve(this) {
            val selectedNavId = when (it) {
                is MainScreen.Home -> R.id.menu_home
                is MainScreen.Results -> R.id.menu_results
                is MainScreen.Tickets -> R.id.menu_tickets
                is MainScreen.Orders -> R.id.menu_orders
                is MainScreen.Profile -> R.id.menu_profile
            }
            // Setting the selected item with the listener attached would call setScreen again and
            // re-emit the same screen, so the listener is detached for this one change.
            selectNavigationWithoutListener(selectedNavId)
            val transaction = supportFragmentManager.beginTransaction()
            // replace discards whatever fragment mainContainer held, so every screen change builds
            // a fresh fragment from fragmentFactory.
            transaction.replace(R.id.mainContainer, it.fragmentFactory())
            transaction.commit()
        }
    }

    private fun selectNavigationWithoutListener(menuItemId: Int) {
        navigation.setOnNavigationItemSelectedListener(null)
        navigation.selectedItemId = menuItemId
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    /**
     * Property initializers run during construction, before onCreate, so this listener is non-null
     * when attached. Returning true lets the bar mark the tapped item; false leaves the selection
     * unchanged for unknown ids.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_home -> {
                    mainViewModel.setScreen(MainScreen.Home)
                    true
                }
                R.id.menu_results -> {
                    mainViewModel.setScreen(MainScreen.Results)
                    true
                }
                R.id.menu_tickets -> {
                    mainViewModel.setScreen(MainScreen.Tickets)
                    true
                }
                R.id.menu_orders -> {
                    mainViewModel.setScreen(MainScreen.Orders)
                    true
                }
                R.id.menu_profile -> {
                    mainViewModel.setScreen(MainScreen.Profile)
                    true
                }
                else -> false
            }
        }
}
