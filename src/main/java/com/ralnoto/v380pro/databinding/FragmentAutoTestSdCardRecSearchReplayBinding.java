/*
 * Binds the SD card record search and replay test layout to typed fields: one start button, one
 * checkbox, seven text inputs, five text labels, a ConstraintLayout and a plain View. It matches
 * the preview login binding except that it has no P2P checkbox. The inflate overloads inflate the
 * layout, optionally attach it, and hand the root to bind. bind looks up each child by ID in a
 * fixed order, throws a NullPointerException naming the first one not found, and otherwise passes
 * all of them to the private constructor.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAutoTestSdCardRecSearchReplayBinding implements ViewBinding {
  /**
   * The layout root; getRoot hands it out, and bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartTest;

  /**
   * The only checkbox bound here; a layout that still contains a P2P checkbox binds fine, since
   * extra views are never looked up.
   */
  @NonNull
  public final CheckBox cbAssignTestServer;

  @NonNull
  public final ConstraintLayout clForwardingServer;

  @NonNull
  public final EditText etDeviceId;

  @NonNull
  public final EditText etForwardingServer;

  @NonNull
  public final EditText etLoginInterval;

  @NonNull
  public final EditText etLoginTimes;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etWakeUpDuration;

  /**
   * Typed as View, so the layout may use any view class for it without breaking the lookup.
   */
  @NonNull
  public final View splitForwardingServer;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvForwardingServer;

  @NonNull
  public final TextView tvLoginInterval;

  @NonNull
  public final TextView tvLoginTimes;

  @NonNull
  public final TextView tvWakeUpDuration;

  /**
   * Reachable only from bind, after every required child has been found, so no field can hold
   * null.
   */
  private FragmentAutoTestSdCardRecSearchReplayBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartTest, @NonNull CheckBox cbAssignTestServer,
      @NonNull ConstraintLayout clForwardingServer, @NonNull EditText etDeviceId,
      @NonNull EditText etForwardingServer, @NonNull EditText etLoginInterval,
      @NonNull EditText etLoginTimes, @NonNull EditText etPassword, @NonNull EditText etUsername,
      @NonNull EditText etWakeUpDuration, @NonNull View splitForwardingServer,
      @NonNull TextView tvDeviceId, @NonNull TextView tvForwardingServer,
      @NonNull TextView tvLoginInterval, @NonNull TextView tvLoginTimes,
      @NonNull TextView tvWakeUpDuration) {
    this.rootView = rootView;
    this.btnStartTest = btnStartTest;
    this.cbAssignTestServer = cbAssignTestServer;
    this.clForwardingServer = clForwardingServer;
    this.etDeviceId = etDeviceId;
    this.etForwardingServer = etForwardingServer;
    this.etLoginInterval = etLoginInterval;
    this.etLoginTimes = etLoginTimes;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.etWakeUpDuration = etWakeUpDuration;
    this.splitForwardingServer = splitForwardingServer;
    this.tvDeviceId = tvDeviceId;
    this.tvForwardingServer = tvForwardingServer;
    this.tvLoginInterval = tvLoginInterval;
    this.tvLoginTimes = tvLoginTimes;
    this.tvWakeUpDuration = tvWakeUpDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoTestSdCardRecSearchReplayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoTestSdCardRecSearchReplayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false gives the root layout params suited to
    // parent without adding it yet; the check below does the adding.
    View root = inflater.inflate(R.layout.fragment_auto_test_sd_card_rec_search_replay, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it with no null
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoTestSdCardRecSearchReplayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every lookup assigns id before searching and breaks out on null, so after the block id names
    // the first view that was not found; success never reaches the code after the block because it
    // returns inside.
    missingId: {
      id = R.id.btn_start_test;
      Button btnStartTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTest == null) {
        break missingId;
      }

      // The first miss ends the search: if this checkbox and tv_login_times were both absent, only
      // cb_assign_test_server would be reported.
      id = R.id.cb_assign_test_server;
      CheckBox cbAssignTestServer = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignTestServer == null) {
        break missingId;
      }

      id = R.id.cl_forwarding_server;
      ConstraintLayout clForwardingServer = ViewBindings.findChildViewById(rootView, id);
      if (clForwardingServer == null) {
        break missingId;
      }

      id = R.id.et_device_id;
      EditText etDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceId == null) {
        break missingId;
      }

      id = R.id.et_forwarding_server;
      EditText etForwardingServer = ViewBindings.findChildViewById(rootView, id);
      if (etForwardingServer == null) {
        break missingId;
      }

      id = R.id.et_login_interval;
      EditText etLoginInterval = ViewBindings.findChildViewById(rootView, id);
      if (etLoginInterval == null) {
        break missingId;
      }

      id = R.id.et_login_times;
      EditText etLoginTimes = ViewBindings.findChildViewById(rootView, id);
      if (etLoginTimes == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.et_wake_up_duration;
      EditText etWakeUpDuration = ViewBindings.findChildViewById(rootView, id);
      if (etWakeUpDuration == null) {
        break missingId;
      }

      id = R.id.split_forwarding_server;
      View splitForwardingServer = ViewBindings.findChildViewById(rootView, id);
      if (splitForwardingServer == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_forwarding_server;
      TextView tvForwardingServer = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardingServer == null) {
        break missingId;
      }

      id = R.id.tv_login_interval;
      TextView tvLoginInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginInterval == null) {
        break missingId;
      }

      id = R.id.tv_login_times;
      TextView tvLoginTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTimes == null) {
        break missingId;
      }

      id = R.id.tv_wake_up_duration;
      TextView tvWakeUpDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeUpDuration == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout can still throw ClassCastException here, after all
      // child lookups passed.
      return new FragmentAutoTestSdCardRecSearchReplayBinding((LinearLayout) rootView, btnStartTest,
          cbAssignTestServer, clForwardingServer, etDeviceId, etForwardingServer, etLoginInterval,
          etLoginTimes, etPassword, etUsername, etWakeUpDuration, splitForwardingServer,
          tvDeviceId, tvForwardingServer, tvLoginInterval, tvLoginTimes, tvWakeUpDuration);
    }
    // Converts the failing ID into its resource name, for example one ending in
    // id/cb_assign_test_server, so the exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
