/*
 * Full-screen dialog that lists each league followed by up to three of its seasons. Choosing a
 * season passes it to the view model shared with the activity and closes the dialog. The list is
 * rebuilt each time the leagues LiveData emits, and each season is marked by comparing ids with
 * the view model's season at that moment. A change to the season alone does not rebuild the list.
 */
package com.sollezo.football.ui.leagues

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.football.R
import com.sollezo.football.viewmodels.BMFootballLeaguesViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BMFootballLeaguesFragment: DialogFragment() {

    companion object {
        val TAG = BMFootballLeaguesFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = BMFootballLeaguesFragment()
    }

    // Scoped to the host activity so the selected season is shared with it
    private val leaguesViewModel: BMFootballLeaguesViewModel by sharedViewModel()

    /**
     * lazy builds the adapter once, on first use in onViewCreated. Its callback's argument goes to
     * setSelectedSeason, and then the dialog dismisses itself.
     */
    private val leaguesAdapter by lazy {
        LeagueSeasonAdapter{
            leaguesViewModel.setSelectedSeason(it)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bm_football_leagues, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Stretches the dialog window to fill the screen in both dimensions.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.rvLeagues).apply {
            adapter = leaguesAdapter
        }


        leaguesViewModel.leagues.nonNullObserve(this){ leagues ->
            leaguesAdapter.items = (ArrayList<LeagueAdapterItem>().apply {
               leagues.forEach {
                   // The league is added with only its name, so its image stays null and the
                   // holder hides the image view. With seasons [A,B,C,D,E], the rows after it are
                   // E, D, C.
                   add(LeagueAdapterItem.League(it.name))

                   // The three most recent seasons, newest first
                   val seasons = it.seasons?.data?.takeLast(3)?.reversed()?.map { season ->
                       val selectedSeason = leaguesViewModel.season.value
                       // A row is marked only if a season is already selected and the ids match.
                       // With no selection, no row is marked.
                       LeagueAdapterItem.Season(season, selectedSeason != null && selectedSeason.id == season.id)
                   }

                   // seasons is null when the league has no season data, and then only the league
                   // row is added.
                   if(seasons != null)
                        addAll(seasons)
               }
            })

        }
    }
}
