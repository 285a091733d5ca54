/*
 * Binds R.layout.app_search_radio_button without exposing any child view, so callers reach the
 * content only through getRoot(). The static factories come in pairs: the overloads without a
 * component look up DataBindingUtil's default component and hand off to the deprecated overloads.
 * Those are the only places that name the layout id, so a change of layout must be made there.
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

public abstract class AppSearchRadioButtonBinding extends ViewDataBinding {
  /**
   * No view arguments, because the binding keeps no child references; the superclass stores the
   * component, the root and the local field count.
   */
  protected AppSearchRadioButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AppSearchRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root at once, while false leaves the adding to
    // the caller and uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSearchRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppSearchRadioButtonBinding>inflateInternal(inflater, R.layout.app_search_radio_button, root, attachToRoot, component);
  }

  @NonNull
  public static AppSearchRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSearchRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the three-argument form called with a null parent and attachToRoot false.
    return ViewDataBinding.<AppSearchRadioButtonBinding>inflateInternal(inflater, R.layout.app_search_radio_button, null, false, component);
  }

  public static AppSearchRadioButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppSearchRadioButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails for a view that was not inflated from app_search_radio_button, since the binding is
    // looked up by that id before the cast.
    return (AppSearchRadioButtonBinding)bind(component, view, R.layout.app_search_radio_button);
  }
}
