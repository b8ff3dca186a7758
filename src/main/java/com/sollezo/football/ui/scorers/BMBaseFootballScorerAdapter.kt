/*
 * Base adapter for the scorer list. It keeps its own copy of the items and maps each item's type
 * to a view type. Subclasses build the header and row holders. At bind time it casts the item at
 * each position to the type its holder expects. Assigning items replaces the whole list and
 * redraws everything through notifyDataSetChanged.
 */
package com.sollezo.football.ui.scorers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.football.models.BMFootballScorerItem

abstract class BMBaseFootballScorerAdapter : RecyclerView.Adapter<BMBaseFootballScorerHolder<*>>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ROW = 1
    }

    /**
     * Private copy filled by clear and addAll, so later changes to the list a caller passed in do
     * not reach the adapter.
     */
    private val _items: MutableList<BMFootballScorerItem> = mutableListOf()

    var items: List<BMFootballScorerItem>
        get() = _items
        set(value) {
            _items.clear()
            _items.addAll(value)
            notifyDataSetChanged()
        }

    /**
     * Final, so view types always agree with the holders that onCreateViewHolder builds from them.
     */
    final override fun getItemViewType(position: Int): Int =
        when (_items[position]) {
            is BMFootballScorerItem.Header -> VIEW_TYPE_HEADER
            is BMFootballScorerItem.Row -> VIEW_TYPE_ROW
        }

    abstract fun getHeaderHolder(parent: ViewGroup): BMBaseFootballScorerHolder<BMFootballScorerItem.Header>

    abstract fun getRowHolder(parent: ViewGroup): BMBaseFootballScorerHolder<BMFootballScorerItem.Row>

    /**
     * Any view type other than the two constants throws.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_HEADER -> getHeaderHolder(parent)
        VIEW_TYPE_ROW -> getRowHolder(parent)
        else -> throw IllegalStateException("View type not implemented")
    }

    final override fun getItemCount(): Int = _items.size

    /**
     * The casts are valid because the holder was chosen from the same item's type. For example, a
     * Header at position 0 gives view type 0, which gives a Header holder, and that item is then
     * cast to Header.
     */
    override fun onBindViewHolder(holder: BMBaseFootballScorerHolder<*>, position: Int) {
        when (holder) {
            is BMBaseFootballScorerHolder.Header -> holder.bind(_items[position] as BMFootballScorerItem.Header)
            is BMBaseFootballScorerHolder.Row -> holder.bind(_items[position] as BMFootballScorerItem.Row)
        }
    }
}
