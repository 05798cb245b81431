/*
 * Supplies the CyneLia pages: summary, information and, only when showComments is true, comment.
 * Pages are added in that order.
 */
package com.cymetor.corentium.android.ui.cyneLia

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// Behavior 1: only the current fragment is resumed
class CyneLiaPagerAdapter(
    fragmentManager: FragmentManager,
    private val showComments: Boolean
) : FragmentPagerAdapter(fragmentManager, 1) {
    override fun getCount(): Int {
        return if (showComments) 3 else 2
    }

    /**
     * Each call returns a new fragment. Any position outside the expected range falls back to the
     * summary page.
     */
    override fun getItem(position: Int): Fragment {
        return if (showComments) {
            when (position) {
                0 -> CyneLiaSummaryFragment()
                1 -> InformationCyneLiaFragment()
                2 -> CommentCyneLiaFragment()
                else -> CyneLiaSummaryFragment()
            }
        } else {
            // With two pages, position 0 maps to summary and 1 maps to information.
            when (position) {
                1 -> InformationCyneLiaFragment()
                else -> CyneLiaSummaryFragment()
            }
        }
    }
}
