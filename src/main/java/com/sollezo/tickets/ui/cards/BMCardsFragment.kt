package com.sollezo.tickets.ui.cards

import androidx.fragment.app.Fragment

class BMCardsFragment : Fragment() {
    companion object {
        fun newInstance() = BMCardsFragment()
    }
}
