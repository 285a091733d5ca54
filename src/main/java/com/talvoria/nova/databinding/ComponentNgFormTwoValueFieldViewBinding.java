/*
 * Binds the component_ng_form_two_value_field_view layout and holds three TextViews: title, value
 * and subValue. Compared with the single-value form field binding, it has this extra TextView and
 * no line view. Every factory uses this layout id, with the default binding component unless one
 * is given.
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

public abstract class ComponentNgFormTwoValueFieldViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView subValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * All three children are TextViews passed in alphabetical order (subValue, title, value). A
   * reordered call still compiles and binds the wrong view to each name.
   */
  protected ComponentNgFormTwoValueFieldViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView subValue, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subValue = subValue;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static ComponentNgFormTwoValueFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgFormTwoValueFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding typed by the explicit type argument. root and
    // attachToRoot follow LayoutInflater's rules.
    return ViewDataBinding.<ComponentNgFormTwoValueFieldViewBinding>inflateInternal(inflater, R.layout.component_ng_form_two_value_field_view, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgFormTwoValueFieldViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgFormTwoValueFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentNgFormTwoValueFieldViewBinding>inflateInternal(inflater, R.layout.component_ng_form_two_value_field_view, null, false, component);
  }

  public static ComponentNgFormTwoValueFieldViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgFormTwoValueFieldViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of this layout, because bind picks the binding
    // by that layout id.
    return (ComponentNgFormTwoValueFieldViewBinding)bind(component, view, R.layout.component_ng_form_two_value_field_view);
  }
}
