/*
 * Binds the fragment_week layout: a RelativeLayout root with one WeekViewWrapper found by id below
 * it. inflate builds the layout and calls bind, which throws a NullPointerException naming the id
 * when the wrapper is missing; a root that is not a RelativeLayout fails with ClassCastException
 * once the wrapper is found.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;
import com.ralrazo.tasks.agenda.week.view.WeekViewWrapper;

public final class FragmentWeekBinding implements ViewBinding {
        @NonNull
        public final RelativeLayout rootLayout;

        /**
         * Of the type that WeekViewBinding's wrapper-taking inflate adds its inflated view to.
         */
        @NonNull
        public final WeekViewWrapper weekView;

        /**
         * Public and unchecked, so code holding both views can build a binding without inflating.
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

        @NonNull
        public static FragmentWeekBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        @NonNull
        public static FragmentWeekBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
            // attachToRoot false keeps root as the returned view; parent only supplies layout
            // params.
            View root = inflater.inflate(R.layout.fragment_week, parent, false);
            if (attachToParent) {
                // Throws NullPointerException if attachToParent is true with a null parent.
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static FragmentWeekBinding bind(@NonNull View rootView) {
            // id holds the view being looked up, so the exception names the first one missing.
            int id;
            missingId: {
                id = R.id.weekView;
                WeekViewWrapper weekView = ViewBindings.findChildViewById(rootView, id);
                if (weekView == null) {
                    break missingId;
                }

                return new FragmentWeekBinding((RelativeLayout) rootView, weekView);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
