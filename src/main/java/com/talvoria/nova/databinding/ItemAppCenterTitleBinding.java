/*
 * Holds the single title text view of the app-center title item as a final field of a data
 * binding, with static factories to create it. Overloads without a component forward
 * DataBindingUtil's default component to deprecated overloads. Those inflate or bind
 * R.layout.item_app_center_title through ViewDataBinding.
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

public abstract class ItemAppCenterTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView moduleItemTitle;

  /**
   * moduleItemTitle is found by the generated subclass before this runs; _localFieldCount passes
   * its observed-field count to the base class.
   */
  protected ItemAppCenterTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView moduleItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleItemTitle = moduleItemTitle;
  }

  @NonNull
  public static ItemAppCenterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated title row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppCenterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and returns the binding generated for this layout id.
    return ViewDataBinding.<ItemAppCenterTitleBinding>inflateInternal(inflater, R.layout.item_app_center_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppCenterTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppCenterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAppCenterTitleBinding>inflateInternal(inflater, R.layout.item_app_center_title, null, false, component);
  }

  /**
   * For a view inflated from item_app_center_title; the cast assumes that layout maps to this
   * class.
   */
  public static ItemAppCenterTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppCenterTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAppCenterTitleBinding)bind(component, view, R.layout.item_app_center_title);
  }
}
