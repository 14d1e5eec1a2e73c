/*
 * Holds typed references to the views of the low-power wake-up and dormancy test layout: one start
 * button, two checkboxes, six text inputs, four text labels, a ConstraintLayout and a plain View.
 * Callers get an instance from either inflate overload or from bind. Both inflate paths end in
 * bind, which looks up every required view by ID and throws a NullPointerException naming the
 * first one it cannot find. Every reference is final and set once in the private constructor, so a
 * binding stays tied to the single view tree it was built from.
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

public final class FragmentAutoTestLowPowerWakeUpAndDormancyTestBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it is given to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartTest;

  @NonNull
  public final CheckBox cbAssignTestP2p;

  @NonNull
  public final CheckBox cbAssignTestServer;

  /**
   * The ConstraintLayout and the plain View are required like the inputs, but bind only checks
   * that they exist; what they show comes from the layout.
   */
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
  public final View splitForwardingServer;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvForwardingServer;

  @NonNull
  public final TextView tvLoginInterval;

  @NonNull
  public final TextView tvLoginTimes;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentAutoTestLowPowerWakeUpAndDormancyTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartTest, @NonNull CheckBox cbAssignTestP2p,
      @NonNull CheckBox cbAssignTestServer, @NonNull ConstraintLayout clForwardingServer,
      @NonNull EditText etDeviceId, @NonNull EditText etForwardingServer,
      @NonNull EditText etLoginInterval, @NonNull EditText etLoginTimes,
      @NonNull EditText etPassword, @NonNull EditText etUsername, @NonNull View splitForwardingServer,
      @NonNull TextView tvDeviceId, @NonNull TextView tvForwardingServer,
      @NonNull TextView tvLoginInterval, @NonNull TextView tvLoginTimes) {
    this.rootView = rootView;
    this.btnStartTest = btnStartTest;
    this.cbAssignTestP2p = cbAssignTestP2p;
    this.cbAssignTestServer = cbAssignTestServer;
    this.clForwardingServer = clForwardingServer;
    this.etDeviceId = etDeviceId;
    this.etForwardingServer = etForwardingServer;
    this.etLoginInterval = etLoginInterval;
    this.etLoginTimes = etLoginTimes;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.splitForwardingServer = splitForwardingServer;
    this.tvDeviceId = tvDeviceId;
    this.tvForwardingServer = tvForwardingServer;
    this.tvLoginInterval = tvLoginInterval;
    this.tvLoginTimes = tvLoginTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentAutoTestLowPowerWakeUpAndDormancyTestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build the root's layout params from
   * the parent while leaving the tree detached; attaching is then done here, only when asked, and
   * before bind runs.
   */
  @NonNull
  public static FragmentAutoTestLowPowerWakeUpAndDormancyTestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auto_test_low_power_wake_up_and_dormancy_test, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoTestLowPowerWakeUpAndDormancyTestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first and breaks out of this block on the first null, so id ends up
    // holding exactly the failing ID; the code after the block runs only on failure, because the
    // success path returns inside it.
    missingId: {
      // Lookups run in field order and stop at the first miss: if both et_login_times and
      // tv_device_id were absent, the break happens at et_login_times and tv_device_id is never
      // searched.
      id = R.id.btn_start_test;
      Button btnStartTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTest == null) {
        break missingId;
      }

      id = R.id.cb_assign_test_p2p;
      CheckBox cbAssignTestP2p = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignTestP2p == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child was found.
      return new FragmentAutoTestLowPowerWakeUpAndDormancyTestBinding((LinearLayout) rootView,
          btnStartTest, cbAssignTestP2p, cbAssignTestServer, clForwardingServer, etDeviceId,
          etForwardingServer, etLoginInterval, etLoginTimes, etPassword, etUsername,
          splitForwardingServer, tvDeviceId, tvForwardingServer, tvLoginInterval, tvLoginTimes);
    }
    // Turns the numeric ID into its resource name, for example one ending in id/et_password when
    // that input is missing, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
