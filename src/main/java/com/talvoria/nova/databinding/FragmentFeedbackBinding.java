/*
 * Gives typed access to the views of the fragment_feedback layout: a submit TextView, a
 * MaterialToolbar and five NGFormInputView fields. A caller gets an instance from an inflate
 * overload, which builds a new view tree, or from bind, which wraps a tree that is already
 * inflated. Each path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_feedback. No binding variables are declared, so the seven final view
 * references are the whole state and do not change after construction.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.NGFormInputView;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final MaterialToolbar feedbackToolbar;

  @NonNull
  public final NGFormInputView inputFeedbackContact;

  @NonNull
  public final NGFormInputView inputFeedbackDetail;

  @NonNull
  public final NGFormInputView inputFeedbackEmail;

  @NonNull
  public final NGFormInputView inputFeedbackPhone;

  @NonNull
  public final NGFormInputView inputFeedbackQq;

  /**
   * Only subclasses call this. The first three arguments go to ViewDataBinding, and each view is
   * stored in the final field of the same name. Passing views out of order would silently swap
   * references of the same type, such as the five input views.
   */
  protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnSubmit, MaterialToolbar feedbackToolbar, NGFormInputView inputFeedbackContact, NGFormInputView inputFeedbackDetail, NGFormInputView inputFeedbackEmail, NGFormInputView inputFeedbackPhone, NGFormInputView inputFeedbackQq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.feedbackToolbar = feedbackToolbar;
    this.inputFeedbackContact = inputFeedbackContact;
    this.inputFeedbackDetail = inputFeedbackDetail;
    this.inputFeedbackEmail = inputFeedbackEmail;
    this.inputFeedbackPhone = inputFeedbackPhone;
    this.inputFeedbackQq = inputFeedbackQq;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the process-wide default component, which stays null
    // unless DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters for the
    // new tree; with true, the tree is also added to root.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root detached and without parent layout
    // parameters, so the caller must add it to a container itself.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from fragment_feedback; the layout id passed here
    // tells the library which binding to build for it.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
