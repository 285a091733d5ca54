/*
 * Gives typed access to the views of the fragment_select_group_chat layout: a toolbar, a progress
 * view and a contacts RecyclerView. The static inflate methods build a new view tree from that
 * layout, and the bind methods attach to a tree that is already inflated. Both paths go through
 * ViewDataBinding and return this abstract type. Its fields are final and are filled once by the
 * protected constructor.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentSelectGroupChatBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView choiceContactsRecyclerview;

  @NonNull
  public final View progressBar;

  @NonNull
  public final MaterialToolbar selectGroupChatToolbar;

  /**
   * Receives each view after the concrete subclass has located it, in alphabetical field order,
   * and passes _localFieldCount on to ViewDataBinding unchanged.
   */
  protected FragmentSelectGroupChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView choiceContactsRecyclerview, View progressBar,
      MaterialToolbar selectGroupChatToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choiceContactsRecyclerview = choiceContactsRecyclerview;
    this.progressBar = progressBar;
    this.selectGroupChatToolbar = selectGroupChatToolbar;
  }

  @NonNull
  public static FragmentSelectGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies DataBindingUtil's default component, so callers never pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When parent is non-null, LayoutInflater takes the root's layout params from it even if
    // attachToParent is false.
    return ViewDataBinding.<FragmentSelectGroupChatBinding>inflateInternal(inflater, R.layout.fragment_select_group_chat, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSelectGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentSelectGroupChatBinding>inflateInternal(inflater, R.layout.fragment_select_group_chat, null, false, component);
  }

  public static FragmentSelectGroupChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectGroupChatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by the fragment_select_group_chat layout id, and
    // the cast to this type depends on that id.
    return (FragmentSelectGroupChatBinding)bind(component, view, R.layout.fragment_select_group_chat);
  }
}
