/*
 * Thanks the buyer with the order id from the shared purchase response, or 0 when there is none.
 * The same summary the confirmation showed follows it.
 */
package com.sollezo.tickets.ui.purchase

import android.os.Bundle
import android.view.View
import com.sollezo.tickets.R
import com.sollezo.tickets.ui.PurchaseStepFragment
import kotlinx.android.synthetic.main.fragment_purchase_text.*

/** The paid order: its number and what was bought. */
class PurchaseSummaryFragment : PurchaseStepFragment(R.layout.fragment_purchase_text) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvText.text = getString(R.string.tickets_thanks, purchaseViewModel.purchaseResponse?.orderId ?: 0L) + "\n" + summary()
    }

    companion object {
        fun newInstance() = PurchaseSummaryFragment()
    }
}
