/*
 * Binds the views of the fragment_config_device_info layout, whose root is a LinearLayout, to
 * typed final fields, so callers need no lookups of their own. Both inflate overloads inflate that
 * layout and pass its root to bind. bind looks up each required child by resource ID in a fixed
 * order, wraps the common_top_bar include in its own CommonTopBarNew2Binding, and builds the
 * instance through the private constructor. The first child that is not found stops binding with a
 * NullPointerException that names its ID.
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

import com.ralnoto.v380pro.R;

public final class FragmentConfigDeviceInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its LinearLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clConfigDeviceIccid;

  @NonNull
  public final ConstraintLayout clConfigDeviceNickname;

  @NonNull
  public final ConstraintLayout clDeviceModel;

  /**
   * Holds a binding for the included top bar rather than a View, so its inner views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivDeviceNicknameArrow;

  @NonNull
  public final TextView tvConfigDeviceId;

  @NonNull
  public final TextView tvConfigDeviceModel;

  @NonNull
  public final TextView tvDeviceIccid;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvDeviceNicknameTitle;

  @NonNull
  public final TextView tvViewDeviceQr;

  @NonNull
  public final View viewSplitDidTop;

  @NonNull
  public final View viewSplitModelTop;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * field stays non-null for the life of the instance, as the annotations state.
   */
  private FragmentConfigDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clConfigDeviceIccid,
      @NonNull ConstraintLayout clConfigDeviceNickname, @NonNull ConstraintLayout clDeviceModel,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ImageView ivDeviceNicknameArrow,
      @NonNull TextView tvConfigDeviceId, @NonNull TextView tvConfigDeviceModel,
      @NonNull TextView tvDeviceIccid, @NonNull TextView tvDeviceNickname,
      @NonNull TextView tvDeviceNicknameTitle, @NonNull TextView tvViewDeviceQr,
      @NonNull View viewSplitDidTop, @NonNull View viewSplitModelTop) {
    this.rootView = rootView;
    this.clConfigDeviceIccid = clConfigDeviceIccid;
    this.clConfigDeviceNickname = clConfigDeviceNickname;
    this.clDeviceModel = clDeviceModel;
    this.commonTopBar = commonTopBar;
    this.ivDeviceNicknameArrow = ivDeviceNicknameArrow;
    this.tvConfigDeviceId = tvConfigDeviceId;
    this.tvConfigDeviceModel = tvConfigDeviceModel;
    this.tvDeviceIccid = tvDeviceIccid;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvDeviceNicknameTitle = tvDeviceNicknameTitle;
    this.tvViewDeviceQr = tvViewDeviceQr;
    this.viewSplitDidTop = viewSplitDidTop;
    this.viewSplitModelTop = viewSplitModelTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root detached, with no layout params from a
    // container, so the caller must put getRoot into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the root's layout attributes resolve against it. Attachment is kept false
    // here and done by addView below, because inflating with attach set to true would return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_config_device_info, parent, false);
    // A true attachToParent requires a non-null parent, since a null parent makes parent.addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the ID of the
    // view that was missing. For example, if cl_config_device_iccid and cl_config_device_nickname
    // are found but cl_device_model is not, id holds R.id.cl_device_model and none of the later
    // lookups run.
    missingId: {
      id = R.id.cl_config_device_iccid;
      ConstraintLayout clConfigDeviceIccid = ViewBindings.findChildViewById(rootView, id);
      if (clConfigDeviceIccid == null) {
        break missingId;
      }

      id = R.id.cl_config_device_nickname;
      ConstraintLayout clConfigDeviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (clConfigDeviceNickname == null) {
        break missingId;
      }

      id = R.id.cl_device_model;
      ConstraintLayout clDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceModel == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // The include is first found as a plain View, so a missing include is reported under its own
      // ID before its inner views are bound below.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_device_nickname_arrow;
      ImageView ivDeviceNicknameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceNicknameArrow == null) {
        break missingId;
      }

      id = R.id.tv_config_device_id;
      TextView tvConfigDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_config_device_model;
      TextView tvConfigDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_iccid;
      TextView tvDeviceIccid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIccid == null) {
        break missingId;
      }

      id = R.id.tv_device_nickname;
      TextView tvDeviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNickname == null) {
        break missingId;
      }

      id = R.id.tv_device_nickname_title;
      TextView tvDeviceNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNicknameTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_device_qr;
      TextView tvViewDeviceQr = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDeviceQr == null) {
        break missingId;
      }

      id = R.id.view_split_did_top;
      View viewSplitDidTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitDidTop == null) {
        break missingId;
      }

      id = R.id.view_split_model_top;
      View viewSplitModelTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitModelTop == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws a ClassCastException if the
      // inflated root is not a LinearLayout.
      return new FragmentConfigDeviceInfoBinding((LinearLayout) rootView, clConfigDeviceIccid,
          clConfigDeviceNickname, clDeviceModel, binding_commonTopBar, ivDeviceNicknameArrow,
          tvConfigDeviceId, tvConfigDeviceModel, tvDeviceIccid, tvDeviceNickname,
          tvDeviceNicknameTitle, tvViewDeviceQr, viewSplitDidTop, viewSplitModelTop);
    }
    // Reached only through a break. getResourceName turns the numeric id left by the failed lookup
    // into its resource name, so the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
