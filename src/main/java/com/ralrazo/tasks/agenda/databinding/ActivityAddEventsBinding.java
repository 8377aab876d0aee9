/*
 * Holds typed references to the views of the activity_add_events layout so callers need not look
 * each one up. Both inflate methods build the layout and hand its root to bind, which finds the 29
 * required child views below the root in a fixed order and passes them, with the root, to the
 * constructor. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource, so a binding either holds every view or is never made.
 * getRoot returns the root view bind received.
 */
package com.ralrazo.tasks.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import com.ralrazo.tasks.agenda.R;

public final class ActivityAddEventsBinding implements ViewBinding {
    /**
     * Not looked up by id: this is the view bind was given, cast to LinearLayoutCompat, and it is
     * what getRoot returns.
     */
    public final LinearLayoutCompat rootLayout;
    public final MaterialCardView cardView;
    public final TextInputEditText titleEditText;
    public final TextInputEditText descriptionEditText;
    public final TextInputEditText locationEditText;
    public final FrameLayout bannerContainer;
    /**
     * saveButton and closeButton have the same type, so passing them in the wrong order still
     * compiles but binds each to the other's field.
     */
    public final AppCompatImageView saveButton;
    public final AppCompatImageView closeButton;
    public final FrameLayout adLayout;
    public final LinearLayoutCompat calendarRow;
    public final LinearLayoutCompat repeatRow;
    public final LinearLayoutCompat timeZoneRow;
    public final LinearLayoutCompat reminderRow;
    public final LinearLayoutCompat colorSelectRow;
    public final LinearLayoutCompat colorRow;
    public final LinearLayoutCompat linearLayoutMain;
    public final MaterialSwitch allDaySwitch;
    public final MaterialTextView startDateText;
    public final MaterialTextView startTimeText;
    public final MaterialTextView endDateText;
    public final MaterialTextView endTimeText;
    public final MaterialTextView timeZoneText;
    public final MaterialTextView repeatText;
    public final MaterialTextView reminderText;
    public final MaterialTextView calendarText;
    public final MaterialTextView tvMap;
    public final MaterialTextView bannerShimmer;
    public final AppCompatTextView compatText;
    /**
     * Typed only as View, so the lookup accepts any view class with this id and callers must cast
     * it themselves to use anything narrower.
     */
    public final View reminderContainer;
    public final View bottomDivider;

    /**
     * Public and unchecked, so code can build a binding from views it found itself; the arguments
     * follow the same order as bind's lookups. The runs of same-typed parameters (the two
     * FrameLayouts, the seven LinearLayoutCompat rows, the ten MaterialTextViews) compile in any
     * order among themselves, so a swap there binds each view to the wrong field.
     */
    public ActivityAddEventsBinding(LinearLayoutCompat rootLayout, MaterialCardView cardView,
                                    TextInputEditText titleEditText, TextInputEditText descriptionEditText,
                                    TextInputEditText locationEditText, FrameLayout bannerContainer,
                                    AppCompatImageView saveButton, AppCompatImageView closeButton,
                                    FrameLayout adLayout, LinearLayoutCompat calendarRow,
                                    LinearLayoutCompat repeatRow, LinearLayoutCompat timeZoneRow,
                                    LinearLayoutCompat reminderRow, LinearLayoutCompat colorSelectRow,
                                    LinearLayoutCompat colorRow, LinearLayoutCompat linearLayoutMain,
                                    MaterialSwitch allDaySwitch, MaterialTextView startDateText,
                                    MaterialTextView startTimeText, MaterialTextView endDateText,
                                    MaterialTextView endTimeText, MaterialTextView timeZoneText,
                                    MaterialTextView repeatText, MaterialTextView reminderText,
                                    MaterialTextView calendarText, MaterialTextView tvMap,
                                    MaterialTextView bannerShimmer, AppCompatTextView compatText,
                                    View reminderContainer, View bottomDivider) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.titleEditText = titleEditText;
        this.descriptionEditText = descriptionEditText;
        this.locationEditText = locationEditText;
        this.bannerContainer = bannerContainer;
        this.saveButton = saveButton;
        this.closeButton = closeButton;
        this.adLayout = adLayout;
        this.calendarRow = calendarRow;
        this.repeatRow = repeatRow;
        this.timeZoneRow = timeZoneRow;
        this.reminderRow = reminderRow;
        this.colorSelectRow = colorSelectRow;
        this.colorRow = colorRow;
        this.linearLayoutMain = linearLayoutMain;
        this.allDaySwitch = allDaySwitch;
        this.startDateText = startDateText;
        this.startTimeText = startTimeText;
        this.endDateText = endDateText;
        this.endTimeText = endTimeText;
        this.timeZoneText = timeZoneText;
        this.repeatText = repeatText;
        this.reminderText = reminderText;
        this.calendarText = calendarText;
        this.tvMap = tvMap;
        this.bannerShimmer = bannerShimmer;
        this.compatText = compatText;
        this.reminderContainer = reminderContainer;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Returns the view bind received, so after inflate with attachToParent true it is the child
     * just added to parent, not parent itself.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML get no LayoutParams
     * from a parent and the root stays detached until the caller adds it.
     */
    @NonNull
    public static ActivityAddEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only to build layout
        // params and returns the new root rather than parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_add_events, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already attached when bind runs, so if a required view is missing the
        // exception is thrown with root still added to parent.
        return bind(root);
    }

    /**
     * findChildViewById searches only below rootView's children and returns null if rootView is
     * not a ViewGroup, in which case cardView is reported missing; a found view of a different
     * class than its field throws ClassCastException at its assignment.
     */
    @NonNull
    public static ActivityAddEventsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the exception names the first one missing.
        int id;
        // The labelled block lets each failed lookup break straight to the throw below with id
        // still naming that view; the only normal way out of the block is the return at its end.
        missingId: {
            // Example: if cardView is found but titleEditText is not, id is R.id.titleEditText
            // when the break runs, and the message names that resource.
            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.titleEditText;
            TextInputEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
            if (titleEditText == null) {
                break missingId;
            }

            id = R.id.descriptionEditText;
            TextInputEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionEditText == null) {
                break missingId;
            }

            id = R.id.locationEditText;
            TextInputEditText locationEditText = ViewBindings.findChildViewById(rootView, id);
            if (locationEditText == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // saveButton is looked up before closeButton, so if both are missing only saveButton
            // is reported.
            id = R.id.saveButton;
            AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.adLayout;
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.calendarRow;
            LinearLayoutCompat calendarRow = ViewBindings.findChildViewById(rootView, id);
            if (calendarRow == null) {
                break missingId;
            }

            id = R.id.repeatRow;
            LinearLayoutCompat repeatRow = ViewBindings.findChildViewById(rootView, id);
            if (repeatRow == null) {
                break missingId;
            }

            id = R.id.timeZoneRow;
            LinearLayoutCompat timeZoneRow = ViewBindings.findChildViewById(rootView, id);
            if (timeZoneRow == null) {
                break missingId;
            }

            id = R.id.reminderRow;
            LinearLayoutCompat reminderRow = ViewBindings.findChildViewById(rootView, id);
            if (reminderRow == null) {
                break missingId;
            }

            id = R.id.colorSelectRow;
            LinearLayoutCompat colorSelectRow = ViewBindings.findChildViewById(rootView, id);
            if (colorSelectRow == null) {
                break missingId;
            }

            id = R.id.colorRow;
            LinearLayoutCompat colorRow = ViewBindings.findChildViewById(rootView, id);
            if (colorRow == null) {
                break missingId;
            }

            id = R.id.linearLayoutMain;
            LinearLayoutCompat linearLayoutMain = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutMain == null) {
                break missingId;
            }

            id = R.id.allDaySwitch;
            MaterialSwitch allDaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (allDaySwitch == null) {
                break missingId;
            }

            id = R.id.startDateText;
            MaterialTextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }

            id = R.id.startTimeText;
            MaterialTextView startTimeText = ViewBindings.findChildViewById(rootView, id);
            if (startTimeText == null) {
                break missingId;
            }

            id = R.id.endDateText;
            MaterialTextView endDateText = ViewBindings.findChildViewById(rootView, id);
            if (endDateText == null) {
                break missingId;
            }

            id = R.id.endTimeText;
            MaterialTextView endTimeText = ViewBindings.findChildViewById(rootView, id);
            if (endTimeText == null) {
                break missingId;
            }

            id = R.id.timeZoneText;
            MaterialTextView timeZoneText = ViewBindings.findChildViewById(rootView, id);
            if (timeZoneText == null) {
                break missingId;
            }

            id = R.id.repeatText;
            MaterialTextView repeatText = ViewBindings.findChildViewById(rootView, id);
            if (repeatText == null) {
                break missingId;
            }

            id = R.id.reminderText;
            MaterialTextView reminderText = ViewBindings.findChildViewById(rootView, id);
            if (reminderText == null) {
                break missingId;
            }

            id = R.id.calendarText;
            MaterialTextView calendarText = ViewBindings.findChildViewById(rootView, id);
            if (calendarText == null) {
                break missingId;
            }

            id = R.id.tvMap;
            MaterialTextView tvMap = ViewBindings.findChildViewById(rootView, id);
            if (tvMap == null) {
                break missingId;
            }

            id = R.id.bannerShimmer;
            MaterialTextView bannerShimmer = ViewBindings.findChildViewById(rootView, id);
            if (bannerShimmer == null) {
                break missingId;
            }

            id = R.id.compatText;
            AppCompatTextView compatText = ViewBindings.findChildViewById(rootView, id);
            if (compatText == null) {
                break missingId;
            }

            // Any view class passes this lookup, since the local is a plain View.
            id = R.id.reminderContainer;
            View reminderContainer = ViewBindings.findChildViewById(rootView, id);
            if (reminderContainer == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The root is cast only after all 29 lookups succeed, so a root that is not a
            // LinearLayoutCompat but has every child fails here with ClassCastException rather
            // than the missing-view message.
            return new ActivityAddEventsBinding((LinearLayoutCompat) rootView, cardView, titleEditText,
                    descriptionEditText, locationEditText, bannerContainer, saveButton,
                    closeButton, adLayout, calendarRow, repeatRow, timeZoneRow,
                    reminderRow, colorSelectRow, colorRow, linearLayoutMain, allDaySwitch,
                    startDateText, startTimeText, endDateText, endTimeText, timeZoneText,
                    repeatText, reminderText, calendarText, tvMap, bannerShimmer,
                    compatText, reminderContainer, bottomDivider);
        }
        // Turns the numeric id into its full resource name for the message; the local shares the
        // label's name, which Java allows because labels live in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown although nothing was dereferenced, so callers handling
        // a bind failure must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
