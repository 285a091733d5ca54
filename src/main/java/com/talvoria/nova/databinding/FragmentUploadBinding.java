/*
 * Holds the upload fragment's views as final fields of a data binding: album, camera and scanner
 * image buttons, a scan-image layout, a RecyclerView and an NGToolBar title. Static inflate and
 * bind factories build it. The versions without a component fetch DataBindingUtil's default
 * component and call the deprecated versions. Those hand R.layout.fragment_upload to
 * ViewDataBinding, so the generated implementation for that layout is returned.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.NGToolBar;

public abstract class FragmentUploadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView picUploadAlbum;

  @NonNull
  public final ImageView picuploadCamera;

  @NonNull
  public final ImageView picuploadImageScanner;

  @NonNull
  public final LinearLayout scanImageLayout;

  @NonNull
  public final RecyclerView uploadRecyclerView;

  @NonNull
  public final NGToolBar uploadTitle;

  /**
   * The six views come from the generated subclass after it maps the layout, and _localFieldCount
   * is the number of observable fields it watches.
   */
  protected FragmentUploadBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView picUploadAlbum, ImageView picuploadCamera, ImageView picuploadImageScanner, LinearLayout scanImageLayout, RecyclerView uploadRecyclerView, NGToolBar uploadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picUploadAlbum = picUploadAlbum;
    this.picuploadCamera = picuploadCamera;
    this.picuploadImageScanner = picuploadImageScanner;
    this.scanImageLayout = scanImageLayout;
    this.uploadRecyclerView = uploadRecyclerView;
    this.uploadTitle = uploadTitle;
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is false it only provides layout parameters for the
    // inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and construction of the concrete binding are both left to ViewDataBinding, keyed
    // by the layout id.
    return ViewDataBinding.<FragmentUploadBinding>inflateInternal(inflater, R.layout.fragment_upload, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadBinding>inflateInternal(inflater, R.layout.fragment_upload, null, false, component);
  }

  /**
   * For a view already inflated from fragment_upload; the cast relies on the layout id mapping to
   * this class.
   */
  public static FragmentUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUploadBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUploadBinding)bind(component, view, R.layout.fragment_upload);
  }
}
