/*
 * Declares twenty typed view handles for activity_group_chat_detail and the static factories that
 * produce a binding for that layout. The concrete subclass locates the views in the inflated tree
 * and hands them to the protected constructor, which only stores them in public final fields.
 * Callers then reach each view directly instead of looking it up by id. inflate creates a new view
 * tree, bind attaches to an existing one, and the overloads without a component use
 * DataBindingUtil's default component.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.NGFormFieldView;

public abstract class ActivityGroupChatDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatGroupDetailAllMember;

  @NonNull
  public final TextView chatGroupDetailChatContent;

  @NonNull
  public final TextView chatGroupDetailClearHistoryBt;

  @NonNull
  public final LinearLayout chatGroupDetailContentLayout;

  @NonNull
  public final TextView chatGroupDetailDelExitBt;

  @NonNull
  public final TextView chatGroupDetailFile;

  /**
   * Four fields use NGFormFieldView (group file, name, number and subject title), and they are
   * typed so that callers need no casts.
   */
  @NonNull
  public final NGFormFieldView chatGroupDetailGroupFile;

  @NonNull
  public final TextView chatGroupDetailImage;

  @NonNull
  public final TextView chatGroupDetailLink;

  @NonNull
  public final NGFormFieldView chatGroupDetailName;

  @NonNull
  public final NGFormFieldView chatGroupDetailNumber;

  @NonNull
  public final TextView chatGroupDetailSearch;

  @NonNull
  public final TextView chatGroupDetailSubject;

  @NonNull
  public final NGFormFieldView chatGroupDetailSubjectTitle;

  @NonNull
  public final MaterialToolbar chatGroupDetailToolbar;

  @NonNull
  public final GridLayout groupChatLayout;

  @NonNull
  public final FrameLayout groupChatMoreLayout;

  @NonNull
  public final LinearLayout groupDetailInfoLayout;

  @NonNull
  public final ImageView personAddBt;

  @NonNull
  public final TextView report;

  /**
   * Parameters come in alphabetical field order, which the subclass must match when it casts its
   * mapped views. Swapping two TextView arguments would still compile but would point the fields
   * at the wrong views.
   */
  protected ActivityGroupChatDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chatGroupDetailAllMember, TextView chatGroupDetailChatContent,
      TextView chatGroupDetailClearHistoryBt, LinearLayout chatGroupDetailContentLayout,
      TextView chatGroupDetailDelExitBt, TextView chatGroupDetailFile,
      NGFormFieldView chatGroupDetailGroupFile, TextView chatGroupDetailImage,
      TextView chatGroupDetailLink, NGFormFieldView chatGroupDetailName,
      NGFormFieldView chatGroupDetailNumber, TextView chatGroupDetailSearch,
      TextView chatGroupDetailSubject, NGFormFieldView chatGroupDetailSubjectTitle,
      MaterialToolbar chatGroupDetailToolbar, GridLayout groupChatLayout,
      FrameLayout groupChatMoreLayout, LinearLayout groupDetailInfoLayout, ImageView personAddBt,
      TextView report) {
    // _localFieldCount sizes the superclass's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatGroupDetailAllMember = chatGroupDetailAllMember;
    this.chatGroupDetailChatContent = chatGroupDetailChatContent;
    this.chatGroupDetailClearHistoryBt = chatGroupDetailClearHistoryBt;
    this.chatGroupDetailContentLayout = chatGroupDetailContentLayout;
    this.chatGroupDetailDelExitBt = chatGroupDetailDelExitBt;
    this.chatGroupDetailFile = chatGroupDetailFile;
    this.chatGroupDetailGroupFile = chatGroupDetailGroupFile;
    this.chatGroupDetailImage = chatGroupDetailImage;
    this.chatGroupDetailLink = chatGroupDetailLink;
    this.chatGroupDetailName = chatGroupDetailName;
    this.chatGroupDetailNumber = chatGroupDetailNumber;
    this.chatGroupDetailSearch = chatGroupDetailSearch;
    this.chatGroupDetailSubject = chatGroupDetailSubject;
    this.chatGroupDetailSubjectTitle = chatGroupDetailSubjectTitle;
    this.chatGroupDetailToolbar = chatGroupDetailToolbar;
    this.groupChatLayout = groupChatLayout;
    this.groupChatMoreLayout = groupChatMoreLayout;
    this.groupDetailInfoLayout = groupDetailInfoLayout;
    this.personAddBt = personAddBt;
    this.report = report;
  }

  @NonNull
  public static ActivityGroupChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root may be null and only lends layout parameters; with true the
    // new root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_group_chat_detail and returns the binding made
    // for its root, typed by the type argument.
    return ViewDataBinding.<ActivityGroupChatDetailBinding>inflateInternal(inflater, R.layout.activity_group_chat_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller places the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChatDetailBinding>inflateInternal(inflater, R.layout.activity_group_chat_detail, null, false, component);
  }

  @NonNull
  public static ActivityGroupChatDetailBinding bind(@NonNull View view) {
    // Used when the layout is already inflated, it yields the binding for that view rather than
    // building a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupChatDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that came from activity_group_chat_detail.
    return (ActivityGroupChatDetailBinding)bind(component, view, R.layout.activity_group_chat_detail);
  }
}
