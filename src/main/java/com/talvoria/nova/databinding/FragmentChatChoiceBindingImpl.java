/*
 * Concrete binding for fragment_chat_choice that manages two nested ItemReceiveShareBinding
 * children besides its own views. mapBindings fills a five-slot array: slot 0 is the root
 * LinearLayout, slots 1 and 2 hold the two included bindings, and slots 3 and 4 come from the id
 * table. Invalidation, pending checks, lifecycle owner and execution are all passed on to both
 * children.
 */
package com.talvoria.nova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.talvoria.nova.BR;
import com.talvoria.nova.R;

public class FragmentChatChoiceBindingImpl extends FragmentChatChoiceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Registers two includes of item_receive_share under the root at index 0, with their
        // bindings placed in slots 1 and 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"item_receive_share", "item_receive_share"},
            new int[] {1, 2},
            new int[] {com.talvoria.nova.R.layout.item_receive_share,
                com.talvoria.nova.R.layout.item_receive_share});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.group_member_toolbar, 3);
        sViewsWithIds.put(R.id.choice_contacts_recyclerview, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChatChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentChatChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the observed local field count; onFieldChange treats field 0 as choiceChatGroup
        // and field 1 as choiceContactGroup.
        super(bindingComponent, root, 2
            , (com.talvoria.nova.databinding.ItemReceiveShareBinding) bindings[1]
            , (com.talvoria.nova.databinding.ItemReceiveShareBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        // Makes each child know its containing binding, so rebind requests from a child go through
        // this parent.
        setContainedBinding(this.choiceChatGroup);
        setContainedBinding(this.choiceContactGroup);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2 (0x4), the flag not tied to a child; each child then invalidates
                // itself.
                mDirtyFlags = 0x4L;
        }
        choiceChatGroup.invalidateAll();
        choiceContactGroup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are consulted only when this binding's own flags are clear. For example, flags
        // of 0x2 return true before either child is asked.
        if (choiceChatGroup.hasPendingBindings()) {
            return true;
        }
        if (choiceContactGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Hands the same owner to both nested bindings.
        super.setLifecycleOwner(lifecycleOwner);
        choiceChatGroup.setLifecycleOwner(lifecycleOwner);
        choiceContactGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChoiceChatGroup((com.talvoria.nova.databinding.ItemReceiveShareBinding) object, fieldId);
            case 1 :
                return onChangeChoiceContactGroup((com.talvoria.nova.databinding.ItemReceiveShareBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChoiceChatGroup(com.talvoria.nova.databinding.ItemReceiveShareBinding ChoiceChatGroup, int fieldId) {
        // Only a change to all of the child's fields sets bit 0 (0x1). Any other fieldId returns
        // false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChoiceContactGroup(com.talvoria.nova.databinding.ItemReceiveShareBinding ChoiceContactGroup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 1 (0x2) belongs to choiceContactGroup. From flags of 0x4, this change
                    // leaves 0x6.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags before running the children, so a child change raised during the
            // pass sets a fresh bit instead of being erased.
            mDirtyFlags = 0;
        }
        executeBindingsOn(choiceChatGroup);
        executeBindingsOn(choiceContactGroup);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): choiceChatGroup
        flag 1 (0x2L): choiceContactGroup
        flag 2 (0x4L): null
    flag mapping end*/
}
