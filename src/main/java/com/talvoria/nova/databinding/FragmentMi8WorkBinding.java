/*
 * Gives typed access to the module RecyclerView, search ImageView and search EditText of the
 * fragment_mi8_work layout. Instances come from an inflate overload, which builds a new tree, or
 * from bind, which wraps an existing one. Each path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_mi8_work. There are no binding variables; the three
 * final references are the whole state.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.R;

public abstract class FragmentMi8WorkBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView allModuleRv;

  @NonNull
  public final ImageView mi8WorkSearchBt;

  @NonNull
  public final EditText mi8WorkSearchEt;

  /**
   * Each view is stored in the field of the same name; the first three arguments go to
   * ViewDataBinding.
   */
  protected FragmentMi8WorkBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView allModuleRv, ImageView mi8WorkSearchBt, EditText mi8WorkSearchEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allModuleRv = allModuleRv;
    this.mi8WorkSearchBt = mi8WorkSearchBt;
    this.mi8WorkSearchEt = mi8WorkSearchEt;
  }

  @NonNull
  public static FragmentMi8WorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, null unless DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMi8WorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<FragmentMi8WorkBinding>inflateInternal(inflater, R.layout.fragment_mi8_work, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMi8WorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMi8WorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root that the caller must place.
    return ViewDataBinding.<FragmentMi8WorkBinding>inflateInternal(inflater, R.layout.fragment_mi8_work, null, false, component);
  }

  public static FragmentMi8WorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMi8WorkBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_mi8_work tree; the layout id selects the binding class.
    return (FragmentMi8WorkBinding)bind(component, view, R.layout.fragment_mi8_work);
  }
}
