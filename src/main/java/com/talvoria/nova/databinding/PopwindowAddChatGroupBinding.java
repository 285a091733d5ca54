/*
 * Holds the popwindow_add_chat_group layout's one TextView, addChatGroupBt, after the layout is
 * inflated or bound. Static inflate builds the tree from R.layout.popwindow_add_chat_group, with
 * or without a parent, and bind wraps an existing root. The overloads without a component argument
 * supply the default component and delegate to the deprecated ones.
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

public abstract class PopwindowAddChatGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView addChatGroupBt;

  /**
   * The base constructor runs first, then the text view is kept so callers reach it without a
   * findViewById lookup.
   */
  protected PopwindowAddChatGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addChatGroupBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addChatGroupBt = addChatGroupBt;
  }

  @NonNull
  public static PopwindowAddChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowAddChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowAddChatGroupBinding>inflateInternal(inflater, R.layout.popwindow_add_chat_group, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowAddChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowAddChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent; use the root and attachToRoot overload when the root's
    // layout params must come from a container.
    return ViewDataBinding.<PopwindowAddChatGroupBinding>inflateInternal(inflater, R.layout.popwindow_add_chat_group, null, false, component);
  }

  public static PopwindowAddChatGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowAddChatGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopwindowAddChatGroupBinding)bind(component, view, R.layout.popwindow_add_chat_group);
  }
}
