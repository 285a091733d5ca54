/*
 * Holds six views of the item_contact layout: an ImageView, a LinearLayout and a TextView whose
 * names begin with contact, and the same three types whose names begin with showAll. Instances
 * come from inflating item_contact or binding a view made from it; the overloads without a
 * component fetch the default one and forward to the deprecated overloads, which reach
 * ViewDataBinding.inflateInternal or bind.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemContactBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contactImg;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final ImageView showAllIcon;

  @NonNull
  public final LinearLayout showAllLayout;

  @NonNull
  public final TextView showAllText;

  /**
   * Views are passed by position, so swapping two parameters of the same type, such as contactImg
   * and showAllIcon or contactLayout and showAllLayout, still compiles but mixes up the fields.
   */
  protected ItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView contactImg, LinearLayout contactLayout, TextView contactText, ImageView showAllIcon, LinearLayout showAllLayout, TextView showAllText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactImg = contactImg;
    this.contactLayout = contactLayout;
    this.contactText = contactText;
    this.showAllIcon = showAllIcon;
    this.showAllLayout = showAllLayout;
    this.showAllText = showAllText;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // applied until the caller adds the view with params of its own.
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, null, false, component);
  }

  public static ItemContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type relies on the view being the root of an item_contact layout.
    return (ItemContactBinding)bind(component, view, R.layout.item_contact);
  }
}
