/*
 * Robolectric tests of ExampleActivity's standings, scorers, team and fixture views, run against
 * the sample data. The default time zone is fixed to UTC before the class, so shown times and
 * dates do not depend on the machine. Each test builds a fresh activity and uses waitFor to run
 * the main looper until the asynchronous loads have filled a list. It then compares rows as text
 * through the rows() and text() helpers.
 */
package com.sollezo.football

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.StandIns
import com.sollezo.waitFor
import com.sollezo.example.ExampleActivity
import com.sollezo.football.models.BMFootballStandingItem
import com.sollezo.football.ui.standings.BMFootballStandingAdapter
import com.sollezo.leon.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** The library parts in the example activity, on the sample data. */
@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StandIns.start()
            // The expected times such as "02:00" and dates such as "31-12-2031" only hold in UTC.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        }
    }

    private val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()

    @Test
    fun standingsOfTheSelectedSeason() {
        val list = activity.findViewById<RecyclerView>(R.id.rvStandings)
        val adapter = list.adapter as BMFootballStandingAdapter
        // Both conditions must hold before rows are read: items loaded and the list made visible.
        waitFor("the standings") { adapter.itemCount > 0 && list.visibility == View.VISIBLE }
        val cells = intArrayOf(R.id.tvTeam, R.id.tvGamesPlayed, R.id.tvPoints, R.id.tvWon, R.id.tvDraw, R.id.tvLost)
        // Group headers are plain TextViews and give their own text. Team rows join their cells in
        // the order team, played, points, won, drawn, lost, so León has played 1, has 3 points,
        // won 1, drawn 0 and lost 0.
        assertEquals(
            listOf("Grupo A", "León 1 3 1 0 0", "América 1 0 0 0 1", "Grupo B", "Tigres UANL 1 1 0 1 0", "Atlante 1 1 0 1 0"),
            list.rows().map { (it as? TextView)?.text?.toString() ?: it.text(*cells) }
        )
        // A divider under each row but a group's last.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), list.rows().mapNotNull { it.findViewById<View>(R.id.divider)?.visibility })
        // León has a club image; Atlante keeps the API's logo.
        val images = adapter.items.filterIsInstance<BMFootballStandingItem.Row>().map { it.row.teamImage }
        // Headers are filtered out, leaving León, América, Tigres UANL and Atlante, so indexes 0
        // and 3 are León and Atlante.
        assertEquals(listOf("https://cdn.example/teams/leon.png", "https://cdn.example/sm/teams/18001.png"), listOf(images[0], images[3]))

        // Season 2025/2026 has no standings in the sample data.
        activity.leaguesViewModel.setSelectedSeason(activity.leaguesViewModel.leagues.value!![0].seasons!!.data[1])
        waitFor("the other season's standings") { adapter.itemCount == 0 && list.visibility == View.VISIBLE }
    }

    @Test
    fun scorersMostGoalsFirstAndAggregated() {
        val list = activity.findViewById<RecyclerView>(R.id.rvScorers)
        waitFor("the scorers") { list.adapter!!.itemCount > 0 }
        // Scorer rows are expected with the most goals first.
        assertEquals(listOf("Diego Ramírez León 2", "Julio Torres América 1"), list.rows().map { it.text(R.id.tvPlayer, R.id.tvPlayerTeam, R.id.tvGoals) })

        activity.scorersViewModel.getAggregatedTopScorers(103)
        waitFor("the aggregated scorers") { activity.scorersViewModel.aggregatedScorers.value != null }
        // Unlike the scorer rows, this list is not expected in goal order: 4 comes before 5.
        assertEquals(listOf("Diego Ramírez" to 4, "Julio Torres" to 5),
            activity.scorersViewModel.aggregatedScorers.value!!.aggregatedGoalscorers.data.map { it.player!!.data.fullname to it.goals })
    }

    @Test
    fun loadTeamPublishesTheTeam() {
        waitFor("the team") { activity.teamViewModel.team.value != null }
        val team = activity.teamViewModel.team.value!!
        assertEquals("León", team.name)
        // The latest fixtures come before the upcoming ones in the expected ids.
        assertEquals(listOf(5003L, 5001L, 5007L, 5005L, 5006L), (team.latest!!.data + team.upcoming!!.data).map { it.id })
    }

    @Test
    fun previewRowsShowTheFixtures() {
        // The fixtures list is found by position, as the third child of the content root's first
        // view, so reordering that layout breaks this lookup.
        val list = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(2) as RecyclerView
        waitFor("the fixtures") { list.adapter!!.itemCount == 5 }
        val rows = list.rows()
        // tvLive shows the state of live or finished games and the UTC kick-off time of future
        // ones.
        assertEquals(listOf("En vivo", "Finalizado", "Finalizado", "02:00", "02:00"), rows.map { it.text(R.id.tvLive) })
        // Only the first three fixtures have scores, so only they are compared as home, home
        // score, away score, away.
        assertEquals(listOf("Atlante 1 1 León", "León 2 1 América", "América 0 3 León"), rows.take(3).map { it.text(R.id.tvHome, R.id.tvHomeScore, R.id.tvAwayScore, R.id.tvAway) })
        assertEquals("Liga MX - 2025/2026\nJornada 1", rows[2].text(R.id.tvRound))
        assertEquals("31-12-2031", rows[3].text(R.id.tvDateTime))
    }
}
