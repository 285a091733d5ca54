/*
 * Declares the typed view references for the group member layout, together with the static entry
 * points that produce them. The inflate overloads inflate R.layout.activity_group_member, while
 * bind wraps a view that is already inflated. Both delegate to ViewDataBinding, which builds the
 * concrete subclass for that layout id. The four view fields are set once in the constructor and
 * never reassigned.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ActivityGroupMemberBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView groupMemberRecyclerview;
    @NonNull
    public final android.widget.EditText groupMemberSearchEt;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar groupMemberToolbar;
    @NonNull
    public final android.widget.ImageButton modifyGroupNameClearBt;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0. The order of
     * the view parameters is what the subclass's bindings[n] casts have to follow.
     */
    protected ActivityGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView groupMemberRecyclerview
        , android.widget.EditText groupMemberSearchEt
        , com.google.android.material.appbar.MaterialToolbar groupMemberToolbar
        , android.widget.ImageButton modifyGroupNameClearBt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupMemberRecyclerview = groupMemberRecyclerview;
        this.groupMemberSearchEt = groupMemberSearchEt;
        this.groupMemberToolbar = groupMemberToolbar;
        this.modifyGroupNameClearBt = modifyGroupNameClearBt;
    }

    @NonNull
    public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the component registered globally through DataBindingUtil, which is null
        // when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated root is added to root. Otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityGroupMemberBinding>inflateInternal(inflater, R.layout.activity_group_member, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so no parent layout parameters are applied to
        // the root.
        return ViewDataBinding.<ActivityGroupMemberBinding>inflateInternal(inflater, R.layout.activity_group_member, null, false, component);
    }
    public static ActivityGroupMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the activity_group_member layout id on this view and casts it
        // to this type.
        return (ActivityGroupMemberBinding)bind(component, view, R.layout.activity_group_member);
    }
}
