/*
 * Gives typed access to the twelve views of the activity_chat_detail layout: a Material toolbar, a
 * ProfileImageView, an ImageView, a GridLayout and eight TextViews. It also provides static
 * inflate and bind methods. The protected constructor only stores the views a subclass passes in,
 * matched by parameter position. The inflate and bind overloads create or attach that subclass
 * through the activity_chat_detail layout id. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class ActivityChatDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatDetailChatContent;

  @NonNull
  public final TextView chatDetailClearChatHistory;

  @NonNull
  public final TextView chatDetailFile;

  @NonNull
  public final TextView chatDetailImage;

  @NonNull
  public final TextView chatDetailLink;

  @NonNull
  public final TextView chatDetailSearch;

  @NonNull
  public final MaterialToolbar chatDetailToolbar;

  @NonNull
  public final ProfileImageView chatDetailUserIcon;

  @NonNull
  public final GridLayout groupChatLayout;

  @NonNull
  public final ImageView personAddBt;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView userName;

  /**
   * Parameters follow the alphabetical order of the field names, not their order in the layout.
   * Eight of them are TextViews, so a subclass that swaps two of them still compiles but binds the
   * wrong text views. Each view is stored exactly as given.
   */
  protected ActivityChatDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatDetailChatContent, TextView chatDetailClearChatHistory, TextView chatDetailFile,
      TextView chatDetailImage, TextView chatDetailLink, TextView chatDetailSearch,
      MaterialToolbar chatDetailToolbar, ProfileImageView chatDetailUserIcon,
      GridLayout groupChatLayout, ImageView personAddBt, TextView report, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatDetailChatContent = chatDetailChatContent;
    this.chatDetailClearChatHistory = chatDetailClearChatHistory;
    this.chatDetailFile = chatDetailFile;
    this.chatDetailImage = chatDetailImage;
    this.chatDetailLink = chatDetailLink;
    this.chatDetailSearch = chatDetailSearch;
    this.chatDetailToolbar = chatDetailToolbar;
    this.chatDetailUserIcon = chatDetailUserIcon;
    this.groupChatLayout = groupChatLayout;
    this.personAddBt = personAddBt;
    this.report = report;
    this.userName = userName;
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root comes back detached, with no parent
    // layout params.
    return ViewDataBinding.<ActivityChatDetailBinding>inflateInternal(inflater, R.layout.activity_chat_detail, null, false, component);
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and the inflated layout is added to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityChatDetailBinding>inflateInternal(inflater, R.layout.activity_chat_detail, root, attachToRoot, component);
  }

  public static ActivityChatDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as activity_chat_detail. The layout id decides which binding class is
    // built, so the view should be that layout's root for this cast to succeed.
    return (ActivityChatDetailBinding)bind(component, view, R.layout.activity_chat_detail);
  }
}
