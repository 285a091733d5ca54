/*
 * Wraps the item_app_search_prop layout and hands out its two TextViews as typed, non-null fields,
 * so callers never search the view tree by id. A binding is obtained in one of two ways: the
 * inflate overloads build the layout anew, and the bind overloads attach to a view that is already
 * inflated. Each overload without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil.getDefaultComponent(). Every path therefore ends in the ViewDataBinding base
 * class with the same layout id.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemAppSearchPropBinding extends ViewDataBinding {
  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView fieldValue;

  /**
   * Both views are stored once in final fields, and the local field count goes straight to
   * ViewDataBinding.
   */
  protected ItemAppSearchPropBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView fieldName, TextView fieldValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
  }

  @NonNull
  public static ItemAppSearchPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppSearchPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends its layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<ItemAppSearchPropBinding>inflateInternal(inflater, R.layout.item_app_search_prop, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppSearchPropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppSearchPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAppSearchPropBinding>inflateInternal(inflater, R.layout.item_app_search_prop, null, false, component);
  }

  public static ItemAppSearchPropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppSearchPropBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAppSearchPropBinding)bind(component, view, R.layout.item_app_search_prop);
  }
}
