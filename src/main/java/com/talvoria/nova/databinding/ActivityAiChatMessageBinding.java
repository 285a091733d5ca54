/*
 * Declares typed handles for the views of the activity_ai_chat_message layout, plus static entry
 * points that produce a binding for it. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view tree that is already
 * inflated. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones that take a component explicitly. A subclass finds the views and hands them to
 * the protected constructor, which stores them in final fields, so each handle is fixed once the
 * binding exists.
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
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.nova.R;
import com.talvoria.nova.ui.components.RecordAudioButton;
import com.talvoria.nova.ui.components.WaterMarkView;
import com.vanniktech.emoji.EmojiEditText;

public abstract class ActivityAiChatMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Holds a proxy, not the stub's views: those views exist only after the stub is inflated, so
   * reach them through this proxy instead of assuming they are present.
   */
  @NonNull
  public final ViewStubProxy bottomViewStub;

  @NonNull
  public final ImageButton chatAiMessage;

  @NonNull
  public final ImageButton chatMessageAddBt;

  @NonNull
  public final ConstraintLayout chatMessageContentLayout;

  @NonNull
  public final ImageButton chatMessageEmojiBt;

  @NonNull
  public final ImageButton chatMessageInputBt;

  @NonNull
  public final RecordAudioButton chatMessagePressSpeakingBt;

  @NonNull
  public final RecyclerView chatMessageRecyclerview;

  @NonNull
  public final TextView chatMessageSendBt;

  @NonNull
  public final EmojiEditText chatMessageSendTextEt;

  @NonNull
  public final LinearLayout chatMessageToolbar;

  /**
   * Typed as a plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final LinearLayout sendMessageBottomLayout;

  @NonNull
  public final WaterMarkView waterMarkView;

  /**
   * View parameters follow the alphabetical order of the field names, not their order in the
   * layout, and each is stored exactly as passed. A subclass that swaps two views of the same type
   * still compiles but wires the wrong views. _localFieldCount tells the base class how many
   * observed slots the subclass will register.
   */
  protected ActivityAiChatMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, ViewStubProxy bottomViewStub,
      ImageButton chatAiMessage, ImageButton chatMessageAddBt,
      ConstraintLayout chatMessageContentLayout, ImageButton chatMessageEmojiBt,
      ImageButton chatMessageInputBt, RecordAudioButton chatMessagePressSpeakingBt,
      RecyclerView chatMessageRecyclerview, TextView chatMessageSendBt,
      EmojiEditText chatMessageSendTextEt, LinearLayout chatMessageToolbar, View progressBar,
      LinearLayout sendMessageBottomLayout, WaterMarkView waterMarkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.bottomViewStub = bottomViewStub;
    this.chatAiMessage = chatAiMessage;
    this.chatMessageAddBt = chatMessageAddBt;
    this.chatMessageContentLayout = chatMessageContentLayout;
    this.chatMessageEmojiBt = chatMessageEmojiBt;
    this.chatMessageInputBt = chatMessageInputBt;
    this.chatMessagePressSpeakingBt = chatMessagePressSpeakingBt;
    this.chatMessageRecyclerview = chatMessageRecyclerview;
    this.chatMessageSendBt = chatMessageSendBt;
    this.chatMessageSendTextEt = chatMessageSendTextEt;
    this.chatMessageToolbar = chatMessageToolbar;
    this.progressBar = progressBar;
    this.sendMessageBottomLayout = sendMessageBottomLayout;
    this.waterMarkView = waterMarkView;
  }

  @NonNull
  public static ActivityAiChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil currently holds, so every caller of this
    // overload shares one setting.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and
    // gets no layout params from a parent. The caller must add it to a view tree, for example
    // through setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityAiChatMessageBinding>inflateInternal(inflater, R.layout.activity_ai_chat_message, null, false, component);
  }

  @NonNull
  public static ActivityAiChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. With
    // attachToRoot false, root only supplies layout params and the result stays detached.
    return ViewDataBinding.<ActivityAiChatMessageBinding>inflateInternal(inflater, R.layout.activity_ai_chat_message, root, attachToRoot, component);
  }

  public static ActivityAiChatMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here decides which binding class is built for the view. The view must
    // therefore be the root of an inflated activity_ai_chat_message for this cast to hold.
    return (ActivityAiChatMessageBinding)bind(component, view, R.layout.activity_ai_chat_message);
  }
}
