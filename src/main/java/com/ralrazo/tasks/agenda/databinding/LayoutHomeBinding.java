/*
 * Maps the sixteen named child views of layout_home to typed fields, so screen code reaches them
 * directly. inflate inflates the layout, attaches it to a parent only when asked, and passes the
 * root to bind. bind walks the ids in alphabetical field order, bottomCalendar first and
 * viewDivider last, and returns a binding from the private constructor only once all sixteen are
 * found; the first missing one ends the walk with a NullPointerException naming it. The root is
 * cast to LinearLayout after the lookups, so the layout's top element must be one.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.ralrazo.tasks.agenda.R;

/**
 * layout_home: the month/year header, the fragment container (fragmentCalender), the today card
 * and buttons, the week/year switches, the add button and the banner space of the home screen.
 */
public final class LayoutHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Required ImageView found by id bottomCalendar; its card field is spelled bottomCalenderCard,
     * and each name must match its own id exactly.
     */
    @NonNull
    public final ImageView bottomCalendar;

    @NonNull
    public final MaterialCardView bottomCalenderCard;

    @NonNull
    public final Button buttonAdd;

    @NonNull
    public final ImageView buttonSearch;

    @NonNull
    public final TextView buttonSelectWeek;

    @NonNull
    public final TextView buttonSelectYear;

    @NonNull
    public final MaterialCardView customBannerCard;

    @NonNull
    public final FrameLayout flAds;

    @NonNull
    public final FrameLayout flCustomBanner;

    @NonNull
    public final FrameLayout fragmentCalender;

    @NonNull
    public final LinearLayout layoutBottomTab;

    @NonNull
    public final LinearLayout layoutBottomToday;

    @NonNull
    public final FrameLayout layoutComposeFragment;

    /**
     * Required like every other field: a layout without a progressIndicator id makes bind throw
     * rather than skip it.
     */
    @NonNull
    public final ProgressBar progressIndicator;

    @NonNull
    public final TextView textViewlongmonthAndYear;

    /**
     * Typed as plain View, so a view of any class with id viewDivider passes bind; it is the last
     * lookup, so its absence is reported only after the other fifteen were found.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Private; stores the root and sixteen views exactly as bind passes them. The parameter list
     * and the call in bind must stay in the same order, since several parameters share a type:
     * swapping two of the four FrameLayout arguments would still compile and bind the wrong
     * containers.
     */
    private LayoutHomeBinding(@NonNull LinearLayout rootView,
                              @NonNull ImageView bottomCalendar,
                              @NonNull MaterialCardView bottomCalenderCard,
                              @NonNull Button buttonAdd,
                              @NonNull ImageView buttonSearch,
                              @NonNull TextView buttonSelectWeek,
                              @NonNull TextView buttonSelectYear,
                              @NonNull MaterialCardView customBannerCard,
                              @NonNull FrameLayout flAds,
                              @NonNull FrameLayout flCustomBanner,
                              @NonNull FrameLayout fragmentCalender,
                              @NonNull LinearLayout layoutBottomTab,
                              @NonNull LinearLayout layoutBottomToday,
                              @NonNull FrameLayout layoutComposeFragment,
                              @NonNull ProgressBar progressIndicator,
                              @NonNull TextView textViewlongmonthAndYear,
                              @NonNull View viewDivider) {
        this.rootView = rootView;
        this.bottomCalendar = bottomCalendar;
        this.bottomCalenderCard = bottomCalenderCard;
        this.buttonAdd = buttonAdd;
        this.buttonSearch = buttonSearch;
        this.buttonSelectWeek = buttonSelectWeek;
        this.buttonSelectYear = buttonSelectYear;
        this.customBannerCard = customBannerCard;
        this.flAds = flAds;
        this.flCustomBanner = flCustomBanner;
        this.fragmentCalender = fragmentCalender;
        this.layoutBottomTab = layoutBottomTab;
        this.layoutBottomToday = layoutBottomToday;
        this.layoutComposeFragment = layoutComposeFragment;
        this.progressIndicator = progressIndicator;
        this.textViewlongmonthAndYear = textViewlongmonthAndYear;
        this.viewDivider = viewDivider;
    }

    /**
     * Returns the root narrowed to LinearLayout, the type bind cast it to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with null and false: no parent, nothing attached.
     */
    @NonNull
    public static LayoutHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned View is the layout root that bind
        // needs; a given parent still supplies the layout params for it.
        View root = inflater.inflate(R.layout.layout_home, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException before
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // Every failed check below breaks out of this block with id still set to the view just
        // sought; success returns inside, so the lines after the block run only on failure.
        missingId: {
            id = R.id.bottomCalendar;
            ImageView bottomCalendar = ViewBindings.findChildViewById(rootView, id);
            if (bottomCalendar == null) {
                break missingId;
            }

            id = R.id.bottomCalenderCard;
            MaterialCardView bottomCalenderCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCalenderCard == null) {
                break missingId;
            }

            id = R.id.buttonAdd;
            // If the view with id buttonAdd is not a Button, this assignment throws
            // ClassCastException rather than the missing-view error.
            Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
            if (buttonAdd == null) {
                break missingId;
            }

            id = R.id.buttonSearch;
            ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
            if (buttonSearch == null) {
                break missingId;
            }

            id = R.id.buttonSelectWeek;
            TextView buttonSelectWeek = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelectWeek == null) {
                break missingId;
            }

            id = R.id.buttonSelectYear;
            TextView buttonSelectYear = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelectYear == null) {
                break missingId;
            }

            id = R.id.customBannerCard;
            MaterialCardView customBannerCard = ViewBindings.findChildViewById(rootView, id);
            if (customBannerCard == null) {
                break missingId;
            }

            id = R.id.flAds;
            FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
            if (flAds == null) {
                break missingId;
            }

            id = R.id.flCustomBanner;
            FrameLayout flCustomBanner = ViewBindings.findChildViewById(rootView, id);
            if (flCustomBanner == null) {
                break missingId;
            }

            // Looked up like the other containers; only its presence and FrameLayout type are
            // checked here.
            id = R.id.fragmentCalender;
            FrameLayout fragmentCalender = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCalender == null) {
                break missingId;
            }

            id = R.id.layoutBottomTab;
            LinearLayout layoutBottomTab = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomTab == null) {
                break missingId;
            }

            id = R.id.layoutBottomToday;
            LinearLayout layoutBottomToday = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomToday == null) {
                break missingId;
            }

            id = R.id.layoutComposeFragment;
            FrameLayout layoutComposeFragment = ViewBindings.findChildViewById(rootView, id);
            if (layoutComposeFragment == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.textViewlongmonthAndYear;
            TextView textViewlongmonthAndYear = ViewBindings.findChildViewById(rootView, id);
            if (textViewlongmonthAndYear == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            // Plain View type, so this lookup can fail only when no view with the id exists.
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached after all sixteen lookups; the (LinearLayout) cast is the last check,
            // throwing ClassCastException if the layout root is of another type.
            return new LayoutHomeBinding((LinearLayout) rootView, bottomCalendar, bottomCalenderCard, buttonAdd, buttonSearch, buttonSelectWeek, buttonSelectYear, customBannerCard, flAds, flCustomBanner, fragmentCalender, layoutBottomTab, layoutBottomToday, layoutComposeFragment, progressIndicator, textViewlongmonthAndYear, viewDivider);
        }
        // Example: if layout_home lacked flAds, the seven lookups before it succeed, id is
        // R.id.flAds, and getResourceName turns it into the package:id/flAds name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning, so callers never receive a binding with some of the sixteen
        // fields unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
