package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment

class VenueZonesFragment : Fragment() {
    companion object {
        fun newInstance() = VenueZonesFragment()
    }
}
