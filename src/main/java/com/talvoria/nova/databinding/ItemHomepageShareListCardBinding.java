/*
 * Holds the ShareListCard of the item_homepage_share_list_card layout and creates this holder by
 * inflating that layout or binding a view inflated from it. Overloads without a component argument
 * look up DataBindingUtil.getDefaultComponent() and call the deprecated overloads, which reach
 * ViewDataBinding.inflateInternal or bind with this layout.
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
import com.talvoria.nova.ui.components.ShareListCard;

public abstract class ItemHomepageShareListCardBinding extends ViewDataBinding {
  /**
   * Shares the name listCard with the ListCard field of ItemHomepageListCardBinding, but the two
   * bindings are separate subclasses of ViewDataBinding, so code written against one does not work
   * with the other.
   */
  @NonNull
  public final ShareListCard listCard;

  protected ItemHomepageShareListCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ShareListCard listCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listCard = listCard;
  }

  @NonNull
  public static ItemHomepageShareListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageShareListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root right away; false only takes layout params from root
    // when it is non-null.
    return ViewDataBinding.<ItemHomepageShareListCardBinding>inflateInternal(inflater, R.layout.item_homepage_share_list_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomepageShareListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageShareListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomepageShareListCardBinding>inflateInternal(inflater, R.layout.item_homepage_share_list_card, null, false, component);
  }

  public static ItemHomepageShareListCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomepageShareListCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type assumes the view is the root of item_homepage_share_list_card.
    return (ItemHomepageShareListCardBinding)bind(component, view, R.layout.item_homepage_share_list_card);
  }
}
