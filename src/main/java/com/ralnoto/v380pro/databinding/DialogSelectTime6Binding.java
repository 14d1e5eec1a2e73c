/*
 * Binds the views of the dialog_select_time_6 layout to typed final fields: two WheelView widgets,
 * cancel, confirm and title texts, and three separator views. inflate builds the tree and passes
 * its root to bind, which finds each child by ID and only then calls the private constructor. The
 * first missing child, in lookup order, stops binding with a NullPointerException that names it.
 * The root ConstraintLayout is held both as rootView, returned by getRoot, and as clSelect.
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
import com.ralnoto.v380pro.ui.WheelView;

public final class DialogSelectTime6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSplitTimeBottom;

  @NonNull
  public final View viewSplitTimeTop;

  @NonNull
  public final View viewSplitVertical;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private DialogSelectTime6Binding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2,
      @NonNull ConstraintLayout clSelect, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
      @NonNull View viewSplitTimeBottom, @NonNull View viewSplitTimeTop,
      @NonNull View viewSplitVertical) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.clSelect = clSelect;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.viewSplitTimeBottom = viewSplitTimeBottom;
    this.viewSplitTimeTop = viewSplitTimeTop;
    this.viewSplitVertical = viewSplitVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTime6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTime6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, while false keeps the inflater from attaching, so the
    // returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_select_time_6, parent, false);
    // parent must be non-null when this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the casts throw ClassCastException. A found child of a
   * class other than its field's type also fails with ClassCastException when it is assigned.
   */
  @NonNull
  public static DialogSelectTime6Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // On a break, id still holds the failing ID. For example, if tv_title is absent, lookup stops
    // with id = R.id.tv_title, and the three separator views are never searched.
    missingId: {
      id = R.id.WheelView1;
      WheelView WheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView1 == null) {
        break missingId;
      }

      id = R.id.WheelView2;
      WheelView WheelView2 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView2 == null) {
        break missingId;
      }

      // Uses the root directly, so there is no null check here.
      ConstraintLayout clSelect = (ConstraintLayout) rootView;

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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_split_time_bottom;
      View viewSplitTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitTimeBottom == null) {
        break missingId;
      }

      id = R.id.view_split_time_top;
      View viewSplitTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitTimeTop == null) {
        break missingId;
      }

      id = R.id.view_split_vertical;
      View viewSplitVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitVertical == null) {
        break missingId;
      }

      // Reached only after all eight child lookups found a view.
      return new DialogSelectTime6Binding((ConstraintLayout) rootView, WheelView1, WheelView2,
          clSelect, tvCancel, tvConfirm, tvTitle, viewSplitTimeBottom, viewSplitTimeTop,
          viewSplitVertical);
    }
    // Resolves the numeric ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
