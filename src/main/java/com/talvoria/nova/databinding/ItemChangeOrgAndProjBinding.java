/*
 * Holds typed references to the four views of the item_change_org_and_proj layout: two TextViews
 * and two ImageViews. Callers either inflate the layout through one of the inflate overloads or
 * wrap an existing view through bind. Both routes pass the layout id to ViewDataBinding. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent() first, so
 * every entry point behaves the same way.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemChangeOrgAndProjBinding extends ViewDataBinding {
  @NonNull
  public final TextView orgOrProjSign;

  @NonNull
  public final TextView orgOrProjText;

  @NonNull
  public final ImageView orgSelect;

  @NonNull
  public final ImageView orgSelectNext;

  /**
   * Each view is assigned to the field of the same name, so argument order matters. Swapping the
   * two ImageView or the two TextView arguments would still compile but would wire the wrong
   * views.
   */
  protected ItemChangeOrgAndProjBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView orgOrProjSign, TextView orgOrProjText, ImageView orgSelect, ImageView orgSelectNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orgOrProjSign = orgOrProjSign;
    this.orgOrProjText = orgOrProjText;
    this.orgSelect = orgSelect;
    this.orgSelectNext = orgSelectNext;
  }

  @NonNull
  public static ItemChangeOrgAndProjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChangeOrgAndProjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChangeOrgAndProjBinding>inflateInternal(inflater, R.layout.item_change_org_and_proj, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChangeOrgAndProjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChangeOrgAndProjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChangeOrgAndProjBinding>inflateInternal(inflater, R.layout.item_change_org_and_proj, null, false, component);
  }

  public static ItemChangeOrgAndProjBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChangeOrgAndProjBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an item_change_org_and_proj view tree, because the
    // result is cast to this type.
    return (ItemChangeOrgAndProjBinding)bind(component, view, R.layout.item_change_org_and_proj);
  }
}
