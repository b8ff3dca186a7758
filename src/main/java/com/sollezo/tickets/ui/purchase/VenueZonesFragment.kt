/*
 * Lists the venue as zone headers, each followed by its sections. A section row shows its name,
 * the places left, its price and whether it is the chosen one. Rows are (zone, section) pairs in
 * which a null section marks a header. Only section rows react to taps, passing their section to
 * selectSection.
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

/** The venue as a list: each zone, then its sections with the places left. */
class VenueZonesFragment : PurchaseStepFragment(R.layout.fragment_purchase_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val venue = purchaseViewModel.venue.value
        tvHeader.text = venue?.name
        val rows = RowAdapter<Pair<Zone, Section?>>(bind = { (zone, section) ->
            if (section == null) {
                // A header row shows only the zone name, in capitals.
                bindRow(zone.name.uppercase())
            } else {
                val available = getString(R.string.tickets_available, section.available)
                bindRow(section.name, available, money(section.price), section == purchaseViewModel.section.value)
            }
        }) { (_, section) -> section?.let { selectSection(it) } }
        rvItems.show(rows)
        // Each zone contributes its header and then its sections. A zone with two sections yields
        // three rows, and a zone with none still yields its header.
        rows.items = venue?.zones.orEmpty().flatMap { zone -> listOf(zone to null) + zone.sections.orEmpty().map { zone to it } }
    }

    companion object {
        fun newInstance() = VenueZonesFragment()
    }
}
