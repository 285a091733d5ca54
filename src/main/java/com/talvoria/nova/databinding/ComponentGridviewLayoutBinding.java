/*
 * Exposes one RecyclerView, modulesView, from R.layout.component_gridview_layout as a final field
 * set in the constructor. The static factories inflate that layout or bind an already inflated
 * root. Each overload without a component fetches DataBindingUtil's default component and
 * delegates to the deprecated overload holding the layout id. The binding keeps no adapter or
 * other list state; whatever the list shows is set on modulesView by the caller.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.R;

public abstract class ComponentGridviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView modulesView;

  /**
   * Protected; the superclass keeps the root, component and local field count, and this
   * constructor records the RecyclerView.
   */
  protected ComponentGridviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView modulesView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modulesView = modulesView;
  }

  @NonNull
  public static ComponentGridviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the result to root; false uses a non-null root only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentGridviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentGridviewLayoutBinding>inflateInternal(inflater, R.layout.component_gridview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentGridviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentGridviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the caller must give layout params when adding the view.
    return ViewDataBinding.<ComponentGridviewLayoutBinding>inflateInternal(inflater, R.layout.component_gridview_layout, null, false, component);
  }

  public static ComponentGridviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentGridviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Accepts only a root inflated from component_gridview_layout, since the binding is looked up
    // by that id and then cast.
    return (ComponentGridviewLayoutBinding)bind(component, view, R.layout.component_gridview_layout);
  }
}
