package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class ConfirmationFragment : Fragment() {
    companion object {
        fun newInstance() = ConfirmationFragment()
    }
}
