/*
 * Connects a CoordinatorLayout-rooted view tree to the typed view fields of
 * FragmentCommonMoreBinding. The public constructor has mapBindings walk the tree into a 16-slot
 * array using the static id-to-slot table. The private constructor then casts each slot to its
 * widget type and passes them up. The layout has no variables or observed fields, so the single
 * dirty bit only records whether a bind is pending.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FragmentCommonMoreBindingImpl extends FragmentCommonMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 15 index the array that mapBindings fills. Slot 0 is kept for the root view,
        // which is located by its tag rather than listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_more_toolbar, 1);
        sViewsWithIds.put(R.id.save_bt, 2);
        sViewsWithIds.put(R.id.cancel_bt, 3);
        sViewsWithIds.put(R.id.common_detail_layout, 4);
        sViewsWithIds.put(R.id.select_common_view, 5);
        sViewsWithIds.put(R.id.close_bt_layout, 6);
        sViewsWithIds.put(R.id.click_close, 7);
        sViewsWithIds.put(R.id.common_omit_layout, 8);
        sViewsWithIds.put(R.id.common_title_text, 9);
        sViewsWithIds.put(R.id.app_image_1, 10);
        sViewsWithIds.put(R.id.app_image_2, 11);
        sViewsWithIds.put(R.id.app_image_3, 12);
        sViewsWithIds.put(R.id.app_image_4, 13);
        sViewsWithIds.put(R.id.click_open, 14);
        sViewsWithIds.put(R.id.all_module_rv, 15);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public FragmentCommonMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the highest slot, 15, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentCommonMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order, so the RecyclerView
        // in slot 15 goes first. A slot holding a different widget type fails its cast with
        // ClassCastException. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[15]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (MaterialToolbar) bindings[1]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (SwipeRecyclerView) bindings[5]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's lookup tag now that the reference is held; setRootTag then records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Keeps hasPendingBindings true until the scheduled executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because bit 0 is the only flag and stands for a
                // full rebind.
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
        // The value is ignored, and true is returned for any variableId.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change can ask for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are applied to views, so a bind only resets the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
