/*
 * Builds the person detail binding by locating each view that carries an id under the root and
 * feeding them to ActivityPersonDetailBinding's constructor. The layout has no binding
 * expressions, so the rebind cycle of invalidateAll, requestRebind and executeBindings only sets
 * and clears a single dirty bit.
 */
package com.talvoria.nova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvoria.nova.R;

public class ActivityPersonDetailBindingImpl extends ActivityPersonDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array filled by mapBindings. Slot 0 is kept for the
        // root LinearLayout, so the ids use slots 1 through 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.person_detail_toolbar, 1);
        sViewsWithIds.put(R.id.person_detail_phone, 2);
        sViewsWithIds.put(R.id.person_detail_send_message_bt, 3);
        sViewsWithIds.put(R.id.person_detail_send_net_call_bt, 4);
        sViewsWithIds.put(R.id.person_detail_progressbar, 5);
        sViewsWithIds.put(R.id.person_detail_profile, 6);
        sViewsWithIds.put(R.id.person_detail_name, 7);
        sViewsWithIds.put(R.id.person_detail_dept, 8);
        sViewsWithIds.put(R.id.person_detail_dept_name, 9);
        sViewsWithIds.put(R.id.person_detail_email, 10);
        sViewsWithIds.put(R.id.person_detail_skill_1, 11);
        sViewsWithIds.put(R.id.person_detail_skill_2, 12);
        sViewsWithIds.put(R.id.person_detail_field_layout, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots are requested, for the root plus the 13 ids above; there are no included
        // layouts, so sIncludes stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPersonDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observable fields to track.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.talvoria.nova.ui.components.NGFormFieldView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (com.talvoria.nova.ui.components.NGFormFieldView) bindings[2]
            , (com.talvoria.nova.ui.components.ProfileImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.talvoria.nova.ui.components.NGFormFieldView) bindings[11]
            , (com.talvoria.nova.ui.components.NGFormFieldView) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        // Slot 0 holds the root view itself.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag drops the marker used while mapping. setRootTag then stores this
        // binding on root so DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, leaving it at 0x1
        // until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * With nothing to evaluate, a rebind only resets the flags, so hasPendingBindings reports
     * false afterwards.
     */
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
