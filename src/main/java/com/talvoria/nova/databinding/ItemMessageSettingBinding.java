/*
 * Exposes a CommonSwitchView and a TextView from the item_message_setting layout and creates the
 * holder by inflating that layout or by binding a view already built from it. The component-free
 * overloads look up DataBindingUtil.getDefaultComponent() and forward to their deprecated twins,
 * which reach ViewDataBinding.inflateInternal or bind with this layout.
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
import com.talvoria.nova.ui.components.CommonSwitchView;

public abstract class ItemMessageSettingBinding extends ViewDataBinding {
  /**
   * Declared as CommonSwitchView, so the members of that class can be used on it without a cast.
   */
  @NonNull
  public final CommonSwitchView btnMessageTypeSwitch;

  @NonNull
  public final TextView tvMessageTypeName;

  /**
   * The parameters have different types, so passing them in the wrong order fails to compile
   * rather than swapping the fields.
   */
  protected ItemMessageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonSwitchView btnMessageTypeSwitch, TextView tvMessageTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMessageTypeSwitch = btnMessageTypeSwitch;
    this.tvMessageTypeName = tvMessageTypeName;
  }

  @NonNull
  public static ItemMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root gives the new view its layout params; attachToRoot true also adds it to
    // root.
    return ViewDataBinding.<ItemMessageSettingBinding>inflateInternal(inflater, R.layout.item_message_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageSettingBinding>inflateInternal(inflater, R.layout.item_message_setting, null, false, component);
  }

  public static ItemMessageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_message_setting for the cast to this type to hold.
    return (ItemMessageSettingBinding)bind(component, view, R.layout.item_message_setting);
  }
}
