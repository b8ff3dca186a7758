/*
 * Shows a flat list of rounds and matches in a RecyclerView, where every Round item also acts as a
 * sticky section header. Assigning items replaces the backing list and redraws everything.
 * getItemViewType turns each item kind into a view type, which onCreateViewHolder uses to choose a
 * holder, and onBindViewHolder casts the item back to that kind. The sticky-header methods walk
 * back from a position to the nearest Round before it. Subclasses can change the layouts through
 * getRoundHolder and getMatchHolder, but the view-type dispatch is final.
 */
package com.sollezo.football.ui.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sollezo.core.ui.decorators.StickyHeaderInterface
import com.sollezo.football.R
import com.sollezo.football.models.BMFootballResultItem
import com.sollezo.football.models.BMFootballResultMatch
import com.google.android.material.card.MaterialCardView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class BMFootballResultsAdapter : RecyclerView.Adapter<BMFootballResultsHolder>(),
    StickyHeaderInterface {

    /**
     * Callers only ever get this list back as a read-only List, and the setter copies elements
     * into it, so later changes to the caller's list don't reach the adapter.
     */
    private val _items: MutableList<BMFootballResultItem> = mutableListOf()
    var items: List<BMFootballResultItem>
        get() = _items
        set(items) {
            _items.clear()
            _items.addAll(items)
            // There is no diffing, so every visible row is rebound after each assignment.
            notifyDataSetChanged()
        }

    companion object {
        const val VIEW_TYPE_ROUND = 0
        const val VIEW_TYPE_MATCH = 1
    }

    /**
     * Picks the first Round whose end date is after the current moment, or falls back to the last
     * Round when every round has ended.
     */
    fun scrollToCurrentRound(layoutManager: LinearLayoutManager) {
        val currentRoundPosition = items
            .indexOfFirst {
                if (it is BMFootballResultItem.Round) {
                    // The date parses to midnight at the start of that day in the default time
                    // zone, so a round ending today already counts as finished. Text that doesn't
                    // match yyyy-MM-dd makes parse throw a ParseException out of this method.
                    val end = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it.round.end)
                    end.after(Date())
                } else {
                    false
                }
            }
        val roundPosition =
            if (currentRoundPosition == -1) {
                val last = items.findLast { it is BMFootballResultItem.Round }
                items.indexOfLast { it == last }
            } else {
                currentRoundPosition
            }
        layoutManager.scrollToPosition(roundPosition)
    }

    open fun getRoundHolder(parent: ViewGroup): BMFootballResultsHolder.BMBaseRoundHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_bm_football_results_round, parent, false)
        return ResultsRoundHolder(view)
    }

    open fun getMatchHolder(parent: ViewGroup): BMFootballResultsHolder.BMBaseMatchHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_bm_football_results_match, parent, false)
        return ResultsMatchHolder(view)
    }

    /**
     * Only the two constants are handled, and any other view type throws an IllegalStateException.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BMFootballResultsHolder =
        when (viewType) {
            VIEW_TYPE_ROUND -> {
                getRoundHolder(parent)
            }
            VIEW_TYPE_MATCH -> {
                getMatchHolder(parent)
            }
            else -> error("View type not implemented")
        }

    final override fun onBindViewHolder(holder: BMFootballResultsHolder, position: Int) {
        when (holder) {
            is BMFootballResultsHolder.BMBaseRoundHolder -> {
                // The cast is sound because getItemViewType gave this holder's type from the same
                // item kind.
                val roundItem = items[position] as BMFootballResultItem.Round
                holder.bind(roundItem.round)
            }
            is BMFootballResultsHolder.BMBaseMatchHolder -> {
                val matchItem = items[position] as BMFootballResultItem.Match
                holder.bind(matchItem.match)
            }
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when has no else branch, so Round and Match must cover every BMFootballResultItem
     * subtype.
     */
    final override fun getItemViewType(position: Int) =
        when (items[position]) {
            is BMFootballResultItem.Round -> VIEW_TYPE_ROUND
            is BMFootballResultItem.Match -> VIEW_TYPE_MATCH
        }

    /**
     * Scans backwards over positions 0 to itemPosition. For example, with [Round, Match, Match,
     * Round] and itemPosition 2, previous() visits indices 2, 1 and then 0, the Round, so
     * nextIndex() returns 0. A Round passed in returns its own position, and -1 means no Round
     * comes before it.
     */
    final override fun getHeaderPositionForItem(itemPosition: Int): Int {
        val list = items.subList(0, itemPosition + 1)
        list.listIterator(list.size).apply {
            while (hasPrevious()) {
                val item = previous()
                if (item is BMFootballResultItem.Round) {
                    return nextIndex()
                }
            }
        }
        return -1
    }

    override fun getHeaderLayout(headerPosition: Int) =
        R.layout.item_bm_football_results_round

    /**
     * headerPosition must point at a Round, as getHeaderPositionForItem returns, or the cast
     * fails.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val round = header.context.getString(
            R.string.round_holder,
            (items[headerPosition] as BMFootballResultItem.Round).round.name
        )
        header.findViewById<TextView>(R.id.tvRound)
            .text = round
    }

    final override fun isHeader(itemPosition: Int) =
        items[itemPosition] is BMFootballResultItem.Round

    /**
     * Only supplies the text view, and the binding itself comes from BMBaseRoundHolder.
     */
    class ResultsRoundHolder(v: View) : BMFootballResultsHolder.BMBaseRoundHolder(v) {
        override val roundTextView: TextView = itemView.findViewById(R.id.tvRound)
    }

    class ResultsMatchHolder(v: View) : BMFootballResultsHolder.BMBaseMatchHolder(v) {
        override val homeImageView: ImageView = itemView.findViewById(R.id.ivHomeTeam)
        override val homeTextView: TextView = itemView.findViewById(R.id.tvHomeTeam)
        override val homeScoreTextView: TextView = itemView.findViewById(R.id.tvHomeScore)
        override val awayImageView: ImageView = itemView.findViewById(R.id.ivAwayTeam)
        override val awayTextView: TextView = itemView.findViewById(R.id.tvAwayTeam)
        override val awayScoreTextView: TextView = itemView.findViewById(R.id.tvAwayScore)
        override val dateTextView: TextView = itemView.findViewById(R.id.tvDateTime)
        override val venueTextView: TextView = itemView.findViewById(R.id.tvVenue)

        /**
         * The base bind fills the shared fields first, and then the card stroke is set from the
         * theme.
         */
        override fun bind(match: BMFootballResultMatch) {
            super.bind(match)
            val a = itemView.context.theme.obtainStyledAttributes(
                com.sollezo.core.R.styleable.SollezoCoreStyleAttributes
            )
            var colorToApply = ContextCompat.getColor(
                itemView.context,
                com.sollezo.core.R.color.bm_colorPrimary
            )
            // The theme's bm_primary_color replaces the fallback from bm_colorPrimary, and any
            // failure keeps the fallback.
            try {
                colorToApply = a.getColor(
                    com.sollezo.core.R.styleable.SollezoCoreStyleAttributes_bm_primary_color,
                    colorToApply
                )
            } catch (e: Exception) {
                // keeps the default primary color
            }
            // Both branches set a stroke, so a recycled card that showed a team match doesn't keep
            // its highlight for another match.
            itemView.findViewById<MaterialCardView>(R.id.matchCard)
                .setStrokeColor(
                    if (match.isTeamMatch) colorToApply else {
                        ContextCompat.getColor(
                            itemView.context,
                            android.R.color.transparent
                        )
                    }
                )
        }
    }
}
