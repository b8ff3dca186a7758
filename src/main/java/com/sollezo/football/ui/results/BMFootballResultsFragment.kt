/*
 * Shows match results for one season as a list of round headers, each followed by its matches.
 * Picking a season in the leagues dialog updates the shared view model's season, which this
 * fragment observes. It then updates the header and asks for that season's rounds. The rounds
 * observer flattens them into adapter items and then hides the progress bar. The two observers
 * therefore run in order: a season first, then its rounds.
 */
package com.sollezo.football.ui.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.ui.decorators.StickyHeaderDecorator
import com.sollezo.football.R
import com.sollezo.football.models.BMFootballResultItem
import com.sollezo.football.models.BMFootballResultMatch
import com.sollezo.football.sportmonks.di.SportMonksProperties
import com.sollezo.football.sportmonks.sportMonksToSollezoImagesMap
import com.sollezo.football.ui.leagues.BMFootballLeaguesFragment
import com.sollezo.football.viewmodels.BMFootballLeaguesViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class BMFootballResultsFragment : Fragment() {

    // Shared with the parent activity so the leagues dialog and this list see the same season
    private val leaguesViewModel: BMFootballLeaguesViewModel by sharedViewModel()

    /**
     * Read from the Koin property on first access and widened to Long so it can be compared with
     * fixture team ids.
     */
    private val sportMonksTeamId: Long by lazy {
        getKoin().getProperty<Number>(SportMonksProperties.TEAM_ID).toLong()
    }

    /**
     * A fragment field, not view state, so it keeps its value when the view is recreated while the
     * fragment instance lives.
     */
    private var resultsLoaded: Boolean = false

    /**
     * Open so subclasses can supply another adapter; it is attached to the list and to the sticky
     * header decorator.
     */
    protected open val resultsAdapter: BMFootballResultsAdapter by lazy {
        BMFootballResultsAdapter()
    }

    /**
     * Read once in onViewCreated, so an override must be in place before the view is created.
     */
    protected open val stickyHeaderEnabled: Boolean = true

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bm_footbal_results, container, false)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Group, item id and order are all 0; the click listener below matches on that id 0.
        val leaguesMenuItem = toolbar.menu.add(0, 0, 0, getString(R.string.leagues))
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_drop_down)
        // Tinting is skipped when the drawable cannot be loaded; the item then gets a null icon.
        icon?.let {
            DrawableCompat.setTint(icon, ContextCompat.getColor(requireContext(), R.color.bm_colorAccent))
        }
        leaguesMenuItem.icon = icon
        leaguesMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        leaguesMenuItem.setOnMenuItemClickListener {
            when (it.itemId) {
                0 -> {
                    // Shown on childFragmentManager, so the dialog is tied to this fragment's
                    // lifecycle.
                    BMFootballLeaguesFragment.newInstance().show(childFragmentManager, BMFootballLeaguesFragment.TAG)
                    true
                }
                else -> false
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvResults).adapter = resultsAdapter
        if (stickyHeaderEnabled) {
            requireView().findViewById<RecyclerView>(R.id.rvResults).addItemDecoration(StickyHeaderDecorator(resultsAdapter))
        }

        leaguesViewModel.season
            .nonNullObserve(viewLifecycleOwner) { season ->
                requireView().findViewById<RecyclerView>(R.id.rvResults).visibility = View.INVISIBLE
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                // If no league lists this season, the header shows the season name alone.
                val league = leaguesViewModel.leagues.value?.firstOrNull {
                    (it.seasons?.data?.contains(element = season) == true)
                }
                // With league "Premier League" and season "2020/21" this gives "Premier League
                // 2020/21". With no league it gives " 2020/21", and trim removes the leading
                // space.
                requireView().findViewById<TextView>(R.id.tvLeague).text = String.format("%s %s", league?.name.orEmpty(), season.name).trim()

                leaguesViewModel.getRoundsBySeason(season.id)
            }

        leaguesViewModel.seasonRounds
            .nonNullObserve(viewLifecycleOwner) { rounds ->
                val items = mutableListOf<BMFootballResultItem>()
                // Rounds without fixtures are dropped, and the rest are sorted by start. Each
                // round is followed by its matches, as in [Round A, Match, Match, Round B, Match].
                rounds
                    .filter { it.fixtures?.data?.isNotEmpty() == true }
                    .sortedBy { it.start }
                    .forEach { round ->
                        items.add(BMFootballResultItem.Round(round))
                        round.fixtures?.data?.map {
                            // Marks matches played by the configured team
                            val isTeamMatch = (it.visitorTeam?.data?.id == sportMonksTeamId || it.localTeam?.data?.id == sportMonksTeamId)
                            // A local image mapped by team id wins over the API logo path; with
                            // neither, the logo is an empty string.
                            val homeLogo = sportMonksToSollezoImagesMap[it.localteam_id] ?: it.localTeam?.data?.logo_path ?: ""
                            val homeTeam = it.localTeam?.data?.name ?: ""
                            val homeScore = it.scores.localteam_score.toString()
                            val awayLogo = sportMonksToSollezoImagesMap[it.visitorteam_id] ?: it.visitorTeam?.data?.logo_path ?: ""
                            val awayTeam = it.visitorTeam?.data?.name ?: ""
                            val awayScore = it.scores.visitorteam_score.toString()
                            // The timestamp is in seconds, so it is multiplied by 1000 to get
                            // milliseconds. The result has two lines, such as "05 Mar 2021" then
                            // "15:00 Hrs", in the device locale and time zone.
                            val kickoff = SimpleDateFormat(
                                "dd MMM yyyy'\n'HH:mm 'Hrs'",
                                Locale.getDefault()
                            ).format(Date(it.time.starting_at.timestamp * 1000L))
                            val venue = it.venue?.data?.name ?: ""
                            val status = it.time.status

                            BMFootballResultMatch(isTeamMatch, homeLogo, homeTeam, homeScore, awayLogo, awayTeam, awayScore, kickoff, venue, status)
                        }?.let {
                            items.addAll(it.map {
                                BMFootballResultItem.Match(it)
                            })
                        }
                    }

                // Replaces the whole list on each emission of rounds.
                resultsAdapter.items = items

                // Only jump to the current round the first time results arrive
                if (resultsLoaded.not()) {
                    resultsLoaded = true
                    // Casts the list's layout manager to LinearLayoutManager so the adapter can
                    // scroll to the current round.
                    resultsAdapter.scrollToCurrentRound(requireView().findViewById<RecyclerView>(R.id.rvResults).layoutManager as LinearLayoutManager)
                }

                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvResults).visibility = View.VISIBLE
            }
    }

    companion object {

        /**
         * Builds the fragment with no arguments, as all its state comes from the shared view model
         * and Koin.
         */
        @JvmStatic
        fun newInstance(): BMFootballResultsFragment {
            return BMFootballResultsFragment()
        }
    }
}
