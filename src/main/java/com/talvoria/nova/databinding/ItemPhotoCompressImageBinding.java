/*
 * Inflates item_photo_compress_image, or binds a view built from it, and exposes its one ImageView
 * as ivImage. Overloads without a component forward DataBindingUtil.getDefaultComponent() to the
 * component-taking overloads, which call inflateInternal or the base bind.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemPhotoCompressImageBinding extends ViewDataBinding {
  /**
   * This is the only child view reference; any other view has to be reached through getRoot().
   */
  @NonNull
  public final ImageView ivImage;

  protected ItemPhotoCompressImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
  }

  @NonNull
  public static ItemPhotoCompressImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoCompressImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate and bind route produces this layout whatever
    // component is given.
    return ViewDataBinding.<ItemPhotoCompressImageBinding>inflateInternal(inflater, R.layout.item_photo_compress_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoCompressImageBinding inflate(@NonNull LayoutInflater inflater) {
    // This route ends in inflateInternal with a null root and attachToRoot false, so the result
    // comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoCompressImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoCompressImageBinding>inflateInternal(inflater, R.layout.item_photo_compress_image, null, false, component);
  }

  public static ItemPhotoCompressImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoCompressImageBinding bind(@NonNull View view, @Nullable Object component) {
    // ClassCastException results if the base bind yields a binding of another class.
    return (ItemPhotoCompressImageBinding)bind(component, view, R.layout.item_photo_compress_image);
  }
}
