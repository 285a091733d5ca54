/*
 * Binds the component_ng_dialog_list layout and exposes three of its views as final fields: two
 * TextViews and an NGMaxHeightRecyclerView. Every static factory passes the same layout id to
 * ViewDataBinding.inflateInternal or bind. The fields are filled once, when the tree is inflated
 * or bound, and are never reassigned.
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
import com.talvoria.nova.ui.components.NGMaxHeightRecyclerView;

import com.talvoria.nova.R;

public abstract class ComponentNgDialogListBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final NGMaxHeightRecyclerView dialogRecyclerView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Stores each child reference after the base constructor has taken the root. The fields are
   * final, so a binding never points at a different view later.
   */
  protected ComponentNgDialogListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogNegative, NGMaxHeightRecyclerView dialogRecyclerView, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogNegative = dialogNegative;
    this.dialogRecyclerView = dialogRecyclerView;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public static ComponentNgDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogListBinding>inflateInternal(inflater, R.layout.component_ng_dialog_list, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container itself.
    return ViewDataBinding.<ComponentNgDialogListBinding>inflateInternal(inflater, R.layout.component_ng_dialog_list, null, false, component);
  }

  public static ComponentNgDialogListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentNgDialogListBinding)bind(component, view, R.layout.component_ng_dialog_list);
  }
}
