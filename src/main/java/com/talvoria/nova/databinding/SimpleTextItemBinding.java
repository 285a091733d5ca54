/*
 * Wraps the simple_text_item layout and exposes its one TextView, singleItemText. New bindings
 * come from inflate, which builds the tree from R.layout.simple_text_item, and existing trees are
 * wrapped by bind. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that take it.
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

public abstract class SimpleTextItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView singleItemText;

  /**
   * Keeps singleItemText once the base class has recorded the component, root and local field
   * count.
   */
  protected SimpleTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView singleItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.singleItemText = singleItemText;
  }

  @NonNull
  public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attachToRoot go to the library unchanged; with a parent but attachToRoot
    // false, LayoutInflater gives the root that parent's layout params without adding it.
    return ViewDataBinding.<SimpleTextItemBinding>inflateInternal(inflater, R.layout.simple_text_item, root, attachToRoot, component);
  }

  @NonNull
  public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SimpleTextItemBinding>inflateInternal(inflater, R.layout.simple_text_item, null, false, component);
  }

  public static SimpleTextItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimpleTextItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SimpleTextItemBinding)bind(component, view, R.layout.simple_text_item);
  }
}
