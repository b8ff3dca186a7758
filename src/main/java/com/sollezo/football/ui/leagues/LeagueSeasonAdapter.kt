/*
 * Shows a flat list that mixes league headers and season rows, and reports a tapped season to the
 * owner through the onSeasonClick callback. The owner replaces the whole list through items, which
 * redraws every row. Each position's item picks view type 0 or 1, that type picks which layout and
 * holder are created, and binding then casts the item to the kind the holder expects.
 */
package com.sollezo.football.ui.leagues

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sollezo.football.R
import com.sollezo.football.sportmonks.models.SMSeason

class LeagueSeasonAdapter(private val onSeasonClick: (SMSeason) -> Unit) : RecyclerView.Adapter<BMFootballLeagueSeasonHolder>() {
  private val _items: MutableList<LeagueAdapterItem> = mutableListOf()

  /**
   * The setter copies the given elements into the private list, so later changes to the caller's
   * list do not show until items is set again.
   */
  var items: List<LeagueAdapterItem>
    get() = _items
    set(value) {
      _items.clear()
      _items.addAll(value)
      notifyDataSetChanged()
    }

  /**
   * These numbers must match the branches in onCreateViewHolder; any other value there fails with
   * error.
   */
  override fun getItemViewType(position: Int): Int = when (_items[position]) {
    is LeagueAdapterItem.League -> 0
    is LeagueAdapterItem.Season -> 1
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BMFootballLeagueSeasonHolder =
    when (viewType) {
      0 -> LeagueHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bm_football_league, parent, false))
      1 -> SeasonHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bm_football_season, parent, false))
      else -> error("View type not implemented for LeagueSeasonAdapter")
    }

  override fun getItemCount(): Int = _items.size

  /**
   * The casts hold because getItemViewType made league items get LeagueHolder and season items get
   * SeasonHolder.
   */
  override fun onBindViewHolder(holder: BMFootballLeagueSeasonHolder, position: Int) {
    if (holder is BMFootballLeagueSeasonHolder.BaseLeagueHolder) {
      holder.bind(_items[position] as LeagueAdapterItem.League)
    } else if (holder is BMFootballLeagueSeasonHolder.BaseSeasonHolder) {
      holder.bind(_items[position] as LeagueAdapterItem.Season)
    }
  }

  inner class LeagueHolder(v: View) : BMFootballLeagueSeasonHolder.BaseLeagueHolder(v) {
    override val leagueTextView: TextView = itemView.findViewById(R.id.tvLeague)
    /**
     * This layout gets no logo view, so leagueImage is always null for rows built here.
     */
    override val leagueImage: ImageView? = null
  }

  inner class SeasonHolder(v: View) : BMFootballLeagueSeasonHolder.BaseSeasonHolder(v) {
    override val selectedImageView: ImageView = itemView.findViewById(R.id.ivCheck)
    override val seasonTextView: TextView = itemView.findViewById(R.id.tvSeason)

    init {
      // The listener is set once per holder but reads the item at adapterPosition at tap time, so
      // a recycled holder reports the season it currently shows.
      itemView.setOnClickListener {
        onSeasonClick((_items[adapterPosition] as LeagueAdapterItem.Season).smData)
      }
    }
  }
}
