/*
 * Holds two child views of R.layout.app_search_module_item, an ImageView and a TextView, fixed
 * once at construction. Instances come only from the static factories, which either inflate that
 * layout or wrap a root view already inflated from it. Each overload without a component argument
 * fetches DataBindingUtil's default component and forwards to its deprecated twin, and only those
 * twins name the layout id.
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

public abstract class AppSearchModuleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView moduleItemImg;

  @NonNull
  public final TextView moduleItemName;

  /**
   * Protected, so instances come from a subclass; the superclass keeps the component, the root
   * view and the local field count, while the two final fields are set here and never reassigned.
   */
  protected AppSearchModuleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView moduleItemImg, TextView moduleItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleItemImg = moduleItemImg;
    this.moduleItemName = moduleItemName;
  }

  @NonNull
  public static AppSearchModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root only supplies layout params for the
    // new view; when attachToRoot is true the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSearchModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppSearchModuleItemBinding>inflateInternal(inflater, R.layout.app_search_module_item, root, attachToRoot, component);
  }

  @NonNull
  public static AppSearchModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSearchModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout root's layout_ attributes have nothing to resolve against, so
    // whoever adds the view later must supply suitable params.
    return ViewDataBinding.<AppSearchModuleItemBinding>inflateInternal(inflater, R.layout.app_search_module_item, null, false, component);
  }

  public static AppSearchModuleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppSearchModuleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated app_search_module_item layout, because the lookup
    // is keyed by that layout id and the result is cast to this type.
    return (AppSearchModuleItemBinding)bind(component, view, R.layout.app_search_module_item);
  }
}
