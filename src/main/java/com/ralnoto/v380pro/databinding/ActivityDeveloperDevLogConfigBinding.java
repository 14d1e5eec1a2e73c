/*
 * Binds the views of the activity_developer_dev_log_config layout to typed final fields, so
 * callers reach them without repeated id lookups. Callers get an instance from one of the inflate
 * methods, which inflate the layout and pass its root to bind, or by calling bind directly on a
 * root they already hold. bind looks up each required id under that root in a fixed order. Only
 * when every lookup succeeds does it pass all views to the private constructor; otherwise it
 * throws, naming the first absent id. The included top bar is exposed as its own nested binding
 * rather than as a raw view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Instances are immutable: every field is final and assigned once in the constructor, so a binding
 * stays tied to the view tree it was built from and has to be rebuilt by bind if a new tree is
 * inflated.
 */
public final class ActivityDeveloperDevLogConfigBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, whose declared type is ConstraintLayout, so
   * the root must be a ConstraintLayout; bind enforces this with a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvSelectLogUploadMethod;

  @NonNull
  public final CheckBox cbTriggerLogUploadImmediately;

  @NonNull
  public final ConstraintLayout clTriggerLogUploadImmediately;

  @NonNull
  public final EditText etCacheCapacity;

  @NonNull
  public final EditText etFixedTime;

  @NonNull
  public final ImageView ivSelectDevId;

  @NonNull
  public final ImageView ivSelectLogUploadMethod;

  @NonNull
  public final LinearLayout llCacheCapacity;

  /**
   * Declared as a ConstraintLayout, so the view carrying this id must be a ConstraintLayout or
   * assignable to it; otherwise bind fails with a ClassCastException rather than a missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout llCurrentConfigDevice;

  @NonNull
  public final LinearLayout llDevLogConfigBottom;

  @NonNull
  public final LinearLayout llDeviceId;

  @NonNull
  public final LinearLayout llFixedTime;

  @NonNull
  public final LinearLayout llLogUploadMethod;

  @NonNull
  public final LinearLayout llLogUploadSwitchOn;

  @NonNull
  public final LinearLayout llLogUploadSwitchOnTips;

  @NonNull
  public final LinearLayout llUnConfiguredDevice;

  @NonNull
  public final MultiAutoCompleteTextView mactvDeviceId;

  @NonNull
  public final RadioGroup radioGroupLogUploadSwitch;

  @NonNull
  public final RadioButton rbtnLogUploadSwitchOff;

  @NonNull
  public final RadioButton rbtnLogUploadSwitchOn;

  /**
   * Holds a nested binding for the included top bar rather than the bar's root view, so its
   * children are reached through this object's own fields.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  @NonNull
  public final RecyclerView rvCurrentConfigDevice;

  @NonNull
  public final RecyclerView rvUnConfiguredDeviceList;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup and no cast can
   * fail for it.
   */
  @NonNull
  public final View slCurrentConfigDevice;

  @NonNull
  public final TextView tvCacheCapacity;

  @NonNull
  public final TextView tvConfigConfigurationProcess;

  @NonNull
  public final TextView tvCurrentConfigDevice;

  @NonNull
  public final TextView tvCurrentConfigDeviceId;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvFixedTime;

  @NonNull
  public final TextView tvGetUnConfiguredDevList;

  @NonNull
  public final TextView tvLogUploadMethod;

  @NonNull
  public final TextView tvLogUploadSwitch;

  @NonNull
  public final TextView tvSelectLogUploadMethod;

  @NonNull
  public final TextView tvStartConfiguring;

  @NonNull
  public final TextView tvTriggerLogUploadImmediately;

  @NonNull
  public final TextView tvUnConfiguredDeviceTip;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this constructor only
   * after every lookup has returned a non-null view. That is what makes the NonNull annotations on
   * all arguments hold.
   */
  private ActivityDeveloperDevLogConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView actvSelectLogUploadMethod,
      @NonNull CheckBox cbTriggerLogUploadImmediately,
      @NonNull ConstraintLayout clTriggerLogUploadImmediately, @NonNull EditText etCacheCapacity,
      @NonNull EditText etFixedTime, @NonNull ImageView ivSelectDevId,
      @NonNull ImageView ivSelectLogUploadMethod, @NonNull LinearLayout llCacheCapacity,
      @NonNull ConstraintLayout llCurrentConfigDevice, @NonNull LinearLayout llDevLogConfigBottom,
      @NonNull LinearLayout llDeviceId, @NonNull LinearLayout llFixedTime,
      @NonNull LinearLayout llLogUploadMethod, @NonNull LinearLayout llLogUploadSwitchOn,
      @NonNull LinearLayout llLogUploadSwitchOnTips, @NonNull LinearLayout llUnConfiguredDevice,
      @NonNull MultiAutoCompleteTextView mactvDeviceId, @NonNull RadioGroup radioGroupLogUploadSwitch,
      @NonNull RadioButton rbtnLogUploadSwitchOff, @NonNull RadioButton rbtnLogUploadSwitchOn,
      @NonNull CommonTopBarNew2Binding rlCommonTopBar,
      @NonNull RecyclerView rvCurrentConfigDevice,
      @NonNull RecyclerView rvUnConfiguredDeviceList, @NonNull View slCurrentConfigDevice,
      @NonNull TextView tvCacheCapacity, @NonNull TextView tvConfigConfigurationProcess,
      @NonNull TextView tvCurrentConfigDevice, @NonNull TextView tvCurrentConfigDeviceId,
      @NonNull TextView tvDeviceId, @NonNull TextView tvFixedTime,
      @NonNull TextView tvGetUnConfiguredDevList, @NonNull TextView tvLogUploadMethod,
      @NonNull TextView tvLogUploadSwitch, @NonNull TextView tvSelectLogUploadMethod,
      @NonNull TextView tvStartConfiguring, @NonNull TextView tvTriggerLogUploadImmediately,
      @NonNull TextView tvUnConfiguredDeviceTip) {
    this.rootView = rootView;
    this.actvSelectLogUploadMethod = actvSelectLogUploadMethod;
    this.cbTriggerLogUploadImmediately = cbTriggerLogUploadImmediately;
    this.clTriggerLogUploadImmediately = clTriggerLogUploadImmediately;
    this.etCacheCapacity = etCacheCapacity;
    this.etFixedTime = etFixedTime;
    this.ivSelectDevId = ivSelectDevId;
    this.ivSelectLogUploadMethod = ivSelectLogUploadMethod;
    this.llCacheCapacity = llCacheCapacity;
    this.llCurrentConfigDevice = llCurrentConfigDevice;
    this.llDevLogConfigBottom = llDevLogConfigBottom;
    this.llDeviceId = llDeviceId;
    this.llFixedTime = llFixedTime;
    this.llLogUploadMethod = llLogUploadMethod;
    this.llLogUploadSwitchOn = llLogUploadSwitchOn;
    this.llLogUploadSwitchOnTips = llLogUploadSwitchOnTips;
    this.llUnConfiguredDevice = llUnConfiguredDevice;
    this.mactvDeviceId = mactvDeviceId;
    this.radioGroupLogUploadSwitch = radioGroupLogUploadSwitch;
    this.rbtnLogUploadSwitchOff = rbtnLogUploadSwitchOff;
    this.rbtnLogUploadSwitchOn = rbtnLogUploadSwitchOn;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rvCurrentConfigDevice = rvCurrentConfigDevice;
    this.rvUnConfiguredDeviceList = rvUnConfiguredDeviceList;
    this.slCurrentConfigDevice = slCurrentConfigDevice;
    this.tvCacheCapacity = tvCacheCapacity;
    this.tvConfigConfigurationProcess = tvConfigConfigurationProcess;
    this.tvCurrentConfigDevice = tvCurrentConfigDevice;
    this.tvCurrentConfigDeviceId = tvCurrentConfigDeviceId;
    this.tvDeviceId = tvDeviceId;
    this.tvFixedTime = tvFixedTime;
    this.tvGetUnConfiguredDevList = tvGetUnConfiguredDevList;
    this.tvLogUploadMethod = tvLogUploadMethod;
    this.tvLogUploadSwitch = tvLogUploadSwitch;
    this.tvSelectLogUploadMethod = tvSelectLogUploadMethod;
    this.tvStartConfiguring = tvStartConfiguring;
    this.tvTriggerLogUploadImmediately = tvTriggerLogUploadImmediately;
    this.tvUnConfiguredDeviceTip = tvUnConfiguredDeviceTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater has no
   * parent from which to build layout params for the root, so the root's layout_ attributes are
   * not turned into params; use the three-argument form when a parent is available.
   */
  @NonNull
  public static ActivityDeveloperDevLogConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperDevLogConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. That way LayoutInflater returns the layout's own
    // root rather than the parent, which is the view bind must receive; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.activity_developer_dev_log_config, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; a null parent here ends in a NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view is reported only once the root is already in
    // the parent's hierarchy.
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperDevLogConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets each failed check jump straight to the error path with a single
    // break, instead of nesting every later lookup inside an if.
    missingId: {
      // Each step first stores the id it is about to look up, so the error path always reports
      // exactly the lookup that returned null.
      id = R.id.actv_select_log_upload_method;
      // findChildViewById is generic, and its result is cast to the declared local type on
      // assignment. A view with the right id but an incompatible class therefore throws
      // ClassCastException here, not the missing-view exception.
      AutoCompleteTextView actvSelectLogUploadMethod = ViewBindings.findChildViewById(rootView, id);
      if (actvSelectLogUploadMethod == null) {
        break missingId;
      }

      id = R.id.cb_trigger_log_upload_immediately;
      CheckBox cbTriggerLogUploadImmediately = ViewBindings.findChildViewById(rootView, id);
      if (cbTriggerLogUploadImmediately == null) {
        break missingId;
      }

      id = R.id.cl_trigger_log_upload_immediately;
      ConstraintLayout clTriggerLogUploadImmediately = ViewBindings.findChildViewById(rootView, id);
      if (clTriggerLogUploadImmediately == null) {
        break missingId;
      }

      // Order decides which id is reported. If both et_cache_capacity and tv_device_id were
      // absent, the break here comes first, so the message names et_cache_capacity and the later
      // lookup never runs.
      id = R.id.et_cache_capacity;
      EditText etCacheCapacity = ViewBindings.findChildViewById(rootView, id);
      if (etCacheCapacity == null) {
        break missingId;
      }

      id = R.id.et_fixed_time;
      EditText etFixedTime = ViewBindings.findChildViewById(rootView, id);
      if (etFixedTime == null) {
        break missingId;
      }

      id = R.id.iv_select_dev_id;
      ImageView ivSelectDevId = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDevId == null) {
        break missingId;
      }

      id = R.id.iv_select_log_upload_method;
      ImageView ivSelectLogUploadMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectLogUploadMethod == null) {
        break missingId;
      }

      id = R.id.ll_cache_capacity;
      LinearLayout llCacheCapacity = ViewBindings.findChildViewById(rootView, id);
      if (llCacheCapacity == null) {
        break missingId;
      }

      id = R.id.ll_current_config_device;
      ConstraintLayout llCurrentConfigDevice = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentConfigDevice == null) {
        break missingId;
      }

      id = R.id.ll_dev_log_config_bottom;
      LinearLayout llDevLogConfigBottom = ViewBindings.findChildViewById(rootView, id);
      if (llDevLogConfigBottom == null) {
        break missingId;
      }

      id = R.id.ll_device_id;
      LinearLayout llDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceId == null) {
        break missingId;
      }

      id = R.id.ll_fixed_time;
      LinearLayout llFixedTime = ViewBindings.findChildViewById(rootView, id);
      if (llFixedTime == null) {
        break missingId;
      }

      id = R.id.ll_log_upload_method;
      LinearLayout llLogUploadMethod = ViewBindings.findChildViewById(rootView, id);
      if (llLogUploadMethod == null) {
        break missingId;
      }

      id = R.id.ll_log_upload_switch_on;
      LinearLayout llLogUploadSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (llLogUploadSwitchOn == null) {
        break missingId;
      }

      id = R.id.ll_log_upload_switch_on_tips;
      LinearLayout llLogUploadSwitchOnTips = ViewBindings.findChildViewById(rootView, id);
      if (llLogUploadSwitchOnTips == null) {
        break missingId;
      }

      id = R.id.ll_un_configured_device;
      LinearLayout llUnConfiguredDevice = ViewBindings.findChildViewById(rootView, id);
      if (llUnConfiguredDevice == null) {
        break missingId;
      }

      id = R.id.mactv_device_id;
      MultiAutoCompleteTextView mactvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (mactvDeviceId == null) {
        break missingId;
      }

      id = R.id.radio_group_log_upload_switch;
      RadioGroup radioGroupLogUploadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLogUploadSwitch == null) {
        break missingId;
      }

      id = R.id.rbtn_log_upload_switch_off;
      RadioButton rbtnLogUploadSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLogUploadSwitchOff == null) {
        break missingId;
      }

      id = R.id.rbtn_log_upload_switch_on;
      RadioButton rbtnLogUploadSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLogUploadSwitchOn == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // The top bar is first located as a plain View so that its presence is checked like every
      // other id before it is wrapped.
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so any exception it raises escapes
      // before the remaining ids below are checked.
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      id = R.id.rv_current_config_device;
      RecyclerView rvCurrentConfigDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvCurrentConfigDevice == null) {
        break missingId;
      }

      id = R.id.rv_un_configured_device_list;
      RecyclerView rvUnConfiguredDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvUnConfiguredDeviceList == null) {
        break missingId;
      }

      id = R.id.sl_current_config_device;
      // Looked up as a plain View, matching the field type, so only its presence is checked.
      View slCurrentConfigDevice = ViewBindings.findChildViewById(rootView, id);
      if (slCurrentConfigDevice == null) {
        break missingId;
      }

      id = R.id.tv_cache_capacity;
      TextView tvCacheCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheCapacity == null) {
        break missingId;
      }

      id = R.id.tv_config_configuration_process;
      TextView tvConfigConfigurationProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigConfigurationProcess == null) {
        break missingId;
      }

      id = R.id.tv_current_config_device;
      TextView tvCurrentConfigDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentConfigDevice == null) {
        break missingId;
      }

      id = R.id.tv_current_config_device_id;
      TextView tvCurrentConfigDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentConfigDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_fixed_time;
      TextView tvFixedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedTime == null) {
        break missingId;
      }

      id = R.id.tv_get_un_configured_dev_list;
      TextView tvGetUnConfiguredDevList = ViewBindings.findChildViewById(rootView, id);
      if (tvGetUnConfiguredDevList == null) {
        break missingId;
      }

      id = R.id.tv_log_upload_method;
      TextView tvLogUploadMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvLogUploadMethod == null) {
        break missingId;
      }

      id = R.id.tv_log_upload_switch;
      TextView tvLogUploadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvLogUploadSwitch == null) {
        break missingId;
      }

      id = R.id.tv_select_log_upload_method;
      TextView tvSelectLogUploadMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLogUploadMethod == null) {
        break missingId;
      }

      id = R.id.tv_start_configuring;
      TextView tvStartConfiguring = ViewBindings.findChildViewById(rootView, id);
      if (tvStartConfiguring == null) {
        break missingId;
      }

      id = R.id.tv_trigger_log_upload_immediately;
      TextView tvTriggerLogUploadImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvTriggerLogUploadImmediately == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means every check above passed.
      id = R.id.tv_un_configured_device_tip;
      TextView tvUnConfiguredDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnConfiguredDeviceTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed. A root of another
      // class therefore fails with ClassCastException, and only when every child id was found.
      return new ActivityDeveloperDevLogConfigBinding((ConstraintLayout) rootView,
          actvSelectLogUploadMethod, cbTriggerLogUploadImmediately,
          clTriggerLogUploadImmediately, etCacheCapacity, etFixedTime, ivSelectDevId,
          ivSelectLogUploadMethod, llCacheCapacity, llCurrentConfigDevice, llDevLogConfigBottom,
          llDeviceId, llFixedTime, llLogUploadMethod, llLogUploadSwitchOn, llLogUploadSwitchOnTips,
          llUnConfiguredDevice, mactvDeviceId, radioGroupLogUploadSwitch, rbtnLogUploadSwitchOff,
          rbtnLogUploadSwitchOn, binding_rlCommonTopBar, rvCurrentConfigDevice,
          rvUnConfiguredDeviceList, slCurrentConfigDevice, tvCacheCapacity,
          tvConfigConfigurationProcess, tvCurrentConfigDevice, tvCurrentConfigDeviceId, tvDeviceId,
          tvFixedTime, tvGetUnConfiguredDevList, tvLogUploadMethod, tvLogUploadSwitch,
          tvSelectLogUploadMethod, tvStartConfiguring, tvTriggerLogUploadImmediately,
          tvUnConfiguredDeviceTip);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName gives the
    // package:type/entry form; for example, a missing et_fixed_time is reported as the app package
    // followed by :id/et_fixed_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked NullPointerException carrying the resolved name. Callers
    // get no partial binding and no null return to test for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
