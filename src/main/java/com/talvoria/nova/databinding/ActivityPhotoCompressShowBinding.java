/*
 * Binds the activity_photo_compress_show layout and exposes five of its views as final fields: a
 * check box, a text view, a toolbar, a RecyclerView and an image view. The protected constructor
 * sets the fields once from views located by a subclass. Callers obtain an instance through the
 * inflate overloads, which create the view tree, or through bind, which wraps an existing root.
 * All routes pass R.layout.activity_photo_compress_show to ViewDataBinding.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class ActivityPhotoCompressShowBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxOriginalImage;

  @NonNull
  public final TextView ok;

  @NonNull
  public final MaterialToolbar pcToolbar;

  @NonNull
  public final RecyclerView photosList;

  @NonNull
  public final ImageView singleImage;

  protected ActivityPhotoCompressShowBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBoxOriginalImage, TextView ok, MaterialToolbar pcToolbar, RecyclerView photosList, ImageView singleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxOriginalImage = checkBoxOriginalImage;
    this.ok = ok;
    this.pcToolbar = pcToolbar;
    this.photosList = photosList;
    this.singleImage = singleImage;
  }

  @NonNull
  public static ActivityPhotoCompressShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This form takes an explicit component that replaces DataBindingUtil's default for this
   * inflation only; the three-argument form uses the default.
   */
  @NonNull
  @Deprecated
  public static ActivityPhotoCompressShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoCompressShowBinding>inflateInternal(inflater, R.layout.activity_photo_compress_show, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoCompressShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoCompressShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoCompressShowBinding>inflateInternal(inflater, R.layout.activity_photo_compress_show, null, false, component);
  }

  /**
   * Uses the default component and expects view to be the root inflated from
   * activity_photo_compress_show.
   */
  public static ActivityPhotoCompressShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoCompressShowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPhotoCompressShowBinding)bind(component, view, R.layout.activity_photo_compress_show);
  }
}
