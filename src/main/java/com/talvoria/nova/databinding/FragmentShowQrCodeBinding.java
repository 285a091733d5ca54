/*
 * Holds the QR-code fragment's text view and toolbar as final fields of a data binding, and
 * provides static factories for it. Each inflate overload without a component forwards the default
 * component to a deprecated overload, which inflates R.layout.fragment_show_qr_code through
 * ViewDataBinding. The bind overloads wrap an existing view from that layout in the same way.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentShowQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView qrCodeString;

  @NonNull
  public final MaterialToolbar title;

  /**
   * Views are resolved by the generated subclass before this runs; _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected FragmentShowQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView qrCodeString, MaterialToolbar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrCodeString = qrCodeString;
    this.title = title;
  }

  @NonNull
  public static FragmentShowQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or only measured against its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShowQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShowQrCodeBinding>inflateInternal(inflater, R.layout.fragment_show_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShowQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShowQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShowQrCodeBinding>inflateInternal(inflater, R.layout.fragment_show_qr_code, null, false, component);
  }

  /**
   * Expects a view whose layout is fragment_show_qr_code; the result is cast to this type.
   */
  public static FragmentShowQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShowQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentShowQrCodeBinding)bind(component, view, R.layout.fragment_show_qr_code);
  }
}
