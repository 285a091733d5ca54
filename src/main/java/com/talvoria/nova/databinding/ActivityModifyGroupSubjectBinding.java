/*
 * Wraps the activity_modify_group_subject layout in a binding that exposes no view fields, only
 * the root through the inherited getRoot. Inflate overloads create the view tree from the layout
 * and bind attaches to an existing one, with both routes handing the layout id to ViewDataBinding.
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

public abstract class ActivityModifyGroupSubjectBinding extends ViewDataBinding {
  /**
   * Holds no view references, so construction only passes the component, the root and the
   * observed-field count to ViewDataBinding.
   */
  protected ActivityModifyGroupSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityModifyGroupSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyGroupSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyGroupSubjectBinding>inflateInternal(inflater, R.layout.activity_modify_group_subject, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyGroupSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so layout parameters on the XML root are not resolved against any
   * container.
   */
  @NonNull
  @Deprecated
  public static ActivityModifyGroupSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyGroupSubjectBinding>inflateInternal(inflater, R.layout.activity_modify_group_subject, null, false, component);
  }

  public static ActivityModifyGroupSubjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyGroupSubjectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityModifyGroupSubjectBinding)bind(component, view, R.layout.activity_modify_group_subject);
  }
}
