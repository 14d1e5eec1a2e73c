/*
 * Gives typed access to the views of an auto test window layout. Its LinearLayout root holds
 * sixteen looked-up children: one Button, two LinearLayouts and thirteen TextViews. inflate builds
 * the tree and defers to bind. bind searches for each child by id in a fixed order and returns a
 * fully populated binding, or throws naming the first id it could not find. Callers then read and
 * update the public fields directly, and the binding keeps no state beyond these final references.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class WindowViewAutoTestBinding implements ViewBinding {
  /**
   * This view is not found by id: bind casts the view it receives, so the layout's top element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStopTest;

  @NonNull
  public final LinearLayout llTestLogin;

  @NonNull
  public final LinearLayout llTestVideoCall;

  @NonNull
  public final TextView tvDeviceCascade;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceIsCascade;

  @NonNull
  public final TextView tvNextTestTime;

  @NonNull
  public final TextView tvProgressTime;

  @NonNull
  public final TextView tvTestExecuteFailTimes;

  @NonNull
  public final TextView tvTestExecuteStep;

  @NonNull
  public final TextView tvTestExecuteTimes;

  @NonNull
  public final TextView tvTestFailTimes;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTestSuccessTimes;

  @NonNull
  public final TextView tvTestTimes;

  @NonNull
  public final TextView tvTestWaitTime;

  /**
   * The arguments must match the order used in bind's final call. Thirteen of them share the
   * TextView type, so a swap still compiles but routes text into the wrong view.
   */
  private WindowViewAutoTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnStopTest,
      @NonNull LinearLayout llTestLogin, @NonNull LinearLayout llTestVideoCall,
      @NonNull TextView tvDeviceCascade, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceIsCascade, @NonNull TextView tvNextTestTime,
      @NonNull TextView tvProgressTime, @NonNull TextView tvTestExecuteFailTimes,
      @NonNull TextView tvTestExecuteStep, @NonNull TextView tvTestExecuteTimes,
      @NonNull TextView tvTestFailTimes, @NonNull TextView tvTestName,
      @NonNull TextView tvTestSuccessTimes, @NonNull TextView tvTestTimes,
      @NonNull TextView tvTestWaitTime) {
    this.rootView = rootView;
    this.btnStopTest = btnStopTest;
    this.llTestLogin = llTestLogin;
    this.llTestVideoCall = llTestVideoCall;
    this.tvDeviceCascade = tvDeviceCascade;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceIsCascade = tvDeviceIsCascade;
    this.tvNextTestTime = tvNextTestTime;
    this.tvProgressTime = tvProgressTime;
    this.tvTestExecuteFailTimes = tvTestExecuteFailTimes;
    this.tvTestExecuteStep = tvTestExecuteStep;
    this.tvTestExecuteTimes = tvTestExecuteTimes;
    this.tvTestFailTimes = tvTestFailTimes;
    this.tvTestName = tvTestName;
    this.tvTestSuccessTimes = tvTestSuccessTimes;
    this.tvTestTimes = tvTestTimes;
    this.tvTestWaitTime = tvTestWaitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowViewAutoTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not applied against any
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowViewAutoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the return value the inflated root,
    // which bind needs as the view to search. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.window_view_auto_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowViewAutoTestBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Every failed lookup jumps to the end of this labeled block, skipping the return and reaching
    // the shared error path with id still set to the failed lookup.
    missingId: {
      // Ids are tried in alphabetical order of the field names. If both btn_stop_test and
      // tv_test_wait_time are absent, only btn_stop_test appears in the exception.
      id = R.id.btn_stop_test;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has this id; the null check turns that into a break.
      Button btnStopTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStopTest == null) {
        break missingId;
      }

      id = R.id.ll_test_login;
      LinearLayout llTestLogin = ViewBindings.findChildViewById(rootView, id);
      if (llTestLogin == null) {
        break missingId;
      }

      id = R.id.ll_test_video_call;
      LinearLayout llTestVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (llTestVideoCall == null) {
        break missingId;
      }

      id = R.id.tv_device_cascade;
      TextView tvDeviceCascade = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCascade == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_is_cascade;
      TextView tvDeviceIsCascade = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIsCascade == null) {
        break missingId;
      }

      id = R.id.tv_next_test_time;
      TextView tvNextTestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTestTime == null) {
        break missingId;
      }

      id = R.id.tv_progress_time;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      id = R.id.tv_test_execute_fail_times;
      TextView tvTestExecuteFailTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTestExecuteFailTimes == null) {
        break missingId;
      }

      id = R.id.tv_test_execute_step;
      TextView tvTestExecuteStep = ViewBindings.findChildViewById(rootView, id);
      if (tvTestExecuteStep == null) {
        break missingId;
      }

      id = R.id.tv_test_execute_times;
      TextView tvTestExecuteTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTestExecuteTimes == null) {
        break missingId;
      }

      id = R.id.tv_test_fail_times;
      TextView tvTestFailTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTestFailTimes == null) {
        break missingId;
      }

      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      id = R.id.tv_test_success_times;
      TextView tvTestSuccessTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTestSuccessTimes == null) {
        break missingId;
      }

      id = R.id.tv_test_times;
      TextView tvTestTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTimes == null) {
        break missingId;
      }

      id = R.id.tv_test_wait_time;
      TextView tvTestWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTestWaitTime == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed. A root that holds every child but
      // is not a LinearLayout therefore fails here with ClassCastException rather than the
      // missing-view error.
      return new WindowViewAutoTestBinding((LinearLayout) rootView, btnStopTest, llTestLogin,
          llTestVideoCall, tvDeviceCascade, tvDeviceId, tvDeviceIsCascade, tvNextTestTime,
          tvProgressTime, tvTestExecuteFailTimes, tvTestExecuteStep, tvTestExecuteTimes,
          tvTestFailTimes, tvTestName, tvTestSuccessTimes, tvTestTimes, tvTestWaitTime);
    }
    // Reached only through a break. The message gives the resource name, for example one ending in
    // id/tv_test_name, instead of the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
