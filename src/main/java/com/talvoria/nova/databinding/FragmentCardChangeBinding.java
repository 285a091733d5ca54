/*
 * Gives typed access to five views of the fragment_card_change layout: two RecyclerViews and three
 * entries typed only as View. Callers inflate R.layout.fragment_card_change through an inflate
 * overload or wrap an existing tree with bind. The public short forms add DataBindingUtil's
 * default component before forwarding to the deprecated overloads that call into ViewDataBinding.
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

public abstract class FragmentCardChangeBinding extends ViewDataBinding {
  /**
   * Declared as plain View, so only View methods such as click listeners or visibility are
   * available without a cast; the same holds for completeCardChange and initialize.
   */
  @NonNull
  public final View cancelCardChange;

  @NonNull
  public final RecyclerView cardHiddenList;

  @NonNull
  public final RecyclerView cardShowList;

  @NonNull
  public final View completeCardChange;

  @NonNull
  public final View initialize;

  /**
   * Assigns each final field once from the matching parameter, after the superclass has taken the
   * component, root and observed-field count.
   */
  protected FragmentCardChangeBinding(Object _bindingComponent, View _root, int _localFieldCount, View cancelCardChange, RecyclerView cardHiddenList, RecyclerView cardShowList, View completeCardChange, View initialize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelCardChange = cancelCardChange;
    this.cardHiddenList = cardHiddenList;
    this.cardShowList = cardShowList;
    this.completeCardChange = completeCardChange;
    this.initialize = initialize;
  }

  @NonNull
  public static FragmentCardChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The given parent supplies layout parameters, and the tree is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentCardChangeBinding>inflateInternal(inflater, R.layout.fragment_card_change, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCardChangeBinding>inflateInternal(inflater, R.layout.fragment_card_change, null, false, component);
  }

  public static FragmentCardChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardChangeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCardChangeBinding)bind(component, view, R.layout.fragment_card_change);
  }
}
