/*
 * Inflates or binds item_navigation_move and returns a binding that exposes no child views, only
 * the root reached through the base class. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to those that take one.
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

public abstract class ItemNavigationMoveBinding extends ViewDataBinding {
  /**
   * There are no view fields to set, so the constructor only forwards the component, root and
   * local field count to ViewDataBinding.
   */
  protected ItemNavigationMoveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemNavigationMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNavigationMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNavigationMoveBinding>inflateInternal(inflater, R.layout.item_navigation_move, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNavigationMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNavigationMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNavigationMoveBinding>inflateInternal(inflater, R.layout.item_navigation_move, null, false, component);
  }

  public static ItemNavigationMoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNavigationMoveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the base bind returns a binding of another class.
    // Unlike the inflate overloads, neither bind overload is annotated NonNull.
    return (ItemNavigationMoveBinding)bind(component, view, R.layout.item_navigation_move);
  }
}
