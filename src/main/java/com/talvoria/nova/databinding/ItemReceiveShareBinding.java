/*
 * Inflates item_receive_share, or binds an existing view of that layout, and returns a binding
 * that holds one ImageView and two TextViews as final fields. The methods without a component
 * argument obtain DataBindingUtil.getDefaultComponent() and call the deprecated overload that
 * takes one. Those overloads in turn call inflateInternal or the base bind with
 * R.layout.item_receive_share.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemReceiveShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView receiveShareImage;

  @NonNull
  public final TextView receiveShareText;

  @NonNull
  public final TextView shareTo;

  /**
   * The fields are final, so the view references cannot be swapped after construction; a different
   * view tree needs a new binding.
   */
  protected ItemReceiveShareBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView receiveShareImage, TextView receiveShareText, TextView shareTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiveShareImage = receiveShareImage;
    this.receiveShareText = receiveShareText;
    this.shareTo = shareTo;
  }

  @NonNull
  public static ItemReceiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null for the view to be added. The annotation
    // allows null, and then LayoutInflater ignores attachToRoot and returns the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveShareBinding>inflateInternal(inflater, R.layout.item_receive_share, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReceiveShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReceiveShareBinding>inflateInternal(inflater, R.layout.item_receive_share, null, false, component);
  }

  public static ItemReceiveShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReceiveShareBinding)bind(component, view, R.layout.item_receive_share);
  }
}
