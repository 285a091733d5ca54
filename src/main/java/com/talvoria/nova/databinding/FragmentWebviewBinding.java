/*
 * Holds the web-view fragment's views as final fields of a data binding: a close image, a content
 * layout, a toolbar, a BridgeWebView inside a FrameLayout parent, and a progress bar. Static
 * factories inflate R.layout.fragment_webview or bind an existing view from it. Every overload
 * without a component passes DataBindingUtil's default component to a deprecated overload. That
 * overload does the work through ViewDataBinding.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBt;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final BridgeWebView webviewContent;

  @NonNull
  public final FrameLayout webviewParentLayout;

  @NonNull
  public final ProgressBar webviewProgressBar;

  /**
   * The generated subclass resolves all six views before calling this; _localFieldCount sizes the
   * base class's table of observed fields.
   */
  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeBt, LinearLayout contentLayout, MaterialToolbar toolbar, BridgeWebView webviewContent, FrameLayout webviewParentLayout, ProgressBar webviewProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBt = closeBt;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.webviewContent = webviewContent;
    this.webviewParentLayout = webviewParentLayout;
    this.webviewProgressBar = webviewProgressBar;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; otherwise root only shapes its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the generated implementation that ViewDataBinding constructs around
    // the inflated views.
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root view is left detached for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_webview; the result of the base bind is cast to this
   * type.
   */
  public static FragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
