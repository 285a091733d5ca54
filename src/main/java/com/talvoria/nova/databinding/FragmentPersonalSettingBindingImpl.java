/*
 * Concrete binding for fragment_personal_setting that resolves the tagged views once and hands
 * them to the abstract parent. The public constructor calls mapBindings to fill a 14-slot array,
 * with slot 0 the root and slots 1 to 13 taken from sViewsWithIds. The private constructor then
 * casts each slot to the parent's parameter types. No variables or observed fields are bound, so
 * the dirty-flag methods only track whether a rebind is pending, and executeBindings just clears
 * that flag.
 */
package com.talvoria.nova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public class FragmentPersonalSettingBindingImpl extends FragmentPersonalSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // ConstraintLayout, so the 13 entries start at 1 and give the size of 14 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.mea_default_tab_field, 2);
        sViewsWithIds.put(R.id.mea_default_tab_value, 3);
        sViewsWithIds.put(R.id.mea_history_sort_field, 4);
        sViewsWithIds.put(R.id.mea_history_sort_value, 5);
        sViewsWithIds.put(R.id.mea_status_field, 6);
        sViewsWithIds.put(R.id.mea_status_value, 7);
        sViewsWithIds.put(R.id.mea_auto_next_field, 8);
        sViewsWithIds.put(R.id.mea_auto_next_switch, 9);
        sViewsWithIds.put(R.id.save_image_local_field, 10);
        sViewsWithIds.put(R.id.save_image_local_switch, 11);
        sViewsWithIds.put(R.id.save_video_local_field, 12);
        sViewsWithIds.put(R.id.save_video_local_switch, 13);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1, so a rebind
     * stays pending until executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPersonalSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters are in field-name order, not slot order. For example,
        // meaAutoNextField is read from bindings[8] and title from bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (com.talvoria.nova.ui.components.CommonSwitchView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (com.talvoria.nova.ui.components.CommonSwitchView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.talvoria.nova.ui.components.CommonSwitchView) bindings[13]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings clears under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed; once executeBindings has set the value
            // to 0, this returns false.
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
        // With a local field count of 0, no observable is registered, so no change can demand a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
