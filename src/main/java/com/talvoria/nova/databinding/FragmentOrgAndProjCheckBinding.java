/*
 * Binds the fragment_org_and_proj_check layout to a typed object with seven view references: a
 * button, a linear layout, a recycler view, two text views, a horizontal scroll view and a
 * toolbar. The binding declares no variables, so callers work with these views directly. The
 * static inflate and bind methods either inflate the layout or wrap a tree that already exists,
 * and the forms without a component pass the default binding component on.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

/**
 * Holds only view references; nothing here pushes data into them.
 */
public abstract class FragmentOrgAndProjCheckBinding extends ViewDataBinding {
  @NonNull
  public final Button commitOrg;

  @NonNull
  public final LinearLayout orgLine1;

  @NonNull
  public final RecyclerView orgListview;

  @NonNull
  public final TextView orgNow;

  @NonNull
  public final HorizontalScrollView orgSelectItems;

  @NonNull
  public final TextView orgSelectItemsTv;

  @NonNull
  public final MaterialToolbar orglistToolbar;

  /**
   * The views are resolved by the subclass from the inflated tree and fixed in final fields.
   */
  protected FragmentOrgAndProjCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button commitOrg, LinearLayout orgLine1, RecyclerView orgListview,
      TextView orgNow, HorizontalScrollView orgSelectItems, TextView orgSelectItemsTv,
      MaterialToolbar orglistToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitOrg = commitOrg;
    this.orgLine1 = orgLine1;
    this.orgListview = orgListview;
    this.orgNow = orgNow;
    this.orgSelectItems = orgSelectItems;
    this.orgSelectItemsTv = orgSelectItemsTv;
    this.orglistToolbar = orglistToolbar;
  }

  /**
   * With attachToRoot true the result is added to root; otherwise root only shapes the layout
   * params of the top element.
   */
  @NonNull
  public static FragmentOrgAndProjCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrgAndProjCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path yields a fragment_org_and_proj_check
    // tree.
    return ViewDataBinding.<FragmentOrgAndProjCheckBinding>inflateInternal(inflater, R.layout.fragment_org_and_proj_check, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrgAndProjCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top element's layout params are not resolved against one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrgAndProjCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrgAndProjCheckBinding>inflateInternal(inflater, R.layout.fragment_org_and_proj_check, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_org_and_proj_check, or the cast
   * below fails.
   */
  public static FragmentOrgAndProjCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrgAndProjCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOrgAndProjCheckBinding)bind(component, view, R.layout.fragment_org_and_proj_check);
  }
}
