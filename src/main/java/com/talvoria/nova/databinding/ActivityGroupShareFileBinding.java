/*
 * Holds typed references to the group share-file layout's toolbar, search field, search button and
 * file list. It supplies static inflate and bind entry points for
 * R.layout.activity_group_share_file. Every entry point ends in ViewDataBinding, which
 * instantiates the concrete subclass for that layout, and that subclass passes the located views
 * into the protected constructor. The overloads without a component argument fill it in from
 * DataBindingUtil's default.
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

public abstract class ActivityGroupShareFileBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar groupShareFileToolbar;
    @NonNull
    public final android.widget.ImageButton selectContactsSearchBt;
    @NonNull
    public final android.widget.EditText selectContactsSearchEt;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView shareFileList;

    /**
     * The parameters are in field-name order. The subclass passes the button from slot 3 before
     * the EditText from slot 2, so reordering these parameters would mis-type those casts.
     */
    protected ActivityGroupShareFileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.MaterialToolbar groupShareFileToolbar
        , android.widget.ImageButton selectContactsSearchBt
        , android.widget.EditText selectContactsSearchEt
        , androidx.recyclerview.widget.RecyclerView shareFileList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupShareFileToolbar = groupShareFileToolbar;
        this.selectContactsSearchBt = selectContactsSearchBt;
        this.selectContactsSearchEt = selectContactsSearchEt;
        this.shareFileList = shareFileList;
    }

    @NonNull
    public static ActivityGroupShareFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which stays null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupShareFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. In that case attachToRoot has nothing to attach to, and the root view
        // gets no parent layout parameters.
        return ViewDataBinding.<ActivityGroupShareFileBinding>inflateInternal(inflater, R.layout.activity_group_share_file, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityGroupShareFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupShareFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with no parent and attachToRoot false.
        return ViewDataBinding.<ActivityGroupShareFileBinding>inflateInternal(inflater, R.layout.activity_group_share_file, null, false, component);
    }
    public static ActivityGroupShareFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGroupShareFileBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding registered for activity_group_share_file on the given view and
        // casts it to this class.
        return (ActivityGroupShareFileBinding)bind(component, view, R.layout.activity_group_share_file);
    }
}
