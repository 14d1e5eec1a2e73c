/*
 * Binds the item_alarm_tips_voice_list layout, a LinearLayout holding a RecordButton and four text
 * views, to one holder object. Callers get the holder from inflate, which inflates the layout and
 * passes its root to bind, or from bind directly on an existing view of that layout. bind checks
 * the five children in declaration order and stops at the first one missing. A layout lacking
 * several IDs therefore reports only the earliest of them.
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
import com.ralnoto.v380pro.ui.RecordButton;

public final class ItemAlarmTipsVoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RecordButton, so the view with ID record_button must be that class or a subclass;
   * otherwise the generic lookup result fails with ClassCastException when assigned.
   */
  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRecordFileName;

  @NonNull
  public final TextView tvRecordFileTime;

  private ItemAlarmTipsVoiceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecordButton recordButton, @NonNull TextView tvApply, @NonNull TextView tvDelete,
      @NonNull TextView tvRecordFileName, @NonNull TextView tvRecordFileTime) {
    this.rootView = rootView;
    this.recordButton = recordButton;
    this.tvApply = tvApply;
    this.tvDelete = tvDelete;
    this.tvRecordFileName = tvRecordFileName;
    this.tvRecordFileTime = tvRecordFileTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmTipsVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmTipsVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_tips_voice_list, parent, false);
    // A true attachToParent requires a non-null parent; the layout root, not the parent, is still
    // what reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmTipsVoiceListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.record_button;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_record_file_name;
      TextView tvRecordFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordFileName == null) {
        break missingId;
      }

      id = R.id.tv_record_file_time;
      TextView tvRecordFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordFileTime == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a LinearLayout.
      return new ItemAlarmTipsVoiceListBinding((LinearLayout) rootView, recordButton, tvApply,
          tvDelete, tvRecordFileName, tvRecordFileTime);
    }
    // id still holds the last ID assigned before the break, e.g. R.id.tv_delete if record_button
    // and tv_apply were found but tv_delete was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
