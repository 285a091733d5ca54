/*
 * Binds the group chat detail screen's layout to typed view fields. The public constructor has
 * mapBindings walk the view tree into a slot array, using the id-to-slot table below. The private
 * constructor then casts each slot into the parent class's fields. No variables or observable
 * fields are bound, so mDirtyFlags only records that a binding pass was requested, and
 * executeBindings just clears it.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public class ActivityGroupChatDetailBindingImpl extends ActivityGroupChatDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids
        // take 1 through 20. Changing a number here means changing the matching bindings[n] cast
        // in the constructor as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_group_detail_toolbar, 1);
        sViewsWithIds.put(R.id.group_chat_layout, 2);
        sViewsWithIds.put(R.id.personAddBt, 3);
        sViewsWithIds.put(R.id.group_chat_more_layout, 4);
        sViewsWithIds.put(R.id.chat_group_detail_all_member, 5);
        sViewsWithIds.put(R.id.chat_group_detail_chat_content, 6);
        sViewsWithIds.put(R.id.chat_group_detail_content_layout, 7);
        sViewsWithIds.put(R.id.chat_group_detail_file, 8);
        sViewsWithIds.put(R.id.chat_group_detail_search, 9);
        sViewsWithIds.put(R.id.chat_group_detail_image, 10);
        sViewsWithIds.put(R.id.chat_group_detail_link, 11);
        sViewsWithIds.put(R.id.group_detail_info_layout, 12);
        sViewsWithIds.put(R.id.chat_group_detail_subject_title, 13);
        sViewsWithIds.put(R.id.chat_group_detail_subject, 14);
        sViewsWithIds.put(R.id.chat_group_detail_name, 15);
        sViewsWithIds.put(R.id.chat_group_detail_number, 16);
        sViewsWithIds.put(R.id.chat_group_detail_group_file, 17);
        sViewsWithIds.put(R.id.report, 18);
        sViewsWithIds.put(R.id.chat_group_detail_clear_history_bt, 19);
        sViewsWithIds.put(R.id.chat_group_detail_del_exit_bt, 20);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1 and
     * executeBindings brings it to 0, so it stays non-zero from construction until the first
     * binding pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGroupChatDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count: the root at slot 0 plus the 20 mapped ids. A view absent from the
        // tree leaves its slot null, and that null reaches a field marked @NonNull.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityGroupChatDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // the first argument is slot 5 and the third is slot 19. Each cast must match the view
        // type at that slot or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (com.talvoria.nova.ui.components.NGFormFieldView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.talvoria.nova.ui.components.NGFormFieldView) bindings[15]
            , (com.talvoria.nova.ui.components.NGFormFieldView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (com.talvoria.nova.ui.components.NGFormFieldView) bindings[13]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.GridLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Schedules a pass through requestRebind, and leaves hasPendingBindings true until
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
            // Any variable id is reported as set, and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable is ever registered to
        // report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed into the views. Clearing under the same lock as hasPendingBindings
            // makes it return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
