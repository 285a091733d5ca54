/*
 * Creates the holder for the item_homepage_card layout, either by inflating it or by binding a
 * view already inflated from it. It declares no view fields, so everything is reached through
 * getRoot(). Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and calls its deprecated twin.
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

public abstract class ItemHomepageCardBinding extends ViewDataBinding {
  /**
   * Forwards the component, root and local field count to ViewDataBinding and stores nothing
   * itself.
   */
  protected ItemHomepageCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHomepageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root at once; false only uses root, when non-null, to
    // build layout params.
    return ViewDataBinding.<ItemHomepageCardBinding>inflateInternal(inflater, R.layout.item_homepage_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomepageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomepageCardBinding>inflateInternal(inflater, R.layout.item_homepage_card, null, false, component);
  }

  public static ItemHomepageCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomepageCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the view to be the root of item_homepage_card, since the result is cast to this
    // type.
    return (ItemHomepageCardBinding)bind(component, view, R.layout.item_homepage_card);
  }
}
