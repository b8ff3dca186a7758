package com.sollezo.football.ui.standings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sollezo.football.models.BMFootballStandingItem
import com.sollezo.football.ui.base.BMFootballBaseHolder
import com.bumptech.glide.Glide

/**
 * Sealed [BMFootballBaseHolder] class used as the base of every standing
 * holder.
 *
 * @see RecyclerView.ViewHolder
 * @see BMFootballBaseHolder
 */
sealed class BMBaseFootballStandingHolder<T : BMFootballStandingItem>(v: View) :
    BMFootballBaseHolder<T>(v) {

    /**
     * A [BMFootballBaseHolder] used to show sections (i.e. Group A, Leg 1).
     */
    abstract class GroupHolder(v: View) :
        BMBaseFootballStandingHolder<BMFootballStandingItem.Group>(v) {

        /**
         * The [TextView] to show the section name.
         */
        abstract val groupTextView: TextView

        /**
         * Shows only the group name; Group has no other field on screen.
         */
        override fun bind(item: BMFootballStandingItem.Group) {
            groupTextView.text = item.group.name
        }
    }

    /**
     * A [BMFootballBaseHolder] used to show rows and its attributes (i.e. team,
     * a, b, p).
     */
    abstract class RowHolder(v: View) :
        BMBaseFootballStandingHolder<BMFootballStandingItem.Row>(v) {

        /**
         * The [TextView] to show the team name.
         */
        abstract val teamTextView: TextView

        /**
         * The [ImageView] to show the team image.
         */
        abstract val teamImageView: ImageView

        /**
         * The first attribute [TextView].
         */
        abstract val attribute1TextView: TextView

        /**
         * The second attribute [TextView].
         */
        abstract val attribute2TextView: TextView

        /**
         * The third attribute [TextView].
         */
        abstract val attribute3TextView: TextView

        /**
         * The fourth attribute [TextView].
         */
        abstract val attribute4TextView: TextView

        /**
         * The fifth attribute [TextView].
         */
        abstract val attribute5TextView: TextView

        /**
         * The attribute order is fixed: 1 games played, 2 points, 3 won, 4 drawn, 5 lost. Points
         * come second, not after the results.
         */
        override fun bind(item: BMFootballStandingItem.Row) {
            // Glide cancels any earlier load into the same ImageView, so a recycled holder does
            // not end up with the previous team's image.
            Glide.with(itemView).load(item.row.teamImage).into(teamImageView)
            teamTextView.text = item.row.teamName
            attribute1TextView.text = item.row.gp
            attribute2TextView.text = item.row.pts
            attribute3TextView.text = item.row.w
            attribute4TextView.text = item.row.d
            attribute5TextView.text = item.row.l
        }
    }
}
