/*
 * Holds seven views of R.layout.component_ng_dialog_clock_in_message: six TextViews (cancelButton,
 * clockStatus, dialogMessage, dialogNegative, dialogPositive, dialogTitle) and the ImageView
 * dialogTitleImage. All are final and set once in the constructor. The static factories inflate
 * that layout or wrap an already inflated root. The overloads without a component take
 * DataBindingUtil's default component and forward to the deprecated overloads, which alone pass
 * the layout id, so both paths refer to the same layout.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ComponentNgDialogClockInMessageBinding extends ViewDataBinding {
  /**
   * A TextView despite its name, so click listeners go on it directly rather than on a Button.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView clockStatus;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final TextView dialogPositive;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView dialogTitleImage;

  /**
   * Protected; the superclass keeps the component, root and local field count, and the seven
   * parameters are stored in the order given, so adding a view changes this signature.
   */
  protected ComponentNgDialogClockInMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelButton, TextView clockStatus, TextView dialogMessage, TextView dialogNegative, TextView dialogPositive, TextView dialogTitle, ImageView dialogTitleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.clockStatus = clockStatus;
    this.dialogMessage = dialogMessage;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.dialogTitle = dialogTitle;
    this.dialogTitleImage = dialogTitleImage;
  }

  @NonNull
  public static ComponentNgDialogClockInMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, attachToRoot false only borrows layout params; true also adds the view
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogClockInMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogClockInMessageBinding>inflateInternal(inflater, R.layout.component_ng_dialog_clock_in_message, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogClockInMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent, attachToRoot false and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogClockInMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout root's layout_ attributes are not applied until the caller adds
    // the view with params, for example as dialog content.
    return ViewDataBinding.<ComponentNgDialogClockInMessageBinding>inflateInternal(inflater, R.layout.component_ng_dialog_clock_in_message, null, false, component);
  }

  public static ComponentNgDialogClockInMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogClockInMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a component_ng_dialog_clock_in_message
    // inflation, since that id keys the lookup.
    return (ComponentNgDialogClockInMessageBinding)bind(component, view, R.layout.component_ng_dialog_clock_in_message);
  }
}
