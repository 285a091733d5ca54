/*
 * Binds the fragment_org_list layout, whose only referenced view is a recycler view, to a typed
 * object. The static inflate and bind methods either inflate that layout or wrap an existing tree,
 * and the forms without a component pass the default binding component on.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.R;

/**
 * Exposes just the recycler view; the binding declares no variables.
 */
public abstract class FragmentOrgListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView orgListview;

  /**
   * The recycler view is resolved by the subclass and fixed in a final field.
   */
  protected FragmentOrgListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView orgListview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orgListview = orgListview;
  }

  @NonNull
  public static FragmentOrgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the result is added to root; otherwise root only shapes the layout
    // params of the top element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrgListBinding>inflateInternal(inflater, R.layout.fragment_org_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is not attached and its layout params are not resolved
    // against one.
    return ViewDataBinding.<FragmentOrgListBinding>inflateInternal(inflater, R.layout.fragment_org_list, null, false, component);
  }

  /**
   * The view must come from fragment_org_list, because the cast below assumes that layout.
   */
  public static FragmentOrgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrgListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOrgListBinding)bind(component, view, R.layout.fragment_org_list);
  }
}
