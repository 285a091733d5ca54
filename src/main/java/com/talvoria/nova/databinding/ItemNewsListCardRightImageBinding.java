/*
 * Inflates item_news_list_card_right_image, or binds a view already built from it, and gives
 * access to two TextViews and two ImageViews through final fields. Convenience overloads with no
 * component look up DataBindingUtil.getDefaultComponent() and pass it to the overloads marked
 * deprecated. Those call inflateInternal with this layout's id or cast the result of the base
 * bind.
 */
package com.talvoria.nova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.R;

public abstract class ItemNewsListCardRightImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView newsContent;

  @NonNull
  public final ImageView newsImage;

  /**
   * Declared as an ImageView, not a TextView, so text cannot be set on it directly; ImageView
   * offers no setText.
   */
  @NonNull
  public final ImageView newsIndex;

  @NonNull
  public final TextView newsTitle;

  protected ItemNewsListCardRightImageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView newsContent, ImageView newsImage, ImageView newsIndex, TextView newsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsContent = newsContent;
    this.newsImage = newsImage;
    this.newsIndex = newsIndex;
    this.newsTitle = newsTitle;
  }

  @NonNull
  public static ItemNewsListCardRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewsListCardRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root and the call still returns this
    // binding rather than root. When it is false, attaching is left to the caller.
    return ViewDataBinding.<ItemNewsListCardRightImageBinding>inflateInternal(inflater, R.layout.item_news_list_card_right_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewsListCardRightImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewsListCardRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNewsListCardRightImageBinding>inflateInternal(inflater, R.layout.item_news_list_card_right_image, null, false, component);
  }

  public static ItemNewsListCardRightImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; bind(View) reaches it with the default component.
   */
  @Deprecated
  public static ItemNewsListCardRightImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNewsListCardRightImageBinding)bind(component, view, R.layout.item_news_list_card_right_image);
  }
}
