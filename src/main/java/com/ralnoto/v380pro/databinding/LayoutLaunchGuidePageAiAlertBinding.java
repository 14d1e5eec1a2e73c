/*
 * Binds the layout_launch_guide_page_ai_alert layout: a TextView button, a background ImageView,
 * three TextViews and two plain View children, all under a ConstraintLayout root. Both inflate
 * overloads end in bind, and bind builds an instance only after it has found every one of the
 * seven children. Once an instance exists its fields are final, so getRoot and the public fields
 * can be read in any order.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutLaunchGuidePageAiAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTryNow;

  @NonNull
  public final ImageView ivLaunchBackground;

  @NonNull
  public final TextView tvLaunchTips1;

  @NonNull
  public final TextView tvLaunchTips2;

  @NonNull
  public final TextView tvLaunchTitle;

  @NonNull
  public final View viewLineTvLaunchTips1;

  @NonNull
  public final View viewLineTvLaunchTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutLaunchGuidePageAiAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnTryNow, @NonNull ImageView ivLaunchBackground,
      @NonNull TextView tvLaunchTips1, @NonNull TextView tvLaunchTips2,
      @NonNull TextView tvLaunchTitle, @NonNull View viewLineTvLaunchTips1,
      @NonNull View viewLineTvLaunchTitle) {
    this.rootView = rootView;
    this.btnTryNow = btnTryNow;
    this.ivLaunchBackground = ivLaunchBackground;
    this.tvLaunchTips1 = tvLaunchTips1;
    this.tvLaunchTips2 = tvLaunchTips2;
    this.tvLaunchTitle = tvLaunchTitle;
    this.viewLineTvLaunchTips1 = viewLineTvLaunchTips1;
    this.viewLineTvLaunchTitle = viewLineTvLaunchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchGuidePageAiAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchGuidePageAiAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from the
    // parent while still returning the root itself. Attaching, when asked for, happens in the next
    // step.
    View root = inflater.inflate(R.layout.layout_launch_guide_page_ai_alert, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchGuidePageAiAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
    // was not found. For example, if btn_try_now exists but iv_launch_background does not, the
    // message names iv_launch_background and the later five lookups never run.
    missingId: {
      id = R.id.btn_try_now;
      TextView btnTryNow = ViewBindings.findChildViewById(rootView, id);
      if (btnTryNow == null) {
        break missingId;
      }

      id = R.id.iv_launch_background;
      ImageView ivLaunchBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivLaunchBackground == null) {
        break missingId;
      }

      id = R.id.tv_launch_tips1;
      TextView tvLaunchTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchTips1 == null) {
        break missingId;
      }

      id = R.id.tv_launch_tips2;
      TextView tvLaunchTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchTips2 == null) {
        break missingId;
      }

      id = R.id.tv_launch_title;
      TextView tvLaunchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchTitle == null) {
        break missingId;
      }

      id = R.id.view_line_tv_launch_tips1;
      View viewLineTvLaunchTips1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTvLaunchTips1 == null) {
        break missingId;
      }

      id = R.id.view_line_tv_launch_title;
      View viewLineTvLaunchTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTvLaunchTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root of another type fails here
      // with ClassCastException.
      return new LayoutLaunchGuidePageAiAlertBinding((ConstraintLayout) rootView, btnTryNow,
          ivLaunchBackground, tvLaunchTips1, tvLaunchTips2, tvLaunchTitle, viewLineTvLaunchTips1,
          viewLineTvLaunchTitle);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so that the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
