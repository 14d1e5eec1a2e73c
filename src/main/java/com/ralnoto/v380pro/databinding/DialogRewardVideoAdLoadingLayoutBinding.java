/*
 * Binds the dialog_reward_video_ad_loading_layout layout, giving typed access to one image view,
 * one LinearLayout container and two text views. The inflate overloads produce the root view and
 * pass it to bind. bind resolves each child by id and either returns a binding rooted at a
 * ConstraintLayout or throws, naming the missing id. Instances do not change after construction.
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

public final class DialogRewardVideoAdLoadingLayoutBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. The cast in bind requires the layout root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopView;

  /**
   * llContentLayout is itself a container, but only the container is bound here; its own children
   * are not reached through this class.
   */
  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final TextView tvGiveUpWatchAd;

  @NonNull
  public final TextView tvRewardVideoAdLoadingTips;

  private DialogRewardVideoAdLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTopView, @NonNull LinearLayout llContentLayout,
      @NonNull TextView tvGiveUpWatchAd, @NonNull TextView tvRewardVideoAdLoadingTips) {
    this.rootView = rootView;
    this.ivTopView = ivTopView;
    this.llContentLayout = llContentLayout;
    this.tvGiveUpWatchAd = tvGiveUpWatchAd;
    this.tvRewardVideoAdLoadingTips = tvRewardVideoAdLoadingTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardVideoAdLoadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardVideoAdLoadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    // Attachment, when asked for, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward_video_ad_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardVideoAdLoadingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is updated before each lookup, so the error path reports the view that was being sought
      // when the first null came back.
      id = R.id.iv_top_view;
      ImageView ivTopView = ViewBindings.findChildViewById(rootView, id);
      if (ivTopView == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_give_up_watch_ad;
      TextView tvGiveUpWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUpWatchAd == null) {
        break missingId;
      }

      id = R.id.tv_reward_video_ad_loading_tips;
      TextView tvRewardVideoAdLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardVideoAdLoadingTips == null) {
        break missingId;
      }

      return new DialogRewardVideoAdLoadingLayoutBinding((ConstraintLayout) rootView, ivTopView,
          llContentLayout, tvGiveUpWatchAd, tvRewardVideoAdLoadingTips);
    }
    // Only reached by a break. For example, a missing tv_give_up_watch_ad leaves id at
    // R.id.tv_give_up_watch_ad, and its full resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
