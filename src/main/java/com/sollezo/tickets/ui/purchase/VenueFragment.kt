package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class VenueFragment : Fragment() {
    companion object {
        fun newInstance() = VenueFragment()
    }
}
