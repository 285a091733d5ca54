/*
 * Holds the ModuleCard of the item_homepage_module_card layout and obtains the holder by inflating
 * that layout or by binding a view that already came from it. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones,
 * which call ViewDataBinding.inflateInternal or bind with this layout.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.ModuleCard;

public abstract class ItemHomepageModuleCardBinding extends ViewDataBinding {
  /**
   * Final and set only in the constructor, so the field keeps pointing at the card inflated with
   * this binding.
   */
  @NonNull
  public final ModuleCard moduleCard;

  protected ItemHomepageModuleCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ModuleCard moduleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleCard = moduleCard;
  }

  @NonNull
  public static ItemHomepageModuleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageModuleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated view; attachToRoot decides whether
    // the view is also added to it.
    return ViewDataBinding.<ItemHomepageModuleCardBinding>inflateInternal(inflater, R.layout.item_homepage_module_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomepageModuleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageModuleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomepageModuleCardBinding>inflateInternal(inflater, R.layout.item_homepage_module_card, null, false, component);
  }

  public static ItemHomepageModuleCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomepageModuleCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_homepage_module_card for the cast to succeed.
    return (ItemHomepageModuleCardBinding)bind(component, view, R.layout.item_homepage_module_card);
  }
}
