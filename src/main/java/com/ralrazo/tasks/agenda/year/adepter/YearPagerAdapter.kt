package com.ralrazo.tasks.agenda.year.adepter

import android.os.Bundle
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrazo.tasks.agenda.year.fragmant.YearFragmentSub

/**
 * One YearFragmentSub per year in years.
 */
class YearPagerAdapter(
    fragmentManager: FragmentManager,
    private val years: ArrayList<Int>
) : FragmentStatePagerAdapter(fragmentManager) {

    val fragments = SparseArray<Fragment>()

    override fun getCount(): Int {
        return years.size
    }

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle().apply {
            putInt("year_to_open", years[position])
        }
        return YearFragmentSub().apply {
            arguments = bundle
            fragments.put(position, this)
        }
    }
}
