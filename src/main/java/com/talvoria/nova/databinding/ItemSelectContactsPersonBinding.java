/*
 * Inflates item_select_contacts_person, or binds a view built from it, and exposes five views as
 * final fields: a ProfileImageView, a CheckBox, two TextViews and a LinearLayout. Overloads
 * without a component use DataBindingUtil.getDefaultComponent() and defer to the deprecated
 * overloads. Those either call inflateInternal with the layout id or cast the result of the base
 * bind.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class ItemSelectContactsPersonBinding extends ViewDataBinding {
  /**
   * Typed as ProfileImageView, so the constructor needs a view of exactly that class or a subclass
   * in this position.
   */
  @NonNull
  public final ProfileImageView itemScPersonHead;

  @NonNull
  public final CheckBox itemScPersonIsSelect;

  @NonNull
  public final TextView itemScPersonName;

  @NonNull
  public final TextView itemScPersonPosition;

  @NonNull
  public final LinearLayout itemScPersonSelectLayout;

  /**
   * Arguments follow the field order. Name and position are both TextViews, so swapping them still
   * compiles but binds each field to the other's view.
   */
  protected ItemSelectContactsPersonBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileImageView itemScPersonHead, CheckBox itemScPersonIsSelect, TextView itemScPersonName, TextView itemScPersonPosition, LinearLayout itemScPersonSelectLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemScPersonHead = itemScPersonHead;
    this.itemScPersonIsSelect = itemScPersonIsSelect;
    this.itemScPersonName = itemScPersonName;
    this.itemScPersonPosition = itemScPersonPosition;
    this.itemScPersonSelectLayout = itemScPersonSelectLayout;
  }

  @NonNull
  public static ItemSelectContactsPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into parent without the caller naming a component. Parent may be null, in which
    // case attachToRoot has no effect and the view is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectContactsPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectContactsPersonBinding>inflateInternal(inflater, R.layout.item_select_contacts_person, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectContactsPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectContactsPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectContactsPersonBinding>inflateInternal(inflater, R.layout.item_select_contacts_person, null, false, component);
  }

  public static ItemSelectContactsPersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectContactsPersonBinding bind(@NonNull View view, @Nullable Object component) {
    // Not annotated NonNull, unlike the inflate overloads. The cast throws ClassCastException if
    // the base bind yields another binding class.
    return (ItemSelectContactsPersonBinding)bind(component, view, R.layout.item_select_contacts_person);
  }
}
