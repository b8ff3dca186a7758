/*
 * Robolectric tests of MainActivity's home pager and results screen, run against the sample data.
 * The default time zone is set to UTC before the class so times and dates match. Each test builds
 * a new activity, waits with waitFor for the asynchronous loads, then reads views by id through
 * the text() and rows() helpers.
 */
package com.sollezo.football

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.card.MaterialCardView
import com.sollezo.StandIns
import com.sollezo.waitFor
import com.sollezo.football.models.BMFootballResultItem
import com.sollezo.football.ui.results.BMFootballResultsAdapter
import com.sollezo.leon.R
import com.sollezo.leon.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** Home and Results in MainActivity, on the sample data. */
@RunWith(RobolectricTestRunner::class)
class FootballAppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StandIns.start()
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun homePagesTheLatestAndNextTwoFixtures() {
        val pager = activity.findViewById<ViewPager>(R.id.vpMatches)
        // Three pages are expected: the latest fixture and the next two.
        waitFor("the pages") { pager.adapter?.count == 3 }
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!
        // Pages are found by the tag FragmentPagerAdapter gives its fragments,
        // android:switcher:<pager id>:<position>, so this lookup only works while the pager uses
        // that kind of adapter.
        val pages = (0..2).map { home.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$it")!!.requireView() }
        // The pager opens on the middle page, the first upcoming fixture, rather than on the
        // latest one.
        assertEquals(1, pager.currentItem)
        assertEquals(listOf("En vivo", "02:00", "02:00"), pages.map { it.text(R.id.tvLive) })
        assertEquals(listOf("Atlante", "León", "América"), pages.map { it.text(R.id.tvHome) })
        assertEquals("Liga MX - 2026/2027\nJornada 2", pages[1].text(R.id.tvRound))
        assertEquals("31-12-2031", pages[1].text(R.id.tvDateTime))
        // Before kick-off the scores hide, keeping their room.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), pages.map { it.findViewById<View>(R.id.homeScoreCard).visibility })
    }

    @Test
    fun resultsAtTheCurrentRoundOutliningTheClub() {
        // Switching to Results replaces the main container's fragment, so the list is only looked
        // up once it exists.
        activity.findViewById<View>(R.id.menu_results).performClick()
        waitFor("the results screen") { activity.findViewById<View>(R.id.rvResults) != null }
        val list = activity.findViewById<RecyclerView>(R.id.rvResults)
        waitFor("the results") { list.adapter!!.itemCount > 0 && list.visibility == View.VISIBLE }
        assertEquals("Liga MX 2026/2027", activity.findViewById<View>(R.id.toolbar).text(R.id.tvLeague))
        // Round 3 has no fixtures yet and is left out.
        val club = ContextCompat.getColor(activity, R.color.bm_colorPrimary)
        // Round headers are TextViews and give their text. Match cards give their stroke colour:
        // the club colour for León's matches, and transparent for the Tigres and Atlante match.
        assertEquals(
            listOf("Jornada 1", club, Color.TRANSPARENT, club, club, "Jornada 2", club, club),
            list.rows().map { (it as? TextView)?.text?.toString() ?: (it as MaterialCardView).strokeColor }
        )
        // Tigres (609) has a club image; Atlante (18001) keeps the API's logo.
        val match = ((list.adapter as BMFootballResultsAdapter).items[2] as BMFootballResultItem.Match).match
        assertEquals("https://cdn.example/teams/tigres.png" to "https://cdn.example/sm/teams/18001.png", match.homeTeamLogo to match.awayTeamLogo)
        // Round 1 is over: the list opens on round 2 (position 5), as far down as it goes.
        assertEquals(5, (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
    }
}
