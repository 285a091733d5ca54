/*
 * Wraps the layout_select_group_user layout, exposing its close ImageView, RecyclerView,
 * select-all LinearLayout and search EditText as final fields. Instances come from inflate, which
 * builds the views, or from bind, which attaches to a root already inflated from the same layout.
 * The three-argument inflate forwards root and attachToRoot unchanged to the library.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.R;

public abstract class LayoutSelectGroupUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final EditText selectContactsSearchEt;

  /**
   * Keeps the four views in fields; no adapter, layout manager or listener is set on them here, so
   * the caller configures them after binding.
   */
  protected LayoutSelectGroupUserBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeBt, RecyclerView recyclerView, LinearLayout selectAllLayout, EditText selectContactsSearchEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBt = closeBt;
    this.recyclerView = recyclerView;
    this.selectAllLayout = selectAllLayout;
    this.selectContactsSearchEt = selectContactsSearchEt;
  }

  @NonNull
  public static LayoutSelectGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelectGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument form below, and they differ only in
    // whether a parent and attach flag are supplied.
    return ViewDataBinding.<LayoutSelectGroupUserBinding>inflateInternal(inflater, R.layout.layout_select_group_user, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSelectGroupUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelectGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSelectGroupUserBinding>inflateInternal(inflater, R.layout.layout_select_group_user, null, false, component);
  }

  public static LayoutSelectGroupUserBinding bind(@NonNull View view) {
    // Uses the default binding component, the same one the non-deprecated inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSelectGroupUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so the view passed in should be the root of
    // layout_select_group_user.
    return (LayoutSelectGroupUserBinding)bind(component, view, R.layout.layout_select_group_user);
  }
}
