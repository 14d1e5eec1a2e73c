/*
 * Binds the notification web-view screen, whose root is a LinearLayout, to typed fields for eight
 * children found beneath it. One of the eight is wrapped as a CommonTopBarNew2Binding rather than
 * stored as a view. Callers either inflate activity_notification_web_view, which flows into bind,
 * or pass an existing tree to bind directly. bind resolves each child in a fixed order and throws
 * a NullPointerException naming the first missing ID instead of returning a partial object.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;

public final class ActivityNotificationWebViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the supplied root to that class; any other root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clNoPermissionLayout;

  /**
   * A nested binding wrapping the view found under common_top_bar, not the view itself.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ProgressBar pbH5Pay;

  @NonNull
  public final TextView tvNetworkError;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewAiService;

  @NonNull
  public final LollipopFixedWebView wvH5Pay;

  private ActivityNotificationWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull ConstraintLayout clNoPermissionLayout, @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull ImageView ivNetworkError, @NonNull ProgressBar pbH5Pay,
      @NonNull TextView tvNetworkError, @NonNull View viewAiService,
      @NonNull LollipopFixedWebView wvH5Pay) {
    this.rootView = rootView;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clNoPermissionLayout = clNoPermissionLayout;
    this.commonTopBar = commonTopBar;
    this.ivNetworkError = ivNetworkError;
    this.pbH5Pay = pbH5Pay;
    this.tvNetworkError = tvNetworkError;
    this.viewAiService = viewAiService;
    this.wvH5Pay = wvH5Pay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the explicit addView that
    // follows, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationWebViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the ID it searched for, so the
    // code after the block can name it.
    missingId: {
      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_no_permission_layout;
      ConstraintLayout clNoPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNoPermissionLayout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The found view goes straight into the nested bind, and only that binding is stored.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_network_error;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.pb_h5_pay;
      ProgressBar pbH5Pay = ViewBindings.findChildViewById(rootView, id);
      if (pbH5Pay == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.view_ai_service;
      View viewAiService = ViewBindings.findChildViewById(rootView, id);
      if (viewAiService == null) {
        break missingId;
      }

      id = R.id.wv_h5_pay;
      LollipopFixedWebView wvH5Pay = ViewBindings.findChildViewById(rootView, id);
      if (wvH5Pay == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeeded.
      return new ActivityNotificationWebViewBinding((LinearLayout) rootView, clNetworkErrorLayout,
          clNoPermissionLayout, binding_commonTopBar, ivNetworkError, pbH5Pay, tvNetworkError,
          viewAiService, wvH5Pay);
    }
    // Turns the int ID left by the break into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
