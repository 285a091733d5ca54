/*
 * Holds four views of the item_module layout, two ImageViews and two TextViews, and creates the
 * holder by inflating item_module or by binding an existing view of it. The overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads, so every path reaches ViewDataBinding.inflateInternal or bind with this layout.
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

public abstract class ItemModuleBinding extends ViewDataBinding {
  /**
   * Uses the same name as a field in ItemModuleAddOrDeleteBinding, but the two classes extend
   * ViewDataBinding separately, so neither can stand in for the other.
   */
  @NonNull
  public final ImageView modelAddOrDeleteBtn;

  @NonNull
  public final TextView moduleItemCornermarker;

  @NonNull
  public final ImageView moduleItemImg;

  @NonNull
  public final TextView moduleItemName;

  /**
   * The ImageView and TextView parameters alternate; swapping moduleItemCornermarker and
   * moduleItemName, both TextViews, compiles but exchanges their fields.
   */
  protected ItemModuleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView modelAddOrDeleteBtn, TextView moduleItemCornermarker, ImageView moduleItemImg, TextView moduleItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelAddOrDeleteBtn = modelAddOrDeleteBtn;
    this.moduleItemCornermarker = moduleItemCornermarker;
    this.moduleItemImg = moduleItemImg;
    this.moduleItemName = moduleItemName;
  }

  @NonNull
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root, yet the binding is returned rather than root.
    return ViewDataBinding.<ItemModuleBinding>inflateInternal(inflater, R.layout.item_module, root, attachToRoot, component);
  }

  @NonNull
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemModuleBinding>inflateInternal(inflater, R.layout.item_module, null, false, component);
  }

  public static ItemModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemModuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_module layout for the cast to this type to hold.
    return (ItemModuleBinding)bind(component, view, R.layout.item_module);
  }
}
