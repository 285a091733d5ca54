/*
 * Exposes four views of R.layout.component_ng_dialog_click_recording: the ImageView
 * recordingButton and the TextViews recordingButtonText, time and timeOutShow. Each is final and
 * assigned once in the constructor, so a binding always refers to the same views. The static
 * factories inflate the layout or bind an existing root of it. Overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads, which give the
 * layout id to ViewDataBinding.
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

public abstract class ComponentNgDialogClickRecordingBinding extends ViewDataBinding {
  /**
   * An ImageView, not a Button, so click handling has to be set on it by the caller.
   */
  @NonNull
  public final ImageView recordingButton;

  @NonNull
  public final TextView recordingButtonText;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeOutShow;

  /**
   * Protected; the superclass stores the component, root and local field count, and the four child
   * views are kept in parameter order.
   */
  protected ComponentNgDialogClickRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView recordingButton, TextView recordingButtonText, TextView time, TextView timeOutShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordingButton = recordingButton;
    this.recordingButtonText = recordingButtonText;
    this.time = time;
    this.timeOutShow = timeOutShow;
  }

  @NonNull
  public static ComponentNgDialogClickRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params,
    // and a null root provides none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogClickRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentNgDialogClickRecordingBinding>inflateInternal(inflater, R.layout.component_ng_dialog_click_recording, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentNgDialogClickRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentNgDialogClickRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A detached view keeps its layout_ attributes unapplied until it is added with params.
    return ViewDataBinding.<ComponentNgDialogClickRecordingBinding>inflateInternal(inflater, R.layout.component_ng_dialog_click_recording, null, false, component);
  }

  public static ComponentNgDialogClickRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentNgDialogClickRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a root inflated from component_ng_dialog_click_recording; the binding is
    // looked up by that id and cast.
    return (ComponentNgDialogClickRecordingBinding)bind(component, view, R.layout.component_ng_dialog_click_recording);
  }
}
