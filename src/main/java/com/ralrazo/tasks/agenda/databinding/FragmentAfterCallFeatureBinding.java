/*
 * Holds typed references to the views of the fragment_after_call_feature layout, so callers reach
 * them without repeated lookups. Either inflate overload inflates the layout, adds it to a parent
 * if asked, and hands the root to bind. bind looks up the day cells from an id table, then the
 * weekday row, the four images and the text view, and calls the constructor only when every one is
 * found. The first lookup that returns null ends the search with a NullPointerException naming
 * that id, so a binding made by bind never holds a null field. All fields are final and set once.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * fragment_after_call_feature: the app's month card on the after-call screen. day0..day41 are the
 * day cells A0..A41, six weeks of seven; firstRow holds the weekday labels.
 */
public final class FragmentAfterCallFeatureBinding implements ViewBinding {
    /**
     * Top view of the bound tree, returned by getRoot; bind fills it by casting the View it was
     * given, so the layout's root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Cell with id A0; day0 through day41 share the index used by dayIds and days in bind, so dayN
     * is always the view whose id is AN.
     */
    @NonNull
    public final LinearLayout day0;

    @NonNull
    public final LinearLayout day1;

    @NonNull
    public final LinearLayout day2;

    @NonNull
    public final LinearLayout day3;

    @NonNull
    public final LinearLayout day4;

    @NonNull
    public final LinearLayout day5;

    @NonNull
    public final LinearLayout day6;

    @NonNull
    public final LinearLayout day7;

    @NonNull
    public final LinearLayout day8;

    @NonNull
    public final LinearLayout day9;

    @NonNull
    public final LinearLayout day10;

    @NonNull
    public final LinearLayout day11;

    @NonNull
    public final LinearLayout day12;

    @NonNull
    public final LinearLayout day13;

    @NonNull
    public final LinearLayout day14;

    @NonNull
    public final LinearLayout day15;

    @NonNull
    public final LinearLayout day16;

    @NonNull
    public final LinearLayout day17;

    @NonNull
    public final LinearLayout day18;

    @NonNull
    public final LinearLayout day19;

    @NonNull
    public final LinearLayout day20;

    @NonNull
    public final LinearLayout day21;

    @NonNull
    public final LinearLayout day22;

    @NonNull
    public final LinearLayout day23;

    @NonNull
    public final LinearLayout day24;

    @NonNull
    public final LinearLayout day25;

    @NonNull
    public final LinearLayout day26;

    @NonNull
    public final LinearLayout day27;

    @NonNull
    public final LinearLayout day28;

    @NonNull
    public final LinearLayout day29;

    @NonNull
    public final LinearLayout day30;

    @NonNull
    public final LinearLayout day31;

    @NonNull
    public final LinearLayout day32;

    @NonNull
    public final LinearLayout day33;

    @NonNull
    public final LinearLayout day34;

    @NonNull
    public final LinearLayout day35;

    @NonNull
    public final LinearLayout day36;

    @NonNull
    public final LinearLayout day37;

    @NonNull
    public final LinearLayout day38;

    @NonNull
    public final LinearLayout day39;

    @NonNull
    public final LinearLayout day40;

    /**
     * Last cell, id A41; the grid has exactly 42 cells, matching the length of the id table in
     * bind.
     */
    @NonNull
    public final LinearLayout day41;

    /**
     * Binding of the nested first_row view, made by FirstRowWidgetBinding.bind on that view during
     * bind; the row's own children are reached through this object, not through fields here.
     */
    @NonNull
    public final FirstRowWidgetBinding firstRow;

    /**
     * This and the next three image fields are required views found by the ids dots, prev, next
     * and go_to_today; goToToday maps to the snake-case id go_to_today.
     */
    @NonNull
    public final ImageView dots;

    @NonNull
    public final ImageView prev;

    @NonNull
    public final ImageView next;

    @NonNull
    public final ImageView goToToday;

    /**
     * Found by id cdo_check and looked up last, so a layout without it fails only after every
     * other view was found.
     */
    @NonNull
    public final TextView cdoCheck;

    /**
     * Stores each argument as given, with no null or id check. bind passes days[0] to days[41] in
     * parameter order, so adding, removing or reordering a parameter needs the same change in that
     * call; swapping two LinearLayout arguments would still compile and bind the wrong cells.
     */
    public FragmentAfterCallFeatureBinding(@NonNull LinearLayout rootView,
                                           @NonNull LinearLayout day0,
                                           @NonNull LinearLayout day1,
                                           @NonNull LinearLayout day2,
                                           @NonNull LinearLayout day3,
                                           @NonNull LinearLayout day4,
                                           @NonNull LinearLayout day5,
                                           @NonNull LinearLayout day6,
                                           @NonNull LinearLayout day7,
                                           @NonNull LinearLayout day8,
                                           @NonNull LinearLayout day9,
                                           @NonNull LinearLayout day10,
                                           @NonNull LinearLayout day11,
                                           @NonNull LinearLayout day12,
                                           @NonNull LinearLayout day13,
                                           @NonNull LinearLayout day14,
                                           @NonNull LinearLayout day15,
                                           @NonNull LinearLayout day16,
                                           @NonNull LinearLayout day17,
                                           @NonNull LinearLayout day18,
                                           @NonNull LinearLayout day19,
                                           @NonNull LinearLayout day20,
                                           @NonNull LinearLayout day21,
                                           @NonNull LinearLayout day22,
                                           @NonNull LinearLayout day23,
                                           @NonNull LinearLayout day24,
                                           @NonNull LinearLayout day25,
                                           @NonNull LinearLayout day26,
                                           @NonNull LinearLayout day27,
                                           @NonNull LinearLayout day28,
                                           @NonNull LinearLayout day29,
                                           @NonNull LinearLayout day30,
                                           @NonNull LinearLayout day31,
                                           @NonNull LinearLayout day32,
                                           @NonNull LinearLayout day33,
                                           @NonNull LinearLayout day34,
                                           @NonNull LinearLayout day35,
                                           @NonNull LinearLayout day36,
                                           @NonNull LinearLayout day37,
                                           @NonNull LinearLayout day38,
                                           @NonNull LinearLayout day39,
                                           @NonNull LinearLayout day40,
                                           @NonNull LinearLayout day41,
                                           @NonNull FirstRowWidgetBinding firstRow,
                                           @NonNull ImageView dots,
                                           @NonNull ImageView prev,
                                           @NonNull ImageView next,
                                           @NonNull ImageView goToToday,
                                           @NonNull TextView cdoCheck) {
        this.rootView = rootView;
        this.day0 = day0;
        this.day1 = day1;
        this.day2 = day2;
        this.day3 = day3;
        this.day4 = day4;
        this.day5 = day5;
        this.day6 = day6;
        this.day7 = day7;
        this.day8 = day8;
        this.day9 = day9;
        this.day10 = day10;
        this.day11 = day11;
        this.day12 = day12;
        this.day13 = day13;
        this.day14 = day14;
        this.day15 = day15;
        this.day16 = day16;
        this.day17 = day17;
        this.day18 = day18;
        this.day19 = day19;
        this.day20 = day20;
        this.day21 = day21;
        this.day22 = day22;
        this.day23 = day23;
        this.day24 = day24;
        this.day25 = day25;
        this.day26 = day26;
        this.day27 = day27;
        this.day28 = day28;
        this.day29 = day29;
        this.day30 = day30;
        this.day31 = day31;
        this.day32 = day32;
        this.day33 = day33;
        this.day34 = day34;
        this.day35 = day35;
        this.day36 = day36;
        this.day37 = day37;
        this.day38 = day38;
        this.day39 = day39;
        this.day40 = day40;
        this.day41 = day41;
        this.firstRow = firstRow;
        this.dots = dots;
        this.prev = prev;
        this.next = next;
        this.goToToday = goToToday;
        this.cdoCheck = cdoCheck;
    }

    /**
     * Returns the LinearLayout handed to the constructor, typed narrower than View as a covariant
     * override of the interface method.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and false: the root comes back detached
     * and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static FragmentAfterCallFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout's own root rather than
     * the parent, which bind needs; when attachToParent is true the root is added by hand
     * afterwards. A given parent still lets the inflater build layout params for the root. A true
     * flag with a null parent fails at addView with a NullPointerException before bind runs.
     */
    @NonNull
    public static FragmentAfterCallFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_after_call_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout. Lookups run in a fixed order: A0 to
     * A41, first_row, dots, prev, next, go_to_today, cdo_check. Example: if the layout had no A17,
     * the loop fills days[0] to days[16], sets id to R.id.A17, gets null and breaks out of
     * missingId; the lines after the block report A17, and nothing later is searched.
     */
    @NonNull
    public static FragmentAfterCallFeatureBinding bind(@NonNull View rootView) {
        // Cell i has the id A<i>; R numbers ids in no fixed order, so each is named.
        int[] dayIds = {
                R.id.A0, R.id.A1, R.id.A2, R.id.A3, R.id.A4, R.id.A5,
                R.id.A6, R.id.A7, R.id.A8, R.id.A9, R.id.A10, R.id.A11,
                R.id.A12, R.id.A13, R.id.A14, R.id.A15, R.id.A16, R.id.A17,
                R.id.A18, R.id.A19, R.id.A20, R.id.A21, R.id.A22, R.id.A23,
                R.id.A24, R.id.A25, R.id.A26, R.id.A27, R.id.A28, R.id.A29,
                R.id.A30, R.id.A31, R.id.A32, R.id.A33, R.id.A34, R.id.A35,
                R.id.A36, R.id.A37, R.id.A38, R.id.A39, R.id.A40, R.id.A41
        };
        // Sized from the table, so it has 42 slots; the constructor call reads indices 0 to 41 by
        // hand, so changing the table's length also needs that call changed.
        LinearLayout[] days = new LinearLayout[dayIds.length];
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Labelled block: every break jumps to the lines after it, where id still holds the id
        // that failed; the return inside is the only way out on success.
        missingId: {
            for (int i = 0; i < dayIds.length; i++) {
                // Set before the lookup so that a break on the next lines leaves id naming this
                // cell.
                id = dayIds[i];
                // findChildViewById searches below rootView and returns null when no view carries
                // the id; if a view with this id exists but is not a LinearLayout, the assignment
                // throws ClassCastException instead of reaching the missing-id path.
                days[i] = ViewBindings.findChildViewById(rootView, id);
                if (days[i] == null) {
                    break missingId;
                }
            }

            id = R.id.first_row;
            // Fetched as a plain View because it is only passed on to FirstRowWidgetBinding.bind.
            View firstRowView = ViewBindings.findChildViewById(rootView, id);
            if (firstRowView == null) {
                break missingId;
            }
            // The nested binding is built right away, before the remaining lookups, so it is made
            // even when a later view turns out to be missing.
            FirstRowWidgetBinding firstRow = FirstRowWidgetBinding.bind(firstRowView);

            id = R.id.dots;
            ImageView dots = ViewBindings.findChildViewById(rootView, id);
            if (dots == null) {
                break missingId;
            }

            id = R.id.prev;
            ImageView prev = ViewBindings.findChildViewById(rootView, id);
            if (prev == null) {
                break missingId;
            }

            id = R.id.next;
            ImageView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.go_to_today;
            ImageView goToToday = ViewBindings.findChildViewById(rootView, id);
            if (goToToday == null) {
                break missingId;
            }

            id = R.id.cdo_check;
            TextView cdoCheck = ViewBindings.findChildViewById(rootView, id);
            if (cdoCheck == null) {
                break missingId;
            }

            // Reached only when all 48 lookups succeeded; the cast to LinearLayout comes last, so
            // a root of another type fails with ClassCastException only after every child was
            // found.
            return new FragmentAfterCallFeatureBinding((LinearLayout) rootView,
                    days[0], days[1], days[2], days[3], days[4], days[5], days[6],
                    days[7], days[8], days[9], days[10], days[11], days[12], days[13],
                    days[14], days[15], days[16], days[17], days[18], days[19], days[20],
                    days[21], days[22], days[23], days[24], days[25], days[26], days[27],
                    days[28], days[29], days[30], days[31], days[32], days[33], days[34],
                    days[35], days[36], days[37], days[38], days[39], days[40], days[41],
                    firstRow, dots, prev, next, goToToday, cdoCheck);
        }
        // getResourceName turns the id left by the failed step into its full name of the form
        // package:id/entry; for a missing dots view the message ends in the name for id dots.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning, so a caller of bind or inflate sees the failure at once and
        // never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
