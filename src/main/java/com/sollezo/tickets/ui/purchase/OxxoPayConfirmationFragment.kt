/*
 * Shows an OXXO payment's reference, total and order id from the PurchaseResponse in the
 * fragment's arguments. It turns the bottom bar into a Close button that goes back from the
 * activity.
 */
package com.sollezo.tickets.ui.purchase

import android.os.Bundle
import android.view.View
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.withArguments
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseResponse
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.money
import kotlinx.android.synthetic.main.fragment_purchase_text.*

/** The OXXO reference to pay the order with in a store; the button closes the purchase. */
class OxxoPayConfirmationFragment : PurchaseStepFragment(R.layout.fragment_purchase_text) {
    private val response: PurchaseResponse by argument(ARG_RESPONSE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvText.text = getString(R.string.tickets_oxxo_details, response.reference, money(response.total), response.orderId)
        // textVisible false hides the bar's texts, leaving only the enabled Close button.
        setController(
            PurchaseUIController(
                textVisible = false,
                buttonEnabled = true,
                buttonText = getString(R.string.bm_purchase_close),
                buttonAction = { requireActivity().onBackPressed() }
            )
        )
    }

    companion object {
        private const val ARG_RESPONSE = "RESPONSE"

        /**
         * The response must be Serializable to go into the arguments, which PurchaseResponse is.
         */
        fun newInstance(response: PurchaseResponse) = OxxoPayConfirmationFragment().withArguments(ARG_RESPONSE to response)
    }
}
