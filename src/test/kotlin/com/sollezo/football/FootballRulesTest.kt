/*
 * Checks under Robolectric the rules the football screens rest on, from adapter and decorator
 * maths up to whole activities talking to the SportMonks API. The pure tests build adapters from
 * small item lists made by the round, match, group and row helpers. They then assert on positions,
 * or on what a recording Canvas sees. The view model and activity tests swap the SportMonksAPI
 * binding in Koin's StandAloneContext for a wrapper that fakes getTeam or counts calls, then let
 * the main looper run or use waitFor before asserting. StandIns.start() runs once before the class
 * through the companion's @BeforeClass.
 */
package com.sollezo.football

import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.sollezo.StandIns
import com.sollezo.example.ExampleActivity
import com.sollezo.core.ui.decorators.StickyHeaderDecorator
import com.sollezo.core.ui.decorators.StickyHeaderInterface
import com.sollezo.football.models.BMFootballResultItem
import com.sollezo.football.models.BMFootballResultMatch
import com.sollezo.football.models.BMFootballStandingGroup
import com.sollezo.football.models.BMFootballStandingItem
import com.sollezo.football.models.BMFootballStandingRow
import com.sollezo.football.sportmonks.SportMonksAPI
import com.sollezo.football.sportmonks.models.SMRound
import com.sollezo.football.sportmonks.models.SMStandingGroup
import com.sollezo.football.sportmonks.models.SMTeam
import com.sollezo.football.ui.results.BMFootballResultsAdapter
import com.sollezo.football.ui.standings.BMFootballStandingAdapter
import com.sollezo.football.viewmodels.BMFootballMatchesPagerViewModel
import com.sollezo.leon.R
import com.sollezo.leon.ui.MainActivity
import com.sollezo.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

/** The rules the football screens rest on. */
@RunWith(RobolectricTestRunner::class)
class FootballRulesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    /**
     * The Robolectric application, used as the context for the RecyclerView and layout managers
     * built below.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A round header with the given date in both of SMRound's last two arguments; every other
     * field is fixed, so rounds differ only by that date.
     */
    private fun round(end: String) = BMFootballResultItem.Round(SMRound(1, "1", 743, 103, 203, end, end))
    /**
     * A match with empty texts and a null last field; only its item type matters in these tests.
     */
    private fun match() = BMFootballResultItem.Match(BMFootballResultMatch(false, "", "", "", "", "", "", "", "", null))
    private fun group() = BMFootballStandingItem.Group(BMFootballStandingGroup("A"))
    private fun row() = BMFootballStandingItem.Row(BMFootballStandingRow("", "", "", "", "", "", "", "", "", ""))

    @Test
    fun headerPositions() {
        // Headers sit at 0 and 3, so every item should map to the nearest header at or before it:
        // items 0, 1 and 2 to 0, items 3 and 4 to 3.
        val results = BMFootballResultsAdapter().apply { items = listOf(round(""), match(), match(), round(""), match()) }
        val standings = BMFootballStandingAdapter().apply { items = listOf(group(), row(), row(), group(), row()) }
        // Both adapters implement StickyHeaderInterface, so one expectation covers both of them.
        listOf<StickyHeaderInterface>(results, standings).forEach { assertEquals(listOf(0, 0, 0, 3, 3), (0..4).map(it::getHeaderPositionForItem)) }
    }

    @Test
    fun stickyHeaderStaysUntilTheNextPushesItUp() {
        // Ten items: group A at 0 with rows 1 and 2, then group B at 3 with six rows, enough for
        // B's header to scroll through a 300 px list.
        val adapter = BMFootballStandingAdapter().apply { items = listOf(group(), row(), row(), group()) + List(6) { row() } }
        // One entry per header bind: the header position and the dy of the first translate that
        // follows it, NaN until that translate comes.
        val drawn = mutableListOf<Pair<Int, Float>>()
        // Delegates everything to the adapter but logs each bindHeaderData call before any drawing
        // happens.
        val decorator = StickyHeaderDecorator(object : StickyHeaderInterface by adapter {
            override fun bindHeaderData(header: View, headerPosition: Int) =
                adapter.bindHeaderData(header, headerPosition).also { drawn += headerPosition to Float.NaN }
        })
        // The decorator's own move comes first; the header's drawing moves on from there.
        val canvas = object : Canvas() {
            override fun translate(dx: Float, dy: Float) {
                // Only an entry still holding NaN takes dy, so later translates from the header's
                // own drawing leave the recorded value alone.
                if (drawn.last().second.isNaN()) drawn[drawn.lastIndex] = drawn.last().first to dy
            }
        }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // Exactly 300 px, used for both width and height.
        val size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        // Puts item position at offset top, then measures and lays out by hand, since no frame
        // runs in the test, before the decorator draws over the list.
        fun drawWith(position: Int, top: Int) {
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, top)
            list.measure(size, size)
            list.layout(0, 0, 300, 300)
            decorator.onDrawOver(canvas, list, RecyclerView.State())
        }
        drawWith(0, 0) // group A's header at the top, to measure it
        // The header's pixel height from the first child; clearing drawn drops the measuring pass,
        // so only the three draws below are checked.
        val header = list.getChildAt(0).height.also { drawn.clear() }
        drawWith(1, -2) // the first row of group A, a little scrolled out
        drawWith(3, header / 2) // group B's header halfway into the sticky one
        drawWith(3, -2) // group B's header, a little scrolled out
        // With a 48 px header, the middle draw has B's header at 24, so A's sticky header is
        // pushed up to 24 - 48 = -24; odd heights round down through header / 2 on both sides.
        assertEquals(listOf(0 to 0f, 0 to (header / 2 - header).toFloat(), 3 to 0f), drawn)
    }

    @Test
    fun currentRoundOrElseTheLast() {
        // -1 stays only if scrollToPosition is never called.
        var scrolledTo = -1
        // Captures the target position instead of scrolling, so no layout is needed.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun scrollToPosition(position: Int) {
                scrolledTo = position
            }
        }
        val adapter = BMFootballResultsAdapter()
        // Round headers at 0, 2 and 4; the first round whose date is not yet past is at 2.
        adapter.items = listOf(round("2020-01-05"), match(), round("2999-01-05"), match(), round("2999-01-12"), match())
        adapter.scrollToCurrentRound(layoutManager)
        assertEquals(2, scrolledTo)
        // Both rounds are past: the last round header, at 2, is expected, not the final match at
        // 4.
        adapter.items = listOf(round("2020-01-05"), match(), round("2020-01-12"), match(), match())
        adapter.scrollToCurrentRound(layoutManager)
        assertEquals(2, scrolledTo)
    }

    @Test
    fun latestThenTwoUpcomingFromToday() {
        // Seconds since the epoch at 00:01 today local time, plus the current second; integer
        // division drops the milliseconds.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 1) }.timeInMillis / 1000
        // A JSON array of fixtures whose ids are their indices and whose start timestamps are the
        // given seconds.
        fun fixtures(vararg starts: Long) = starts.withIndex().joinToString(prefix = "[", postfix = "]") { (id, start) ->
            """{"id": $id, "time": {"starting_at": {"timestamp": $start}}}"""
        }
        // Upcoming: yesterday's (still listed), today's, tomorrow's, the day after's.
        val team = Gson().fromJson("""{"latest": {"data": ${fixtures(today - 86_400, today - 2 * 86_400)}},
            "upcoming": {"data": ${fixtures(today - 6 * 3600, today, today + 86_400, today + 2 * 86_400)}}}""", SMTeam::class.java)
        // teamApi ignores the team id and answers every getTeam with this team.
        val viewModel = BMFootballMatchesPagerViewModel(10836, teamApi { team })
        // Runs the work queued on the main looper, so the view model's load has finished before
        // matches is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Kept: latest[0] (yesterday), then upcoming[1] and upcoming[2] (today and tomorrow);
        // upcoming[0], at 18:01 yesterday, and upcoming[3] are dropped.
        assertEquals(listOf(team.latest!!.data[0]) + team.upcoming!!.data.subList(1, 3), viewModel.matches.value)
    }

    @Test
    fun homeRefreshedToFewerFixturesDropsTheLastPage() {
        // Current time in seconds, the unit of the fixtures' timestamps.
        val now = System.currentTimeMillis() / 1000
        // A {data: [...]} object whose fixtures share one status and have empty scores.
        fun fixtures(status: String, vararg starts: Long) =
            starts.joinToString(prefix = "{\"data\": [", postfix = "]}") { """{"scores": {}, "time": {"status": "$status", "starting_at": {"timestamp": $it}}}""" }
        // Two upcoming fixtures; a var because the API lambda below reads it afresh on each
        // getTeam.
        var upcoming = fixtures("NS", now + 86_400, now + 2 * 86_400)
        // Replaces the SportMonksAPI binding before MainActivity is built, so the home pager sees
        // only this team.
        StandAloneContext.koinContext.declare(SportMonksAPI::class.java, true, false) {
            teamApi { Gson().fromJson("""{"latest": ${fixtures("FT", now - 86_400)}, "upcoming": $upcoming}""", SMTeam::class.java) }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vpMatches)
        // One latest fixture plus two upcoming ones make three pages.
        waitFor("three pages") { pager.adapter?.count == 3 }
        // The next minute's refresh finds one upcoming fixture left: the last page goes.
        upcoming = fixtures("NS", now + 86_400)
        // Moves the main looper's clock one minute on, running everything that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // Both the pager adapter and the tab indicator must drop to two.
        waitFor("two pages") { pager.adapter?.count == 2 && activity.findViewById<TabLayout>(R.id.vpIndicator).tabCount == 2 }
    }

    @Test
    fun rebuiltResultsAndStandingsAskOncePerSeasonAndAFailedStandingsLoadEnds() {
        // The API as bound before the override, so the wrapper can forward to it.
        val real = StandAloneContext.koinContext.get(SportMonksAPI::class.java, emptyParameterDefinition())
        // Appended from whichever thread runs the suspend calls, so a list that accepts concurrent
        // adds is used.
        val asked = CopyOnWriteArrayList<String>()
        StandAloneContext.koinContext.declare(SportMonksAPI::class.java, true, false) {
            // Forwards every call to real, recording rounds and standings requests together with
            // their season id.
            object : SportMonksAPI by real {
                override suspend fun getRoundsBySeason(seasonId: Long): List<SMRound> {
                    asked += "rounds $seasonId"
                    return real.getRoundsBySeason(seasonId)
                }

                override suspend fun getStandings(seasonId: Long): List<SMStandingGroup> {
                    asked += "standings $seasonId"
                    // Season 102 is the one selected later; its standings load fails with this
                    // IOException.
                    if (seasonId == 102L) throw IOException("offline")
                    return real.getStandings(seasonId)
                }
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_results).performClick()
        // Waits until the results list in MainActivity is shown.
        waitFor("the results") { main.findViewById<View>(R.id.rvResults)?.visibility == View.VISIBLE }
        // ExampleActivity shows standings and is later driven through its leaguesViewModel.
        val example = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        waitFor("the standings") { example.findViewById<View>(R.id.rvStandings).visibility == View.VISIBLE }
        // Each screen's view is destroyed and made again, as when it comes back from the back stack.
        listOf(main.supportFragmentManager.findFragmentById(R.id.mainContainer)!!, example.supportFragmentManager.fragments[0]).forEach {
            // commitNow runs each detach and attach at once, so the rebuilt views exist before the
            // waits that follow.
            it.requireFragmentManager().beginTransaction().detach(it).commitNow()
            it.requireFragmentManager().beginTransaction().attach(it).commitNow()
        }
        waitFor("the standings again") { example.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        // Season 102 of the first league; first throws if that league lacks it.
        val season = example.leaguesViewModel.leagues.value!![0].seasons!!.data.first { it.id == 102L }
        example.leaguesViewModel.setSelectedSeason(season)
        // The failing load must still end: the progress bar goes away and, per the next check, the
        // standings list stays hidden.
        waitFor("the standings' end") { example.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals(View.GONE, example.findViewById<View>(R.id.rvStandings).visibility)
        // The results in MainActivity are expected to show rounds again after the season change.
        waitFor("the rounds") { main.findViewById<View>(R.id.rvResults).visibility == View.VISIBLE }
        // Gives any late duplicate request 200 ms to be recorded before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Rounds: the repository's own load and the results screen's; standings: the standings screen's.
        assertEquals(listOf("rounds", "rounds", "standings"), asked.filter { it.endsWith(" ${season.id}") }.map { it.substringBefore(" ") }.sorted())
    }

    /** A SportMonks API that answers getTeam alone, with [team]. */
    private fun teamApi(team: () -> SMTeam): SportMonksAPI {
        // Every SportMonksAPI method on this proxy throws IllegalStateException through error.
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SportMonksAPI::class.java)) { _, _, _ -> error("Not used") }
        // Delegating to the proxy makes any call other than getTeam fail the test loudly.
        return object : SportMonksAPI by unused as SportMonksAPI {
            /**
             * team is invoked on each getTeam, so a caller can change the answer between calls.
             */
            override suspend fun getTeam(teamId: Long) = team()
        }
    }
}
