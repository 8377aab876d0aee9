package com.calldorado.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one layout resource. The constructor only stores the views it is given, and each
 * field is non-null as annotated. The Impl subclass supplies them from the mapped views in the
 * order of the parameters.
 */
public abstract class CdoSettingsUsaLegislationActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyContent;

  @NonNull
  public final TextView bodyTitle;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView ccpaCheckboxTv;

  @NonNull
  public final SwitchCompat checkboxToggle;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final ScrollView scrollView;

  public CdoSettingsUsaLegislationActivityLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView bodyContent, TextView bodyTitle, Button button, TextView ccpaCheckboxTv, SwitchCompat checkboxToggle, Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart, TextView headerTv, ScrollView scrollView) {
    super(bindingComponent, root, localFieldCount);
    this.bodyContent = bodyContent;
    this.bodyTitle = bodyTitle;
    this.button = button;
    this.ccpaCheckboxTv = ccpaCheckboxTv;
    this.checkboxToggle = checkboxToggle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.headerTv = headerTv;
    this.scrollView = scrollView;
  }

  @Deprecated
  public static CdoSettingsUsaLegislationActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Every bind and inflate overload uses the same layout id, and all of them must stay equal.
    // The view passed to bind is expected to be the root of a view already inflated from this
    // layout.
    return (CdoSettingsUsaLegislationActivityLayoutBinding)ViewDataBinding.bind(component, view, 2131558553);
  }

  public static CdoSettingsUsaLegislationActivityLayoutBinding bind(@NonNull View view) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CdoSettingsUsaLegislationActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CdoSettingsUsaLegislationActivityLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558553, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CdoSettingsUsaLegislationActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, LayoutInflater applies no layout params from a parent to the root view, and
    // nothing is attached.
    return (CdoSettingsUsaLegislationActivityLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558553, null, false, component);
  }

  @NonNull
  public static CdoSettingsUsaLegislationActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CdoSettingsUsaLegislationActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
