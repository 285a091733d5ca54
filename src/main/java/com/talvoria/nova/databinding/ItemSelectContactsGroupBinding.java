/*
 * Inflates item_select_contacts_group, or binds a view already made from it, and exposes six child
 * views as final fields: a CheckBox, two TextViews, an ImageView and two LinearLayouts. Callers
 * that omit a component get DataBindingUtil.getDefaultComponent() passed through to the deprecated
 * overload. Every path thus ends in inflateInternal or the base class bind with this layout's id.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemSelectContactsGroupBinding extends ViewDataBinding {
  /**
   * Being a CheckBox, its checked state is held by the widget itself and is read with isChecked().
   */
  @NonNull
  public final CheckBox itemScGroupIsSelect;

  @NonNull
  public final TextView itemScGroupName;

  @NonNull
  public final LinearLayout itemScGroupSelectLayout;

  @NonNull
  public final ImageView showAllIcon;

  @NonNull
  public final LinearLayout showAllLayout;

  @NonNull
  public final TextView showAllText;

  /**
   * The six view arguments are assigned in declaration order. Two pairs share a type, the
   * TextViews and the LinearLayouts, so mixing up positions within a pair compiles but binds the
   * wrong view.
   */
  protected ItemSelectContactsGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox itemScGroupIsSelect, TextView itemScGroupName, LinearLayout itemScGroupSelectLayout, ImageView showAllIcon, LinearLayout showAllLayout, TextView showAllText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemScGroupIsSelect = itemScGroupIsSelect;
    this.itemScGroupName = itemScGroupName;
    this.itemScGroupSelectLayout = itemScGroupSelectLayout;
    this.showAllIcon = showAllIcon;
    this.showAllLayout = showAllLayout;
    this.showAllText = showAllText;
  }

  @NonNull
  public static ItemSelectContactsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectContactsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectContactsGroupBinding>inflateInternal(inflater, R.layout.item_select_contacts_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectContactsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectContactsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view whose root layout parameters are ignored, since LayoutInflater has
    // no parent to build them from.
    return ViewDataBinding.<ItemSelectContactsGroupBinding>inflateInternal(inflater, R.layout.item_select_contacts_group, null, false, component);
  }

  public static ItemSelectContactsGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectContactsGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with ClassCastException if the base bind gives back another binding class.
    return (ItemSelectContactsGroupBinding)bind(component, view, R.layout.item_select_contacts_group);
  }
}
