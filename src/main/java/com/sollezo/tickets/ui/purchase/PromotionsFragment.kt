/*
 * Lists the promotions of the venue's event. The tapped one is stored as
 * PurchaseViewModel.promotion, which originalPrice reads to decide on a blank struck price. Until
 * a tap, the bar stays as the previous step left it.
 */
package com.sollezo.tickets.ui.purchase

import android.os.Bundle
import android.view.View
import com.sollezo.tickets.R
import com.sollezo.tickets.models.Promotion
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.RowAdapter
import com.sollezo.tickets.ui.bindRow
import com.sollezo.tickets.ui.show
import kotlinx.android.synthetic.main.fragment_purchase_list.*

/** The event's promotions: one picked, Next (the activity's) reloads the venue at its prices. */
class PromotionsFragment : PurchaseStepFragment(R.layout.fragment_purchase_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvHeader.setText(R.string.tickets_promotions_header)
        // Picks are matched by data-class equality, so an equal promotion from a reloaded venue
        // still shows as picked.
        val rows = RowAdapter<Promotion>(bind = { bindRow(it.name, it.description, selected = it == purchaseViewModel.promotion) }) {
            purchaseViewModel.promotion = it
            rvItems.adapter?.notifyDataSetChanged()
            // No buttonAction is set here, so Next keeps the activity's action.
            setController(PurchaseUIController(infoText = it.name, textVisible = true, buttonEnabled = true))
        }
        rvItems.show(rows)
        rows.items = purchaseViewModel.venue.value?.event?.promotions.orEmpty()
    }
}
