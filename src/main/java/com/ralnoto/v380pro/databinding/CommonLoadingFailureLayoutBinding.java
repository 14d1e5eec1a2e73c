/*
 * Wraps the views of the common_loading_failure_layout resource in typed fields: the root
 * ConstraintLayout, an AutoTextView and a TextView. Both inflate overloads build the tree and hand
 * it to bind. bind looks up the two children in a fixed order and either returns a new instance or
 * throws, naming the first child that is absent.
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
import com.ralnoto.v380pro.ui.textview.AutoTextView;

public final class CommonLoadingFailureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonLoadingFailureLayout;

  @NonNull
  public final AutoTextView tvCommonLoadingFailureReload;

  @NonNull
  public final TextView tvCommonLoadingFailureTips;

  private CommonLoadingFailureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonLoadingFailureLayout,
      @NonNull AutoTextView tvCommonLoadingFailureReload,
      @NonNull TextView tvCommonLoadingFailureTips) {
    this.rootView = rootView;
    this.clCommonLoadingFailureLayout = clCommonLoadingFailureLayout;
    this.tvCommonLoadingFailureReload = tvCommonLoadingFailureReload;
    this.tvCommonLoadingFailureTips = tvCommonLoadingFailureTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingFailureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadingFailureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent shape the layout params while the view
    // is added by hand below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_loading_failure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingFailureLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given root is not a ConstraintLayout, before any
    // child lookup runs.
    ConstraintLayout clCommonLoadingFailureLayout = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks to the throw below. id is reassigned before every lookup, so if
    // the reload view is found but the tips view is not, the message names
    // tv_common_loading_failure_tips.
    missingId: {
      id = R.id.tv_common_loading_failure_reload;
      AutoTextView tvCommonLoadingFailureReload =
          (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommonLoadingFailureReload == null) {
        break missingId;
      }

      id = R.id.tv_common_loading_failure_tips;
      TextView tvCommonLoadingFailureTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommonLoadingFailureTips == null) {
        break missingId;
      }

      return new CommonLoadingFailureLayoutBinding((ConstraintLayout) rootView,
          clCommonLoadingFailureLayout, tvCommonLoadingFailureReload, tvCommonLoadingFailureTips);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
