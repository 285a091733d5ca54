/*
 * Holds four views of R.layout.component_list_card_item: the date, department and title TextViews
 * and the ImageView image, all final and set once in the constructor. The static factories inflate
 * the layout or wrap an existing root of it. Overloads without a component add DataBindingUtil's
 * default component and call the deprecated overloads, the only ones that name the layout id. A
 * caller reuses one binding per inflated item and rewrites these four fields for each item.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ComponentListCardItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView department;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Protected; the superclass receives the component, root and local field count, and the
   * parameters are stored in the order given, which is not the visual order.
   */
  protected ComponentListCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView date, TextView department, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.department = department;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ComponentListCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false gives the item view correct layout params without
    // adding it; true also adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentListCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentListCardItemBinding>inflateInternal(inflater, R.layout.component_list_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentListCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentListCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the item root's layout_ attributes are not resolved at inflation time.
    return ViewDataBinding.<ComponentListCardItemBinding>inflateInternal(inflater, R.layout.component_list_card_item, null, false, component);
  }

  public static ComponentListCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentListCardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root inflated from component_list_card_item passes, since the binding is found by
    // that id and cast.
    return (ComponentListCardItemBinding)bind(component, view, R.layout.component_list_card_item);
  }
}
