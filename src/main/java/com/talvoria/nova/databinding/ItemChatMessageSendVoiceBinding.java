/*
 * Holds the six views of item_chat_message_send_voice as final, non-null fields: two ImageViews, a
 * LinearLayout, two TextViews and a ProfileImageView. A binding is made by inflate, which builds
 * the row from the layout, or by bind, which wraps a row that already exists. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent(), and the deprecated ones pass
 * the layout id to ViewDataBinding. The class adds nothing beyond these entry points and fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class ItemChatMessageSendVoiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView audioIv;

  /**
   * Typed as LinearLayout, so callers reach container methods directly.
   */
  @NonNull
  public final LinearLayout audioPlayLayout;

  @NonNull
  public final TextView chatMessageUnread;

  @NonNull
  public final ProfileImageView headImage;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ImageView messageSendError;

  /**
   * The two ImageViews (audioIv, messageSendError) and the two TextViews (chatMessageUnread,
   * messageContent) are told apart only by position. That position follows the alphabetical order
   * of the field names.
   */
  protected ItemChatMessageSendVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView audioIv, LinearLayout audioPlayLayout, TextView chatMessageUnread, ProfileImageView headImage, TextView messageContent, ImageView messageSendError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioIv = audioIv;
    this.audioPlayLayout = audioPlayLayout;
    this.chatMessageUnread = chatMessageUnread;
    this.headImage = headImage;
    this.messageContent = messageContent;
    this.messageSendError = messageSendError;
  }

  @NonNull
  public static ItemChatMessageSendVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageSendVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree joins root immediately; with false, root only
    // contributes layout parameters.
    return ViewDataBinding.<ItemChatMessageSendVoiceBinding>inflateInternal(inflater, R.layout.item_chat_message_send_voice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageSendVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageSendVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageSendVoiceBinding>inflateInternal(inflater, R.layout.item_chat_message_send_voice, null, false, component);
  }

  public static ItemChatMessageSendVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageSendVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_chat_message_send_voice, because the returned binding is cast
    // to this class.
    return (ItemChatMessageSendVoiceBinding)bind(component, view, R.layout.item_chat_message_send_voice);
  }
}
