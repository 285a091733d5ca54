/*
 * Inflates item_person_contact, or binds an existing view of it, and keeps four of its views in
 * final fields: a ProfileImageView, a LinearLayout and two TextViews. Each public entry point
 * without a component supplies DataBindingUtil.getDefaultComponent(). Callers can therefore use
 * inflate(inflater, parent, attach), inflate(inflater) or bind(view), while the deprecated
 * overloads do the work.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class ItemPersonContactBinding extends ViewDataBinding {
  /**
   * Typed as the app's own ProfileImageView rather than a platform widget, so code using it
   * depends on that class's API.
   */
  @NonNull
  public final ProfileImageView contactImg;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView contactOrganizationText;

  @NonNull
  public final TextView contactText;

  /**
   * Each view argument is stored into the field of the same name. The base constructor runs first
   * with the component, root view and local field count.
   */
  protected ItemPersonContactBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileImageView contactImg, LinearLayout contactLayout, TextView contactOrganizationText, TextView contactText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactImg = contactImg;
    this.contactLayout = contactLayout;
    this.contactOrganizationText = contactOrganizationText;
    this.contactText = contactText;
  }

  @NonNull
  public static ItemPersonContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPersonContactBinding>inflateInternal(inflater, R.layout.item_person_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPersonContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root means the returned root view has no parent until the caller adds it
    // somewhere.
    return ViewDataBinding.<ItemPersonContactBinding>inflateInternal(inflater, R.layout.item_person_contact, null, false, component);
  }

  public static ItemPersonContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonContactBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPersonContactBinding)bind(component, view, R.layout.item_person_contact);
  }
}
