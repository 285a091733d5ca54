/*
 * Gives typed access to the thirteen views of the activity_person_detail layout that carry ids,
 * from the toolbar and profile image through the form fields and action texts. This abstract class
 * only declares the fields and the factory methods. A subclass such as
 * ActivityPersonDetailBindingImpl looks the views up and passes them to the protected constructor
 * in its parameter order. The inflate overloads create a new view tree, bind attaches to an
 * existing root, and each resolves through ViewDataBinding using R.layout.activity_person_detail.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.NGFormFieldView;
import com.talvoria.nova.ui.components.ProfileImageView;

public abstract class ActivityPersonDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView personDetailDept;

  @NonNull
  public final TextView personDetailDeptName;

  @NonNull
  public final NGFormFieldView personDetailEmail;

  @NonNull
  public final LinearLayout personDetailFieldLayout;

  @NonNull
  public final TextView personDetailName;

  @NonNull
  public final NGFormFieldView personDetailPhone;

  @NonNull
  public final ProfileImageView personDetailProfile;

  @NonNull
  public final ProgressBar personDetailProgressbar;

  @NonNull
  public final TextView personDetailSendMessageBt;

  @NonNull
  public final TextView personDetailSendNetCallBt;

  @NonNull
  public final NGFormFieldView personDetailSkill1;

  @NonNull
  public final NGFormFieldView personDetailSkill2;

  @NonNull
  public final MaterialToolbar personDetailToolbar;

  /**
   * Parameters follow the alphabetical order of the field names rather than the layout order, so a
   * subclass must pass each view in exactly this order. ActivityPersonDetailBindingImpl, for
   * instance, passes bindings[8] first because that slot holds person_detail_dept.
   */
  protected ActivityPersonDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView personDetailDept, TextView personDetailDeptName, NGFormFieldView personDetailEmail, LinearLayout personDetailFieldLayout, TextView personDetailName, NGFormFieldView personDetailPhone, ProfileImageView personDetailProfile, ProgressBar personDetailProgressbar, TextView personDetailSendMessageBt, TextView personDetailSendNetCallBt, NGFormFieldView personDetailSkill1, NGFormFieldView personDetailSkill2, MaterialToolbar personDetailToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.personDetailDept = personDetailDept;
    this.personDetailDeptName = personDetailDeptName;
    this.personDetailEmail = personDetailEmail;
    this.personDetailFieldLayout = personDetailFieldLayout;
    this.personDetailName = personDetailName;
    this.personDetailPhone = personDetailPhone;
    this.personDetailProfile = personDetailProfile;
    this.personDetailProgressbar = personDetailProgressbar;
    this.personDetailSendMessageBt = personDetailSendMessageBt;
    this.personDetailSendNetCallBt = personDetailSendNetCallBt;
    this.personDetailSkill1 = personDetailSkill1;
    this.personDetailSkill2 = personDetailSkill2;
    this.personDetailToolbar = personDetailToolbar;
  }

  /**
   * Passing root with attachToRoot false lets the XML layout parameters resolve against root while
   * leaving the view unattached.
   */
  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonDetailBinding>inflateInternal(inflater, R.layout.activity_person_detail, root, attachToRoot, component);
  }

  /**
   * Takes no parent, which fits a root that will be handed to setContentView.
   */
  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonDetailBinding>inflateInternal(inflater, R.layout.activity_person_detail, null, false, component);
  }

  /**
   * Resolves the binding for a root inflated from activity_person_detail; the cast relies on the
   * library returning the binding registered for that layout id.
   */
  public static ActivityPersonDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component replaces the default one for adapter lookups during this bind.
   */
  @Deprecated
  public static ActivityPersonDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPersonDetailBinding)bind(component, view, R.layout.activity_person_detail);
  }
}
