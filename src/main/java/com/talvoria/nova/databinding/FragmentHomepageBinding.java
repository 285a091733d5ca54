/*
 * Gives typed access to the eleven views of the fragment_homepage layout and holds one binding
 * variable, a HomeViewModel. Instances come from the inflate overloads, which build a new tree, or
 * from bind, which wraps an existing one; each path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_homepage. The view fields are fixed at construction.
 * The view model can be replaced later through setViewModel, whose body lives in the concrete
 * subclass.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.homepage.viewModel.HomeViewModel;

public abstract class FragmentHomepageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adCard;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageView homeAi;

  @NonNull
  public final ImageView homeScan;

  @NonNull
  public final LinearLayout homeSearch;

  @NonNull
  public final ImageView homeSetting;

  @NonNull
  public final LinearLayout orgArea;

  @NonNull
  public final TextView orgText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The eleven view arguments are stored in the final fields of the same names. The subclass picks
   * each one from its bindings array, so the argument order here and the slot order there must
   * stay in step.
   */
  protected FragmentHomepageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView adCard, AppBarLayout appbar, TextView companyName, ImageView homeAi, ImageView homeScan, LinearLayout homeSearch, ImageView homeSetting, LinearLayout orgArea, TextView orgText, ProgressBar progressBar, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adCard = adCard;
    this.appbar = appbar;
    this.companyName = companyName;
    this.homeAi = homeAi;
    this.homeScan = homeScan;
    this.homeSearch = homeSearch;
    this.homeSetting = homeSetting;
    this.orgArea = orgArea;
    this.orgText = orgText;
    this.progressBar = progressBar;
    this.recycler = recycler;
  }

  /**
   * FragmentHomepageBindingImpl stores the value, marks it dirty and schedules a rebind. A null
   * argument is stored as is, which clears the model.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    // Returns the last value given to setViewModel, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless setDefaultComponent
    // has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentHomepageBinding>inflateInternal(inflater, R.layout.fragment_homepage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root, so the caller must place the view itself.
    return ViewDataBinding.<FragmentHomepageBinding>inflateInternal(inflater, R.layout.fragment_homepage, null, false, component);
  }

  public static FragmentHomepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomepageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_homepage tree; the layout id tells the library which
    // binding class to create.
    return (FragmentHomepageBinding)bind(component, view, R.layout.fragment_homepage);
  }
}
