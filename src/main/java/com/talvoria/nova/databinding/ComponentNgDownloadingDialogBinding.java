/*
 * Binds the component_ng_downloading_dialog layout and exposes an NGProgressView, a TextView and
 * an ImageView as final fields. The factories inflate the layout or attach to an existing tree
 * through ViewDataBinding, using this layout id. Callers change what is shown by writing to these
 * references directly.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.talvoria.nova.ui.components.NGProgressView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ComponentNgDownloadingDialogBinding extends ViewDataBinding {
  /**
   * Held as the custom NGProgressView type, so that type's own methods can be called without a
   * cast.
   */
  @NonNull
  public final NGProgressView progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView updateBackground;

  /**
   * Stores the three children after the base constructor has taken the root. The fields are final,
   * so none is reassigned later.
   */
  protected ComponentNgDownloadingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, NGProgressView progressBar, TextView progressText, ImageView updateBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.updateBackground = updateBackground;
  }

  @NonNull
  public static ComponentNgDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. In that case attachToRoot has nothing to attach to, and the view is
    // returned detached.
    return ViewDataBinding.<ComponentNgDownloadingDialogBinding>inflateInternal(inflater, R.layout.component_ng_downloading_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDownloadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDownloadingDialogBinding>inflateInternal(inflater, R.layout.component_ng_downloading_dialog, null, false, component);
  }

  public static ComponentNgDownloadingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDownloadingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of component_ng_downloading_dialog for the cast of bind's result
    // to hold.
    return (ComponentNgDownloadingDialogBinding)bind(component, view, R.layout.component_ng_downloading_dialog);
  }
}
