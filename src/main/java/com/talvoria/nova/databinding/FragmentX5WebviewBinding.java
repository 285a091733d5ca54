/*
 * Holds the views of the fragment_x5_webview layout as final fields of a data binding: a close
 * image, a content layout, a toolbar, an NGBridgeWebView, its FrameLayout parent and a progress
 * bar. Static inflate and bind factories create the binding. Overloads without a component supply
 * DataBindingUtil's default component and defer to deprecated overloads. Those pass
 * R.layout.fragment_x5_webview to ViewDataBinding, which returns the generated implementation for
 * that layout.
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
import com.talvoria.nova.webview.x5.NGBridgeWebView;

public abstract class FragmentX5WebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBt;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NGBridgeWebView webviewContent;

  @NonNull
  public final FrameLayout webviewParentLayout;

  @NonNull
  public final ProgressBar webviewProgressBar;

  /**
   * The views arrive already mapped by the generated subclass, and _localFieldCount tells the base
   * class how many observable fields it watches.
   */
  protected FragmentX5WebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeBt, LinearLayout contentLayout, MaterialToolbar toolbar, NGBridgeWebView webviewContent, FrameLayout webviewParentLayout, ProgressBar webviewProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBt = closeBt;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.webviewContent = webviewContent;
    this.webviewParentLayout = webviewParentLayout;
    this.webviewProgressBar = webviewProgressBar;
  }

  @NonNull
  public static FragmentX5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is false it only contributes layout parameters and the
    // caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentX5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and wraps it in the binding registered for this layout
    // id.
    return ViewDataBinding.<FragmentX5WebviewBinding>inflateInternal(inflater, R.layout.fragment_x5_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentX5WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentX5WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentX5WebviewBinding>inflateInternal(inflater, R.layout.fragment_x5_webview, null, false, component);
  }

  /**
   * For a view already inflated from fragment_x5_webview; the cast assumes that layout resolves to
   * this class.
   */
  public static FragmentX5WebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentX5WebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentX5WebviewBinding)bind(component, view, R.layout.fragment_x5_webview);
  }
}
