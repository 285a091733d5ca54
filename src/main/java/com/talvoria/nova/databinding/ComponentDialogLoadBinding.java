/*
 * Binds R.layout.component_dialog_load and keeps no child view fields, so only the root view is
 * reachable, through getRoot(). The static factories inflate the layout or wrap an already
 * inflated root. Overloads without a component fill in DataBindingUtil's default component and
 * pass through to the deprecated overloads, the only calls that carry the layout id.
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

public abstract class ComponentDialogLoadBinding extends ViewDataBinding {
  /**
   * Takes no views because the binding references none; the superclass stores the component, the
   * root and the local field count.
   */
  protected ComponentDialogLoadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ComponentDialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated view is added to root right away
    // or left for the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentDialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentDialogLoadBinding>inflateInternal(inflater, R.layout.component_dialog_load, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentDialogLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentDialogLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are not turned into params, so the caller
    // must provide them when adding the view.
    return ViewDataBinding.<ComponentDialogLoadBinding>inflateInternal(inflater, R.layout.component_dialog_load, null, false, component);
  }

  public static ComponentDialogLoadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentDialogLoadBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from component_dialog_load; the binding is looked up by that
    // layout id and cast to this type.
    return (ComponentDialogLoadBinding)bind(component, view, R.layout.component_dialog_load);
  }
}
