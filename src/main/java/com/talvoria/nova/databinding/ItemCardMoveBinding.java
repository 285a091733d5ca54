/*
 * Binds the item_card_move layout and exposes two ImageViews and one TextView as final fields, so
 * callers can reach them without lookups. An instance comes either from inflate, which builds a
 * fresh view tree, or from bind, which wraps an existing one. Either way the work is done by
 * ViewDataBinding against the same layout id. The plain overloads supply
 * DataBindingUtil.getDefaultComponent() as the binding component before they delegate.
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

/**
 * The class is abstract, so the object that inflate or bind returns is the concrete class the data
 * binding library maps to item_card_move.
 */
public abstract class ItemCardMoveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final ImageView cardMoveAction;

  @NonNull
  public final TextView cardTitle;

  protected ItemCardMoveBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cardIcon, ImageView cardMoveAction, TextView cardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardIcon = cardIcon;
    this.cardMoveAction = cardMoveAction;
    this.cardTitle = cardTitle;
  }

  @NonNull
  public static ItemCardMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCardMoveBinding>inflateInternal(inflater, R.layout.item_card_move, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCardMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout parameters on the layout's root element are not resolved against
    // any container.
    return ViewDataBinding.<ItemCardMoveBinding>inflateInternal(inflater, R.layout.item_card_move, null, false, component);
  }

  public static ItemCardMoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCardMoveBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCardMoveBinding)bind(component, view, R.layout.item_card_move);
  }
}
