/*
 * Gives typed access to the popwindow_chat_message layout, whose only exposed view is the
 * LinearLayout contentLayout. A binding comes from inflate, which creates the tree from
 * R.layout.popwindow_chat_message and may attach it to a parent, or from bind, which wraps a tree
 * that exists already. The component-free overloads pass DataBindingUtil.getDefaultComponent() to
 * their deprecated counterparts.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class PopwindowChatMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Stores contentLayout after the base constructor has taken the component, root view and local
   * field count.
   */
  protected PopwindowChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static PopwindowChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated root is added to that parent;
    // otherwise it stays detached.
    return ViewDataBinding.<PopwindowChatMessageBinding>inflateInternal(inflater, R.layout.popwindow_chat_message, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopwindowChatMessageBinding>inflateInternal(inflater, R.layout.popwindow_chat_message, null, false, component);
  }

  public static PopwindowChatMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of popwindow_chat_message.
    return (PopwindowChatMessageBinding)bind(component, view, R.layout.popwindow_chat_message);
  }
}
