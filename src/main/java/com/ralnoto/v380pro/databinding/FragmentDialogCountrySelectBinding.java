/*
 * Gives callers typed references to the four children of R.layout.fragment_dialog_country_select
 * and its ConstraintLayout root. inflate builds the layout and forwards its root to bind. bind
 * looks up each child by ID in order and either returns a complete binding or throws on the first
 * missing child, reporting that child's resource name.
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

public final class FragmentDialogCountrySelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAreaSelect;

  @NonNull
  public final TextView tvSelectArea;

  @NonNull
  public final TextView tvSelectCancel;

  @NonNull
  public final TextView tvTitle;

  private FragmentDialogCountrySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAreaSelect, @NonNull TextView tvSelectArea,
      @NonNull TextView tvSelectCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAreaSelect = clAreaSelect;
    this.tvSelectArea = tvSelectArea;
    this.tvSelectCancel = tvSelectCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is the explicit step below, so bind always
    // sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_dialog_country_select, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCountrySelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.cl_area_select;
      ConstraintLayout clAreaSelect = ViewBindings.findChildViewById(rootView, id);
      if (clAreaSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_area;
      TextView tvSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectArea == null) {
        break missingId;
      }

      id = R.id.tv_select_cancel;
      TextView tvSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCancel == null) {
        break missingId;
      }

      // This is the last required child. If tv_select_cancel was missing, the break above skips
      // this lookup and id stays at R.id.tv_select_cancel.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Three TextView arguments share a type, so their order must follow the constructor's
      // parameters or the fields bind to the wrong views.
      return new FragmentDialogCountrySelectBinding((ConstraintLayout) rootView, clAreaSelect,
          tvSelectArea, tvSelectCancel, tvTitle);
    }
    // id is the first missing child's ID. For example, if only cl_area_select is absent, the name
    // ends in ":id/cl_area_select".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
