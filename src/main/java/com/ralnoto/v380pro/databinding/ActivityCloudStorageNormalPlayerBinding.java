package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.rulerview.RulerViewNew;

/**
 * Gives typed access to the views of the activity_cloud_storage_normal_player layout, including
 * guidelines, seek bars, two RulerViewNew instances and one nested top bar binding. inflate builds
 * the tree and calls bind. bind runs one findChildViewById per field in a fixed order and passes
 * the rl_cloud_rec_player_top_bar view to UcloudReplayTopBarBinding.bind. At the first missing id
 * it throws NullPointerException naming that id; otherwise it casts the root to ConstraintLayout
 * and builds the instance through the private constructor, so all fields come from the same
 * inflated tree.
 */
public final class ActivityCloudStorageNormalPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout, the type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMiniatureTips;

  /**
   * Declared as ImageView, so only ImageView methods are available through this field.
   */
  @NonNull
  public final ImageView btnPlaySpeed;

  @NonNull
  public final Button btnSelectedMiniature;

  @NonNull
  public final ConstraintLayout clCenterLayout;

  /**
   * A FrameLayout container found by id. bind adds no children to it, so whatever it holds comes
   * from the layout or from later code.
   */
  @NonNull
  public final FrameLayout flCloudRecPlayerContainer;

  /**
   * Guideline fields are ConstraintLayout guidelines found like any other child. Code can move one
   * at runtime, for example with setGuidelinePercent, and the views constrained to it then lay out
   * again.
   */
  @NonNull
  public final Guideline glVideoHide;

  @NonNull
  public final Guideline glVideoHorizontalLandscapeTrinocularTop;

  @NonNull
  public final Guideline glVideoHorizontalPortraitSingleTop;

  @NonNull
  public final Guideline glVideoHorizontalTrinocularBottom;

  @NonNull
  public final Guideline glVideoHorizontalTrinocularMiddle;

  @NonNull
  public final Guideline glVideoHorizontalTrinocularTop;

  @NonNull
  public final Guideline glVideoVerticalTrinocularMiddle;

  /**
   * This and the next two ibt fields are ImageView objects, not ImageButton, as the lookups in
   * bind show.
   */
  @NonNull
  public final ImageView ibtGunBallDisplayModeFull;

  @NonNull
  public final ImageView ibtPictureCtrlFull;

  @NonNull
  public final ImageView ibtSwitchFull;

  @NonNull
  public final ImageView ivCloudRecPlayerHorizontalPlayViewVertical;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoHorizontal2;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoVertical;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoVertical2;

  @NonNull
  public final ImageView ivCloudRecPlayerVerticalPlayViewHorizontal;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivUcloudRecDownloadHorizontal;

  @NonNull
  public final ImageView ivUcloudRecDownloadVertical;

  @NonNull
  public final ImageView ivUcloudRecShareHorizontal;

  @NonNull
  public final ImageView ivUcloudRecShareVertical;

  @NonNull
  public final ImageView ivUcloudRecShcreenshotHorizontal;

  @NonNull
  public final ImageView ivUcloudRecShcreenshotVertical;

  @NonNull
  public final ImageView ivUpdataAiUcloudTipsClose;

  @NonNull
  public final LinearLayout llCloudRecNormalPlayerVerticalBottom2TopMenu;

  @NonNull
  public final LinearLayout llCloudRecPanoPlayerVerticalBottom2;

  @NonNull
  public final LinearLayout llCloudRecPlayerHorizontalProgressControl;

  @NonNull
  public final LinearLayout llCloudRecPlayerVerticalProgressControl;

  @NonNull
  public final LinearLayout llMiniatureLayout;

  @NonNull
  public final LinearLayout llUpdataAiUcloudTips;

  /**
   * A ProgressBar located here and left in the state the layout gives it.
   */
  @NonNull
  public final ProgressBar pbCloudRecPlayerProgressbar;

  /**
   * A nested binding, not a view. It is built from the include root found under
   * rl_cloud_rec_player_top_bar, and the top bar's children are reached through its fields.
   */
  @NonNull
  public final UcloudReplayTopBarBinding rlCloudRecPlayerTopBar;

  /**
   * Located only. bind gives this RecyclerView no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvPlaybackList2;

  /**
   * The two SeekBar fields are separate widgets with their own ids. bind links neither their
   * progress nor their listeners.
   */
  @NonNull
  public final SeekBar seekbarCloudRecPlayerHorizontal;

  @NonNull
  public final SeekBar seekbarCloudRecPlayerVertiial;

  /**
   * RulerViewNew comes from the app's ui.rulerview package. bind only checks that a view with this
   * id exists and casts it to that class.
   */
  @NonNull
  public final RulerViewNew timerulerviewNormalPlayerHorizontal;

  @NonNull
  public final RulerViewNew timerulerviewNormalPlayerVertical;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTimerulerview;

  @NonNull
  public final TextView tvTrinocularBallCam;

  @NonNull
  public final TextView tvTrinocularLeftCam;

  @NonNull
  public final TextView tvTrinocularRightCam;

  @NonNull
  public final TextView txtCloudRecPlayerHorizontalEndTime;

  @NonNull
  public final TextView txtCloudRecPlayerHorizontalStartTime;

  @NonNull
  public final TextView txtCloudRecPlayerVertiialEndTime;

  @NonNull
  public final TextView txtCloudRecPlayerVertiialStartTime;

  /**
   * Declared as plain View, so the lookup accepts any view class under view_assist_line.
   */
  @NonNull
  public final View viewAssistLine;

  /**
   * Private and called only from bind, once every one of the fifty lookups has passed its null
   * check.
   */
  private ActivityCloudStorageNormalPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMiniatureTips, @NonNull ImageView btnPlaySpeed,
      @NonNull Button btnSelectedMiniature, @NonNull ConstraintLayout clCenterLayout,
      @NonNull FrameLayout flCloudRecPlayerContainer, @NonNull Guideline glVideoHide,
      @NonNull Guideline glVideoHorizontalLandscapeTrinocularTop,
      @NonNull Guideline glVideoHorizontalPortraitSingleTop,
      @NonNull Guideline glVideoHorizontalTrinocularBottom,
      @NonNull Guideline glVideoHorizontalTrinocularMiddle,
      @NonNull Guideline glVideoHorizontalTrinocularTop,
      @NonNull Guideline glVideoVerticalTrinocularMiddle,
      @NonNull ImageView ibtGunBallDisplayModeFull, @NonNull ImageView ibtPictureCtrlFull,
      @NonNull ImageView ibtSwitchFull,
      @NonNull ImageView ivCloudRecPlayerHorizontalPlayViewVertical,
      @NonNull ImageView ivCloudRecPlayerPauseVideoHorizontal2,
      @NonNull ImageView ivCloudRecPlayerPauseVideoVertical,
      @NonNull ImageView ivCloudRecPlayerPauseVideoVertical2,
      @NonNull ImageView ivCloudRecPlayerVerticalPlayViewHorizontal, @NonNull ImageView ivFold,
      @NonNull ImageView ivUcloudRecDownloadHorizontal,
      @NonNull ImageView ivUcloudRecDownloadVertical, @NonNull ImageView ivUcloudRecShareHorizontal,
      @NonNull ImageView ivUcloudRecShareVertical,
      @NonNull ImageView ivUcloudRecShcreenshotHorizontal,
      @NonNull ImageView ivUcloudRecShcreenshotVertical,
      @NonNull ImageView ivUpdataAiUcloudTipsClose,
      @NonNull LinearLayout llCloudRecNormalPlayerVerticalBottom2TopMenu,
      @NonNull LinearLayout llCloudRecPanoPlayerVerticalBottom2,
      @NonNull LinearLayout llCloudRecPlayerHorizontalProgressControl,
      @NonNull LinearLayout llCloudRecPlayerVerticalProgressControl,
      @NonNull LinearLayout llMiniatureLayout, @NonNull LinearLayout llUpdataAiUcloudTips,
      @NonNull ProgressBar pbCloudRecPlayerProgressbar,
      @NonNull UcloudReplayTopBarBinding rlCloudRecPlayerTopBar,
      @NonNull RecyclerView rvPlaybackList2, @NonNull SeekBar seekbarCloudRecPlayerHorizontal,
      @NonNull SeekBar seekbarCloudRecPlayerVertiial,
      @NonNull RulerViewNew timerulerviewNormalPlayerHorizontal,
      @NonNull RulerViewNew timerulerviewNormalPlayerVertical, @NonNull TextView tvDate,
      @NonNull TextView tvTimerulerview, @NonNull TextView tvTrinocularBallCam,
      @NonNull TextView tvTrinocularLeftCam, @NonNull TextView tvTrinocularRightCam,
      @NonNull TextView txtCloudRecPlayerHorizontalEndTime,
      @NonNull TextView txtCloudRecPlayerHorizontalStartTime,
      @NonNull TextView txtCloudRecPlayerVertiialEndTime,
      @NonNull TextView txtCloudRecPlayerVertiialStartTime, @NonNull View viewAssistLine) {
    this.rootView = rootView;
    this.btnMiniatureTips = btnMiniatureTips;
    this.btnPlaySpeed = btnPlaySpeed;
    this.btnSelectedMiniature = btnSelectedMiniature;
    this.clCenterLayout = clCenterLayout;
    this.flCloudRecPlayerContainer = flCloudRecPlayerContainer;
    this.glVideoHide = glVideoHide;
    this.glVideoHorizontalLandscapeTrinocularTop = glVideoHorizontalLandscapeTrinocularTop;
    this.glVideoHorizontalPortraitSingleTop = glVideoHorizontalPortraitSingleTop;
    this.glVideoHorizontalTrinocularBottom = glVideoHorizontalTrinocularBottom;
    this.glVideoHorizontalTrinocularMiddle = glVideoHorizontalTrinocularMiddle;
    this.glVideoHorizontalTrinocularTop = glVideoHorizontalTrinocularTop;
    this.glVideoVerticalTrinocularMiddle = glVideoVerticalTrinocularMiddle;
    this.ibtGunBallDisplayModeFull = ibtGunBallDisplayModeFull;
    this.ibtPictureCtrlFull = ibtPictureCtrlFull;
    this.ibtSwitchFull = ibtSwitchFull;
    this.ivCloudRecPlayerHorizontalPlayViewVertical = ivCloudRecPlayerHorizontalPlayViewVertical;
    this.ivCloudRecPlayerPauseVideoHorizontal2 = ivCloudRecPlayerPauseVideoHorizontal2;
    this.ivCloudRecPlayerPauseVideoVertical = ivCloudRecPlayerPauseVideoVertical;
    this.ivCloudRecPlayerPauseVideoVertical2 = ivCloudRecPlayerPauseVideoVertical2;
    this.ivCloudRecPlayerVerticalPlayViewHorizontal = ivCloudRecPlayerVerticalPlayViewHorizontal;
    this.ivFold = ivFold;
    this.ivUcloudRecDownloadHorizontal = ivUcloudRecDownloadHorizontal;
    this.ivUcloudRecDownloadVertical = ivUcloudRecDownloadVertical;
    this.ivUcloudRecShareHorizontal = ivUcloudRecShareHorizontal;
    this.ivUcloudRecShareVertical = ivUcloudRecShareVertical;
    this.ivUcloudRecShcreenshotHorizontal = ivUcloudRecShcreenshotHorizontal;
    this.ivUcloudRecShcreenshotVertical = ivUcloudRecShcreenshotVertical;
    this.ivUpdataAiUcloudTipsClose = ivUpdataAiUcloudTipsClose;
    this.llCloudRecNormalPlayerVerticalBottom2TopMenu = llCloudRecNormalPlayerVerticalBottom2TopMenu;
    this.llCloudRecPanoPlayerVerticalBottom2 = llCloudRecPanoPlayerVerticalBottom2;
    this.llCloudRecPlayerHorizontalProgressControl = llCloudRecPlayerHorizontalProgressControl;
    this.llCloudRecPlayerVerticalProgressControl = llCloudRecPlayerVerticalProgressControl;
    this.llMiniatureLayout = llMiniatureLayout;
    this.llUpdataAiUcloudTips = llUpdataAiUcloudTips;
    this.pbCloudRecPlayerProgressbar = pbCloudRecPlayerProgressbar;
    this.rlCloudRecPlayerTopBar = rlCloudRecPlayerTopBar;
    this.rvPlaybackList2 = rvPlaybackList2;
    this.seekbarCloudRecPlayerHorizontal = seekbarCloudRecPlayerHorizontal;
    this.seekbarCloudRecPlayerVertiial = seekbarCloudRecPlayerVertiial;
    this.timerulerviewNormalPlayerHorizontal = timerulerviewNormalPlayerHorizontal;
    this.timerulerviewNormalPlayerVertical = timerulerviewNormalPlayerVertical;
    this.tvDate = tvDate;
    this.tvTimerulerview = tvTimerulerview;
    this.tvTrinocularBallCam = tvTrinocularBallCam;
    this.tvTrinocularLeftCam = tvTrinocularLeftCam;
    this.tvTrinocularRightCam = tvTrinocularRightCam;
    this.txtCloudRecPlayerHorizontalEndTime = txtCloudRecPlayerHorizontalEndTime;
    this.txtCloudRecPlayerHorizontalStartTime = txtCloudRecPlayerHorizontalStartTime;
    this.txtCloudRecPlayerVertiialEndTime = txtCloudRecPlayerVertiialEndTime;
    this.txtCloudRecPlayerVertiialStartTime = txtCloudRecPlayerVertiialStartTime;
    this.viewAssistLine = viewAssistLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudStorageNormalPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attach, so the caller adds
    // getRoot() to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudStorageNormalPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cloud_storage_normal_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end in bind, so an inflated tree passes the same presence checks as a view
    // handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityCloudStorageNormalPlayerBinding bind(@NonNull View rootView) {
    // Reused for every lookup. When a check fails it still holds the id of the view that was not
    // found.
    int id;
    // A labeled block: each break jumps past the return at its end to the code that builds the
    // error.
    missingId: {
      id = R.id.btn_miniature_tips;
      // findChildViewById looks beneath rootView, so rootView's own id is never matched. It
      // returns null when no descendant has the id.
      Button btnMiniatureTips = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniatureTips == null) {
        break missingId;
      }

      id = R.id.btn_play_speed;
      // The generic lookup is typed from the local variable, so a view of an incompatible class
      // under btn_play_speed throws ClassCastException at this assignment.
      ImageView btnPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaySpeed == null) {
        break missingId;
      }

      id = R.id.btn_selected_miniature;
      Button btnSelectedMiniature = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectedMiniature == null) {
        break missingId;
      }

      id = R.id.cl_center_layout;
      ConstraintLayout clCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCenterLayout == null) {
        break missingId;
      }

      id = R.id.fl_cloud_rec_player_container;
      FrameLayout flCloudRecPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCloudRecPlayerContainer == null) {
        break missingId;
      }

      id = R.id.gl_video_hide;
      // A Guideline is found like any other view. If the layout has no guideline with this id,
      // bind stops here.
      Guideline glVideoHide = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHide == null) {
        break missingId;
      }

      id = R.id.gl_video_horizontal_landscape_trinocular_top;
      // Lookups run in this fixed order. If several views are missing, only the first one reached
      // is reported.
      Guideline glVideoHorizontalLandscapeTrinocularTop = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalLandscapeTrinocularTop == null) {
        break missingId;
      }

      id = R.id.gl_video_horizontal_portrait_single_top;
      Guideline glVideoHorizontalPortraitSingleTop = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalPortraitSingleTop == null) {
        break missingId;
      }

      id = R.id.gl_video_horizontal_trinocular_bottom;
      Guideline glVideoHorizontalTrinocularBottom = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalTrinocularBottom == null) {
        break missingId;
      }

      id = R.id.gl_video_horizontal_trinocular_middle;
      Guideline glVideoHorizontalTrinocularMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalTrinocularMiddle == null) {
        break missingId;
      }

      id = R.id.gl_video_horizontal_trinocular_top;
      Guideline glVideoHorizontalTrinocularTop = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalTrinocularTop == null) {
        break missingId;
      }

      id = R.id.gl_video_vertical_trinocular_middle;
      Guideline glVideoVerticalTrinocularMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glVideoVerticalTrinocularMiddle == null) {
        break missingId;
      }

      id = R.id.ibt_gun_ball_display_mode_full;
      ImageView ibtGunBallDisplayModeFull = ViewBindings.findChildViewById(rootView, id);
      if (ibtGunBallDisplayModeFull == null) {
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

      id = R.id.iv_cloud_rec_player_horizontal_play_view_vertical;
      ImageView ivCloudRecPlayerHorizontalPlayViewVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecPlayerHorizontalPlayViewVertical == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_pause_video_horizontal2;
      ImageView ivCloudRecPlayerPauseVideoHorizontal2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecPlayerPauseVideoHorizontal2 == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_pause_video_vertical;
      ImageView ivCloudRecPlayerPauseVideoVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecPlayerPauseVideoVertical == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_pause_video_vertical2;
      ImageView ivCloudRecPlayerPauseVideoVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecPlayerPauseVideoVertical2 == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_vertical_play_view_horizontal;
      ImageView ivCloudRecPlayerVerticalPlayViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecPlayerVerticalPlayViewHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_download_horizontal;
      ImageView ivUcloudRecDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_download_vertical;
      ImageView ivUcloudRecDownloadVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecDownloadVertical == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_share_horizontal;
      ImageView ivUcloudRecShareHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecShareHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_share_vertical;
      ImageView ivUcloudRecShareVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecShareVertical == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_shcreenshot_horizontal;
      ImageView ivUcloudRecShcreenshotHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecShcreenshotHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_shcreenshot_vertical;
      ImageView ivUcloudRecShcreenshotVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecShcreenshotVertical == null) {
        break missingId;
      }

      id = R.id.iv_updata_ai_ucloud_tips_close;
      ImageView ivUpdataAiUcloudTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdataAiUcloudTipsClose == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_normal_player_vertical_bottom2_top_menu;
      // Each lookup searches the whole tree beneath the root, so views nested at any depth are
      // found by id alone.
      LinearLayout llCloudRecNormalPlayerVerticalBottom2TopMenu = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecNormalPlayerVerticalBottom2TopMenu == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_pano_player_vertical_bottom2;
      LinearLayout llCloudRecPanoPlayerVerticalBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecPanoPlayerVerticalBottom2 == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_horizontal_progress_control;
      LinearLayout llCloudRecPlayerHorizontalProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecPlayerHorizontalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_vertical_progress_control;
      LinearLayout llCloudRecPlayerVerticalProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecPlayerVerticalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_miniature_layout;
      LinearLayout llMiniatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMiniatureLayout == null) {
        break missingId;
      }

      id = R.id.ll_updata_ai_ucloud_tips;
      LinearLayout llUpdataAiUcloudTips = ViewBindings.findChildViewById(rootView, id);
      if (llUpdataAiUcloudTips == null) {
        break missingId;
      }

      id = R.id.pb_cloud_rec_player_progressbar;
      ProgressBar pbCloudRecPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbCloudRecPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_cloud_rec_player_top_bar;
      // Kept as a plain View until its null check passes, because only the include's root is
      // needed before it is wrapped.
      View rlCloudRecPlayerTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudRecPlayerTopBar == null) {
        break missingId;
      }
      // Runs only for a non-null view. The resulting nested binding, not the view, is what the
      // constructor receives.
      UcloudReplayTopBarBinding binding_rlCloudRecPlayerTopBar = UcloudReplayTopBarBinding.bind(rlCloudRecPlayerTopBar);

      id = R.id.rv_playback_list2;
      RecyclerView rvPlaybackList2 = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaybackList2 == null) {
        break missingId;
      }

      id = R.id.seekbar_cloud_rec_player_horizontal;
      SeekBar seekbarCloudRecPlayerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCloudRecPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.seekbar_cloud_rec_player_vertiial;
      SeekBar seekbarCloudRecPlayerVertiial = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCloudRecPlayerVertiial == null) {
        break missingId;
      }

      id = R.id.timerulerview_normal_player_horizontal;
      // The cast to RulerViewNew happens here, so a different class under this id throws
      // ClassCastException instead of breaking out of the block.
      RulerViewNew timerulerviewNormalPlayerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (timerulerviewNormalPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.timerulerview_normal_player_vertical;
      RulerViewNew timerulerviewNormalPlayerVertical = ViewBindings.findChildViewById(rootView, id);
      if (timerulerviewNormalPlayerVertical == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_timerulerview;
      TextView tvTimerulerview = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerulerview == null) {
        break missingId;
      }

      id = R.id.tv_trinocular_ball_cam;
      TextView tvTrinocularBallCam = ViewBindings.findChildViewById(rootView, id);
      if (tvTrinocularBallCam == null) {
        break missingId;
      }

      id = R.id.tv_trinocular_left_cam;
      TextView tvTrinocularLeftCam = ViewBindings.findChildViewById(rootView, id);
      if (tvTrinocularLeftCam == null) {
        break missingId;
      }

      id = R.id.tv_trinocular_right_cam;
      TextView tvTrinocularRightCam = ViewBindings.findChildViewById(rootView, id);
      if (tvTrinocularRightCam == null) {
        break missingId;
      }

      id = R.id.txt_cloud_rec_player_horizontal_end_time;
      TextView txtCloudRecPlayerHorizontalEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudRecPlayerHorizontalEndTime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_rec_player_horizontal_start_time;
      TextView txtCloudRecPlayerHorizontalStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudRecPlayerHorizontalStartTime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_rec_player_vertiial_end_time;
      TextView txtCloudRecPlayerVertiialEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudRecPlayerVertiialEndTime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_rec_player_vertiial_start_time;
      TextView txtCloudRecPlayerVertiialStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudRecPlayerVertiialStartTime == null) {
        break missingId;
      }

      id = R.id.view_assist_line;
      // The last lookup. Reaching the return means every required view in this layout was found.
      View viewAssistLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAssistLine == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only here, so a root of another class fails
      // after all fifty lookups have succeeded.
      return new ActivityCloudStorageNormalPlayerBinding((ConstraintLayout) rootView,
          btnMiniatureTips, btnPlaySpeed, btnSelectedMiniature, clCenterLayout,
          flCloudRecPlayerContainer, glVideoHide, glVideoHorizontalLandscapeTrinocularTop,
          glVideoHorizontalPortraitSingleTop, glVideoHorizontalTrinocularBottom,
          glVideoHorizontalTrinocularMiddle, glVideoHorizontalTrinocularTop,
          glVideoVerticalTrinocularMiddle, ibtGunBallDisplayModeFull, ibtPictureCtrlFull,
          ibtSwitchFull, ivCloudRecPlayerHorizontalPlayViewVertical,
          ivCloudRecPlayerPauseVideoHorizontal2, ivCloudRecPlayerPauseVideoVertical,
          ivCloudRecPlayerPauseVideoVertical2, ivCloudRecPlayerVerticalPlayViewHorizontal, ivFold,
          ivUcloudRecDownloadHorizontal, ivUcloudRecDownloadVertical, ivUcloudRecShareHorizontal,
          ivUcloudRecShareVertical, ivUcloudRecShcreenshotHorizontal,
          ivUcloudRecShcreenshotVertical, ivUpdataAiUcloudTipsClose,
          llCloudRecNormalPlayerVerticalBottom2TopMenu, llCloudRecPanoPlayerVerticalBottom2,
          llCloudRecPlayerHorizontalProgressControl, llCloudRecPlayerVerticalProgressControl,
          llMiniatureLayout, llUpdataAiUcloudTips, pbCloudRecPlayerProgressbar,
          binding_rlCloudRecPlayerTopBar, rvPlaybackList2, seekbarCloudRecPlayerHorizontal,
          seekbarCloudRecPlayerVertiial, timerulerviewNormalPlayerHorizontal,
          timerulerviewNormalPlayerVertical, tvDate, tvTimerulerview, tvTrinocularBallCam,
          tvTrinocularLeftCam, tvTrinocularRightCam, txtCloudRecPlayerHorizontalEndTime,
          txtCloudRecPlayerHorizontalStartTime, txtCloudRecPlayerVertiialEndTime,
          txtCloudRecPlayerVertiialStartTime, viewAssistLine);
    }
    // Reached only after a break. getResourceName gives package:type/entry form, so a missing
    // tv_date is reported with a name ending in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals a missing view with NullPointerException when the binding is created, before
    // any field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
