package com.sollezo.tickets.ui.events

import androidx.fragment.app.Fragment

class EventsFragment : Fragment() {
    companion object {
        fun newInstance() = EventsFragment()
    }
}
