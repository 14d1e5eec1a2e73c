/*
 * Binds the dialog_third_login layout, whose ConstraintLayout root holds a single required
 * GridLayout. Both inflate overloads create the layout and call bind. bind throws a
 * NullPointerException naming gl_third_login if that grid is absent, so glThirdLogin is never null
 * on an instance.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogThirdLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridLayout glThirdLogin;

  private DialogThirdLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout glThirdLogin) {
    this.rootView = rootView;
    this.glThirdLogin = glThirdLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind gets the layout's own root; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_third_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThirdLoginBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any break here means gl_third_login was not found.
    missingId: {
      id = R.id.gl_third_login;
      GridLayout glThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (glThirdLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the grid lookup succeeded.
      return new DialogThirdLoginBinding((ConstraintLayout) rootView, glThirdLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
