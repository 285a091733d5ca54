/*
 * Gives typed access to the views of the layout_number_grid_editor layout: six NumberEditText
 * fields, codeNum1 to codeNum6, and one label TextView. Callers get an instance either by
 * inflating the layout through one of the inflate overloads or by wrapping an already inflated
 * root with bind. Every path passes R.layout.layout_number_grid_editor to the data binding
 * library.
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
import com.talvoria.nova.ui.components.NumberEditText;

public abstract class LayoutNumberGridEditorBinding extends ViewDataBinding {
  @NonNull
  public final NumberEditText codeNum1;

  @NonNull
  public final NumberEditText codeNum2;

  @NonNull
  public final NumberEditText codeNum3;

  @NonNull
  public final NumberEditText codeNum4;

  @NonNull
  public final NumberEditText codeNum5;

  @NonNull
  public final NumberEditText codeNum6;

  @NonNull
  public final TextView numberInputLabel;

  /**
   * Stores each view handed in by the library in the field at the same position; the first three
   * arguments go unchanged to ViewDataBinding.
   */
  protected LayoutNumberGridEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, NumberEditText codeNum1, NumberEditText codeNum2, NumberEditText codeNum3, NumberEditText codeNum4, NumberEditText codeNum5, NumberEditText codeNum6, TextView numberInputLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeNum1 = codeNum1;
    this.codeNum2 = codeNum2;
    this.codeNum3 = codeNum3;
    this.codeNum4 = codeNum4;
    this.codeNum5 = codeNum5;
    this.codeNum6 = codeNum6;
    this.numberInputLabel = numberInputLabel;
  }

  @NonNull
  public static LayoutNumberGridEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and defers to the four-argument overload, so
    // both inflate the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNumberGridEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNumberGridEditorBinding>inflateInternal(inflater, R.layout.layout_number_grid_editor, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNumberGridEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNumberGridEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached, so the caller must add
    // getRoot() to a container itself, and the root's XML layout params are not resolved against
    // any parent.
    return ViewDataBinding.<LayoutNumberGridEditorBinding>inflateInternal(inflater, R.layout.layout_number_grid_editor, null, false, component);
  }

  public static LayoutNumberGridEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNumberGridEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library returns for this layout id; view is expected to be the root of
    // layout_number_grid_editor.
    return (LayoutNumberGridEditorBinding)bind(component, view, R.layout.layout_number_grid_editor);
  }
}
