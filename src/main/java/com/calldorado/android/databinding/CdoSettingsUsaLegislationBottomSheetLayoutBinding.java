package com.calldorado.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the bottom sheet layout. The constructor only stores the views, and all bind and
 * inflate overloads share one layout id.
 */
public abstract class CdoSettingsUsaLegislationBottomSheetLayoutBinding extends ViewDataBinding {
	@NonNull
	public final ConstraintLayout cdoSettingsLegislationBottomSheet;

	@NonNull
	public final View cdoUsaLegislationDrag;

	@NonNull
	public final RecyclerView cdoUsaLegislationRv;

	@NonNull
	public final Guideline guidelineBottom;

	@NonNull
	public final Guideline guidelineLeft;

	@NonNull
	public final Guideline guidelineRight;

	@NonNull
	public final Guideline guidelineTop;

	@NonNull
	public final TextView headerTitle;

	@NonNull
	public final TextView headerTitleNoLegislation;

	@NonNull
	public final Button stateAcceptBtn;

	/**
	 * Parameter order must match the order in which the subclass passes its mapped views. Swapping
	 * two views of the same type would not fail to compile.
	 */
	public CdoSettingsUsaLegislationBottomSheetLayoutBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout cdoSettingsLegislationBottomSheet, View cdoUsaLegislationDrag, RecyclerView cdoUsaLegislationRv, Guideline guidelineBottom, Guideline guidelineLeft, Guideline guidelineRight, Guideline guidelineTop, TextView headerTitle, TextView headerTitleNoLegislation, Button stateAcceptBtn) {
		super(bindingComponent, root, localFieldCount);
		this.cdoSettingsLegislationBottomSheet = cdoSettingsLegislationBottomSheet;
		this.cdoUsaLegislationDrag = cdoUsaLegislationDrag;
		this.cdoUsaLegislationRv = cdoUsaLegislationRv;
		this.guidelineBottom = guidelineBottom;
		this.guidelineLeft = guidelineLeft;
		this.guidelineRight = guidelineRight;
		this.guidelineTop = guidelineTop;
		this.headerTitle = headerTitle;
		this.headerTitleNoLegislation = headerTitleNoLegislation;
		this.stateAcceptBtn = stateAcceptBtn;
	}

	@Deprecated
	public static CdoSettingsUsaLegislationBottomSheetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
		// view is expected to be the root of a view already inflated from this layout, because
		// bind does not inflate.
		return (CdoSettingsUsaLegislationBottomSheetLayoutBinding)ViewDataBinding.bind(component, view, 2131558554);
	}

	public static CdoSettingsUsaLegislationBottomSheetLayoutBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static CdoSettingsUsaLegislationBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// With attachToRoot true, the inflated view is added to root. With false, root only
		// supplies layout params.
		return (CdoSettingsUsaLegislationBottomSheetLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558554, root, attachToRoot, component);
	}

	@NonNull
	@Deprecated
	public static CdoSettingsUsaLegislationBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return (CdoSettingsUsaLegislationBottomSheetLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558554, null, false, component);
	}

	@NonNull
	public static CdoSettingsUsaLegislationBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Overloads without a component use DataBindingUtil.getDefaultComponent(), which is set
		// globally through DataBindingUtil.setDefaultComponent.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static CdoSettingsUsaLegislationBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
}
