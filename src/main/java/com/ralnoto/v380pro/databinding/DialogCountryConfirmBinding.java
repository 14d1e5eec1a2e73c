/*
 * Binds the dialog_country_confirm layout to its ConstraintLayout root, one nested
 * ConstraintLayout and three TextViews. inflate creates the tree and passes it to bind. bind
 * resolves each child by id, returning the binding when all are found and throwing with the first
 * missing id's name otherwise.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCountryConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found inside the root by id. It is a separate view from rootView, even
   * though both have the same type.
   */
  @NonNull
  public final ConstraintLayout clAreaConfirm;

  @NonNull
  public final TextView tvAreaCancel;

  @NonNull
  public final TextView tvAreaConfirm;

  @NonNull
  public final TextView tvAreaConfirmContent;

  private DialogCountryConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAreaConfirm, @NonNull TextView tvAreaCancel,
      @NonNull TextView tvAreaConfirm, @NonNull TextView tvAreaConfirmContent) {
    this.rootView = rootView;
    this.clAreaConfirm = clAreaConfirm;
    this.tvAreaCancel = tvAreaCancel;
    this.tvAreaConfirm = tvAreaConfirm;
    this.tvAreaConfirmContent = tvAreaConfirmContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false. Attaching then
    // happens below only if requested, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_country_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.cl_area_confirm;
      ConstraintLayout clAreaConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clAreaConfirm == null) {
        break missingId;
      }

      id = R.id.tv_area_cancel;
      TextView tvAreaCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCancel == null) {
        break missingId;
      }

      id = R.id.tv_area_confirm;
      TextView tvAreaConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaConfirm == null) {
        break missingId;
      }

      id = R.id.tv_area_confirm_content;
      TextView tvAreaConfirmContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaConfirmContent == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout depends on the layout's outermost element, which is
      // separate from the clAreaConfirm lookup.
      return new DialogCountryConfirmBinding((ConstraintLayout) rootView, clAreaConfirm,
          tvAreaCancel, tvAreaConfirm, tvAreaConfirmContent);
    }
    // The failing id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
