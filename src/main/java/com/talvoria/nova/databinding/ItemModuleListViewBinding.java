/*
 * Inflates the item_module_list_view layout, or attaches to a view already inflated from it, and
 * returns a binding that keeps its RecyclerView in a final field. Each overload without a
 * component argument fetches DataBindingUtil.getDefaultComponent() and delegates to the matching
 * overload that takes one. All paths therefore end in inflateInternal or in the base class bind.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.R;

public abstract class ItemModuleListViewBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned; the annotation promises it is non-null for
   * the binding's lifetime.
   */
  @NonNull
  public final RecyclerView moduleRecyclerView;

  protected ItemModuleListViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView moduleRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleRecyclerView = moduleRecyclerView;
  }

  @NonNull
  public static ItemModuleListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters, and the caller must add the view itself.
    return ViewDataBinding.<ItemModuleListViewBinding>inflateInternal(inflater, R.layout.item_module_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemModuleListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemModuleListViewBinding>inflateInternal(inflater, R.layout.item_module_list_view, null, false, component);
  }

  public static ItemModuleListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemModuleListViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemModuleListViewBinding)bind(component, view, R.layout.item_module_list_view);
  }
}
