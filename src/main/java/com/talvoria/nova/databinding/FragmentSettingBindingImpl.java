/*
 * Concrete binding for fragment_setting: one walk over the view tree fills a 21-slot array, with
 * slot 0 for the ConstraintLayout root and slots 1 to 20 for the views named in sViewsWithIds. The
 * private constructor then casts each slot into the parent's alphabetical parameter list. No
 * variables or observable fields are involved, so the long dirty flag is the only state.
 * invalidateAll sets the flag and requests a rebind, and executeBindings clears it without
 * updating any view.
 */
package com.talvoria.nova.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvoria.nova.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers follow layout order, while the parent constructor takes views
        // alphabetically; the private constructor below bridges the two orders.
        sViewsWithIds.put(R.id.user_info_layout, 1);
        sViewsWithIds.put(R.id.setting_profile, 2);
        sViewsWithIds.put(R.id.setting_custom_name, 3);
        sViewsWithIds.put(R.id.setting_custom_numtext, 4);
        sViewsWithIds.put(R.id.setting_head_btn, 5);
        sViewsWithIds.put(R.id.setting_setting_layout, 6);
        sViewsWithIds.put(R.id.changePassword, 7);
        sViewsWithIds.put(R.id.setting_message, 8);
        sViewsWithIds.put(R.id.setting_message_line, 9);
        sViewsWithIds.put(R.id.setting_personalize_background, 10);
        sViewsWithIds.put(R.id.setting_personalize_line, 11);
        sViewsWithIds.put(R.id.setting_navigation, 12);
        sViewsWithIds.put(R.id.setting_clean, 13);
        sViewsWithIds.put(R.id.setting_language, 14);
        sViewsWithIds.put(R.id.setting_favorites, 15);
        sViewsWithIds.put(R.id.setting_about, 16);
        sViewsWithIds.put(R.id.setting_update, 17);
        sViewsWithIds.put(R.id.setting_qrcode, 18);
        sViewsWithIds.put(R.id.switch_account_btn, 19);
        sViewsWithIds.put(R.id.logout_btn, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 21 is one root slot plus the twenty ids above, so adding a view means
        // raising this count and adding a table entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: R.id.changePassword sits in slot 7, so bindings[7] becomes the first
        // argument (changePassword), and logout_btn's slot 20 fills the second argument
        // (logoutBtn).
        super(bindingComponent, root, 0
            , (com.talvoria.nova.ui.components.HelpField) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (com.talvoria.nova.ui.components.HelpField) bindings[16]
            , (com.talvoria.nova.ui.components.HelpField) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.talvoria.nova.ui.components.HelpField) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (com.talvoria.nova.ui.components.HelpField) bindings[14]
            , (com.talvoria.nova.ui.components.HelpField) bindings[8]
            , (android.view.View) bindings[9]
            , (com.talvoria.nova.ui.components.HelpField) bindings[12]
            , (com.talvoria.nova.ui.components.HelpField) bindings[10]
            , (android.view.View) bindings[11]
            , (com.talvoria.nova.ui.components.ProfileImageView) bindings[2]
            , (com.talvoria.nova.ui.components.HelpField) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (com.talvoria.nova.ui.components.HelpField) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag the root held while views were mapped, and setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 with a rebind requested, so hasPendingBindings is true until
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
            // Checks the flag under the same lock used by invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Answers true for every variable id and stores nothing, since this class has no
            // variable fields.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
