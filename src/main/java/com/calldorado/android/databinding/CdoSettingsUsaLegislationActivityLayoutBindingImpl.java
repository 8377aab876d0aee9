package com.calldorado.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calldorado.translations.Translations;

public class CdoSettingsUsaLegislationActivityLayoutBindingImpl extends CdoSettingsUsaLegislationActivityLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mboundView0;
  
  static {
    // Views without a binding expression are found by id, and each id maps to its slot in the
    // bindings array, 3 to 10. Slots 0 to 2 hold the root and the two views with expressions,
    // which is why mapBindings is asked for 11.
    sViewsWithIds.put(2131362516, 3);
    sViewsWithIds.put(2131362021, 4);
    sViewsWithIds.put(2131363012, 5);
    sViewsWithIds.put(2131362019, 6);
    sViewsWithIds.put(2131362196, 7);
    sViewsWithIds.put(2131362505, 8);
    sViewsWithIds.put(2131362509, 9);
    sViewsWithIds.put(2131362506, 10);
  }
  
  public CdoSettingsUsaLegislationActivityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  
  private CdoSettingsUsaLegislationActivityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indexes must match the static map. For example, bindings[6] becomes bodyContent and
    // bindings[2] the button.
    super(bindingComponent, root, 0, (TextView)bindings[6], (TextView)bindings[4], (Button)bindings[2], (TextView)bindings[1], (SwitchCompat)bindings[7], (Guideline)bindings[8], (Guideline)bindings[10], (Guideline)bindings[9], (TextView)bindings[3], (ScrollView)bindings[5]);
    this.button.setTag(null);
    this.ccpaCheckboxTv.setTag(null);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets the single dirty bit, so the first executeBindings writes both texts.
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are read and cleared under the lock, so an invalidateAll from another thread is not
      // lost between the read and the clear.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String buttonText = null;
    String checkboxText = null;
    if ((dirtyFlags & 1L) != 0L) {
      buttonText = Translations.getInstance(getRoot().getContext()).S;
      Translations.getInstance(getRoot().getContext());
      // The checkbox text is a fixed string and does not come from Translations.
      checkboxText = "Do not sell my info";
    }
    if ((dirtyFlags & 1L) != 0L) {
      TextViewBindingAdapter.setText(this.button, buttonText);
      TextViewBindingAdapter.setText(this.ccpaCheckboxTv, checkboxText);
    }
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
