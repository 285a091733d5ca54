/*
 * Binds the component_ng_dialog_warning_message layout with the same four TextView fields as the
 * normal dialog binding: dialogTitle, dialogMessage, dialogPositive and dialogNegative. Only the
 * layout id differs, so every factory here reaches component_ng_dialog_warning_message and never
 * the normal layout.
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

public abstract class ComponentNgDialogWarningMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final TextView dialogPositive;

  @NonNull
  public final TextView dialogTitle;

  /**
   * All four parameters are TextViews. Their alphabetical order (message, negative, positive,
   * title) is the only thing that keeps them from being mixed up.
   */
  protected ComponentNgDialogWarningMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogMessage, TextView dialogNegative, TextView dialogPositive, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMessage = dialogMessage;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public static ComponentNgDialogWarningMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and passes the call to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogWarningMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogWarningMessageBinding>inflateInternal(inflater, R.layout.component_ng_dialog_warning_message, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogWarningMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the caller is responsible for adding the returned root to a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogWarningMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogWarningMessageBinding>inflateInternal(inflater, R.layout.component_ng_dialog_warning_message, null, false, component);
  }

  public static ComponentNgDialogWarningMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogWarningMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from this layout, because bind chooses the binding by
    // the layout id given here.
    return (ComponentNgDialogWarningMessageBinding)bind(component, view, R.layout.component_ng_dialog_warning_message);
  }
}
