package com.sollezo.football

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The texts of the views with these ids, joined by spaces. */
fun View.text(vararg ids: Int) = ids.joinToString(" ") { findViewById<TextView>(it).text }

/** Each item of the list, bound by its adapter into a holder of its own. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.rows(): List<View> = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { adapter ->
    (0 until adapter.itemCount).map { adapter.createViewHolder(this, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
}
