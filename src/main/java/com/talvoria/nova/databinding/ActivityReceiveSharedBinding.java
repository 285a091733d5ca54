/*
 * Provides typed handles to a list, a loading progress bar and a toolbar in the
 * activity_receive_shared layout. A subclass resolves the views and hands them to the protected
 * constructor, which stores them in final fields. Inflate overloads build a fresh tree while bind
 * reuses an existing one, and each ends in ViewDataBinding with the layout's id.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class ActivityReceiveSharedBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView receiveShareListView;

  @NonNull
  public final ProgressBar sharedLoadingProgress;

  @NonNull
  public final MaterialToolbar sharedToolBar;

  /**
   * _root becomes the value later returned by getRoot; the three views are kept exactly as
   * supplied.
   */
  protected ActivityReceiveSharedBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView receiveShareListView, ProgressBar sharedLoadingProgress, MaterialToolbar sharedToolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiveShareListView = receiveShareListView;
    this.sharedLoadingProgress = sharedLoadingProgress;
    this.sharedToolBar = sharedToolBar;
  }

  /**
   * Delegates to the four-argument overload with the default component, so code that never
   * registered a default passes null through.
   */
  @NonNull
  public static ActivityReceiveSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReceiveSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReceiveSharedBinding>inflateInternal(inflater, R.layout.activity_receive_shared, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReceiveSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached from any parent using the given component; the caller must attach the
   * returned root.
   */
  @NonNull
  @Deprecated
  public static ActivityReceiveSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReceiveSharedBinding>inflateInternal(inflater, R.layout.activity_receive_shared, null, false, component);
  }

  /**
   * Wraps an already inflated activity_receive_shared root without creating new views.
   */
  public static ActivityReceiveSharedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReceiveSharedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReceiveSharedBinding)bind(component, view, R.layout.activity_receive_shared);
  }
}
