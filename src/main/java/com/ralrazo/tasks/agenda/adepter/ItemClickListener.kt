/*
 * One click handler serving two callers, chosen by which constructor ran: typeFlag 0 wraps a
 * ColorSelectingAdapter row and typeFlag 1 wraps a day cell of a WeekViewWrapper. metaData and
 * holder are typed Any and are cast back in onClick according to typeFlag, so the flag and the
 * stored objects must stay paired.
 */
package com.ralrazo.tasks.agenda.adepter

import android.graphics.Point
import android.util.Log
import android.view.View

import com.ralrazo.tasks.agenda.month.model.DayMonthly
import com.ralrazo.tasks.agenda.week.view.WeekViewWrapper

class ItemClickListener : View.OnClickListener{
    private lateinit var metaData: Any
    private  var position: Int
    private lateinit var holder:Any
     val typeFlag:Int
    constructor(adapter: ColorSelectingAdapter, position: Int, holder: ColorSelectingAdapter.ViewHolder){
        typeFlag=0
        this.metaData=adapter
        this.position=position
        this.holder=holder
    }

    constructor(wrapper: WeekViewWrapper, day: DayMonthly, position: Int) {
        typeFlag=1
        this.metaData=wrapper
        this.position=position
        this.holder=day
    }

    override fun onClick(view: View) {
        when(typeFlag){
            0->{
                (metaData as ColorSelectingAdapter).apply {
                    // Passes the index of the chosen colour, then rebinds every row so the
                    // highlight moves.
                    listener.indexSelect(position)
                    notifyDataSetChanged()
                }
            }
            1->{
                (metaData as WeekViewWrapper).apply {
                    // Reports the clicked day first, then marks x = position, y = 0 as the
                    // selected cell in the week view and invalidates it so it redraws with the new
                    // highlight.
                    listener?.invoke(holder as DayMonthly)

                    binding.weekView.apply {
                        selectedCell = Point(position, 0)
                        Log.e("clcikToDrow","updateCurrentlySelectedDay:{"+position+" "+0+"} ")
                        invalidate()
                    }
                }
            }
        }
    }
}
