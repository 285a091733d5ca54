/*
 * Gives an item_chat_message_receive_text row typed access to its ProfileImageView and two
 * TextViews. Views are obtained either through inflate, which builds the row from the layout, or
 * through bind, which wraps a row already in place. The short overloads fill in
 * DataBindingUtil.getDefaultComponent(). Both paths reach ViewDataBinding with the
 * item_chat_message_receive_text layout id.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.talvoria.nova.ui.components.ProfileImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

/**
 * The class is abstract, so inflate and bind return the library's concrete binding for this layout
 * rather than this class itself.
 */
public abstract class ItemChatMessageReceiveTextBinding extends ViewDataBinding {
  @NonNull
  public final ProfileImageView headImage;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView userName;

  /**
   * The two TextView parameters cannot be told apart by type, so messageContent and userName
   * depend on argument order alone.
   */
  protected ItemChatMessageReceiveTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileImageView headImage, TextView messageContent, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headImage = headImage;
    this.messageContent = messageContent;
    this.userName = userName;
  }

  @NonNull
  public static ItemChatMessageReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageReceiveTextBinding>inflateInternal(inflater, R.layout.item_chat_message_receive_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageReceiveTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the row without a parent, so layout parameters on the root element stay unresolved
    // until the caller adds the row to a container.
    return ViewDataBinding.<ItemChatMessageReceiveTextBinding>inflateInternal(inflater, R.layout.item_chat_message_receive_text, null, false, component);
  }

  public static ItemChatMessageReceiveTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageReceiveTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatMessageReceiveTextBinding)bind(component, view, R.layout.item_chat_message_receive_text);
  }
}
