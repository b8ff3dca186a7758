/*
 * Renders one match as a page of a pager, picking its match by the position given to newInstance.
 * Every page observes the same matches list from an activity-shared view model and redraws its
 * views on each new list. Each redraw sets score-card visibility from the match status, loads both
 * team logos, writes a status label, the league, season and round line, team names, scores and the
 * match date.
 */
package com.sollezo.football.ui.matches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.extensions.withArguments
import com.sollezo.football.R
import com.sollezo.football.sportmonks.sportMonksToSollezoImagesMap
import com.sollezo.football.sportmonks.models.SMFixtureTimeStatus
import com.sollezo.football.viewmodels.BMFootballMatchesPagerViewModel
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.item_bm_football_matches_preview.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BMFootballMatchPreviewFragment : Fragment() {

  /**
   * sharedViewModel gives every page in the same activity one view model, so all pages index into
   * the same list.
   */
  private val matchesViewModel: BMFootballMatchesPagerViewModel by sharedViewModel()

  /**
   * The value comes from newInstance. Each page reads matches[pagerPosition]; a page past the end
   * of a shorter list leaves its views as they are until the pager drops it.
   */
  private val pagerPosition: Int by argument(ARG_POSITION)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.item_bm_football_matches_preview, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Tied to the view lifecycle, so updates stop when the view is destroyed and resume with the
    // latest list when a new view is created.
    matchesViewModel.matches.nonNullObserve(viewLifecycleOwner) { matches ->
      super.onViewCreated(view, savedInstanceState)
      if (pagerPosition >= matches.size) return@nonNullObserve

      // For a match that has not started, INVISIBLE hides the scores but keeps their space, so the
      // layout does not shift once the match begins.
      val visibility = when (matches[pagerPosition].time.status) {
        SMFixtureTimeStatus.NS -> View.INVISIBLE
        else -> View.VISIBLE
      }
      homeScoreCard.visibility = visibility
      awayScoreCard.visibility = visibility

      // A logo from sportMonksToSollezoImagesMap keyed by team id wins; the API logo_path is used
      // only when the map has no entry for that id.
      ivHome?.apply {
        Glide.with(this)
          .load(
            sportMonksToSollezoImagesMap[matches[pagerPosition].localteam_id]
              ?: matches[pagerPosition].localTeam?.data?.logo_path,
          )
          .into(this)
      }

      ivAway?.apply {
        Glide.with(this)
          .load(
            sportMonksToSollezoImagesMap[matches[pagerPosition].visitorteam_id]
              ?: matches[pagerPosition].visitorTeam?.data?.logo_path,
          )
          .into(this)
      }

      tvLive?.text = when (matches[pagerPosition].time.status) {
        // starting_at.timestamp is in seconds and Date wants milliseconds, so 1_600_000_000
        // becomes 1_600_000_000_000 ms; the time uses the device's default locale and time zone.
        SMFixtureTimeStatus.NS -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(matches[pagerPosition].time.starting_at.timestamp * 1000L))
        SMFixtureTimeStatus.LIVE -> view.context.getString(R.string.match_live)
        SMFixtureTimeStatus.HT -> "Medio tiempo"
        SMFixtureTimeStatus.ET -> "Tiempos extra"
        SMFixtureTimeStatus.PEN_LIVE -> "Penales"
        SMFixtureTimeStatus.AET, SMFixtureTimeStatus.FT -> "Finalizado"
        SMFixtureTimeStatus.POSTP -> "Pospuesto"
        SMFixtureTimeStatus.CANCL -> "Cancelado"
        else -> matches[pagerPosition].time.status?.name ?: ""
      }
      // For league "Club Friendlies", season "2020/2021" and round "5" this gives "Amistoso -
      // 2020/2021\nJornada 5"; with no round data the second line is left off.
      tvRound?.text = String.format(
        "%s - %s%s",
        matches[pagerPosition].league?.data?.name?.let { if (it == "Club Friendlies") "Amistoso" else it },
        matches[pagerPosition].season?.data?.name,
        matches[pagerPosition].round?.data?.let { "\nJornada ${it.name}" } ?: "",
      )

      tvHome?.text = matches[pagerPosition].localTeam?.data?.name
      tvHomeScore?.text = matches[pagerPosition].scores.localteam_score.toString()

      tvAway?.text = matches[pagerPosition].visitorTeam?.data?.name
      tvAwayScore?.text = matches[pagerPosition].scores.visitorteam_score.toString()

      // Same seconds-to-milliseconds conversion as the start time above, shown as day-month-year.
      tvDateTime?.text = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
        Date(matches[pagerPosition].time.starting_at.timestamp * 1000L),
      )
    }
  }

  companion object {
    private const val ARG_POSITION = "POSITION"

    @JvmStatic
    fun newInstance(position: Int) = BMFootballMatchPreviewFragment().withArguments(ARG_POSITION to position)
  }
}
