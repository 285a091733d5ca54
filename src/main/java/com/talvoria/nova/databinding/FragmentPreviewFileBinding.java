/*
 * Gives typed access to the four named views of the fragment_preview_file layout. These are a
 * toolbar, a FrameLayout container, a PDFView from the barteksc pdfviewer library and a TextView
 * for page text. Every static inflate and bind factory ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_preview_file. The fields are final and are set once by the
 * constructor that a concrete subclass calls.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;

public abstract class FragmentPreviewFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView pageTextview;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final FrameLayout previewFileLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Views arrive in field-name order, and a subclass must pass them in exactly that order.
   */
  protected FragmentPreviewFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pageTextview, PDFView pdfView, FrameLayout previewFileLayout,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageTextview = pageTextview;
    this.pdfView = pdfView;
    this.previewFileLayout = previewFileLayout;
    this.toolbar = toolbar;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root; either way the binding for the
   * new layout is returned.
   */
  @NonNull
  public static FragmentPreviewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreviewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreviewFileBinding>inflateInternal(inflater, R.layout.fragment_preview_file, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view.
   */
  @NonNull
  public static FragmentPreviewFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreviewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the root detached and without parent layout parameters.
    return ViewDataBinding.<FragmentPreviewFileBinding>inflateInternal(inflater, R.layout.fragment_preview_file, null, false, component);
  }

  /**
   * The view must come from fragment_preview_file, because that layout id decides which binding is
   * built.
   */
  public static FragmentPreviewFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreviewFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the inherited bind returns a plain ViewDataBinding.
    return (FragmentPreviewFileBinding)bind(component, view, R.layout.fragment_preview_file);
  }
}
