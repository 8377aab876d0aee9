/*
 * Binds a bottom sheet layout whose only bound content is two fixed texts, a header prompt and a
 * confirm button label. The constructor maps the inflated view tree into ten slots, clears the
 * binding tags and calls invalidateAll, which sets dirty bit 0x1 and requests a rebind.
 * executeBindings later reads and clears the dirty flags under a lock and writes both texts. No
 * variables or observable fields are tracked, so a new rebind only follows another invalidateAll.
 */
package com.calldorado.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.android.R;
import com.calldorado.translations.Translations;

public class CdoSettingsUsaLegislationBottomSheetLayoutBindingImpl extends CdoSettingsUsaLegislationBottomSheetLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions go to slots 3 to 9 of the bindings array;
        // slots 0 to 2 hold the tagged ConstraintLayout, TextView and Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.right_sided_guideline, 6);
        sViewsWithIds.put(R.id.left_sided_guideline, 7);
        sViewsWithIds.put(R.id.top_sided_guideline, 8);
        sViewsWithIds.put(R.id.bottom_sided_guideline, 9);
    }

    public CdoSettingsUsaLegislationBottomSheetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the total slot count: the three tagged views plus the seven id-only views listed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CdoSettingsUsaLegislationBottomSheetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[2]
            );
        // Once their slots are filled, the three bound views have their tags cleared, and the root
        // gets the binding's own tag instead.
        this.cdoSettingsLegislationBottomSheet.setTag(null);
        this.headerTitle.setTag(null);
        this.stateAcceptBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0x1 is enough because it is the single flag executeBindings
                // checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, stores nothing and reports success each time.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means an invalidateAll that runs during this
            // pass sets the flag again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cdoViewTranslationsApplaudText = null;
        java.lang.String cdoViewTranslationsHeadText = null;

        // Both strings are computed only on a pass where bit 0x1 is set; otherwise they stay null
        // and the setText block below is skipped too.
        if ((dirtyFlags & 0x1L) != 0) {
                Translations.getInstance(getRoot().getContext());
                cdoViewTranslationsApplaudText = "Confirm";
                Translations.getInstance(getRoot().getContext());
                cdoViewTranslationsHeadText = "Please select your state of residence so we can determine the specific rights available to you.";
        }
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTitle, cdoViewTranslationsHeadText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateAcceptBtn, cdoViewTranslationsApplaudText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
