/*
 * Inflates the standing group and row layouts and binds their views by id on top of the base
 * adapter, which picks a group or row holder by view type. Rows also hide their divider before the
 * next group and at the end of the list. The sticky-header callbacks read the same items list: the
 * header for a position is the nearest group at or before it, and it is bound with that group's
 * name.
 */
package com.sollezo.football.ui.standings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sollezo.core.ui.decorators.StickyHeaderInterface
import com.sollezo.football.R
import com.sollezo.football.models.BMFootballStandingItem

/**
 * A [BMBaseFootballStandingAdapter] used to manage groups and rows
 * with sticky group headers.
 *
 * @see BMBaseFootballStandingAdapter
 * @see StickyHeaderInterface
 */
class BMFootballStandingAdapter : BMBaseFootballStandingAdapter(), StickyHeaderInterface {

    inner class GroupHolder(v: View) : BMBaseFootballStandingHolder.GroupHolder(v) {
        override val groupTextView: TextView = itemView.findViewById(R.id.tvGroupName)
    }

    /**
     * Declared inner so bind can read the enclosing adapter's items list.
     */
    inner class RowHolder(v: View) : BMBaseFootballStandingHolder.RowHolder(v) {
        override val teamTextView: TextView = itemView.findViewById(R.id.tvTeam)
        override val teamImageView: ImageView = itemView.findViewById(R.id.ivTeam)
        override val attribute1TextView: TextView = itemView.findViewById(R.id.tvGamesPlayed)
        override val attribute2TextView: TextView = itemView.findViewById(R.id.tvPoints)
        override val attribute3TextView: TextView = itemView.findViewById(R.id.tvWon)
        override val attribute4TextView: TextView = itemView.findViewById(R.id.tvDraw)
        override val attribute5TextView: TextView = itemView.findViewById(R.id.tvLost)

        override fun bind(item: BMFootballStandingItem.Row) {
            super.bind(item)
            // The row's position is found by searching items for an equal element, not from the
            // holder's adapter position.
            val i = items.indexOf(item)
            val divider = itemView.findViewById<View>(R.id.divider)
            // The divider is hidden on the last row and on the last row of each group
            divider.visibility = if (i == items.lastIndex || items[i + 1] is BMFootballStandingItem.Group) View.GONE else View.VISIBLE
        }
    }

    override fun getGroupHolder(parent: ViewGroup): BMBaseFootballStandingHolder.GroupHolder = GroupHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bm_football_standing_group, parent, false)
    )

    override fun getRowHolder(parent: ViewGroup): BMBaseFootballStandingHolder.RowHolder = RowHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bm_football_standing_row, parent, false)
    )

    override fun isHeader(itemPosition: Int): Boolean {
        return items[itemPosition] is BMFootballStandingItem.Group
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Searches only up to and including itemPosition. For example, with [Group, Row, Row,
        // Group, Row], position 2 gives 0 and position 4 gives 3. If no group precedes the item,
        // the result is -1.
        return items.subList(0, itemPosition + 1).indexOfLast { it is BMFootballStandingItem.Group }
    }

    /**
     * Every header reuses the group row layout, so headerPosition is not consulted.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_bm_football_standing_group
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // The cast holds when headerPosition comes from getHeaderPositionForItem, which only
        // returns group indices.
        header.findViewById<TextView>(R.id.tvGroupName).text = (items[headerPosition] as BMFootballStandingItem.Group).group.name
    }
}
