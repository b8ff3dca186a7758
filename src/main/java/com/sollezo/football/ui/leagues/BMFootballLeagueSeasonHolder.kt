/*
 * ViewHolders for a list that mixes league rows and season rows. The private constructor lets only
 * the nested abstract classes extend it, so every holder is a league holder or a season holder.
 * Subclasses supply the views, and the shared bind methods fill them.
 */
package com.sollezo.football.ui.leagues

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sollezo.football.R
import com.bumptech.glide.Glide

abstract class BMFootballLeagueSeasonHolder private constructor(v: View): RecyclerView.ViewHolder(v) {

    abstract class BaseLeagueHolder(v: View): BMFootballLeagueSeasonHolder(v){

        abstract val leagueTextView: TextView

        abstract val leagueImage: ImageView?

        fun bind(league: LeagueAdapterItem.League){
            leagueTextView.text = league.name
            val ivLeagueImage = leagueImage

            // The image view is optional: it is shown and loaded only if it exists and the league
            // has a non-empty image, and otherwise it is set to GONE.
            val show = ivLeagueImage != null && !league.image.isNullOrEmpty()

            leagueImage?.visibility = if(show) View.VISIBLE else View.GONE

            // The !! cannot fail here, because show already checked the same local copy for null.
            if(show) {
                Glide.with(itemView)
                    .load(league.image)
                    .into(ivLeagueImage!!)
            }
        }
    }

    abstract class BaseSeasonHolder(v: View): BMFootballLeagueSeasonHolder(v){

        abstract val seasonTextView: TextView

        abstract val selectedImageView: ImageView

        fun bind(season: LeagueAdapterItem.Season){
            // The season name is inserted into the season_holder string resource.
            seasonTextView.text = itemView.context.getString(R.string.season_holder, season.smData.name)
            // The check image appears only on the season whose selected flag is true.
            selectedImageView.visibility = if(season.selected) View.VISIBLE else View.GONE
        }
    }
}
