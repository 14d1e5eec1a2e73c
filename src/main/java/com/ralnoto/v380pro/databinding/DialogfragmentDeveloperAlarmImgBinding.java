/*
 * Binds the dialogfragment_developer_alarm_img layout, holding its three text views and its reload
 * button in final fields after checking that each exists under the root. Both inflate forms end in
 * bind, which does the checks and builds the instance.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogfragmentDeveloperAlarmImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmImgSize;

  @NonNull
  public final TextView alarmInfoSize;

  @NonNull
  public final Button reload;

  @NonNull
  public final TextView tvTitle;

  private DialogfragmentDeveloperAlarmImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmImgSize, @NonNull TextView alarmInfoSize, @NonNull Button reload,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.alarmImgSize = alarmImgSize;
    this.alarmInfoSize = alarmInfoSize;
    this.reload = reload;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentDeveloperAlarmImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentDeveloperAlarmImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout root as the return value handed to bind; the manual addView
    // afterwards does the attaching when asked.
    View root = inflater.inflate(R.layout.dialogfragment_developer_alarm_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentDeveloperAlarmImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked in the order alarm_img_size, alarm_info_size, reload, tv_title. If both reload and
      // tv_title were absent, only reload would be reported, because the first break ends the
      // search.
      id = R.id.alarm_img_size;
      TextView alarmImgSize = ViewBindings.findChildViewById(rootView, id);
      if (alarmImgSize == null) {
        break missingId;
      }

      id = R.id.alarm_info_size;
      TextView alarmInfoSize = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoSize == null) {
        break missingId;
      }

      id = R.id.reload;
      Button reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogfragmentDeveloperAlarmImgBinding((ConstraintLayout) rootView, alarmImgSize,
          alarmInfoSize, reload, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, so a layout that lacks one of
    // these views fails at bind time rather than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
