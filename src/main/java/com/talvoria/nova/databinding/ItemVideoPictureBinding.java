/*
 * Inflates item_video_picture, or binds an existing view of that layout, and keeps its TextView
 * and ImageView in the final fields picDate and videoPicture. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * inflateInternal or the base bind.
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

public abstract class ItemVideoPictureBinding extends ViewDataBinding {
  @NonNull
  public final TextView picDate;

  @NonNull
  public final ImageView videoPicture;

  /**
   * The fields are final and set only here, after the base constructor, so the binding always
   * points at the views it was built with.
   */
  protected ItemVideoPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView picDate, ImageView videoPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picDate = picDate;
    this.videoPicture = videoPicture;
  }

  @NonNull
  public static ItemVideoPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVideoPictureBinding>inflateInternal(inflater, R.layout.item_video_picture, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false return a detached view. Layout parameters on the layout's
    // root are ignored because there is no parent.
    return ViewDataBinding.<ItemVideoPictureBinding>inflateInternal(inflater, R.layout.item_video_picture, null, false, component);
  }

  public static ItemVideoPictureBinding bind(@NonNull View view) {
    // Unlike inflate, this path creates no views; it wraps a view that already exists instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoPictureBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVideoPictureBinding)bind(component, view, R.layout.item_video_picture);
  }
}
