/*
 * Binds the layout_ucloud_load_failure layout, a ConstraintLayout root with a Button, an ImageView
 * and a TextView, to final typed fields. The inflate overloads inflate that layout and pass its
 * root to bind, which looks up the three children by id and stops at the first missing one with a
 * NullPointerException naming it. The root is stored both as rootView and as the public
 * clRootLayout, so only the three child lookups can fail.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutUcloudLoadFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ConstraintLayout clRootLayout;

  @NonNull
  public final ImageView ivNoLogin;

  @NonNull
  public final TextView tvNoLogin;

  private LayoutUcloudLoadFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReload, @NonNull ConstraintLayout clRootLayout,
      @NonNull ImageView ivNoLogin, @NonNull TextView tvNoLogin) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.clRootLayout = clRootLayout;
    this.ivNoLogin = ivNoLogin;
    this.tvNoLogin = tvNoLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUcloudLoadFailureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached without parent-derived layout params; the caller
    // adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUcloudLoadFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout root, with parent used only for
    // layout params.
    View root = inflater.inflate(R.layout.layout_ucloud_load_failure, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUcloudLoadFailureBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so a break reports the view not found; btn_reload is checked
      // first, so when it is absent the root cast below never runs.
      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      // A cast, not a lookup: it throws ClassCastException if the root is not a ConstraintLayout,
      // and it runs only after btn_reload was found.
      ConstraintLayout clRootLayout = (ConstraintLayout) rootView;

      id = R.id.iv_no_login;
      ImageView ivNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivNoLogin == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogin == null) {
        break missingId;
      }

      // rootView and clRootLayout receive the same object.
      return new LayoutUcloudLoadFailureBinding((ConstraintLayout) rootView, btnReload,
          clRootLayout, ivNoLogin, tvNoLogin);
    }
    // Example: with btn_reload and iv_no_login found but tv_no_login absent, id holds
    // R.id.tv_no_login and its full resource name, ending in id/tv_no_login, completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
