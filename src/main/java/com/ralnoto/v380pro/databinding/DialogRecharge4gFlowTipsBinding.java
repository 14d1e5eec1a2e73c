/*
 * Binds a 4G data tip dialog with a recharge button and an acknowledge button under a
 * ConstraintLayout root. bind checks the two ids in order and throws NullPointerException naming
 * the first absent one.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogRecharge4gFlowTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn4gRecharge;

  @NonNull
  public final Button btnUnderstand;

  private DialogRecharge4gFlowTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btn4gRecharge, @NonNull Button btnUnderstand) {
    this.rootView = rootView;
    this.btn4gRecharge = btn4gRecharge;
    this.btnUnderstand = btnUnderstand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecharge4gFlowTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecharge4gFlowTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.dialog_recharge_4g_flow_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecharge4gFlowTipsBinding bind(@NonNull View rootView) {
    int id;
    // If both buttons are absent, the message names btn_4g_recharge, because it is checked first
    // and the break skips the second lookup.
    missingId: {
      id = R.id.btn_4g_recharge;
      Button btn4gRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btn4gRecharge == null) {
        break missingId;
      }

      id = R.id.btn_understand;
      Button btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      // Both buttons are non-null here, so the only possible failure left is the cast of a root
      // that is not a ConstraintLayout.
      return new DialogRecharge4gFlowTipsBinding((ConstraintLayout) rootView, btn4gRecharge,
          btnUnderstand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
