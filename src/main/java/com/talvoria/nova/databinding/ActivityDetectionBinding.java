/*
 * Exposes the single FrameLayout of activity_detection and the factories that inflate that layout
 * or bind an already inflated view to it. The overloads without a component use DataBindingUtil's
 * default component.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ActivityDetectionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Keeps the FrameLayout the subclass found in the tree and passes _localFieldCount to the
   * superclass unchanged.
   */
  protected ActivityDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  @NonNull
  public static ActivityDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root may be null and
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDetectionBinding>inflateInternal(inflater, R.layout.activity_detection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDetectionBinding>inflateInternal(inflater, R.layout.activity_detection, null, false, component);
  }

  @NonNull
  public static ActivityDetectionBinding bind(@NonNull View view) {
    // Returns the binding for an already inflated activity_detection view instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDetectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that came from activity_detection.
    return (ActivityDetectionBinding)bind(component, view, R.layout.activity_detection);
  }
}
