/*
 * Binds the activity_x5_webview layout without exposing any view fields, so callers reach its
 * views through getRoot. The inflate overloads create the tree and bind adopts one already
 * inflated. Both hand R.layout.activity_x5_webview to ViewDataBinding, which returns the matching
 * binding.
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

public abstract class ActivityX5WebviewBinding extends ViewDataBinding {
  /**
   * Holds no view references; every argument is forwarded to ViewDataBinding.
   */
  protected ActivityX5WebviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot true adds the inflated tree to root; false only borrows root's layout parameters.
   */
  @NonNull
  public static ActivityX5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityX5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityX5WebviewBinding>inflateInternal(inflater, R.layout.activity_x5_webview, root, attachToRoot, component);
  }

  /**
   * The result has no parent.
   */
  @NonNull
  public static ActivityX5WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityX5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityX5WebviewBinding>inflateInternal(inflater, R.layout.activity_x5_webview, null, false, component);
  }

  public static ActivityX5WebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes a component that replaces the default one when binding the view.
   */
  @Deprecated
  public static ActivityX5WebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityX5WebviewBinding)bind(component, view, R.layout.activity_x5_webview);
  }
}
