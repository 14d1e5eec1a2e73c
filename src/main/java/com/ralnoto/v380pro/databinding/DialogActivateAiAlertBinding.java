/*
 * Binds the dialog_activate_ai_alert layout: a ConstraintLayout root and fifteen named
 * descendants, which are an inner ConstraintLayout, five ImageViews, six TextViews, a Button and
 * two plain Views. Callers either inflate the layout through inflate or wrap an existing root with
 * bind. bind looks up every child in a fixed order and stops at the first one missing, so a
 * partially built binding never exists. The private constructor only stores its arguments, so
 * every public field is final and non-null once an instance is returned.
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

public final class DialogActivateAiAlertBinding implements ViewBinding {
  /**
   * The outer root, which getRoot returns; it is a separate view from clBg.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clBg is a ConstraintLayout found under the root, distinct from the root itself, and is looked
   * up first in bind.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivAiSearch;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHorn;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final TextView tvDialogue;

  @NonNull
  public final TextView tvStrTips1;

  @NonNull
  public final TextView tvStrTips2;

  @NonNull
  public final TextView tvStrTips3;

  @NonNull
  public final TextView tvStrTips4;

  @NonNull
  public final TextView tvTitle;

  /**
   * Although the name starts with tv, the field's type is Button. If the view under
   * tv_to_activation is not a Button, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button tvToActivation;

  /**
   * The two line views are plain Views, so any view type under their ids satisfies the lookup.
   */
  @NonNull
  public final View viewLineClDialogue;

  @NonNull
  public final View viewLineTvDialogue;

  /**
   * Takes all fifteen children in the same order that bind finds them; the argument order must
   * match the field assignments below.
   */
  private DialogActivateAiAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull ImageView ivAiSearch, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivHorn, @NonNull ImageView ivTriangle,
      @NonNull TextView tvDialogue, @NonNull TextView tvStrTips1, @NonNull TextView tvStrTips2,
      @NonNull TextView tvStrTips3, @NonNull TextView tvStrTips4, @NonNull TextView tvTitle,
      @NonNull Button tvToActivation, @NonNull View viewLineClDialogue,
      @NonNull View viewLineTvDialogue) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.ivAiSearch = ivAiSearch;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivHorn = ivHorn;
    this.ivTriangle = ivTriangle;
    this.tvDialogue = tvDialogue;
    this.tvStrTips1 = tvStrTips1;
    this.tvStrTips2 = tvStrTips2;
    this.tvStrTips3 = tvStrTips3;
    this.tvStrTips4 = tvStrTips4;
    this.tvTitle = tvTitle;
    this.tvToActivation = tvToActivation;
    this.viewLineClDialogue = viewLineClDialogue;
    this.viewLineTvDialogue = viewLineTvDialogue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivateAiAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A call with only an inflater gives an unattached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivateAiAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_activate_ai_alert, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivateAiAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // fifteen lookups run in this order, from cl_bg down to view_line_tv_dialogue, and each one
      // overwrites id before it searches. A layout missing several views therefore reports only
      // the earliest; for instance, with iv_close and tv_title both gone, the message names
      // iv_close.
      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.iv_ai_search;
      ImageView ivAiSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivAiSearch == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_horn;
      ImageView ivHorn = ViewBindings.findChildViewById(rootView, id);
      if (ivHorn == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.tv_dialogue;
      TextView tvDialogue = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogue == null) {
        break missingId;
      }

      id = R.id.tv_str_tips_1;
      TextView tvStrTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStrTips1 == null) {
        break missingId;
      }

      id = R.id.tv_str_tips_2;
      TextView tvStrTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStrTips2 == null) {
        break missingId;
      }

      id = R.id.tv_str_tips_3;
      TextView tvStrTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStrTips3 == null) {
        break missingId;
      }

      id = R.id.tv_str_tips_4;
      TextView tvStrTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvStrTips4 == null) {
        break missingId;
      }

      // tv_title is also used in other layouts, but the lookup only searches under this rootView,
      // so ids shared between layouts do not conflict.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_activation;
      Button tvToActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvToActivation == null) {
        break missingId;
      }

      id = R.id.view_line_cl_dialogue;
      View viewLineClDialogue = ViewBindings.findChildViewById(rootView, id);
      if (viewLineClDialogue == null) {
        break missingId;
      }

      id = R.id.view_line_tv_dialogue;
      View viewLineTvDialogue = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTvDialogue == null) {
        break missingId;
      }

      // Only after all fifteen lookups succeed is the root cast to ConstraintLayout; a root of
      // another type throws ClassCastException at this point.
      return new DialogActivateAiAlertBinding((ConstraintLayout) rootView, clBg, ivAiSearch, ivBg,
          ivClose, ivHorn, ivTriangle, tvDialogue, tvStrTips1, tvStrTips2, tvStrTips3, tvStrTips4,
          tvTitle, tvToActivation, viewLineClDialogue, viewLineTvDialogue);
    }
    // id still holds the identifier from the lookup that failed, and its full resource name
    // becomes the text of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
