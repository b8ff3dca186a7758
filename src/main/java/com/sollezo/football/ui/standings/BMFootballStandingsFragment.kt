/*
 * Shows a football league's standings for the season selected in a leagues view model shared with
 * the activity. Each non-null season reloads standings through the standings view model while a
 * progress bar covers the list. Each non-null standings list is flattened into group headers and
 * team rows for the adapter. The load callback only sets visibility, and the table content arrives
 * through the standings observer.
 */
package com.sollezo.football.ui.standings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.ui.decorators.StickyHeaderDecorator
import com.sollezo.football.R
import com.sollezo.football.models.BMFootballStandingGroup
import com.sollezo.football.models.BMFootballStandingItem
import com.sollezo.football.models.BMFootballStandingRow
import com.sollezo.football.sportmonks.sportMonksToSollezoImagesMap
import com.sollezo.football.sportmonks.viewmodels.SMLeaguesViewModel
import com.sollezo.football.viewmodels.BMFootballStandingsViewModel
import kotlinx.android.synthetic.main.fragment_base_standings.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class BMFootballStandingsFragment : Fragment() {

    private val leaguesViewModel: SMLeaguesViewModel by sharedViewModel()
    /**
     * Shared with the activity, so other fragments of that activity see the same loaded standings.
     */
    internal val standingsViewModel: BMFootballStandingsViewModel by sharedViewModel()

    /**
     * Lazy, so a subclass override is read when the view is created, not during construction.
     */
    protected open val standingsAdapter: BMBaseFootballStandingAdapter by lazy { BMFootballStandingAdapter() }
    /**
     * When true, onViewCreated casts standingsAdapter to BMFootballStandingAdapter, so an override
     * of the adapter with another type must set this to false or the cast throws.
     */
    protected open val stickyHeaderEnabled = true

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_base_standings, container, false)

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        rvStandings.adapter = standingsAdapter
        if (stickyHeaderEnabled) {
            // The decorator needs the concrete adapter, which presumably marks which items are
            // headers.
            rvStandings.addItemDecoration(StickyHeaderDecorator(standingsAdapter as BMFootballStandingAdapter))
        }

        // isInvisible keeps the list's layout space while the progress bar shows, so the screen
        // does not jump when the list returns.
        leaguesViewModel.season.nonNullObserve(viewLifecycleOwner) { season ->
            rvStandings.isInvisible = true
            progressBar.isVisible = true

            // The callback can arrive after the view is destroyed, when the synthetic view lookups
            // return null, so it uses safe calls. A failed load keeps the previous season's list
            // hidden.
            standingsViewModel.getStandings(season.id) {
                progressBar?.isVisible = false
                rvStandings?.isVisible = it.exception == null
            }
        }

        // Each group contributes one header followed by its team rows, so two groups of 3 teams
        // give 8 items: header, 3 rows, header, 3 rows.
        standingsViewModel.standings.nonNullObserve(viewLifecycleOwner) { standings ->
            standingsAdapter.items = (
                standings.flatMap {  standing ->
                    listOf(BMFootballStandingItem.Group(BMFootballStandingGroup(name = standing.name))) +
                            standing.standings.data.map { teamStanding ->
                                BMFootballStandingItem.Row(
                                    BMFootballStandingRow(
                                        // Prefer the locally mapped team image, then the remote logo
                                        teamImage = sportMonksToSollezoImagesMap[teamStanding.team?.data?.id] ?: teamStanding.team?.data?.logo_path  ?: "",
                                        teamName = teamStanding.team_name,
                                        gp = teamStanding.overall.games_played.toString(),
                                        pts = teamStanding.total.points.toString(),
                                        w = teamStanding.overall.won.toString(),
                                        d = teamStanding.overall.draw.toString(),
                                        l = teamStanding.overall.lost.toString(),
                                        goalsScored = teamStanding.overall.goals_scored.toString(),
                                        goalsAgainst = teamStanding.overall.goals_against.toString(),
                                        goalsDifference = teamStanding.total.goal_difference
                                    )
                                )
                            }
                }
            )
        }
    }

    /**
     * newInstance always creates this base class, never a subclass.
     */
    companion object {
        @JvmStatic
        fun newInstance() = BMFootballStandingsFragment()
    }
}
