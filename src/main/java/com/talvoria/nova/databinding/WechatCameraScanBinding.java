/*
 * Exposes two views of the scan layout, the ImageView ivResult and the NGToolBar scanTitle, as
 * final fields. inflate creates them from the layout resource, optionally attaching the root to a
 * parent, and bind wraps a root that was inflated already. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * ViewDataBinding.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.NGToolBar;

public abstract class WechatCameraScanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final NGToolBar scanTitle;

  /**
   * Stores the image view and the toolbar in argument order after the base class keeps the
   * component, root and local field count.
   */
  protected WechatCameraScanBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivResult, NGToolBar scanTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivResult = ivResult;
    this.scanTitle = scanTitle;
  }

  @NonNull
  public static WechatCameraScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WechatCameraScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WechatCameraScanBinding>inflateInternal(inflater, R.layout.wechat_camera_scan, root, attachToRoot, component);
  }

  @NonNull
  public static WechatCameraScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WechatCameraScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<WechatCameraScanBinding>inflateInternal(inflater, R.layout.wechat_camera_scan, null, false, component);
  }

  public static WechatCameraScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WechatCameraScanBinding bind(@NonNull View view, @Nullable Object component) {
    return (WechatCameraScanBinding)bind(component, view, R.layout.wechat_camera_scan);
  }
}
