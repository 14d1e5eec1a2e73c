/*
 * Binds the dialog_alarm_screen_filter layout, a RecyclerView and two TextViews under a
 * LinearLayout root, to typed final fields. The inflate overloads create the views and call bind.
 * bind looks up each id in turn and either builds the binding or throws, naming the first missing
 * id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogAlarmScreenFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvScreen;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private DialogAlarmScreenFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvScreen, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rvScreen = rvScreen;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmScreenFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and its own layout_ attributes get no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmScreenFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.dialog_alarm_screen_filter, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmScreenFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // rv_screen is checked first, so if it and tv_confirm are both missing, the exception names
      // rv_screen.
      id = R.id.rv_screen;
      RecyclerView rvScreen = ViewBindings.findChildViewById(rootView, id);
      if (rvScreen == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new DialogAlarmScreenFilterBinding((LinearLayout) rootView, rvScreen, tvCancel,
          tvConfirm);
    }
    // If only tv_cancel is absent, the message ends with a name of the form package:id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
