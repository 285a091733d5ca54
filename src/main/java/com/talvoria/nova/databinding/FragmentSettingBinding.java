/*
 * Holds typed references to the twenty id-bearing views of the fragment_setting layout: a user
 * info block with profile image, name and number texts, a column of HelpField rows, two divider
 * views and the switch-account and logout texts. A caller obtains an instance by inflating that
 * layout with one of the static inflate methods, or by binding a view that is already inflated.
 * Either way the work is done by ViewDataBinding and the result is cast to this abstract type.
 * Each field is final and assigned once in the protected constructor, and the class holds no other
 * state.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.HelpField;
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final HelpField changePassword;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final HelpField settingAbout;

  @NonNull
  public final HelpField settingClean;

  @NonNull
  public final TextView settingCustomName;

  @NonNull
  public final TextView settingCustomNumtext;

  @NonNull
  public final HelpField settingFavorites;

  @NonNull
  public final ImageView settingHeadBtn;

  @NonNull
  public final HelpField settingLanguage;

  @NonNull
  public final HelpField settingMessage;

  /**
   * Typed only as View, so only plain View methods are reachable through this divider field.
   */
  @NonNull
  public final View settingMessageLine;

  @NonNull
  public final HelpField settingNavigation;

  @NonNull
  public final HelpField settingPersonalizeBackground;

  @NonNull
  public final View settingPersonalizeLine;

  /**
   * ProfileImageView and HelpField come from the app's own components; this class only stores
   * references to them and calls none of their methods.
   */
  @NonNull
  public final ProfileImageView settingProfile;

  @NonNull
  public final HelpField settingQrcode;

  @NonNull
  public final LinearLayout settingSettingLayout;

  @NonNull
  public final HelpField settingUpdate;

  @NonNull
  public final TextView switchAccountBtn;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * Takes the twenty views in alphabetical field order, from changePassword to userInfoLayout. A
   * subclass must pass each view in the matching position, because the parameter types alone do
   * not separate the many HelpField arguments.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HelpField changePassword, TextView logoutBtn, HelpField settingAbout, HelpField settingClean,
      TextView settingCustomName, TextView settingCustomNumtext, HelpField settingFavorites,
      ImageView settingHeadBtn, HelpField settingLanguage, HelpField settingMessage,
      View settingMessageLine, HelpField settingNavigation,
      HelpField settingPersonalizeBackground, View settingPersonalizeLine,
      ProfileImageView settingProfile, HelpField settingQrcode, LinearLayout settingSettingLayout,
      HelpField settingUpdate, TextView switchAccountBtn, ConstraintLayout userInfoLayout) {
    // ViewDataBinding keeps the root and the local field count, and the fields below are assigned
    // after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.changePassword = changePassword;
    this.logoutBtn = logoutBtn;
    this.settingAbout = settingAbout;
    this.settingClean = settingClean;
    this.settingCustomName = settingCustomName;
    this.settingCustomNumtext = settingCustomNumtext;
    this.settingFavorites = settingFavorites;
    this.settingHeadBtn = settingHeadBtn;
    this.settingLanguage = settingLanguage;
    this.settingMessage = settingMessage;
    this.settingMessageLine = settingMessageLine;
    this.settingNavigation = settingNavigation;
    this.settingPersonalizeBackground = settingPersonalizeBackground;
    this.settingPersonalizeLine = settingPersonalizeLine;
    this.settingProfile = settingProfile;
    this.settingQrcode = settingQrcode;
    this.settingSettingLayout = settingSettingLayout;
    this.settingUpdate = settingUpdate;
    this.switchAccountBtn = switchAccountBtn;
    this.userInfoLayout = userInfoLayout;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls through to the component-taking overload with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When parent is non-null, the root's layout params come from it even if attachToParent is
    // false.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form, used when there is no container to take layout params from.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for an existing view tree; the cast holds when the view was inflated
    // from fragment_setting.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
