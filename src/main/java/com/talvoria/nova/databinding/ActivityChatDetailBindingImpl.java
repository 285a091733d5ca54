/*
 * Connects the chat detail layout to its binding. A static table maps twelve view ids to slots,
 * and the constructor walks the inflated tree once to fill a 13-slot array, then passes each view
 * to the superclass in that class's parameter order. There are no variables or observed fields, so
 * the only state is mDirtyFlags: invalidateAll sets it and asks for a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public class ActivityChatDetailBindingImpl extends ActivityChatDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because mapBindings keeps slot 0 for the layout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_detail_toolbar, 1);
        sViewsWithIds.put(R.id.group_chat_layout, 2);
        sViewsWithIds.put(R.id.chat_detail_user_icon, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.personAddBt, 5);
        sViewsWithIds.put(R.id.chat_detail_chat_content, 6);
        sViewsWithIds.put(R.id.chat_detail_file, 7);
        sViewsWithIds.put(R.id.chat_detail_search, 8);
        sViewsWithIds.put(R.id.chat_detail_image, 9);
        sViewsWithIds.put(R.id.chat_detail_link, 10);
        sViewsWithIds.put(R.id.report, 11);
        sViewsWithIds.put(R.id.chat_detail_clear_chat_history, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityChatDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 covers the root in slot 0 plus the twelve ids in slots 1 to 12, so adding an
        // id to the table means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityChatDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of table order, with slot 6 (chat_detail_chat_content) first, because
        // the casts follow the superclass constructor's parameter list; the 0 is the number of
        // observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.talvoria.nova.ui.components.ProfileImageView) bindings[3]
            , (android.widget.GridLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's mapping tag so it does not linger; setRootTag then stores this binding
        // on the root so the binding can be found from the view.
        this.rootLayout.setTag(null);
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
        boolean variableSet = true;
            // No variable fields exist here, so nothing is stored and true is returned for any id.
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
