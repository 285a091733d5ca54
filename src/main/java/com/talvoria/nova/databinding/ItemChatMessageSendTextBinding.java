/*
 * Binds the item_chat_message_send_text layout and exposes two TextViews, a ProfileImageView and
 * an ImageView as final fields. New rows come from the inflate overloads, and existing rows are
 * wrapped by the bind overloads. The short forms add DataBindingUtil.getDefaultComponent() and
 * forward to deprecated forms, which hand the layout id to ViewDataBinding.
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

/**
 * The class is abstract, so callers receive the library's concrete binding for this layout from
 * inflate or bind. The protected constructor is reached only through that subclass.
 */
public abstract class ItemChatMessageSendTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatMessageUnread;

  @NonNull
  public final ProfileImageView headImage;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ImageView messageSendError;

  /**
   * The parameters follow the alphabetical order of the fields. chatMessageUnread and
   * messageContent are both TextViews, so their positions alone keep them apart.
   */
  protected ItemChatMessageSendTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatMessageUnread, ProfileImageView headImage, TextView messageContent, ImageView messageSendError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageUnread = chatMessageUnread;
    this.headImage = headImage;
    this.messageContent = messageContent;
    this.messageSendError = messageSendError;
  }

  @NonNull
  public static ItemChatMessageSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The row's root view takes the parent's layout parameters, and when attachToRoot is false the
    // caller must attach it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageSendTextBinding>inflateInternal(inflater, R.layout.item_chat_message_send_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageSendTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageSendTextBinding>inflateInternal(inflater, R.layout.item_chat_message_send_text, null, false, component);
  }

  public static ItemChatMessageSendTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageSendTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatMessageSendTextBinding)bind(component, view, R.layout.item_chat_message_send_text);
  }
}
