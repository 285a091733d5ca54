/*
 * Gives an item_change_org row its two TextViews as ready, non-null fields. New rows are built
 * with inflate and existing rows are wrapped with bind. Every call ends in ViewDataBinding with
 * the item_change_org layout id, and the short overloads add DataBindingUtil.getDefaultComponent()
 * as the component.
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

public abstract class ItemChangeOrgBinding extends ViewDataBinding {
  /**
   * The field is marked non-null, so calling code can set text on it without a null check.
   */
  @NonNull
  public final TextView orgListName;

  @NonNull
  public final TextView orgListSubOrg;

  protected ItemChangeOrgBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView orgListName, TextView orgListSubOrg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orgListName = orgListName;
    this.orgListSubOrg = orgListSubOrg;
  }

  @NonNull
  public static ItemChangeOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this overload when a parent ViewGroup is at hand, because the parent's layout parameters
    // then apply to the row's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChangeOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChangeOrgBinding>inflateInternal(inflater, R.layout.item_change_org, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChangeOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChangeOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChangeOrgBinding>inflateInternal(inflater, R.layout.item_change_org, null, false, component);
  }

  public static ItemChangeOrgBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_change_org instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChangeOrgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChangeOrgBinding)bind(component, view, R.layout.item_change_org);
  }
}
