/*
 * Supplies the month pages of MonthFragmentsMain. Each position becomes a MonthFragmentSub whose
 * "day_code" argument is the code at that position, and each fragment created is remembered by its
 * position.
 */
package com.ralrazo.tasks.agenda.month.adepter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrazo.tasks.agenda.month.fragmant.MonthFragmentSub

/**
 * One MonthFragmentSub per month; codes holds the day code of the first day of each month.
 */
class MonthPagerAdapter(
    fragmentManager: FragmentManager,
    private val codes: ArrayList<String>
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Read by MonthFragmentsMain.bindListeners to reload the current page and its neighbours. A
     * position is written only when getItem creates its fragment.
     */
    val fragments = SparseArray<Fragment>()

    override fun getCount(): Int {
        return codes.size
    }

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle().apply {
            putString("day_code", codes[position])
        }
        return MonthFragmentSub().apply {
            arguments = bundle
            fragments.put(position, this)
        }
    }
}
