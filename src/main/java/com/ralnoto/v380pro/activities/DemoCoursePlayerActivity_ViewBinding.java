/*
 * Binds the course video player screen's views to the activity's fields and sends clicks from five
 * views to the activity's onViewClicked: the top bar's left button, the player container, and the
 * play/pause, orientation and voice icons. Each lookup runs against a single root view and throws
 * if its id is missing or the view has the wrong type, so the layout must contain every listed id.
 * Each clickable view is also stored in a private field, so unbind can remove its listener after
 * the activity's view fields have been nulled. unbind may be called only once; a second call
 * throws.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DemoCoursePlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null on unbind, which makes a second unbind fail fast.
   */
  private DemoCoursePlayerActivity target;

  /**
   * This field and the four below keep the views that carry listeners, so unbind can detach the
   * listeners independently of the activity's fields.
   */
  private View leftButtonClickView;

  private View containerClickView;

  private View playPauseClickView;

  private View orientationClickView;

  private View voiceClickView;

  @UiThread
  public DemoCoursePlayerActivity_ViewBinding(DemoCoursePlayerActivity target) {
    // Uses the window's decor view as the search root, so this constructor only works once the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoCoursePlayerActivity_ViewBinding(final DemoCoursePlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the tree. The description text is used only in
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    leftButtonClickView = view;
    // The debouncing listener ignores a click that comes before clicks are enabled again on the
    // main thread, which keeps a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call this same method, so onViewClicked has to branch on the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    // The right top bar button is bound as a field only. No listener is attached to it here, so
    // its clicks are not routed by this class.
    target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_common_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    // The container FrameLayout gets its own listener, so it reaches onViewClicked with the
    // container itself as the argument.
    view = Utils.findRequiredView(source, R.id.fl_demo_course_player_container, "field 'mFlPlayerContainer' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a FrameLayout.
    target.mFlPlayerContainer = Utils.castView(view, R.id.fl_demo_course_player_container, "field 'mFlPlayerContainer'", FrameLayout.class);
    containerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that are only
    // stored, not made clickable.
    target.mVideoViewDemoCourse = Utils.findRequiredViewAsType(source, R.id.video_view_demo_course, "field 'mVideoViewDemoCourse'", VideoView.class);
    target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_demo_course, "field 'mPbProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_demo_course_play_pause, "field 'mIvDemoCoursePlayPause' and method 'onViewClicked'");
    target.mIvDemoCoursePlayPause = Utils.castView(view, R.id.iv_demo_course_play_pause, "field 'mIvDemoCoursePlayPause'", ImageView.class);
    playPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_demo_course_change_orientation, "field 'mIvDemoCourseChangeOrientation' and method 'onViewClicked'");
    target.mIvDemoCourseChangeOrientation = Utils.castView(view, R.id.iv_demo_course_change_orientation, "field 'mIvDemoCourseChangeOrientation'", ImageView.class);
    orientationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_demo_course_voice, "field 'mIvDemoCourseVoice' and method 'onViewClicked'");
    target.mIvDemoCourseVoice = Utils.castView(view, R.id.iv_demo_course_voice, "field 'mIvDemoCourseVoice'", ImageView.class);
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views up to the end of the constructor are only assigned to fields, with no
    // click handling.
    target.mRlDemoCourseBottomMenu = Utils.findRequiredViewAsType(source, R.id.rl_demo_course_bottom_menu, "field 'mRlDemoCourseBottomMenu'", RelativeLayout.class);
    target.mTvDemoCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_demo_course_desc, "field 'mTvDemoCourseDesc'", TextView.class);
    target.mLlDemoCourseDesc = Utils.findRequiredViewAsType(source, R.id.ll_demo_course_desc, "field 'mLlDemoCourseDesc'", LinearLayout.class);
    target.mClDemoCourseOthers = Utils.findRequiredViewAsType(source, R.id.rl_demo_course_others, "field 'mClDemoCourseOthers'", RelativeLayout.class);
    target.mRecyclerDemoCourseOthers = Utils.findRequiredViewAsType(source, R.id.recycler_demo_course_others, "field 'mRecyclerDemoCourseOthers'", RecyclerView.class);
    target.mLlDemoCourseBottom = Utils.findRequiredViewAsType(source, R.id.ll_demo_course_bottom, "field 'mLlDemoCourseBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoCoursePlayerActivity target = this.target;
    // this.target is nulled just below, so a repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all sixteen view fields that the constructor set, in the same order they were bound.
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mRlCommonTopBar = null;
    target.mFlPlayerContainer = null;
    target.mVideoViewDemoCourse = null;
    target.mPbProgressBar = null;
    target.mIvDemoCoursePlayPause = null;
    target.mIvDemoCourseChangeOrientation = null;
    target.mIvDemoCourseVoice = null;
    target.mRlDemoCourseBottomMenu = null;
    target.mTvDemoCourseDesc = null;
    target.mLlDemoCourseDesc = null;
    target.mClDemoCourseOthers = null;
    target.mRecyclerDemoCourseOthers = null;
    target.mLlDemoCourseBottom = null;

    // The listeners hold the activity through the captured final parameter. Setting them to null
    // breaks that link from the views, and nulling each field then drops this object's reference
    // to the view.
    leftButtonClickView.setOnClickListener(null);
    leftButtonClickView = null;
    containerClickView.setOnClickListener(null);
    containerClickView = null;
    playPauseClickView.setOnClickListener(null);
    playPauseClickView = null;
    orientationClickView.setOnClickListener(null);
    orientationClickView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
  }
}
