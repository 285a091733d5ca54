/*
 * Binds the fragment_orgcheck layout to a typed object with five view references: a plain view, a
 * linear layout, a recycler view, a text view and a toolbar. The binding declares no variables, so
 * callers drive these views themselves. The static inflate and bind methods either inflate the
 * layout or wrap an existing tree, and the forms without a component pass the default binding
 * component on.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentOrgcheckBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View loadingProgress;

  @NonNull
  public final LinearLayout orgLine1;

  @NonNull
  public final RecyclerView orgListview;

  @NonNull
  public final TextView orgNow;

  @NonNull
  public final MaterialToolbar orglistToolbar;

  /**
   * The views are resolved by the subclass from the inflated tree and kept in final fields for the
   * life of the binding.
   */
  protected FragmentOrgcheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View loadingProgress, LinearLayout orgLine1, RecyclerView orgListview, TextView orgNow,
      MaterialToolbar orglistToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.orgLine1 = orgLine1;
    this.orgListview = orgListview;
    this.orgNow = orgNow;
    this.orglistToolbar = orglistToolbar;
  }

  @NonNull
  public static FragmentOrgcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the result is added to root; otherwise root only shapes the layout
    // params of the top element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrgcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrgcheckBinding>inflateInternal(inflater, R.layout.fragment_orgcheck, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrgcheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrgcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is not attached and its top layout params are not
    // resolved against a parent.
    return ViewDataBinding.<FragmentOrgcheckBinding>inflateInternal(inflater, R.layout.fragment_orgcheck, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_orgcheck, or the cast below fails.
   */
  public static FragmentOrgcheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrgcheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOrgcheckBinding)bind(component, view, R.layout.fragment_orgcheck);
  }
}
