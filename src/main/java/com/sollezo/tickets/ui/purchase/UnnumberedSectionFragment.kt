/*
 * Lets the buyer choose how many places to take in a section without numbered seats. The count
 * lives in the shared purchaseViewModel, and each change pushes a new PurchaseUIController to the
 * purchase screen. onViewCreated wires the minus and plus buttons to change, then calls change(0)
 * once so the stored count is clamped and shown at start.
 */
package com.sollezo.tickets.ui.purchase

import android.os.Bundle
import android.view.View
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.money
import kotlinx.android.synthetic.main.fragment_purchase_quantity.*

/** An unnumbered section: how many places, up to those left. */
class UnnumberedSectionFragment : PurchaseStepFragment(R.layout.fragment_purchase_quantity) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no section chosen the buttons are never wired. The same guard in change makes any
        // later call do nothing.
        val section = purchaseViewModel.section.value ?: return
        tvHeader.text = getString(R.string.tickets_quantity_header, section.name, section.available)
        btnMinus.setOnClickListener { change(-1) }
        btnPlus.setOnClickListener { change(1) }
        change(0)
    }

    private fun change(by: Int) {
        val section = purchaseViewModel.section.value ?: return
        // The count is clamped to 0..available. Minus at 0 stays 0, and with 3 places left, 3 plus
        // one stays 3. A count carried over from earlier is also cut down to the places now left.
        val quantity = (purchaseViewModel.quantity + by).coerceIn(0, section.available)
        purchaseViewModel.quantity = quantity
        tvQuantity.text = quantity.toString()
        setController(
            PurchaseUIController(
                infoText = getString(R.string.tickets_count, quantity),
                originalPrice = originalPrice(section.originalPrice?.times(quantity)?.takeIf { quantity > 0 }),
                totalText = money(quantity * section.price),
                textVisible = quantity > 0,
                buttonEnabled = quantity > 0
            )
        )
    }

    companion object {
        fun newInstance() = UnnumberedSectionFragment()
    }
}
