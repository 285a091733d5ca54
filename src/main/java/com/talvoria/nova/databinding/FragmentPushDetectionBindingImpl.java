/*
 * Concrete binding for fragment_push_detection. mapBindings collects the root LinearLayout into
 * slot 0 and the seven views with ids into slots 1 to 7 of an 8-slot array. The private
 * constructor casts them into the parent's fields. No variables or observables are bound, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear mDirtyFlags.
 */
package com.talvoria.nova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public class FragmentPushDetectionBindingImpl extends FragmentPushDetectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven ids plus the root at slot 0 give the 8 slots; for example, scrollView lands in
        // slot 2 and push_rest_bt in slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.input_device_code, 3);
        sViewsWithIds.put(R.id.input_device_push_token, 4);
        sViewsWithIds.put(R.id.input_device_detail, 5);
        sViewsWithIds.put(R.id.push_reset_info, 6);
        sViewsWithIds.put(R.id.push_rest_bt, 7);
    }
    /**
     * All bits set until the constructor's invalidateAll sets 0x1, so a pass is pending from
     * construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPushDetectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPushDetectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. inputDeviceDetail is read from bindings[5] and
        // inputDevicePushToken from bindings[4], matching where their ids were put.
        super(bindingComponent, root, 0
            , (com.talvoria.nova.ui.components.NGFormInputView) bindings[3]
            , (com.talvoria.nova.ui.components.NGFormInputView) bindings[5]
            , (com.talvoria.nova.ui.components.NGFormInputView) bindings[4]
            , (com.talvoria.nova.ui.components.NGFormInputView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ScrollView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the flags.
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
            // Any nonzero bit means executeBindings has not yet cleared the last invalidation.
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
        // The local field count is 0, so no observed field can demand a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
