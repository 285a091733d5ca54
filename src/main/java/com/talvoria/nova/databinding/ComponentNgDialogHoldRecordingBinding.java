/*
 * Gives typed access to the component_ng_dialog_hold_recording layout, either by inflating it or
 * by attaching to a view tree already inflated from it. Each factory passes that one layout id to
 * ViewDataBinding.inflateInternal or bind, and fills in DataBindingUtil's default component when
 * the caller gives none. The class holds no child view fields, so callers reach the content only
 * through the root view.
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

public abstract class ComponentNgDialogHoldRecordingBinding extends ViewDataBinding {
  /**
   * The class is abstract and this constructor is protected, so instances come only from the
   * factories. _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of
   * observed fields.
   */
  protected ComponentNgDialogHoldRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ComponentNgDialogHoldRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new view is added to root. If it is false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogHoldRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogHoldRecordingBinding>inflateInternal(inflater, R.layout.component_ng_dialog_hold_recording, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogHoldRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogHoldRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogHoldRecordingBinding>inflateInternal(inflater, R.layout.component_ng_dialog_hold_recording, null, false, component);
  }

  public static ComponentNgDialogHoldRecordingBinding bind(@NonNull View view) {
    // The view must be the root of this layout, because bind looks up the binding by this layout
    // id before the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogHoldRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentNgDialogHoldRecordingBinding)bind(component, view, R.layout.component_ng_dialog_hold_recording);
  }
}
