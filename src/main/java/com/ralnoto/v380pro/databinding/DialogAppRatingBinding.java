/*
 * Binds the dialog_app_rating layout to typed fields: inflate turns the layout resource into a
 * view tree, and bind looks up twelve required child views by id and passes them with the root to
 * the private constructor. Callers either call inflate, or call bind on an existing tree that
 * holds the same ids. A missing id ends binding with a NullPointerException naming that id, so an
 * instance exists only with every field set.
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

import per.wsj.library.AndRatingBar;

public final class DialogAppRatingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ConstraintLayout clAppRatingResultLayout;

  public final ImageView ivCloseDialog;

  public final LinearLayout llAppRatingLayout;

  /**
   * Assigned from a generic lookup, so Java casts the found view to AndRatingBar; a view with id
   * rb_star of another class makes bind throw ClassCastException instead of the missing-view
   * error.
   */
  public final AndRatingBar rbStar;

  public final TextView tvAppRatingTips3;

  public final TextView tvAppRatingTips4;

  public final TextView tvFaq;

  public final TextView tvMaybeNextTime;

  public final TextView tvOnlineService;

  public final TextView tvRatingCommit;

  public final TextView tvRatingTips;

  public final TextView tvRatingTipsGuard;

  /**
   * Private, so only bind builds instances, and the argument order of its call must match this
   * parameter list.
   */
  private DialogAppRatingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAppRatingResultLayout, @NonNull ImageView ivCloseDialog,
      @NonNull LinearLayout llAppRatingLayout, @NonNull AndRatingBar rbStar,
      @NonNull TextView tvAppRatingTips3, @NonNull TextView tvAppRatingTips4,
      @NonNull TextView tvFaq, @NonNull TextView tvMaybeNextTime, @NonNull TextView tvOnlineService,
      @NonNull TextView tvRatingCommit, @NonNull TextView tvRatingTips,
      @NonNull TextView tvRatingTipsGuard) {
    this.rootView = rootView;
    this.clAppRatingResultLayout = clAppRatingResultLayout;
    this.ivCloseDialog = ivCloseDialog;
    this.llAppRatingLayout = llAppRatingLayout;
    this.rbStar = rbStar;
    this.tvAppRatingTips3 = tvAppRatingTips3;
    this.tvAppRatingTips4 = tvAppRatingTips4;
    this.tvFaq = tvFaq;
    this.tvMaybeNextTime = tvMaybeNextTime;
    this.tvOnlineService = tvOnlineService;
    this.tvRatingCommit = tvRatingCommit;
    this.tvRatingTips = tvRatingTips;
    this.tvRatingTipsGuard = tvRatingTipsGuard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root, not the parent; the parent, when
    // given, only supplies the root's layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_app_rating, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException here, before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path with id still holding the failing
    // id; only a run where all twelve lookups succeed reaches the return.
    missingId: {
      id = R.id.cl_app_rating_result_layout;
      ConstraintLayout clAppRatingResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAppRatingResultLayout == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ll_app_rating_layout;
      LinearLayout llAppRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAppRatingLayout == null) {
        break missingId;
      }

      id = R.id.rb_star;
      AndRatingBar rbStar = ViewBindings.findChildViewById(rootView, id);
      if (rbStar == null) {
        break missingId;
      }

      id = R.id.tv_app_rating_tips3;
      TextView tvAppRatingTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppRatingTips3 == null) {
        break missingId;
      }

      id = R.id.tv_app_rating_tips4;
      TextView tvAppRatingTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppRatingTips4 == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_maybe_next_time;
      TextView tvMaybeNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMaybeNextTime == null) {
        break missingId;
      }

      id = R.id.tv_online_service;
      TextView tvOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineService == null) {
        break missingId;
      }

      id = R.id.tv_rating_commit;
      TextView tvRatingCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingCommit == null) {
        break missingId;
      }

      id = R.id.tv_rating_tips;
      TextView tvRatingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingTips == null) {
        break missingId;
      }

      id = R.id.tv_rating_tips_guard;
      TextView tvRatingTipsGuard = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingTipsGuard == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here even after
      // every lookup has passed.
      return new DialogAppRatingBinding((LinearLayout) rootView, clAppRatingResultLayout,
          ivCloseDialog, llAppRatingLayout, rbStar, tvAppRatingTips3, tvAppRatingTips4, tvFaq,
          tvMaybeNextTime, tvOnlineService, tvRatingCommit, tvRatingTips, tvRatingTipsGuard);
    }
    // Example: if the first six views exist but tv_faq does not, id holds R.id.tv_faq,
    // getResourceName returns a name of the form package:id/tv_faq for the message, and the five
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
