/*
 * Gives typed access to the eight views of the fragment_app_search layout: an EditText, a
 * RecyclerView, an ImageView, a RadioGroup, a LinearLayout, a ProgressBar, a TextView and an
 * NGTabLayout from the app's ui.components package. An instance comes from inflating
 * R.layout.fragment_app_search through an inflate overload, or from wrapping an existing tree with
 * bind. The public short forms supply DataBindingUtil's default component and forward to the
 * deprecated overloads, which call the ViewDataBinding helpers.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.ui.components.NGTabLayout;
import com.talvoria.nova.R;

public abstract class FragmentAppSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText appSearchEt;

  @NonNull
  public final RecyclerView appSearchRecyclerView;

  @NonNull
  public final ImageView backBt;

  /**
   * Typed as a RadioGroup, so callers get its check-state methods without a cast.
   */
  @NonNull
  public final RadioGroup businessContentLayout;

  @NonNull
  public final LinearLayout businessScrollviewContentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView submitBt;

  @NonNull
  public final NGTabLayout tabLayout;

  /**
   * Stores the views in parameter order. The implementing class pulls them from a bindings array
   * in a different order, so any change to this parameter list must be made there in step.
   */
  protected FragmentAppSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText appSearchEt, RecyclerView appSearchRecyclerView, ImageView backBt, RadioGroup businessContentLayout, LinearLayout businessScrollviewContentLayout, ProgressBar progressBar, TextView submitBt, NGTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSearchEt = appSearchEt;
    this.appSearchRecyclerView = appSearchRecyclerView;
    this.backBt = backBt;
    this.businessContentLayout = businessContentLayout;
    this.businessScrollviewContentLayout = businessScrollviewContentLayout;
    this.progressBar = progressBar;
    this.submitBt = submitBt;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppSearchBinding>inflateInternal(inflater, R.layout.fragment_app_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentAppSearchBinding>inflateInternal(inflater, R.layout.fragment_app_search, null, false, component);
  }

  public static FragmentAppSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing fragment_app_search tree with the given component and
    // casts it to this type.
    return (FragmentAppSearchBinding)bind(component, view, R.layout.fragment_app_search);
  }
}
