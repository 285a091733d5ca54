/*
 * Gives typed access to the eight views of the fragment_about layout: three HelpField instances
 * and an NGToolBar from the app's ui.components package, alongside plain TextViews and an
 * ImageView. The constructor fixes the references once. Callers obtain an instance from inflate,
 * which builds the tree from R.layout.fragment_about, or from bind, which wraps an existing tree.
 * The short overloads add DataBindingUtil's default component and delegate to the deprecated ones
 * that do the work.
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

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.HelpField;
import com.talvoria.nova.ui.components.NGToolBar;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutAppFiling;

  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final TextView aboutIconDescription;

  @NonNull
  public final HelpField aboutTermsAndPolicies;

  @NonNull
  public final NGToolBar aboutTitle;

  @NonNull
  public final HelpField detectUpdate;

  @NonNull
  public final HelpField feedback;

  @NonNull
  public final TextView viewDeviceNumber;

  /**
   * Receives the views in alphabetical field order, not in the order of their binding slots.
   * Several parameters share a type (three TextViews, three HelpFields), so a swapped argument
   * from a subclass would still compile.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView aboutAppFiling, ImageView aboutIcon, TextView aboutIconDescription, HelpField aboutTermsAndPolicies, NGToolBar aboutTitle, HelpField detectUpdate, HelpField feedback, TextView viewDeviceNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutAppFiling = aboutAppFiling;
    this.aboutIcon = aboutIcon;
    this.aboutIconDescription = aboutIconDescription;
    this.aboutTermsAndPolicies = aboutTermsAndPolicies;
    this.aboutTitle = aboutTitle;
    this.detectUpdate = detectUpdate;
    this.feedback = feedback;
    this.viewDeviceNumber = viewDeviceNumber;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the fragment_about tree with the given parent and attach flag and returns its
    // binding.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  /**
   * Wraps an existing fragment_about tree using the default component.
   */
  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
