/*
 * Exposes the activity_camera_ocr layout as a close ImageView plus three nested bindings, one for
 * each included sub-layout, along with static inflate and bind entry points. The nested fields are
 * whole bindings rather than views, so callers reach into a sub-layout through them, for example
 * takePictureContainer.getRoot(). The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads that take one.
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

public abstract class ActivityCameraOcrBinding extends ViewDataBinding {
  @NonNull
  public final ViewOcrConfirmResultBinding confirmResultContainer;

  @NonNull
  public final ViewOcrCropBinding cropContainer;

  @NonNull
  public final ImageView ocrClose;

  @NonNull
  public final ViewOcrTakePictureBinding takePictureContainer;

  /**
   * Parameters are in alphabetical order of the field names and are stored as passed. The subclass
   * chooses _localFieldCount to cover whatever it observes.
   */
  protected ActivityCameraOcrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewOcrConfirmResultBinding confirmResultContainer, ViewOcrCropBinding cropContainer,
      ImageView ocrClose, ViewOcrTakePictureBinding takePictureContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmResultContainer = confirmResultContainer;
    this.cropContainer = cropContainer;
    this.ocrClose = ocrClose;
    this.takePictureContainer = takePictureContainer;
  }

  @NonNull
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the result is detached and the caller must
    // attach it.
    return ViewDataBinding.<ActivityCameraOcrBinding>inflateInternal(inflater, R.layout.activity_camera_ocr, null, false, component);
  }

  @NonNull
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here root supplies layout params, and the layout is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityCameraOcrBinding>inflateInternal(inflater, R.layout.activity_camera_ocr, root, attachToRoot, component);
  }

  public static ActivityCameraOcrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraOcrBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds this layout. The layout id passed along decides which
    // binding class is built for it.
    return (ActivityCameraOcrBinding)bind(component, view, R.layout.activity_camera_ocr);
  }
}
