/*
 * Shows the top scorers. It inflates a layout containing a RecyclerView, attaches the adapter, and
 * observes scorers from a view model that Koin shares with the host activity. Each update is
 * sorted by goals, highest first. Missing player or team data becomes empty strings, and every
 * entry becomes a row item handed to the adapter, which replaces its whole list. No header items
 * are built here.
 */
package com.sollezo.football.ui.scorers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.football.R
import com.sollezo.football.models.BMFootballScorerItem
import com.sollezo.football.models.BMFootballScorerRow
import com.sollezo.football.viewmodels.BMFootballScorersViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class BMFootballScorersFragment : Fragment() {

    companion object {

        @JvmStatic
        fun newInstance(): BMFootballScorersFragment = BMFootballScorersFragment()
    }

    /**
     * Open so a subclass can supply a different adapter. Lazy, so it is created on first use in
     * onViewCreated and then kept for the fragment's lifetime.
     */
    protected open val scorersAdapter: BMBaseFootballScorerAdapter by lazy { BMFootballScorerAdapter() }
    private val scorersViewModel: BMFootballScorersViewModel by sharedViewModel()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_bm_football_scorers, container, false)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvScorers).apply {
            adapter = scorersAdapter
        }
        // Example: scorers with 12, 7 and 9 goals become rows in the order 12, 9, 7. The sort is
        // stable, so tied goal counts keep their source order.
        scorersViewModel.scorers.nonNullObserve(viewLifecycleOwner) { topScorers ->
            scorersAdapter.items = topScorers.goalscorers.data.sortedByDescending { it.goals }.map { scorer ->
                BMFootballScorerItem.Row(
                    row = BMFootballScorerRow(
                        playerImage = scorer.player?.data?.image_path.orEmpty(),
                        playerName = scorer.player?.data?.fullname.orEmpty(),
                        playerTeam = scorer.team?.data?.name.orEmpty(),
                        goals = scorer.goals.toString()
                    )
                )
            }
        }
    }
}
