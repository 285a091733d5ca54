/*
 * Binds the component_ng_dialog_loading layout, whose only exposed child is the dialogMessage
 * TextView. Callers get an instance from inflate, which builds a new view tree, or from bind,
 * which wraps a tree already inflated from the same layout.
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

public abstract class ComponentNgDialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogMessage;

  /**
   * _localFieldCount is forwarded unchanged to ViewDataBinding. dialogMessage is kept as a final
   * reference into the bound tree.
   */
  protected ComponentNgDialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMessage = dialogMessage;
  }

  @NonNull
  public static ComponentNgDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogLoadingBinding>inflateInternal(inflater, R.layout.component_ng_dialog_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like inflate(inflater, null, false, component). The component argument is passed to
    // inflateInternal unchanged.
    return ViewDataBinding.<ComponentNgDialogLoadingBinding>inflateInternal(inflater, R.layout.component_ng_dialog_loading, null, false, component);
  }

  public static ComponentNgDialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind. The view must come from
    // component_ng_dialog_loading, because bind looks up the binding by this layout id.
    return (ComponentNgDialogLoadingBinding)bind(component, view, R.layout.component_ng_dialog_loading);
  }
}
