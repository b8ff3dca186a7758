/*
 * Lists fixtures in a RecyclerView from its own backing list. Assigning items copies the given
 * fixtures into that list and redraws every row. Holder creation goes through an overridable
 * factory, whose default inflates the preview row and looks up its views once. Binding is left
 * entirely to the holder's bind method.
 */
package com.sollezo.football.ui.matches

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.football.R
import com.sollezo.football.sportmonks.models.SMFixture

open class BMFootballMatchesPreviewAdapter :
    RecyclerView.Adapter<BMFootballMatchesPreviewHolder>() {

    /**
     * The setter copies elements, so later changes to the passed list are not seen. The getter
     * returns the backing list itself.
     */
    var items: List<SMFixture>
        get() = _items
        set(value) {
            _items.clear()
            _items.addAll(value)
            notifyDataSetChanged()
        }
    private val _items = mutableListOf<SMFixture>()

    /**
     * Override to supply another layout or holder. The row is inflated unattached, as RecyclerView
     * attaches it itself.
     */
    protected open fun getMatchesPreviewHolder(parent: ViewGroup): BMFootballMatchesPreviewHolder {
        return MatchesPreviewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bm_football_matches_preview, parent, false)
        )
    }

    /**
     * viewType is ignored because every row uses the same holder.
     */
    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BMFootballMatchesPreviewHolder {
        return getMatchesPreviewHolder(parent)
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(holder: BMFootballMatchesPreviewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Looks up each view by id once at construction, so bind does no searching. It fills every
     * view the base holder declares.
     */
    private class MatchesPreviewHolder(v: View) :
        BMFootballMatchesPreviewHolder(v) {
        override val tvLive: TextView = v.findViewById(R.id.tvLive)
        override val tvRound: TextView = v.findViewById(R.id.tvRound)
        override val ivHome: ImageView = v.findViewById(R.id.ivHome)
        override val tvHome: TextView = v.findViewById(R.id.tvHome)
        override val tvHomeScore: TextView = v.findViewById(R.id.tvHomeScore)
        override val ivAway: ImageView = v.findViewById(R.id.ivAway)
        override val tvAway: TextView = v.findViewById(R.id.tvAway)
        override val tvAwayScore: TextView = v.findViewById(R.id.tvAwayScore)
        override val tvDateTime: TextView = v.findViewById(R.id.tvDateTime)
    }

}
