/*
 * Typed view holder for fragment_retrieve_password. Its fields mix plain views with nested
 * bindings of included component layouts: two ComponentForgetPasswordItemTextBinding rows, two
 * ComponentForgetPasswordItemEditTextBinding rows and two ComponentForgetButtonBinding buttons.
 * The factories inflate or bind the layout through ViewDataBinding with
 * R.layout.fragment_retrieve_password. The constructor stores each reference once in a final
 * field.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentRetrievePasswordBinding extends ViewDataBinding {
  /**
   * A binding of an included row, not a View, so its child views are reached through its own
   * fields; company shares this type.
   */
  @NonNull
  public final ComponentForgetPasswordItemTextBinding account;

  @NonNull
  public final ComponentForgetPasswordItemTextBinding company;

  /**
   * emilRetrieve and phoneRetrieve are two separate instances of the same button component
   * binding.
   */
  @NonNull
  public final ComponentForgetButtonBinding emilRetrieve;

  /**
   * Typed only as View, so it exposes nothing beyond the base View methods.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final ComponentForgetButtonBinding phoneRetrieve;

  @NonNull
  public final ComponentForgetPasswordItemEditTextBinding retrieveType;

  @NonNull
  public final MaterialToolbar title;

  @NonNull
  public final ComponentForgetPasswordItemEditTextBinding verification;

  /**
   * Nested bindings arrive already built, alongside plain views, in field-name order.
   */
  protected FragmentRetrievePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComponentForgetPasswordItemTextBinding account,
      ComponentForgetPasswordItemTextBinding company, ComponentForgetButtonBinding emilRetrieve,
      View emptyView, TextView nextBtn, ComponentForgetButtonBinding phoneRetrieve,
      ComponentForgetPasswordItemEditTextBinding retrieveType, MaterialToolbar title,
      ComponentForgetPasswordItemEditTextBinding verification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.company = company;
    this.emilRetrieve = emilRetrieve;
    this.emptyView = emptyView;
    this.nextBtn = nextBtn;
    this.phoneRetrieve = phoneRetrieve;
    this.retrieveType = retrieveType;
    this.title = title;
    this.verification = verification;
  }

  @NonNull
  public static FragmentRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRetrievePasswordBinding>inflateInternal(inflater, R.layout.fragment_retrieve_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRetrievePasswordBinding>inflateInternal(inflater, R.layout.fragment_retrieve_password, null, false, component);
  }

  /**
   * The view must come from fragment_retrieve_password, since that layout id selects the binding
   * built for it.
   */
  public static FragmentRetrievePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRetrievePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because the inherited bind returns a plain ViewDataBinding.
    return (FragmentRetrievePasswordBinding)bind(component, view, R.layout.fragment_retrieve_password);
  }
}
