/*
 * Binds the football results list in a RecyclerView, which has round headers and match rows. Each
 * is an abstract holder whose subclasses supply the actual views. The round holder formats the
 * round name through the round_holder string resource. The match holder loads both team logos with
 * Glide and copies names, scores, date and venue unchanged. Scores are hidden while the fixture
 * status is NS.
 */
package com.sollezo.football.ui.results

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.football.R
import com.sollezo.football.models.BMFootballResultMatch
import com.sollezo.football.sportmonks.models.SMFixtureTimeStatus
import com.sollezo.football.sportmonks.models.SMRound
import com.bumptech.glide.Glide

/**
 * Sealed, so a when over holders can cover the two nested bases without an else. Concrete holders
 * extend one base and provide its abstract views.
 */
sealed class BMFootballResultsHolder(v: View) : RecyclerView.ViewHolder(v) {

    abstract class BMBaseRoundHolder(v: View) : BMFootballResultsHolder(v) {

        abstract val roundTextView: TextView

        /**
         * Open so a subclass can set extra views and still call super for the round text.
         */
        open fun bind(round: SMRound) {
            roundTextView.text = itemView.context.getString(R.string.round_holder, round.name)
        }
    }

    abstract class BMBaseMatchHolder(v: View) : BMFootballResultsHolder(v) {

        abstract val homeImageView: ImageView
        abstract val homeTextView: TextView
        abstract val homeScoreTextView: TextView

        abstract val awayImageView: ImageView
        abstract val awayTextView: TextView
        abstract val awayScoreTextView: TextView

        abstract val dateTextView: TextView
        abstract val venueTextView: TextView

        open fun bind(match: BMFootballResultMatch) {
            Glide.with(itemView).load(match.homeTeamLogo).into(homeImageView)
            homeTextView.text = match.homeTeamName
            homeScoreTextView.text = match.homeScore

            Glide.with(itemView).load(match.awayTeamLogo).into(awayImageView)
            awayTextView.text = match.awayTeamName
            awayScoreTextView.text = match.awayScore

            dateTextView.text = match.date
            venueTextView.text = match.venue
            // INVISIBLE, not GONE, keeps the score views' space, so a not-started match lays out
            // like a played one. Any status other than NS shows both scores.
            val scoreVisibility = when (match.status) {
                SMFixtureTimeStatus.NS -> View.INVISIBLE
                else -> View.VISIBLE
            }
            homeScoreTextView.visibility = scoreVisibility
            awayScoreTextView.visibility = scoreVisibility
        }
    }
}
