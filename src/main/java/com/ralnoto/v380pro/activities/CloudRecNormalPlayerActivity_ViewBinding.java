/*
 * Connects CloudRecNormalPlayerActivity's layout views to its fields and sends clicks on thirteen
 * of them to the activity's OnClick method. The views form a top bar, a player container, and two
 * parallel control sets, one named vertical and one horizontal. Each set has a seek bar, start and
 * end time texts, and image views for voice, screenshot, switching orientation, and last, next and
 * pause. Both sets are looked up together, so the layout the activity loads must contain all of
 * them. unbind clears the activity's fields first, then detaches the listeners through this
 * binder's own view fields, and may run only once.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CloudRecNormalPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null only between construction and unbind, and unbind uses
   * null here to detect a repeated call.
   */
  private CloudRecNormalPlayerActivity target;

  /**
   * This field and the twelve view fields after it each keep one clickable view. This lets unbind
   * reach those views after the matching activity fields have been set to null.
   */
  private View view2131230833;

  private View view2131231243;

  private View view2131231240;

  private View view2131231242;

  private View view2131231235;

  private View view2131231237;

  private View view2131231239;

  private View view2131231234;

  private View view2131231236;

  private View view2131231238;

  private View view2131231232;

  private View view2131231230;

  private View view2131231231;

  @UiThread
  public CloudRecNormalPlayerActivity_ViewBinding(CloudRecNormalPlayerActivity activity) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // before this runs. Otherwise the first required lookup throws.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CloudRecNormalPlayerActivity_ViewBinding(final CloudRecNormalPlayerActivity target, View source) {
    // Every lookup below is required: a missing id, or a view of the wrong class, throws
    // IllegalStateException with the quoted field and method text in its message. Any change to
    // the layout ids or view types must therefore keep this list in step.
    this.target = target;

    View view;
    // The top bar container is bound as a field only, with no listener.
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_cloud_rec_player_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    // Clicks here call OnClick with a capital O, the name quoted in each description string. The
    // activity method must keep that exact name and a single View parameter.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'OnClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // The debouncing listener drops a click while an earlier click from any such listener has not
    // yet been cleared by its task on the main thread. Repeated taps on one control, or taps on
    // two controls in quick succession, can therefore reach OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mFlPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_cloud_rec_player_container, "field 'mFlPlayerContainer'", FrameLayout.class);
    // The vertical progress row is bound by type only. No seek bar or time-text listener is
    // attached here, so any seek handling must be set up by the activity.
    target.mLlVerticalProgressCtrl = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_player_vertical_progress_control, "field 'mLlVerticalProgressCtrl'", LinearLayout.class);
    target.mSeekBarVertical = Utils.findRequiredViewAsType(source, R.id.seekbar_cloud_rec_player_vertiial, "field 'mSeekBarVertical'", SeekBar.class);
    target.mTxtVerticalStartTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_rec_player_vertiial_start_time, "field 'mTxtVerticalStartTime'", TextView.class);
    target.mTxtVerticalEndTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_rec_player_vertiial_end_time, "field 'mTxtVerticalEndTime'", TextView.class);
    target.mLlVerticalBottom = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_player_vertical_bottom, "field 'mLlVerticalBottom'", LinearLayout.class);
    // The six vertical image controls each get a listener, and all of them share OnClick. OnClick
    // can only tell them apart through the v it receives.
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_vertical_play_voice, "field 'mIvVerticalPlayVoice' and method 'OnClick'");
    target.mIvVerticalPlayVoice = Utils.castView(view, R.id.iv_cloud_rec_player_vertical_play_voice, "field 'mIvVerticalPlayVoice'", ImageView.class);
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_vertical_play_screenshot, "field 'mIvVerticalScreenshot' and method 'OnClick'");
    target.mIvVerticalScreenshot = Utils.castView(view, R.id.iv_cloud_rec_player_vertical_play_screenshot, "field 'mIvVerticalScreenshot'", ImageView.class);
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The vertical set's orientation control is bound here; its mirror in the horizontal set is
    // mIvHorizontalToVertical, bound further down.
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_vertical_play_view_horizontal, "field 'mIvVerticalToHorizontal' and method 'OnClick'");
    target.mIvVerticalToHorizontal = Utils.castView(view, R.id.iv_cloud_rec_player_vertical_play_view_horizontal, "field 'mIvVerticalToHorizontal'", ImageView.class);
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_last_video_vertical, "field 'mIvVerticalLastVideo' and method 'OnClick'");
    target.mIvVerticalLastVideo = Utils.castView(view, R.id.iv_cloud_rec_player_last_video_vertical, "field 'mIvVerticalLastVideo'", ImageView.class);
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_next_video_vertical, "field 'mIvVerticalNextVideo' and method 'OnClick'");
    target.mIvVerticalNextVideo = Utils.castView(view, R.id.iv_cloud_rec_player_next_video_vertical, "field 'mIvVerticalNextVideo'", ImageView.class);
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_pause_video_vertical, "field 'mIvVerticalPauseVideo' and method 'OnClick'");
    target.mIvVerticalPauseVideo = Utils.castView(view, R.id.iv_cloud_rec_player_pause_video_vertical, "field 'mIvVerticalPauseVideo'", ImageView.class);
    view2131231239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The horizontal controls mirror the vertical ones field for field. Each pair is a separate
    // view with its own listener and its own reference in this binder, so the activity must update
    // both members of a pair itself.
    target.mLlHorizontalPlayCtrl = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_player_horizontal_play_controler, "field 'mLlHorizontalPlayCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_last_video_horizontal, "field 'mIvHorizontalLastVideo' and method 'OnClick'");
    target.mIvHorizontalLastVideo = Utils.castView(view, R.id.iv_cloud_rec_player_last_video_horizontal, "field 'mIvHorizontalLastVideo'", ImageView.class);
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_next_video_horizontal, "field 'mIvHorizontalNextVideo' and method 'OnClick'");
    target.mIvHorizontalNextVideo = Utils.castView(view, R.id.iv_cloud_rec_player_next_video_horizontal, "field 'mIvHorizontalNextVideo'", ImageView.class);
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_pause_video_horizontal, "field 'mIvHorizontalPauseVideo' and method 'OnClick'");
    target.mIvHorizontalPauseVideo = Utils.castView(view, R.id.iv_cloud_rec_player_pause_video_horizontal, "field 'mIvHorizontalPauseVideo'", ImageView.class);
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // As with the vertical row, the horizontal seek bar and its time texts are bound without
    // listeners.
    target.mLlHorizontalProgressCtrl = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_player_horizontal_progress_control, "field 'mLlHorizontalProgressCtrl'", LinearLayout.class);
    target.mSeekBarHorizontal = Utils.findRequiredViewAsType(source, R.id.seekbar_cloud_rec_player_horizontal, "field 'mSeekBarHorizontal'", SeekBar.class);
    target.mTxtHorizontalStartTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_rec_player_horizontal_start_time, "field 'mTxtHorizontalStartTime'", TextView.class);
    target.mTxtHorizontalEndTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_rec_player_horizontal_end_time, "field 'mTxtHorizontalEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_horizontal_play_voice, "field 'mIvHorizontalPlayVoice' and method 'OnClick'");
    target.mIvHorizontalPlayVoice = Utils.castView(view, R.id.iv_cloud_rec_player_horizontal_play_voice, "field 'mIvHorizontalPlayVoice'", ImageView.class);
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_horizontal_play_screenshot, "field 'mIvHorizontalScreenshot' and method 'OnClick'");
    target.mIvHorizontalScreenshot = Utils.castView(view, R.id.iv_cloud_rec_player_horizontal_play_screenshot, "field 'mIvHorizontalScreenshot'", ImageView.class);
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This is the thirteenth and last clickable view; its reference is stored for unbind like the
    // others.
    view = Utils.findRequiredView(source, R.id.iv_cloud_rec_player_horizontal_play_view_vertical, "field 'mIvHorizontalToVertical' and method 'OnClick'");
    target.mIvHorizontalToVertical = Utils.castView(view, R.id.iv_cloud_rec_player_horizontal_play_view_vertical, "field 'mIvHorizontalToVertical'", ImageView.class);
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local, throws if it is already null, then clears this.target before any
    // other work. A repeated unbind fails immediately instead of clearing fields twice.
    CloudRecNormalPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets back to null every activity field that the constructor assigned, covering both control
    // sets and the top bar. Any code in the activity that runs after unbinding will then see null
    // views.
    target.mRlCommonTopBar = null;
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mFlPlayerContainer = null;
    target.mLlVerticalProgressCtrl = null;
    target.mSeekBarVertical = null;
    target.mTxtVerticalStartTime = null;
    target.mTxtVerticalEndTime = null;
    target.mLlVerticalBottom = null;
    target.mIvVerticalPlayVoice = null;
    target.mIvVerticalScreenshot = null;
    target.mIvVerticalToHorizontal = null;
    target.mIvVerticalLastVideo = null;
    target.mIvVerticalNextVideo = null;
    target.mIvVerticalPauseVideo = null;
    target.mLlHorizontalPlayCtrl = null;
    target.mIvHorizontalLastVideo = null;
    target.mIvHorizontalNextVideo = null;
    target.mIvHorizontalPauseVideo = null;
    target.mLlHorizontalProgressCtrl = null;
    target.mSeekBarHorizontal = null;
    target.mTxtHorizontalStartTime = null;
    target.mTxtHorizontalEndTime = null;
    target.mIvHorizontalPlayVoice = null;
    target.mIvHorizontalScreenshot = null;
    target.mIvHorizontalToVertical = null;

    // Listener removal has to use this binder's own view references, because the activity's fields
    // are already null. Detaching each listener drops the activity held by its anonymous class.
    // The binder's reference is then set to null, so the binder keeps no views either.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131231239.setOnClickListener(null);
    view2131231239 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
  }
}
