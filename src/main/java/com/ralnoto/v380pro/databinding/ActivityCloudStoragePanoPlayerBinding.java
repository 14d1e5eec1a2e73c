/*
 * Wraps one inflated screen layout in an object whose final fields point straight at its child
 * views, so callers never call findViewById themselves. There are two entry paths: inflate, which
 * builds the view tree from R.layout.activity_cloud_storage_pano_player, or bind, which takes a
 * tree that already exists. Both end in bind. bind looks up every required child by resource ID in
 * a fixed order and passes the results to the private constructor, which only stores them. If a
 * required view is missing, bind throws instead of returning, so a binding that exists has every
 * field filled. The top bar is not stored as a raw view: it is wrapped in its own nested binding
 * object.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.rulerview.RulerViewNew;

public final class ActivityCloudStoragePanoPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMiniatureTips;

  @NonNull
  public final ImageView btnPlaySpeed;

  @NonNull
  public final Button btnSelectedMiniature;

  @NonNull
  public final ConstraintLayout clCenterLayout;

  /**
   * Plain FrameLayout reference; nothing here adds children to it or reads them.
   */
  @NonNull
  public final FrameLayout flCloudRecPlayerContainer;

  @NonNull
  public final ImageView ivCloudRecPlayerHorizontalPlayViewVertical;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoHorizontal2;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoVertical;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoVertical2;

  @NonNull
  public final ImageView ivCloudRecPlayerVerticalPlayDevicemode;

  @NonNull
  public final ImageView ivCloudRecPlayerVerticalPlayPlaymode;

  @NonNull
  public final ImageView ivCloudRecPlayerVerticalPlayViewHorizontal;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivUcloudRecDownloadHorizontal;

  @NonNull
  public final ImageView ivUcloudRecDownloadVertical;

  @NonNull
  public final ImageView ivUcloudRecShareHorizontal;

  @NonNull
  public final ImageView ivUcloudRecShcreenshotHorizontal;

  @NonNull
  public final ImageView ivUcloudRecShcreenshotVertical;

  @NonNull
  public final ImageView ivUpdataAiUcloudTipsClose;

  @NonNull
  public final LinearLayout llCloudRecPlayerHorizontalProgressControl;

  @NonNull
  public final LinearLayout llCloudRecPlayerHorizontalRightMenu;

  @NonNull
  public final LinearLayout llCloudRecPlayerVerticalBottom2;

  @NonNull
  public final LinearLayout llCloudRecPlayerVerticalProgressControl;

  @NonNull
  public final LinearLayout llCloudRecPlayerVerticalRightMenu;

  @NonNull
  public final LinearLayout llMiniatureLayout;

  @NonNull
  public final LinearLayout llUpdataAiUcloudTips;

  @NonNull
  public final ProgressBar pbCloudRecPlayerProgressbar;

  /**
   * Holds a binding object, not a View. Children of the top bar are reached through this object's
   * own fields, and its root is the view that bind found under rl_cloud_rec_player_top_bar.
   */
  @NonNull
  public final UcloudReplayTopBarBinding rlCloudRecPlayerTopBar;

  @NonNull
  public final RecyclerView rvPlaybackList2;

  /**
   * Horizontal and vertical variants of the seek bar, time labels, rulers and menus are both
   * required by bind, so both must exist in the layout whichever one is on screen.
   */
  @NonNull
  public final SeekBar seekbarCloudRecPlayerHorizontal;

  @NonNull
  public final SeekBar seekbarCloudRecPlayerVertiial;

  /**
   * The field type is an app view class rather than a framework widget. bind assigns the lookup
   * result straight to this type, so a view of another class under that ID fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final RulerViewNew timerulerviewNormalPlayerHorizontal;

  @NonNull
  public final RulerViewNew timerulerviewNormalPlayerVertical;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPlayerTime;

  @NonNull
  public final TextView tvTimerulerview;

  @NonNull
  public final TextView txtCloudRecPlayerHorizontalEndTime;

  @NonNull
  public final TextView txtCloudRecPlayerHorizontalStartTime;

  @NonNull
  public final TextView txtCloudRecPlayerVertiialEndTime;

  @NonNull
  public final TextView txtCloudRecPlayerVertiialStartTime;

  @NonNull
  public final ImageView ucloudReplayBtnShareWhite;

  /**
   * Typed as plain View, so bind accepts any view class under this ID, but callers get only the
   * base View API.
   */
  @NonNull
  public final View viewAssistLine;

  /**
   * Called only from the success path of bind, after every lookup has returned non-null. Each
   * argument is stored as given, with no copying or validation.
   */
  private ActivityCloudStoragePanoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMiniatureTips, @NonNull ImageView btnPlaySpeed,
      @NonNull Button btnSelectedMiniature, @NonNull ConstraintLayout clCenterLayout,
      @NonNull FrameLayout flCloudRecPlayerContainer,
      @NonNull ImageView ivCloudRecPlayerHorizontalPlayViewVertical,
      @NonNull ImageView ivCloudRecPlayerPauseVideoHorizontal2,
      @NonNull ImageView ivCloudRecPlayerPauseVideoVertical,
      @NonNull ImageView ivCloudRecPlayerPauseVideoVertical2,
      @NonNull ImageView ivCloudRecPlayerVerticalPlayDevicemode,
      @NonNull ImageView ivCloudRecPlayerVerticalPlayPlaymode,
      @NonNull ImageView ivCloudRecPlayerVerticalPlayViewHorizontal, @NonNull ImageView ivFold,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
      @NonNull ImageView ivUcloudRecDownloadHorizontal,
      @NonNull ImageView ivUcloudRecDownloadVertical, @NonNull ImageView ivUcloudRecShareHorizontal,
      @NonNull ImageView ivUcloudRecShcreenshotHorizontal,
      @NonNull ImageView ivUcloudRecShcreenshotVertical,
      @NonNull ImageView ivUpdataAiUcloudTipsClose,
      @NonNull LinearLayout llCloudRecPlayerHorizontalProgressControl,
      @NonNull LinearLayout llCloudRecPlayerHorizontalRightMenu,
      @NonNull LinearLayout llCloudRecPlayerVerticalBottom2,
      @NonNull LinearLayout llCloudRecPlayerVerticalProgressControl,
      @NonNull LinearLayout llCloudRecPlayerVerticalRightMenu,
      @NonNull LinearLayout llMiniatureLayout, @NonNull LinearLayout llUpdataAiUcloudTips,
      @NonNull ProgressBar pbCloudRecPlayerProgressbar,
      @NonNull UcloudReplayTopBarBinding rlCloudRecPlayerTopBar,
      @NonNull RecyclerView rvPlaybackList2, @NonNull SeekBar seekbarCloudRecPlayerHorizontal,
      @NonNull SeekBar seekbarCloudRecPlayerVertiial,
      @NonNull RulerViewNew timerulerviewNormalPlayerHorizontal,
      @NonNull RulerViewNew timerulerviewNormalPlayerVertical, @NonNull TextView tvDate,
      @NonNull TextView tvPlayerTime, @NonNull TextView tvTimerulerview,
      @NonNull TextView txtCloudRecPlayerHorizontalEndTime,
      @NonNull TextView txtCloudRecPlayerHorizontalStartTime,
      @NonNull TextView txtCloudRecPlayerVertiialEndTime,
      @NonNull TextView txtCloudRecPlayerVertiialStartTime,
      @NonNull ImageView ucloudReplayBtnShareWhite, @NonNull View viewAssistLine) {
    // Every assignment is a plain field store in parameter order. If you add a view, you must add
    // a field, a parameter, a lookup in bind and the matching argument in bind's constructor call,
    // in the same position.
    this.rootView = rootView;
    this.btnMiniatureTips = btnMiniatureTips;
    this.btnPlaySpeed = btnPlaySpeed;
    this.btnSelectedMiniature = btnSelectedMiniature;
    this.clCenterLayout = clCenterLayout;
    this.flCloudRecPlayerContainer = flCloudRecPlayerContainer;
    this.ivCloudRecPlayerHorizontalPlayViewVertical = ivCloudRecPlayerHorizontalPlayViewVertical;
    this.ivCloudRecPlayerPauseVideoHorizontal2 = ivCloudRecPlayerPauseVideoHorizontal2;
    this.ivCloudRecPlayerPauseVideoVertical = ivCloudRecPlayerPauseVideoVertical;
    this.ivCloudRecPlayerPauseVideoVertical2 = ivCloudRecPlayerPauseVideoVertical2;
    this.ivCloudRecPlayerVerticalPlayDevicemode = ivCloudRecPlayerVerticalPlayDevicemode;
    this.ivCloudRecPlayerVerticalPlayPlaymode = ivCloudRecPlayerVerticalPlayPlaymode;
    this.ivCloudRecPlayerVerticalPlayViewHorizontal = ivCloudRecPlayerVerticalPlayViewHorizontal;
    this.ivFold = ivFold;
    this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
    this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
    this.ivUcloudRecDownloadHorizontal = ivUcloudRecDownloadHorizontal;
    this.ivUcloudRecDownloadVertical = ivUcloudRecDownloadVertical;
    this.ivUcloudRecShareHorizontal = ivUcloudRecShareHorizontal;
    this.ivUcloudRecShcreenshotHorizontal = ivUcloudRecShcreenshotHorizontal;
    this.ivUcloudRecShcreenshotVertical = ivUcloudRecShcreenshotVertical;
    this.ivUpdataAiUcloudTipsClose = ivUpdataAiUcloudTipsClose;
    this.llCloudRecPlayerHorizontalProgressControl = llCloudRecPlayerHorizontalProgressControl;
    this.llCloudRecPlayerHorizontalRightMenu = llCloudRecPlayerHorizontalRightMenu;
    this.llCloudRecPlayerVerticalBottom2 = llCloudRecPlayerVerticalBottom2;
    this.llCloudRecPlayerVerticalProgressControl = llCloudRecPlayerVerticalProgressControl;
    this.llCloudRecPlayerVerticalRightMenu = llCloudRecPlayerVerticalRightMenu;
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
    this.tvPlayerTime = tvPlayerTime;
    this.tvTimerulerview = tvTimerulerview;
    this.txtCloudRecPlayerHorizontalEndTime = txtCloudRecPlayerHorizontalEndTime;
    this.txtCloudRecPlayerHorizontalStartTime = txtCloudRecPlayerHorizontalStartTime;
    this.txtCloudRecPlayerVertiialEndTime = txtCloudRecPlayerVertiialEndTime;
    this.txtCloudRecPlayerVertiialStartTime = txtCloudRecPlayerVertiialStartTime;
    this.ucloudReplayBtnShareWhite = ucloudReplayBtnShareWhite;
    this.viewAssistLine = viewAssistLine;
  }

  /**
   * Satisfies the ViewBinding contract. It returns the same root object that was handed to bind,
   * which a caller typically passes to setContentView or returns from onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // No lookup happens here; the reference was fixed at construction.
    return rootView;
  }

  /**
   * Convenience for callers with no parent, such as an activity that sets the root as its content
   * view. Without a parent, the inflater does not apply the root's layout_ attributes as
   * LayoutParams.
   */
  @NonNull
  public static ActivityCloudStoragePanoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. If attachToParent is true, parent must be non-null, because
   * parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityCloudStoragePanoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching is wanted. LayoutInflater.inflate returns the
    // parent, not the new root, when it attaches, and bind needs the layout's own root. Passing
    // parent still lets the inflater build LayoutParams suited to that parent's type.
    View root = inflater.inflate(R.layout.activity_cloud_storage_pano_player, parent, false);
    // Attaching is done by hand after inflation so the local root stays the inflated tree's top
    // view.
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any
      // binding is attempted.
      parent.addView(root);
    }
    // Binding runs after any addView. A missing child therefore throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Does not inflate anything: rootView must already be the top of this layout and must be a
   * ConstraintLayout. A tree from another layout usually fails at the first absent ID.
   */
  @NonNull
  public static ActivityCloudStoragePanoPlayerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failed lookup is still readable after
    // break, where it is used to build the error message.
    int id;
    // Labeled block used as a single failure exit. Any null lookup breaks to the code after the
    // block. The success path returns from inside, so the code after the block runs only when a
    // view is missing.
    missingId: {
      id = R.id.btn_miniature_tips;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view carries the ID. Its generic return type lets each local declare its expected
      // widget class.
      Button btnMiniatureTips = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniatureTips == null) {
        // Lookups stop at the first miss, so only one ID is ever reported. If both tv_date and
        // tv_player_time were absent, the message would name only tv_date, because its lookup
        // comes first.
        break missingId;
      }

      id = R.id.btn_play_speed;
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

      // The remaining lookups follow the same pattern: set id first so a failure reports the right
      // name, then look up, then break on null.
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

      id = R.id.iv_cloud_rec_player_vertical_play_devicemode;
      ImageView ivCloudRecPlayerVerticalPlayDevicemode = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecPlayerVerticalPlayDevicemode == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_vertical_play_playmode;
      ImageView ivCloudRecPlayerVerticalPlayPlaymode = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecPlayerVerticalPlayPlaymode == null) {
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

      // The two playmode cells differ only in their resource ID, and each is required separately.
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

      // The LinearLayout groups are containers; bind checks only that they exist, not what they
      // contain.
      id = R.id.ll_cloud_rec_player_horizontal_progress_control;
      LinearLayout llCloudRecPlayerHorizontalProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecPlayerHorizontalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_horizontal_right_menu;
      LinearLayout llCloudRecPlayerHorizontalRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecPlayerHorizontalRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_vertical_bottom2;
      LinearLayout llCloudRecPlayerVerticalBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecPlayerVerticalBottom2 == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_vertical_progress_control;
      LinearLayout llCloudRecPlayerVerticalProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecPlayerVerticalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_vertical_right_menu;
      LinearLayout llCloudRecPlayerVerticalRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecPlayerVerticalRightMenu == null) {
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

      // The progress bar is required like any other view, even though nothing here sets its state.
      id = R.id.pb_cloud_rec_player_progressbar;
      ProgressBar pbCloudRecPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbCloudRecPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_cloud_rec_player_top_bar;
      // Looked up as a plain View, because the top bar is wrapped in its own binding rather than
      // used as a widget.
      View rlCloudRecPlayerTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudRecPlayerTopBar == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, and that binding object, not the
      // view, is what goes to the constructor. This call runs before the later lookups, so
      // anything it throws surfaces before rv_playback_list2 is checked.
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

      // The ID spelling vertiial is matched exactly. Renaming the resource without changing this
      // reference would break compilation against R.id.
      id = R.id.seekbar_cloud_rec_player_vertiial;
      SeekBar seekbarCloudRecPlayerVertiial = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCloudRecPlayerVertiial == null) {
        break missingId;
      }

      id = R.id.timerulerview_normal_player_horizontal;
      // Both rulers share the class RulerViewNew, so a swapped ID would still bind without error
      // but give the wrong ruler to each field.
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

      id = R.id.tv_player_time;
      TextView tvPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTime == null) {
        break missingId;
      }

      id = R.id.tv_timerulerview;
      TextView tvTimerulerview = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerulerview == null) {
        break missingId;
      }

      // The four time labels are required separately, so removing either orientation's labels from
      // the layout makes bind throw.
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

      id = R.id.ucloud_replay_btn_share_white;
      ImageView ucloudReplayBtnShareWhite = ViewBindings.findChildViewById(rootView, id);
      if (ucloudReplayBtnShareWhite == null) {
        break missingId;
      }

      id = R.id.view_assist_line;
      // The last required lookup. Reaching the next statement means every ID has resolved to a
      // non-null view.
      View viewAssistLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAssistLine == null) {
        break missingId;
      }

      // The root cast happens only after all children are found. A root of another class throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityCloudStoragePanoPlayerBinding((ConstraintLayout) rootView,
          btnMiniatureTips, btnPlaySpeed, btnSelectedMiniature, clCenterLayout,
          flCloudRecPlayerContainer, ivCloudRecPlayerHorizontalPlayViewVertical,
          ivCloudRecPlayerPauseVideoHorizontal2, ivCloudRecPlayerPauseVideoVertical,
          ivCloudRecPlayerPauseVideoVertical2, ivCloudRecPlayerVerticalPlayDevicemode,
          ivCloudRecPlayerVerticalPlayPlaymode, ivCloudRecPlayerVerticalPlayViewHorizontal, ivFold,
          ivPopupHorizontalPlaymodeSettingCell1, ivPopupHorizontalPlaymodeSettingCell2,
          ivUcloudRecDownloadHorizontal, ivUcloudRecDownloadVertical, ivUcloudRecShareHorizontal,
          ivUcloudRecShcreenshotHorizontal, ivUcloudRecShcreenshotVertical,
          ivUpdataAiUcloudTipsClose, llCloudRecPlayerHorizontalProgressControl,
          llCloudRecPlayerHorizontalRightMenu, llCloudRecPlayerVerticalBottom2,
          llCloudRecPlayerVerticalProgressControl, llCloudRecPlayerVerticalRightMenu,
          llMiniatureLayout, llUpdataAiUcloudTips, pbCloudRecPlayerProgressbar,
          binding_rlCloudRecPlayerTopBar, rvPlaybackList2, seekbarCloudRecPlayerHorizontal,
          seekbarCloudRecPlayerVertiial, timerulerviewNormalPlayerHorizontal,
          timerulerviewNormalPlayerVertical, tvDate, tvPlayerTime, tvTimerulerview,
          txtCloudRecPlayerHorizontalEndTime, txtCloudRecPlayerHorizontalStartTime,
          txtCloudRecPlayerVertiialEndTime, txtCloudRecPlayerVertiialStartTime,
          ucloudReplayBtnShareWhite, viewAssistLine);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message, and it throws Resources.NotFoundException if the ID
    // is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used so a missing view fails at bind time rather than later as a
    // null field access. The message ends with the resolved resource name, for example the name
    // for view_assist_line if only that view were absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
