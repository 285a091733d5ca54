/*
 * Holds a full-search result item's views (itemFav and itemTitle text views and a searchPropLayout
 * container) as final fields of a data binding. Static factories either inflate
 * R.layout.item_app_full_search or bind a view already inflated from it. Each overload without a
 * component uses DataBindingUtil's default component and calls its deprecated counterpart. That
 * counterpart lets ViewDataBinding pick the generated implementation.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemAppFullSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemFav;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout searchPropLayout;

  /**
   * The three views arrive resolved by the generated subclass; _localFieldCount is the number of
   * observable fields that subclass watches.
   */
  protected ItemAppFullSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemFav, TextView itemTitle, LinearLayout searchPropLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFav = itemFav;
    this.itemTitle = itemTitle;
    this.searchPropLayout = searchPropLayout;
  }

  @NonNull
  public static ItemAppFullSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the list's parent with attachToRoot false sizes the item correctly without adding
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppFullSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding built around the inflated views.
    return ViewDataBinding.<ItemAppFullSearchBinding>inflateInternal(inflater, R.layout.item_app_full_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppFullSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root receives no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppFullSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAppFullSearchBinding>inflateInternal(inflater, R.layout.item_app_full_search, null, false, component);
  }

  /**
   * Expects an item_app_full_search view; the base bind result is cast to this class.
   */
  public static ItemAppFullSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppFullSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAppFullSearchBinding)bind(component, view, R.layout.item_app_full_search);
  }
}
