/*
 * Gives typed access to three views of the componet_card_newest_notice layout: a LinearLayout, a
 * TextSwitcher and an ImageView, held in final fields that the constructor sets once. An instance
 * comes either from an inflate overload, which creates a new view tree, or from bind, which wraps
 * a tree that already exists. Both paths end in a ViewDataBinding helper that is given
 * R.layout.componet_card_newest_notice and returns the concrete subclass for that layout.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ComponetCardNewestNoticeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout newestLayout;

  @NonNull
  public final TextSwitcher noticeTitle;

  @NonNull
  public final ImageView toDetailArrow;

  /**
   * Only a subclass can call this. It hands the binding component, root view and observed-field
   * count to the superclass and stores the three view references.
   */
  protected ComponetCardNewestNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout newestLayout, TextSwitcher noticeTitle, ImageView toDetailArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newestLayout = newestLayout;
    this.noticeTitle = noticeTitle;
    this.toDetailArrow = toDetailArrow;
  }

  @NonNull
  public static ComponetCardNewestNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponetCardNewestNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponetCardNewestNoticeBinding>inflateInternal(inflater, R.layout.componet_card_newest_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ComponetCardNewestNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponetCardNewestNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not attached to any
    // ViewGroup.
    return ViewDataBinding.<ComponetCardNewestNoticeBinding>inflateInternal(inflater, R.layout.componet_card_newest_notice, null, false, component);
  }

  public static ComponetCardNewestNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponetCardNewestNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponetCardNewestNoticeBinding)bind(component, view, R.layout.componet_card_newest_notice);
  }
}
