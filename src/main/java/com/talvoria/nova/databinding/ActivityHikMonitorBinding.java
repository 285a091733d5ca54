/*
 * Gives typed access to the monitor screen's views: a toolbar, a PlayTextureView, previous and
 * next buttons with a name label, zoom, snapshot and refresh controls, a day selector with
 * previous and next day labels, and a picture RecyclerView. It provides static inflate and bind
 * methods for R.layout.activity_hik_monitor. Each of these delegates to ViewDataBinding, which
 * creates the concrete subclass, and that subclass locates the nineteen views and passes them to
 * the protected constructor. The fields are set once there and are never reassigned afterwards.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.hikmonitor.PlayTextureView;

public abstract class ActivityHikMonitorBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout calendarLayout;
    @NonNull
    public final ImageButton controlVideoScreen;
    @NonNull
    public final TextView datePicker;
    @NonNull
    public final ImageButton enlargeVideo;
    @NonNull
    public final MaterialToolbar hikToolBar;
    @NonNull
    public final TextView lastDay;
    /**
     * Typed as plain View, so any view class placed under this id in the layout fits without a
     * cast failure.
     */
    @NonNull
    public final View loadingProgress;
    /**
     * A ConstraintLayout nested inside the root, distinct from the root view itself.
     */
    @NonNull
    public final ConstraintLayout monitor;
    @NonNull
    public final TextView monitorName;
    @NonNull
    public final ImageButton narrowVideo;
    @NonNull
    public final TextView nextDay;
    @NonNull
    public final ImageButton takePicture;
    @NonNull
    public final PlayTextureView textureView;
    @NonNull
    public final LinearLayout turnLayout;
    @NonNull
    public final ImageButton videoLastBtn;
    @NonNull
    public final ImageButton videoNextBtn;
    @NonNull
    public final LinearLayout videoRefresh;
    @NonNull
    public final ImageButton videoRefreshImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView viewPicRecycler;

    /**
     * Nineteen view parameters in field-name order. The subclass's bindings[n] casts are listed in
     * this same order, so adding or moving a parameter means editing that list too.
     */
    protected ActivityHikMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout calendarLayout
        , android.widget.ImageButton controlVideoScreen
        , android.widget.TextView datePicker
        , android.widget.ImageButton enlargeVideo
        , com.google.android.material.appbar.MaterialToolbar hikToolBar
        , android.widget.TextView lastDay
        , android.view.View loadingProgress
        , androidx.constraintlayout.widget.ConstraintLayout monitor
        , android.widget.TextView monitorName
        , android.widget.ImageButton narrowVideo
        , android.widget.TextView nextDay
        , android.widget.ImageButton takePicture
        , com.talvoria.nova.ui.hikmonitor.PlayTextureView textureView
        , android.widget.LinearLayout turnLayout
        , android.widget.ImageButton videoLastBtn
        , android.widget.ImageButton videoNextBtn
        , android.widget.LinearLayout videoRefresh
        , android.widget.ImageButton videoRefreshImage
        , androidx.recyclerview.widget.RecyclerView viewPicRecycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarLayout = calendarLayout;
        this.controlVideoScreen = controlVideoScreen;
        this.datePicker = datePicker;
        this.enlargeVideo = enlargeVideo;
        this.hikToolBar = hikToolBar;
        this.lastDay = lastDay;
        this.loadingProgress = loadingProgress;
        this.monitor = monitor;
        this.monitorName = monitorName;
        this.narrowVideo = narrowVideo;
        this.nextDay = nextDay;
        this.takePicture = takePicture;
        this.textureView = textureView;
        this.turnLayout = turnLayout;
        this.videoLastBtn = videoLastBtn;
        this.videoNextBtn = videoNextBtn;
        this.videoRefresh = videoRefresh;
        this.videoRefreshImage = videoRefreshImage;
        this.viewPicRecycler = viewPicRecycler;
    }

    @NonNull
    public static ActivityHikMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHikMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root. With false, root, if given,
        // only supplies layout parameters for the monitor layout's root.
        return ViewDataBinding.<ActivityHikMonitorBinding>inflateInternal(inflater, R.layout.activity_hik_monitor, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHikMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes on to the two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHikMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view gets no parent layout parameters and is not
        // attached anywhere.
        return ViewDataBinding.<ActivityHikMonitorBinding>inflateInternal(inflater, R.layout.activity_hik_monitor, null, false, component);
    }
    public static ActivityHikMonitorBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_hik_monitor, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHikMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for activity_hik_monitor on the view and casts the result to this
        // class.
        return (ActivityHikMonitorBinding)bind(component, view, R.layout.activity_hik_monitor);
    }
}
