/*
 * Concrete binding for fragment_about that finds each view by id and passes it to
 * FragmentAboutBinding. A static table maps eight view ids to slots in a nine-element array filled
 * by mapBindings, and slot 0 is read as the root LinearLayout. No variables are accepted and
 * executeBindings only clears the flags, so the dirty-flag bookkeeping just tracks whether a
 * requested rebind has run.
 */
package com.talvoria.nova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvoria.nova.R;

public class FragmentAboutBindingImpl extends FragmentAboutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. For example, R.id.about_title
        // lands in bindings[7], which the constructor passes as the aboutTitle argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_icon, 1);
        sViewsWithIds.put(R.id.about_icon_description, 2);
        sViewsWithIds.put(R.id.detect_update, 3);
        sViewsWithIds.put(R.id.feedback, 4);
        sViewsWithIds.put(R.id.view_device_number, 5);
        sViewsWithIds.put(R.id.about_terms_and_policies, 6);
        sViewsWithIds.put(R.id.about_title, 7);
        sViewsWithIds.put(R.id.about_app_filing, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 9 entries: one per id in sViewsWithIds,
        // plus slot 0, which the constructor reads as the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; nothing is watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.talvoria.nova.ui.components.HelpField) bindings[6]
            , (com.talvoria.nova.ui.components.NGToolBar) bindings[7]
            , (com.talvoria.nova.ui.components.HelpField) bindings[3]
            , (com.talvoria.nova.ui.components.HelpField) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag associates this binding with root, and invalidateAll then schedules the first
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single flag 0x1, so
                // hasPendingBindings reports true until executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
