/*
 * Inflates item_module_message_list, or binds an existing view of that layout, and exposes five of
 * its child views as final fields: four TextViews and one ImageView. The short overloads pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take an explicit component. Those
 * call inflateInternal or the base bind with the layout id.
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

public abstract class ItemModuleMessageListBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView messageUnread;

  @NonNull
  public final ImageView moduleIcon;

  @NonNull
  public final TextView moduleName;

  /**
   * Arguments are stored in the order given, so a caller must pass message, messageTime,
   * messageUnread, moduleIcon and moduleName in exactly that order. Swapping two TextViews still
   * compiles but wires the fields to the wrong views.
   */
  protected ItemModuleMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView message, TextView messageTime, TextView messageUnread, ImageView moduleIcon, TextView moduleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.messageTime = messageTime;
    this.messageUnread = messageUnread;
    this.moduleIcon = moduleIcon;
    this.moduleName = moduleName;
  }

  @NonNull
  public static ItemModuleMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemModuleMessageListBinding>inflateInternal(inflater, R.layout.item_module_message_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemModuleMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModuleMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the view detached. Layout parameters declared on
    // the layout's root element are ignored by LayoutInflater, because there is no parent to
    // generate them from.
    return ViewDataBinding.<ItemModuleMessageListBinding>inflateInternal(inflater, R.layout.item_module_message_list, null, false, component);
  }

  public static ItemModuleMessageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemModuleMessageListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemModuleMessageListBinding)bind(component, view, R.layout.item_module_message_list);
  }
}
