/*
 * Binds the component_ng_dialog_normal layout and exposes four TextViews as final public fields:
 * dialogTitle, dialogMessage, dialogPositive and dialogNegative. Callers create a binding with
 * inflate or wrap an existing tree with bind. Both paths use the same layout id, so the fields
 * refer to views from that layout.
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

public abstract class ComponentNgDialogNormalBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final TextView dialogPositive;

  @NonNull
  public final TextView dialogTitle;

  /**
   * After _localFieldCount, the parameters are in alphabetical order of field name. All four are
   * TextViews, so a call that swaps two of them still compiles and binds the wrong view to each
   * field.
   */
  protected ComponentNgDialogNormalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogMessage, TextView dialogNegative, TextView dialogPositive, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMessage = dialogMessage;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public static ComponentNgDialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root sets the layout parameters, and attachToRoot decides whether the view is added to root
    // at once.
    return ViewDataBinding.<ComponentNgDialogNormalBinding>inflateInternal(inflater, R.layout.component_ng_dialog_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogNormalBinding>inflateInternal(inflater, R.layout.component_ng_dialog_normal, null, false, component);
  }

  public static ComponentNgDialogNormalBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, the same one used by the inflate overloads that
    // are not deprecated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogNormalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentNgDialogNormalBinding)bind(component, view, R.layout.component_ng_dialog_normal);
  }
}
