/*
 * Binds the views of the cloud service recharge layout: a LinearLayout root with a top bar (two
 * buttons, a title text and the bar's RelativeLayout) and a FrameLayout container. Both inflate
 * overloads end in bind, and callers may also pass an already inflated view straight to bind. bind
 * looks up each child below the root by id and builds the holder only once all five are found;
 * otherwise it throws, so a returned binding holds no null view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCloudServiceRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final FrameLayout flCloudRechargeContainer;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  /**
   * Private, so bind is the only path to an instance and every field is set from a lookup that
   * succeeded.
   */
  private ActivityCloudServiceRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull FrameLayout flCloudRechargeContainer, @NonNull RelativeLayout rlTopBar,
      @NonNull TextView tvTextCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.flCloudRechargeContainer = flCloudRechargeContainer;
    this.rlTopBar = rlTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back unattached for the caller to place, for
    // example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies LayoutParams; with true,
    // inflate would return the parent instead of the layout's own root and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_cloud_service_recharge, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceRechargeBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // The only normal way out of this block is the return below, so falling past its end means a
    // lookup failed; when several children are missing, the first id in this order is the one
    // reported.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.fl_cloud_recharge_container;
      FrameLayout flCloudRechargeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCloudRechargeContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      return new ActivityCloudServiceRechargeBinding((LinearLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, flCloudRechargeContainer, rlTopBar, tvTextCommonTopBar);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
