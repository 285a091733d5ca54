/*
 * Fills the chat message binding from an inflated tree and runs its bind passes. The constructor
 * maps thirteen ids into a 14-slot array and hands the views to the superclass. It also wraps the
 * ViewStub in a proxy and links the proxy back to this binding. Bind passes only clear
 * mDirtyFlags, and once the stub has been inflated into a binding they also push that child's
 * pending bindings, so the stub's content is refreshed together with this layout.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public class ActivityChatMessageBindingImpl extends ActivityChatMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.water_mark_view, 2);
        sViewsWithIds.put(R.id.chat_message_toolbar, 3);
        sViewsWithIds.put(R.id.chat_message_line, 4);
        sViewsWithIds.put(R.id.chat_message_recyclerview, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.chat_message_input_bt, 7);
        sViewsWithIds.put(R.id.chat_message_press_speaking_bt, 8);
        sViewsWithIds.put(R.id.chat_message_send_text_et, 9);
        sViewsWithIds.put(R.id.chat_message_emoji_bt, 10);
        sViewsWithIds.put(R.id.chat_message_add_bt, 11);
        sViewsWithIds.put(R.id.chat_message_send_bt, 12);
        sViewsWithIds.put(R.id.bottom_view_stub, 13);
    }

    public ActivityChatMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 14 slots: the root in slot 0 plus the thirteen ids in slots 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChatMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , (android.widget.ImageButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[7]
            , (android.view.View) bindings[4]
            , (com.talvoria.nova.ui.components.RecordAudioButton) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (com.vanniktech.emoji.EmojiEditText) bindings[9]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (android.view.View) bindings[1]
            , (com.talvoria.nova.ui.components.WaterMarkView) bindings[2]
            );
        // Links the proxy to this binding, whose component the proxy uses when the stub inflates
        // and its layout gets bound.
        this.bottomViewStub.setContainingBinding(this);

        this.chatMessageContentLayout.setTag(null);
        setRootTag(root);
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
        // No variable fields exist here, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated, so this step is skipped before then;
        // afterwards executeBindingsOn runs the child's pending bindings in this same pass.
        if (bottomViewStub.getBinding() != null) {
            executeBindingsOn(bottomViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
