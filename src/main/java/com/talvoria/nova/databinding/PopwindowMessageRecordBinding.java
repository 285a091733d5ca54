/*
 * Binds the popwindow_message_record layout and exposes two TextViews, del and stick, as final
 * fields. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.popwindow_message_record, and each bind overload ends in ViewDataBinding.bind with the
 * same id. A caller can therefore create fresh views or wrap a root that was inflated elsewhere.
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

public abstract class PopwindowMessageRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView del;

  @NonNull
  public final TextView stick;

  /**
   * The two text views are stored in argument order, del first and stick second; the base class
   * keeps the component, root and local field count.
   */
  protected PopwindowMessageRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView del, TextView stick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.del = del;
    this.stick = stick;
  }

  @NonNull
  public static PopwindowMessageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowMessageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowMessageRecordBinding>inflateInternal(inflater, R.layout.popwindow_message_record, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowMessageRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowMessageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds getRoot() to a container.
    return ViewDataBinding.<PopwindowMessageRecordBinding>inflateInternal(inflater, R.layout.popwindow_message_record, null, false, component);
  }

  public static PopwindowMessageRecordBinding bind(@NonNull View view) {
    // Same as the deprecated overload called with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowMessageRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopwindowMessageRecordBinding)bind(component, view, R.layout.popwindow_message_record);
  }
}
