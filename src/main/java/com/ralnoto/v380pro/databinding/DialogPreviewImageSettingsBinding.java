/*
 * Holds all nineteen required child views of the dialog_preview_image_settings layout plus its
 * ConstraintLayout root: one check box, three nested constraint layouts, two image buttons, three
 * image views and ten text views. Both inflate overloads produce a detached or attached tree and
 * hand it to bind, the only path to the private constructor. bind checks the ids one after another
 * in the same order as the fields and constructor arguments. The first absent view ends the lookup
 * and is named in the thrown NullPointerException. Once built, a holder's references are final and
 * never re-resolved.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * @Description : Preview - Image Settings
 */
public final class DialogPreviewImageSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbStarlight;

  /**
   * clImageSetting, clStarlightControl and clStarlightDesc are children found by id under the
   * root, not the root itself, which stays private behind getRoot.
   */
  @NonNull
  public final ConstraintLayout clImageSetting;

  @NonNull
  public final ConstraintLayout clStarlightControl;

  @NonNull
  public final ConstraintLayout clStarlightDesc;

  @NonNull
  public final ImageButton ibtBack;

  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final ImageView ivStarlightAfter;

  @NonNull
  public final ImageView ivStarlightBefore;

  @NonNull
  public final ImageView ivStarlightTip;

  @NonNull
  public final TextView tvControlAuto;

  @NonNull
  public final TextView tvControlClose;

  @NonNull
  public final TextView tvControlOpen;

  @NonNull
  public final TextView tvImageSettingTips;

  @NonNull
  public final TextView tvStarlightAfter;

  @NonNull
  public final TextView tvStarlightBefore;

  @NonNull
  public final TextView tvStarlightContent;

  @NonNull
  public final TextView tvStarlightDesc;

  @NonNull
  public final TextView tvStarlightTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every one of the nineteen lookups has
   * returned non-null; the parameter order must match the call at the end of bind.
   */
  private DialogPreviewImageSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbStarlight, @NonNull ConstraintLayout clImageSetting,
      @NonNull ConstraintLayout clStarlightControl, @NonNull ConstraintLayout clStarlightDesc,
      @NonNull ImageButton ibtBack, @NonNull ImageButton ibtClose,
      @NonNull ImageView ivStarlightAfter, @NonNull ImageView ivStarlightBefore,
      @NonNull ImageView ivStarlightTip, @NonNull TextView tvControlAuto,
      @NonNull TextView tvControlClose, @NonNull TextView tvControlOpen,
      @NonNull TextView tvImageSettingTips, @NonNull TextView tvStarlightAfter,
      @NonNull TextView tvStarlightBefore, @NonNull TextView tvStarlightContent,
      @NonNull TextView tvStarlightDesc, @NonNull TextView tvStarlightTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbStarlight = cbStarlight;
    this.clImageSetting = clImageSetting;
    this.clStarlightControl = clStarlightControl;
    this.clStarlightDesc = clStarlightDesc;
    this.ibtBack = ibtBack;
    this.ibtClose = ibtClose;
    this.ivStarlightAfter = ivStarlightAfter;
    this.ivStarlightBefore = ivStarlightBefore;
    this.ivStarlightTip = ivStarlightTip;
    this.tvControlAuto = tvControlAuto;
    this.tvControlClose = tvControlClose;
    this.tvControlOpen = tvControlOpen;
    this.tvImageSettingTips = tvImageSettingTips;
    this.tvStarlightAfter = tvStarlightAfter;
    this.tvStarlightBefore = tvStarlightBefore;
    this.tvStarlightContent = tvStarlightContent;
    this.tvStarlightDesc = tvStarlightDesc;
    this.tvStarlightTitle = tvStarlightTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewImageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the returned root then has no
    // layout params from a parent and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewImageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, its type decides the layout params the root receives, even though
    // the root is not attached here.
    View root = inflater.inflate(R.layout.dialog_preview_image_settings, parent, false);
    if (attachToParent) {
      // Runs only on request and assumes parent is non-null; with attachToParent true and a null
      // parent this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewImageSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Nineteen lookups share one id variable; keeping it outside the block lets the code after the
    // block report whichever id the last assignment left.
    missingId: {
      // This is the first lookup; if cb_starlight is missing, none of the later ids are checked.
      id = R.id.cb_starlight;
      CheckBox cbStarlight = ViewBindings.findChildViewById(rootView, id);
      if (cbStarlight == null) {
        break missingId;
      }

      id = R.id.cl_image_setting;
      ConstraintLayout clImageSetting = ViewBindings.findChildViewById(rootView, id);
      if (clImageSetting == null) {
        break missingId;
      }

      id = R.id.cl_starlight_control;
      ConstraintLayout clStarlightControl = ViewBindings.findChildViewById(rootView, id);
      if (clStarlightControl == null) {
        break missingId;
      }

      id = R.id.cl_starlight_desc;
      ConstraintLayout clStarlightDesc = ViewBindings.findChildViewById(rootView, id);
      if (clStarlightDesc == null) {
        break missingId;
      }

      id = R.id.ibt_back;
      ImageButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      // The same R.id.ibt_close constant is used by other bindings; the lookup is scoped to this
      // rootView, so a match in another tree does not count.
      id = R.id.ibt_close;
      ImageButton ibtClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.iv_starlight_after;
      ImageView ivStarlightAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivStarlightAfter == null) {
        break missingId;
      }

      id = R.id.iv_starlight_before;
      ImageView ivStarlightBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivStarlightBefore == null) {
        break missingId;
      }

      id = R.id.iv_starlight_tip;
      ImageView ivStarlightTip = ViewBindings.findChildViewById(rootView, id);
      if (ivStarlightTip == null) {
        break missingId;
      }

      id = R.id.tv_control_auto;
      TextView tvControlAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvControlAuto == null) {
        break missingId;
      }

      id = R.id.tv_control_close;
      TextView tvControlClose = ViewBindings.findChildViewById(rootView, id);
      if (tvControlClose == null) {
        break missingId;
      }

      id = R.id.tv_control_open;
      TextView tvControlOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvControlOpen == null) {
        break missingId;
      }

      id = R.id.tv_image_setting_tips;
      TextView tvImageSettingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSettingTips == null) {
        break missingId;
      }

      id = R.id.tv_starlight_after;
      TextView tvStarlightAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightAfter == null) {
        break missingId;
      }

      id = R.id.tv_starlight_before;
      TextView tvStarlightBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightBefore == null) {
        break missingId;
      }

      id = R.id.tv_starlight_content;
      TextView tvStarlightContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightContent == null) {
        break missingId;
      }

      id = R.id.tv_starlight_desc;
      TextView tvStarlightDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightDesc == null) {
        break missingId;
      }

      id = R.id.tv_starlight_title;
      TextView tvStarlightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStarlightTitle == null) {
        break missingId;
      }

      // This is the last check; getting past it means every field can be filled with a non-null
      // view.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; findChildViewById never returns rootView itself,
      // so the root is taken as given rather than looked up.
      return new DialogPreviewImageSettingsBinding((ConstraintLayout) rootView, cbStarlight,
          clImageSetting, clStarlightControl, clStarlightDesc, ibtBack, ibtClose, ivStarlightAfter,
          ivStarlightBefore, ivStarlightTip, tvControlAuto, tvControlClose, tvControlOpen,
          tvImageSettingTips, tvStarlightAfter, tvStarlightBefore, tvStarlightContent,
          tvStarlightDesc, tvStarlightTitle, tvTitle);
    }
    // Example: if tv_starlight_desc is absent, sixteen lookups succeed, the seventeenth breaks,
    // and the message names tv_starlight_desc; an id unknown to the resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
