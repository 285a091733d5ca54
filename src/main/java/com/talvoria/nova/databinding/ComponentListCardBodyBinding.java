/*
 * Wraps R.layout.component_list_card_body and exposes its RecyclerView through the final field
 * recyclerView. Instances are made only by the static factories: inflating the layout, or binding
 * a root view already inflated from it. The overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads, which pass the
 * layout id to ViewDataBinding. The binding holds no list data of its own.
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

public abstract class ComponentListCardBodyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Protected; the superclass stores the component, root and local field count, and the
   * RecyclerView is recorded here once.
   */
  protected ComponentListCardBodyBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ComponentListCardBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root non-null and attachToRoot false, root only shapes layout params; with true the
    // view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentListCardBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentListCardBodyBinding>inflateInternal(inflater, R.layout.component_list_card_body, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentListCardBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentListCardBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means the root's layout_ attributes stay unapplied until the view is added with
    // params.
    return ViewDataBinding.<ComponentListCardBodyBinding>inflateInternal(inflater, R.layout.component_list_card_body, null, false, component);
  }

  public static ComponentListCardBodyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentListCardBodyBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a component_list_card_body inflation, because the lookup uses that
    // id before the cast.
    return (ComponentListCardBodyBinding)bind(component, view, R.layout.component_list_card_body);
  }
}
