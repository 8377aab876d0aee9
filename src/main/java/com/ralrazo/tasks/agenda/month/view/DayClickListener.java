package com.ralrazo.tasks.agenda.month.view;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import androidx.room.c;

import com.ralrazo.tasks.agenda.month.model.DayMonthly;

/**
 * Click on one month cell. The callback gets the day first, and then the cell at row and column is
 * marked selected.
 */
public final class DayClickListener implements View.OnClickListener {
    public final int column;
    public final DayMonthly day;
    public final int row;
    public final MonthViewWrapper wrapper;

    public DayClickListener(MonthViewWrapper monthViewWrapper, DayMonthly dayMonthly, int row, int column) {
        this.wrapper = monthViewWrapper;
        this.day = dayMonthly;
        this.row = row;
        this.column = column;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        c callback = this.wrapper.callback;
        // With no callback set, the cell is still selected.
        if (callback != null) {
            callback.invoke(this.day);
        }
        String dayCode = this.day.code;
        int column = this.column;
        int row = this.row;
        Log.i("montheViewCheck", "addViewBackground:===setOnClickListener===> " + row + ' ' + column + " code " + dayCode);
        MonthView monthView = this.wrapper.binding.monthView;
        // Point.x holds the row and y the column. invalidate() is needed because setting
        // selectedCell alone does not redraw.
        monthView.selectedCell = new Point(row, column);
        monthView.invalidate();
    }
}
