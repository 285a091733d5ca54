/*
 * Gives typed access to one text view of the app_search_item_title_layout layout. The inflate
 * overloads create the views from the layout resource and bind adopts an already inflated root.
 * Each overload resolves through ViewDataBinding with R.layout.app_search_item_title_layout, and
 * the text view is set once in the protected constructor.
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

public abstract class AppSearchItemTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleId;

  protected AppSearchItemTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleId = titleId;
  }

  /**
   * Uses DataBindingUtil's default component, which is null when none has been set.
   */
  @NonNull
  public static AppSearchItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSearchItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppSearchItemTitleLayoutBinding>inflateInternal(inflater, R.layout.app_search_item_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AppSearchItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent using the given component.
   */
  @NonNull
  @Deprecated
  public static AppSearchItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppSearchItemTitleLayoutBinding>inflateInternal(inflater, R.layout.app_search_item_title_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated app_search_item_title_layout for the library to return
   * this binding.
   */
  public static AppSearchItemTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component replaces the default during binding.
   */
  @Deprecated
  public static AppSearchItemTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppSearchItemTitleLayoutBinding)bind(component, view, R.layout.app_search_item_title_layout);
  }
}
