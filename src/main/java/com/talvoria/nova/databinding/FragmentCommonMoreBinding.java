/*
 * Gives typed access to fifteen views of the fragment_common_more layout, mixing platform widgets,
 * a ConstraintLayout, a MaterialToolbar and a SwipeRecyclerView from the yanzhenjie recyclerview
 * library. Callers inflate R.layout.fragment_common_more through an inflate overload or wrap an
 * existing tree with bind. The public short forms supply DataBindingUtil's default component and
 * forward to the deprecated overloads, which call the ViewDataBinding helpers. Each reference is
 * final and assigned once in the constructor, so it stays bound to the same view for the binding's
 * lifetime.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentCommonMoreBinding extends ViewDataBinding {
  /**
   * A plain RecyclerView, unlike selectCommonView, which is typed as SwipeRecyclerView.
   */
  @NonNull
  public final RecyclerView allModuleRv;

  /**
   * appImage1 to appImage4 are four separate ImageView references, with no array or list grouping
   * them; code that handles all four must name each one.
   */
  @NonNull
  public final ImageView appImage1;

  @NonNull
  public final ImageView appImage2;

  @NonNull
  public final ImageView appImage3;

  @NonNull
  public final ImageView appImage4;

  @NonNull
  public final TextView cancelBt;

  @NonNull
  public final TextView clickClose;

  @NonNull
  public final TextView clickOpen;

  @NonNull
  public final FrameLayout closeBtLayout;

  @NonNull
  public final LinearLayout commonDetailLayout;

  @NonNull
  public final MaterialToolbar commonMoreToolbar;

  @NonNull
  public final ConstraintLayout commonOmitLayout;

  @NonNull
  public final TextView commonTitleText;

  @NonNull
  public final TextView saveBt;

  /**
   * Typed as SwipeRecyclerView so callers reach that library's own API without a cast.
   */
  @NonNull
  public final SwipeRecyclerView selectCommonView;

  /**
   * Takes fifteen views after the three superclass arguments, in alphabetical field order. Several
   * share a type, such as five TextViews and four ImageViews, so a swapped argument would still
   * compile.
   */
  protected FragmentCommonMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView allModuleRv, ImageView appImage1, ImageView appImage2, ImageView appImage3, ImageView appImage4, TextView cancelBt, TextView clickClose, TextView clickOpen, FrameLayout closeBtLayout, LinearLayout commonDetailLayout, MaterialToolbar commonMoreToolbar, ConstraintLayout commonOmitLayout, TextView commonTitleText, TextView saveBt, SwipeRecyclerView selectCommonView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allModuleRv = allModuleRv;
    this.appImage1 = appImage1;
    this.appImage2 = appImage2;
    this.appImage3 = appImage3;
    this.appImage4 = appImage4;
    this.cancelBt = cancelBt;
    this.clickClose = clickClose;
    this.clickOpen = clickOpen;
    this.closeBtLayout = closeBtLayout;
    this.commonDetailLayout = commonDetailLayout;
    this.commonMoreToolbar = commonMoreToolbar;
    this.commonOmitLayout = commonOmitLayout;
    this.commonTitleText = commonTitleText;
    this.saveBt = saveBt;
    this.selectCommonView = selectCommonView;
  }

  @NonNull
  public static FragmentCommonMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or root only lends layout
    // parameters.
    return ViewDataBinding.<FragmentCommonMoreBinding>inflateInternal(inflater, R.layout.fragment_common_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonMoreBinding>inflateInternal(inflater, R.layout.fragment_common_more, null, false, component);
  }

  public static FragmentCommonMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding found for view to this type.
    return (FragmentCommonMoreBinding)bind(component, view, R.layout.fragment_common_more);
  }
}
