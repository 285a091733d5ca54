/*
 * Exposes the WebViewCard of the item_homepage_webview_card layout and creates the holder by
 * inflating that layout or by attaching to a view already inflated from it. Each component-free
 * overload supplies the default component and hands off to its deprecated twin, which calls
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
import com.talvoria.nova.ui.components.WebViewCard;

public abstract class ItemHomepageWebviewCardBinding extends ViewDataBinding {
  /**
   * Final, so it stays bound to the card inflated together with this binding.
   */
  @NonNull
  public final WebViewCard webViewCard;

  protected ItemHomepageWebviewCardBinding(Object _bindingComponent, View _root, int _localFieldCount, WebViewCard webViewCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewCard = webViewCard;
  }

  @NonNull
  public static ItemHomepageWebviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageWebviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding, not root, even when attachToRoot adds the view to root.
    return ViewDataBinding.<ItemHomepageWebviewCardBinding>inflateInternal(inflater, R.layout.item_homepage_webview_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomepageWebviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageWebviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomepageWebviewCardBinding>inflateInternal(inflater, R.layout.item_homepage_webview_card, null, false, component);
  }

  public static ItemHomepageWebviewCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomepageWebviewCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_homepage_webview_card, or the cast to this type does not hold.
    return (ItemHomepageWebviewCardBinding)bind(component, view, R.layout.item_homepage_webview_card);
  }
}
