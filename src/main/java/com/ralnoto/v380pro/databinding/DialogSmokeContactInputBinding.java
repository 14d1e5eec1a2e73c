/*
 * Gives typed access to the views of the dialog_smoke_contact_input resource, whose root is a
 * LinearLayout holding two EditText fields, two ImageViews, two nested LinearLayouts, two text
 * views and one plain divider view. Either inflate overload creates the tree and passes its root
 * to bind, which looks up the nine children by id in a fixed order and passes them to the private
 * constructor. Nothing here reads or writes the typed text; callers do that through the public
 * fields.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSmokeContactInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput1;

  @NonNull
  public final EditText etInput2;

  @NonNull
  public final ImageView ivInputClear1;

  @NonNull
  public final ImageView ivInputClear2;

  @NonNull
  public final LinearLayout llEtInput1;

  @NonNull
  public final LinearLayout llEtInput2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View viewSplitButtonVertical;

  /**
   * Only bind calls this, after all nine children have been found, so no field is ever null.
   */
  private DialogSmokeContactInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInput1, @NonNull EditText etInput2, @NonNull ImageView ivInputClear1,
      @NonNull ImageView ivInputClear2, @NonNull LinearLayout llEtInput1,
      @NonNull LinearLayout llEtInput2, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull View viewSplitButtonVertical) {
    this.rootView = rootView;
    this.etInput1 = etInput1;
    this.etInput2 = etInput2;
    this.ivInputClear1 = ivInputClear1;
    this.ivInputClear2 = ivInputClear2;
    this.llEtInput1 = llEtInput1;
    this.llEtInput2 = llEtInput2;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.viewSplitButtonVertical = viewSplitButtonVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmokeContactInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmokeContactInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attaching is decided separately so bind
    // always gets the inflated root.
    View root = inflater.inflate(R.layout.dialog_smoke_contact_input, parent, false);
    // attachToParent true with a null parent fails here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmokeContactInputBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by name.
    int id;
    // If et_input_2 is absent, et_input_1 is found first, the second lookup breaks out with id
    // equal to R.id.et_input_2, the message names that entry, and the remaining seven ids are
    // never searched.
    missingId: {
      id = R.id.et_input_1;
      EditText etInput1 = ViewBindings.findChildViewById(rootView, id);
      if (etInput1 == null) {
        break missingId;
      }

      id = R.id.et_input_2;
      EditText etInput2 = ViewBindings.findChildViewById(rootView, id);
      if (etInput2 == null) {
        break missingId;
      }

      id = R.id.iv_input_clear_1;
      ImageView ivInputClear1 = ViewBindings.findChildViewById(rootView, id);
      if (ivInputClear1 == null) {
        break missingId;
      }

      id = R.id.iv_input_clear_2;
      ImageView ivInputClear2 = ViewBindings.findChildViewById(rootView, id);
      if (ivInputClear2 == null) {
        break missingId;
      }

      id = R.id.ll_et_input_1;
      LinearLayout llEtInput1 = ViewBindings.findChildViewById(rootView, id);
      if (llEtInput1 == null) {
        break missingId;
      }

      id = R.id.ll_et_input_2;
      LinearLayout llEtInput2 = ViewBindings.findChildViewById(rootView, id);
      if (llEtInput2 == null) {
        break missingId;
      }

      // Lookups search only under this rootView, so the same tv_cancel id in another layout has no
      // effect here.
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

      id = R.id.view_split_button_vertical;
      View viewSplitButtonVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitButtonVertical == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; a missing child is
      // reported before this cast is reached.
      return new DialogSmokeContactInputBinding((LinearLayout) rootView, etInput1, etInput2,
          ivInputClear1, ivInputClear2, llEtInput1, llEtInput2, tvCancel, tvConfirm,
          viewSplitButtonVertical);
    }
    // The id left over from the failed lookup becomes a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
