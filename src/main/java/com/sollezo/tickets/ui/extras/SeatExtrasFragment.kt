package com.sollezo.tickets.ui.extras

import androidx.fragment.app.Fragment

class SeatExtrasFragment : Fragment() {
    companion object {
        fun newInstance() = SeatExtrasFragment()
    }
}
