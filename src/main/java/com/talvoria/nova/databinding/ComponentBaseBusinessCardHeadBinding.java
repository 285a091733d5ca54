/*
 * Wraps R.layout.component_base_business_card_head and exposes two TextViews, cardHeadDetail and
 * cardHeadTitle, as final fields set once in the constructor. The static factories either inflate
 * that layout or attach to an existing root view of it. The overloads without a component take
 * DataBindingUtil's default component and forward to the deprecated overloads, which are where the
 * layout id is passed to ViewDataBinding, so inflation and binding stay keyed to the same layout.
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

public abstract class ComponentBaseBusinessCardHeadBinding extends ViewDataBinding {
  /**
   * Marked non-null so callers can read it without a check once the binding exists.
   */
  @NonNull
  public final TextView cardHeadDetail;

  @NonNull
  public final TextView cardHeadTitle;

  /**
   * Protected constructor reached through a subclass; the superclass receives the component, root
   * and local field count, and the two child views are recorded here.
   */
  protected ComponentBaseBusinessCardHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cardHeadDetail, TextView cardHeadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardHeadDetail = cardHeadDetail;
    this.cardHeadTitle = cardHeadTitle;
  }

  @NonNull
  public static ComponentBaseBusinessCardHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view becomes a child of root; with false, root only shapes
    // its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentBaseBusinessCardHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentBaseBusinessCardHeadBinding>inflateInternal(inflater, R.layout.component_base_business_card_head, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentBaseBusinessCardHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component; the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentBaseBusinessCardHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching give a detached view whose layout_ attributes wait
    // until it is added somewhere.
    return ViewDataBinding.<ComponentBaseBusinessCardHeadBinding>inflateInternal(inflater, R.layout.component_base_business_card_head, null, false, component);
  }

  public static ComponentBaseBusinessCardHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentBaseBusinessCardHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from component_base_business_card_head, since the binding is resolved by that
    // id and then cast.
    return (ComponentBaseBusinessCardHeadBinding)bind(component, view, R.layout.component_base_business_card_head);
  }
}
