/*
 * Concrete scorer adapter that inflates item_bm_scorer_header and item_bm_scorer_row for the two
 * view types and wraps them in holders. GroupHolder declares no views of its own. RowHolder looks
 * up its four views once, when the holder is built, so each bind only sets text and images.
 */
package com.sollezo.football.ui.scorers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sollezo.football.R
import com.sollezo.football.models.BMFootballScorerItem

class BMFootballScorerAdapter : BMBaseFootballScorerAdapter() {

    inner class GroupHolder(v: View) : BMBaseFootballScorerHolder.Header(v)

    inner class RowHolder(v: View) : BMBaseFootballScorerHolder.Row(v) {

        /**
         * Each lookup's result is stored in a non-null property, so a missing id in the row layout
         * fails as soon as the holder is created.
         */
        override val playerImageView: ImageView = itemView.findViewById(R.id.ivPlayer)
        override val playerTextView: TextView = itemView.findViewById(R.id.tvPlayer)
        override val playerTeamTextView: TextView = itemView.findViewById(R.id.tvPlayerTeam)
        override val goalsTextView: TextView = itemView.findViewById(R.id.tvGoals)
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself. Passing parent still
     * gives the inflated view the parent's layout params.
     */
    override fun getHeaderHolder(parent: ViewGroup): BMBaseFootballScorerHolder<BMFootballScorerItem.Header> =
        GroupHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bm_scorer_header, parent, false)
        )

    override fun getRowHolder(parent: ViewGroup): BMBaseFootballScorerHolder<BMFootballScorerItem.Row> =
        RowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bm_scorer_row, parent, false)
        )
}
