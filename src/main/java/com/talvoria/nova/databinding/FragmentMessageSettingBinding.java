/*
 * Gives typed access to four views of the fragment_message_setting layout: a CommonSwitchView, an
 * NGToolBar, a RecyclerView and a TextView. An instance comes from one of the inflate overloads,
 * which build a new tree, or from bind, which wraps an existing one. Each path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_message_setting.
 * No binding variables are declared, so the four final references, set once in the constructor,
 * are the whole state.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.CommonSwitchView;
import com.talvoria.nova.ui.components.NGToolBar;

public abstract class FragmentMessageSettingBinding extends ViewDataBinding {
  @NonNull
  public final CommonSwitchView btnNotificationSetting;

  @NonNull
  public final NGToolBar messageSettingTitle;

  @NonNull
  public final RecyclerView rvMessageSetting;

  @NonNull
  public final TextView tvMessageTypeName;

  /**
   * Stores each view in the field of the same name and passes the first three arguments to
   * ViewDataBinding.
   */
  protected FragmentMessageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonSwitchView btnNotificationSetting, NGToolBar messageSettingTitle, RecyclerView rvMessageSetting, TextView tvMessageTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNotificationSetting = btnNotificationSetting;
    this.messageSettingTitle = messageSettingTitle;
    this.rvMessageSetting = rvMessageSetting;
    this.tvMessageTypeName = tvMessageTypeName;
  }

  @NonNull
  public static FragmentMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless setDefaultComponent has been
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<FragmentMessageSettingBinding>inflateInternal(inflater, R.layout.fragment_message_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root the caller must attach.
    return ViewDataBinding.<FragmentMessageSettingBinding>inflateInternal(inflater, R.layout.fragment_message_setting, null, false, component);
  }

  public static FragmentMessageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_message_setting tree; the layout id picks the binding to
    // build.
    return (FragmentMessageSettingBinding)bind(component, view, R.layout.fragment_message_setting);
  }
}
