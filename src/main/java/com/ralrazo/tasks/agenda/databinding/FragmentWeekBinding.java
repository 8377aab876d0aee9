package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrazo.tasks.agenda.week.view.WeekViewWrapper;

/**
 * Same shape as the month fragment binding, but holding a WeekViewWrapper. getRoot returns
 * rootLayout.
 */
public final class FragmentWeekBinding implements ViewBinding {
        @NonNull
        public final RelativeLayout rootLayout;

        @NonNull
        public final WeekViewWrapper weekView;

        /**
         * Both arguments are stored as given.
         */
        public FragmentWeekBinding(@NonNull RelativeLayout rootLayout,
                                   @NonNull WeekViewWrapper weekView) {
            this.rootLayout = rootLayout;
            this.weekView = weekView;
        }

        @NonNull
        @Override
        public View getRoot() {
            return rootLayout;
        }
    }
