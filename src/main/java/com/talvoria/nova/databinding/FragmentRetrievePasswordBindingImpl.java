/*
 * Binds the retrieve-password fragment layout. Its root LinearLayout includes six child layouts
 * (edit-text items, text items and buttons) and three views found by id. The constructor maps the
 * view tree once, hands the pieces to the superclass fields and registers each included binding as
 * its child. No expressions are bound here, so the dirty-flag bits only record that a child or the
 * whole layout went stale. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to all six children, and mDirtyFlags is only touched under the
 * instance lock.
 */
package com.talvoria.nova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.talvoria.nova.BR;
import com.talvoria.nova.R;

public class FragmentRetrievePasswordBindingImpl extends FragmentRetrievePasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include tags sit under the root at slot 0. The three arrays list, in the same order,
        // the layout names, the bindings-array slots 2 to 7 that those bindings fill, and the
        // layout resources.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"component_forget_password_item_edit_text", "component_forget_password_item_text", "component_forget_password_item_text", "component_forget_button", "component_forget_button", "component_forget_password_item_edit_text"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.talvoria.nova.R.layout.component_forget_password_item_edit_text,
                com.talvoria.nova.R.layout.component_forget_password_item_text,
                com.talvoria.nova.R.layout.component_forget_password_item_text,
                com.talvoria.nova.R.layout.component_forget_button,
                com.talvoria.nova.R.layout.component_forget_button,
                com.talvoria.nova.R.layout.component_forget_password_item_edit_text});
        // These views carry an id but no binding expression, mapped to their slots: the toolbar to
        // 1, the empty view to 8 and the next button to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.empty_view, 8);
        sViewsWithIds.put(R.id.next_btn, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRetrievePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once into a ten-slot array: slot 0 for the root, 1, 8 and 9 for
        // the id views, and 2 to 7 for the included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentRetrievePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local fields observed, one per included binding, matching
        // localFieldId 0 to 5 in onFieldChange. Each slot is cast to the type the superclass
        // constructor expects at that position, so the slot numbers and casts must follow the
        // layout.
        super(bindingComponent, root, 6
            , (com.talvoria.nova.databinding.ComponentForgetPasswordItemTextBinding) bindings[3]
            , (com.talvoria.nova.databinding.ComponentForgetPasswordItemTextBinding) bindings[4]
            , (com.talvoria.nova.databinding.ComponentForgetButtonBinding) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.talvoria.nova.databinding.ComponentForgetButtonBinding) bindings[5]
            , (com.talvoria.nova.databinding.ComponentForgetPasswordItemEditTextBinding) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.talvoria.nova.databinding.ComponentForgetPasswordItemEditTextBinding) bindings[7]
            );
        // Makes this binding the container of each included binding, so that a child's
        // invalidation arrives in onFieldChange here.
        setContainedBinding(this.retrieveType);
        setContainedBinding(this.account);
        setContainedBinding(this.company);
        setContainedBinding(this.phoneRetrieve);
        setContainedBinding(this.emilRetrieve);
        setContainedBinding(this.verification);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared after mapping, and setRootTag then stores this binding on the
        // root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves flag 6 alone: flags 0x3 become 0x40. Each
                // child is then invalidated and a rebind is scheduled.
                mDirtyFlags = 0x40L;
        }
        retrieveType.invalidateAll();
        account.invalidateAll();
        company.invalidateAll();
        phoneRetrieve.invalidateAll();
        emilRetrieve.invalidateAll();
        verification.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock. The children are asked in field order
            // only when those flags are zero, and the first child with pending work ends the
            // search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (retrieveType.hasPendingBindings()) {
            return true;
        }
        if (account.hasPendingBindings()) {
            return true;
        }
        if (company.hasPendingBindings()) {
            return true;
        }
        if (phoneRetrieve.hasPendingBindings()) {
            return true;
        }
        if (emilRetrieve.hasPendingBindings()) {
            return true;
        }
        if (verification.hasPendingBindings()) {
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
        // The superclass stores the owner first, then every included binding gets the same owner,
        // so LiveData inside the children follows one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        retrieveType.setLifecycleOwner(lifecycleOwner);
        account.setLifecycleOwner(lifecycleOwner);
        company.setLifecycleOwner(lifecycleOwner);
        phoneRetrieve.setLifecycleOwner(lifecycleOwner);
        emilRetrieve.setLifecycleOwner(lifecycleOwner);
        verification.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 5 follow the flag mapping at the end of the class; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRetrieveType((com.talvoria.nova.databinding.ComponentForgetPasswordItemEditTextBinding) object, fieldId);
            case 1 :
                return onChangeAccount((com.talvoria.nova.databinding.ComponentForgetPasswordItemTextBinding) object, fieldId);
            case 2 :
                return onChangeCompany((com.talvoria.nova.databinding.ComponentForgetPasswordItemTextBinding) object, fieldId);
            case 3 :
                return onChangePhoneRetrieve((com.talvoria.nova.databinding.ComponentForgetButtonBinding) object, fieldId);
            case 4 :
                return onChangeEmilRetrieve((com.talvoria.nova.databinding.ComponentForgetButtonBinding) object, fieldId);
            case 5 :
                return onChangeVerification((com.talvoria.nova.databinding.ComponentForgetPasswordItemEditTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRetrieveType(com.talvoria.nova.databinding.ComponentForgetPasswordItemEditTextBinding RetrieveType, int fieldId) {
        // Only a whole-binding change (BR._all) counts, and a change to one property of the child
        // sets no bit. For example, account reporting BR._all ORs in 0x2, taking flags from 0 to
        // 0x2, and the true result makes the base class rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccount(com.talvoria.nova.databinding.ComponentForgetPasswordItemTextBinding Account, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompany(com.talvoria.nova.databinding.ComponentForgetPasswordItemTextBinding Company, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneRetrieve(com.talvoria.nova.databinding.ComponentForgetButtonBinding PhoneRetrieve, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmilRetrieve(com.talvoria.nova.databinding.ComponentForgetButtonBinding EmilRetrieve, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerification(com.talvoria.nova.databinding.ComponentForgetPasswordItemEditTextBinding Verification, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run. A child change that arrives while they
            // execute then sets a fresh bit and causes another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in field order; this layout's own flags drive nothing
        // else.
        executeBindingsOn(retrieveType);
        executeBindingsOn(account);
        executeBindingsOn(company);
        executeBindingsOn(phoneRetrieve);
        executeBindingsOn(emilRetrieve);
        executeBindingsOn(verification);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retrieveType
        flag 1 (0x2L): account
        flag 2 (0x4L): company
        flag 3 (0x8L): phoneRetrieve
        flag 4 (0x10L): emilRetrieve
        flag 5 (0x20L): verification
        flag 6 (0x40L): null
    flag mapping end*/
}
