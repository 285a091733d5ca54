/*
 * Holds five views of the item_message_list layout, a ProfileImageView named headImage and the
 * TextViews message, messageTime, messageUnread and name. The holder is made by inflating
 * item_message_list or by binding a view already inflated from it. Overloads without a component
 * argument fetch the default component and delegate to the deprecated overloads, which end in
 * ViewDataBinding.inflateInternal or bind.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class ItemMessageListBinding extends ViewDataBinding {
  /**
   * Typed as the ProfileImageView subclass rather than a plain ImageView, so its own methods can
   * be called without a cast.
   */
  @NonNull
  public final ProfileImageView headImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView messageUnread;

  @NonNull
  public final TextView name;

  /**
   * The four TextView parameters sit side by side, so swapping any two of them still compiles but
   * points fields such as message and name at the wrong views.
   */
  protected ItemMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileImageView headImage, TextView message, TextView messageTime, TextView messageUnread, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headImage = headImage;
    this.message = message;
    this.messageTime = messageTime;
    this.messageUnread = messageUnread;
    this.name = name;
  }

  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageListBinding>inflateInternal(inflater, R.layout.item_message_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the root's layout_ attributes are not applied until the
    // caller adds the view with its own params.
    return ViewDataBinding.<ItemMessageListBinding>inflateInternal(inflater, R.layout.item_message_list, null, false, component);
  }

  public static ItemMessageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of an item_message_list layout.
    return (ItemMessageListBinding)bind(component, view, R.layout.item_message_list);
  }
}
