/*
 * Inflates item_select_group_chat_layout, or binds an existing view of it, and exposes a
 * ProfileImageView and a TextView as final fields. Overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those call
 * inflateInternal or the base bind with this layout's id.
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

public abstract class ItemSelectGroupChatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProfileImageView selectGroupChatImage;

  @NonNull
  public final TextView selectGroupChatName;

  /**
   * Stores the two views after the base constructor has taken the root and local field count. The
   * fields are final and set nowhere else.
   */
  protected ItemSelectGroupChatLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileImageView selectGroupChatImage, TextView selectGroupChatName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectGroupChatImage = selectGroupChatImage;
    this.selectGroupChatName = selectGroupChatName;
  }

  @NonNull
  public static ItemSelectGroupChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectGroupChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectGroupChatLayoutBinding>inflateInternal(inflater, R.layout.item_select_group_chat_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectGroupChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the shortest entry point: default component, no parent and no attaching, so the
    // caller is responsible for placing the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectGroupChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectGroupChatLayoutBinding>inflateInternal(inflater, R.layout.item_select_group_chat_layout, null, false, component);
  }

  public static ItemSelectGroupChatLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectGroupChatLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, and the cast narrows it to this class, throwing
    // ClassCastException if another binding class comes back.
    return (ItemSelectGroupChatLayoutBinding)bind(component, view, R.layout.item_select_group_chat_layout);
  }
}
