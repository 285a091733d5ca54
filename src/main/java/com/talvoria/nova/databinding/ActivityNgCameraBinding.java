/*
 * Provides the binding for the activity_ng_camera layout, with no typed view fields beyond the
 * root available from ViewDataBinding. Creation goes through inflate, which builds the views, or
 * through bind, which adopts an inflated view. Each overload funnels into ViewDataBinding with
 * R.layout.activity_ng_camera.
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

public abstract class ActivityNgCameraBinding extends ViewDataBinding {
  protected ActivityNgCameraBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNgCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument replaces the default one and is handed to the binding for its adapter
   * lookups; null is accepted.
   */
  @NonNull
  @Deprecated
  public static ActivityNgCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNgCameraBinding>inflateInternal(inflater, R.layout.activity_ng_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNgCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNgCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNgCameraBinding>inflateInternal(inflater, R.layout.activity_ng_camera, null, false, component);
  }

  /**
   * Relies on the view carrying the tag that data-binding inflation sets, so pass the root
   * inflated from activity_ng_camera.
   */
  public static ActivityNgCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNgCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNgCameraBinding)bind(component, view, R.layout.activity_ng_camera);
  }
}
