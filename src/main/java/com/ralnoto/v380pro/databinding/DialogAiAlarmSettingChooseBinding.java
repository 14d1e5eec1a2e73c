/*
 * Binds the dialog_ai_alarm_setting_choose layout to typed fields, so callers reach its views
 * without their own lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * checks each required id in turn. It either returns a fully populated binding or throws, naming
 * the first id it could not find.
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

public final class DialogAiAlarmSettingChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSettingOperationAi;

  @NonNull
  public final LinearLayout llSettingOperationAlarm;

  @NonNull
  public final TextView tvTitle;

  private DialogAiAlarmSettingChooseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSettingOperationAi, @NonNull LinearLayout llSettingOperationAlarm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llSettingOperationAi = llSettingOperationAi;
    this.llSettingOperationAlarm = llSettingOperationAlarm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiAlarmSettingChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiAlarmSettingChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout's own root rather than
    // parent. A supplied parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_ai_alarm_setting_choose, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiAlarmSettingChooseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_setting_operation_ai;
      LinearLayout llSettingOperationAi = ViewBindings.findChildViewById(rootView, id);
      if (llSettingOperationAi == null) {
        break missingId;
      }

      id = R.id.ll_setting_operation_alarm;
      LinearLayout llSettingOperationAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llSettingOperationAlarm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must itself be a LinearLayout, otherwise this cast throws
      // ClassCastException instead of the missing-view exception.
      return new DialogAiAlarmSettingChooseBinding((LinearLayout) rootView, llSettingOperationAi,
          llSettingOperationAlarm, tvTitle);
    }
    // If only tv_title is absent, for example, the message ends with a name of the form
    // package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
