/*
 * Holds the five views of the item_chat_message_receive_voice layout: an ImageView, a
 * LinearLayout, a ProfileImageView and two TextViews. The inflate overloads build the tree from
 * the layout, and the bind overloads wrap an existing one. Each short overload adds
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that calls
 * ViewDataBinding with the layout id. Callers then work on the public final fields directly,
 * because the class declares no binding variables.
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

public abstract class ItemChatMessageReceiveVoiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView audioIv;

  /**
   * Exposed with its LinearLayout type, so container methods are available without a cast.
   */
  @NonNull
  public final LinearLayout audioPlayLayout;

  @NonNull
  public final ProfileImageView headImage;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView userName;

  /**
   * messageContent and userName are both TextView parameters, so swapping them would still
   * compile. The order here decides which view each field holds.
   */
  protected ItemChatMessageReceiveVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView audioIv, LinearLayout audioPlayLayout, ProfileImageView headImage, TextView messageContent, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioIv = audioIv;
    this.audioPlayLayout = audioPlayLayout;
    this.headImage = headImage;
    this.messageContent = messageContent;
    this.userName = userName;
  }

  @NonNull
  public static ItemChatMessageReceiveVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageReceiveVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the caller adds the root view itself and root only lends layout
    // parameters.
    return ViewDataBinding.<ItemChatMessageReceiveVoiceBinding>inflateInternal(inflater, R.layout.item_chat_message_receive_voice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageReceiveVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageReceiveVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageReceiveVoiceBinding>inflateInternal(inflater, R.layout.item_chat_message_receive_voice, null, false, component);
  }

  public static ItemChatMessageReceiveVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageReceiveVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatMessageReceiveVoiceBinding)bind(component, view, R.layout.item_chat_message_receive_voice);
  }
}
