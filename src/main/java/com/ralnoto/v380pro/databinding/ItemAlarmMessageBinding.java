/*
 * Binds the item_alarm_message layout, whose root must be a LinearLayout. bind treats the root
 * itself as llItemLayout, then looks up 22 required descendants: thumbnail and ad containers,
 * thirteen icons, three more LinearLayouts and four text fields. It stops at the first absent ID
 * and reports that ID by name. When all are found, it passes the root twice to the constructor,
 * once as rootView and once as llItemLayout, so those two fields always hold the same object.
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

public final class ItemAlarmMessageBinding implements ViewBinding {
  /**
   * The same instance as llItemLayout, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAiAdLayout;

  @NonNull
  public final ConstraintLayout clAlarmThumb;

  @NonNull
  public final ImageView ivAiDetectDislike;

  @NonNull
  public final ImageView ivAiDetectLike;

  @NonNull
  public final ImageView ivAiTagFlame;

  @NonNull
  public final ImageView ivAiTagLicense;

  @NonNull
  public final ImageView ivAiTagPackage;

  @NonNull
  public final ImageView ivAiTagPerson;

  @NonNull
  public final ImageView ivAiTagPet;

  @NonNull
  public final ImageView ivAiTagSmoke;

  @NonNull
  public final ImageView ivAiTagVehicle;

  @NonNull
  public final ImageView ivAlarmThumb;

  @NonNull
  public final ImageView ivAlarmType;

  @NonNull
  public final ImageView ivCloudServiceVip;

  @NonNull
  public final ImageView ivMarkShortVideo;

  @NonNull
  public final LinearLayout llAiDetectAppraise;

  @NonNull
  public final LinearLayout llAiTagLayout;

  @NonNull
  public final LinearLayout llAlarmType;

  /**
   * Never looked up by ID. bind assigns the root view here, so this is the view getRoot returns.
   */
  @NonNull
  public final LinearLayout llItemLayout;

  @NonNull
  public final TextView tvAiGeneratedPrompts;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final TextView tvSummary;

  /**
   * Private; bind is the only caller. llItemLayout sits between llAlarmType and
   * tvAiGeneratedPrompts in this list even though it is the root, so the argument order in bind
   * must follow this exact sequence.
   */
  private ItemAlarmMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAiAdLayout, @NonNull ConstraintLayout clAlarmThumb,
      @NonNull ImageView ivAiDetectDislike, @NonNull ImageView ivAiDetectLike,
      @NonNull ImageView ivAiTagFlame, @NonNull ImageView ivAiTagLicense,
      @NonNull ImageView ivAiTagPackage, @NonNull ImageView ivAiTagPerson,
      @NonNull ImageView ivAiTagPet, @NonNull ImageView ivAiTagSmoke,
      @NonNull ImageView ivAiTagVehicle, @NonNull ImageView ivAlarmThumb,
      @NonNull ImageView ivAlarmType, @NonNull ImageView ivCloudServiceVip,
      @NonNull ImageView ivMarkShortVideo, @NonNull LinearLayout llAiDetectAppraise,
      @NonNull LinearLayout llAiTagLayout, @NonNull LinearLayout llAlarmType,
      @NonNull LinearLayout llItemLayout, @NonNull TextView tvAiGeneratedPrompts,
      @NonNull TextView tvAlarmTime, @NonNull TextView tvAlarmType, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.clAiAdLayout = clAiAdLayout;
    this.clAlarmThumb = clAlarmThumb;
    this.ivAiDetectDislike = ivAiDetectDislike;
    this.ivAiDetectLike = ivAiDetectLike;
    this.ivAiTagFlame = ivAiTagFlame;
    this.ivAiTagLicense = ivAiTagLicense;
    this.ivAiTagPackage = ivAiTagPackage;
    this.ivAiTagPerson = ivAiTagPerson;
    this.ivAiTagPet = ivAiTagPet;
    this.ivAiTagSmoke = ivAiTagSmoke;
    this.ivAiTagVehicle = ivAiTagVehicle;
    this.ivAlarmThumb = ivAlarmThumb;
    this.ivAlarmType = ivAlarmType;
    this.ivCloudServiceVip = ivCloudServiceVip;
    this.ivMarkShortVideo = ivMarkShortVideo;
    this.llAiDetectAppraise = llAiDetectAppraise;
    this.llAiTagLayout = llAiTagLayout;
    this.llAlarmType = llAlarmType;
    this.llItemLayout = llItemLayout;
    this.tvAiGeneratedPrompts = tvAiGeneratedPrompts;
    this.tvAlarmTime = tvAlarmTime;
    this.tvAlarmType = tvAlarmType;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and attachToRoot stays false. Attaching happens
    // below, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmMessageBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup. A root that is not a LinearLayout therefore fails with
    // ClassCastException before the missing-view check, and llItemLayout can never be the ID
    // reported as missing.
    LinearLayout llItemLayout = (LinearLayout) rootView;

    int id;
    // The 22 lookups run in field order, skipping llItemLayout. Example: if iv_ai_tag_pet is
    // absent, the eight lookups before it succeed and id then holds R.id.iv_ai_tag_pet. The break
    // skips the remaining thirteen lookups, and the exception names iv_ai_tag_pet.
    missingId: {
      id = R.id.cl_ai_ad_layout;
      ConstraintLayout clAiAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAiAdLayout == null) {
        break missingId;
      }

      id = R.id.cl_alarm_thumb;
      ConstraintLayout clAlarmThumb = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmThumb == null) {
        break missingId;
      }

      id = R.id.iv_ai_detect_dislike;
      ImageView ivAiDetectDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDetectDislike == null) {
        break missingId;
      }

      id = R.id.iv_ai_detect_like;
      ImageView ivAiDetectLike = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDetectLike == null) {
        break missingId;
      }

      // Each of the seven AI tag icons is required on its own, so a layout that lacks any one of
      // them makes the whole bind fail.
      id = R.id.iv_ai_tag_flame;
      ImageView ivAiTagFlame = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagFlame == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_license;
      ImageView ivAiTagLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagLicense == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_package;
      ImageView ivAiTagPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPackage == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_person;
      ImageView ivAiTagPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPerson == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_pet;
      ImageView ivAiTagPet = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPet == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_smoke;
      ImageView ivAiTagSmoke = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagSmoke == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_vehicle;
      ImageView ivAiTagVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagVehicle == null) {
        break missingId;
      }

      id = R.id.iv_alarm_thumb;
      ImageView ivAlarmThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmThumb == null) {
        break missingId;
      }

      id = R.id.iv_alarm_type;
      ImageView ivAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmType == null) {
        break missingId;
      }

      id = R.id.iv_cloud_service_vip;
      ImageView ivCloudServiceVip = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudServiceVip == null) {
        break missingId;
      }

      id = R.id.iv_mark_short_video;
      ImageView ivMarkShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkShortVideo == null) {
        break missingId;
      }

      // Typed as LinearLayout, so the generic cast throws ClassCastException if this ID belongs to
      // a view of another class.
      id = R.id.ll_ai_detect_appraise;
      LinearLayout llAiDetectAppraise = ViewBindings.findChildViewById(rootView, id);
      if (llAiDetectAppraise == null) {
        break missingId;
      }

      id = R.id.ll_ai_tag_layout;
      LinearLayout llAiTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAiTagLayout == null) {
        break missingId;
      }

      id = R.id.ll_alarm_type;
      LinearLayout llAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmType == null) {
        break missingId;
      }

      id = R.id.tv_ai_generated_prompts;
      TextView tvAiGeneratedPrompts = ViewBindings.findChildViewById(rootView, id);
      if (tvAiGeneratedPrompts == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_alarm_type;
      TextView tvAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmType == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed. The root is cast again here, and the same object
      // also reaches the constructor as llItemLayout.
      return new ItemAlarmMessageBinding((LinearLayout) rootView, clAiAdLayout, clAlarmThumb,
          ivAiDetectDislike, ivAiDetectLike, ivAiTagFlame, ivAiTagLicense, ivAiTagPackage,
          ivAiTagPerson, ivAiTagPet, ivAiTagSmoke, ivAiTagVehicle, ivAlarmThumb, ivAlarmType,
          ivCloudServiceVip, ivMarkShortVideo, llAiDetectAppraise, llAiTagLayout, llAlarmType,
          llItemLayout, tvAiGeneratedPrompts, tvAlarmTime, tvAlarmType, tvSummary);
    }
    // Reached only through a break. id still holds the ID whose lookup returned null, and it is
    // resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
