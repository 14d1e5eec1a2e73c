/*
 * Binds a free AI alert dialog with a close image, an activation button and a buy text under a
 * ConstraintLayout root. bind resolves the three ids in order and throws NullPointerException
 * naming the first absent one. Otherwise it returns an instance with every field set.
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

public final class DialogReceiveFreeAiAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as Button despite its tv prefix; the layout's view for tv_to_activation must be a
   * Button, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button tvToActivation;

  @NonNull
  public final TextView tvToBuy;

  private DialogReceiveFreeAiAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull Button tvToActivation, @NonNull TextView tvToBuy) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvToActivation = tvToActivation;
    this.tvToBuy = tvToBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveFreeAiAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveFreeAiAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_receive_free_ai_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveFreeAiAlertBinding bind(@NonNull View rootView) {
    int id;
    // If iv_close and tv_to_buy are both absent, the message names iv_close, because lookups stop
    // at the first failure.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_to_activation;
      // findChildViewById returns a generic type, so this assignment is where a type mismatch with
      // the layout would surface.
      Button tvToActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvToActivation == null) {
        break missingId;
      }

      id = R.id.tv_to_buy;
      TextView tvToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvToBuy == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded.
      return new DialogReceiveFreeAiAlertBinding((ConstraintLayout) rootView, ivClose,
          tvToActivation, tvToBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
