/*
 * Wraps the inflated doorbell-call screen so callers reach its thirteen child views through typed
 * final fields instead of repeated lookups. Both inflate methods build the view tree and hand it
 * to bind. bind resolves every required child by ID under the root, and only then calls the
 * private constructor. If any child is absent, bind stops at the first one in its fixed order and
 * throws a NullPointerException naming that ID, so no partly filled binding is ever returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.LiveVideoView;

public final class ActivityNewDoorbellCallBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; the public child fields below are final and set once
   * by the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReply;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final LottieAnimationView lavAnswerBg;

  @NonNull
  public final LinearLayout llConnectTimeout;

  @NonNull
  public final LinearLayout llLoadingAnim;

  @NonNull
  public final LiveVideoView lvvPlayerContainer;

  @NonNull
  public final TextView tvAnwser;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPlayerOsd;

  private ActivityNewDoorbellCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReply, @NonNull ImageView ivAnswer, @NonNull ImageView ivCancel,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivReply,
      @NonNull LottieAnimationView lavAnswerBg, @NonNull LinearLayout llConnectTimeout,
      @NonNull LinearLayout llLoadingAnim, @NonNull LiveVideoView lvvPlayerContainer,
      @NonNull TextView tvAnwser, @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName,
      @NonNull TextView tvPlayerOsd) {
    this.rootView = rootView;
    this.clReply = clReply;
    this.ivAnswer = ivAnswer;
    this.ivCancel = ivCancel;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivReply = ivReply;
    this.lavAnswerBg = lavAnswerBg;
    this.llConnectTimeout = llConnectTimeout;
    this.llLoadingAnim = llLoadingAnim;
    this.lvvPlayerContainer = lvvPlayerContainer;
    this.tvAnwser = tvAnwser;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvPlayerOsd = tvPlayerOsd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a standalone tree with no parent: the root gets no parent-derived layout params and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityNewDoorbellCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static ActivityNewDoorbellCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params suit that container; attaching is
    // always false here and is done once, on request, just below.
    View root = inflater.inflate(R.layout.activity_new_doorbell_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDoorbellCallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures: any null lookup breaks out of it, skips
    // the constructor and falls through to the throw.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID not found; e.g.
      // if cl_reply resolves but iv_answer does not, id equals R.id.iv_answer at the throw.
      id = R.id.cl_reply;
      ConstraintLayout clReply = ViewBindings.findChildViewById(rootView, id);
      if (clReply == null) {
        break missingId;
      }

      id = R.id.iv_answer;
      ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_reply;
      ImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.lav_answer_bg;
      LottieAnimationView lavAnswerBg = ViewBindings.findChildViewById(rootView, id);
      if (lavAnswerBg == null) {
        break missingId;
      }

      id = R.id.ll_connect_timeout;
      LinearLayout llConnectTimeout = ViewBindings.findChildViewById(rootView, id);
      if (llConnectTimeout == null) {
        break missingId;
      }

      id = R.id.ll_loading_anim;
      LinearLayout llLoadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingAnim == null) {
        break missingId;
      }

      id = R.id.lvv_player_container;
      LiveVideoView lvvPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (lvvPlayerContainer == null) {
        break missingId;
      }

      id = R.id.tv_anwser;
      TextView tvAnwser = ViewBindings.findChildViewById(rootView, id);
      if (tvAnwser == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_player_osd;
      TextView tvPlayerOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerOsd == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast assumes the inflated root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityNewDoorbellCallBinding((ConstraintLayout) rootView, clReply, ivAnswer,
          ivCancel, ivDeviceIcon, ivReply, lavAnswerBg, llConnectTimeout, llLoadingAnim,
          lvvPlayerContainer, tvAnwser, tvDeviceId, tvDeviceName, tvPlayerOsd);
    }
    // The String can share the label's name because Java keeps labels and variables in separate
    // namespaces; getResourceName turns the int ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
