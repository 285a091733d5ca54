/*
 * Holds two ImageViews and a TextView of the item_module_add_or_delete layout:
 * modelAddOrDeleteBtn, modelItemImg and modelItemName. The holder is created by inflating that
 * layout or by binding a view made from it. Each overload without a component argument fills in
 * the default component and calls its deprecated twin, which ends in
 * ViewDataBinding.inflateInternal or bind.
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

public abstract class ItemModuleAddOrDeleteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView modelAddOrDeleteBtn;

  @NonNull
  public final ImageView modelItemImg;

  @NonNull
  public final TextView modelItemName;

  /**
   * modelAddOrDeleteBtn and modelItemImg are both ImageViews passed by position, so swapping them
   * compiles yet assigns each field the other view.
   */
  protected ItemModuleAddOrDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView modelAddOrDeleteBtn, ImageView modelItemImg, TextView modelItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelAddOrDeleteBtn = modelAddOrDeleteBtn;
    this.modelItemImg = modelItemImg;
    this.modelItemName = modelItemName;
  }

  @NonNull
  public static ItemModuleAddOrDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleAddOrDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemModuleAddOrDeleteBinding>inflateInternal(inflater, R.layout.item_module_add_or_delete, root, attachToRoot, component);
  }

  @NonNull
  public static ItemModuleAddOrDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleAddOrDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root element's layout_ attributes are only applied once
    // the caller adds the view with params of its own.
    return ViewDataBinding.<ItemModuleAddOrDeleteBinding>inflateInternal(inflater, R.layout.item_module_add_or_delete, null, false, component);
  }

  public static ItemModuleAddOrDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemModuleAddOrDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_module_add_or_delete.
    return (ItemModuleAddOrDeleteBinding)bind(component, view, R.layout.item_module_add_or_delete);
  }
}
