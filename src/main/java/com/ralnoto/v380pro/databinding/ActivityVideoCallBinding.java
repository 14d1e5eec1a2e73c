/*
 * Inflates the activity_video_call layout, or wraps a tree already inflated, and exposes its
 * ConstraintLayout root plus thirty-nine required descendants as final typed fields: twelve
 * ConstraintLayouts, one FrameLayout, thirteen ImageViews, one LinearLayout, nine TextViews, two
 * plain Views and one AdaptiveHeightNoSwipeViewPager. Control runs one way, from inflate to bind
 * to the private constructor, and bind builds an instance only when every id resolves. Lookups
 * search only below the root, and a missing id surfaces as a NullPointerException naming it, so
 * the layout and this binding must list the same ids. No field changes after construction, so one
 * binding refers to one tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AdaptiveHeightNoSwipeViewPager;

public final class ActivityVideoCallBinding implements ViewBinding {
  /**
   * Private root; getRoot is the only way out, typed as ConstraintLayout because bind casts the
   * passed view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAnswer;

  @NonNull
  public final ConstraintLayout clAnswerEnable;

  @NonNull
  public final ConstraintLayout clCallCancel;

  @NonNull
  public final ConstraintLayout clCameraSwitch;

  @NonNull
  public final ConstraintLayout clCancel;

  @NonNull
  public final ConstraintLayout clDeviceInfo;

  @NonNull
  public final ConstraintLayout clIotOtaMandatoryUpdate;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout clMicroSwitch;

  @NonNull
  public final ConstraintLayout clSwitchingCameras;

  @NonNull
  public final ConstraintLayout clVideoControl;

  @NonNull
  public final ConstraintLayout clYtLayout;

  @NonNull
  public final FrameLayout flDisplayMulti;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final ImageView ivAnswerDisable;

  @NonNull
  public final ImageView ivCallCancel;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivMicroSwitch;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final ImageView ivSwitchingCameras;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivYt;

  @NonNull
  public final ImageView ivYtLayoutPullDown;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvCameraSwitch;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMicroSwitch;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final TextView tvStream;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiSignal;

  /**
   * Declared as plain View, so any view class under view_screenshot_anchor satisfies it; no
   * narrower type is checked.
   */
  @NonNull
  public final View viewScreenshotAnchor;

  /**
   * Also a plain View; bind only checks that something with the id view_yt_bg_click exists.
   */
  @NonNull
  public final View viewYtBgClick;

  /**
   * Typed as the custom AdaptiveHeightNoSwipeViewPager, so the layout must declare that class, or
   * a subclass, at vp_yt_layout.
   */
  @NonNull
  public final AdaptiveHeightNoSwipeViewPager vpYtLayout;

  /**
   * Arguments are matched by position alone: twelve ConstraintLayout parameters and thirteen
   * ImageView parameters sit next to each other, so reordering either this list or the call in
   * bind still compiles yet stores views in the wrong fields.
   */
  private ActivityVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnswer, @NonNull ConstraintLayout clAnswerEnable,
      @NonNull ConstraintLayout clCallCancel, @NonNull ConstraintLayout clCameraSwitch,
      @NonNull ConstraintLayout clCancel, @NonNull ConstraintLayout clDeviceInfo,
      @NonNull ConstraintLayout clIotOtaMandatoryUpdate, @NonNull ConstraintLayout clLoading,
      @NonNull ConstraintLayout clMicroSwitch, @NonNull ConstraintLayout clSwitchingCameras,
      @NonNull ConstraintLayout clVideoControl, @NonNull ConstraintLayout clYtLayout,
      @NonNull FrameLayout flDisplayMulti, @NonNull ImageView ivAnswer,
      @NonNull ImageView ivAnswerDisable, @NonNull ImageView ivCallCancel,
      @NonNull ImageView ivCameraSwitch, @NonNull ImageView ivCancel, @NonNull ImageView ivLoading,
      @NonNull ImageView ivMicroSwitch, @NonNull ImageView ivRecord,
      @NonNull ImageView ivScreenshot, @NonNull ImageView ivSwitchingCameras,
      @NonNull ImageView ivVoice, @NonNull ImageView ivYt, @NonNull ImageView ivYtLayoutPullDown,
      @NonNull LinearLayout llBtn, @NonNull TextView tvCalling, @NonNull TextView tvCameraSwitch,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName, @NonNull TextView tvMicroSwitch,
      @NonNull TextView tvRecording, @NonNull TextView tvStream, @NonNull TextView tvTitle,
      @NonNull TextView tvWifiSignal, @NonNull View viewScreenshotAnchor,
      @NonNull View viewYtBgClick, @NonNull AdaptiveHeightNoSwipeViewPager vpYtLayout) {
    // Plain assignments with no checks; the non-null values rest on bind having rejected every
    // missing view first.
    this.rootView = rootView;
    this.clAnswer = clAnswer;
    this.clAnswerEnable = clAnswerEnable;
    this.clCallCancel = clCallCancel;
    this.clCameraSwitch = clCameraSwitch;
    this.clCancel = clCancel;
    this.clDeviceInfo = clDeviceInfo;
    this.clIotOtaMandatoryUpdate = clIotOtaMandatoryUpdate;
    this.clLoading = clLoading;
    this.clMicroSwitch = clMicroSwitch;
    this.clSwitchingCameras = clSwitchingCameras;
    this.clVideoControl = clVideoControl;
    this.clYtLayout = clYtLayout;
    this.flDisplayMulti = flDisplayMulti;
    this.ivAnswer = ivAnswer;
    this.ivAnswerDisable = ivAnswerDisable;
    this.ivCallCancel = ivCallCancel;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivCancel = ivCancel;
    this.ivLoading = ivLoading;
    this.ivMicroSwitch = ivMicroSwitch;
    this.ivRecord = ivRecord;
    this.ivScreenshot = ivScreenshot;
    this.ivSwitchingCameras = ivSwitchingCameras;
    this.ivVoice = ivVoice;
    this.ivYt = ivYt;
    this.ivYtLayoutPullDown = ivYtLayoutPullDown;
    this.llBtn = llBtn;
    this.tvCalling = tvCalling;
    this.tvCameraSwitch = tvCameraSwitch;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvMicroSwitch = tvMicroSwitch;
    this.tvRecording = tvRecording;
    this.tvStream = tvStream;
    this.tvTitle = tvTitle;
    this.tvWifiSignal = tvWifiSignal;
    this.viewScreenshotAnchor = viewScreenshotAnchor;
    this.viewYtBgClick = viewYtBgClick;
    this.vpYtLayout = vpYtLayout;
  }

  /**
   * Returns the same root instance on every call; the override narrows ViewBinding's View return
   * type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; with no container, the inflater drops the
    // layout params declared on the root in XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false so the inflater never attaches; parent, when given,
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    // Attaching is done by hand, which requires parent to be non-null here; passing null with true
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind used by callers who inflated the tree themselves, so both paths share one set
    // of checks.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // Overwritten before each of the thirty-nine lookups; on a break it keeps the id whose lookup
    // returned null, which the error message then names.
    int id;
    // Leaving this block early is the only way to reach the throw below; the return at its end is
    // reached only when no lookup broke out.
    missingId: {
      id = R.id.cl_answer;
      // The first lookup; if cl_answer is absent, the other thirty-eight lookups are skipped and
      // the exception names cl_answer.
      ConstraintLayout clAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clAnswer == null) {
        break missingId;
      }

      id = R.id.cl_answer_enable;
      ConstraintLayout clAnswerEnable = ViewBindings.findChildViewById(rootView, id);
      if (clAnswerEnable == null) {
        break missingId;
      }

      id = R.id.cl_call_cancel;
      ConstraintLayout clCallCancel = ViewBindings.findChildViewById(rootView, id);
      if (clCallCancel == null) {
        break missingId;
      }

      id = R.id.cl_camera_switch;
      ConstraintLayout clCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clCameraSwitch == null) {
        break missingId;
      }

      id = R.id.cl_cancel;
      ConstraintLayout clCancel = ViewBindings.findChildViewById(rootView, id);
      if (clCancel == null) {
        break missingId;
      }

      id = R.id.cl_device_info;
      ConstraintLayout clDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceInfo == null) {
        break missingId;
      }

      id = R.id.cl_iot_ota_mandatory_update;
      ConstraintLayout clIotOtaMandatoryUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clIotOtaMandatoryUpdate == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.cl_micro_switch;
      ConstraintLayout clMicroSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clMicroSwitch == null) {
        break missingId;
      }

      id = R.id.cl_switching_cameras;
      ConstraintLayout clSwitchingCameras = ViewBindings.findChildViewById(rootView, id);
      if (clSwitchingCameras == null) {
        break missingId;
      }

      id = R.id.cl_video_control;
      ConstraintLayout clVideoControl = ViewBindings.findChildViewById(rootView, id);
      if (clVideoControl == null) {
        break missingId;
      }

      id = R.id.cl_yt_layout;
      ConstraintLayout clYtLayout = ViewBindings.findChildViewById(rootView, id);
      if (clYtLayout == null) {
        break missingId;
      }

      id = R.id.fl_display_multi;
      FrameLayout flDisplayMulti = ViewBindings.findChildViewById(rootView, id);
      if (flDisplayMulti == null) {
        break missingId;
      }

      id = R.id.iv_answer;
      ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.iv_answer_disable;
      ImageView ivAnswerDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerDisable == null) {
        break missingId;
      }

      id = R.id.iv_call_cancel;
      ImageView ivCallCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCallCancel == null) {
        break missingId;
      }

      id = R.id.iv_camera_switch;
      ImageView ivCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitch == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_micro_switch;
      ImageView ivMicroSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMicroSwitch == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_switching_cameras;
      ImageView ivSwitchingCameras = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchingCameras == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_yt;
      ImageView ivYt = ViewBindings.findChildViewById(rootView, id);
      if (ivYt == null) {
        break missingId;
      }

      id = R.id.iv_yt_layout_pull_down;
      ImageView ivYtLayoutPullDown = ViewBindings.findChildViewById(rootView, id);
      if (ivYtLayoutPullDown == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      // The lone LinearLayout lookup; since bind searches below the root, it cannot resolve to the
      // root view itself.
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.tv_calling;
      TextView tvCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvCalling == null) {
        break missingId;
      }

      id = R.id.tv_camera_switch;
      TextView tvCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSwitch == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_micro_switch;
      TextView tvMicroSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroSwitch == null) {
        break missingId;
      }

      id = R.id.tv_recording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tv_stream;
      TextView tvStream = ViewBindings.findChildViewById(rootView, id);
      if (tvStream == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_signal;
      TextView tvWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignal == null) {
        break missingId;
      }

      id = R.id.view_screenshot_anchor;
      // A plain View lookup performs no narrowing cast, unlike the typed lookups above, where a
      // view of the wrong class throws ClassCastException at the assignment.
      View viewScreenshotAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewScreenshotAnchor == null) {
        break missingId;
      }

      id = R.id.view_yt_bg_click;
      View viewYtBgClick = ViewBindings.findChildViewById(rootView, id);
      if (viewYtBgClick == null) {
        break missingId;
      }

      id = R.id.vp_yt_layout;
      // The generic result is cast to the custom pager at this assignment; a view at vp_yt_layout
      // that is not an AdaptiveHeightNoSwipeViewPager or a subclass throws ClassCastException
      // here.
      AdaptiveHeightNoSwipeViewPager vpYtLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpYtLayout == null) {
        break missingId;
      }

      // Runs only after all lookups pass; the root cast throws ClassCastException if the top view
      // of the inflated layout is not a ConstraintLayout.
      return new ActivityVideoCallBinding((ConstraintLayout) rootView, clAnswer, clAnswerEnable,
          clCallCancel, clCameraSwitch, clCancel, clDeviceInfo, clIotOtaMandatoryUpdate, clLoading,
          clMicroSwitch, clSwitchingCameras, clVideoControl, clYtLayout, flDisplayMulti, ivAnswer,
          ivAnswerDisable, ivCallCancel, ivCameraSwitch, ivCancel, ivLoading, ivMicroSwitch,
          ivRecord, ivScreenshot, ivSwitchingCameras, ivVoice, ivYt, ivYtLayoutPullDown, llBtn,
          tvCalling, tvCameraSwitch, tvDeviceId, tvDeviceName, tvMicroSwitch, tvRecording, tvStream,
          tvTitle, tvWifiSignal, viewScreenshotAnchor, viewYtBgClick, vpYtLayout);
    }
    // Turns the failing id into its resource name, e.g. "<package>:id/tv_wifi_signal" if that
    // lookup was the one to fail; an id missing from the resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view; its message is the fixed prefix joined to
    // that resource name by concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
