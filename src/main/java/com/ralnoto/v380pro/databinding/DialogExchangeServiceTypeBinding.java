/*
 * Binds a dialog for choosing between two service types. Each choice is a LinearLayout row with
 * its own ImageView indicator, and the dialog also has cancel and confirm texts, all under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind resolves all six ids
 * in a fixed order and returns only a fully populated instance. If any view is absent, it throws
 * NullPointerException naming the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogExchangeServiceTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Paired with llAiEventSelection; the field holds only the reference, and any selection state is
   * left to callers.
   */
  @NonNull
  public final ImageView ivAiEventSelection;

  @NonNull
  public final ImageView ivCloudRecordSelection;

  /**
   * Row container for the AI event choice, separate from its indicator image above, so the row and
   * the indicator can be handled independently.
   */
  @NonNull
  public final LinearLayout llAiEventSelection;

  @NonNull
  public final LinearLayout llCloudRecordSelection;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogExchangeServiceTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAiEventSelection, @NonNull ImageView ivCloudRecordSelection,
      @NonNull LinearLayout llAiEventSelection, @NonNull LinearLayout llCloudRecordSelection,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivAiEventSelection = ivAiEventSelection;
    this.ivCloudRecordSelection = ivCloudRecordSelection;
    this.llAiEventSelection = llAiEventSelection;
    this.llCloudRecordSelection = llCloudRecordSelection;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeServiceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeServiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. A true attachToParent with a null parent fails
    // on the addView that follows.
    View root = inflater.inflate(R.layout.dialog_exchange_service_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeServiceTypeBinding bind(@NonNull View rootView) {
    int id;
    // The images are checked before the rows, so if both iv_cloud_record_selection and
    // ll_ai_event_selection are absent, the error names iv_cloud_record_selection.
    missingId: {
      id = R.id.iv_ai_event_selection;
      ImageView ivAiEventSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivAiEventSelection == null) {
        break missingId;
      }

      id = R.id.iv_cloud_record_selection;
      ImageView ivCloudRecordSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecordSelection == null) {
        break missingId;
      }

      id = R.id.ll_ai_event_selection;
      LinearLayout llAiEventSelection = ViewBindings.findChildViewById(rootView, id);
      if (llAiEventSelection == null) {
        break missingId;
      }

      id = R.id.ll_cloud_record_selection;
      LinearLayout llCloudRecordSelection = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecordSelection == null) {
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

      // The constructor receives views already checked for null. The only remaining failure is the
      // cast, which throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogExchangeServiceTypeBinding((ConstraintLayout) rootView, ivAiEventSelection,
          ivCloudRecordSelection, llAiEventSelection, llCloudRecordSelection, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
