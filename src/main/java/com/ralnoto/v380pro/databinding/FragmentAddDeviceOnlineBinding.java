/*
 * Binds the fragment_add_device_online layout to typed fields so callers can reach its views
 * without repeated id lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up all 25 child views by id in a fixed order and passes them, with the root, to the
 * private constructor. If any lookup comes back null, bind stops at that view and throws a
 * NullPointerException naming its resource, so a returned binding has every field set. An instance
 * holds only these view references and adds no behaviour beyond getRoot.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomPinCodeView;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class FragmentAddDeviceOnlineBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot; the cast at the end of bind fixes
   * its type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final ConstraintLayout clAddDeviceExistLayout;

  /**
   * The project's own pin code widget is resolved by the same generic lookup as the platform
   * views, so the layout must declare this id with CustomPinCodeView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomPinCodeView customPinCodeView;

  @NonNull
  public final ImageView ivIconContent;

  @NonNull
  public final CustomRoundAngleImageView ivWpsTips;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llBottomTop;

  @NonNull
  public final LinearLayout llPinCode;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Required like every other field: if the layout drops this id, bind throws rather than leaving
   * the field null.
   */
  @NonNull
  public final LinearLayout llWpsTimeoutDescContent4g;

  @NonNull
  public final RelativeLayout rlCommonTopBar;

  /**
   * Five numbered tip texts, each with its own required id, so each one is a separate point at
   * which bind can fail.
   */
  @NonNull
  public final TextView tvConnectTimeOutTips1;

  @NonNull
  public final TextView tvConnectTimeOutTips2;

  @NonNull
  public final TextView tvConnectTimeOutTips3;

  @NonNull
  public final TextView tvConnectTimeOutTips4;

  @NonNull
  public final TextView tvConnectTimeOutTips5;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPlayPinCode;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTopTips;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvWpsTimeoutDescContent;

  @NonNull
  public final TextView tvWpsTimeoutDescTitle;

  @NonNull
  public final TextView tvWpsTryAgain;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. Arguments
   * follow field order, and two neighbours of the same type swapped here would still compile but
   * wire the wrong view.
   */
  private FragmentAddDeviceOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull ConstraintLayout clAddDeviceExistLayout, @NonNull CustomPinCodeView customPinCodeView,
      @NonNull ImageView ivIconContent, @NonNull CustomRoundAngleImageView ivWpsTips,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llBottomTop,
      @NonNull LinearLayout llPinCode, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llWpsTimeoutDescContent4g, @NonNull RelativeLayout rlCommonTopBar,
      @NonNull TextView tvConnectTimeOutTips1, @NonNull TextView tvConnectTimeOutTips2,
      @NonNull TextView tvConnectTimeOutTips3, @NonNull TextView tvConnectTimeOutTips4,
      @NonNull TextView tvConnectTimeOutTips5, @NonNull TextView tvDeviceName,
      @NonNull TextView tvPlayPinCode, @NonNull TextView tvTextCommonTopBar,
      @NonNull TextView tvTopTips, @NonNull TextView tvTopTitle,
      @NonNull TextView tvWpsTimeoutDescContent, @NonNull TextView tvWpsTimeoutDescTitle,
      @NonNull TextView tvWpsTryAgain) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.clAddDeviceExistLayout = clAddDeviceExistLayout;
    this.customPinCodeView = customPinCodeView;
    this.ivIconContent = ivIconContent;
    this.ivWpsTips = ivWpsTips;
    this.llBottom = llBottom;
    this.llBottomTop = llBottomTop;
    this.llPinCode = llPinCode;
    this.llTop = llTop;
    this.llWpsTimeoutDescContent4g = llWpsTimeoutDescContent4g;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvConnectTimeOutTips1 = tvConnectTimeOutTips1;
    this.tvConnectTimeOutTips2 = tvConnectTimeOutTips2;
    this.tvConnectTimeOutTips3 = tvConnectTimeOutTips3;
    this.tvConnectTimeOutTips4 = tvConnectTimeOutTips4;
    this.tvConnectTimeOutTips5 = tvConnectTimeOutTips5;
    this.tvDeviceName = tvDeviceName;
    this.tvPlayPinCode = tvPlayPinCode;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTopTips = tvTopTips;
    this.tvTopTitle = tvTopTitle;
    this.tvWpsTimeoutDescContent = tvWpsTimeoutDescContent;
    this.tvWpsTimeoutDescTitle = tvWpsTimeoutDescTitle;
    this.tvWpsTryAgain = tvWpsTryAgain;
  }

  /**
   * Returns the exact root view bind received, typed as LinearLayout, for callers that need to
   * hand the whole tree to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no parent from which to
   * build layout params for the root.
   */
  @NonNull
  public static FragmentAddDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching and then adds the view itself, so the returned root is the
    // layout's own root and not parent. When parent is given, it still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_add_device_online, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required child is found under rootView. rootView must be
   * this layout's LinearLayout root, or the cast before the return throws ClassCastException.
   */
  @NonNull
  public static FragmentAddDeviceOnlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so on a break id still names the view that was
    // missing. For example, if every view up to tv_play_pin_code exists but tv_device_name is
    // absent, the block exits there with id equal to R.id.tv_device_name, and the later lookups
    // never run.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      // findChildViewById yields null when no view with this id exists below rootView. Its generic
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead.
      Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.cl_add_device_exist_layout;
      ConstraintLayout clAddDeviceExistLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAddDeviceExistLayout == null) {
        break missingId;
      }

      id = R.id.custom_pin_code_view;
      CustomPinCodeView customPinCodeView = ViewBindings.findChildViewById(rootView, id);
      if (customPinCodeView == null) {
        break missingId;
      }

      id = R.id.iv_icon_content;
      ImageView ivIconContent = ViewBindings.findChildViewById(rootView, id);
      if (ivIconContent == null) {
        break missingId;
      }

      id = R.id.iv_wps_tips;
      CustomRoundAngleImageView ivWpsTips = ViewBindings.findChildViewById(rootView, id);
      if (ivWpsTips == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_bottom_top;
      LinearLayout llBottomTop = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTop == null) {
        break missingId;
      }

      id = R.id.ll_pin_code;
      LinearLayout llPinCode = ViewBindings.findChildViewById(rootView, id);
      if (llPinCode == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_wps_timeout_desc_content_4g;
      LinearLayout llWpsTimeoutDescContent4g = ViewBindings.findChildViewById(rootView, id);
      if (llWpsTimeoutDescContent4g == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      RelativeLayout rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_connect_time_out_tips_1;
      TextView tvConnectTimeOutTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTimeOutTips1 == null) {
        break missingId;
      }

      id = R.id.tv_connect_time_out_tips_2;
      TextView tvConnectTimeOutTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTimeOutTips2 == null) {
        break missingId;
      }

      id = R.id.tv_connect_time_out_tips_3;
      TextView tvConnectTimeOutTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTimeOutTips3 == null) {
        break missingId;
      }

      id = R.id.tv_connect_time_out_tips_4;
      TextView tvConnectTimeOutTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTimeOutTips4 == null) {
        break missingId;
      }

      id = R.id.tv_connect_time_out_tips_5;
      TextView tvConnectTimeOutTips5 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTimeOutTips5 == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_play_pin_code;
      TextView tvPlayPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPinCode == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      TextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_wps_timeout_desc_content;
      TextView tvWpsTimeoutDescContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWpsTimeoutDescContent == null) {
        break missingId;
      }

      id = R.id.tv_wps_timeout_desc_title;
      TextView tvWpsTimeoutDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWpsTimeoutDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_wps_try_again;
      TextView tvWpsTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvWpsTryAgain == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new FragmentAddDeviceOnlineBinding((LinearLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, clAddDeviceExistLayout, customPinCodeView, ivIconContent,
          ivWpsTips, llBottom, llBottomTop, llPinCode, llTop, llWpsTimeoutDescContent4g,
          rlCommonTopBar, tvConnectTimeOutTips1, tvConnectTimeOutTips2, tvConnectTimeOutTips3,
          tvConnectTimeOutTips4, tvConnectTimeOutTips5, tvDeviceName, tvPlayPinCode,
          tvTextCommonTopBar, tvTopTips, tvTopTitle, tvWpsTimeoutDescContent, tvWpsTimeoutDescTitle,
          tvWpsTryAgain);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the NonNull contract of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
