/*
 * Locates the monitor screen's views into a 20-slot array with mapBindings, then casts each slot
 * into the parent's nineteen fields. Unlike the id-only layouts, slot 1, the inner monitor
 * ConstraintLayout, has no entry in the id table. So both the root and that view are found by
 * mapBindings through their tags, and both tags are cleared afterwards. No variables are bound, so
 * the dirty flag only marks that a pass is pending.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public class ActivityHikMonitorBindingImpl extends ActivityHikMonitorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 2 because slots 0 and 1 belong to the root and the monitor layout,
        // which are not looked up by id here.
        sViewsWithIds.put(R.id.loading_progress, 2);
        sViewsWithIds.put(R.id.hik_tool_bar, 3);
        sViewsWithIds.put(R.id.turn_layout, 4);
        sViewsWithIds.put(R.id.video_last_btn, 5);
        sViewsWithIds.put(R.id.monitor_name, 6);
        sViewsWithIds.put(R.id.video_next_btn, 7);
        sViewsWithIds.put(R.id.textureView, 8);
        sViewsWithIds.put(R.id.video_refresh, 9);
        sViewsWithIds.put(R.id.video_refresh_image, 10);
        sViewsWithIds.put(R.id.narrow_video, 11);
        sViewsWithIds.put(R.id.enlarge_video, 12);
        sViewsWithIds.put(R.id.take_picture, 13);
        sViewsWithIds.put(R.id.control_video_screen, 14);
        sViewsWithIds.put(R.id.calendar_layout, 15);
        sViewsWithIds.put(R.id.last_day, 16);
        sViewsWithIds.put(R.id.date_picker, 17);
        sViewsWithIds.put(R.id.next_day, 18);
        sViewsWithIds.put(R.id.view_pic_recycler, 19);
    }
    /**
     * Every bit set until invalidateAll in the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHikMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root at 0, the monitor layout at 1, and the 18 ids at 2 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityHikMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. For example, calendarLayout comes first
        // from slot 15 and monitor comes eighth from slot 1. A wrong index or cast type throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageButton) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageButton) bindings[13]
            , (com.talvoria.nova.ui.hikmonitor.PlayTextureView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // monitor was found by its tag rather than by id, so its tag is cleared the same way as
        // the root's.
        this.monitor.setTag(null);
        setRootTag(root);
        // Schedules the first pass, leaving hasPendingBindings true until executeBindings runs.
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
            // Any id is reported as set, and no value is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so there is nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated. This only resets the flag, so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}
