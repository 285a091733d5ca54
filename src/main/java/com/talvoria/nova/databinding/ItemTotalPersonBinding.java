/*
 * Inflates item_total_person, or binds a view built from it, and exposes one TextView as
 * contactTotalPerson. Overloads without a component forward DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads, which call inflateInternal or the base bind with this layout's id.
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

public abstract class ItemTotalPersonBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactTotalPerson;

  /**
   * The base constructor receives the component, root and local field count; the single view is
   * then stored in its final field.
   */
  protected ItemTotalPersonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView contactTotalPerson) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactTotalPerson = contactTotalPerson;
  }

  @NonNull
  public static ItemTotalPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTotalPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters for the
    // inflated view and does not become its parent.
    return ViewDataBinding.<ItemTotalPersonBinding>inflateInternal(inflater, R.layout.item_total_person, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTotalPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTotalPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTotalPersonBinding>inflateInternal(inflater, R.layout.item_total_person, null, false, component);
  }

  public static ItemTotalPersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTotalPersonBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the base bind returns a binding of another class.
    return (ItemTotalPersonBinding)bind(component, view, R.layout.item_total_person);
  }
}
