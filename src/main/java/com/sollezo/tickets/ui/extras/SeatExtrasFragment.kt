/*
 * Lists the reservation's event extras and toggles each tapped one in the shared selectedExtras,
 * then redraws the rows and the bar. The bar shows the section, PurchaseViewModel's total and a
 * struck original price. Next is always enabled, so choosing no extra is allowed.
 */
package com.sollezo.tickets.ui.extras

import android.os.Bundle
import android.view.View
import com.sollezo.tickets.R
import com.sollezo.tickets.models.Extra
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.RowAdapter
import com.sollezo.tickets.ui.bindRow
import com.sollezo.tickets.ui.money
import com.sollezo.tickets.ui.show
import kotlinx.android.synthetic.main.fragment_purchase_list.*

/** The event's extras, each added or dropped by a tap; Next goes on to the payment providers. */
class SeatExtrasFragment : PurchaseStepFragment(R.layout.fragment_purchase_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvHeader.setText(R.string.tickets_extras_header)
        val rows = RowAdapter<Extra>(bind = { bindRow(it.name, end = money(it.price), selected = it in purchaseViewModel.selectedExtras) }) {
            // remove returns false for an extra that isn't picked, so one tap adds it and the next
            // drops it. Extras are compared by data-class equality.
            purchaseViewModel.selectedExtras.run { if (!remove(it)) add(it) }
            rvItems.adapter?.notifyDataSetChanged()
            update()
        }
        rvItems.show(rows)
        // Empty when there is no reservation or the event has no extras; Next still goes on.
        rows.items = purchaseViewModel.reservation.value?.event?.extras.orEmpty()
        update()
    }

    private fun update() = setController(
        PurchaseUIController(
            infoText = purchaseViewModel.reservation.value?.section,
            originalPrice = originalPrice(
                purchaseViewModel.reservation.value?.originalTotal?.plus(purchaseViewModel.selectedExtras.sumOf { it.price })
            ),
            totalText = money(purchaseViewModel.total),
            textVisible = true,
            buttonEnabled = true,
            buttonAction = { setStep(PurchaseStep.TransactionProviders) }
        )
    )

    companion object {
        fun newInstance() = SeatExtrasFragment()
    }
}
