/*
 * Binds the component_ng_dialog_list_item layout and holds references to its message TextView and
 * to a plain View named underLine. Inflating and binding both resolve through this single layout
 * id. The overloads that take no component use DataBindingUtil's default component.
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

public abstract class ComponentNgDialogListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  /**
   * Typed only as View, so this binding offers no text or image API for it. Callers change it
   * through generic View calls such as visibility.
   */
  @NonNull
  public final View underLine;

  /**
   * The base constructor runs first and keeps the root. The two child references are then fixed
   * for the life of the binding.
   */
  protected ComponentNgDialogListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView message, View underLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.underLine = underLine;
  }

  @NonNull
  public static ComponentNgDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given but attachToRoot is false, LayoutInflater sizes the returned root view
    // for root but leaves it detached.
    return ViewDataBinding.<ComponentNgDialogListItemBinding>inflateInternal(inflater, R.layout.component_ng_dialog_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogListItemBinding>inflateInternal(inflater, R.layout.component_ng_dialog_list_item, null, false, component);
  }

  public static ComponentNgDialogListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentNgDialogListItemBinding)bind(component, view, R.layout.component_ng_dialog_list_item);
  }
}
