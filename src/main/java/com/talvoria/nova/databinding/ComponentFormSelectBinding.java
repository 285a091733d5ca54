/*
 * Holds five views of R.layout.component_form_select: three TextViews (feedbackContent,
 * feedbackTitle, feedbackTitleTips), the LinearLayout formInputView and the ImageView
 * ivOperationBtn. All five are final and set once in the constructor. The static factories inflate
 * the layout or attach to an existing root of it. Overloads without a component take
 * DataBindingUtil's default component and forward to the deprecated overloads, which are the only
 * calls that pass the layout id, so changing the layout means editing three calls.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ComponentFormSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView feedbackContent;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView feedbackTitleTips;

  /**
   * A LinearLayout container, so callers can add or remove its child views through this field.
   */
  @NonNull
  public final LinearLayout formInputView;

  @NonNull
  public final ImageView ivOperationBtn;

  /**
   * Protected; the superclass keeps the component, root and local field count, and the five
   * parameters map one to one onto the fields in the order given.
   */
  protected ComponentFormSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView feedbackContent, TextView feedbackTitle, TextView feedbackTitleTips, LinearLayout formInputView, ImageView ivOperationBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackContent = feedbackContent;
    this.feedbackTitle = feedbackTitle;
    this.feedbackTitleTips = feedbackTitleTips;
    this.formInputView = formInputView;
    this.ivOperationBtn = ivOperationBtn;
  }

  @NonNull
  public static ComponentFormSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null, it yields layout params for the inflated view, and attachToRoot true
    // also adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentFormSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentFormSelectBinding>inflateInternal(inflater, R.layout.component_form_select, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentFormSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent, attachToRoot false and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentFormSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A detached view: the layout_ attributes of the layout root are not applied until it is added
    // with params.
    return ViewDataBinding.<ComponentFormSelectBinding>inflateInternal(inflater, R.layout.component_form_select, null, false, component);
  }

  public static ComponentFormSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentFormSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is only sound for a view inflated from component_form_select, because the binding
    // is resolved by that layout id.
    return (ComponentFormSelectBinding)bind(component, view, R.layout.component_form_select);
  }
}
