/*
 * Supplies FragmentContactDetailBinding's four view references from a ConstraintLayout-rooted
 * tree. mapBindings fills a 5-slot array by layout id, and the private constructor casts and
 * forwards the slots. The root tag is then detached, this binding is registered on the root, and a
 * first bind is queued. With no variables or observed fields, the dirty flag only tracks a pending
 * bind.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public class FragmentContactDetailBindingImpl extends FragmentContactDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 map the layout ids. Slot 0 is the root, located by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_loading_progress, 1);
        sViewsWithIds.put(R.id.contact_detail_title, 2);
        sViewsWithIds.put(R.id.contact_detail_recyclerView, 3);
        sViewsWithIds.put(R.id.contact_footer, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentContactDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the top id slot, 4, plus the root's slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentContactDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slots: slot 3 comes first and slot 1
        // last. A mismatched widget type fails its cast.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (MaterialToolbar) bindings[2]
            , (TextView) bindings[4]
            , (View) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Once mapped, the root's lookup tag is cleared, and setRootTag attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a bind pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling does not hold this binding's monitor.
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
        // No variables exist. True is returned for any id and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Binding has no view work, so it just clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
