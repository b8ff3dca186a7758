/*
 * Tests the results screen's season picker against SportMonks data that each test class supplies
 * as JSON. OwnData is a JUnit class rule: before the class it starts StandIns and points them at a
 * SportMonksStandIn serving that data, and after the class it stops it. openPicker launches
 * MainActivity, switches to results, optionally waits for rounds, opens the picker from the
 * toolbar, and returns the results fragment with the picker's list. shown turns the rows of that
 * list into plain strings for assertions.
 */
package com.sollezo.football

import com.sollezo.StandIns
import com.sollezo.waitFor
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.football.models.BMFootballResultItem
import com.sollezo.football.ui.leagues.BMFootballLeaguesFragment
import com.sollezo.football.ui.results.BMFootballResultsAdapter
import com.sollezo.leon.R
import com.sollezo.leon.ui.MainActivity
import com.sollezo.stubs.SportMonksStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Points the applications of a test class at a SportMonks stand-in serving [data] (and the sample ticketing one). */
class OwnData(data: String) : ExternalResource() {
    /**
     * Created with the rule, started in before and stopped in after.
     */
    private val standIn = SportMonksStandIn(data, "YOUR_SPORTMONKS_API_TOKEN")

    override fun before() {
        StandIns.start()
        // pointAt comes after StandIns.start() and takes the already started standIn.
        StandIns.pointAt(standIn.start())
    }

    /**
     * Runs after the class's last test.
     */
    override fun after() = standIn.stop()
}

/** Results in MainActivity, once loaded when [rounds], with the season picker opened on it. */
private fun openPicker(rounds: Boolean): Pair<Fragment, RecyclerView> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findViewById<View>(R.id.menu_results).performClick()
    // Waits only for the list view to exist, not for any data.
    waitFor("the results screen") { activity.findViewById<View>(R.id.rvResults) != null }
    val results = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!
    // Without rounds, as for a league with no seasons, only the screen's presence is awaited.
    if (rounds) waitFor("the results") { activity.findViewById<View>(R.id.rvResults).visibility == View.VISIBLE }
    // Runs the toolbar menu action with item id 0, which opens the picker.
    results.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(0, 0)
    // The picker is a child fragment of the results screen, found by its TAG; its view must exist
    // before its list is read.
    waitFor("the season picker") { results.childFragmentManager.findFragmentByTag(BMFootballLeaguesFragment.TAG)?.view != null }
    return results to results.childFragmentManager.findFragmentByTag(BMFootballLeaguesFragment.TAG)!!.requireView().findViewById(R.id.rvLeagues)
}

/** The picker's rows: league names, and season names with a tick on the selected one. */
private fun RecyclerView.shown() = rows().map { row ->
    (row as? TextView)?.text?.toString() ?: row.text(R.id.tvSeason) +
        if (row.findViewById<View>(R.id.ivCheck).visibility == View.VISIBLE) " ✓" else ""
}

/**
 * One fixture JSON whose id also serves as its start timestamp and whose round_id ties it to a
 * round.
 */
private fun fixture(id: Int, round: Int) = """{"id": $id, "round_id": $round, "scores": {}, "time": {"starting_at": {"timestamp": $id}}}"""

/** The season picker on a data set of its own: four seasons, each round named by its season. */
@RunWith(RobolectricTestRunner::class)
class SeasonPickerTest {
    companion object {
        @ClassRule
        @JvmField
        val data = OwnData("""{"leagues": [{"id": 743, "name": "Liga Expansión", "current_season_id": 24}],
            "seasons": [${(21..24).joinToString { """{"id": $it, "name": "20$it", "league_id": 743}""" }}],
            "rounds": [{"id": 241, "name": "24-1", "season_id": 24, "start": "2024-02-01", "end": "2024-02-02"},
                {"id": 242, "name": "24-2", "season_id": 24, "start": "2024-01-01", "end": "2024-01-02"},
                {"id": 243, "name": "24-3", "season_id": 24, "start": "2024-03-01", "end": "2024-03-02"},
                {"id": 231, "name": "23-1", "season_id": 23, "start": "2023-01-01", "end": "2023-01-02"}],
            "fixtures": [${fixture(1, 241)}, ${fixture(2, 242)}, ${fixture(3, 231)}]}""")
    }

    /**
     * Round header names in the results adapter's order, with matches left out.
     */
    private fun Fragment.rounds() = (requireView().findViewById<RecyclerView>(R.id.rvResults).adapter as BMFootballResultsAdapter)
        .items.filterIsInstance<BMFootballResultItem.Round>().map { it.round.name }

    @Test
    fun showsTheNewestThreeAndATapReloadsResults() {
        val (results, picker) = openPicker(rounds = true)
        // By start date; 24-3 has no fixtures and is left out.
        assertEquals(listOf("24-2", "24-1"), results.rounds())
        // Four rows: the league and three seasons; season 2021 is not shown.
        waitFor("the seasons") { picker.childCount == 4 }
        // Season names get a Temporada prefix, and only the current season, 24, carries the tick.
        assertEquals(listOf("Liga Expansión", "Temporada 2024 ✓", "Temporada 2023", "Temporada 2022"), picker.shown())

        // Child 2 is the 2023 season row, after the league row and the 2024 row.
        picker.getChildAt(2).performClick()
        // Season 23's only round with a fixture is 23-1.
        waitFor("the season's results") { results.rounds() == listOf("23-1") }
        // Picking a season closes the picker.
        assertNull(results.childFragmentManager.findFragmentByTag(BMFootballLeaguesFragment.TAG))
        // The header now joins the league name and the picked season's name.
        assertEquals("Liga Expansión 2023", results.requireView().text(R.id.tvLeague))
    }
}

/** A league with no seasons at all. */
@RunWith(RobolectricTestRunner::class)
class LeagueWithoutSeasonsTest {
    /**
     * One league with no current season and no seasons, rounds or fixtures.
     */
    companion object {
        @ClassRule
        @JvmField
        val data = OwnData("""{"leagues": [{"id": 743, "name": "Liga Nueva"}]}""")
    }

    @Test
    fun showsJustItsName() {
        // There are no rounds to wait for here.
        val picker = openPicker(rounds = false).second
        // Waits for the picker to show at least one row.
        waitFor("the league") { picker.childCount > 0 }
        assertEquals(listOf("Liga Nueva"), picker.shown())
    }
}
