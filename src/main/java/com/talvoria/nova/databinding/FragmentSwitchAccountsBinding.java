/*
 * Holds the switch-accounts fragment's views (an accounts RecyclerView, an add-account text view
 * and a toolbar) as final fields of a data binding. Static factories create it from a
 * LayoutInflater or from an existing view. The component-free overloads supply DataBindingUtil's
 * default component and delegate to deprecated overloads. Those pass
 * R.layout.fragment_switch_accounts to ViewDataBinding for inflation or binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentSwitchAccountsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView accountsList;

  @NonNull
  public final TextView addAccount;

  @NonNull
  public final MaterialToolbar title;

  /**
   * Stores the views handed over by the generated subclass, and passes the observable-field count
   * on to ViewDataBinding.
   */
  protected FragmentSwitchAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView accountsList, TextView addAccount, MaterialToolbar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountsList = accountsList;
    this.addAccount = addAccount;
    this.title = title;
  }

  @NonNull
  public static FragmentSwitchAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was registered with DataBindingUtil; the
    // four-argument overload accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells ViewDataBinding which generated binding class to build for the inflated
    // tree.
    return ViewDataBinding.<FragmentSwitchAccountsBinding>inflateInternal(inflater, R.layout.fragment_switch_accounts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSwitchAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // No container, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSwitchAccountsBinding>inflateInternal(inflater, R.layout.fragment_switch_accounts, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_switch_accounts; the cast assumes the layout
   * resolves to this class.
   */
  public static FragmentSwitchAccountsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSwitchAccountsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSwitchAccountsBinding)bind(component, view, R.layout.fragment_switch_accounts);
  }
}
