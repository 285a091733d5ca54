/*
 * Binds the component_ng_edittext layout and exposes a LinearLayout container, the EditText and an
 * ImageView as final fields. Each inflate overload ends in ViewDataBinding.inflateInternal and
 * each bind overload in ViewDataBinding.bind. Both are keyed by this one layout id.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ComponentNgEdittextBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout, so callers can change its orientation or its children through this
   * reference.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText ngEdittext;

  @NonNull
  public final ImageView ngEdittextRightBt;

  /**
   * Passes the root to the base class, then stores three child views as final fields, in
   * alphabetical order of their names.
   */
  protected ComponentNgEdittextBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, EditText ngEdittext, ImageView ngEdittextRightBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.ngEdittext = ngEdittext;
    this.ngEdittextRightBt = ngEdittextRightBt;
  }

  @NonNull
  public static ComponentNgEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is added to root at once. If it is false, the view is
    // returned with root's layout parameters applied.
    return ViewDataBinding.<ComponentNgEdittextBinding>inflateInternal(inflater, R.layout.component_ng_edittext, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentNgEdittextBinding>inflateInternal(inflater, R.layout.component_ng_edittext, null, false, component);
  }

  public static ComponentNgEdittextBinding bind(@NonNull View view) {
    // Use this only on the root of a tree inflated from component_ng_edittext. The default
    // component is filled in here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgEdittextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentNgEdittextBinding)bind(component, view, R.layout.component_ng_edittext);
  }
}
