/*
 * Resolves the views of fragment_native_more and pushes the four bindable variables into the two
 * swipe recycler views. Each setter stores its value, sets one bit in mDirtyFlags, notifies
 * property listeners and requests a rebind. executeBindings later takes and clears those bits
 * under the lock, then calls setAdapter or setLayoutManager only for inputs whose bits are set.
 * invalidateAll sets a bit that every mask tests, so the first pass after construction applies all
 * four values, null ones included.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.BR;
import com.talvoria.nova.R;

public class FragmentNativeMoreBindingImpl extends FragmentNativeMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 7 of the bindings array. Slot 0 is the root, and slots 1 and
        // 2 are the recycler views found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.native_title, 3);
        sViewsWithIds.put(R.id.initialize, 4);
        sViewsWithIds.put(R.id.save_bt, 5);
        sViewsWithIds.put(R.id.cancel_bt, 6);
        sViewsWithIds.put(R.id.app_card_title, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentNativeMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills 8 slots: the root, two tagged views and the
        // five id views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNativeMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not slot order; for example, srvAdd
        // comes from slot 2 and srvDelete from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[2]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags are cleared once the views are mapped. setRootTag then records this
        // binding on the root, so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        this.srvAdd.setTag(null);
        this.srvDelete.setTag(null);
        setRootTag(root);
        // Without this call, the variables would not reach the recycler views until some setter
        // ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The field starts as all ones, becomes 0x10 here, and
                // 0x10 is included in all four masks in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, that is, while a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An unknown id returns false and leaves everything unchanged,
        // while a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.adapterAdd == variableId) {
            setAdapterAdd((com.talvoria.nova.ui.moremodels.ModelSettingAdapter) variable);
        }
        else if (BR.adapterRemove == variableId) {
            setAdapterRemove((com.talvoria.nova.ui.moremodels.ModelSettingAdapter) variable);
        }
        else if (BR.gridLayoutManager1 == variableId) {
            setGridLayoutManager1((androidx.recyclerview.widget.GridLayoutManager) variable);
        }
        else if (BR.gridLayoutManager2 == variableId) {
            setGridLayoutManager2((androidx.recyclerview.widget.GridLayoutManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapterAdd(@Nullable com.talvoria.nova.ui.moremodels.ModelSettingAdapter AdapterAdd) {
        // The field is written before the lock is taken; only the dirty bit, 0x1, is guarded.
        this.mAdapterAdd = AdapterAdd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapterAdd);
        // requestRebind schedules one pass, so several setters called in a row are applied
        // together.
        super.requestRebind();
    }
    @Override
    public void setAdapterRemove(@Nullable com.talvoria.nova.ui.moremodels.ModelSettingAdapter AdapterRemove) {
        this.mAdapterRemove = AdapterRemove;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapterRemove);
        super.requestRebind();
    }
    @Override
    public void setGridLayoutManager1(@Nullable androidx.recyclerview.widget.GridLayoutManager GridLayoutManager1) {
        this.mGridLayoutManager1 = GridLayoutManager1;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.gridLayoutManager1);
        super.requestRebind();
    }
    @Override
    public void setGridLayoutManager2(@Nullable androidx.recyclerview.widget.GridLayoutManager GridLayoutManager2) {
        this.mGridLayoutManager2 = GridLayoutManager2;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.gridLayoutManager2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable object is watched, so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setter running during this pass sets its
            // bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talvoria.nova.ui.moremodels.ModelSettingAdapter adapterAdd = mAdapterAdd;
        com.talvoria.nova.ui.moremodels.ModelSettingAdapter adapterRemove = mAdapterRemove;
        androidx.recyclerview.widget.GridLayoutManager gridLayoutManager1 = mGridLayoutManager1;
        androidx.recyclerview.widget.GridLayoutManager gridLayoutManager2 = mGridLayoutManager2;
        // Example: after only setAdapterAdd, the flags are 0x1. Then 0x1 & 0x11 is nonzero, so
        // only this call runs, and 0x1 & 0x18, 0x12 and 0x14 are all zero.
        if ((dirtyFlags & 0x11L) != 0) {
            this.srvAdd.setAdapter(adapterAdd);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // srvAdd takes its layout manager from gridLayoutManager2 (bit 0x8), while srvDelete
            // below takes gridLayoutManager1 (bit 0x4).
            this.srvAdd.setLayoutManager(gridLayoutManager2);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.srvDelete.setAdapter(adapterRemove);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.srvDelete.setLayoutManager(gridLayoutManager1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapterAdd
        flag 1 (0x2L): adapterRemove
        flag 2 (0x4L): gridLayoutManager1
        flag 3 (0x8L): gridLayoutManager2
        flag 4 (0x10L): null
    flag mapping end*/
}
