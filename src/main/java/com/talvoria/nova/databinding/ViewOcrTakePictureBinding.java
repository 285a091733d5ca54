/*
 * Binding for the view_ocr_take_picture layout with no fields for its views, so callers use
 * getRoot() to reach them. Fresh trees come from ViewDataBinding.inflateInternal with
 * R.layout.view_ocr_take_picture, and existing roots are wrapped by bind. The overloads without a
 * component delegate to the deprecated ones, passing DataBindingUtil.getDefaultComponent().
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ViewOcrTakePictureBinding extends ViewDataBinding {
  /**
   * Only calls the base constructor; the layout has no views kept in fields.
   */
  protected ViewOcrTakePictureBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewOcrTakePictureBinding>inflateInternal(inflater, R.layout.view_ocr_take_picture, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent is passed, so the root's layout params are not resolved against
    // a container.
    return ViewDataBinding.<ViewOcrTakePictureBinding>inflateInternal(inflater, R.layout.view_ocr_take_picture, null, false, component);
  }

  public static ViewOcrTakePictureBinding bind(@NonNull View view) {
    // Same as the deprecated overload called with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOcrTakePictureBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewOcrTakePictureBinding)bind(component, view, R.layout.view_ocr_take_picture);
  }
}
