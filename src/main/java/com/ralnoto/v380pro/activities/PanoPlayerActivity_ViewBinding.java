/*
 * Looks up every view PanoPlayerActivity needs by resource id under one root view, casts each to
 * its widget type and stores it directly into the activity's fields, stopping with an exception at
 * the first id that is missing or has the wrong type. Views that take taps also get a debounced
 * click listener that hands the tapped view to the activity's single onViewClicked method, and
 * each of those views is also kept in a private field here. Build the binding once, after the
 * activity's layout exists. Calling unbind then nulls the activity's fields, detaches every
 * listener through the private copies, and may run only once.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.calendar.calendar.MonthCalendar;
import com.ralnoto.v380pro.ui.rulerview.RulerView;
import com.ralnoto.v380pro.ui.rulerview.RulerViewHorizontal;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps the returned object and calls unbind
 * exactly once when the views should be released. A second call throws instead of silently doing
 * nothing.
 */
public class PanoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind sets it to null, and that null is what makes a
   * repeated unbind throw rather than clear fields twice.
   */
  private PanoPlayerActivity target;

  /**
   * Each private View below is the same view as one of the activity's click-bound fields. A copy
   * is kept here because unbind nulls the activity's fields first and still has to reach the views
   * to remove their listeners. It also means unbind does not depend on the activity leaving those
   * fields untouched.
   */
  private View btnLeftCommonTopBarView;
  private View btnRightCommonTopBarView;
  private View llVerticalPlayScreenshotView;
  private View llVerticalPlayVoiceView;
  private View llVerticalPlayViewPlaybackView;
  private View llVerticalPlayPlaymodeView;
  private View llVerticalPlayModeView;
  private View ivVerticalPlaySpeakView;
  private View ivVerticalPlaybackVoiceView;
  private View ivVerticalPlaybackDownloadView;
  private View ivVerticalPlaybackScreenshotView;
  private View ivVerticalPlaybackPlaymodeView;
  /**
   * Named after the activity field mIvrVerticalPlaybackMode, not after its resource id
   * iv_pano_player_vertical_playback_mode. Private copies follow field names throughout, so search
   * by field name when pairing them with unbind.
   */
  private View ivrVerticalPlaybackModeView;
  private View ivVerticalPlaybackViewHorizontalView;
  private View llVerticalPlayViewHorizontalView;
  private View llVerticalPlaybackSdcardView;
  private View llVerticalPlaybackCloudView;
  private View llVerticalPlaybackBackToPlayViewView;
  private View ivVerticalSensitivityControlView;
  private View ivVerticalImageControlView;
  private View ivVerticalLightControlView;
  private View ivHorizontalSensitivityControlView;
  private View ivHorizontalImageControlView;
  private View ivHorizontalLightControlView;
  private View ivHorizontalPlayViewVerticalView;
  private View ivHorizontalPlayScreenshotView;
  private View ivHorizontalPlayVoiceView;
  private View ivHorizontalPlaySpeakView;
  /**
   * Holds the view bound to mIvPlay, whose resource id is iv_pano_player_vertical_restart_play.
   * The private name follows the field, not the id.
   */
  private View ivPlayView;
  private View ivHorizontalStopPlayBackView;
  private View ivHorizontalPlayBackVoiceView;
  private View ivHorizontalRecScreenshotView;
  private View ivRecHorizontalToVerticalView;
  private View llEventAggregateRecModeView;
  private View llTimeAxisRecModeView;
  private View llRecordDateView;
  private View ivReturnFromCalendarView;
  private View ivHorizontalRecTimeAxisScreenshotView;
  private View ivHorizontalRecTimeAxisVoiceView;
  private View ivHorizontalRecTimeAxisToVerticalView;
  private View ivHorizontalTimeAxisStopPlaybackView;
  private View ivLastMonthView;
  private View ivNextMonthView;
  private View ivNextYearView;
  private View ivLastYearView;
  /**
   * The last of the 46 click-bound copies. Each one is assigned in the constructor and cleared in
   * unbind, so adding a clickable view means adding a field here plus both a setup block and a
   * teardown pair.
   */
  private View llSelectHourView;

  /**
   * Convenience entry that binds against the window's decor view, the root of the whole window.
   * Calling it before the activity has set its content view means the first required lookup finds
   * nothing and throws IllegalStateException.
   */
  @UiThread
  public PanoPlayerActivity_ViewBinding(PanoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in a fixed order against source. Plain views use one typed lookup; click
   * targets use a lookup, a cast, a private copy and a listener. If any id is absent or its view
   * has another class, an IllegalStateException names the field from the description string.
   * Fields assigned before the failure stay set on the activity, and no Unbinder is returned to
   * clear them.
   */
  @UiThread
  public PanoPlayerActivity_ViewBinding(final PanoPlayerActivity target, View source) {
    // Recorded for unbind only. The listeners capture the final parameter, not this field, so they
    // keep working after unbind nulls it until they themselves are removed.
    this.target = target;

    // Scratch slot reused for every click-bound view. It holds the uncast View long enough to
    // store it in the private copy and to attach the listener after the typed copy goes to the
    // activity.
    View view;
    // findRequiredViewAsType combines the id lookup and the cast in one call and is used only for
    // views with no click method. If an id occurs more than once under source, findViewById
    // returns the first match it reaches in its traversal.
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_pano_player_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    // Lookup and cast are split for click targets because the listener and the private copy need
    // the View reference. The description mentions both the field and onViewClicked, so a
    // missing-id error points at both bindings.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    btnLeftCommonTopBarView = view;
    // DebouncingOnClickListener uses one shared static flag. After a click is handled, clicks on
    // any view using this listener type are dropped until a reset posted to the clicked view's
    // queue runs, so two fast taps, even on different buttons, reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener forwards v, the tapped view itself. onViewClicked therefore has to tell
        // the controls apart by v.getId(), and a newly wired id needs a matching branch there.
        target.onViewClicked(v);
      }
    });
    // The title text only gets a typed field. It has no listener, so taps on it never reach
    // onViewClicked through this binder.
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    // Same pattern as the left button. Both top-bar buttons share onViewClicked and differ only by
    // the id of the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar' and method 'onViewClicked'");
    target.mBtnRightCommonTopBar = Utils.castView(view, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    btnRightCommonTopBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to FrameLayout, so the layout element with this id must be a FrameLayout or a subclass.
    // A ConstraintLayout or LinearLayout there would fail castView at bind time instead of
    // misbehaving later.
    target.mFlPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_pano_player_container, "field 'mFlPlayerContainer'", FrameLayout.class);
    // The field is mTvTimeOSD but the lookup key is tv_pano_player_time. Only the id matters at
    // runtime, so renaming the id in the layout requires changing this lookup as well.
    target.mTvTimeOSD = Utils.findRequiredViewAsType(source, R.id.tv_pano_player_time, "field 'mTvTimeOSD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_play_screenshot, "field 'mLlVerticalPlayScreenshot' and method 'onViewClicked'");
    target.mLlVerticalPlayScreenshot = Utils.castView(view, R.id.ll_pano_player_vertical_play_screenshot, "field 'mLlVerticalPlayScreenshot'", LinearLayout.class);
    llVerticalPlayScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the enclosing voice row below gets a listener. This icon is bound as a plain ImageView
    // field for the activity to use and has no click handler of its own here.
    target.mIvVerticalPlayVoice = Utils.findRequiredViewAsType(source, R.id.iv_pano_player_vertical_play_voice, "field 'mIvVerticalPlayVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_play_voice, "field 'mLlVerticalPlayVoice' and method 'onViewClicked'");
    target.mLlVerticalPlayVoice = Utils.castView(view, R.id.ll_pano_player_vertical_play_voice, "field 'mLlVerticalPlayVoice'", LinearLayout.class);
    llVerticalPlayVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This row is bound with no separate icon or label field, unlike the voice row, so the
    // activity can reach only the row itself.
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_play_view_playback, "field 'mLlVerticalPlayViewPlayback' and method 'onViewClicked'");
    target.mLlVerticalPlayViewPlayback = Utils.castView(view, R.id.ll_pano_player_vertical_play_view_playback, "field 'mLlVerticalPlayViewPlayback'", LinearLayout.class);
    llVerticalPlayViewPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Two separate icon-and-row pairs follow, play_playmode and play_mode. They have distinct ids
    // and fields, and both rows route to onViewClicked, where the ids keep them apart.
    target.mIvVerticalPlayPlaymode = Utils.findRequiredViewAsType(source, R.id.iv_pano_player_vertical_play_playmode, "field 'mIvVerticalPlayPlaymode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_play_playmode, "field 'mLlVerticalPlayPlaymode' and method 'onViewClicked'");
    target.mLlVerticalPlayPlaymode = Utils.castView(view, R.id.ll_pano_player_vertical_play_playmode, "field 'mLlVerticalPlayPlaymode'", LinearLayout.class);
    llVerticalPlayPlaymodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvVerticalPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_pano_player_vertical_play_mode, "field 'mIvVerticalPlayMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_play_mode, "field 'mLlVerticalPlayMode' and method 'onViewClicked'");
    target.mLlVerticalPlayMode = Utils.castView(view, R.id.ll_pano_player_vertical_play_mode, "field 'mLlVerticalPlayMode'", LinearLayout.class);
    llVerticalPlayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Here the speak icon itself is the click target, with no surrounding row bound, so
    // mIvVerticalPlaySpeak is both a stored field and a listener holder.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_play_speak, "field 'mIvVerticalPlaySpeak' and method 'onViewClicked'");
    target.mIvVerticalPlaySpeak = Utils.castView(view, R.id.iv_pano_player_vertical_play_speak, "field 'mIvVerticalPlaySpeak'", ImageView.class);
    ivVerticalPlaySpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container for the vertical live-play controls. It is bound without a listener, so any tap
    // routing for its children comes from their own listeners above.
    target.mLlVerticalBottomPlay = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_vertical_bottom_play, "field 'mLlVerticalBottomPlay'", LinearLayout.class);
    // The vertical playback controls bind each icon directly as the click target; none of them has
    // a separate row field in this binder.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_playback_voice, "field 'mIvVerticalPlaybackVoice' and method 'onViewClicked'");
    target.mIvVerticalPlaybackVoice = Utils.castView(view, R.id.iv_pano_player_vertical_playback_voice, "field 'mIvVerticalPlaybackVoice'", ImageView.class);
    ivVerticalPlaybackVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_playback_download, "field 'mIvVerticalPlaybackDownload' and method 'onViewClicked'");
    target.mIvVerticalPlaybackDownload = Utils.castView(view, R.id.iv_pano_player_vertical_playback_download, "field 'mIvVerticalPlaybackDownload'", ImageView.class);
    ivVerticalPlaybackDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_playback_screenshot, "field 'mIvVerticalPlaybackScreenshot' and method 'onViewClicked'");
    target.mIvVerticalPlaybackScreenshot = Utils.castView(view, R.id.iv_pano_player_vertical_playback_screenshot, "field 'mIvVerticalPlaybackScreenshot'", ImageView.class);
    ivVerticalPlaybackScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_playback_playmode, "field 'mIvVerticalPlaybackPlaymode' and method 'onViewClicked'");
    target.mIvVerticalPlaybackPlaymode = Utils.castView(view, R.id.iv_pano_player_vertical_playback_playmode, "field 'mIvVerticalPlaybackPlaymode'", ImageView.class);
    ivVerticalPlaybackPlaymodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name carries an extra r (mIvrVerticalPlaybackMode), and its private copy follows
    // that spelling. Keep the two names in step if either changes.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_playback_mode, "field 'mIvrVerticalPlaybackMode' and method 'onViewClicked'");
    target.mIvrVerticalPlaybackMode = Utils.castView(view, R.id.iv_pano_player_vertical_playback_mode, "field 'mIvrVerticalPlaybackMode'", ImageView.class);
    ivrVerticalPlaybackModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_playback_view_horizontal, "field 'mIvVerticalPlaybackViewHorizontal' and method 'onViewClicked'");
    target.mIvVerticalPlaybackViewHorizontal = Utils.castView(view, R.id.iv_pano_player_vertical_playback_view_horizontal, "field 'mIvVerticalPlaybackViewHorizontal'", ImageView.class);
    ivVerticalPlaybackViewHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The horizontal-switch row is bound before its icon, whereas the voice pair bound the icon
    // first. Each lookup is independent, so order affects only which missing id is reported when
    // more than one is absent.
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_play_view_horizontal, "field 'mLlVerticalPlayViewHorizontal' and method 'onViewClicked'");
    target.mLlVerticalPlayViewHorizontal = Utils.castView(view, R.id.ll_pano_player_vertical_play_view_horizontal, "field 'mLlVerticalPlayViewHorizontal'", LinearLayout.class);
    llVerticalPlayViewHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvVerticalPlayViewHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_pano_player_vertical_play_view_horizontal, "field 'mIvVerticalPlayViewHorizontal'", ImageView.class);
    // The sd-card entry is bound as icon, label, then row, and only the row gets a listener. The
    // activity holds all three, so it can restyle the icon and text while the row handles taps.
    target.mIvVerticalPlaybackSdcard = Utils.findRequiredViewAsType(source, R.id.iv_pano_player_vertical_playback_sdcard, "field 'mIvVerticalPlaybackSdcard'", ImageView.class);
    target.mTvVerticalPlaybackSdcard = Utils.findRequiredViewAsType(source, R.id.tv_pano_player_vertical_playback_sdcard, "field 'mTvVerticalPlaybackSdcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_playback_sdcard, "field 'mLlVerticalPlaybackSdcard' and method 'onViewClicked'");
    target.mLlVerticalPlaybackSdcard = Utils.castView(view, R.id.ll_pano_player_vertical_playback_sdcard, "field 'mLlVerticalPlaybackSdcard'", LinearLayout.class);
    llVerticalPlaybackSdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cloud entry repeats the sd-card trio exactly: icon and label as plain fields, then the
    // row as the click target.
    target.mIvVerticalPlaybackCloud = Utils.findRequiredViewAsType(source, R.id.iv_pano_player_vertical_playback_cloud, "field 'mIvVerticalPlaybackCloud'", ImageView.class);
    target.mTvVerticalPlaybackCloud = Utils.findRequiredViewAsType(source, R.id.tv_pano_player_vertical_playback_cloud, "field 'mTvVerticalPlaybackCloud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_playback_cloud, "field 'mLlVerticalPlaybackCloud' and method 'onViewClicked'");
    target.mLlVerticalPlaybackCloud = Utils.castView(view, R.id.ll_pano_player_vertical_playback_cloud, "field 'mLlVerticalPlaybackCloud'", LinearLayout.class);
    llVerticalPlaybackCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back-to-play entry is a third icon, label and row trio, with its click again wired on
    // the row only.
    target.mIvVerticalPlaybackBackToPlayView = Utils.findRequiredViewAsType(source, R.id.iv_pano_player_vertical_playback_back_to_play_view, "field 'mIvVerticalPlaybackBackToPlayView'", ImageView.class);
    target.mTvVerticalPlaybackBackToPlayView = Utils.findRequiredViewAsType(source, R.id.tv_pano_player_vertical_playback_back_to_play_view, "field 'mTvVerticalPlaybackBackToPlayView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pano_player_vertical_playback_back_to_play_view, "field 'mLlVerticalPlaybackBackToPlayView' and method 'onViewClicked'");
    target.mLlVerticalPlaybackBackToPlayView = Utils.castView(view, R.id.ll_pano_player_vertical_playback_back_to_play_view, "field 'mLlVerticalPlaybackBackToPlayView'", LinearLayout.class);
    llVerticalPlaybackBackToPlayViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Two nested containers are bound next, the playback bar and the overall vertical bottom area.
    // Neither is clickable here.
    target.mLlVerticalBottomPlayback = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_vertical_bottom_playback, "field 'mLlVerticalBottomPlayback'", LinearLayout.class);
    target.mLlVerticalBottom = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_vertical_bottom, "field 'mLlVerticalBottom'", LinearLayout.class);
    // The progress bar and speaking label are plain fields. No listener or initial state is set on
    // them in this binder.
    target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_pano_player_progressbar, "field 'mPbProgressBar'", ProgressBar.class);
    target.mTvSpeaking = Utils.findRequiredViewAsType(source, R.id.tv_pano_player_speaking, "field 'mTvSpeaking'", TextView.class);
    // The menu container is bound first, then the three control icons inside it, each with its own
    // click listener and private copy.
    target.mLlVerticalLightAndImageSettingMenu = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_vertical_light_and_image_setting_menu, "field 'mLlVerticalLightAndImageSettingMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_sensitivity_control, "field 'mIvVerticalSensitivityControl' and method 'onViewClicked'");
    target.mIvVerticalSensitivityControl = Utils.castView(view, R.id.iv_pano_player_vertical_sensitivity_control, "field 'mIvVerticalSensitivityControl'", ImageView.class);
    ivVerticalSensitivityControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_image_control, "field 'mIvVerticalImageControl' and method 'onViewClicked'");
    target.mIvVerticalImageControl = Utils.castView(view, R.id.iv_pano_player_vertical_image_control, "field 'mIvVerticalImageControl'", ImageView.class);
    ivVerticalImageControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_light_control, "field 'mIvVerticalLightControl' and method 'onViewClicked'");
    target.mIvVerticalLightControl = Utils.castView(view, R.id.iv_pano_player_vertical_light_control, "field 'mIvVerticalLightControl'", ImageView.class);
    ivVerticalLightControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to RelativeLayout. A change of layout class for this id must be matched here, or
    // castView throws when the binding is built.
    target.mRlRecDateTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_pano_player_rec_date_type_layout, "field 'mRlRecDateTypeLayout'", RelativeLayout.class);
    // The field is named with an Rl prefix but the cast is to LinearLayout, matching the ll_ id.
    // The activity's field must be declared with a type a LinearLayout can be assigned to.
    target.mRlCloudOrSDCardRec = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_select_cloud_or_sdcard_rec, "field 'mRlCloudOrSDCardRec'", LinearLayout.class);
    // Uses androidx ConstraintLayout, so the layout must declare the androidx class. An element of
    // any other ConstraintLayout class would fail the cast.
    target.mClHorizontalLeftMenu = Utils.findRequiredViewAsType(source, R.id.constraint_pano_player_horizontal_left_menu, "field 'mClHorizontalLeftMenu'", ConstraintLayout.class);
    // The horizontal sensitivity, image and light icons mirror the three vertical ones but have
    // their own ids. All six go to the same onViewClicked, and only their ids distinguish them.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_sensitivity_control, "field 'mIvHorizontalSensitivityControl' and method 'onViewClicked'");
    target.mIvHorizontalSensitivityControl = Utils.castView(view, R.id.iv_pano_player_horizontal_sensitivity_control, "field 'mIvHorizontalSensitivityControl'", ImageView.class);
    ivHorizontalSensitivityControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_image_control, "field 'mIvHorizontalImageControl' and method 'onViewClicked'");
    target.mIvHorizontalImageControl = Utils.castView(view, R.id.iv_pano_player_horizontal_image_control, "field 'mIvHorizontalImageControl'", ImageView.class);
    ivHorizontalImageControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_light_control, "field 'mIvHorizontalLightControl' and method 'onViewClicked'");
    target.mIvHorizontalLightControl = Utils.castView(view, R.id.iv_pano_player_horizontal_light_control, "field 'mIvHorizontalLightControl'", ImageView.class);
    ivHorizontalLightControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Horizontal play menu container, bound as a ConstraintLayout without a listener.
    target.mClHorizontalPlayBottomMenu = Utils.findRequiredViewAsType(source, R.id.constraint_pano_player_horizontal_bottom_menu_play, "field 'mClHorizontalPlayBottomMenu'", ConstraintLayout.class);
    // The horizontal play controls, view-vertical, screenshot, voice and speak, are each bound
    // directly on their icon ids.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_play_view_vertical, "field 'mIvHorizontalPlayViewVertical' and method 'onViewClicked'");
    target.mIvHorizontalPlayViewVertical = Utils.castView(view, R.id.iv_pano_player_horizontal_play_view_vertical, "field 'mIvHorizontalPlayViewVertical'", ImageView.class);
    ivHorizontalPlayViewVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_play_screenshot, "field 'mIvHorizontalPlayScreenshot' and method 'onViewClicked'");
    target.mIvHorizontalPlayScreenshot = Utils.castView(view, R.id.iv_pano_player_horizontal_play_screenshot, "field 'mIvHorizontalPlayScreenshot'", ImageView.class);
    ivHorizontalPlayScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_play_voice, "field 'mIvHorizontalPlayVoice' and method 'onViewClicked'");
    target.mIvHorizontalPlayVoice = Utils.castView(view, R.id.iv_pano_player_horizontal_play_voice, "field 'mIvHorizontalPlayVoice'", ImageView.class);
    ivHorizontalPlayVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_play_speak, "field 'mIvHorizontalPlaySpeak' and method 'onViewClicked'");
    target.mIvHorizontalPlaySpeak = Utils.castView(view, R.id.iv_pano_player_horizontal_play_speak, "field 'mIvHorizontalPlaySpeak'", ImageView.class);
    ivHorizontalPlaySpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The right-menu container and the three cell icons that follow carry popup-style ids but are
    // looked up under source. They must sit inside this view tree, or the required lookup throws.
    target.mLlHorizontalRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_horizontal_right_menu, "field 'mLlHorizontalRightMenu'", LinearLayout.class);
    target.mIvHorizontalCellPlayMode1 = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalCellPlayMode1'", ImageView.class);
    target.mIvHorizontalCellPlayMode2 = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalCellPlayMode2'", ImageView.class);
    target.mIvHorizontalCellPlayModeUpsideDown = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_upside_down, "field 'mIvHorizontalCellPlayModeUpsideDown'", ImageView.class);
    // Two custom ruler views from the app's ui package are bound only by cast. Their setup, such
    // as data or callbacks, is not done here.
    target.mTimeRulerViewVertical = Utils.findRequiredViewAsType(source, R.id.timerulerview_pano_player_vertical, "field 'mTimeRulerViewVertical'", RulerView.class);
    target.mTimeRulerViewHorizontal = Utils.findRequiredViewAsType(source, R.id.timerulerview_pano_player_horizontal_player_playback, "field 'mTimeRulerViewHorizontal'", RulerViewHorizontal.class);
    // Progress indicator for the record search, bound as a plain ProgressBar with no listener.
    target.mPbSearchRec = Utils.findRequiredViewAsType(source, R.id.pb_pano_player_search_rec_progressbar, "field 'mPbSearchRec'", ProgressBar.class);
    // The record list is bound as a RecyclerView only. No layout manager or adapter is assigned by
    // this binder.
    target.mRecyclerViewRecord = Utils.findRequiredViewAsType(source, R.id.recyclerview_pano_player_record, "field 'mRecyclerViewRecord'", RecyclerView.class);
    // The id is vertical_restart_play while the field is mIvPlay. Taps arrive in onViewClicked
    // carrying the restart_play id, not a name derived from the field.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_vertical_restart_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_pano_player_vertical_restart_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The vertical seek bar and its two time labels are plain fields. This binder attaches only
    // click listeners, so any seek-change listener has to be set elsewhere.
    target.mSeekBarVerticalPlayBack = Utils.findRequiredViewAsType(source, R.id.seekbar_pano_player_vertiial_playback, "field 'mSeekBarVerticalPlayBack'", SeekBar.class);
    target.mTxtVerticalPlayBackStartTime = Utils.findRequiredViewAsType(source, R.id.txt_pano_player_vertiial_playback_start_time, "field 'mTxtVerticalPlayBackStartTime'", TextView.class);
    target.mTxtVerticalPlayBackEndTime = Utils.findRequiredViewAsType(source, R.id.txt_pano_player_vertiial_playback_end_time, "field 'mTxtVerticalPlayBackEndTime'", TextView.class);
    target.mLlHorizontalPlayBackProgressCtrl = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_horizontal_playback_progress_control, "field 'mLlHorizontalPlayBackProgressCtrl'", LinearLayout.class);
    // Stop-playback icon for the horizontal progress panel. Its private copy is cleared in unbind
    // alongside the other playback controls.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_stop_play_back, "field 'mIvHorizontalStopPlayBack' and method 'onViewClicked'");
    target.mIvHorizontalStopPlayBack = Utils.castView(view, R.id.iv_pano_player_horizontal_stop_play_back, "field 'mIvHorizontalStopPlayBack'", ImageView.class);
    ivHorizontalStopPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Start label, seek bar and end label are bound in their on-screen reading order; none of the
    // three is clickable through this binder.
    target.mTxtHorizontalRecStartTime = Utils.findRequiredViewAsType(source, R.id.txt_pano_player_horizontal_playback_start_time, "field 'mTxtHorizontalRecStartTime'", TextView.class);
    target.mSeekBarPlayBackHorizontal = Utils.findRequiredViewAsType(source, R.id.seekbar_pano_player_horizontal_playback, "field 'mSeekBarPlayBackHorizontal'", SeekBar.class);
    target.mTxtHorizontalRecEndTime = Utils.findRequiredViewAsType(source, R.id.txt_pano_player_horizontal_playback_end_time, "field 'mTxtHorizontalRecEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_playback_voice, "field 'mIvHorizontalPlayBackVoice' and method 'onViewClicked'");
    target.mIvHorizontalPlayBackVoice = Utils.castView(view, R.id.iv_pano_player_horizontal_playback_voice, "field 'mIvHorizontalPlayBackVoice'", ImageView.class);
    ivHorizontalPlayBackVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field says Rec while the id says playback. Match on the id inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_playback_screenshot, "field 'mIvHorizontalRecScreenshot' and method 'onViewClicked'");
    target.mIvHorizontalRecScreenshot = Utils.castView(view, R.id.iv_pano_player_horizontal_playback_screenshot, "field 'mIvHorizontalRecScreenshot'", ImageView.class);
    ivHorizontalRecScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_playback_horizontal_to_vertical, "field 'mIvRecHorizontalToVertical' and method 'onViewClicked'");
    target.mIvRecHorizontalToVertical = Utils.castView(view, R.id.iv_pano_player_playback_horizontal_to_vertical, "field 'mIvRecHorizontalToVertical'", ImageView.class);
    ivRecHorizontalToVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The vertical progress container is bound after the horizontal controls. It is a plain field
    // with no listener.
    target.mLlVerticalPlayBackProgressCtrl = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_vertical_playback_progress_control, "field 'mLlVerticalPlayBackProgressCtrl'", LinearLayout.class);
    // Its id uses a different prefix, ll_pano_playback, from the surrounding ll_pano_player ids.
    // The lookup needs that exact id.
    target.mLlHorizontalRecRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_pano_playback_horizontal_right_menu, "field 'mLlHorizontalRecRightMenu'", LinearLayout.class);
    target.mIvHorizontalRecCellPlayMode1 = Utils.findRequiredViewAsType(source, R.id.iv_popup_rec_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalRecCellPlayMode1'", ImageView.class);
    target.mIvHorizontalRecCellPlayMode2 = Utils.findRequiredViewAsType(source, R.id.iv_popup_rec_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalRecCellPlayMode2'", ImageView.class);
    // The two record-mode rows, event-aggregate and time-axis, are separate click targets with
    // their own ids. Choosing between them is left to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_pano_player_record_event_aggregate_mode, "field 'mLlEventAggregateRecMode' and method 'onViewClicked'");
    target.mLlEventAggregateRecMode = Utils.castView(view, R.id.ll_pano_player_record_event_aggregate_mode, "field 'mLlEventAggregateRecMode'", LinearLayout.class);
    llEventAggregateRecModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pano_player_record_time_axis_mode, "field 'mLlTimeAxisRecMode' and method 'onViewClicked'");
    target.mLlTimeAxisRecMode = Utils.castView(view, R.id.ll_pano_player_record_time_axis_mode, "field 'mLlTimeAxisRecMode'", LinearLayout.class);
    llTimeAxisRecModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRecordMode = Utils.findRequiredViewAsType(source, R.id.tv_pano_player_record_mode, "field 'mTvRecordMode'", TextView.class);
    target.mLlFailToSearchRec = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_fail_to_search_rec, "field 'mLlFailToSearchRec'", LinearLayout.class);
    // Named with an Ll prefix but cast to RelativeLayout, so the layout element with this id has
    // to be a RelativeLayout or subclass.
    target.mLlHorizontalTimeAxis = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_horizontal_playback_time_axis, "field 'mLlHorizontalTimeAxis'", RelativeLayout.class);
    // The app's own MonthCalendar is bound by cast only. Month changes from the arrow icons below
    // reach it only through onViewClicked.
    target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_pano_player, "field 'mCalendar'", MonthCalendar.class);
    // The record date row opens the calendar flow through onViewClicked. The calendar container
    // and the return icon follow as separate bindings.
    view = Utils.findRequiredView(source, R.id.ll_pano_player_record_date, "field 'mLlRecordDate' and method 'onViewClicked'");
    target.mLlRecordDate = Utils.castView(view, R.id.ll_pano_player_record_date, "field 'mLlRecordDate'", LinearLayout.class);
    llRecordDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRecordCalendar = Utils.findRequiredViewAsType(source, R.id.ll_pano_player_record_calendar, "field 'mLlRecordCalendar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pano_player_return_from_calendar, "field 'mIvReturnFromCalendar' and method 'onViewClicked'");
    target.mIvReturnFromCalendar = Utils.castView(view, R.id.iv_pano_player_return_from_calendar, "field 'mIvReturnFromCalendar'", ImageView.class);
    ivReturnFromCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The date-time label and the date label are two different TextViews with different ids, both
    // plain fields.
    target.mTxtRecordDateTime = Utils.findRequiredViewAsType(source, R.id.txt_pano_player_record_datetime, "field 'mTxtRecordDateTime'", TextView.class);
    target.mTxtRecDate = Utils.findRequiredViewAsType(source, R.id.tv_pano_player_record_date, "field 'mTxtRecDate'", TextView.class);
    // The time-axis variants of screenshot, voice, to-vertical and stop each have their own id,
    // separate from the earlier horizontal playback controls, so onViewClicked sees them as
    // different controls.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_playback_time_axis_screenshot, "field 'mIvHorizontalRecTimeAxisScreenshot' and method 'onViewClicked'");
    target.mIvHorizontalRecTimeAxisScreenshot = Utils.castView(view, R.id.iv_pano_player_horizontal_playback_time_axis_screenshot, "field 'mIvHorizontalRecTimeAxisScreenshot'", ImageView.class);
    ivHorizontalRecTimeAxisScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_playback_time_axis_voice, "field 'mIvHorizontalRecTimeAxisVoice' and method 'onViewClicked'");
    target.mIvHorizontalRecTimeAxisVoice = Utils.castView(view, R.id.iv_pano_player_horizontal_playback_time_axis_voice, "field 'mIvHorizontalRecTimeAxisVoice'", ImageView.class);
    ivHorizontalRecTimeAxisVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_playback_time_axis_horizontal_to_vertical, "field 'mIvHorizontalRecTimeAxisToVertical' and method 'onViewClicked'");
    target.mIvHorizontalRecTimeAxisToVertical = Utils.castView(view, R.id.iv_pano_player_playback_time_axis_horizontal_to_vertical, "field 'mIvHorizontalRecTimeAxisToVertical'", ImageView.class);
    ivHorizontalRecTimeAxisToVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_horizontal_time_axis_stop_play_back, "field 'mIvHorizontalTimeAxisStopPlayback' and method 'onViewClicked'");
    target.mIvHorizontalTimeAxisStopPlayback = Utils.castView(view, R.id.iv_pano_player_horizontal_time_axis_stop_play_back, "field 'mIvHorizontalTimeAxisStopPlayback'", ImageView.class);
    ivHorizontalTimeAxisStopPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The calendar arrows are bound as last month, next month, next year, last year. Binding order
    // carries no meaning; each arrow is identified only by its id when clicked.
    view = Utils.findRequiredView(source, R.id.iv_pano_player_last_month, "field 'mIvLastMonth' and method 'onViewClicked'");
    target.mIvLastMonth = Utils.castView(view, R.id.iv_pano_player_last_month, "field 'mIvLastMonth'", ImageView.class);
    ivLastMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_next_month, "field 'mIvNextMonth' and method 'onViewClicked'");
    target.mIvNextMonth = Utils.castView(view, R.id.iv_pano_player_next_month, "field 'mIvNextMonth'", ImageView.class);
    ivNextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_next_year, "field 'mIvNextYear' and method 'onViewClicked'");
    target.mIvNextYear = Utils.castView(view, R.id.iv_pano_player_next_year, "field 'mIvNextYear'", ImageView.class);
    ivNextYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pano_player_last_year, "field 'mIvLastYear' and method 'onViewClicked'");
    target.mIvLastYear = Utils.castView(view, R.id.iv_pano_player_last_year, "field 'mIvLastYear'", ImageView.class);
    ivLastYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The hour selector row is the last click target. Its label is bound after it as a plain
    // field.
    view = Utils.findRequiredView(source, R.id.ll_select_hour, "field 'mLlSelectHour' and method 'onViewClicked'");
    target.mLlSelectHour = Utils.castView(view, R.id.ll_select_hour, "field 'mLlSelectHour'", LinearLayout.class);
    llSelectHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The final lookup. Reaching the end of this block means every required id was found with the
    // expected type.
    target.mTvSelectHour = Utils.findRequiredViewAsType(source, R.id.tv_select_hour, "field 'mTvSelectHour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before this.target is cleared, because the nulling below still has to
    // write through the activity reference.
    PanoPlayerActivity target = this.target;
    // A null here means unbind already ran. The exception turns a double release into an immediate
    // error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other teardown, so even a call that fails partway leaves this binder
    // marked as cleared.
    this.target = null;

    // After these assignments, code in the activity that reads any of these view fields gets null,
    // so work that runs after unbind must check for it before touching a view.
    target.mRlCommonTopBar = null;
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mFlPlayerContainer = null;
    target.mTvTimeOSD = null;
    target.mLlVerticalPlayScreenshot = null;
    target.mIvVerticalPlayVoice = null;
    target.mLlVerticalPlayVoice = null;
    target.mLlVerticalPlayViewPlayback = null;
    target.mIvVerticalPlayPlaymode = null;
    target.mLlVerticalPlayPlaymode = null;
    target.mIvVerticalPlayMode = null;
    target.mLlVerticalPlayMode = null;
    target.mIvVerticalPlaySpeak = null;
    target.mLlVerticalBottomPlay = null;
    target.mIvVerticalPlaybackVoice = null;
    target.mIvVerticalPlaybackDownload = null;
    target.mIvVerticalPlaybackScreenshot = null;
    target.mIvVerticalPlaybackPlaymode = null;
    target.mIvrVerticalPlaybackMode = null;
    target.mIvVerticalPlaybackViewHorizontal = null;
    target.mLlVerticalPlayViewHorizontal = null;
    target.mIvVerticalPlayViewHorizontal = null;
    target.mIvVerticalPlaybackSdcard = null;
    target.mTvVerticalPlaybackSdcard = null;
    target.mLlVerticalPlaybackSdcard = null;
    target.mIvVerticalPlaybackCloud = null;
    target.mTvVerticalPlaybackCloud = null;
    target.mLlVerticalPlaybackCloud = null;
    target.mIvVerticalPlaybackBackToPlayView = null;
    target.mTvVerticalPlaybackBackToPlayView = null;
    target.mLlVerticalPlaybackBackToPlayView = null;
    target.mLlVerticalBottomPlayback = null;
    target.mLlVerticalBottom = null;
    target.mPbProgressBar = null;
    target.mTvSpeaking = null;
    target.mLlVerticalLightAndImageSettingMenu = null;
    target.mIvVerticalSensitivityControl = null;
    target.mIvVerticalImageControl = null;
    target.mIvVerticalLightControl = null;
    target.mRlRecDateTypeLayout = null;
    target.mRlCloudOrSDCardRec = null;
    target.mClHorizontalLeftMenu = null;
    target.mIvHorizontalSensitivityControl = null;
    target.mIvHorizontalImageControl = null;
    target.mIvHorizontalLightControl = null;
    target.mClHorizontalPlayBottomMenu = null;
    target.mIvHorizontalPlayViewVertical = null;
    target.mIvHorizontalPlayScreenshot = null;
    target.mIvHorizontalPlayVoice = null;
    target.mIvHorizontalPlaySpeak = null;
    target.mLlHorizontalRightMenu = null;
    target.mIvHorizontalCellPlayMode1 = null;
    target.mIvHorizontalCellPlayMode2 = null;
    target.mIvHorizontalCellPlayModeUpsideDown = null;
    target.mTimeRulerViewVertical = null;
    target.mTimeRulerViewHorizontal = null;
    target.mPbSearchRec = null;
    target.mRecyclerViewRecord = null;
    // mIvPlay is cleared here, while its view's listener is removed later through ivPlayView,
    // because teardown handles activity fields and listeners as two separate passes.
    target.mIvPlay = null;
    target.mSeekBarVerticalPlayBack = null;
    target.mTxtVerticalPlayBackStartTime = null;
    target.mTxtVerticalPlayBackEndTime = null;
    target.mLlHorizontalPlayBackProgressCtrl = null;
    target.mIvHorizontalStopPlayBack = null;
    target.mTxtHorizontalRecStartTime = null;
    target.mSeekBarPlayBackHorizontal = null;
    target.mTxtHorizontalRecEndTime = null;
    target.mIvHorizontalPlayBackVoice = null;
    target.mIvHorizontalRecScreenshot = null;
    target.mIvRecHorizontalToVertical = null;
    target.mLlVerticalPlayBackProgressCtrl = null;
    target.mLlHorizontalRecRightMenu = null;
    target.mIvHorizontalRecCellPlayMode1 = null;
    target.mIvHorizontalRecCellPlayMode2 = null;
    target.mLlEventAggregateRecMode = null;
    target.mLlTimeAxisRecMode = null;
    target.mTvRecordMode = null;
    target.mLlFailToSearchRec = null;
    target.mLlHorizontalTimeAxis = null;
    target.mCalendar = null;
    target.mLlRecordDate = null;
    target.mLlRecordCalendar = null;
    target.mIvReturnFromCalendar = null;
    target.mTxtRecordDateTime = null;
    target.mTxtRecDate = null;
    target.mIvHorizontalRecTimeAxisScreenshot = null;
    target.mIvHorizontalRecTimeAxisVoice = null;
    target.mIvHorizontalRecTimeAxisToVertical = null;
    target.mIvHorizontalTimeAxisStopPlayback = null;
    target.mIvLastMonth = null;
    target.mIvNextMonth = null;
    target.mIvNextYear = null;
    target.mIvLastYear = null;
    target.mLlSelectHour = null;
    // The last activity field cleared. Everything below works only on this binder's private
    // copies.
    target.mTvSelectHour = null;

    // The listeners are anonymous classes that capture the activity as target. Removing them
    // breaks the reference from each view back to the activity, and it uses the private copy
    // because the activity field is already null.
    btnLeftCommonTopBarView.setOnClickListener(null);
    // Each private copy is nulled straight after its listener is removed, so this binder stops
    // referencing any view once unbind completes.
    btnLeftCommonTopBarView = null;
    btnRightCommonTopBarView.setOnClickListener(null);
    btnRightCommonTopBarView = null;
    llVerticalPlayScreenshotView.setOnClickListener(null);
    llVerticalPlayScreenshotView = null;
    llVerticalPlayVoiceView.setOnClickListener(null);
    llVerticalPlayVoiceView = null;
    llVerticalPlayViewPlaybackView.setOnClickListener(null);
    llVerticalPlayViewPlaybackView = null;
    llVerticalPlayPlaymodeView.setOnClickListener(null);
    llVerticalPlayPlaymodeView = null;
    llVerticalPlayModeView.setOnClickListener(null);
    llVerticalPlayModeView = null;
    ivVerticalPlaySpeakView.setOnClickListener(null);
    ivVerticalPlaySpeakView = null;
    ivVerticalPlaybackVoiceView.setOnClickListener(null);
    ivVerticalPlaybackVoiceView = null;
    ivVerticalPlaybackDownloadView.setOnClickListener(null);
    ivVerticalPlaybackDownloadView = null;
    ivVerticalPlaybackScreenshotView.setOnClickListener(null);
    ivVerticalPlaybackScreenshotView = null;
    ivVerticalPlaybackPlaymodeView.setOnClickListener(null);
    ivVerticalPlaybackPlaymodeView = null;
    ivrVerticalPlaybackModeView.setOnClickListener(null);
    ivrVerticalPlaybackModeView = null;
    ivVerticalPlaybackViewHorizontalView.setOnClickListener(null);
    ivVerticalPlaybackViewHorizontalView = null;
    // Every private copy is non-null here because the constructor assigns all of them before
    // returning. That is why the calls need no null checks.
    llVerticalPlayViewHorizontalView.setOnClickListener(null);
    llVerticalPlayViewHorizontalView = null;
    llVerticalPlaybackSdcardView.setOnClickListener(null);
    llVerticalPlaybackSdcardView = null;
    llVerticalPlaybackCloudView.setOnClickListener(null);
    llVerticalPlaybackCloudView = null;
    llVerticalPlaybackBackToPlayViewView.setOnClickListener(null);
    llVerticalPlaybackBackToPlayViewView = null;
    ivVerticalSensitivityControlView.setOnClickListener(null);
    ivVerticalSensitivityControlView = null;
    ivVerticalImageControlView.setOnClickListener(null);
    ivVerticalImageControlView = null;
    ivVerticalLightControlView.setOnClickListener(null);
    ivVerticalLightControlView = null;
    ivHorizontalSensitivityControlView.setOnClickListener(null);
    ivHorizontalSensitivityControlView = null;
    ivHorizontalImageControlView.setOnClickListener(null);
    ivHorizontalImageControlView = null;
    ivHorizontalLightControlView.setOnClickListener(null);
    ivHorizontalLightControlView = null;
    ivHorizontalPlayViewVerticalView.setOnClickListener(null);
    ivHorizontalPlayViewVerticalView = null;
    ivHorizontalPlayScreenshotView.setOnClickListener(null);
    ivHorizontalPlayScreenshotView = null;
    ivHorizontalPlayVoiceView.setOnClickListener(null);
    ivHorizontalPlayVoiceView = null;
    ivHorizontalPlaySpeakView.setOnClickListener(null);
    ivHorizontalPlaySpeakView = null;
    // ivPlayView is the private copy of mIvPlay. Its listener goes here even though the matching
    // activity field was nulled earlier.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivHorizontalStopPlayBackView.setOnClickListener(null);
    ivHorizontalStopPlayBackView = null;
    ivHorizontalPlayBackVoiceView.setOnClickListener(null);
    ivHorizontalPlayBackVoiceView = null;
    ivHorizontalRecScreenshotView.setOnClickListener(null);
    ivHorizontalRecScreenshotView = null;
    ivRecHorizontalToVerticalView.setOnClickListener(null);
    ivRecHorizontalToVerticalView = null;
    // The two record-mode rows lose their listeners here. Taps made after unbind no longer reach
    // onViewClicked.
    llEventAggregateRecModeView.setOnClickListener(null);
    llEventAggregateRecModeView = null;
    llTimeAxisRecModeView.setOnClickListener(null);
    llTimeAxisRecModeView = null;
    llRecordDateView.setOnClickListener(null);
    llRecordDateView = null;
    ivReturnFromCalendarView.setOnClickListener(null);
    ivReturnFromCalendarView = null;
    ivHorizontalRecTimeAxisScreenshotView.setOnClickListener(null);
    ivHorizontalRecTimeAxisScreenshotView = null;
    ivHorizontalRecTimeAxisVoiceView.setOnClickListener(null);
    ivHorizontalRecTimeAxisVoiceView = null;
    ivHorizontalRecTimeAxisToVerticalView.setOnClickListener(null);
    ivHorizontalRecTimeAxisToVerticalView = null;
    ivHorizontalTimeAxisStopPlaybackView.setOnClickListener(null);
    ivHorizontalTimeAxisStopPlaybackView = null;
    // The four calendar arrows are detached in the order they were bound; the order has no effect
    // on the result.
    ivLastMonthView.setOnClickListener(null);
    ivLastMonthView = null;
    ivNextMonthView.setOnClickListener(null);
    ivNextMonthView = null;
    ivNextYearView.setOnClickListener(null);
    ivNextYearView = null;
    ivLastYearView.setOnClickListener(null);
    ivLastYearView = null;
    // The last pair. Once it runs, none of the 46 click-bound views keeps a listener from this
    // binder, and this object holds no view references.
    llSelectHourView.setOnClickListener(null);
    llSelectHourView = null;
  }
}
