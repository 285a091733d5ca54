/*
 * Binds the ng_tab_layout_item layout and exposes its single TextView, tabItemText. The inflate
 * overloads build a new view tree from R.layout.ng_tab_layout_item, optionally under a parent, and
 * the bind overloads wrap a tree that was already inflated. In each pair the deprecated variant
 * taking a component does the work, and the plain variant passes
 * DataBindingUtil.getDefaultComponent().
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

public abstract class NgTabLayoutItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tabItemText;

  /**
   * Saves the text view after the base class records the component, root and local field count.
   */
  protected NgTabLayoutItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tabItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabItemText = tabItemText;
  }

  @NonNull
  public static NgTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, LayoutInflater adds the new tree to root
    // before the binding is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NgTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NgTabLayoutItemBinding>inflateInternal(inflater, R.layout.ng_tab_layout_item, root, attachToRoot, component);
  }

  @NonNull
  public static NgTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NgTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NgTabLayoutItemBinding>inflateInternal(inflater, R.layout.ng_tab_layout_item, null, false, component);
  }

  public static NgTabLayoutItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NgTabLayoutItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NgTabLayoutItemBinding)bind(component, view, R.layout.ng_tab_layout_item);
  }
}
