package com.ralrazo.tasks.agenda.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager the calendar tabs page through (see MyViewPager).
 */
open class RtlViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs)
