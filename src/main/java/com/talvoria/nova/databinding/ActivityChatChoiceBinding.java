/*
 * Binds the activity_chat_choice layout, whose only exposed view is a FragmentContainerView, and
 * provides static inflate and bind entry points for it. The non-deprecated overloads pass
 * DataBindingUtil's default component to the deprecated ones. Those call inflateInternal, or the
 * base bind, with this layout id.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.talvoria.nova.R;

public abstract class ActivityChatChoiceBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragment;

  /**
   * Stores the one view as passed; the subclass decides which view it is.
   */
  protected ActivityChatChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragment = fragment;
  }

  @NonNull
  public static ActivityChatChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityChatChoiceBinding>inflateInternal(inflater, R.layout.activity_chat_choice, null, false, component);
  }

  @NonNull
  public static ActivityChatChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the layout to root only when attachToRoot is true; otherwise root just supplies layout
    // params.
    return ViewDataBinding.<ActivityChatChoiceBinding>inflateInternal(inflater, R.layout.activity_chat_choice, root, attachToRoot, component);
  }

  public static ActivityChatChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatChoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, because the layout id decides which binding class is
    // built for it.
    return (ActivityChatChoiceBinding)bind(component, view, R.layout.activity_chat_choice);
  }
}
