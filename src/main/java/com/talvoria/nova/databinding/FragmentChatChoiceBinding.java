/*
 * Gives typed access to the fragment_chat_choice layout, where two fields are
 * ItemReceiveShareBinding objects for included item layouts rather than views, next to a
 * RecyclerView and a MaterialToolbar. Instances come from inflating R.layout.fragment_chat_choice
 * or from bind on an existing tree. The public short forms add DataBindingUtil's default component
 * and forward to the deprecated overloads. Through choiceChatGroup and choiceContactGroup, callers
 * reach views inside each included layout.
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

public abstract class FragmentChatChoiceBinding extends ViewDataBinding {
  /**
   * A nested binding, not a view; its own fields reach the views of the included
   * item_receive_share layout.
   */
  @NonNull
  public final ItemReceiveShareBinding choiceChatGroup;

  @NonNull
  public final ItemReceiveShareBinding choiceContactGroup;

  @NonNull
  public final RecyclerView choiceContactsRecyclerview;

  @NonNull
  public final MaterialToolbar groupMemberToolbar;

  /**
   * Stores the nested bindings and views. The implementing class registers the two nested bindings
   * with this one after this constructor returns.
   */
  protected FragmentChatChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ItemReceiveShareBinding choiceChatGroup, ItemReceiveShareBinding choiceContactGroup, RecyclerView choiceContactsRecyclerview, MaterialToolbar groupMemberToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choiceChatGroup = choiceChatGroup;
    this.choiceContactGroup = choiceContactGroup;
    this.choiceContactsRecyclerview = choiceContactsRecyclerview;
    this.groupMemberToolbar = groupMemberToolbar;
  }

  @NonNull
  public static FragmentChatChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatChoiceBinding>inflateInternal(inflater, R.layout.fragment_chat_choice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatChoiceBinding>inflateInternal(inflater, R.layout.fragment_chat_choice, null, false, component);
  }

  public static FragmentChatChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatChoiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChatChoiceBinding)bind(component, view, R.layout.fragment_chat_choice);
  }
}
