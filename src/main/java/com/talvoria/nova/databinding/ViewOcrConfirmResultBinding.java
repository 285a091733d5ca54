/*
 * Holds the binding for view_ocr_confirm_result, a layout with no views exposed as fields here.
 * inflate builds a tree from R.layout.view_ocr_confirm_result, with or without a parent, and bind
 * wraps one already inflated. Each overload lacking a component argument passes the default
 * component to the deprecated overload that takes one.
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

public abstract class ViewOcrConfirmResultBinding extends ViewDataBinding {
  /**
   * Passes its three arguments straight to ViewDataBinding and stores nothing else.
   */
  protected ViewOcrConfirmResultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewOcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, LayoutInflater adds the new tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewOcrConfirmResultBinding>inflateInternal(inflater, R.layout.view_ocr_confirm_result, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewOcrConfirmResultBinding>inflateInternal(inflater, R.layout.view_ocr_confirm_result, null, false, component);
  }

  public static ViewOcrConfirmResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOcrConfirmResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (ViewOcrConfirmResultBinding)bind(component, view, R.layout.view_ocr_confirm_result);
  }
}
