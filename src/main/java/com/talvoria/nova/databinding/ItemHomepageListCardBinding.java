/*
 * Exposes the ListCard of the item_homepage_list_card layout and creates this holder by inflating
 * that layout or by binding an existing view of it. The component-free overloads fetch the default
 * component and forward to the deprecated overloads, which end in ViewDataBinding.inflateInternal
 * or bind with this layout.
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
import com.talvoria.nova.ui.components.ListCard;

public abstract class ItemHomepageListCardBinding extends ViewDataBinding {
  /**
   * The same name is used for a ShareListCard field in ItemHomepageShareListCardBinding, so the
   * declared type of the binding decides which card type listCard holds.
   */
  @NonNull
  public final ListCard listCard;

  protected ItemHomepageListCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ListCard listCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listCard = listCard;
  }

  @NonNull
  public static ItemHomepageListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root but the binding is still what is returned.
    return ViewDataBinding.<ItemHomepageListCardBinding>inflateInternal(inflater, R.layout.item_homepage_list_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomepageListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomepageListCardBinding>inflateInternal(inflater, R.layout.item_homepage_list_card, null, false, component);
  }

  public static ItemHomepageListCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomepageListCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_homepage_list_card.
    return (ItemHomepageListCardBinding)bind(component, view, R.layout.item_homepage_list_card);
  }
}
