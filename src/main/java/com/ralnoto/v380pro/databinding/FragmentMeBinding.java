/*
 * Gives typed access to the views of the fragment_me layout, so callers use fields instead of
 * repeated ID lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root straight to bind. bind looks up
 * each required child by its resource ID in a fixed order. It stops at the first one it cannot
 * find and throws with that ID's resource name, and only when all are found does it call the
 * private constructor. The fields are final references taken at bind time, so views swapped into
 * the tree later are not reflected here.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.LoopViewPager;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. It is private and reached only through
   * getRoot, which returns it with that narrower type instead of the plain View the interface
   * declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * checked for null, so a holder of this object can use them without null checks.
   */
  @NonNull
  public final ConstraintLayout clCommonSettingAbout;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clIntegralEntrance;

  @NonNull
  public final ConstraintLayout clIntroduction;

  @NonNull
  public final ConstraintLayout clMeAccountInfo;

  @NonNull
  public final ConstraintLayout clMeBindAccount;

  @NonNull
  public final ConstraintLayout clMeBindWechat;

  @NonNull
  public final ConstraintLayout clMeLanConnect;

  @NonNull
  public final ConstraintLayout clMeQuestion;

  @NonNull
  public final ConstraintLayout clMeSetting;

  @NonNull
  public final ConstraintLayout clOrderManager;

  @NonNull
  public final ConstraintLayout clTheInternetCard;

  @NonNull
  public final FrameLayout flDeviceListAdContainer;

  @NonNull
  public final ImageView ivHaveUpdata;

  /**
   * Declared with the custom image class, so the view under iv_single_ad must be of that class; a
   * plain ImageView there would fail with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final CustomRoundAngleImageView ivSingleAd;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvImDot;

  @NonNull
  public final TextView tvMeAccount;

  @NonNull
  public final TextView tvMeDeviceCountDesc;

  @NonNull
  public final TextView tvMeMyAlbum;

  @NonNull
  public final TextView tvMeMyMessage;

  @NonNull
  public final TextView tvMeRedDot;

  @NonNull
  public final TextView tvTheInternetCard;

  @NonNull
  public final TextView tvWechatBinddingState;

  @NonNull
  public final LoopViewPager viewpagerLayout;

  /**
   * Private, so an instance can only come from bind, which calls it after every null check has
   * passed. Many neighbouring parameters share a type, so a swapped argument in the call at the
   * end of bind would still compile and would bind the wrong view to a field.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonSettingAbout, @NonNull ConstraintLayout clFeedback,
      @NonNull ConstraintLayout clIntegralEntrance, @NonNull ConstraintLayout clIntroduction,
      @NonNull ConstraintLayout clMeAccountInfo, @NonNull ConstraintLayout clMeBindAccount,
      @NonNull ConstraintLayout clMeBindWechat, @NonNull ConstraintLayout clMeLanConnect,
      @NonNull ConstraintLayout clMeQuestion, @NonNull ConstraintLayout clMeSetting,
      @NonNull ConstraintLayout clOrderManager, @NonNull ConstraintLayout clTheInternetCard,
      @NonNull FrameLayout flDeviceListAdContainer, @NonNull ImageView ivHaveUpdata,
      @NonNull CustomRoundAngleImageView ivSingleAd, @NonNull TextView tvFeedback,
      @NonNull TextView tvImDot, @NonNull TextView tvMeAccount,
      @NonNull TextView tvMeDeviceCountDesc, @NonNull TextView tvMeMyAlbum,
      @NonNull TextView tvMeMyMessage, @NonNull TextView tvMeRedDot,
      @NonNull TextView tvTheInternetCard, @NonNull TextView tvWechatBinddingState,
      @NonNull LoopViewPager viewpagerLayout) {
    this.rootView = rootView;
    this.clCommonSettingAbout = clCommonSettingAbout;
    this.clFeedback = clFeedback;
    this.clIntegralEntrance = clIntegralEntrance;
    this.clIntroduction = clIntroduction;
    this.clMeAccountInfo = clMeAccountInfo;
    this.clMeBindAccount = clMeBindAccount;
    this.clMeBindWechat = clMeBindWechat;
    this.clMeLanConnect = clMeLanConnect;
    this.clMeQuestion = clMeQuestion;
    this.clMeSetting = clMeSetting;
    this.clOrderManager = clOrderManager;
    this.clTheInternetCard = clTheInternetCard;
    this.flDeviceListAdContainer = flDeviceListAdContainer;
    this.ivHaveUpdata = ivHaveUpdata;
    this.ivSingleAd = ivSingleAd;
    this.tvFeedback = tvFeedback;
    this.tvImDot = tvImDot;
    this.tvMeAccount = tvMeAccount;
    this.tvMeDeviceCountDesc = tvMeDeviceCountDesc;
    this.tvMeMyAlbum = tvMeMyAlbum;
    this.tvMeMyMessage = tvMeMyMessage;
    this.tvMeRedDot = tvMeRedDot;
    this.tvTheInternetCard = tvTheInternetCard;
    this.tvWechatBinddingState = tvWechatBinddingState;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was given to bind or produced by inflate.
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a parent and is attached
   * nowhere, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach. The inflater still uses parent to build
    // the root's layout parameters, and with false it returns the inflated root rather than
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the exception from bind, and by then the root may already
    // have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the ID whose lookup just
    // failed, for the error code below the block to name.
    int id;
    // Every failed lookup breaks out of this block and skips the constructor call at its end; the
    // block closes with a return, so control reaches the code after it only through a break.
    missingId: {
      // Lookups run in this fixed order and the first absent ID wins. If both
      // cl_common_setting_about and cl_feedback were missing, only cl_common_setting_about would
      // be reported.
      id = R.id.cl_common_setting_about;
      // findChildViewById searches the views beneath rootView, so the root itself is never matched
      // against these IDs.
      ConstraintLayout clCommonSettingAbout = ViewBindings.findChildViewById(rootView, id);
      if (clCommonSettingAbout == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_integral_entrance;
      ConstraintLayout clIntegralEntrance = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralEntrance == null) {
        break missingId;
      }

      id = R.id.cl_introduction;
      ConstraintLayout clIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (clIntroduction == null) {
        break missingId;
      }

      id = R.id.cl_me_account_info;
      ConstraintLayout clMeAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (clMeAccountInfo == null) {
        break missingId;
      }

      id = R.id.cl_me_bind_account;
      ConstraintLayout clMeBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (clMeBindAccount == null) {
        break missingId;
      }

      id = R.id.cl_me_bind_wechat;
      ConstraintLayout clMeBindWechat = ViewBindings.findChildViewById(rootView, id);
      if (clMeBindWechat == null) {
        break missingId;
      }

      id = R.id.cl_me_lan_connect;
      ConstraintLayout clMeLanConnect = ViewBindings.findChildViewById(rootView, id);
      if (clMeLanConnect == null) {
        break missingId;
      }

      id = R.id.cl_me_question;
      ConstraintLayout clMeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clMeQuestion == null) {
        break missingId;
      }

      id = R.id.cl_me_setting;
      ConstraintLayout clMeSetting = ViewBindings.findChildViewById(rootView, id);
      if (clMeSetting == null) {
        break missingId;
      }

      id = R.id.cl_order_manager;
      ConstraintLayout clOrderManager = ViewBindings.findChildViewById(rootView, id);
      if (clOrderManager == null) {
        break missingId;
      }

      id = R.id.cl_the_internet_card;
      ConstraintLayout clTheInternetCard = ViewBindings.findChildViewById(rootView, id);
      if (clTheInternetCard == null) {
        break missingId;
      }

      id = R.id.fl_device_list_ad_container;
      FrameLayout flDeviceListAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceListAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_have_updata;
      ImageView ivHaveUpdata = ViewBindings.findChildViewById(rootView, id);
      if (ivHaveUpdata == null) {
        break missingId;
      }

      id = R.id.iv_single_ad;
      CustomRoundAngleImageView ivSingleAd = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleAd == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_im_dot;
      TextView tvImDot = ViewBindings.findChildViewById(rootView, id);
      if (tvImDot == null) {
        break missingId;
      }

      id = R.id.tv_me_account;
      TextView tvMeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMeAccount == null) {
        break missingId;
      }

      id = R.id.tv_me_device_count_desc;
      TextView tvMeDeviceCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMeDeviceCountDesc == null) {
        break missingId;
      }

      id = R.id.tv_me_my_album;
      TextView tvMeMyAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvMeMyAlbum == null) {
        break missingId;
      }

      id = R.id.tv_me_my_message;
      TextView tvMeMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMeMyMessage == null) {
        break missingId;
      }

      id = R.id.tv_me_red_dot;
      TextView tvMeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvMeRedDot == null) {
        break missingId;
      }

      id = R.id.tv_the_internet_card;
      TextView tvTheInternetCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTheInternetCard == null) {
        break missingId;
      }

      id = R.id.tv_wechat_bindding_state;
      TextView tvWechatBinddingState = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatBinddingState == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every lookup above succeeded.
      id = R.id.viewpager_layout;
      LoopViewPager viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here, even after every child was found.
      return new FragmentMeBinding((ConstraintLayout) rootView, clCommonSettingAbout, clFeedback,
          clIntegralEntrance, clIntroduction, clMeAccountInfo, clMeBindAccount, clMeBindWechat,
          clMeLanConnect, clMeQuestion, clMeSetting, clOrderManager, clTheInternetCard,
          flDeviceListAdContainer, ivHaveUpdata, ivSingleAd, tvFeedback, tvImDot, tvMeAccount,
          tvMeDeviceCountDesc, tvMeMyAlbum, tvMeMyMessage, tvMeRedDot, tvTheInternetCard,
          tvWechatBinddingState, viewpagerLayout);
    }
    // Turns the failing integer ID back into its full resource name, of the form package:id/entry,
    // so the message names the view rather than a number. For example, a missing cl_feedback
    // yields a name ending in id/cl_feedback.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
