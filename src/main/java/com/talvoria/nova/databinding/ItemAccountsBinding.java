/*
 * Holds one account row's four text views (company, netcallAccount, status and user) as final
 * fields of a data binding. Static factories build the binding by inflating R.layout.item_accounts
 * or by wrapping a view already inflated from it. The factories without a component supply the
 * default component and forward to deprecated overloads, which call ViewDataBinding.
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

public abstract class ItemAccountsBinding extends ViewDataBinding {
  @NonNull
  public final TextView company;

  @NonNull
  public final TextView netcallAccount;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView user;

  /**
   * The generated subclass resolves the four text views first; _localFieldCount is how many
   * observable fields it tracks.
   */
  protected ItemAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView company, TextView netcallAccount, TextView status, TextView user) {
    super(_bindingComponent, _root, _localFieldCount);
    this.company = company;
    this.netcallAccount = netcallAccount;
    this.status = status;
    this.user = user;
  }

  @NonNull
  public static ItemAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For list rows, passing the parent with attachToRoot false gives the row its layout
    // parameters without adding it yet.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which generated binding ViewDataBinding constructs.
    return ViewDataBinding.<ItemAccountsBinding>inflateInternal(inflater, R.layout.item_accounts, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountsBinding>inflateInternal(inflater, R.layout.item_accounts, null, false, component);
  }

  /**
   * Wraps an existing item_accounts view; the base result is cast to this type.
   */
  public static ItemAccountsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAccountsBinding)bind(component, view, R.layout.item_accounts);
  }
}
