/*
 * Binds the dialog_alarm_recording layout, a LinearLayout root with three required children, to
 * final typed fields. inflate builds the views and passes the root to bind. bind confirms each
 * child id exists before constructing the binding, and otherwise throws naming the first missing
 * id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

public final class DialogAlarmRecordingBinding implements ViewBinding {
  /**
   * Returned by getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clRecoding;

  @NonNull
  public final PAGImageView pivPlayCustomSoundRecording;

  @NonNull
  public final TextView tvPlayCustomSoundCountdown;

  /**
   * Reached only from bind, so all three child arguments are known to be non-null.
   */
  private DialogAlarmRecordingBinding(@NonNull LinearLayout rootView, @NonNull TextView clRecoding,
      @NonNull PAGImageView pivPlayCustomSoundRecording,
      @NonNull TextView tvPlayCustomSoundCountdown) {
    this.rootView = rootView;
    this.clRecoding = clRecoding;
    this.pivPlayCustomSoundRecording = pivPlayCustomSoundRecording;
    this.tvPlayCustomSoundCountdown = tvPlayCustomSoundCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back detached with no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_alarm_recording, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmRecordingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With cl_recoding and tv_play_custom_sound_countdown both missing, only cl_recoding is
      // reported, because this check runs first.
      id = R.id.cl_recoding;
      TextView clRecoding = ViewBindings.findChildViewById(rootView, id);
      if (clRecoding == null) {
        break missingId;
      }

      id = R.id.piv_play_custom_sound_recording;
      PAGImageView pivPlayCustomSoundRecording = ViewBindings.findChildViewById(rootView, id);
      if (pivPlayCustomSoundRecording == null) {
        break missingId;
      }

      id = R.id.tv_play_custom_sound_countdown;
      TextView tvPlayCustomSoundCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCustomSoundCountdown == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown here.
      return new DialogAlarmRecordingBinding((LinearLayout) rootView, clRecoding,
          pivPlayCustomSoundRecording, tvPlayCustomSoundCountdown);
    }
    // getResourceName turns the failing id into a readable name, such as
    // package:id/piv_play_custom_sound_recording.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
