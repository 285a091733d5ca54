/*
 * Wraps the item_chat_message_receive_video layout and gives callers its ProfileImageView,
 * ImageView and TextView as non-null fields. Calling inflate creates a fresh tree, while bind
 * attaches to an existing one. Both reach ViewDataBinding with this layout id, and the short
 * overloads first supply DataBindingUtil.getDefaultComponent(). The field set matches the receive
 * image binding, but the two layouts are separate, so each class needs a view inflated from its
 * own layout.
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

public abstract class ItemChatMessageReceiveVideoBinding extends ViewDataBinding {
  @NonNull
  public final ProfileImageView headImage;

  @NonNull
  public final ImageView receiveImageIv;

  @NonNull
  public final TextView userName;

  /**
   * The views are fixed at construction, and no setter exists to point the binding at another row.
   */
  protected ItemChatMessageReceiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileImageView headImage, ImageView receiveImageIv, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headImage = headImage;
    this.receiveImageIv = receiveImageIv;
    this.userName = userName;
  }

  @NonNull
  public static ItemChatMessageReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageReceiveVideoBinding>inflateInternal(inflater, R.layout.item_chat_message_receive_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageReceiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflate has no parent, so the caller must attach the returned root view and give it
    // layout parameters.
    return ViewDataBinding.<ItemChatMessageReceiveVideoBinding>inflateInternal(inflater, R.layout.item_chat_message_receive_video, null, false, component);
  }

  public static ItemChatMessageReceiveVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageReceiveVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_chat_message_receive_video tree, because the result is
    // cast to this type.
    return (ItemChatMessageReceiveVideoBinding)bind(component, view, R.layout.item_chat_message_receive_video);
  }
}
