/*
 * Concrete binding for fragment_server_setting: it maps six id-bearing views plus the
 * LinearLayoutCompat root in one tree walk and passes them to the parent constructor. The static
 * sViewsWithIds table decides which slot of the bindings array each view lands in. No variables or
 * observable fields exist, so the dirty flag is the only state. The constructor sets the flag, a
 * rebind is requested, and executeBindings clears it without touching any view.
 */
package com.talvoria.nova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvoria.nova.R;

public class FragmentServerSettingBindingImpl extends FragmentServerSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers 1 to 6 are the indices the private constructor reads back, so changing one
        // here means changing the matching cast there.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.select_login_type, 2);
        sViewsWithIds.put(R.id.company_num, 3);
        sViewsWithIds.put(R.id.client_num, 4);
        sViewsWithIds.put(R.id.account_view, 5);
        sViewsWithIds.put(R.id.confirm_button, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentServerSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7: slot 0 for the root and six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentServerSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered to the parent's alphabetical parameters; for example,
        // bindings[5] (account_view) goes first and bindings[1] (title) goes last.
        super(bindingComponent, root, 0
            , (com.talvoria.nova.ui.components.NGFormSelectView) bindings[5]
            , (com.talvoria.nova.ui.components.NGFormInputView) bindings[4]
            , (com.talvoria.nova.ui.components.NGGridNumberInput) bindings[3]
            , (android.widget.Button) bindings[6]
            , (com.talvoria.nova.ui.components.NGFormSelectView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
            // Accepts any variable id with true and keeps nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; clearing the flag is the whole effect and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
