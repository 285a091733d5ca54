/*
 * Gives typed access to the activity_modify_group_name layout's clear image, text field and
 * toolbar. The three views are fixed in the constructor and never reassigned. The inflate
 * overloads build the views from the layout resource, while bind wraps a root that has already
 * been inflated, and all paths delegate to ViewDataBinding with the same layout id.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class ActivityModifyGroupNameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView modifyGroupNameClearBt;

  @NonNull
  public final EditText modifyGroupNameEt;

  @NonNull
  public final MaterialToolbar modifyGroupNameToolbar;

  /**
   * A subclass supplies the views it looked up. _localFieldCount is passed straight to
   * ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected ActivityModifyGroupNameBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView modifyGroupNameClearBt, EditText modifyGroupNameEt, MaterialToolbar modifyGroupNameToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modifyGroupNameClearBt = modifyGroupNameClearBt;
    this.modifyGroupNameEt = modifyGroupNameEt;
    this.modifyGroupNameToolbar = modifyGroupNameToolbar;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when false, root only supplies
   * the layout parameters.
   */
  @NonNull
  public static ActivityModifyGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyGroupNameBinding>inflateInternal(inflater, R.layout.activity_modify_group_name, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyGroupNameBinding>inflateInternal(inflater, R.layout.activity_modify_group_name, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_modify_group_name layout for the library to
   * return this binding type.
   */
  public static ActivityModifyGroupNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyGroupNameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityModifyGroupNameBinding)bind(component, view, R.layout.activity_modify_group_name);
  }
}
