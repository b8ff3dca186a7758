/*
 * Shows the shared purchase's summary and sets the bar to the total label and amount. The
 * controller leaves the button's text, state and action as the previous step set them, since null
 * fields keep a view unchanged.
 */
package com.sollezo.tickets.ui.purchase

import android.os.Bundle
import android.view.View
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.money
import kotlinx.android.synthetic.main.fragment_purchase_text.*

/** The reservation's summary before paying; Next (the activity's) asks name and e-mail, then buys. */
class ConfirmationFragment : PurchaseStepFragment(R.layout.fragment_purchase_text) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvText.text = summary()
        setController(
            PurchaseUIController(
                infoText = getString(R.string.tickets_total),
                totalText = money(purchaseViewModel.total),
                textVisible = true
            )
        )
    }

    companion object {
        fun newInstance() = ConfirmationFragment()
    }
}
