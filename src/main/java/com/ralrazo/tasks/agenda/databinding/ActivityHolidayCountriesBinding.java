/*
 * Binds activity_holiday_countries: inflate builds the layout, and bind finds twelve child views
 * by id, from btnDone to viewNavBar. clMain is not looked up; it is the root ConstraintLayout, so
 * clMain and rootView are one view. The lookups run in field order, and the first missing view
 * stops bind with a NullPointerException naming its id. A root of another type fails the cast
 * instead.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrazo.tasks.agenda.R;

/**
 * activity_holiday_countries: the holiday countries list with its search bar and done button.
 */
public final class ActivityHolidayCountriesBinding implements ViewBinding {
    /**
     * The inflated root, which getRoot returns as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnDone;

    /**
     * The same view as rootView, set from the root in bind.
     */
    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final EditText etSearchCountry;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivClear;

    /**
     * Held as a FrameLayout, the type that bind looks it up as.
     */
    @NonNull
    public final FrameLayout ivSearch;

    /**
     * An AppCompat LinearLayoutCompat, not the platform LinearLayout.
     */
    @NonNull
    public final LinearLayoutCompat llcMain;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlSearchResultNotFound;

    @NonNull
    public final TextView tvTitle;

    /**
     * Held as a plain View, so any view type under viewNavBar passes the lookup.
     */
    @NonNull
    public final View viewNavBar;

    private ActivityHolidayCountriesBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull TextView btnDone,
                                            @NonNull ConstraintLayout clMain,
                                            @NonNull EditText etSearchCountry,
                                            @NonNull ImageView ivBack,
                                            @NonNull ImageView ivCancel,
                                            @NonNull ImageView ivClear,
                                            @NonNull FrameLayout ivSearch,
                                            @NonNull LinearLayoutCompat llcMain,
                                            @NonNull ProgressBar loadingView,
                                            @NonNull RecyclerView recyclerView,
                                            @NonNull RelativeLayout rlSearchResultNotFound,
                                            @NonNull TextView tvTitle,
                                            @NonNull View viewNavBar) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.clMain = clMain;
        this.etSearchCountry = etSearchCountry;
        this.ivBack = ivBack;
        this.ivCancel = ivCancel;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.llcMain = llcMain;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.rlSearchResultNotFound = rlSearchResultNotFound;
        this.tvTitle = tvTitle;
        this.viewNavBar = viewNavBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHolidayCountriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHolidayCountriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; adding the view by hand afterwards
        // keeps root as the layout's own top view for bind.
        View root = inflater.inflate(R.layout.activity_holiday_countries, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHolidayCountriesBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Each lookup sets id first, so a break leaves id naming the view that was not found.
        missingId: {
            id = R.id.btnDone;
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.etSearchCountry;
            EditText etSearchCountry = ViewBindings.findChildViewById(rootView, id);
            if (etSearchCountry == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            // The result is cast to FrameLayout on assignment, so a view of another type under
            // this id throws ClassCastException rather than the missing-view error.
            id = R.id.ivSearch;
            FrameLayout ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.llcMain;
            LinearLayoutCompat llcMain = ViewBindings.findChildViewById(rootView, id);
            if (llcMain == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Typed as the AndroidX RecyclerView, so the layout must hold one under this id.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlSearchResultNotFound;
            RelativeLayout rlSearchResultNotFound = ViewBindings.findChildViewById(rootView, id);
            if (rlSearchResultNotFound == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewNavBar;
            View viewNavBar = ViewBindings.findChildViewById(rootView, id);
            if (viewNavBar == null) {
                break missingId;
            }

            // rootView fills both rootView and clMain; the constructor is reached only after all
            // twelve lookups found views.
            return new ActivityHolidayCountriesBinding((ConstraintLayout) rootView, btnDone, (ConstraintLayout) rootView, etSearchCountry, ivBack, ivCancel, ivClear, ivSearch, llcMain, loadingView, recyclerView, rlSearchResultNotFound, tvTitle, viewNavBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed text with the full resource name, in the form
        // package:id/tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
