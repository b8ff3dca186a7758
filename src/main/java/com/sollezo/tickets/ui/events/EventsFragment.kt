/*
 * Observes TicketsViewModel's events into rows showing name, date and venue, with a promotions
 * label when the event has any. A tap starts PurchaseActivity with the event's id and name. Events
 * load again on every view creation.
 */
package com.sollezo.tickets.ui.events

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sollezo.tickets.R
import com.sollezo.tickets.models.Event
import com.sollezo.tickets.models.PurchaseInput
import com.sollezo.tickets.ui.RowAdapter
import com.sollezo.tickets.ui.bindRow
import com.sollezo.tickets.ui.purchase.PurchaseActivity
import com.sollezo.tickets.ui.show
import com.sollezo.tickets.viewmodels.TicketsViewModel
import kotlinx.android.synthetic.main.fragment_purchase_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Tickets tab: the events on sale; a tap starts the purchase of that event's tickets. */
class EventsFragment : Fragment(R.layout.fragment_purchase_list) {
    private val ticketsViewModel: TicketsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvHeader.setText(R.string.tickets_events_header)
        // An event with neither date nor venue joins to an empty string, which still counts as a
        // detail, so the detail view stays visible and blank.
        val rows = RowAdapter<Event>(bind = {
            val promotions = if (it.promotions.isNullOrEmpty()) null else getString(R.string.tickets_with_promotions)
            bindRow(it.name, listOfNotNull(it.date, it.venueName).joinToString(" · "), promotions)
        }) { PurchaseActivity.start(activity, PurchaseInput(it.id, it.name)) }
        rvItems.show(rows)
        ticketsViewModel.events.observe(viewLifecycleOwner) { rows.items = it }
        // An error text takes the header's place; the rows stay as last loaded.
        ticketsViewModel.error.observe(viewLifecycleOwner) { tvHeader.text = it }
        ticketsViewModel.loadEvents()
    }
}
