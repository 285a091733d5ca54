/*
 * Binds the component_ng_dialog_simple layout and exposes a plain View named dialogLineV and three
 * TextViews as final fields. Every factory passes this single layout id to ViewDataBinding. When
 * no binding component is given, DataBindingUtil supplies the default.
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

public abstract class ComponentNgDialogSimpleBinding extends ViewDataBinding {
  /**
   * Typed only as View, so this binding offers nothing for it beyond the base View API.
   */
  @NonNull
  public final View dialogLineV;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final TextView dialogPositive;

  /**
   * The three TextView parameters come in the order dialogMessage, dialogNegative, dialogPositive.
   * Passing them in another order still compiles and attaches the wrong view to each field.
   */
  protected ComponentNgDialogSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount, View dialogLineV, TextView dialogMessage, TextView dialogNegative, TextView dialogPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogLineV = dialogLineV;
    this.dialogMessage = dialogMessage;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
  }

  @NonNull
  public static ComponentNgDialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns a new binding on each call, so repeated calls inflate separate view trees rather
    // than reusing one.
    return ViewDataBinding.<ComponentNgDialogSimpleBinding>inflateInternal(inflater, R.layout.component_ng_dialog_simple, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogSimpleBinding>inflateInternal(inflater, R.layout.component_ng_dialog_simple, null, false, component);
  }

  public static ComponentNgDialogSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root inflated from component_ng_dialog_simple, because bind
    // looks up the binding by this layout id.
    return (ComponentNgDialogSimpleBinding)bind(component, view, R.layout.component_ng_dialog_simple);
  }
}
