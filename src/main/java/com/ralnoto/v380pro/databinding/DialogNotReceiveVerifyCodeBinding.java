/*
 * Binds the five child views of R.layout.dialog_not_receive_verify_code, whose root is a
 * LinearLayout, into final public fields. inflate builds the view tree and passes it to bind. bind
 * returns a binding only when all five ids are found under the root, and otherwise throws a
 * NullPointerException naming the first one that is absent.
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

public final class DialogNotReceiveVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSettingOperationAi;

  @NonNull
  public final LinearLayout llSettingOperationAlarm;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvServiceEntrance;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind, after the two LinearLayouts and three TextViews have each
   * been checked for null.
   */
  private DialogNotReceiveVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSettingOperationAi, @NonNull LinearLayout llSettingOperationAlarm,
      @NonNull TextView tvClose, @NonNull TextView tvServiceEntrance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llSettingOperationAi = llSettingOperationAi;
    this.llSettingOperationAlarm = llSettingOperationAlarm;
    this.tvClose = tvClose;
    this.tvServiceEntrance = tvServiceEntrance;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the LinearLayout root; a root of any other type would already have failed the cast in
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotReceiveVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotReceiveVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout root; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_not_receive_verify_code, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotReceiveVerifyCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The lookup order is ll_setting_operation_ai, ll_setting_operation_alarm, tv_close,
    // tv_service_entrance, tv_title. If both tv_close and tv_title were missing, only tv_close
    // would be reported.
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

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_service_entrance;
      TextView tvServiceEntrance = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceEntrance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogNotReceiveVerifyCodeBinding((LinearLayout) rootView, llSettingOperationAi,
          llSettingOperationAlarm, tvClose, tvServiceEntrance, tvTitle);
    }
    // The integer id becomes its resource name for the message, for instance one ending in
    // id/tv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
