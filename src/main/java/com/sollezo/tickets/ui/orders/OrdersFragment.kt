package com.sollezo.tickets.ui.orders

import androidx.fragment.app.Fragment

class OrdersFragment : Fragment() {
    companion object {
        fun newInstance() = OrdersFragment()
    }
}
