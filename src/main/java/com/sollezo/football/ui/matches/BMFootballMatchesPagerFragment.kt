/*
 * Shows the activity's match list as swipeable pages, one fragment per match position, with a page
 * indicator linked to the pager. The page count is read live from the activity-scoped view model.
 * Each time the match list emits, the adapter is refreshed, the indicator re-linked and the second
 * page selected. Subclasses may change which fragment a page holds and the page margin.
 */
package com.sollezo.football.ui.matches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.sollezo.core.extensions.dp_i
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.football.R
import com.sollezo.football.viewmodels.BMFootballMatchesPagerViewModel
import kotlinx.android.synthetic.main.fragment_bm_football_matches_preview.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class BMFootballMatchesPagerFragment : Fragment() {

    // Shared with the host activity
    private val matchesViewModel by sharedViewModel<BMFootballMatchesPagerViewModel>(
        from = { activity ?: error("Parent activity should not be null") }
    )

    /**
     * Built on first use in onViewCreated and reused after that. Child fragment manager makes the
     * pages children of this fragment, and only the visible page is resumed.
     */
    private val adapter by lazy {
        object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return generateMatchFragment(position)
            }

            override fun getCount(): Int {
                // Read on every call, so notifyDataSetChanged picks up the new size; no list yet
                // means zero pages.
                return matchesViewModel.matches.value?.size ?: 0
            }
        }
    }

    /**
     * The position is the only link between a page and its match.
     */
    protected open fun generateMatchFragment(position: Int): Fragment {
        return BMFootballMatchPreviewFragment.newInstance(position)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bm_football_matches_preview, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here rather than at construction, so a subclass override of pageMargin takes
        // effect.
        vpMatches.pageMargin = view.dp_i(pageMargin)
        vpMatches.adapter = adapter

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        matchesViewModel.matches.nonNullObserve(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
            vpIndicator.setupWithViewPager(vpMatches)
            // Opens on index 1 without animation.
            vpMatches.setCurrentItem(1, false)
        }
    }

    protected open val pageMargin: Float = 16f

    companion object {
        @JvmStatic
        fun newInstance() =
            BMFootballMatchesPagerFragment()
    }
}
