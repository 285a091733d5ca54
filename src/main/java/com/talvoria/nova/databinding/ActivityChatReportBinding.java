/*
 * Holds the toolbar, list and reason text view of activity_chat_report, plus the factories that
 * inflate that layout or bind an existing view to it. Calls without a component argument delegate
 * to the deprecated component overloads with DataBindingUtil's default component, and every path
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_chat_report.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class ActivityChatReportBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar groupMemberToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectReportReason;

  /**
   * Stores the three views handed over by the subclass once it has located them in the inflated
   * tree, and passes _localFieldCount to the superclass.
   */
  protected ActivityChatReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar groupMemberToolbar, RecyclerView recyclerView, TextView selectReportReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupMemberToolbar = groupMemberToolbar;
    this.recyclerView = recyclerView;
    this.selectReportReason = selectReportReason;
  }

  @NonNull
  public static ActivityChatReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatReportBinding>inflateInternal(inflater, R.layout.activity_chat_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is unattached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityChatReportBinding>inflateInternal(inflater, R.layout.activity_chat_report, null, false, component);
  }

  @NonNull
  public static ActivityChatReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for view narrowed to this class, and the view has to come from
    // activity_chat_report for the cast to hold.
    return (ActivityChatReportBinding)bind(component, view, R.layout.activity_chat_report);
  }
}
