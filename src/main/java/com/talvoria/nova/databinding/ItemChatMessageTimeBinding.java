/*
 * Holds the TextView of the item_chat_message_time layout, and builds this holder either by
 * inflating that layout or by attaching to a view already inflated from it. Each overload without
 * a component argument fetches DataBindingUtil.getDefaultComponent() and hands off to its
 * deprecated twin, so every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this one layout.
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

public abstract class ItemChatMessageTimeBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; being final, it points at the same TextView for the whole
   * life of the binding.
   */
  @NonNull
  public final TextView chatMessageTimeTv;

  protected ItemChatMessageTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatMessageTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageTimeTv = chatMessageTimeTv;
  }

  @NonNull
  public static ItemChatMessageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lets LayoutInflater build the new view's layout params from that parent;
    // attachToRoot true also adds the view to it, while false leaves adding it to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageTimeBinding>inflateInternal(inflater, R.layout.item_chat_message_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatMessageTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatMessageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatMessageTimeBinding>inflateInternal(inflater, R.layout.item_chat_message_time, null, false, component);
  }

  public static ItemChatMessageTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatMessageTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of an item_chat_message_time
    // layout.
    return (ItemChatMessageTimeBinding)bind(component, view, R.layout.item_chat_message_time);
  }
}
