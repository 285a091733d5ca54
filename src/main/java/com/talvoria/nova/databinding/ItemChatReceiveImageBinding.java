/*
 * Builds the holder for the item_chat_receive_image layout by inflating it or by binding an
 * existing view from it. No view fields are declared, so callers reach the layout's content only
 * through getRoot() of ViewDataBinding. The overloads without a component pass the default
 * component on to their deprecated twins.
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

public abstract class ItemChatReceiveImageBinding extends ViewDataBinding {
  /**
   * Only forwards its arguments to ViewDataBinding; the class adds no state of its own.
   */
  protected ItemChatReceiveImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemChatReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatReceiveImageBinding>inflateInternal(inflater, R.layout.item_chat_receive_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatReceiveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the root element's layout_ attributes are not
    // turned into layout params, so the caller must supply params when adding the view.
    return ViewDataBinding.<ItemChatReceiveImageBinding>inflateInternal(inflater, R.layout.item_chat_receive_image, null, false, component);
  }

  public static ItemChatReceiveImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatReceiveImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_chat_receive_image.
    return (ItemChatReceiveImageBinding)bind(component, view, R.layout.item_chat_receive_image);
  }
}
