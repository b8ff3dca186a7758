/*
 * Shows the loaded venue's sections as a two-column grid of tiles. Each tile is built by bindRow
 * from the section name, its zone name and its price, and is marked when it equals the section
 * already held in purchaseViewModel, so returning to this step shows the earlier choice. Tapping a
 * tile passes its section to selectSection.
 */
package com.sollezo.tickets.ui.purchase

import android.os.Bundle
import android.view.View
import com.sollezo.tickets.R
import com.sollezo.tickets.models.Section
import com.sollezo.tickets.models.Zone
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.RowAdapter
import com.sollezo.tickets.ui.bindRow
import com.sollezo.tickets.ui.money
import com.sollezo.tickets.ui.show
import kotlinx.android.synthetic.main.fragment_purchase_list.*

/** The venue "map": its sections as a grid of tiles, each with its zone and price. */
class VenueFragment : PurchaseStepFragment(R.layout.fragment_purchase_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val venue = purchaseViewModel.venue.value
        tvHeader.text = venue?.name
        val rows = RowAdapter<Pair<Zone, Section>>(bind = { (zone, section) ->
            bindRow(section.name, zone.name, money(section.price), section == purchaseViewModel.section.value)
        }) { selectSection(it.second) }
        rvItems.show(rows, columns = 2)
        // Zones are flattened into (zone, section) pairs in zone order. A venue or zone list that
        // is null gives no tiles rather than failing.
        rows.items = venue?.zones.orEmpty().flatMap { zone -> zone.sections.orEmpty().map { zone to it } }
    }

    companion object {
        fun newInstance() = VenueFragment()
    }
}
