/*
 * Binds the component_ng_form_field_view layout and exposes title and value TextViews and a plain
 * View named bottomLine. A new tree comes from inflate, and an existing one is wrapped by bind. In
 * both cases the three fields are set once, in the constructor.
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

public abstract class ComponentNgFormFieldViewBinding extends ViewDataBinding {
  /**
   * Plain View, so only the base View API, such as visibility or background, can be reached
   * through it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * title and value are both TextViews. Keep the constructor order bottomLine, title, value, or
   * the two text fields swap without a compile error.
   */
  protected ComponentNgFormFieldViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomLine, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static ComponentNgFormFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgFormFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentNgFormFieldViewBinding>inflateInternal(inflater, R.layout.component_ng_form_field_view, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgFormFieldViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgFormFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached and without
    // container layout parameters.
    return ViewDataBinding.<ComponentNgFormFieldViewBinding>inflateInternal(inflater, R.layout.component_ng_form_field_view, null, false, component);
  }

  public static ComponentNgFormFieldViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgFormFieldViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentNgFormFieldViewBinding)bind(component, view, R.layout.component_ng_form_field_view);
  }
}
