/*
 * Exposes the LinearLayout of the item_common_fav_layout layout and creates the holder by
 * inflating that layout or by binding a view already built from it. The overloads without a
 * component argument look up the default component and delegate to the deprecated versions, which
 * call ViewDataBinding.inflateInternal or bind with this layout.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemCommonFavLayoutBinding extends ViewDataBinding {
  /**
   * The only named view of the layout; final and set by the constructor, so it cannot be swapped
   * for another LinearLayout later.
   */
  @NonNull
  public final LinearLayout groupFavIndexLayout;

  protected ItemCommonFavLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout groupFavIndexLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupFavIndexLayout = groupFavIndexLayout;
  }

  @NonNull
  public static ItemCommonFavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonFavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Even when attachToRoot is true and the view is added to root, the binding itself is
    // returned, not root.
    return ViewDataBinding.<ItemCommonFavLayoutBinding>inflateInternal(inflater, R.layout.item_common_fav_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonFavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonFavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCommonFavLayoutBinding>inflateInternal(inflater, R.layout.item_common_fav_layout, null, false, component);
  }

  public static ItemCommonFavLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommonFavLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of item_common_fav_layout for the cast to this type to hold.
    return (ItemCommonFavLayoutBinding)bind(component, view, R.layout.item_common_fav_layout);
  }
}
