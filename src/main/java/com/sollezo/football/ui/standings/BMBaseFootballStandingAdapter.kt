package com.sollezo.football.ui.standings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.football.models.BMFootballStandingItem

/**
 * The base abstract [RecyclerView.Adapter] used manage groups and rows.
 *
 * @see RecyclerView.Adapter
 * @see BMFootballStandingItem
 */
abstract class BMBaseFootballStandingAdapter() : RecyclerView.Adapter<BMBaseFootballStandingHolder<*>>() {

    /**
     * Private backing list that the setter refills. The getter hands out this same list typed as a
     * read-only List, so callers see later replacements.
     */
    private val _items: MutableList<BMFootballStandingItem> = mutableListOf()

    /**
     * Gets and sets the List of available [BMFootballStandingItem.Group] or
     * [BMFootballStandingItem.Row] to be shown in the recyclerView.
     */
    var items: List<BMFootballStandingItem>
        get() = _items
        set(v) {
            // Replaces the whole content and redraws every row, so nothing is animated per item.
            _items.clear()
            _items.addAll(v)
            notifyDataSetChanged()
        }

    /**
     * To be implemented by subclasses, this method should return a
     * [BMBaseFootballStandingHolder.GroupHolder]. The holder is used when the
     * item received is a [BMFootballStandingItem.Group].
     */
    abstract fun getGroupHolder(parent: ViewGroup): BMBaseFootballStandingHolder<BMFootballStandingItem.Group>

    /**
     * To be implemented by subclasses, this method should return a
     * [BMBaseFootballStandingHolder.RowHolder]. The holder is used when the
     * item received is a [BMFootballStandingItem.Row].
     */
    abstract fun getRowHolder(parent: ViewGroup): BMBaseFootballStandingHolder<BMFootballStandingItem.Row>

    /**
     * This when has no else, so adding a new item type fails to compile here until it gets its own
     * view type.
     */
    final override fun getItemViewType(position: Int): Int = when (_items[position]) {
        is BMFootballStandingItem.Group -> VIEW_TYPE_GROUP
        is BMFootballStandingItem.Row -> VIEW_TYPE_ROW
    }

    /**
     * viewType only comes from getItemViewType. Any other value throws IllegalStateException.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BMBaseFootballStandingHolder<*> = when (viewType) {
        VIEW_TYPE_GROUP -> getGroupHolder(parent)
        VIEW_TYPE_ROW -> getRowHolder(parent)
        else -> error("View type not implemented")
    }

    final override fun getItemCount(): Int = _items.size

    /**
     * The holder and the item for one position both come from getItemViewType, so these casts
     * hold. Any other holder is left unbound.
     */
    final override fun onBindViewHolder(holder: BMBaseFootballStandingHolder<*>, position: Int) {
        if (holder is BMBaseFootballStandingHolder.GroupHolder) {
            holder.bind(_items[position] as BMFootballStandingItem.Group)
        } else if (holder is BMBaseFootballStandingHolder.RowHolder) {
            holder.bind(_items[position] as BMFootballStandingItem.Row)
        }
    }

    companion object {
        /**
         * These only need to be distinct. RecyclerView uses them to pick and pool holders.
         */
        const val VIEW_TYPE_GROUP: Int = 0
        const val VIEW_TYPE_ROW: Int = 1
    }
}
