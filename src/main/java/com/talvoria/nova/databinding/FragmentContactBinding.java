/*
 * Declares the public view fields for the fragment_contact layout and the static entry points that
 * produce a concrete binding. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id. Each bind overload ends in the inherited bind helper. The overloads without a
 * component argument fill in DataBindingUtil's default component. The concrete subclass passes the
 * located views to the protected constructor, which stores them once in final fields.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.WaterMarkView;

public abstract class FragmentContactBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers must cast it to use any widget-specific API.
   */
  @NonNull
  public final View contactLoadingProgress;

  @NonNull
  public final RecyclerView contactRecyclerView;

  @NonNull
  public final MaterialToolbar contactToolBar;

  @NonNull
  public final HorizontalScrollView contactsCompanyContactsLayout;

  @NonNull
  public final TextView contactsCompanyContactsTv;

  @NonNull
  public final ImageButton contactsSearchBt;

  @NonNull
  public final EditText contactsSearchEt;

  @NonNull
  public final LinearLayout contactsToChat;

  @NonNull
  public final WaterMarkView waterMarkView;

  /**
   * Parameters come in alphabetical field order. A subclass must match that order exactly, because
   * a misplaced view still compiles when it lands in the View-typed first slot.
   */
  protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View contactLoadingProgress, RecyclerView contactRecyclerView,
      MaterialToolbar contactToolBar, HorizontalScrollView contactsCompanyContactsLayout,
      TextView contactsCompanyContactsTv, ImageButton contactsSearchBt, EditText contactsSearchEt,
      LinearLayout contactsToChat, WaterMarkView waterMarkView) {
    // The local field count sizes the base class's table of observed fields; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contactLoadingProgress = contactLoadingProgress;
    this.contactRecyclerView = contactRecyclerView;
    this.contactToolBar = contactToolBar;
    this.contactsCompanyContactsLayout = contactsCompanyContactsLayout;
    this.contactsCompanyContactsTv = contactsCompanyContactsTv;
    this.contactsSearchBt = contactsSearchBt;
    this.contactsSearchEt = contactsSearchEt;
    this.contactsToChat = contactsToChat;
    this.waterMarkView = waterMarkView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no container layout params are applied to
    // the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false make the returned binding's root a detached view.
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, null, false, component);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params. attachToRoot decides whether the inflated tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View view) {
    // Expects a view already inflated from fragment_contact, not one from another layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up a binding for the view using the fragment_contact layout id and the given
    // component, then casts the result to this type.
    return (FragmentContactBinding)bind(component, view, R.layout.fragment_contact);
  }
}
