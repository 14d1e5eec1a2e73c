/*
 * Holds typed references to the nine child views of the dialog_alarm_play_record layout, including
 * a RecordButton and a PAGImageView, plus the LinearLayout root. The inflate overloads produce the
 * view tree and hand it to bind. bind resolves each id in order and either returns a complete
 * binding or throws, naming the first id it could not find. Nothing here changes after
 * construction.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.RecordButton;

import org.libpag.PAGImageView;

public final class DialogAlarmPlayRecordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llInputRecordName;

  /**
   * PAGImageView comes from the libpag library and is looked up like any other child view.
   */
  @NonNull
  public final PAGImageView pivPlayCustomSound;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPlayCustomSoundTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveAndApply;

  /**
   * Private, so every instance comes from bind with all nine child references already checked for
   * null.
   */
  private DialogAlarmPlayRecordBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivClear, @NonNull LinearLayout llInputRecordName,
      @NonNull PAGImageView pivPlayCustomSound, @NonNull RecordButton recordButton,
      @NonNull TextView tvCancel, @NonNull TextView tvPlayCustomSoundTitle,
      @NonNull TextView tvSave, @NonNull TextView tvSaveAndApply) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.llInputRecordName = llInputRecordName;
    this.pivPlayCustomSound = pivPlayCustomSound;
    this.recordButton = recordButton;
    this.tvCancel = tvCancel;
    this.tvPlayCustomSoundTitle = tvPlayCustomSoundTitle;
    this.tvSave = tvSave;
    this.tvSaveAndApply = tvSaveAndApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent for layout params, so the caller must add the root
    // somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmPlayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout root itself, which bind needs to
    // search from.
    View root = inflater.inflate(R.layout.dialog_alarm_play_record, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmPlayRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. The first null result jumps past the constructor call to the
      // exception below.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_input_record_name;
      LinearLayout llInputRecordName = ViewBindings.findChildViewById(rootView, id);
      if (llInputRecordName == null) {
        break missingId;
      }

      id = R.id.piv_play_custom_sound;
      PAGImageView pivPlayCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (pivPlayCustomSound == null) {
        break missingId;
      }

      id = R.id.record_button;
      // The lookup's generic result is assigned to RecordButton, so a view with this id of another
      // class throws ClassCastException instead of being reported as missing.
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_play_custom_sound_title;
      TextView tvPlayCustomSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCustomSoundTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_save_and_apply;
      TextView tvSaveAndApply = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAndApply == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new DialogAlarmPlayRecordBinding((LinearLayout) rootView, etInput, ivClear,
          llInputRecordName, pivPlayCustomSound, recordButton, tvCancel, tvPlayCustomSoundTitle,
          tvSave, tvSaveAndApply);
    }
    // If only tv_save is absent, for example, the thrown message ends with its name in the form
    // package:id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
