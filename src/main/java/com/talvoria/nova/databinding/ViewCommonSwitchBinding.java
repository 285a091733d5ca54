/*
 * Binding for the view_common_switch layout that declares no view fields, so callers reach its
 * content through getRoot() or the base class. The inflate overloads create the tree from
 * R.layout.view_common_switch, optionally under a parent, and the bind overloads wrap an existing
 * root. The component-free variants fill in DataBindingUtil.getDefaultComponent() and defer to the
 * deprecated ones.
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

public abstract class ViewCommonSwitchBinding extends ViewDataBinding {
  /**
   * Only forwards the component, root and local field count; there are no views to store.
   */
  protected ViewCommonSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewCommonSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCommonSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCommonSwitchBinding>inflateInternal(inflater, R.layout.view_common_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCommonSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCommonSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached.
    return ViewDataBinding.<ViewCommonSwitchBinding>inflateInternal(inflater, R.layout.view_common_switch, null, false, component);
  }

  public static ViewCommonSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCommonSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of view_common_switch for the cast to this type to hold.
    return (ViewCommonSwitchBinding)bind(component, view, R.layout.view_common_switch);
  }
}
