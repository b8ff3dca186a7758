/*
 * Holder bases for the scorer list, typed by the item they bind. Header adds nothing beyond the
 * generic base. Row declares four views a subclass must supply and fills them from the item's row,
 * loading the player image with Glide and copying name, team and goal text. Being sealed lets the
 * adapter match on Header and Row.
 */
package com.sollezo.football.ui.scorers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sollezo.football.models.BMFootballScorerItem
import com.sollezo.football.ui.base.BMFootballBaseHolder
import com.bumptech.glide.Glide

sealed class BMBaseFootballScorerHolder<T : BMFootballScorerItem>(v: View) :
    BMFootballBaseHolder<T>(v) {

    abstract class Header(v: View) : BMBaseFootballScorerHolder<BMFootballScorerItem.Header>(v)

    abstract class Row(v: View) : BMBaseFootballScorerHolder<BMFootballScorerItem.Row>(v) {

        abstract val playerImageView: ImageView
        abstract val playerTextView: TextView
        abstract val playerTeamTextView: TextView
        abstract val goalsTextView: TextView

        override fun bind(item: BMFootballScorerItem.Row) {
            Glide.with(itemView).load(item.row.playerImage).into(playerImageView)
            playerTextView.text = item.row.playerName
            playerTeamTextView.text = item.row.playerTeam
            goalsTextView.text = item.row.goals
        }
    }
}
