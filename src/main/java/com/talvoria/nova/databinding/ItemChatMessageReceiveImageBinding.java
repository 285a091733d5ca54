/*
 * Binds item_chat_message_receive_image and gives typed access to a ProfileImageView, an ImageView
 * and a TextView. The inflate overloads create the view tree from the layout, and the bind
 * overloads attach to a tree that already exists. The variants without a component forward
 * DataBindingUtil.getDefaultComponent() to deprecated variants, which hand the layout id to
 * ViewDataBinding.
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
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class ItemChatMessageReceiveImageBinding extends ViewDataBinding {
  @NonNull
  public final ProfileImageView headImage;

  /**
   * Declared as a plain ImageView, and its contents are set by callers because this class declares
   * no binding variables.
   */
  @NonNull
  public final ImageView receiveImageIv;

  @NonNull
  public final TextView userName;

  /**
   * All three views are kept in final fields, so a binding always refers to the view tree it was
   * created with.
   */
  protected ItemChatMessageReceiveImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileImageView headImage, ImageView receiveImageIv, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headImage = headImage;
    this.receiveImageIv = receiveImageIv;
    this.userName = userName;
  }

  @NonNull
  public static ItemChatMessageReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root at once; with false, root only
    // provides layout parameters.
    return ViewDataBinding.<ItemChatMessageReceiveImageBinding>inflateInternal(inflater, R.layout.item_chat_message_receive_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageReceiveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageReceiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageReceiveImageBinding>inflateInternal(inflater, R.layout.item_chat_message_receive_image, null, false, component);
  }

  public static ItemChatMessageReceiveImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageReceiveImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view whose root came from item_chat_message_receive_image, because the
    // result is cast to this class.
    return (ItemChatMessageReceiveImageBinding)bind(component, view, R.layout.item_chat_message_receive_image);
  }
}
