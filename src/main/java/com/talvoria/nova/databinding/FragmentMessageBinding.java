/*
 * Gives typed access to seven views of the fragment_message layout: a toolbar with a menu
 * ImageView, a WaterMarkView, a contact RecyclerView with its empty-state hint, and a ViewPager2
 * with a Vp2IndicatorView. Callers create it with an inflate overload, which builds a new tree, or
 * wrap an existing tree with bind. Each path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_message. No binding variables are declared, so the
 * final view references, fixed in the constructor, are the whole state.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.Vp2IndicatorView;
import com.talvoria.nova.ui.components.WaterMarkView;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactEmptyMsgHint;

  @NonNull
  public final RecyclerView contactRecyclerView;

  @NonNull
  public final ViewPager2 favModuleViewPage;

  /**
   * Declared separately from favModuleViewPage; nothing in this class connects the indicator to
   * the pager.
   */
  @NonNull
  public final Vp2IndicatorView indicatorView;

  @NonNull
  public final ImageView messageMenuBt;

  @NonNull
  public final MaterialToolbar messageToolBar;

  @NonNull
  public final WaterMarkView waterMarkView;

  /**
   * Each view goes into the final field of the same name. The subclass takes them from fixed slots
   * of its bindings array, so the parameter order must match the order it passes them in.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView contactEmptyMsgHint, RecyclerView contactRecyclerView, ViewPager2 favModuleViewPage, Vp2IndicatorView indicatorView, ImageView messageMenuBt, MaterialToolbar messageToolBar, WaterMarkView waterMarkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactEmptyMsgHint = contactEmptyMsgHint;
    this.contactRecyclerView = contactRecyclerView;
    this.favModuleViewPage = favModuleViewPage;
    this.indicatorView = indicatorView;
    this.messageMenuBt = messageMenuBt;
    this.messageToolBar = messageToolBar;
    this.waterMarkView = waterMarkView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only to build layout parameters.
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root that the caller must attach.
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_message tree; the layout id decides which binding is
    // created.
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
