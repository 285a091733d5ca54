/*
 * Holds typed references to the image scanner layout's toolbar, ImageEditView and MagnifierView,
 * and offers static inflate and bind entry points for R.layout.activity_image_scanner. Each entry
 * point hands off to ViewDataBinding, which creates the concrete subclass, and that subclass
 * supplies the three views to the protected constructor.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ActivityImageScannerBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar imageScannerToolbar;
    @NonNull
    public final com.pelrofen.view.ImageEditView ivTrim;
    @NonNull
    public final com.pelrofen.view.MagnifierView magnifierView;

    /**
     * The views are taken in field-name order, and a subclass must pass its casts in this same
     * order.
     */
    protected ActivityImageScannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.MaterialToolbar imageScannerToolbar
        , com.pelrofen.view.ImageEditView ivTrim
        , com.pelrofen.view.MagnifierView magnifierView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageScannerToolbar = imageScannerToolbar;
        this.ivTrim = ivTrim;
        this.magnifierView = magnifierView;
    }

    @NonNull
    public static ActivityImageScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The component comes from DataBindingUtil's global default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityImageScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. attachToRoot then has nothing to attach to, and no parent layout
        // parameters are applied.
        return ViewDataBinding.<ActivityImageScannerBinding>inflateInternal(inflater, R.layout.activity_image_scanner, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityImageScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityImageScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent.
        return ViewDataBinding.<ActivityImageScannerBinding>inflateInternal(inflater, R.layout.activity_image_scanner, null, false, component);
    }
    public static ActivityImageScannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityImageScannerBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for activity_image_scanner on the given view and casts it to this
        // class.
        return (ActivityImageScannerBinding)bind(component, view, R.layout.activity_image_scanner);
    }
}
