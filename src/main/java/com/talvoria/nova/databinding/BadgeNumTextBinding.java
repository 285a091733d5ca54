/*
 * Exposes one TextView, cornerMarker, from R.layout.badge_num_text. Callers either inflate a fresh
 * copy or bind a root view inflated from that layout. The simple overloads add DataBindingUtil's
 * default component and delegate to the deprecated overloads, which call the ViewDataBinding
 * helpers with the layout id. The field is final and is set only in the constructor, so one
 * binding always refers to the same TextView.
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

public abstract class BadgeNumTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView cornerMarker;

  /**
   * Protected; the superclass keeps the root and component, and this constructor only records the
   * single child view.
   */
  protected BadgeNumTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cornerMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cornerMarker = cornerMarker;
  }

  @NonNull
  public static BadgeNumTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false gives the view correct layout params without adding
    // it; attachToRoot true also adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeNumTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BadgeNumTextBinding>inflateInternal(inflater, R.layout.badge_num_text, root, attachToRoot, component);
  }

  @NonNull
  public static BadgeNumTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BadgeNumTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the view is created detached, and its XML layout_ attributes
    // are not applied until the caller adds it with params.
    return ViewDataBinding.<BadgeNumTextBinding>inflateInternal(inflater, R.layout.badge_num_text, null, false, component);
  }

  public static BadgeNumTextBinding bind(@NonNull View view) {
    // The default component may be whatever DataBindingUtil.setDefaultComponent last stored, or
    // null if nothing was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BadgeNumTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a badge_num_text inflation.
    return (BadgeNumTextBinding)bind(component, view, R.layout.badge_num_text);
  }
}
