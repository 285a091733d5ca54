/*
 * Exposes the views of the fragment_server_setting layout as typed public fields: a toolbar, two
 * form select views, a form input, a grid number input and a confirm Button. Callers get an
 * instance either by inflating the layout through the static inflate methods or by binding a view
 * that is already inflated. Every path ends in ViewDataBinding and yields this abstract type. The
 * fields are final and set once, so a subclass must pass all six views in the constructor's
 * parameter order.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.NGFormInputView;
import com.talvoria.nova.ui.components.NGFormSelectView;
import com.talvoria.nova.ui.components.NGGridNumberInput;

public abstract class FragmentServerSettingBinding extends ViewDataBinding {
  @NonNull
  public final NGFormSelectView accountView;

  @NonNull
  public final NGFormInputView clientNum;

  @NonNull
  public final NGGridNumberInput companyNum;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final NGFormSelectView selectLoginType;

  @NonNull
  public final MaterialToolbar title;

  /**
   * Parameters follow alphabetical field order, from accountView to title, not layout order; the
   * subclass maps its bindings indices onto these positions.
   */
  protected FragmentServerSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NGFormSelectView accountView, NGFormInputView clientNum,
      NGGridNumberInput companyNum, Button confirmButton, NGFormSelectView selectLoginType,
      MaterialToolbar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountView = accountView;
    this.clientNum = clientNum;
    this.companyNum = companyNum;
    this.confirmButton = confirmButton;
    this.selectLoginType = selectLoginType;
    this.title = title;
  }

  @NonNull
  public static FragmentServerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null parent supplies the root's layout params even when attachToParent is false.
    return ViewDataBinding.<FragmentServerSettingBinding>inflateInternal(inflater, R.layout.fragment_server_setting, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentServerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root stays detached until the caller adds it.
    return ViewDataBinding.<FragmentServerSettingBinding>inflateInternal(inflater, R.layout.fragment_server_setting, null, false, component);
  }

  public static FragmentServerSettingBinding bind(@NonNull View view) {
    // Expects a view tree inflated from fragment_server_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServerSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id given here resolving to this binding type.
    return (FragmentServerSettingBinding)bind(component, view, R.layout.fragment_server_setting);
  }
}
