/*
 * Holds the search fragment's views (a contact RecyclerView, a SearchView input, a loading
 * ProgressBar and a toolbar) as final fields of a data binding, and offers static factories that
 * build it. The inflate overloads without a component pass the default component on to their
 * deprecated twins. Those ask ViewDataBinding to inflate R.layout.fragment_search and return the
 * implementation generated for that layout. bind wraps a view that was already inflated from the
 * same layout.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView searchContactRecyclerView;

  @NonNull
  public final SearchView searchInput;

  @NonNull
  public final ProgressBar searchLoadingProgress;

  @NonNull
  public final MaterialToolbar searchToolBar;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass watches; the four
   * views arrive already resolved from the inflated tree.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView searchContactRecyclerView, SearchView searchInput, ProgressBar searchLoadingProgress, MaterialToolbar searchToolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchContactRecyclerView = searchContactRecyclerView;
    this.searchInput = searchInput;
    this.searchLoadingProgress = searchLoadingProgress;
    this.searchToolBar = searchToolBar;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; the layout id selects which generated binding wraps the inflated
    // views.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  /**
   * For a view inflated from fragment_search without binding; the cast assumes that layout maps to
   * this class.
   */
  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
