/*
 * Exposes three views of R.layout.component_forget_button: buttonImage, buttonLayout and
 * buttonText. They are final and assigned in the constructor, so a binding keeps the same view
 * instances for its lifetime. The static factories inflate the layout or wrap an existing root of
 * it. The non-deprecated overloads fetch DataBindingUtil's default component and forward to the
 * deprecated ones, which pass the layout id on to ViewDataBinding.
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

public abstract class ComponentForgetButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonImage;

  /**
   * A LinearLayout container, so callers can change its children or orientation directly through
   * this field.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView buttonText;

  /**
   * Protected; the superclass holds the component, root and local field count, and the three child
   * views are stored in the same order as the parameters.
   */
  protected ComponentForgetButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView buttonImage, LinearLayout buttonLayout, TextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonImage = buttonImage;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
  }

  @NonNull
  public static ComponentForgetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the result to root; false uses root only to compute layout params,
    // and a null root skips both.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentForgetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentForgetButtonBinding>inflateInternal(inflater, R.layout.component_forget_button, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentForgetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentForgetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The detached view's layout_ attributes are not applied until it is added to a parent with
    // params.
    return ViewDataBinding.<ComponentForgetButtonBinding>inflateInternal(inflater, R.layout.component_forget_button, null, false, component);
  }

  public static ComponentForgetButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentForgetButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a root view inflated from component_forget_button, because the binding is found by
    // that id before the cast.
    return (ComponentForgetButtonBinding)bind(component, view, R.layout.component_forget_button);
  }
}
