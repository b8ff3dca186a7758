/*
 * Lays out three panes stacked vertically with equal height: a standings fragment, a scorers
 * fragment and a horizontal row of match previews. Each non-null season from the leagues view
 * model makes the scorers view model request that season's top scorers. Each non-null team from
 * the team view model refills the preview adapter with the team's latest matches, then its
 * upcoming ones. The fragments are added only when there is no saved state, and the team load
 * starts after both observers are registered.
 */
package com.sollezo.example

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.football.sportmonks.viewmodels.SMLeaguesViewModel
import com.sollezo.football.sportmonks.viewmodels.SMTeamViewModel
import com.sollezo.football.ui.matches.BMFootballMatchesPreviewAdapter
import com.sollezo.football.ui.scorers.BMFootballScorersFragment
import com.sollezo.football.ui.standings.BMFootballStandingsFragment
import com.sollezo.football.viewmodels.BMFootballScorersViewModel
import com.sollezo.leon.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the football parts the app does not: the selected season's standings and top scorers,
 * and the team's latest and upcoming fixtures in preview rows.
 */
class ExampleActivity : AppCompatActivity() {
    // Activity-scoped, so the fragments' shared view models are these same instances.
    val leaguesViewModel: SMLeaguesViewModel by viewModel()
    val scorersViewModel: BMFootballScorersViewModel by viewModel()
    val teamViewModel: SMTeamViewModel by viewModel()
    val previewAdapter = BMFootballMatchesPreviewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // A generated id gives the fragment transaction below a container to add into, since a
        // fragment can only be added to a view that has an id.
        val standings = FrameLayout(this).apply { id = View.generateViewId() }
        val scorers = FrameLayout(this).apply { id = View.generateViewId() }
        val matches = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = previewAdapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Each child gets height 0 and weight 1, so the three panes split the height equally.
            listOf(standings, scorers, matches).forEach { addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)) }
        })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(standings.id, BMFootballStandingsFragment.newInstance())
                .add(scorers.id, BMFootballScorersFragment.newInstance())
                .commit()
        }
        // Each season the leagues view model publishes starts a new top-scorers request for that
        // season's id.
        leaguesViewModel.season.nonNullObserve(this) { scorersViewModel.getTopScorers(it.id) }
        // Latest matches come first, then upcoming. A missing relation counts as empty, so a team
        // with neither relation leaves the row empty.
        teamViewModel.team.nonNullObserve(this) { previewAdapter.items = it.latest?.data.orEmpty() + it.upcoming?.data.orEmpty() }
        teamViewModel.loadTeam()
    }
}
