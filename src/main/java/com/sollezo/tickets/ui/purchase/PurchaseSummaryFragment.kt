package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class PurchaseSummaryFragment : Fragment() {
    companion object {
        fun newInstance() = PurchaseSummaryFragment()
    }
}
