/*
 * Binds the item_feedback_desc layout, with a ConstraintLayout root, to five typed child fields:
 * an inner ConstraintLayout, an EditText, an ImageView and two TextViews. The inflate overloads
 * delegate to bind. bind looks up each child in a fixed order and stops at the first one that is
 * absent. A binding is built only when all five are found, so callers can use every field without
 * a null check.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemFeedbackDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInputDesc;

  @NonNull
  public final EditText etInputDesc;

  @NonNull
  public final ImageView ivSelectOptionsName;

  @NonNull
  public final TextView tvDescMaxTip;

  @NonNull
  public final TextView tvOptionsName;

  private ItemFeedbackDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInputDesc, @NonNull EditText etInputDesc,
      @NonNull ImageView ivSelectOptionsName, @NonNull TextView tvDescMaxTip,
      @NonNull TextView tvOptionsName) {
    this.rootView = rootView;
    this.clInputDesc = clInputDesc;
    this.etInputDesc = etInputDesc;
    this.ivSelectOptionsName = ivSelectOptionsName;
    this.tvDescMaxTip = tvDescMaxTip;
    this.tvOptionsName = tvOptionsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDescBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, so the
    // caller's eventual parent decides the sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToParent false gives the correct layout params without
    // adding the view. The manual addView then attaches it only on request, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDescBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // The checks run in declaration order. If both et_input_desc and tv_options_name were missing,
    // only et_input_desc would be reported, because the block exits at the first null.
    missingId: {
      id = R.id.cl_input_desc;
      ConstraintLayout clInputDesc = ViewBindings.findChildViewById(rootView, id);
      if (clInputDesc == null) {
        break missingId;
      }

      id = R.id.et_input_desc;
      EditText etInputDesc = ViewBindings.findChildViewById(rootView, id);
      if (etInputDesc == null) {
        break missingId;
      }

      id = R.id.iv_select_options_name;
      ImageView ivSelectOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectOptionsName == null) {
        break missingId;
      }

      id = R.id.tv_desc_max_tip;
      TextView tvDescMaxTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDescMaxTip == null) {
        break missingId;
      }

      id = R.id.tv_options_name;
      TextView tvOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemFeedbackDescBinding((ConstraintLayout) rootView, clInputDesc, etInputDesc,
          ivSelectOptionsName, tvDescMaxTip, tvOptionsName);
    }
    // id holds the last ID assigned before the break, which is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
