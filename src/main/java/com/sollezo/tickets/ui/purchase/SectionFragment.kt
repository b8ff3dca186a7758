package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class SectionFragment : Fragment() {
    companion object {
        fun newInstance() = SectionFragment()
    }
}
