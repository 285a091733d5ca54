/*
 * Defines the views of the fragment_detection layout and a Presenter layout variable. It also
 * provides static factories that inflate the layout or bind an existing tree. The inflate
 * overloads call ViewDataBinding.inflateInternal with that layout id. The bind overloads use the
 * inherited bind helper, and omitted components default to DataBindingUtil's. The concrete
 * subclass sets the view fields once through the protected constructor. Changing the presenter
 * goes through the abstract setPresenter, so the subclass can flag and schedule a rebind.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.faceRecognition.interfaces.Presenter;
import com.talvoria.nova.ui.faceRecognition.widget.FaceDetectRoundView;

public abstract class FragmentDetectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView detectClose;

  @NonNull
  public final FaceDetectRoundView detectFaceRound;

  @NonNull
  public final LinearLayout detectResultImageLayout;

  @NonNull
  public final LinearLayout detectResultImageLayout2;

  /**
   * The concrete binding fills this from slot 0, which is the layout's root view.
   */
  @NonNull
  public final RelativeLayout detectRootLayout;

  @NonNull
  public final ImageView detectSound;

  @NonNull
  public final ImageView detectSuccessImage;

  @NonNull
  public final FrameLayout detectSurfaceLayout;

  @NonNull
  public final ImageView detectSwitch;

  @NonNull
  public final TextView detectTopTips;

  @NonNull
  public final HorizontalScrollView horizon1;

  @NonNull
  public final HorizontalScrollView horizon2;

  /**
   * Typed as plain View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View viewBg;

  @Bindable
  protected Presenter mPresenter;

  /**
   * Views are passed in alphabetical field order. Several are ImageView, LinearLayout or
   * HorizontalScrollView, so a swap within the same type would still compile.
   */
  protected FragmentDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView detectClose, FaceDetectRoundView detectFaceRound,
      LinearLayout detectResultImageLayout, LinearLayout detectResultImageLayout2,
      RelativeLayout detectRootLayout, ImageView detectSound, ImageView detectSuccessImage,
      FrameLayout detectSurfaceLayout, ImageView detectSwitch, TextView detectTopTips,
      HorizontalScrollView horizon1, HorizontalScrollView horizon2, View viewBg) {
    // The local field count sizes the base class's observed-field table; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.detectClose = detectClose;
    this.detectFaceRound = detectFaceRound;
    this.detectResultImageLayout = detectResultImageLayout;
    this.detectResultImageLayout2 = detectResultImageLayout2;
    this.detectRootLayout = detectRootLayout;
    this.detectSound = detectSound;
    this.detectSuccessImage = detectSuccessImage;
    this.detectSurfaceLayout = detectSurfaceLayout;
    this.detectSwitch = detectSwitch;
    this.detectTopTips = detectTopTips;
    this.horizon1 = horizon1;
    this.horizon2 = horizon2;
    this.viewBg = viewBg;
  }

  /**
   * Left abstract so the implementation can set its dirty bit and request a rebind along with
   * storing the value.
   */
  public abstract void setPresenter(@Nullable Presenter presenter);

  @Nullable
  public Presenter getPresenter() {
    // Returns null until a presenter has been set.
    return mPresenter;
  }

  @NonNull
  public static FragmentDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so container layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetectionBinding>inflateInternal(inflater, R.layout.fragment_detection, null, false, component);
  }

  @NonNull
  public static FragmentDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root provides layout params. The tree joins it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetectionBinding>inflateInternal(inflater, R.layout.fragment_detection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetectionBinding bind(@NonNull View view) {
    // Expects a view inflated from fragment_detection.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up a binding by the fragment_detection layout id and the component, then casts it to
    // this type.
    return (FragmentDetectionBinding)bind(component, view, R.layout.fragment_detection);
  }
}
