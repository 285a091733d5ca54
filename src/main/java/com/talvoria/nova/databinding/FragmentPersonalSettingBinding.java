/*
 * Holds typed references to the views of the fragment_personal_setting layout. It also offers
 * static factories that inflate that layout or wrap a view already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_personal_setting, and a
 * concrete subclass fills the final fields once, in its constructor. Each setting row pairs a
 * LinearLayout field with the widget that shows its state, either a CommonSwitchView or a TextView
 * value, under a MaterialToolbar title.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.CommonSwitchView;

public abstract class FragmentPersonalSettingBinding extends ViewDataBinding {
  /**
   * Row container for the auto-next setting; the switch that shows its state is meaAutoNextSwitch.
   */
  @NonNull
  public final LinearLayout meaAutoNextField;

  @NonNull
  public final CommonSwitchView meaAutoNextSwitch;

  @NonNull
  public final LinearLayout meaDefaultTabField;

  /**
   * Text shown inside the meaDefaultTabField row; the same field-and-value pairing repeats for
   * history sort and status.
   */
  @NonNull
  public final TextView meaDefaultTabValue;

  @NonNull
  public final LinearLayout meaHistorySortField;

  @NonNull
  public final TextView meaHistorySortValue;

  @NonNull
  public final LinearLayout meaStatusField;

  @NonNull
  public final TextView meaStatusValue;

  @NonNull
  public final LinearLayout saveImageLocalField;

  @NonNull
  public final CommonSwitchView saveImageLocalSwitch;

  @NonNull
  public final LinearLayout saveVideoLocalField;

  @NonNull
  public final CommonSwitchView saveVideoLocalSwitch;

  @NonNull
  public final MaterialToolbar title;

  /**
   * Takes every view already resolved, so each final field is assigned exactly once.
   * _localFieldCount goes to ViewDataBinding as the number of observed fields, and
   * FragmentPersonalSettingBindingImpl passes 0.
   */
  protected FragmentPersonalSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout meaAutoNextField, CommonSwitchView meaAutoNextSwitch,
      LinearLayout meaDefaultTabField, TextView meaDefaultTabValue,
      LinearLayout meaHistorySortField, TextView meaHistorySortValue, LinearLayout meaStatusField,
      TextView meaStatusValue, LinearLayout saveImageLocalField,
      CommonSwitchView saveImageLocalSwitch, LinearLayout saveVideoLocalField,
      CommonSwitchView saveVideoLocalSwitch, MaterialToolbar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.meaAutoNextField = meaAutoNextField;
    this.meaAutoNextSwitch = meaAutoNextSwitch;
    this.meaDefaultTabField = meaDefaultTabField;
    this.meaDefaultTabValue = meaDefaultTabValue;
    this.meaHistorySortField = meaHistorySortField;
    this.meaHistorySortValue = meaHistorySortValue;
    this.meaStatusField = meaStatusField;
    this.meaStatusValue = meaStatusValue;
    this.saveImageLocalField = saveImageLocalField;
    this.saveImageLocalSwitch = saveImageLocalSwitch;
    this.saveVideoLocalField = saveVideoLocalField;
    this.saveVideoLocalSwitch = saveVideoLocalSwitch;
    this.title = title;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit type argument lets inflateInternal return this binding type without a cast at the
   * call site.
   */
  @NonNull
  @Deprecated
  public static FragmentPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalSettingBinding>inflateInternal(inflater, R.layout.fragment_personal_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no parent layout parameters until it is
   * attached.
   */
  @NonNull
  public static FragmentPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the inflated root detached from any parent.
    return ViewDataBinding.<FragmentPersonalSettingBinding>inflateInternal(inflater, R.layout.fragment_personal_setting, null, false, component);
  }

  /**
   * Wraps a view inflated from fragment_personal_setting elsewhere; the layout id passed on
   * decides which binding is built for it.
   */
  public static FragmentPersonalSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (FragmentPersonalSettingBinding)bind(component, view, R.layout.fragment_personal_setting);
  }
}
