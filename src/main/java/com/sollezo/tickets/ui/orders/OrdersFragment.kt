/*
 * Shows TicketsViewModel's orders as rows: event name, order id and ticket count, then total above
 * status. Orders load only when signed in; otherwise the header says so. Errors and an empty list
 * also rewrite the header.
 */
package com.sollezo.tickets.ui.orders

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sollezo.core.models.Order
import com.sollezo.tickets.R
import com.sollezo.tickets.ui.RowAdapter
import com.sollezo.tickets.ui.bindRow
import com.sollezo.tickets.ui.money
import com.sollezo.tickets.ui.show
import com.sollezo.tickets.viewmodels.TicketsViewModel
import kotlinx.android.synthetic.main.fragment_purchase_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Orders tab: the signed-in user's orders with their payment status. */
class OrdersFragment : Fragment(R.layout.fragment_purchase_list) {
    private val ticketsViewModel: TicketsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rows = RowAdapter<Order>(bind = {
            val status = when (it.status) {
                "paid" -> getString(R.string.tickets_status_paid)
                "pending" -> getString(R.string.tickets_status_pending)
                else -> it.status
            }
            bindRow(it.eventName, getString(R.string.tickets_order_detail, it.id, it.tickets), money(it.total) + "\n" + status)
        })
        rvItems.show(rows)
        ticketsViewModel.orders.observe(viewLifecycleOwner) {
            rows.items = it
            tvHeader.setText(if (it.isEmpty()) R.string.tickets_no_orders else R.string.tickets_orders_header)
        }
        ticketsViewModel.error.observe(viewLifecycleOwner) { tvHeader.text = it }
        // Without a session loadOrders isn't called, so the signed-out text stays unless the view
        // model already holds orders or an error.
        if (ticketsViewModel.signedIn) ticketsViewModel.loadOrders() else tvHeader.setText(R.string.tickets_orders_signed_out)
    }
}
