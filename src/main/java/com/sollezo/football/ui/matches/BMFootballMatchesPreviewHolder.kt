/*
 * Fills one fixture row from an SMFixture. The views are nullable abstract properties, so a
 * subclass layout may leave any out, and bind skips the null ones. The status line maps each known
 * status to a label. Logos load through Glide, and the date comes from the kickoff timestamp. The
 * round line is added only when the fixture has round data.
 */
package com.sollezo.football.ui.matches

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.football.R
import com.sollezo.football.sportmonks.models.SMFixture
import com.sollezo.football.sportmonks.models.SMFixtureTimeStatus
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
abstract class BMFootballMatchesPreviewHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * A subclass returns null for any view its layout lacks.
     */
    abstract val tvLive: TextView?
    abstract val tvRound: TextView?
    abstract val ivHome: ImageView?
    abstract val tvHome: TextView?
    abstract val tvHomeScore: TextView?
    abstract val ivAway: ImageView?
    abstract val tvAway: TextView?
    abstract val tvAwayScore: TextView?
    abstract val tvDateTime: TextView?

    @SuppressLint("SetTextI18n")
    open fun bind(match: SMFixture) {
        ivHome?.let {
            // Glide.with(view) ties the request to the view's lifecycle.
            Glide.with(it).load(match.localTeam?.data?.logo_path).into(it)
        }
        ivAway?.let {
            Glide.with(it).load(match.visitorTeam?.data?.logo_path).into(it)
        }
        tvLive?.text = when (match.time.status) {
            SMFixtureTimeStatus.NS -> {
                // Before kickoff the status line shows the start time. The timestamp is in
                // seconds, so it is multiplied by 1000 to get milliseconds, for example 1000
                // becomes 1000000. The time is formatted in the device's default locale and time
                // zone.
                SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(
                    Date(match.time.starting_at.timestamp * 1000)
                )
            }
            SMFixtureTimeStatus.LIVE -> {
                itemView.context.getString(R.string.match_live)
            }
            SMFixtureTimeStatus.HT -> { "Medio tiempo" }
            SMFixtureTimeStatus.ET -> { "Tiempos extra" }
            SMFixtureTimeStatus.PEN_LIVE -> { "Penales" }
            SMFixtureTimeStatus.FT, SMFixtureTimeStatus.AET -> { "Finalizado" }
            else -> {
                // Other statuses show the enum constant's name. A null status matches no branch
                // and lands here, giving an empty string.
                match.time.status?.name ?: ""
            }
        }
        // For league "Liga", season "S1" and round "5" this gives "Liga - S1" then a new line with
        // "Jornada 5". Without round data only the first part shows.
        tvRound?.text = "${match.league?.data?.name} - ${match.season?.data?.name}${ match.round?.data?.let { "\nJornada ${it.name}" } ?: "" }"
        tvHome?.text = match.localTeam?.data?.name
        tvHomeScore?.text = match.scores.localteam_score.toString()
        tvAway?.text = match.visitorTeam?.data?.name
        tvAwayScore?.text = match.scores.visitorteam_score.toString()
        // Always shows the kickoff date, whatever the status.
        tvDateTime?.text = SimpleDateFormat(
            "dd-MM-yyyy",
            Locale.getDefault()
        ).format(
            Date(match.time.starting_at.timestamp * 1000)
        )
    }

}
