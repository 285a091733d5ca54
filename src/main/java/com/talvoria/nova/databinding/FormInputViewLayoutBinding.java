/*
 * Gives typed access to the five views of form_input_view_layout: an EditText, two TextViews, a
 * LinearLayout and an ImageView. The inflate overloads build a new view tree from that layout, and
 * the bind overloads wrap one that is already inflated. In both cases the public short form adds
 * DataBindingUtil's default component and forwards to a deprecated overload, which calls into
 * ViewDataBinding with R.layout.form_input_view_layout.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class FormInputViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView feedbackTitleTips;

  @NonNull
  public final LinearLayout formInputView;

  @NonNull
  public final ImageView ivOperationBtn;

  /**
   * Each view field is final and assigned only here, so the references stay fixed for the life of
   * the binding.
   */
  protected FormInputViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText feedbackContent, TextView feedbackTitle, TextView feedbackTitleTips, LinearLayout formInputView, ImageView ivOperationBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackContent = feedbackContent;
    this.feedbackTitle = feedbackTitle;
    this.feedbackTitleTips = feedbackTitleTips;
    this.formInputView = formInputView;
    this.ivOperationBtn = ivOperationBtn;
  }

  @NonNull
  public static FormInputViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormInputViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FormInputViewLayoutBinding>inflateInternal(inflater, R.layout.form_input_view_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FormInputViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormInputViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FormInputViewLayoutBinding>inflateInternal(inflater, R.layout.form_input_view_layout, null, false, component);
  }

  public static FormInputViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormInputViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding returned for the view to this layout's type.
    return (FormInputViewLayoutBinding)bind(component, view, R.layout.form_input_view_layout);
  }
}
