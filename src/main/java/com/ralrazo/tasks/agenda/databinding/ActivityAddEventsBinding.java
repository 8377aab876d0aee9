package com.ralrazo.tasks.agenda.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the add-event screen, with rootLayout as the root. Every field is final and
 * set only in the constructor, so an instance stays tied to the one layout it was built from.
 */
public final class ActivityAddEventsBinding implements ViewBinding {
    public final LinearLayoutCompat rootLayout;
    public final MaterialCardView cardView;
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextInputEditText thirdInput;
    public final FrameLayout firstFrame;
    /**
     * saveButton and saveButtonImage have the same type, so passing them in the wrong order still
     * compiles but binds each to the other's field.
     */
    public final AppCompatImageView saveButton;
    public final AppCompatImageView saveButtonImage;
    public final FrameLayout secondFrame;
    public final LinearLayoutCompat firstRow;
    public final LinearLayoutCompat secondRow;
    public final LinearLayoutCompat thirdRow;
    public final LinearLayoutCompat fourthRow;
    public final LinearLayoutCompat fifthRow;
    public final LinearLayoutCompat sixthRow;
    public final LinearLayoutCompat seventhRow;
    public final MaterialSwitch allDaySwitch;
    public final MaterialTextView firstText;
    public final MaterialTextView secondText;
    public final MaterialTextView thirdText;
    public final MaterialTextView fourthText;
    public final MaterialTextView fifthText;
    public final MaterialTextView sixthText;
    public final MaterialTextView seventhText;
    public final MaterialTextView eighthText;
    public final MaterialTextView ninthText;
    public final MaterialTextView tenthText;
    public final AppCompatTextView compatText;
    public final View firstView;
    public final View secondView;

    /**
     * Arguments are positional, and many share a type: seven LinearLayoutCompat rows, ten
     * MaterialTextViews, three TextInputEditTexts, two FrameLayouts and two plain Views. Swapping
     * any two of the same type compiles but binds the wrong views, so callers must follow this
     * parameter order exactly. Nothing here checks for null, so a null argument only shows up when
     * that field is used.
     */
    public ActivityAddEventsBinding(LinearLayoutCompat rootLayout, MaterialCardView cardView,
                                    TextInputEditText firstInput, TextInputEditText secondInput,
                                    TextInputEditText thirdInput, FrameLayout firstFrame,
                                    AppCompatImageView saveButton, AppCompatImageView saveButtonImage,
                                    FrameLayout secondFrame, LinearLayoutCompat firstRow,
                                    LinearLayoutCompat secondRow, LinearLayoutCompat thirdRow,
                                    LinearLayoutCompat fourthRow, LinearLayoutCompat fifthRow,
                                    LinearLayoutCompat sixthRow, LinearLayoutCompat seventhRow,
                                    MaterialSwitch allDaySwitch, MaterialTextView firstText,
                                    MaterialTextView secondText, MaterialTextView thirdText,
                                    MaterialTextView fourthText, MaterialTextView fifthText,
                                    MaterialTextView sixthText, MaterialTextView seventhText,
                                    MaterialTextView eighthText, MaterialTextView ninthText,
                                    MaterialTextView tenthText, AppCompatTextView compatText,
                                    View firstView, View secondView) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstFrame = firstFrame;
        this.saveButton = saveButton;
        this.saveButtonImage = saveButtonImage;
        this.secondFrame = secondFrame;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.allDaySwitch = allDaySwitch;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.compatText = compatText;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * getRoot returns rootLayout, the first constructor argument, not cardView. That is the view
     * to set as content or attach to a parent.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
