/*
 * Binds the alarm_sound_choose_layout view tree into one object of typed references: the root
 * ConstraintLayout plus twenty-nine public fields. One of those fields is the root itself under a
 * second name, and twenty-eight are children found by ID. Both inflate overloads end in bind,
 * which checks the twenty-eight IDs one after another and builds the binding only when every one
 * resolves. The fields are final, so they keep pointing at the views that existed when bind ran. A
 * missing child aborts the whole bind with an exception naming that child's resource.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class AlarmSoundChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlarmSoundChooseLayout;

  @NonNull
  public final ConstraintLayout clCustomSound;

  @NonNull
  public final ConstraintLayout clCustomSoundTitle;

  @NonNull
  public final ConstraintLayout clDrySound;

  @NonNull
  public final ConstraintLayout clHeightTemperatureSound;

  @NonNull
  public final ConstraintLayout clHumidSound;

  @NonNull
  public final ConstraintLayout clLowTemperatureSound;

  @NonNull
  public final ConstraintLayout clRecoding;

  @NonNull
  public final ImageView ivCustomSound;

  @NonNull
  public final ImageView ivCustomSoundDelete;

  @NonNull
  public final ImageView ivDrySound;

  @NonNull
  public final ImageView ivHeightTemperatureSound;

  @NonNull
  public final ImageView ivHumidSound;

  @NonNull
  public final ImageView ivLowTemperatureSound;

  @NonNull
  public final ImageView ivRecoding;

  @NonNull
  public final LinearLayout llAlarmSoundSetting;

  @NonNull
  public final LinearLayout llCustomSound;

  @NonNull
  public final LinearLayout llSetCustomSound;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final RecyclerView rvCustomAlarmSound;

  @NonNull
  public final TextView tvCustoSound;

  @NonNull
  public final TextView tvCustomSoundDelete;

  @NonNull
  public final TextView tvCustomSoundTitle;

  @NonNull
  public final TextView tvDrySound;

  @NonNull
  public final TextView tvHeightTemperatureSound;

  @NonNull
  public final TextView tvHumidSound;

  @NonNull
  public final TextView tvLowTemperatureSound;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final TextView tvRecording;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null before
   * this runs. The parameter order must match the call at the end of bind, because many arguments
   * share a type and a swap would still compile.
   */
  private AlarmSoundChooseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlarmSoundChooseLayout,
      @NonNull ConstraintLayout clCustomSound, @NonNull ConstraintLayout clCustomSoundTitle,
      @NonNull ConstraintLayout clDrySound, @NonNull ConstraintLayout clHeightTemperatureSound,
      @NonNull ConstraintLayout clHumidSound, @NonNull ConstraintLayout clLowTemperatureSound,
      @NonNull ConstraintLayout clRecoding, @NonNull ImageView ivCustomSound,
      @NonNull ImageView ivCustomSoundDelete, @NonNull ImageView ivDrySound,
      @NonNull ImageView ivHeightTemperatureSound, @NonNull ImageView ivHumidSound,
      @NonNull ImageView ivLowTemperatureSound, @NonNull ImageView ivRecoding,
      @NonNull LinearLayout llAlarmSoundSetting, @NonNull LinearLayout llCustomSound,
      @NonNull LinearLayout llSetCustomSound, @NonNull RelativeLayout rlRecord,
      @NonNull RecyclerView rvCustomAlarmSound, @NonNull TextView tvCustoSound,
      @NonNull TextView tvCustomSoundDelete, @NonNull TextView tvCustomSoundTitle,
      @NonNull TextView tvDrySound, @NonNull TextView tvHeightTemperatureSound,
      @NonNull TextView tvHumidSound, @NonNull TextView tvLowTemperatureSound,
      @NonNull TextView tvRecordTips, @NonNull TextView tvRecording) {
    this.rootView = rootView;
    this.clAlarmSoundChooseLayout = clAlarmSoundChooseLayout;
    this.clCustomSound = clCustomSound;
    this.clCustomSoundTitle = clCustomSoundTitle;
    this.clDrySound = clDrySound;
    this.clHeightTemperatureSound = clHeightTemperatureSound;
    this.clHumidSound = clHumidSound;
    this.clLowTemperatureSound = clLowTemperatureSound;
    this.clRecoding = clRecoding;
    this.ivCustomSound = ivCustomSound;
    this.ivCustomSoundDelete = ivCustomSoundDelete;
    this.ivDrySound = ivDrySound;
    this.ivHeightTemperatureSound = ivHeightTemperatureSound;
    this.ivHumidSound = ivHumidSound;
    this.ivLowTemperatureSound = ivLowTemperatureSound;
    this.ivRecoding = ivRecoding;
    this.llAlarmSoundSetting = llAlarmSoundSetting;
    this.llCustomSound = llCustomSound;
    this.llSetCustomSound = llSetCustomSound;
    this.rlRecord = rlRecord;
    this.rvCustomAlarmSound = rvCustomAlarmSound;
    this.tvCustoSound = tvCustoSound;
    this.tvCustomSoundDelete = tvCustomSoundDelete;
    this.tvCustomSoundTitle = tvCustomSoundTitle;
    this.tvDrySound = tvDrySound;
    this.tvHeightTemperatureSound = tvHeightTemperatureSound;
    this.tvHumidSound = tvHumidSound;
    this.tvLowTemperatureSound = tvLowTemperatureSound;
    this.tvRecordTips = tvRecordTips;
    this.tvRecording = tvRecording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmSoundChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout parameters from the
    // layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmSoundChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. The view is therefore added
    // once by addView below, and inflate returns the inflated root rather than the parent, which
    // bind needs as its root.
    View root = inflater.inflate(R.layout.alarm_sound_choose_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmSoundChooseLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root itself becomes clAlarmSoundChooseLayout. If the view passed in is another type,
      // the cast throws ClassCastException, which the labeled block does not intercept.
      ConstraintLayout clAlarmSoundChooseLayout = (ConstraintLayout) rootView;

      // From here every child is fetched the same way: set id, look the view up, and leave the
      // block on null. findChildViewById is generic in its return type, so no explicit cast is
      // written, but a view of the wrong type under that ID fails with ClassCastException at the
      // assignment.
      id = R.id.cl_custom_sound;
      ConstraintLayout clCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (clCustomSound == null) {
        break missingId;
      }

      id = R.id.cl_custom_sound_title;
      ConstraintLayout clCustomSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (clCustomSoundTitle == null) {
        break missingId;
      }

      id = R.id.cl_dry_sound;
      ConstraintLayout clDrySound = ViewBindings.findChildViewById(rootView, id);
      if (clDrySound == null) {
        break missingId;
      }

      id = R.id.cl_height_temperature_sound;
      ConstraintLayout clHeightTemperatureSound = ViewBindings.findChildViewById(rootView, id);
      if (clHeightTemperatureSound == null) {
        break missingId;
      }

      id = R.id.cl_humid_sound;
      ConstraintLayout clHumidSound = ViewBindings.findChildViewById(rootView, id);
      if (clHumidSound == null) {
        break missingId;
      }

      id = R.id.cl_low_temperature_sound;
      ConstraintLayout clLowTemperatureSound = ViewBindings.findChildViewById(rootView, id);
      if (clLowTemperatureSound == null) {
        break missingId;
      }

      id = R.id.cl_recoding;
      ConstraintLayout clRecoding = ViewBindings.findChildViewById(rootView, id);
      if (clRecoding == null) {
        break missingId;
      }

      // The image lookups follow the seven container lookups in the same order, from
      // iv_custom_sound to iv_recoding, so a missing container is always reported before a missing
      // image.
      id = R.id.iv_custom_sound;
      ImageView ivCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomSound == null) {
        break missingId;
      }

      id = R.id.iv_custom_sound_delete;
      ImageView ivCustomSoundDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomSoundDelete == null) {
        break missingId;
      }

      id = R.id.iv_dry_sound;
      ImageView ivDrySound = ViewBindings.findChildViewById(rootView, id);
      if (ivDrySound == null) {
        break missingId;
      }

      id = R.id.iv_height_temperature_sound;
      ImageView ivHeightTemperatureSound = ViewBindings.findChildViewById(rootView, id);
      if (ivHeightTemperatureSound == null) {
        break missingId;
      }

      id = R.id.iv_humid_sound;
      ImageView ivHumidSound = ViewBindings.findChildViewById(rootView, id);
      if (ivHumidSound == null) {
        break missingId;
      }

      id = R.id.iv_low_temperature_sound;
      ImageView ivLowTemperatureSound = ViewBindings.findChildViewById(rootView, id);
      if (ivLowTemperatureSound == null) {
        break missingId;
      }

      id = R.id.iv_recoding;
      ImageView ivRecoding = ViewBindings.findChildViewById(rootView, id);
      if (ivRecoding == null) {
        break missingId;
      }

      id = R.id.ll_alarm_sound_setting;
      LinearLayout llAlarmSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmSoundSetting == null) {
        break missingId;
      }

      id = R.id.ll_custom_sound;
      LinearLayout llCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (llCustomSound == null) {
        break missingId;
      }

      id = R.id.ll_set_custom_sound;
      LinearLayout llSetCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (llSetCustomSound == null) {
        break missingId;
      }

      id = R.id.rl_record;
      RelativeLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      // The list is required like every other child. A layout without rv_custom_alarm_sound fails
      // bind just as a missing label would, because no child here is optional.
      id = R.id.rv_custom_alarm_sound;
      RecyclerView rvCustomAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomAlarmSound == null) {
        break missingId;
      }

      id = R.id.tv_custo_sound;
      TextView tvCustoSound = ViewBindings.findChildViewById(rootView, id);
      if (tvCustoSound == null) {
        break missingId;
      }

      id = R.id.tv_custom_sound_delete;
      TextView tvCustomSoundDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSoundDelete == null) {
        break missingId;
      }

      id = R.id.tv_custom_sound_title;
      TextView tvCustomSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSoundTitle == null) {
        break missingId;
      }

      id = R.id.tv_dry_sound;
      TextView tvDrySound = ViewBindings.findChildViewById(rootView, id);
      if (tvDrySound == null) {
        break missingId;
      }

      id = R.id.tv_height_temperature_sound;
      TextView tvHeightTemperatureSound = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightTemperatureSound == null) {
        break missingId;
      }

      id = R.id.tv_humid_sound;
      TextView tvHumidSound = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidSound == null) {
        break missingId;
      }

      id = R.id.tv_low_temperature_sound;
      TextView tvLowTemperatureSound = ViewBindings.findChildViewById(rootView, id);
      if (tvLowTemperatureSound == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTips == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all twenty-eight IDs resolved.
      // Example: if only tv_record_tips and tv_recording are missing, id holds tv_record_tips when
      // the block is left, because it is checked first.
      id = R.id.tv_recording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      // Passes rootView twice, once cast as the private root and once as clAlarmSoundChooseLayout.
      // The arguments follow field order: containers, images, linear layouts, the relative layout,
      // the list, then labels.
      return new AlarmSoundChooseLayoutBinding((ConstraintLayout) rootView,
          clAlarmSoundChooseLayout, clCustomSound, clCustomSoundTitle, clDrySound,
          clHeightTemperatureSound, clHumidSound, clLowTemperatureSound, clRecoding, ivCustomSound,
          ivCustomSoundDelete, ivDrySound, ivHeightTemperatureSound, ivHumidSound,
          ivLowTemperatureSound, ivRecoding, llAlarmSoundSetting, llCustomSound,
          llSetCustomSound, rlRecord, rvCustomAlarmSound, tvCustoSound, tvCustomSoundDelete,
          tvCustomSoundTitle, tvDrySound, tvHeightTemperatureSound, tvHumidSound,
          tvLowTemperatureSound, tvRecordTips, tvRecording);
    }
    // Reached only through a break, so id names the first child whose lookup returned null.
    // getResourceName gives the full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
