package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class WebPaymentValidationFragment : Fragment() {
    companion object {
        fun newInstance(url: String, operationID: String?, paymentID: String?) = WebPaymentValidationFragment()
    }
}
