/*
 * Exposes the ReportCard of the item_homepage_report_card layout and creates the holder either by
 * inflating the layout or by binding a view already built from it. The overloads with no component
 * argument fetch the default component and forward to their deprecated twins, so every path ends
 * in ViewDataBinding.inflateInternal or bind with this layout.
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
import com.talvoria.nova.ui.components.ReportCard;

public abstract class ItemHomepageReportCardBinding extends ViewDataBinding {
  /**
   * The only view field; the constructor assigns it once and it cannot change afterwards.
   */
  @NonNull
  public final ReportCard reportCard;

  protected ItemHomepageReportCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ReportCard reportCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportCard = reportCard;
  }

  @NonNull
  public static ItemHomepageReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomepageReportCardBinding>inflateInternal(inflater, R.layout.item_homepage_report_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomepageReportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomepageReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the root's layout_ attributes wait for the
    // params the caller supplies when adding the view.
    return ViewDataBinding.<ItemHomepageReportCardBinding>inflateInternal(inflater, R.layout.item_homepage_report_card, null, false, component);
  }

  public static ItemHomepageReportCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomepageReportCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view being the root of item_homepage_report_card, since the result is cast to
    // this type.
    return (ItemHomepageReportCardBinding)bind(component, view, R.layout.item_homepage_report_card);
  }
}
