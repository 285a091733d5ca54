/*
 * View binding for the login_extra_layout layout. The two inflate overloads inflate the layout and
 * pass the root to bind, which finds the project_unit child and wraps it with the root in a new
 * binding. bind can also be called on a view that is already inflated. If the child is missing,
 * bind throws an exception that names the resource instead of returning a binding with a null
 * field.
 */
package com.talvoria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvoria.app.R;
import com.talvoria.nova.ui.components.NGFormSelectView;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LoginExtraLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NGFormSelectView projectUnit;

  private LoginExtraLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NGFormSelectView projectUnit) {
    this.rootView = rootView;
    this.projectUnit = projectUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginExtraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginExtraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true; the root is added below by
    // hand so that bind always receives the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.login_extra_layout, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so a parent
    // is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginExtraLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.project_unit;
    // Returns null when no descendant has this id; that case is turned into the exception below.
    NGFormSelectView projectUnit = ViewBindings.findChildViewById(rootView, id);
    if (projectUnit == null) {
      // Resolves the numeric id to its full resource name so the exception message says which view
      // is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the inflated root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new LoginExtraLayoutBinding((LinearLayout) rootView, projectUnit);
  }
}
