/*
 * Gives typed access to the views of the fragment_share_qr_code layout: a toolbar, a share
 * container with a product image, a describe text and a QR code image, and a share text button.
 * The static inflate methods create a new tree from the layout, and the bind methods wrap one that
 * already exists. Both routes pass through ViewDataBinding and come back as this abstract type.
 * The six final fields are set once by the protected constructor.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentShareQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView describeText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final AppCompatTextView shareBtn;

  @NonNull
  public final LinearLayout shareView;

  @NonNull
  public final MaterialToolbar title;

  /**
   * Parameters run in alphabetical field order, from describeText to title, which the concrete
   * subclass must match when it passes views in.
   */
  protected FragmentShareQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView describeText, ImageView productImage, ImageView qrCodeImage,
      AppCompatTextView shareBtn, LinearLayout shareView, MaterialToolbar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.describeText = describeText;
    this.productImage = productImage;
    this.qrCodeImage = qrCodeImage;
    this.shareBtn = shareBtn;
    this.shareView = shareView;
    this.title = title;
  }

  @NonNull
  public static FragmentShareQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent gives the inflated root its layout params even when attachToParent is
    // false.
    return ViewDataBinding.<FragmentShareQrCodeBinding>inflateInternal(inflater, R.layout.fragment_share_qr_code, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentShareQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when no container exists to supply layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and no attaching; the caller adds the root.
    return ViewDataBinding.<FragmentShareQrCodeBinding>inflateInternal(inflater, R.layout.fragment_share_qr_code, null, false, component);
  }

  public static FragmentShareQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree; the cast relies on the fragment_share_qr_code layout id
    // resolving to this type.
    return (FragmentShareQrCodeBinding)bind(component, view, R.layout.fragment_share_qr_code);
  }
}
