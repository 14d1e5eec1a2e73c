/*
 * Binds the cloud storage screen layout: buttons, state panels, linear layouts, a ScrollView, a
 * device RecyclerView, a FeedbackButton, a progress bar, a LollipopFixedWebView and many labels.
 * inflate loads R.layout.fragment_ucloud and passes the root to bind. bind resolves thirty-one ids
 * in a fixed order and returns an instance only when each one is found. The private constructor
 * just stores the views, so every public field is non-null and final for the life of the binding.
 * Any miss throws a NullPointerException naming the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.FeedbackButton;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;

public final class FragmentUcloudBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot and never replaced after construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoLogin;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ConstraintLayout clAiService;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clUcloudExperience;

  @NonNull
  public final ConstraintLayout clUcloudLoadFail;

  /**
   * Typed as FeedbackButton, so the view with id fb must be that class. Another view type there
   * fails with ClassCastException when the lookup result is assigned, not through the missing-id
   * message.
   */
  @NonNull
  public final FeedbackButton fb;

  @NonNull
  public final ImageView ivManageCloudVideo;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTopBg2;

  @NonNull
  public final ImageView ivUcloudOrder;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final LinearLayout llNoBindDevice;

  @NonNull
  public final LinearLayout llTipsMessage;

  @NonNull
  public final LinearLayout llUcloudLoginLayout;

  @NonNull
  public final LinearLayout llWithoutUcloudLayout;

  @NonNull
  public final ProgressBar pbH5Pay;

  @NonNull
  public final RelativeLayout rlUcloudTitle;

  /**
   * Only the RecyclerView itself is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final ScrollView svHasUcloudLayout;

  @NonNull
  public final TextView tvAiServiceStatus;

  @NonNull
  public final TextView tvAllVideo;

  @NonNull
  public final TextView tvHistoryVideo;

  @NonNull
  public final TextView tvManageCloudVideo;

  @NonNull
  public final TextView tvMessageAmount;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvNoBoundDevice;

  @NonNull
  public final TextView tvTotalDiskcout;

  @NonNull
  public final TextView tvTotalDiskcoutUnits;

  @NonNull
  public final TextView tvUsageStatus;

  /**
   * As with fb, the view at wv_h5_pay must be a LollipopFixedWebView; a plain WebView there fails
   * with a cast error on assignment in bind.
   */
  @NonNull
  public final LollipopFixedWebView wvH5Pay;

  /**
   * Takes the 31 views in the same order bind resolves them. Adding a view means adding a field, a
   * parameter here, a lookup in bind and an argument in the return statement, all in matching
   * positions.
   */
  private FragmentUcloudBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoLogin,
      @NonNull Button btnReload, @NonNull ConstraintLayout clAiService,
      @NonNull ConstraintLayout clNetworkErrorLayout, @NonNull ConstraintLayout clUcloudExperience,
      @NonNull ConstraintLayout clUcloudLoadFail, @NonNull FeedbackButton fb,
      @NonNull ImageView ivManageCloudVideo, @NonNull ImageView ivTopBg,
      @NonNull ImageView ivTopBg2, @NonNull ImageView ivUcloudOrder,
      @NonNull LinearLayout llMainLayout, @NonNull LinearLayout llNoBindDevice,
      @NonNull LinearLayout llTipsMessage, @NonNull LinearLayout llUcloudLoginLayout,
      @NonNull LinearLayout llWithoutUcloudLayout, @NonNull ProgressBar pbH5Pay,
      @NonNull RelativeLayout rlUcloudTitle, @NonNull RecyclerView rvDeviceList,
      @NonNull ScrollView svHasUcloudLayout, @NonNull TextView tvAiServiceStatus,
      @NonNull TextView tvAllVideo, @NonNull TextView tvHistoryVideo,
      @NonNull TextView tvManageCloudVideo, @NonNull TextView tvMessageAmount,
      @NonNull TextView tvMessageContent, @NonNull TextView tvNoBoundDevice,
      @NonNull TextView tvTotalDiskcout, @NonNull TextView tvTotalDiskcoutUnits,
      @NonNull TextView tvUsageStatus, @NonNull LollipopFixedWebView wvH5Pay) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.btnReload = btnReload;
    this.clAiService = clAiService;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clUcloudExperience = clUcloudExperience;
    this.clUcloudLoadFail = clUcloudLoadFail;
    this.fb = fb;
    this.ivManageCloudVideo = ivManageCloudVideo;
    this.ivTopBg = ivTopBg;
    this.ivTopBg2 = ivTopBg2;
    this.ivUcloudOrder = ivUcloudOrder;
    this.llMainLayout = llMainLayout;
    this.llNoBindDevice = llNoBindDevice;
    this.llTipsMessage = llTipsMessage;
    this.llUcloudLoginLayout = llUcloudLoginLayout;
    this.llWithoutUcloudLayout = llWithoutUcloudLayout;
    this.pbH5Pay = pbH5Pay;
    this.rlUcloudTitle = rlUcloudTitle;
    this.rvDeviceList = rvDeviceList;
    this.svHasUcloudLayout = svHasUcloudLayout;
    this.tvAiServiceStatus = tvAiServiceStatus;
    this.tvAllVideo = tvAllVideo;
    this.tvHistoryVideo = tvHistoryVideo;
    this.tvManageCloudVideo = tvManageCloudVideo;
    this.tvMessageAmount = tvMessageAmount;
    this.tvMessageContent = tvMessageContent;
    this.tvNoBoundDevice = tvNoBoundDevice;
    this.tvTotalDiskcout = tvTotalDiskcout;
    this.tvTotalDiskcoutUnits = tvTotalDiskcoutUnits;
    this.tvUsageStatus = tvUsageStatus;
    this.wvH5Pay = wvH5Pay;
  }

  /**
   * Returns the view that bind received, so it is the inflated layout root even when inflate
   * attached it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The no-parent form: the root gets no layout params from a parent, and nothing is attached.
   */
  @NonNull
  public static FragmentUcloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Inflating with true would return the parent
    // instead of the root that bind needs, so attachment is done by addView. attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_ucloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcloudBinding bind(@NonNull View rootView) {
    int id;
    // Every check breaks to the throw after this block, while success returns from inside it, so
    // the code after the block runs only when a lookup failed.
    missingId: {
      id = R.id.btn_go_login;
      // Lookups run in alphabetical order of id, which is also the field order. The order matters
      // only for which id is reported when several are missing.
      Button btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.cl_ai_service;
      ConstraintLayout clAiService = ViewBindings.findChildViewById(rootView, id);
      if (clAiService == null) {
        break missingId;
      }

      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_experience;
      ConstraintLayout clUcloudExperience = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudExperience == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_load_fail;
      ConstraintLayout clUcloudLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudLoadFail == null) {
        break missingId;
      }

      id = R.id.fb;
      FeedbackButton fb = ViewBindings.findChildViewById(rootView, id);
      if (fb == null) {
        break missingId;
      }

      id = R.id.iv_manage_cloud_video;
      ImageView ivManageCloudVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivManageCloudVideo == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      // iv_top_bg2 is a separate id from iv_top_bg, and both must exist. If both are missing, only
      // iv_top_bg is reported, since it is checked first.
      id = R.id.iv_top_bg2;
      ImageView ivTopBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg2 == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_order;
      ImageView ivUcloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudOrder == null) {
        break missingId;
      }

      id = R.id.ll_main_layout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_bind_device;
      LinearLayout llNoBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (llNoBindDevice == null) {
        break missingId;
      }

      id = R.id.ll_tips_message;
      LinearLayout llTipsMessage = ViewBindings.findChildViewById(rootView, id);
      if (llTipsMessage == null) {
        break missingId;
      }

      id = R.id.ll_ucloud_login_layout;
      LinearLayout llUcloudLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (llUcloudLoginLayout == null) {
        break missingId;
      }

      id = R.id.ll_without_ucloud_layout;
      LinearLayout llWithoutUcloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (llWithoutUcloudLayout == null) {
        break missingId;
      }

      id = R.id.pb_h5_pay;
      ProgressBar pbH5Pay = ViewBindings.findChildViewById(rootView, id);
      if (pbH5Pay == null) {
        break missingId;
      }

      id = R.id.rl_ucloud_title;
      RelativeLayout rlUcloudTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlUcloudTitle == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.sv_has_ucloud_layout;
      ScrollView svHasUcloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (svHasUcloudLayout == null) {
        break missingId;
      }

      id = R.id.tv_ai_service_status;
      TextView tvAiServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAiServiceStatus == null) {
        break missingId;
      }

      id = R.id.tv_all_video;
      TextView tvAllVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvAllVideo == null) {
        break missingId;
      }

      id = R.id.tv_history_video;
      TextView tvHistoryVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryVideo == null) {
        break missingId;
      }

      id = R.id.tv_manage_cloud_video;
      TextView tvManageCloudVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvManageCloudVideo == null) {
        break missingId;
      }

      id = R.id.tv_message_amount;
      TextView tvMessageAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageAmount == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_no_bound_device;
      TextView tvNoBoundDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBoundDevice == null) {
        break missingId;
      }

      id = R.id.tv_total_diskcout;
      TextView tvTotalDiskcout = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiskcout == null) {
        break missingId;
      }

      id = R.id.tv_total_diskcout_units;
      TextView tvTotalDiskcoutUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiskcoutUnits == null) {
        break missingId;
      }

      id = R.id.tv_usage_status;
      TextView tvUsageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageStatus == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all 31 ids resolved.
      id = R.id.wv_h5_pay;
      LollipopFixedWebView wvH5Pay = ViewBindings.findChildViewById(rootView, id);
      if (wvH5Pay == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentUcloudBinding((ConstraintLayout) rootView, btnGoLogin, btnReload,
          clAiService, clNetworkErrorLayout, clUcloudExperience, clUcloudLoadFail, fb,
          ivManageCloudVideo, ivTopBg, ivTopBg2, ivUcloudOrder, llMainLayout, llNoBindDevice,
          llTipsMessage, llUcloudLoginLayout, llWithoutUcloudLayout, pbH5Pay, rlUcloudTitle,
          rvDeviceList, svHasUcloudLayout, tvAiServiceStatus, tvAllVideo, tvHistoryVideo,
          tvManageCloudVideo, tvMessageAmount, tvMessageContent, tvNoBoundDevice, tvTotalDiskcout,
          tvTotalDiskcoutUnits, tvUsageStatus, wvH5Pay);
    }
    // For example, if only pb_h5_pay and wv_h5_pay were missing, the break happens at pb_h5_pay,
    // the seventeenth check, so id is R.id.pb_h5_pay. wv_h5_pay is never looked up, and the
    // message names only that first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
