/*
 * Exposes the views of the fragment_push_detection layout: four NGFormInputView fields, a Button,
 * a ScrollView and a MaterialToolbar. Callers get an instance through the inflate overloads or
 * bind, each of which goes through ViewDataBinding with R.layout.fragment_push_detection. They
 * then read the public final fields directly. Nothing here reads or writes the views' contents.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.NGFormInputView;

public abstract class FragmentPushDetectionBinding extends ViewDataBinding {
  @NonNull
  public final NGFormInputView inputDeviceCode;

  @NonNull
  public final NGFormInputView inputDeviceDetail;

  @NonNull
  public final NGFormInputView inputDevicePushToken;

  @NonNull
  public final NGFormInputView pushResetInfo;

  /**
   * Plain Button, unlike the four NGFormInputView fields above it.
   */
  @NonNull
  public final Button pushRestBt;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Views arrive in field-name order, and each is stored once in a final field.
   */
  protected FragmentPushDetectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NGFormInputView inputDeviceCode, NGFormInputView inputDeviceDetail,
      NGFormInputView inputDevicePushToken, NGFormInputView pushResetInfo, Button pushRestBt,
      ScrollView scrollView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputDeviceCode = inputDeviceCode;
    this.inputDeviceDetail = inputDeviceDetail;
    this.inputDevicePushToken = inputDevicePushToken;
    this.pushResetInfo = pushResetInfo;
    this.pushRestBt = pushRestBt;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentPushDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPushDetectionBinding>inflateInternal(inflater, R.layout.fragment_push_detection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false mean the inflated root has no parent.
    return ViewDataBinding.<FragmentPushDetectionBinding>inflateInternal(inflater, R.layout.fragment_push_detection, null, false, component);
  }

  /**
   * The view must come from fragment_push_detection, since that layout id selects the binding
   * built for it.
   */
  public static FragmentPushDetectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPushDetectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because the inherited bind returns a plain ViewDataBinding.
    return (FragmentPushDetectionBinding)bind(component, view, R.layout.fragment_push_detection);
  }
}
