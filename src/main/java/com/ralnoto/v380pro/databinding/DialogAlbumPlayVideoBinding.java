/*
 * Holds typed references to the child views of the dialog_album_play_video layout, so callers
 * reach each control through a field instead of repeated lookups. Callers enter through inflate,
 * which builds the layout and hands its root to bind, or call bind directly on a root they already
 * have. bind resolves all 49 child IDs one after another and passes them, with the root, to the
 * private constructor, which stores them in public final fields. getRoot then returns the top
 * ConstraintLayout. If any ID is absent, no binding is made and a NullPointerException naming that
 * ID is thrown instead.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Instances exist only through bind, so every field of a returned binding is non-null. The
 * references are captured once, at bind time. Views added to or removed from the hierarchy
 * afterwards are not reflected here.
 */
public final class DialogAlbumPlayVideoBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to ConstraintLayout. It is kept private and
   * exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as Button, so the view registered under btn_album_play_video_back must be a Button or
   * a subclass; any other class fails in bind with a ClassCastException.
   */
  @NonNull
  public final Button btnAlbumPlayVideoBack;

  @NonNull
  public final ConstraintLayout clAlbumPlayVideoHorizontalShareDelete;

  @NonNull
  public final ConstraintLayout clAlbumPlayVideoTopBar;

  @NonNull
  public final ConstraintLayout clGunBallOperationBar;

  @NonNull
  public final ConstraintLayout clPlayVideoShareDelete;

  @NonNull
  public final FrameLayout flAlbumPlayerContainer;

  /**
   * Typed as ConstraintLayout, not FrameLayout, so the view under fl_black_background must be a
   * ConstraintLayout for bind to succeed. The field prefix does not decide the type; the declared
   * class does.
   */
  @NonNull
  public final ConstraintLayout flBlackBackground;

  /**
   * Guideline is a ConstraintLayout helper view, so it is found and stored like any other child
   * view here.
   */
  @NonNull
  public final Guideline glAlbumPlayVideoHorizontalLeftBottom;

  @NonNull
  public final Guideline glAlbumPlayVideoHorizontalLeftTop;

  /**
   * The ibt-prefixed fields are all declared as ImageView, so each matching layout entry must be
   * an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView ibtAdjustFull;

  @NonNull
  public final ImageView ibtGunBallDisplayFull;

  @NonNull
  public final ImageView ibtPictureCtrlFull;

  @NonNull
  public final ImageView ibtSwitchFull;

  @NonNull
  public final ImageView ivAlbumPlayVideoDelete;

  @NonNull
  public final ImageView ivAlbumPlayVideoHorizontalDelete;

  @NonNull
  public final ImageView ivAlbumPlayVideoHorizontalScreenshot;

  @NonNull
  public final ImageView ivAlbumPlayVideoHorizontalShare;

  @NonNull
  public final ImageView ivAlbumPlayVideoHorizontalViewVertical;

  @NonNull
  public final ImageView ivAlbumPlayVideoHorizontalVoice;

  @NonNull
  public final ImageView ivAlbumPlayVideoNextFile;

  @NonNull
  public final ImageView ivAlbumPlayVideoPlayOrPause;

  @NonNull
  public final ImageView ivAlbumPlayVideoPreviousFile;

  @NonNull
  public final ImageView ivAlbumPlayVideoShare;

  @NonNull
  public final ImageView ivAlbumPlayVideoVerticalMode;

  @NonNull
  public final ImageView ivAlbumPlayVideoVerticalPlaymode;

  @NonNull
  public final ImageView ivAlbumPlayVideoVerticalScreenshot;

  @NonNull
  public final ImageView ivAlbumPlayVideoVerticalViewHorizontal;

  @NonNull
  public final ImageView ivAlbumPlayVideoVerticalVoice;

  @NonNull
  public final ImageView ivAlbumVideoHorizontalPlayControlNext;

  @NonNull
  public final ImageView ivAlbumVideoHorizontalPlayControlPlayOrPause;

  @NonNull
  public final ImageView ivAlbumVideoHorizontalPlayControlPrevious;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

  @NonNull
  public final LinearLayout llAlbumPlayVideoControl;

  @NonNull
  public final LinearLayout llAlbumPlayVideoNextFile;

  @NonNull
  public final LinearLayout llAlbumPlayVideoPlayOrPause;

  @NonNull
  public final LinearLayout llAlbumPlayVideoPreviousFile;

  @NonNull
  public final LinearLayout llAlbumPlayVideoProgressControl;

  @NonNull
  public final LinearLayout llAlbumVideoHorizontalPlayControl;

  @NonNull
  public final LinearLayout llAlbumVideoHorizontalRightMenu;

  /**
   * The ProgressBar and the AppCompatSeekBar below are separate views with separate IDs. Updating
   * one does not touch the other.
   */
  @NonNull
  public final ProgressBar pbAlbumVideoPlayProgressbar;

  @NonNull
  public final AppCompatSeekBar seekBarAlbumPlayVideo;

  @NonNull
  public final TextView tvAlbumPlayVideoEndTime;

  @NonNull
  public final TextView tvAlbumPlayVideoPlayOrPause;

  @NonNull
  public final TextView tvAlbumPlayVideoStartTime;

  @NonNull
  public final TextView tvAlbumPlayVideoTitle;

  @NonNull
  public final TextView tvAlbumVideoPlayTime;

  /**
   * Declared only as View, so any widget class under this ID satisfies bind. Callers get only the
   * base View API unless they cast the reference themselves.
   */
  @NonNull
  public final View viewSplitLineVerticalMode;

  @NonNull
  public final View viewSplitLineVerticalPlaymode;

  /**
   * Private, so bind is the only way to build an instance. The parameters follow the field order,
   * which is also the order bind looks the views up. Because adjacent parameters often share a
   * type, swapping two of them compiles without error and silently wires the wrong view.
   */
  private DialogAlbumPlayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAlbumPlayVideoBack,
      @NonNull ConstraintLayout clAlbumPlayVideoHorizontalShareDelete,
      @NonNull ConstraintLayout clAlbumPlayVideoTopBar,
      @NonNull ConstraintLayout clGunBallOperationBar,
      @NonNull ConstraintLayout clPlayVideoShareDelete,
      @NonNull FrameLayout flAlbumPlayerContainer,
      @NonNull ConstraintLayout flBlackBackground,
      @NonNull Guideline glAlbumPlayVideoHorizontalLeftBottom,
      @NonNull Guideline glAlbumPlayVideoHorizontalLeftTop, @NonNull ImageView ibtAdjustFull,
      @NonNull ImageView ibtGunBallDisplayFull, @NonNull ImageView ibtPictureCtrlFull,
      @NonNull ImageView ibtSwitchFull, @NonNull ImageView ivAlbumPlayVideoDelete,
      @NonNull ImageView ivAlbumPlayVideoHorizontalDelete,
      @NonNull ImageView ivAlbumPlayVideoHorizontalScreenshot,
      @NonNull ImageView ivAlbumPlayVideoHorizontalShare,
      @NonNull ImageView ivAlbumPlayVideoHorizontalViewVertical,
      @NonNull ImageView ivAlbumPlayVideoHorizontalVoice,
      @NonNull ImageView ivAlbumPlayVideoNextFile, @NonNull ImageView ivAlbumPlayVideoPlayOrPause,
      @NonNull ImageView ivAlbumPlayVideoPreviousFile, @NonNull ImageView ivAlbumPlayVideoShare,
      @NonNull ImageView ivAlbumPlayVideoVerticalMode,
      @NonNull ImageView ivAlbumPlayVideoVerticalPlaymode,
      @NonNull ImageView ivAlbumPlayVideoVerticalScreenshot,
      @NonNull ImageView ivAlbumPlayVideoVerticalViewHorizontal,
      @NonNull ImageView ivAlbumPlayVideoVerticalVoice,
      @NonNull ImageView ivAlbumVideoHorizontalPlayControlNext,
      @NonNull ImageView ivAlbumVideoHorizontalPlayControlPlayOrPause,
      @NonNull ImageView ivAlbumVideoHorizontalPlayControlPrevious,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
      @NonNull LinearLayout llAlbumPlayVideoControl,
      @NonNull LinearLayout llAlbumPlayVideoNextFile,
      @NonNull LinearLayout llAlbumPlayVideoPlayOrPause,
      @NonNull LinearLayout llAlbumPlayVideoPreviousFile,
      @NonNull LinearLayout llAlbumPlayVideoProgressControl,
      @NonNull LinearLayout llAlbumVideoHorizontalPlayControl,
      @NonNull LinearLayout llAlbumVideoHorizontalRightMenu,
      @NonNull ProgressBar pbAlbumVideoPlayProgressbar,
      @NonNull AppCompatSeekBar seekBarAlbumPlayVideo,
      @NonNull TextView tvAlbumPlayVideoEndTime, @NonNull TextView tvAlbumPlayVideoPlayOrPause,
      @NonNull TextView tvAlbumPlayVideoStartTime, @NonNull TextView tvAlbumPlayVideoTitle,
      @NonNull TextView tvAlbumVideoPlayTime, @NonNull View viewSplitLineVerticalMode,
      @NonNull View viewSplitLineVerticalPlaymode) {
    // Plain field copies with no checks. Non-null values are guaranteed by bind, which returns
    // before reaching here if any lookup comes back null.
    this.rootView = rootView;
    this.btnAlbumPlayVideoBack = btnAlbumPlayVideoBack;
    this.clAlbumPlayVideoHorizontalShareDelete = clAlbumPlayVideoHorizontalShareDelete;
    this.clAlbumPlayVideoTopBar = clAlbumPlayVideoTopBar;
    this.clGunBallOperationBar = clGunBallOperationBar;
    this.clPlayVideoShareDelete = clPlayVideoShareDelete;
    this.flAlbumPlayerContainer = flAlbumPlayerContainer;
    this.flBlackBackground = flBlackBackground;
    this.glAlbumPlayVideoHorizontalLeftBottom = glAlbumPlayVideoHorizontalLeftBottom;
    this.glAlbumPlayVideoHorizontalLeftTop = glAlbumPlayVideoHorizontalLeftTop;
    this.ibtAdjustFull = ibtAdjustFull;
    this.ibtGunBallDisplayFull = ibtGunBallDisplayFull;
    this.ibtPictureCtrlFull = ibtPictureCtrlFull;
    this.ibtSwitchFull = ibtSwitchFull;
    this.ivAlbumPlayVideoDelete = ivAlbumPlayVideoDelete;
    this.ivAlbumPlayVideoHorizontalDelete = ivAlbumPlayVideoHorizontalDelete;
    this.ivAlbumPlayVideoHorizontalScreenshot = ivAlbumPlayVideoHorizontalScreenshot;
    this.ivAlbumPlayVideoHorizontalShare = ivAlbumPlayVideoHorizontalShare;
    this.ivAlbumPlayVideoHorizontalViewVertical = ivAlbumPlayVideoHorizontalViewVertical;
    this.ivAlbumPlayVideoHorizontalVoice = ivAlbumPlayVideoHorizontalVoice;
    this.ivAlbumPlayVideoNextFile = ivAlbumPlayVideoNextFile;
    this.ivAlbumPlayVideoPlayOrPause = ivAlbumPlayVideoPlayOrPause;
    this.ivAlbumPlayVideoPreviousFile = ivAlbumPlayVideoPreviousFile;
    this.ivAlbumPlayVideoShare = ivAlbumPlayVideoShare;
    this.ivAlbumPlayVideoVerticalMode = ivAlbumPlayVideoVerticalMode;
    this.ivAlbumPlayVideoVerticalPlaymode = ivAlbumPlayVideoVerticalPlaymode;
    this.ivAlbumPlayVideoVerticalScreenshot = ivAlbumPlayVideoVerticalScreenshot;
    this.ivAlbumPlayVideoVerticalViewHorizontal = ivAlbumPlayVideoVerticalViewHorizontal;
    this.ivAlbumPlayVideoVerticalVoice = ivAlbumPlayVideoVerticalVoice;
    this.ivAlbumVideoHorizontalPlayControlNext = ivAlbumVideoHorizontalPlayControlNext;
    this.ivAlbumVideoHorizontalPlayControlPlayOrPause = ivAlbumVideoHorizontalPlayControlPlayOrPause;
    this.ivAlbumVideoHorizontalPlayControlPrevious = ivAlbumVideoHorizontalPlayControlPrevious;
    this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
    this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
    this.llAlbumPlayVideoControl = llAlbumPlayVideoControl;
    this.llAlbumPlayVideoNextFile = llAlbumPlayVideoNextFile;
    this.llAlbumPlayVideoPlayOrPause = llAlbumPlayVideoPlayOrPause;
    this.llAlbumPlayVideoPreviousFile = llAlbumPlayVideoPreviousFile;
    this.llAlbumPlayVideoProgressControl = llAlbumPlayVideoProgressControl;
    this.llAlbumVideoHorizontalPlayControl = llAlbumVideoHorizontalPlayControl;
    this.llAlbumVideoHorizontalRightMenu = llAlbumVideoHorizontalRightMenu;
    this.pbAlbumVideoPlayProgressbar = pbAlbumVideoPlayProgressbar;
    this.seekBarAlbumPlayVideo = seekBarAlbumPlayVideo;
    this.tvAlbumPlayVideoEndTime = tvAlbumPlayVideoEndTime;
    this.tvAlbumPlayVideoPlayOrPause = tvAlbumPlayVideoPlayOrPause;
    this.tvAlbumPlayVideoStartTime = tvAlbumPlayVideoStartTime;
    this.tvAlbumPlayVideoTitle = tvAlbumPlayVideoTitle;
    this.tvAlbumVideoPlayTime = tvAlbumVideoPlayTime;
    this.viewSplitLineVerticalMode = viewSplitLineVerticalMode;
    this.viewSplitLineVerticalPlaymode = viewSplitLineVerticalPlaymode;
  }

  /**
   * Part of the ViewBinding contract. Callers pass this root to setContentView or to a dialog,
   * rather than the inflated view they may still hold.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored reference, so repeated calls give the same object. No lookup or inflation
    // happens here.
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent. The resulting root has no parent-derived layout
   * params until a caller attaches it somewhere.
   */
  @NonNull
  public static DialogAlbumPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent together with false means the root is built standalone and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * Mirrors LayoutInflater.inflate(resource, root, attachToRoot), but the returned object is
   * always the binding for the inflated layout, never the parent.
   */
  @NonNull
  public static DialogAlbumPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets LayoutInflater derive layout
    // params from the parent. It also makes inflate return the layout's own root; with
    // attachToRoot true it would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_album_play_video, parent, false);
    // parent is dereferenced only in this branch, so a null parent is accepted when attachToParent
    // is false. A caller passing true must supply a non-null parent.
    if (attachToParent) {
      // Attaching happens before bind. If bind then throws for a missing ID, the root stays added
      // to the parent.
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout lacking any required ID fails at inflation time,
    // not at first use of a field.
    return bind(root);
  }

  /**
   * Accepts a root that came from anywhere. To succeed, the root must be a ConstraintLayout and
   * must contain every required ID beneath it with a matching view class.
   */
  @NonNull
  public static DialogAlbumPlayVideoBinding bind(@NonNull View rootView) {
    // Looks up every required child view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block serves as an early exit. Any break skips the return at the end of the
    // block and falls through to the throw. There, id still holds the value set just before the
    // failing lookup.
    missingId: {
      // id is assigned before each lookup, not after. That ordering is what lets the code after
      // the block know which lookup failed.
      id = R.id.btn_album_play_video_back;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // matches. Its generic result is cast to the declared type at this assignment, so a view of
      // another class throws a ClassCastException here rather than reaching the missing-ID report.
      Button btnAlbumPlayVideoBack = ViewBindings.findChildViewById(rootView, id);
      // The lookups run in alphabetical order of ID name, and the first null stops the search. If
      // both iv_album_play_video_share and tv_album_video_play_time were absent, only the share ID
      // would be reported. The second absence would show up only after the first is restored.
      if (btnAlbumPlayVideoBack == null) {
        break missingId;
      }

      id = R.id.cl_album_play_video_horizontal_share_delete;
      ConstraintLayout clAlbumPlayVideoHorizontalShareDelete = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumPlayVideoHorizontalShareDelete == null) {
        break missingId;
      }

      id = R.id.cl_album_play_video_top_bar;
      ConstraintLayout clAlbumPlayVideoTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumPlayVideoTopBar == null) {
        break missingId;
      }

      id = R.id.cl_gun_ball_operation_bar;
      ConstraintLayout clGunBallOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (clGunBallOperationBar == null) {
        break missingId;
      }

      id = R.id.cl_play_video_share_delete;
      ConstraintLayout clPlayVideoShareDelete = ViewBindings.findChildViewById(rootView, id);
      if (clPlayVideoShareDelete == null) {
        break missingId;
      }

      id = R.id.fl_album_player_container;
      FrameLayout flAlbumPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAlbumPlayerContainer == null) {
        break missingId;
      }

      id = R.id.fl_black_background;
      ConstraintLayout flBlackBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBlackBackground == null) {
        break missingId;
      }

      // Guidelines are resolved through the same search as visible widgets. Removing one from the
      // layout breaks bind just as removing a button would.
      id = R.id.gl_album_play_video_horizontal_left_bottom;
      Guideline glAlbumPlayVideoHorizontalLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (glAlbumPlayVideoHorizontalLeftBottom == null) {
        break missingId;
      }

      id = R.id.gl_album_play_video_horizontal_left_top;
      Guideline glAlbumPlayVideoHorizontalLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (glAlbumPlayVideoHorizontalLeftTop == null) {
        break missingId;
      }

      id = R.id.ibt_adjust_full;
      ImageView ibtAdjustFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtAdjustFull == null) {
        break missingId;
      }

      id = R.id.ibt_gun_ball_display_full;
      ImageView ibtGunBallDisplayFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtGunBallDisplayFull == null) {
        break missingId;
      }

      id = R.id.ibt_picture_ctrl_full;
      ImageView ibtPictureCtrlFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtPictureCtrlFull == null) {
        break missingId;
      }

      id = R.id.ibt_switch_full;
      ImageView ibtSwitchFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtSwitchFull == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_delete;
      ImageView ivAlbumPlayVideoDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoDelete == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_horizontal_delete;
      ImageView ivAlbumPlayVideoHorizontalDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoHorizontalDelete == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_horizontal_screenshot;
      ImageView ivAlbumPlayVideoHorizontalScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoHorizontalScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_horizontal_share;
      ImageView ivAlbumPlayVideoHorizontalShare = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoHorizontalShare == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_horizontal_view_vertical;
      ImageView ivAlbumPlayVideoHorizontalViewVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoHorizontalViewVertical == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_horizontal_voice;
      ImageView ivAlbumPlayVideoHorizontalVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoHorizontalVoice == null) {
        break missingId;
      }

      // This single-file button and its container at ll_album_play_video_next_file are separate
      // required IDs. Each must be present, even though the two likely sit together in the layout.
      id = R.id.iv_album_play_video_next_file;
      ImageView ivAlbumPlayVideoNextFile = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoNextFile == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_play_or_pause;
      ImageView ivAlbumPlayVideoPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoPlayOrPause == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_previous_file;
      ImageView ivAlbumPlayVideoPreviousFile = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoPreviousFile == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_share;
      ImageView ivAlbumPlayVideoShare = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoShare == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_vertical_mode;
      ImageView ivAlbumPlayVideoVerticalMode = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoVerticalMode == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_vertical_playmode;
      ImageView ivAlbumPlayVideoVerticalPlaymode = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoVerticalPlaymode == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_vertical_screenshot;
      ImageView ivAlbumPlayVideoVerticalScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoVerticalScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_vertical_view_horizontal;
      ImageView ivAlbumPlayVideoVerticalViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoVerticalViewHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_album_play_video_vertical_voice;
      ImageView ivAlbumPlayVideoVerticalVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlayVideoVerticalVoice == null) {
        break missingId;
      }

      id = R.id.iv_album_video_horizontal_play_control_next;
      ImageView ivAlbumVideoHorizontalPlayControlNext = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumVideoHorizontalPlayControlNext == null) {
        break missingId;
      }

      id = R.id.iv_album_video_horizontal_play_control_play_or_pause;
      ImageView ivAlbumVideoHorizontalPlayControlPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumVideoHorizontalPlayControlPlayOrPause == null) {
        break missingId;
      }

      id = R.id.iv_album_video_horizontal_play_control_previous;
      ImageView ivAlbumVideoHorizontalPlayControlPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumVideoHorizontalPlayControlPrevious == null) {
        break missingId;
      }

      // The two playmode cells differ only by the numeric suffix of their IDs. Each is still
      // looked up and checked independently.
      id = R.id.iv_popup_horizontal_playmode_setting_cell_1;
      ImageView ivPopupHorizontalPlaymodeSettingCell1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupHorizontalPlaymodeSettingCell1 == null) {
        break missingId;
      }

      id = R.id.iv_popup_horizontal_playmode_setting_cell_2;
      ImageView ivPopupHorizontalPlaymodeSettingCell2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupHorizontalPlaymodeSettingCell2 == null) {
        break missingId;
      }

      id = R.id.ll_album_play_video_control;
      LinearLayout llAlbumPlayVideoControl = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumPlayVideoControl == null) {
        break missingId;
      }

      id = R.id.ll_album_play_video_next_file;
      LinearLayout llAlbumPlayVideoNextFile = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumPlayVideoNextFile == null) {
        break missingId;
      }

      id = R.id.ll_album_play_video_play_or_pause;
      LinearLayout llAlbumPlayVideoPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumPlayVideoPlayOrPause == null) {
        break missingId;
      }

      id = R.id.ll_album_play_video_previous_file;
      LinearLayout llAlbumPlayVideoPreviousFile = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumPlayVideoPreviousFile == null) {
        break missingId;
      }

      id = R.id.ll_album_play_video_progress_control;
      LinearLayout llAlbumPlayVideoProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumPlayVideoProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_album_video_horizontal_play_control;
      LinearLayout llAlbumVideoHorizontalPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumVideoHorizontalPlayControl == null) {
        break missingId;
      }

      id = R.id.ll_album_video_horizontal_right_menu;
      LinearLayout llAlbumVideoHorizontalRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumVideoHorizontalRightMenu == null) {
        break missingId;
      }

      id = R.id.pb_album_video_play_progressbar;
      ProgressBar pbAlbumVideoPlayProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbAlbumVideoPlayProgressbar == null) {
        break missingId;
      }

      // The view is typed AppCompatSeekBar, so a platform SeekBar under this ID would fail the
      // cast at this line.
      id = R.id.seek_bar_album_play_video;
      AppCompatSeekBar seekBarAlbumPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAlbumPlayVideo == null) {
        break missingId;
      }

      id = R.id.tv_album_play_video_end_time;
      TextView tvAlbumPlayVideoEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPlayVideoEndTime == null) {
        break missingId;
      }

      id = R.id.tv_album_play_video_play_or_pause;
      TextView tvAlbumPlayVideoPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPlayVideoPlayOrPause == null) {
        break missingId;
      }

      id = R.id.tv_album_play_video_start_time;
      TextView tvAlbumPlayVideoStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPlayVideoStartTime == null) {
        break missingId;
      }

      id = R.id.tv_album_play_video_title;
      TextView tvAlbumPlayVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPlayVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_video_play_time;
      TextView tvAlbumVideoPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumVideoPlayTime == null) {
        break missingId;
      }

      // A failure here still reports this ID, because id was reassigned just above. The same holds
      // for the last lookup below.
      id = R.id.view_split_line_vertical_mode;
      View viewSplitLineVerticalMode = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLineVerticalMode == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all 49 child IDs resolved and the block can
      // return.
      id = R.id.view_split_line_vertical_playmode;
      View viewSplitLineVerticalPlaymode = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLineVerticalPlaymode == null) {
        break missingId;
      }

      // The cast of rootView runs only after every child lookup has succeeded. A root that is not
      // a ConstraintLayout therefore fails here with a ClassCastException, not with the missing-ID
      // message.
      return new DialogAlbumPlayVideoBinding((ConstraintLayout) rootView, btnAlbumPlayVideoBack,
          clAlbumPlayVideoHorizontalShareDelete, clAlbumPlayVideoTopBar, clGunBallOperationBar,
          clPlayVideoShareDelete, flAlbumPlayerContainer, flBlackBackground,
          glAlbumPlayVideoHorizontalLeftBottom, glAlbumPlayVideoHorizontalLeftTop, ibtAdjustFull,
          ibtGunBallDisplayFull, ibtPictureCtrlFull, ibtSwitchFull, ivAlbumPlayVideoDelete,
          ivAlbumPlayVideoHorizontalDelete, ivAlbumPlayVideoHorizontalScreenshot,
          ivAlbumPlayVideoHorizontalShare, ivAlbumPlayVideoHorizontalViewVertical,
          ivAlbumPlayVideoHorizontalVoice, ivAlbumPlayVideoNextFile, ivAlbumPlayVideoPlayOrPause,
          ivAlbumPlayVideoPreviousFile, ivAlbumPlayVideoShare, ivAlbumPlayVideoVerticalMode,
          ivAlbumPlayVideoVerticalPlaymode, ivAlbumPlayVideoVerticalScreenshot,
          ivAlbumPlayVideoVerticalViewHorizontal, ivAlbumPlayVideoVerticalVoice,
          ivAlbumVideoHorizontalPlayControlNext, ivAlbumVideoHorizontalPlayControlPlayOrPause,
          ivAlbumVideoHorizontalPlayControlPrevious, ivPopupHorizontalPlaymodeSettingCell1,
          ivPopupHorizontalPlaymodeSettingCell2, llAlbumPlayVideoControl,
          llAlbumPlayVideoNextFile, llAlbumPlayVideoPlayOrPause, llAlbumPlayVideoPreviousFile,
          llAlbumPlayVideoProgressControl, llAlbumVideoHorizontalPlayControl,
          llAlbumVideoHorizontalRightMenu, pbAlbumVideoPlayProgressbar, seekBarAlbumPlayVideo,
          tvAlbumPlayVideoEndTime, tvAlbumPlayVideoPlayOrPause, tvAlbumPlayVideoStartTime,
          tvAlbumPlayVideoTitle, tvAlbumVideoPlayTime, viewSplitLineVerticalMode,
          viewSplitLineVerticalPlaymode);
    }
    // getResourceName returns the package-qualified form. For example, a missing back button gives
    // "com.ralnoto.v380pro:id/btn_album_play_video_back". That names the exact layout entry to
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a checked exception. Callers of
    // inflate or bind are therefore not forced to handle it, and a layout mismatch usually
    // surfaces as a crash during setup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
