/*
 * Supplies one week page per entry of days, each a WeekFragmentSub. Each page receives its day
 * code as the "day_code" argument, weekFragment as its mainFragment, and the selected day. The
 * page count is the size of days, so positions index straight into that list.
 */
package com.ralrazo.tasks.agenda.week.adepter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrazo.tasks.agenda.week.fragmant.WeekFragmentSub
import com.ralrazo.tasks.agenda.week.fragmant.WeekFragmentsMain

class WeekPagerAdapter(
    fragmentManager: FragmentManager,
    private val days: ArrayList<String>,
    private val selectedDay: String,
    private val mainFragment: WeekFragmentsMain,
    private val weekFragment: WeekFragmentsMain
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * getItem only adds or overwrites entries here, so a recreated page replaces the fragment
     * stored at its position.
     */
    val fragments = SparseArray<Fragment>()

    override fun getCount(): Int {
        return days.size
    }

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle().apply {
            putString("day_code", days[position])
        }
        return WeekFragmentSub().apply {
            arguments = bundle
            mainFragment = weekFragment
            this.selectedDay = this@WeekPagerAdapter.selectedDay
            fragments.put(position, this)
        }
    }
}
