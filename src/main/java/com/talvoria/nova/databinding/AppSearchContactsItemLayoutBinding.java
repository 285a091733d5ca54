/*
 * Holds typed references to the profile image and two text views of the
 * app_search_contacts_item_layout layout. A subclass finds the views and passes them to the
 * protected constructor, which stores them once. Inflate creates a new view tree for the layout
 * and bind wraps an existing one, and every overload ends in ViewDataBinding with
 * R.layout.app_search_contacts_item_layout.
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

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class AppSearchContactsItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProfileImageView itemScPersonHead;

  @NonNull
  public final TextView itemScPersonName;

  @NonNull
  public final TextView itemScPersonPosition;

  /**
   * Arguments are taken in the field order declared above and stored unchanged.
   */
  protected AppSearchContactsItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileImageView itemScPersonHead, TextView itemScPersonName, TextView itemScPersonPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemScPersonHead = itemScPersonHead;
    this.itemScPersonName = itemScPersonName;
    this.itemScPersonPosition = itemScPersonPosition;
  }

  /**
   * Passing a parent with attachToRoot false resolves the XML layout parameters without adding the
   * view to that parent.
   */
  @NonNull
  public static AppSearchContactsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSearchContactsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppSearchContactsItemLayoutBinding>inflateInternal(inflater, R.layout.app_search_contacts_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AppSearchContactsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and inflates with no parent.
   */
  @NonNull
  @Deprecated
  public static AppSearchContactsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppSearchContactsItemLayoutBinding>inflateInternal(inflater, R.layout.app_search_contacts_item_layout, null, false, component);
  }

  /**
   * Reuses a root already inflated from app_search_contacts_item_layout rather than inflating a
   * new one.
   */
  public static AppSearchContactsItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppSearchContactsItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppSearchContactsItemLayoutBinding)bind(component, view, R.layout.app_search_contacts_item_layout);
  }
}
