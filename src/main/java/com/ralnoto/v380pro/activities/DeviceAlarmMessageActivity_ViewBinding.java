/*
 * Connects an alarm-message screen's layout views to the fields of a DeviceAlarmMessageActivity
 * and routes clicks on 20 of those views to the activity's single onViewClicked handler. The
 * constructor looks up each view by resource id, writes it into the matching activity field and,
 * for clickable views, also keeps the raw View in a private field of this binder. That shared
 * state lets unbind later null all 44 activity fields, remove each of the 20 click listeners and
 * drop the kept views. Build the binder once on the UI thread after the layout exists, and call
 * unbind at most once.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralnoto.v380pro.R;

/**
 * Implements ButterKnife's Unbinder, so the activity holds this object and calls unbind when its
 * views should be released. The 20 View fields below are written only in the constructor and read
 * only in unbind.
 */
public class DeviceAlarmMessageActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private DeviceAlarmMessageActivity target;

  /**
   * Each of these fields holds the same view object as the matching activity field, kept here only
   * so unbind can remove its click listener even after the activity's field has been set to null.
   */
  private View btnLeftCommonTopBarView;

  private View tvAlarmMsgPreviousDayView;

  private View tvAlarmMsgNextDayView;

  private View llAlarmMsgSelectCalendarView;

  private View ivPicturePreviousView;

  private View ivPictureNextView;

  private View ivPictureOssTipsView;

  private View ivPictureOssUploadView;

  private View llBtnShareView;

  private View llBtnDownloadView;

  private View llBtnPlayOrPauseView;

  private View llBtnScreenshotView;

  private View llBtnStopView;

  private View ivViewHorizontalView;

  private View ivScreenshotHorizontalView;

  private View ivPlayPauseHorizontalView;

  private View ivStopHorizontalView;

  private View ivViewVerticalView;

  private View ivHorizontalCellPlayMode1View;

  private View ivHorizontalCellPlayMode2View;

  @UiThread
  public DeviceAlarmMessageActivity_ViewBinding(DeviceAlarmMessageActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the activity's content view must already be set, or the first required lookup fails
    // and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAlarmMessageActivity_ViewBinding(final DeviceAlarmMessageActivity target,
      View source) {
    // Stored first because unbind reads it to know which activity's fields to clear.
    this.target = target;

    View view;
    // Views that also get a listener use findRequiredView and then castView so the untyped View
    // can be kept in a binder field; the quoted text only feeds the error message if the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    btnLeftCommonTopBarView = view;
    // Every listener in this constructor is a DebouncingOnClickListener, which from the library's
    // behaviour ignores a click that arrives before its posted reset has run on the main thread,
    // so a fast double tap across any of these bound views is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All 20 listeners call this same method with the tapped view, so onViewClicked must tell
        // the controls apart, for example by the clicked view's id; adding a clickable view here
        // means adding a case there.
        target.onViewClicked(clickedView);
      }
    });
    // Views bound only as fields use findRequiredViewAsType, which does the lookup and type check
    // in one step and keeps no copy in this binder, so unbind has nothing to detach for them.
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    // The field receives the view with id rl_device_alarm_message_top_bar; the id, not the field
    // name, decides which view is bound.
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_device_alarm_message_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
    target.mLlAlarmMessageListLayout = Utils.findRequiredViewAsType(source, R.id.ll_alarm_message_list_layout, "field 'mLlAlarmMessageListLayout'", LinearLayout.class);
    target.mClAlarmMessagePictureLayout = Utils.findRequiredViewAsType(source, R.id.cl_alarm_message_picture_layout, "field 'mClAlarmMessagePictureLayout'", ConstraintLayout.class);
    // The previous-day and next-day text views are both clickable and both report to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_alarm_message_previous_day, "field 'mTvAlarmMsgPreviousDay' and method 'onViewClicked'");
    target.mTvAlarmMsgPreviousDay = Utils.castView(view, R.id.tv_alarm_message_previous_day, "field 'mTvAlarmMsgPreviousDay'", TextView.class);
    tvAlarmMsgPreviousDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarm_message_next_day, "field 'mTvAlarmMsgNextDay' and method 'onViewClicked'");
    target.mTvAlarmMsgNextDay = Utils.castView(view, R.id.tv_alarm_message_next_day, "field 'mTvAlarmMsgNextDay'", TextView.class);
    tvAlarmMsgNextDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The calendar text and icon are bound only as fields; the click listener is placed on their
    // container at the id looked up next.
    target.mTvAlarmMsgSelectCalendar = Utils.findRequiredViewAsType(source, R.id.tv_alarm_message_select_calendar_text, "field 'mTvAlarmMsgSelectCalendar'", TextView.class);
    target.mIvAlarmMsgSelectCalendarIcon = Utils.findRequiredViewAsType(source, R.id.iv_alarm_message_select_calendar_icon, "field 'mIvAlarmMsgSelectCalendarIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alarm_message_select_calendar, "field 'mLlAlarmMsgSelectCalendar' and method 'onViewClicked'");
    target.mLlAlarmMsgSelectCalendar = Utils.castView(view, R.id.ll_alarm_message_select_calendar, "field 'mLlAlarmMsgSelectCalendar'", LinearLayout.class);
    llAlarmMsgSelectCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The swipe layout and the list are bound as plain fields; any refresh or load-more callbacks
    // on them are not set in this binder.
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout_alarm_message, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_support_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPictureDeviceID = Utils.findRequiredViewAsType(source, R.id.tv_alarm_message_picture_device_id, "field 'mTvPictureDeviceID'", TextView.class);
    // The frame bound here is only a container field; nothing else is attached to it.
    target.mFlGlFishViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_alarm_message_glfishview_container2, "field 'mFlGlFishViewContainer'", FrameLayout.class);
    // Previous and next picture arrows are each clickable and reported through the shared handler.
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_previous, "field 'mIvPicturePrevious' and method 'onViewClicked'");
    target.mIvPicturePrevious = Utils.castView(view, R.id.iv_alarm_message_picture_previous, "field 'mIvPicturePrevious'", ImageView.class);
    ivPicturePreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_next, "field 'mIvPictureNext' and method 'onViewClicked'");
    target.mIvPictureNext = Utils.castView(view, R.id.iv_alarm_message_picture_next, "field 'mIvPictureNext'", ImageView.class);
    ivPictureNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Progress bar, time overlay text and alarm-time row are looked up as plain fields with no
    // listeners.
    target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_alarm_message_progressbar, "field 'mPbProgressBar'", ProgressBar.class);
    target.mTvTimeOSD = Utils.findRequiredViewAsType(source, R.id.tv_alarm_message_time_osd, "field 'mTvTimeOSD'", TextView.class);
    target.mLlPictureAlarmTime = Utils.findRequiredViewAsType(source, R.id.ll_alarm_message_picture_time_layout, "field 'mLlPictureAlarmTime'", LinearLayout.class);
    target.mTvPictureAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_message_picture_time_text, "field 'mTvPictureAlarmTime'", TextView.class);
    target.mClOssLayout = Utils.findRequiredViewAsType(source, R.id.cl_alarm_message_picture_oss_layout, "field 'mClOssLayout'", ConstraintLayout.class);
    // The tips and upload icons inside the layout bound just above each get their own listener.
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_oss_tips, "field 'mIvPictureOssTips' and method 'onViewClicked'");
    target.mIvPictureOssTips = Utils.castView(view, R.id.iv_alarm_message_picture_oss_tips, "field 'mIvPictureOssTips'", ImageView.class);
    ivPictureOssTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_oss_upload, "field 'mIvPictureOssUpload' and method 'onViewClicked'");
    target.mIvPictureOssUpload = Utils.castView(view, R.id.iv_alarm_message_picture_oss_upload, "field 'mIvPictureOssUpload'", ImageView.class);
    ivPictureOssUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mClPictureAndVideoLayout = Utils.findRequiredViewAsType(source, R.id.cl_alarm_message_picture_and_video, "field 'mClPictureAndVideoLayout'", ConstraintLayout.class);
    target.mLlFunctionLayout = Utils.findRequiredViewAsType(source, R.id.ll_alarm_message_picture_function_layout, "field 'mLlFunctionLayout'", LinearLayout.class);
    // Share, download, play/pause, screenshot and stop are wired as clickable rows; each row's
    // container view, not any child, is the one that carries the listener.
    view = Utils.findRequiredView(source, R.id.ll_alarm_message_picture_btn_share, "field 'mLlBtnShare' and method 'onViewClicked'");
    target.mLlBtnShare = Utils.castView(view, R.id.ll_alarm_message_picture_btn_share, "field 'mLlBtnShare'", LinearLayout.class);
    llBtnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_message_picture_btn_download, "field 'mLlBtnDownload' and method 'onViewClicked'");
    target.mLlBtnDownload = Utils.castView(view, R.id.ll_alarm_message_picture_btn_download, "field 'mLlBtnDownload'", LinearLayout.class);
    llBtnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_message_picture_btn_play_pause, "field 'mLlBtnPlayOrPause' and method 'onViewClicked'");
    target.mLlBtnPlayOrPause = Utils.castView(view, R.id.ll_alarm_message_picture_btn_play_pause, "field 'mLlBtnPlayOrPause'", LinearLayout.class);
    llBtnPlayOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The play/pause icon and label inside the clickable row are bound only as fields, so the
    // activity can change them without them taking clicks through this binder.
    target.mIvBtnPlayOrPause = Utils.findRequiredViewAsType(source, R.id.iv_alarm_message_picture_btn_play_pause, "field 'mIvBtnPlayOrPause'", ImageView.class);
    target.mTvBtnPlayOrPause = Utils.findRequiredViewAsType(source, R.id.tv_alarm_message_picture_btn_play_pause, "field 'mTvBtnPlayOrPause'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_alarm_message_picture_btn_screenshot, "field 'mLlBtnScreenshot' and method 'onViewClicked'");
    target.mLlBtnScreenshot = Utils.castView(view, R.id.ll_alarm_message_picture_btn_screenshot, "field 'mLlBtnScreenshot'", LinearLayout.class);
    llBtnScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_message_picture_btn_stop, "field 'mLlBtnStop' and method 'onViewClicked'");
    target.mLlBtnStop = Utils.castView(view, R.id.ll_alarm_message_picture_btn_stop, "field 'mLlBtnStop'", LinearLayout.class);
    llBtnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The horizontal view control and its counterpart at iv_alarm_message_picture_vertical are
    // bound separately, each with its own listener.
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_horizontal, "field 'mIvViewHorizontal' and method 'onViewClicked'");
    target.mIvViewHorizontal = Utils.castView(view, R.id.iv_alarm_message_picture_horizontal, "field 'mIvViewHorizontal'", ImageView.class);
    ivViewHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The bottom bar bound here holds no listener; the screenshot, play/pause and stop icons bound
    // after it are clickable.
    target.mClVideoBottomLayout = Utils.findRequiredViewAsType(source, R.id.cl_alarm_message_picture_video_bottom_layout, "field 'mClVideoBottomLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_screenshot_horizontal, "field 'mIvScreenshotHorizontal' and method 'onViewClicked'");
    target.mIvScreenshotHorizontal = Utils.castView(view, R.id.iv_alarm_message_picture_screenshot_horizontal, "field 'mIvScreenshotHorizontal'", ImageView.class);
    ivScreenshotHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_play_pause_horizontal, "field 'mIvPlayPauseHorizontal' and method 'onViewClicked'");
    target.mIvPlayPauseHorizontal = Utils.castView(view, R.id.iv_alarm_message_picture_play_pause_horizontal, "field 'mIvPlayPauseHorizontal'", ImageView.class);
    ivPlayPauseHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_stop_horizontal, "field 'mIvStopHorizontal' and method 'onViewClicked'");
    target.mIvStopHorizontal = Utils.castView(view, R.id.iv_alarm_message_picture_stop_horizontal, "field 'mIvStopHorizontal'", ImageView.class);
    ivStopHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm_message_picture_vertical, "field 'mIvViewVertical' and method 'onViewClicked'");
    target.mIvViewVertical = Utils.castView(view, R.id.iv_alarm_message_picture_vertical, "field 'mIvViewVertical'", ImageView.class);
    ivViewVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlHorizontalRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_alarm_message_horizontal_right_menu, "field 'mLlHorizontalRightMenu'", LinearLayout.class);
    // The two play-mode cells each get a listener; which cell was tapped is known only from the
    // view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_popup_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalCellPlayMode1' and method 'onViewClicked'");
    target.mIvHorizontalCellPlayMode1 = Utils.castView(view, R.id.iv_popup_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalCellPlayMode1'", ImageView.class);
    ivHorizontalCellPlayMode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_popup_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalCellPlayMode2' and method 'onViewClicked'");
    target.mIvHorizontalCellPlayMode2 = Utils.castView(view, R.id.iv_popup_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalCellPlayMode2'", ImageView.class);
    ivHorizontalCellPlayMode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both seek bars are bound without any listener here, so progress-change handling, if any,
    // must be set by the activity itself.
    target.mSeekbarRecPlayerVertiial = Utils.findRequiredViewAsType(source, R.id.seekbar_rec_player_vertiial, "field 'mSeekbarRecPlayerVertiial'", SeekBar.class);
    target.mSeekbarRecPlayerHorizontal = Utils.findRequiredViewAsType(source, R.id.seekbar_rec_player_horizontal, "field 'mSeekbarRecPlayerHorizontal'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAlarmMessageActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of failing
    // on null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes so the binder itself drops its activity reference; the local
    // copy is used for the rest of the method.
    this.target = null;

    // Each of the 44 view fields bound in the constructor is set to null, so activity code that
    // runs after unbind and reads these fields gets null and must check for it.
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mRlCommonTopBar = null;
    target.mLlAlarmMessageListLayout = null;
    target.mClAlarmMessagePictureLayout = null;
    target.mTvAlarmMsgPreviousDay = null;
    target.mTvAlarmMsgNextDay = null;
    target.mTvAlarmMsgSelectCalendar = null;
    target.mIvAlarmMsgSelectCalendarIcon = null;
    target.mLlAlarmMsgSelectCalendar = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.mTvPictureDeviceID = null;
    target.mFlGlFishViewContainer = null;
    target.mIvPicturePrevious = null;
    target.mIvPictureNext = null;
    target.mPbProgressBar = null;
    target.mTvTimeOSD = null;
    target.mLlPictureAlarmTime = null;
    target.mTvPictureAlarmTime = null;
    target.mClOssLayout = null;
    target.mIvPictureOssTips = null;
    target.mIvPictureOssUpload = null;
    target.mClPictureAndVideoLayout = null;
    target.mLlFunctionLayout = null;
    target.mLlBtnShare = null;
    target.mLlBtnDownload = null;
    target.mLlBtnPlayOrPause = null;
    target.mIvBtnPlayOrPause = null;
    target.mTvBtnPlayOrPause = null;
    target.mLlBtnScreenshot = null;
    target.mLlBtnStop = null;
    target.mIvViewHorizontal = null;
    target.mClVideoBottomLayout = null;
    target.mIvScreenshotHorizontal = null;
    target.mIvPlayPauseHorizontal = null;
    target.mIvStopHorizontal = null;
    target.mIvViewVertical = null;
    target.mLlHorizontalRightMenu = null;
    target.mIvHorizontalCellPlayMode1 = null;
    target.mIvHorizontalCellPlayMode2 = null;
    target.mSeekbarRecPlayerVertiial = null;
    target.mSeekbarRecPlayerHorizontal = null;

    // Each anonymous listener captures the final target parameter, so a view that kept its
    // listener would still reach the activity; removing all 20 listeners and then dropping the
    // binder's kept views ends both paths.
    btnLeftCommonTopBarView.setOnClickListener(null);
    btnLeftCommonTopBarView = null;
    tvAlarmMsgPreviousDayView.setOnClickListener(null);
    tvAlarmMsgPreviousDayView = null;
    tvAlarmMsgNextDayView.setOnClickListener(null);
    tvAlarmMsgNextDayView = null;
    llAlarmMsgSelectCalendarView.setOnClickListener(null);
    llAlarmMsgSelectCalendarView = null;
    ivPicturePreviousView.setOnClickListener(null);
    ivPicturePreviousView = null;
    ivPictureNextView.setOnClickListener(null);
    ivPictureNextView = null;
    ivPictureOssTipsView.setOnClickListener(null);
    ivPictureOssTipsView = null;
    ivPictureOssUploadView.setOnClickListener(null);
    ivPictureOssUploadView = null;
    llBtnShareView.setOnClickListener(null);
    llBtnShareView = null;
    llBtnDownloadView.setOnClickListener(null);
    llBtnDownloadView = null;
    llBtnPlayOrPauseView.setOnClickListener(null);
    llBtnPlayOrPauseView = null;
    llBtnScreenshotView.setOnClickListener(null);
    llBtnScreenshotView = null;
    llBtnStopView.setOnClickListener(null);
    llBtnStopView = null;
    ivViewHorizontalView.setOnClickListener(null);
    ivViewHorizontalView = null;
    ivScreenshotHorizontalView.setOnClickListener(null);
    ivScreenshotHorizontalView = null;
    ivPlayPauseHorizontalView.setOnClickListener(null);
    ivPlayPauseHorizontalView = null;
    ivStopHorizontalView.setOnClickListener(null);
    ivStopHorizontalView = null;
    ivViewVerticalView.setOnClickListener(null);
    ivViewVerticalView = null;
    ivHorizontalCellPlayMode1View.setOnClickListener(null);
    ivHorizontalCellPlayMode1View = null;
    ivHorizontalCellPlayMode2View.setOnClickListener(null);
    ivHorizontalCellPlayMode2View = null;
  }
}
