/*
 * Inflates item_share_file, or binds a view already built from it, and holds six views as final
 * fields: four TextViews, an ImageView and a LinearLayout. Calls without a component take
 * DataBindingUtil.getDefaultComponent() and pass it to the deprecated overloads. All routes
 * therefore finish in inflateInternal or in the base bind cast to this class.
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

public abstract class ItemShareFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatMessageFileName;

  @NonNull
  public final TextView chatMessageFileSize;

  /**
   * An ImageView placed among the text fields, so it takes a drawable or resource rather than
   * text.
   */
  @NonNull
  public final ImageView chatMessageFileType;

  @NonNull
  public final LinearLayout receiveFileLayout;

  @NonNull
  public final TextView shareFileSenderName;

  @NonNull
  public final TextView shareFileSenderTime;

  /**
   * Four of the six arguments are TextViews, and their order is checked only by position. Swapping
   * any two compiles but binds fields to the wrong views.
   */
  protected ItemShareFileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatMessageFileName, TextView chatMessageFileSize, ImageView chatMessageFileType, LinearLayout receiveFileLayout, TextView shareFileSenderName, TextView shareFileSenderTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageFileName = chatMessageFileName;
    this.chatMessageFileSize = chatMessageFileSize;
    this.chatMessageFileType = chatMessageFileType;
    this.receiveFileLayout = receiveFileLayout;
    this.shareFileSenderName = shareFileSenderName;
    this.shareFileSenderTime = shareFileSenderTime;
  }

  @NonNull
  public static ItemShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding is returned whether or not the view was attached. After attaching, adding
    // getRoot() to a parent again throws IllegalStateException, because the view already has one.
    return ViewDataBinding.<ItemShareFileBinding>inflateInternal(inflater, R.layout.item_share_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemShareFileBinding>inflateInternal(inflater, R.layout.item_share_file, null, false, component);
  }

  public static ItemShareFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShareFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemShareFileBinding)bind(component, view, R.layout.item_share_file);
  }
}
