/*
 * Gives typed access to the four views of the item_chat_message_send_video layout: a TextView, a
 * ProfileImageView and two ImageViews. The inflate overloads create the row from the layout, and
 * the bind overloads adopt a row already inflated. Either way, the short overloads first supply
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones pass the layout id to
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

public abstract class ItemChatMessageSendVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatMessageUnread;

  @NonNull
  public final ProfileImageView headImage;

  /**
   * This field and sendImageIv are the two ImageView fields, and the constructor tells them apart
   * only by argument position.
   */
  @NonNull
  public final ImageView messageSendError;

  @NonNull
  public final ImageView sendImageIv;

  protected ItemChatMessageSendVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatMessageUnread, ProfileImageView headImage, ImageView messageSendError, ImageView sendImageIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageUnread = chatMessageUnread;
    this.headImage = headImage;
    this.messageSendError = messageSendError;
    this.sendImageIv = sendImageIv;
  }

  @NonNull
  public static ItemChatMessageSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent here lets the row's root view pick up that parent's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageSendVideoBinding>inflateInternal(inflater, R.layout.item_chat_message_send_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageSendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageSendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the tree with no parent and no attachment, so the returned root view is not yet in
    // any view hierarchy.
    return ViewDataBinding.<ItemChatMessageSendVideoBinding>inflateInternal(inflater, R.layout.item_chat_message_send_video, null, false, component);
  }

  public static ItemChatMessageSendVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageSendVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an item_chat_message_send_video view tree, because the result is cast to
    // this type.
    return (ItemChatMessageSendVideoBinding)bind(component, view, R.layout.item_chat_message_send_video);
  }
}
