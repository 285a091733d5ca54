/*
 * Holds the four views of the fragment_contact_detail layout as public final fields and exposes
 * static factories for it. The inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal. The bind overloads resolve an existing tree through the
 * inherited bind helper. Calls that omit a component use DataBindingUtil's default one. The
 * concrete subclass supplies the views through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentContactDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contactDetailRecyclerView;

  @NonNull
  public final MaterialToolbar contactDetailTitle;

  @NonNull
  public final TextView contactFooter;

  /**
   * Declared as plain View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View contactLoadingProgress;

  /**
   * Parameters are in alphabetical field order. The subclass must supply views in that same order.
   */
  protected FragmentContactDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contactDetailRecyclerView, MaterialToolbar contactDetailTitle,
      TextView contactFooter, View contactLoadingProgress) {
    // The local field count sizes the base class's observed-field table; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contactDetailRecyclerView = contactDetailRecyclerView;
    this.contactDetailTitle = contactDetailTitle;
    this.contactFooter = contactFooter;
    this.contactLoadingProgress = contactLoadingProgress;
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so no container layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a binding whose root is not in any hierarchy.
    return ViewDataBinding.<FragmentContactDetailBinding>inflateInternal(inflater, R.layout.fragment_contact_detail, null, false, component);
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it provides layout params. The tree is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactDetailBinding>inflateInternal(inflater, R.layout.fragment_contact_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactDetailBinding bind(@NonNull View view) {
    // The view must come from the fragment_contact_detail layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves a binding for the view by layout id and component, then casts it to this type.
    return (FragmentContactDetailBinding)bind(component, view, R.layout.fragment_contact_detail);
  }
}
