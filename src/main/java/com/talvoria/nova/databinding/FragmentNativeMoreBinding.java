/*
 * Binds the fragment_native_more layout to a typed object holding four text views, a toolbar and
 * two swipe recycler views, plus four bindable variables: two ModelSettingAdapter values and two
 * GridLayoutManager values. Their getters are here, but each setter is abstract, so a concrete
 * subclass decides how a new value reaches the views. The static inflate and bind methods either
 * inflate the layout or wrap an already inflated tree. The forms without a component pass the
 * default binding component to the deprecated forms that take one.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.moremodels.ModelSettingAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Instances come only through the static inflate and bind methods, which return the concrete
 * subclass; the constructor is protected.
 */
public abstract class FragmentNativeMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView appCardTitle;

  @NonNull
  public final TextView cancelBt;

  @NonNull
  public final TextView initialize;

  @NonNull
  public final MaterialToolbar nativeTitle;

  @NonNull
  public final TextView saveBt;

  @NonNull
  public final SwipeRecyclerView srvAdd;

  @NonNull
  public final SwipeRecyclerView srvDelete;

  /**
   * Backing field for the adapterAdd variable; only the subclass setter writes it, and the write
   * also flags the recycler view for rebinding.
   */
  @Bindable
  protected ModelSettingAdapter mAdapterAdd;

  @Bindable
  protected ModelSettingAdapter mAdapterRemove;

  @Bindable
  protected GridLayoutManager mGridLayoutManager1;

  @Bindable
  protected GridLayoutManager mGridLayoutManager2;

  /**
   * Every view arrives already resolved from the inflated tree and is kept in a final field, so
   * these references stay fixed for the life of the binding.
   */
  protected FragmentNativeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appCardTitle, TextView cancelBt, TextView initialize, MaterialToolbar nativeTitle,
      TextView saveBt, SwipeRecyclerView srvAdd, SwipeRecyclerView srvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCardTitle = appCardTitle;
    this.cancelBt = cancelBt;
    this.initialize = initialize;
    this.nativeTitle = nativeTitle;
    this.saveBt = saveBt;
    this.srvAdd = srvAdd;
    this.srvDelete = srvDelete;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind, so the recycler
   * view changes on the next binding pass rather than at once.
   */
  public abstract void setAdapterAdd(@Nullable ModelSettingAdapter adapterAdd);

  public ModelSettingAdapter getAdapterAdd() {
    return mAdapterAdd;
  }

  public abstract void setAdapterRemove(@Nullable ModelSettingAdapter adapterRemove);

  public ModelSettingAdapter getAdapterRemove() {
    return mAdapterRemove;
  }

  public abstract void setGridLayoutManager1(@Nullable GridLayoutManager gridLayoutManager1);

  public GridLayoutManager getGridLayoutManager1() {
    return mGridLayoutManager1;
  }

  public abstract void setGridLayoutManager2(@Nullable GridLayoutManager gridLayoutManager2);

  public GridLayoutManager getGridLayoutManager2() {
    return mGridLayoutManager2;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root is used only to
   * build the layout params of the top element.
   */
  @NonNull
  public static FragmentNativeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNativeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path produces a tree from
    // fragment_native_more.
    return ViewDataBinding.<FragmentNativeMoreBinding>inflateInternal(inflater, R.layout.fragment_native_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNativeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the top element's layout params are not resolved against one and the
    // result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNativeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNativeMoreBinding>inflateInternal(inflater, R.layout.fragment_native_more, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_native_more, because the cast below
   * assumes that layout.
   */
  public static FragmentNativeMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNativeMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNativeMoreBinding)bind(component, view, R.layout.fragment_native_more);
  }
}
