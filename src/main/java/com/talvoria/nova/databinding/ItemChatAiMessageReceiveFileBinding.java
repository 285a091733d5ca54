/*
 * Exposes the six views of the item_chat_ai_message_receive_file layout as final fields: three
 * TextViews, an ImageView, a ProfileImageView and a LinearLayout container. A caller gets an
 * instance by inflating the layout with an inflate overload or by wrapping an existing view with
 * bind. The caller then fills the fields directly. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which call
 * ViewDataBinding with the layout id.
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

public abstract class ItemChatAiMessageReceiveFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatMessageFileName;

  @NonNull
  public final TextView chatMessageFileSize;

  @NonNull
  public final ImageView chatMessageFileType;

  /**
   * Typed as the project's ProfileImageView, so that class's own methods are reachable without a
   * cast.
   */
  @NonNull
  public final ProfileImageView headImage;

  /**
   * Kept as LinearLayout rather than View, so callers get the container type directly.
   */
  @NonNull
  public final LinearLayout receiveFileLayout;

  @NonNull
  public final TextView userName;

  /**
   * The six views are assigned in the order of the parameters, which follows the alphabetical
   * order of the field names. The three TextView arguments share a type, so only their position
   * decides which field each one fills.
   */
  protected ItemChatAiMessageReceiveFileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatMessageFileName, TextView chatMessageFileSize, ImageView chatMessageFileType, ProfileImageView headImage, LinearLayout receiveFileLayout, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageFileName = chatMessageFileName;
    this.chatMessageFileSize = chatMessageFileSize;
    this.chatMessageFileType = chatMessageFileType;
    this.headImage = headImage;
    this.receiveFileLayout = receiveFileLayout;
    this.userName = userName;
  }

  @NonNull
  public static ItemChatAiMessageReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatAiMessageReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatAiMessageReceiveFileBinding>inflateInternal(inflater, R.layout.item_chat_ai_message_receive_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatAiMessageReceiveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatAiMessageReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the caller must add the result's root view to a container.
    return ViewDataBinding.<ItemChatAiMessageReceiveFileBinding>inflateInternal(inflater, R.layout.item_chat_ai_message_receive_file, null, false, component);
  }

  public static ItemChatAiMessageReceiveFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatAiMessageReceiveFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatAiMessageReceiveFileBinding)bind(component, view, R.layout.item_chat_ai_message_receive_file);
  }
}
