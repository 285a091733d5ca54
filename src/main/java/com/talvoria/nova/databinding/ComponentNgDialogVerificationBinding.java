/*
 * Binds the component_ng_dialog_verification layout and exposes five of its views with their
 * concrete widget types: two ImageViews, two TextViews and one EditText. The factories either
 * inflate a fresh tree or wrap an existing one, and fill these fields once in the constructor. All
 * factories use the same layout id and fall back to DataBindingUtil's default component.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ComponentNgDialogVerificationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView dialogPositive;

  @NonNull
  public final TextView dialogVerificationCode;

  @NonNull
  public final ImageView dialogVerificationImage;

  /**
   * The only editable field. Its text is read directly from the EditText.
   */
  @NonNull
  public final EditText dialogVerificationText;

  /**
   * The children arrive in alphabetical order of field name, which puts the ImageViews first and
   * fourth. Swapping two parameters of the same type still compiles and binds the wrong view to
   * each field.
   */
  protected ComponentNgDialogVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView dialogClose, TextView dialogPositive, TextView dialogVerificationCode, ImageView dialogVerificationImage, EditText dialogVerificationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogClose = dialogClose;
    this.dialogPositive = dialogPositive;
    this.dialogVerificationCode = dialogVerificationCode;
    this.dialogVerificationImage = dialogVerificationImage;
    this.dialogVerificationText = dialogVerificationText;
  }

  @NonNull
  public static ComponentNgDialogVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogVerificationBinding>inflateInternal(inflater, R.layout.component_ng_dialog_verification, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no container layout parameters until the caller
    // adds it somewhere.
    return ViewDataBinding.<ComponentNgDialogVerificationBinding>inflateInternal(inflater, R.layout.component_ng_dialog_verification, null, false, component);
  }

  public static ComponentNgDialogVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the layout id and casts the result, so the view must be the root of
    // this layout.
    return (ComponentNgDialogVerificationBinding)bind(component, view, R.layout.component_ng_dialog_verification);
  }
}
