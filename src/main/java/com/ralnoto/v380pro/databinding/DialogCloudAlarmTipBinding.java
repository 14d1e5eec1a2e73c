/*
 * Binds the dialog_cloud_alarm_tip layout to two Buttons and two TextViews under a
 * ConstraintLayout root. inflate builds the tree and always calls bind. bind finds the four
 * children in order, then returns an instance holding them or throws a NullPointerException naming
 * the first absent id.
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

public final class DialogCloudAlarmTipBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGotoSetting;

  @NonNull
  public final Button btnNotSet;

  @NonNull
  public final TextView tvCloudAlarmTip;

  @NonNull
  public final TextView tvCloudAlarmTitle;

  private DialogCloudAlarmTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGotoSetting, @NonNull Button btnNotSet, @NonNull TextView tvCloudAlarmTip,
      @NonNull TextView tvCloudAlarmTitle) {
    this.rootView = rootView;
    this.btnGotoSetting = btnGotoSetting;
    this.btnNotSet = btnNotSet;
    this.tvCloudAlarmTip = tvCloudAlarmTip;
    this.tvCloudAlarmTitle = tvCloudAlarmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so callers get a detached root.
   */
  @NonNull
  public static DialogCloudAlarmTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater only for layout params. When attachToParent is true it must be
   * non-null, since addView is then called on it.
   */
  @NonNull
  public static DialogCloudAlarmTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cloud_alarm_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudAlarmTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with btn_goto_setting missing, the very first check breaks out, and the message
    // names btn_goto_setting whatever the state of the other three.
    missingId: {
      id = R.id.btn_goto_setting;
      Button btnGotoSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoSetting == null) {
        break missingId;
      }

      id = R.id.btn_not_set;
      Button btnNotSet = ViewBindings.findChildViewById(rootView, id);
      if (btnNotSet == null) {
        break missingId;
      }

      id = R.id.tv_cloud_alarm_tip;
      TextView tvCloudAlarmTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudAlarmTip == null) {
        break missingId;
      }

      id = R.id.tv_cloud_alarm_title;
      TextView tvCloudAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudAlarmTitle == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the cast fails with ClassCastException unless
      // the root is a ConstraintLayout.
      return new DialogCloudAlarmTipBinding((ConstraintLayout) rootView, btnGotoSetting, btnNotSet,
          tvCloudAlarmTip, tvCloudAlarmTitle);
    }
    // Turns the held id into a package:type/entry name; an unknown id raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
