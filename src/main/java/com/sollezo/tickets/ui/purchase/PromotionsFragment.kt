package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class PromotionsFragment : Fragment() {
    companion object {
        fun newInstance() = PromotionsFragment()
    }
}
