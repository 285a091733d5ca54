/*
 * Exposes two TextViews, label and textView, from R.layout.component_forget_password_item_text,
 * both final and assigned once in the constructor. Instances come from the static factories, which
 * inflate the layout or bind a root inflated from it. Each overload without a component adds
 * DataBindingUtil's default component and calls its deprecated partner, which hands the layout id
 * to ViewDataBinding.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

import com.talvoria.nova.R;

public abstract class ComponentForgetPasswordItemTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  /**
   * A plain TextView here, unlike the EditText field of the same name in
   * ComponentForgetPasswordItemEditTextBinding.
   */
  @NonNull
  public final TextView textView;

  /**
   * Protected; the superclass receives the component, root and local field count.
   */
  protected ComponentForgetPasswordItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.textView = textView;
  }

  @NonNull
  public static ComponentForgetPasswordItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params,
    // and a null root gives neither.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentForgetPasswordItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentForgetPasswordItemTextBinding>inflateInternal(inflater, R.layout.component_forget_password_item_text, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentForgetPasswordItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentForgetPasswordItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must supply layout params when adding the view.
    return ViewDataBinding.<ComponentForgetPasswordItemTextBinding>inflateInternal(inflater, R.layout.component_forget_password_item_text, null, false, component);
  }

  public static ComponentForgetPasswordItemTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentForgetPasswordItemTextBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a component_forget_password_item_text inflation, since the binding
    // is looked up by that id and cast.
    return (ComponentForgetPasswordItemTextBinding)bind(component, view, R.layout.component_forget_password_item_text);
  }
}
