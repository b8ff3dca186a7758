package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class TransactionProvidersFragment : Fragment() {
    companion object {
        fun newInstance() = TransactionProvidersFragment()
    }
}
