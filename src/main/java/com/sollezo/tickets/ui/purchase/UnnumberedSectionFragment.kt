package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class UnnumberedSectionFragment : Fragment() {
    companion object {
        fun newInstance() = UnnumberedSectionFragment()
    }
}
