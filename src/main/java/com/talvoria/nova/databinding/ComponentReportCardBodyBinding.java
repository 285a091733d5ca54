/*
 * Binds the component_report_card_body layout and exposes a LinearLayout named cardFoot and a
 * ViewPager2 named reportViewPage. The binding only stores these references. Any adapter or page
 * setup for reportViewPage has to be done through the field.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.talvoria.nova.R;

public abstract class ComponentReportCardBodyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardFoot;

  /**
   * Typed as ViewPager2, so the adapter, the current page and callbacks are set directly on this
   * reference.
   */
  @NonNull
  public final ViewPager2 reportViewPage;

  /**
   * The two children are of unrelated view types, so the compiler catches a mistake in parameter
   * order.
   */
  protected ComponentReportCardBodyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout cardFoot, ViewPager2 reportViewPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardFoot = cardFoot;
    this.reportViewPage = reportViewPage;
  }

  @NonNull
  public static ComponentReportCardBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentReportCardBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentReportCardBodyBinding>inflateInternal(inflater, R.layout.component_report_card_body, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentReportCardBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentReportCardBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root and give it layout
    // parameters.
    return ViewDataBinding.<ComponentReportCardBodyBinding>inflateInternal(inflater, R.layout.component_report_card_body, null, false, component);
  }

  public static ComponentReportCardBodyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentReportCardBodyBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by this layout id and casts it, so the view must be the root of
    // component_report_card_body.
    return (ComponentReportCardBodyBinding)bind(component, view, R.layout.component_report_card_body);
  }
}
