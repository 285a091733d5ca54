/*
 * Fills FragmentContactBinding's nine view fields from an already inflated tree rooted in a
 * ConstraintLayout. mapBindings places each id-bearing view in its numbered slot of a 10-element
 * array. The private constructor hands the slots up with casts, then detaches the root tag and
 * registers this binding on the root. A first bind is scheduled at the end. No variables exist, so
 * binding only clears the pending flag.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.WaterMarkView;

public class FragmentContactBindingImpl extends FragmentContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 follow the layout ids. Slot 0 holds the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_loading_progress, 1);
        sViewsWithIds.put(R.id.water_mark_view, 2);
        sViewsWithIds.put(R.id.contact_tool_bar, 3);
        sViewsWithIds.put(R.id.contacts_search_et, 4);
        sViewsWithIds.put(R.id.contacts_search_bt, 5);
        sViewsWithIds.put(R.id.contacts_to_chat, 6);
        sViewsWithIds.put(R.id.contacts_company_contacts_layout, 7);
        sViewsWithIds.put(R.id.contacts_company_contacts_tv, 8);
        sViewsWithIds.put(R.id.contact_recyclerView, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slot 0 for the root plus the highest id slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are ordered by the superclass parameters, for example slot 9's RecyclerView comes
        // second. A view of another type in a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RecyclerView) bindings[9]
            , (MaterialToolbar) bindings[3]
            , (HorizontalScrollView) bindings[7]
            , (TextView) bindings[8]
            , (ImageButton) bindings[5]
            , (EditText) bindings[4]
            , (LinearLayout) bindings[6]
            , (WaterMarkView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's lookup tag has served mapBindings and is cleared before setRootTag stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and means a full rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when they write
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables. Every call returns true and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the entire bind, because no view expressions exist.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
