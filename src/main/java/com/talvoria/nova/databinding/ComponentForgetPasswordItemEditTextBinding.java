/*
 * Exposes three views of R.layout.component_forget_password_item_edit_text: the label and
 * textButton TextViews, and an EditText held in the field named textView. Each field is final and
 * set once in the constructor. The static factories either inflate the layout or wrap a root
 * inflated from it. Overloads that take no component add DataBindingUtil's default component and
 * delegate to the deprecated overloads, where the layout id is supplied, so both paths describe
 * the same layout.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.TextView;

import com.talvoria.nova.R;

public abstract class ComponentForgetPasswordItemEditTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  /**
   * Typed as EditText, not TextView, so callers can read and edit its text through this field.
   */
  @NonNull
  public final EditText textView;

  @NonNull
  public final TextView textButton;

  /**
   * Protected; the superclass stores the component, root and local field count, and the three
   * child views are assigned here.
   */
  protected ComponentForgetPasswordItemEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label, EditText textView, TextView textButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.textView = textView;
    this.textButton = textButton;
  }

  @NonNull
  public static ComponentForgetPasswordItemEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is given and attachToRoot is false, root only provides layout params; if
    // attachToRoot is true the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentForgetPasswordItemEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentForgetPasswordItemEditTextBinding>inflateInternal(inflater, R.layout.component_forget_password_item_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentForgetPasswordItemEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentForgetPasswordItemEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout_ attributes of the layout root are not resolved at inflation.
    return ViewDataBinding.<ComponentForgetPasswordItemEditTextBinding>inflateInternal(inflater, R.layout.component_forget_password_item_edit_text, null, false, component);
  }

  public static ComponentForgetPasswordItemEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentForgetPasswordItemEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root view from component_forget_password_item_edit_text can be bound; the lookup uses
    // that id and then casts.
    return (ComponentForgetPasswordItemEditTextBinding)bind(component, view, R.layout.component_forget_password_item_edit_text);
  }
}
