/*
 * Turns the activity_authorize layout into one object whose final fields give typed, non-null
 * access to each required view in it. Callers either call inflate, which creates the view tree and
 * passes its root to bind, or call bind directly with a root they already hold. bind looks up
 * every child id in a fixed order and builds the object only when all of them are found. The first
 * absent id stops the lookup with a NullPointerException naming that resource. The top bar is
 * exposed as a nested CommonTopBarNew2Binding rather than a raw View, and getRoot returns the root
 * itself.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityAuthorizeBinding implements ViewBinding {
  /**
   * Holds the root view given to bind after its cast to ConstraintLayout. It is private, so
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAuthorize;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ConstraintLayout clWv;

  /**
   * Holds the binding built from the view with id common_top_bar, not that view itself.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llForgot;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvAuthorize1;

  @NonNull
  public final TextView tvAuthorize2;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvControlDesc;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wv;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null before calling it.
   */
  private ActivityAuthorizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAuthorize, @NonNull ConstraintLayout clControl,
      @NonNull ConstraintLayout clNetworkErrorLayout, @NonNull ConstraintLayout clShare,
      @NonNull ConstraintLayout clWv, @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull ImageView iv, @NonNull ImageView ivControl, @NonNull ImageView ivNetworkError,
      @NonNull ImageView ivShare, @NonNull LinearLayout llForgot, @NonNull ProgressBar pb,
      @NonNull TextView tvAuthorize1, @NonNull TextView tvAuthorize2, @NonNull TextView tvControl,
      @NonNull TextView tvControlDesc, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2,
      @NonNull TextView tvNetworkError, @NonNull TextView tvPwd, @NonNull TextView tvReload,
      @NonNull TextView tvReset, @NonNull TextView tvShare, @NonNull TextView tvShareDesc,
      @NonNull TextView tvTitle, @NonNull WebView wv) {
    this.rootView = rootView;
    this.clAuthorize = clAuthorize;
    this.clControl = clControl;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clShare = clShare;
    this.clWv = clWv;
    this.commonTopBar = commonTopBar;
    this.iv = iv;
    this.ivControl = ivControl;
    this.ivNetworkError = ivNetworkError;
    this.ivShare = ivShare;
    this.llForgot = llForgot;
    this.pb = pb;
    this.tvAuthorize1 = tvAuthorize1;
    this.tvAuthorize2 = tvAuthorize2;
    this.tvControl = tvControl;
    this.tvControlDesc = tvControlDesc;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvNetworkError = tvNetworkError;
    this.tvPwd = tvPwd;
    this.tvReload = tvReload;
    this.tvReset = tvReset;
    this.tvShare = tvShare;
    this.tvShareDesc = tvShareDesc;
    this.tvTitle = tvTitle;
    this.wv = wv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call, the one bind received.
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout attributes are not turned into layout
    // params. Use the three-argument form when the view will sit inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent without adding the view. Attaching is done separately below, so bind always receives
    // the layout's own root and never the parent, which is what the inflater would return if it
    // attached.
    View root = inflater.inflate(R.layout.activity_authorize, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a missing id throws after the view has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Each lookup sets id before searching. For example, if cl_authorize through cl_wv all exist but
   * common_top_bar is absent, id holds R.id.common_top_bar at the break, the later lookups are
   * skipped and no binding is constructed.
   */
  @NonNull
  public static ActivityAuthorizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_authorize;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches. The generic return is cast to the declared type on assignment, so a view of
      // another class under this id would throw ClassCastException here.
      ConstraintLayout clAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (clAuthorize == null) {
        break missingId;
      }

      id = R.id.cl_control;
      ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.cl_wv;
      ConstraintLayout clWv = ViewBindings.findChildViewById(rootView, id);
      if (clWv == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The top bar is found as a plain View and wrapped only after its null check, so the nested
      // bind never receives null.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_control;
      ImageView ivControl = ViewBindings.findChildViewById(rootView, id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_forgot;
      LinearLayout llForgot = ViewBindings.findChildViewById(rootView, id);
      if (llForgot == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_authorize_1;
      TextView tvAuthorize1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorize1 == null) {
        break missingId;
      }

      id = R.id.tv_authorize_2;
      TextView tvAuthorize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorize2 == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_control_desc;
      TextView tvControlDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvControlDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc_2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_desc;
      TextView tvShareDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // wv is the last check. Once it passes, every local above is non-null.
      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException after
      // all children were found. Arguments follow the constructor's parameter order.
      return new ActivityAuthorizeBinding((ConstraintLayout) rootView, clAuthorize, clControl,
          clNetworkErrorLayout, clShare, clWv, binding_commonTopBar, iv, ivControl, ivNetworkError,
          ivShare, llForgot, pb, tvAuthorize1, tvAuthorize2, tvControl, tvControlDesc, tvDesc1,
          tvDesc2, tvNetworkError, tvPwd, tvReload, tvReset, tvShare, tvShareDesc, tvTitle, wv);
    }
    // This line is reached only through a break. getResourceName turns the int id into its full
    // resource name for the message; a missing tv_title, for example, gives a name ending in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partly filled binding: either every field is set or this exception
    // is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
