/*
 * Gives typed access to the eighteen views of the fragment_login layout: text views used as
 * buttons and links, two CheckBoxes, four NGEditText fields, an NGTabLayout, a ViewFlipper and one
 * plain View. Callers build it with an inflate overload, which creates a new tree, or wrap an
 * existing tree with bind. Each path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_login. No binding variables are declared, so the
 * final view fields are the whole state and are set once in the constructor.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.NGEditText;
import com.talvoria.nova.ui.components.NGTabLayout;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final CheckBox loginCb;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View loginExtraParams;

  @NonNull
  public final TextView loginPrivacyPolicy;

  @NonNull
  public final TextView loginReadAndAgree;

  @NonNull
  public final TextView loginVersionTv;

  @NonNull
  public final TextView multipleLanguage;

  /**
   * Four of the fields (password, userPhone, userPhoneCode, userno) share the NGEditText type, so
   * the compiler cannot catch a mix-up between them.
   */
  @NonNull
  public final NGEditText password;

  @NonNull
  public final CheckBox savePwdCb;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final TextView serverSetting;

  @NonNull
  public final TextView showDeviceCode;

  @NonNull
  public final NGTabLayout tableLayout;

  @NonNull
  public final NGEditText userPhone;

  @NonNull
  public final NGEditText userPhoneCode;

  @NonNull
  public final NGEditText userno;

  /**
   * The flipper is kept apart from tableLayout here; nothing in this class links the two.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Stores each view in the final field of the same name. The subclass supplies them from fixed
   * slots of its bindings array, so reordering parameters here requires the same change there.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView forgetPassword, TextView loginBtn, CheckBox loginCb, View loginExtraParams, TextView loginPrivacyPolicy, TextView loginReadAndAgree, TextView loginVersionTv, TextView multipleLanguage, NGEditText password, CheckBox savePwdCb, TextView sendCode, TextView serverSetting, TextView showDeviceCode, NGTabLayout tableLayout, NGEditText userPhone, NGEditText userPhoneCode, NGEditText userno, ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgetPassword = forgetPassword;
    this.loginBtn = loginBtn;
    this.loginCb = loginCb;
    this.loginExtraParams = loginExtraParams;
    this.loginPrivacyPolicy = loginPrivacyPolicy;
    this.loginReadAndAgree = loginReadAndAgree;
    this.loginVersionTv = loginVersionTv;
    this.multipleLanguage = multipleLanguage;
    this.password = password;
    this.savePwdCb = savePwdCb;
    this.sendCode = sendCode;
    this.serverSetting = serverSetting;
    this.showDeviceCode = showDeviceCode;
    this.tableLayout = tableLayout;
    this.userPhone = userPhone;
    this.userPhoneCode = userPhoneCode;
    this.userno = userno;
    this.viewFlipper = viewFlipper;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is null unless setDefaultComponent
    // has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root without parent layout parameters, which the
    // caller must attach.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Wraps an existing tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_login tree; the layout id selects the binding class to
    // build.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
