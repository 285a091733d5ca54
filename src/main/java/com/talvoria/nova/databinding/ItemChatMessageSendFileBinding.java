/*
 * Exposes the seven views of the item_chat_message_send_file layout as final, non-null fields:
 * three TextViews, two ImageViews, a ProfileImageView and a LinearLayout. An instance comes from
 * inflate, which builds a new tree, or from bind, which wraps one already inflated. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and delegate to deprecated
 * overloads. Those overloads pass the item_chat_message_send_file id to ViewDataBinding, and
 * nothing else runs in this class.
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

public abstract class ItemChatMessageSendFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatMessageFileName;

  @NonNull
  public final TextView chatMessageFileSize;

  @NonNull
  public final ImageView chatMessageFileType;

  /**
   * The field is non-null, so callers can set or clear its text without checking that the view
   * exists.
   */
  @NonNull
  public final TextView chatMessageUnread;

  @NonNull
  public final ProfileImageView headImage;

  @NonNull
  public final ImageView messageSendError;

  @NonNull
  public final LinearLayout sendFileLayout;

  /**
   * The seven views arrive in the alphabetical order of their field names. Three are TextViews and
   * two are ImageViews, so only that order keeps each field bound to the right view.
   */
  protected ItemChatMessageSendFileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatMessageFileName, TextView chatMessageFileSize, ImageView chatMessageFileType, TextView chatMessageUnread, ProfileImageView headImage, ImageView messageSendError, LinearLayout sendFileLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageFileName = chatMessageFileName;
    this.chatMessageFileSize = chatMessageFileSize;
    this.chatMessageFileType = chatMessageFileType;
    this.chatMessageUnread = chatMessageUnread;
    this.headImage = headImage;
    this.messageSendError = messageSendError;
    this.sendFileLayout = sendFileLayout;
  }

  @NonNull
  public static ItemChatMessageSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageSendFileBinding>inflateInternal(inflater, R.layout.item_chat_message_send_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageSendFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout attributes are not resolved, so the caller must attach
    // the view and set its parameters.
    return ViewDataBinding.<ItemChatMessageSendFileBinding>inflateInternal(inflater, R.layout.item_chat_message_send_file, null, false, component);
  }

  public static ItemChatMessageSendFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageSendFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from item_chat_message_send_file, because the result is cast
    // to this class.
    return (ItemChatMessageSendFileBinding)bind(component, view, R.layout.item_chat_message_send_file);
  }
}
