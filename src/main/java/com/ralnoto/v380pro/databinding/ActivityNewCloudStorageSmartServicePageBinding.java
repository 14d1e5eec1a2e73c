/*
 * Gives typed field access to the views of the activity_new_cloud_storage_smart_service_page
 * layout. Either inflate overload creates the tree and hands its root to bind. bind resolves each
 * required ID below that root and passes all the views, in one fixed order, to the private
 * constructor. If any lookup returns null, bind throws an exception naming that ID instead of
 * returning a partial object, so every field is non-null for the life of the instance.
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

public final class ActivityNewCloudStorageSmartServicePageBinding implements ViewBinding {
  /**
   * Private and final; getRoot is the only way out. The cast at the end of bind means a root of
   * any other class is rejected.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once and never reset, so it keeps pointing at the view found
   * during bind. A re-inflated layout needs a fresh binding.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBaseServiceShow;

  @NonNull
  public final LinearLayout llAiAlarmService;

  @NonNull
  public final LinearLayout llAiCloudService;

  @NonNull
  public final LinearLayout llBaseServiceShowOrHideLayout;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llGoCheckItOutAiAlarm;

  @NonNull
  public final LinearLayout llGoCheckItOutAiService;

  @NonNull
  public final LinearLayout llGoCheckItOutAlarmVideo;

  @NonNull
  public final LinearLayout llGoCheckItOutPreviewOneDayFast;

  @NonNull
  public final LinearLayout llGoCheckItOutTimeAlbum;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final LinearLayout llTimeAlbum;

  @NonNull
  public final TextView tvFreeAd;

  @NonNull
  public final TextView tvGoUpgradeAiAlarm;

  @NonNull
  public final TextView tvGoUpgradeAiService;

  @NonNull
  public final TextView tvGoUpgradeTimeAlbum;

  @NonNull
  public final TextView tvUnlockFreeAd;

  /**
   * Reachable only from bind, which has already null-checked every argument. Parameters appear in
   * field order, and the two ImageViews, nine LinearLayouts and five TextViews must be passed in
   * exactly this sequence, because a swap between same-typed ones would compile unnoticed.
   */
  private ActivityNewCloudStorageSmartServicePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBaseServiceShow,
      @NonNull LinearLayout llAiAlarmService, @NonNull LinearLayout llAiCloudService,
      @NonNull LinearLayout llBaseServiceShowOrHideLayout, @NonNull LinearLayout llFaq,
      @NonNull LinearLayout llGoCheckItOutAiAlarm, @NonNull LinearLayout llGoCheckItOutAiService,
      @NonNull LinearLayout llGoCheckItOutAlarmVideo,
      @NonNull LinearLayout llGoCheckItOutPreviewOneDayFast,
      @NonNull LinearLayout llGoCheckItOutTimeAlbum, @NonNull LinearLayout llMainLayout,
      @NonNull LinearLayout llTimeAlbum, @NonNull TextView tvFreeAd,
      @NonNull TextView tvGoUpgradeAiAlarm, @NonNull TextView tvGoUpgradeAiService,
      @NonNull TextView tvGoUpgradeTimeAlbum, @NonNull TextView tvUnlockFreeAd) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBaseServiceShow = ivBaseServiceShow;
    this.llAiAlarmService = llAiAlarmService;
    this.llAiCloudService = llAiCloudService;
    this.llBaseServiceShowOrHideLayout = llBaseServiceShowOrHideLayout;
    this.llFaq = llFaq;
    this.llGoCheckItOutAiAlarm = llGoCheckItOutAiAlarm;
    this.llGoCheckItOutAiService = llGoCheckItOutAiService;
    this.llGoCheckItOutAlarmVideo = llGoCheckItOutAlarmVideo;
    this.llGoCheckItOutPreviewOneDayFast = llGoCheckItOutPreviewOneDayFast;
    this.llGoCheckItOutTimeAlbum = llGoCheckItOutTimeAlbum;
    this.llMainLayout = llMainLayout;
    this.llTimeAlbum = llTimeAlbum;
    this.tvFreeAd = tvFreeAd;
    this.tvGoUpgradeAiAlarm = tvGoUpgradeAiAlarm;
    this.tvGoUpgradeAiService = tvGoUpgradeAiService;
    this.tvGoUpgradeTimeAlbum = tvGoUpgradeTimeAlbum;
    this.tvUnlockFreeAd = tvUnlockFreeAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, in which case the root element's layout_ attributes
   * are discarded by LayoutInflater.
   */
  @NonNull
  public static ActivityNewCloudStorageSmartServicePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCloudStorageSmartServicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; with true it would return parent instead of
    // the layout root, and bind would then be handed the wrong view.
    View root = inflater.inflate(R.layout.activity_new_cloud_storage_smart_service_page, parent, false);
    // Attaching happens only after inflation. This branch requires a non-null parent, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required IDs in alphabetical order and stops at the first one not found, so the
   * error names the alphabetically earliest absent view. A found view whose class does not match
   * its declared type fails with ClassCastException at assignment, outside the missing-view path.
   */
  @NonNull
  public static ActivityNewCloudStorageSmartServicePageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path, with id left
    // at the ID that failed.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_base_service_show;
      ImageView ivBaseServiceShow = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseServiceShow == null) {
        break missingId;
      }

      id = R.id.ll_ai_alarm_service;
      LinearLayout llAiAlarmService = ViewBindings.findChildViewById(rootView, id);
      if (llAiAlarmService == null) {
        break missingId;
      }

      id = R.id.ll_ai_cloud_service;
      LinearLayout llAiCloudService = ViewBindings.findChildViewById(rootView, id);
      if (llAiCloudService == null) {
        break missingId;
      }

      id = R.id.ll_base_service_show_or_hide_layout;
      LinearLayout llBaseServiceShowOrHideLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBaseServiceShowOrHideLayout == null) {
        break missingId;
      }

      id = R.id.ll_faq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }

      // The five ll_go_check_it_out lookups run back to back in alphabetical order of their
      // suffixes. They are independent required views, and a missing one aborts the whole bind.
      id = R.id.ll_go_check_it_out_ai_alarm;
      LinearLayout llGoCheckItOutAiAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llGoCheckItOutAiAlarm == null) {
        break missingId;
      }

      id = R.id.ll_go_check_it_out_ai_service;
      LinearLayout llGoCheckItOutAiService = ViewBindings.findChildViewById(rootView, id);
      if (llGoCheckItOutAiService == null) {
        break missingId;
      }

      id = R.id.ll_go_check_it_out_alarm_video;
      LinearLayout llGoCheckItOutAlarmVideo = ViewBindings.findChildViewById(rootView, id);
      if (llGoCheckItOutAlarmVideo == null) {
        break missingId;
      }

      id = R.id.ll_go_check_it_out_preview_one_day_fast;
      LinearLayout llGoCheckItOutPreviewOneDayFast = ViewBindings.findChildViewById(rootView, id);
      if (llGoCheckItOutPreviewOneDayFast == null) {
        break missingId;
      }

      id = R.id.ll_go_check_it_out_time_album;
      LinearLayout llGoCheckItOutTimeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llGoCheckItOutTimeAlbum == null) {
        break missingId;
      }

      id = R.id.ll_main_layout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_time_album;
      LinearLayout llTimeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAlbum == null) {
        break missingId;
      }

      id = R.id.tv_free_ad;
      TextView tvFreeAd = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeAd == null) {
        break missingId;
      }

      id = R.id.tv_go_upgrade_ai_alarm;
      TextView tvGoUpgradeAiAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvGoUpgradeAiAlarm == null) {
        break missingId;
      }

      id = R.id.tv_go_upgrade_ai_service;
      TextView tvGoUpgradeAiService = ViewBindings.findChildViewById(rootView, id);
      if (tvGoUpgradeAiService == null) {
        break missingId;
      }

      id = R.id.tv_go_upgrade_time_album;
      TextView tvGoUpgradeTimeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoUpgradeTimeAlbum == null) {
        break missingId;
      }

      id = R.id.tv_unlock_free_ad;
      TextView tvUnlockFreeAd = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockFreeAd == null) {
        break missingId;
      }

      // The root is cast only after all eighteen children are found, so a root of the wrong class
      // surfaces as ClassCastException here.
      return new ActivityNewCloudStorageSmartServicePageBinding((ConstraintLayout) rootView, ivBack,
          ivBaseServiceShow, llAiAlarmService, llAiCloudService, llBaseServiceShowOrHideLayout,
          llFaq, llGoCheckItOutAiAlarm, llGoCheckItOutAiService, llGoCheckItOutAlarmVideo,
          llGoCheckItOutPreviewOneDayFast, llGoCheckItOutTimeAlbum, llMainLayout, llTimeAlbum,
          tvFreeAd, tvGoUpgradeAiAlarm, tvGoUpgradeAiService, tvGoUpgradeTimeAlbum, tvUnlockFreeAd);
    }
    // Converts the failing ID to its full resource name. For example, a missing tv_unlock_free_ad
    // produces a message ending in id/tv_unlock_free_ad.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps bind's @NonNull result; the partly collected
    // views are simply discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
