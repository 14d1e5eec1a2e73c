/*
 * Binds the views of the fragment_replay_sd_card layout to typed final fields, so callers reach
 * each view without their own id lookups. Callers get an instance in one of two ways: through an
 * inflate overload, which inflates the layout and hands its root to bind, or by passing a root
 * they already inflated straight to bind. bind looks up each required child by its R.id value in a
 * fixed order. The first absent child stops the search and raises a NullPointerException that
 * names that id. Only when every lookup succeeds does bind reach the private constructor, which
 * stores the root and each child once; getRoot later returns that same root.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.rulerview.RulerViewNew;
import com.ralnoto.v380pro.ui.rulerview.RulerViewTypeHorizontal;
import com.ralnoto.v380pro.widgets.ScreenNameView;
import com.trustyapp.gridheaders.TrustyGridGridView;

import org.libpag.PAGImageView;

/**
 * Holds one reference to each required view of the layout, plus the root. Every field is final and
 * is assigned once in the private constructor. bind reaches that constructor only after checking
 * each child for null, so an instance obtained through bind or inflate has no null field. Holding
 * an instance keeps the whole bound view tree reachable, because every field points into that
 * tree.
 */
public final class FragmentReplaySdCardBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout at the end of bind. It is the same object that was
   * passed to bind or produced by inflate. It stays private and is exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.cl_ai_searching. Field names follow their ids with underscores dropped and
   * the next letter upper-cased, so the id for any field below can be read off its name, e.g.
   * cl_ai_searching to clAiSearching.
   */
  public final ConstraintLayout clAiSearching;

  /**
   * From R.id.cl_bottom_expand_layout. It is the second lookup in bind, so it can be reported as
   * missing only once cl_ai_searching has been found.
   */
  public final ConstraintLayout clBottomExpandLayout;

  /**
   * From R.id.cl_card_timezone_notice. bind assigns the lookup result to a variable of this
   * field's type. If the element with this id is not a ConstraintLayout or a subclass, bind fails
   * with ClassCastException, not with the missing-view exception.
   */
  public final ConstraintLayout clCardTimezoneNotice;

  /**
   * From R.id.cl_cloud_record_tips_layout. The binding itself attaches no listener and sets no
   * visibility; all behaviour comes from the code holding the instance.
   */
  public final ConstraintLayout clCloudRecordTipsLayout;

  /**
   * From R.id.cl_connect_timeout_player_layout. Like every field here it is public and final:
   * callers may change the view's state but cannot point the field at a different view.
   */
  public final ConstraintLayout clConnectTimeoutPlayerLayout;

  public final ConstraintLayout clDeviceOfflineBottomLayout;

  public final ConstraintLayout clDeviceOfflinePlayerLayout;

  /**
   * From R.id.cl_device_status. The lookup returns the first matching descendant in child order,
   * so if the layout repeated this id, the field would hold whichever copy comes first.
   */
  public final ConstraintLayout clDeviceStatus;

  public final ConstraintLayout clDownloadProgressLayout;

  public final ConstraintLayout clEventGroupModeLayout;

  /**
   * From R.id.cl_next_day_rec, a ConstraintLayout. Compare ivNextDayRec, which is bound separately
   * from its own id.
   */
  public final ConstraintLayout clNextDayRec;

  public final ConstraintLayout clNoRecFileBottomLayout;

  public final ConstraintLayout clNoRecFilePlayerLayout;

  public final ConstraintLayout clNoSdCardBottomLayout;

  public final ConstraintLayout clNoSdCardOnlyCardReplayPlayerLayout;

  public final ConstraintLayout clNoSdCardSupportCloudPlayerLayout;

  /**
   * From R.id.cl_player_layout. It is required like every other field, so a layout variant without
   * this id makes bind throw rather than leave the field null.
   */
  public final ConstraintLayout clPlayerLayout;

  public final ConstraintLayout clPlayerOperationBar;

  public final ConstraintLayout clPreviousDayRec;

  public final ConstraintLayout clPrivateModeBottomLayout;

  public final ConstraintLayout clPrivateModePlayerLayout;

  public final ConstraintLayout clSeekBarAndTimeRulerLayout;

  public final ConstraintLayout clWithCardBottomLayout;

  /**
   * From R.id.connecting_dialog_layout. The lookup assigns to a LinearLayout variable, so the
   * element with that id must be a LinearLayout or a subclass.
   */
  public final LinearLayout connectingDialogLayout;

  /**
   * From R.id.cv_rec_operation_bar_layout. Typed as the androidx CardView, so the layout element
   * must be that class or a subclass of it, not another card implementation.
   */
  public final CardView cvRecOperationBarLayout;

  /**
   * From R.id.fl_player_container. Typed as FrameLayout; the binding adds no children to it, so
   * its contents are whatever the layout and the calling code put there.
   */
  public final FrameLayout flPlayerContainer;

  public final ImageView ivAdjustFull;

  public final ImageView ivCancelDownloadHorizontal;

  public final ImageView ivChangeOrientation;

  public final ImageView ivCloseCardTimezoneNotice;

  public final ImageView ivCloseCloudRecordTips;

  public final ImageView ivDownloadHorizontal;

  public final ImageView ivExpand;

  /**
   * From R.id.iv_fall_back. It is typed as ImageView, so ImageView subclasses also satisfy the
   * cast in bind.
   */
  public final ImageView ivFallBack;

  public final ImageView ivGunBallDisplayModeFull;

  public final ImageView ivNextDayRec;

  public final ImageView ivPanoDeviceMode;

  public final ImageView ivPanoDevicePlayMode;

  public final ImageView ivPictureCtrlFull;

  /**
   * From R.id.iv_play. A separate view from ivPlayCenter, which comes from R.id.iv_play_center;
   * the two lookups do not share a result.
   */
  public final ImageView ivPlay;

  public final ImageView ivPlayCenter;

  /**
   * From R.id.iv_play_mode_0. The digit in the id is kept as it stands in the field name.
   */
  public final ImageView ivPlayMode0;

  /**
   * From R.id.iv_play_mode_4. It is looked up right after iv_play_mode_0, so if both are missing,
   * the error names iv_play_mode_0.
   */
  public final ImageView ivPlayMode4;

  public final ImageView ivPlaySpeed;

  public final ImageView ivPreviousDayRec;

  public final ImageView ivScreenshotHorizontal;

  public final ImageView ivSdCardTab;

  public final ImageView ivSwitchFull;

  public final ImageView ivVoiceSetting;

  /**
   * From R.id.lav_rec_player_progressbar. Typed as the Lottie library's LottieAnimationView, so
   * the element with that id must be one; the binding starts no animation itself.
   */
  public final LottieAnimationView lavRecPlayerProgressbar;

  public final LinearLayout llActivateOfficialPlanTips;

  public final LinearLayout llCloudTab;

  public final LinearLayout llDateSelection;

  public final LinearLayout llDeviceOfflineOnlyCardReplayTipsLayout;

  public final LinearLayout llDeviceOfflineSupportCloudReplayTipsLayout;

  public final LinearLayout llDownloadHorizontal;

  public final LinearLayout llFunctionSwitchLayout;

  public final LinearLayout llNoCardOnlyCardReplayBottomLayout;

  public final LinearLayout llNoRecFileBottomAiTypeLayout;

  public final LinearLayout llNoRecFileBottomAllTypeLayout;

  public final LinearLayout llNoSdCardSupportCloudBottomLayout;

  public final LinearLayout llPanoDeviceDisplayModeSettingLayout;

  public final LinearLayout llPanoDeviceDisplayModeSettingLayoutHorizontal;

  public final LinearLayout llPlaySpeedTips;

  public final LinearLayout llPlayerOperationBarRight;

  public final LinearLayout llPlayerProgressLayout;

  /**
   * From R.id.ll_rec_day_select_layout. Unlike the LinearLayout fields around it, this one is a
   * ConstraintLayout, and the matching lookup in bind assigns to a ConstraintLayout variable.
   * Changing either type alone would fail to compile or fail the cast.
   */
  public final ConstraintLayout llRecDaySelectLayout;

  public final LinearLayout llRecording;

  public final LinearLayout llSdCardTab;

  public final LinearLayout llSpeedCtrl;

  public final LinearLayout llSubscribeCloudServiceLayout;

  public final LinearLayout llSubscribeCloudServiceLayoutOtherLanguage;

  public final LinearLayout llTimeRulerViewModeLayout;

  /**
   * From R.id.pag_ai_searching. Typed as libpag's PAGImageView, like the three fields after it.
   * The binding loads and plays nothing into these views.
   */
  public final PAGImageView pagAiSearching;

  public final PAGImageView pagLoadingWithoutCancel;

  public final PAGImageView pagRecordingFull;

  public final PAGImageView pagRecordingNor;

  /**
   * From R.id.rv_ai_tag. The binding sets no adapter or layout manager on this RecyclerView; both
   * must come from the caller before it shows items.
   */
  public final RecyclerView rvAiTag;

  /**
   * From R.id.screen_name_view. Its type is the app's ScreenNameView, so the layout element with
   * that id must be that class or a subclass.
   */
  public final ScreenNameView screenNameView;

  /**
   * From R.id.seekbar_download_progress. It is a separate SeekBar from seekbarPlayer; the binding
   * links no listener or range between them.
   */
  public final SeekBar seekbarDownloadProgress;

  /**
   * From R.id.seekbar_player. It is a plain android.widget.SeekBar, so range and progress use its
   * int values as the caller sets them.
   */
  public final SeekBar seekbarPlayer;

  /**
   * From R.id.tgv_ai_detection. It shares the TrustyGridGridView type with tgvRec but comes from a
   * different id, so the two fields are always distinct views if the ids differ in the layout.
   */
  public final TrustyGridGridView tgvAiDetection;

  /**
   * From R.id.tgv_rec. It is looked up right after tgv_ai_detection, so that id is checked first
   * when both are absent.
   */
  public final TrustyGridGridView tgvRec;

  /**
   * From R.id.time_ruler_view_horizontal. Its type is RulerViewTypeHorizontal, which differs from
   * the vertical field's type, so the two views cannot be swapped in the layout without changing
   * these declarations.
   */
  public final RulerViewTypeHorizontal timeRulerViewHorizontal;

  /**
   * From R.id.time_ruler_view_vertical. Its type is RulerViewNew, and the lookup in bind assigns
   * to the same type.
   */
  public final RulerViewNew timeRulerViewVertical;

  /**
   * From R.id.tv_active_cloud_service_tips. It is the first of the TextView fields; all of them
   * require a TextView or a subclass at their id.
   */
  public final TextView tvActiveCloudServiceTips;

  public final TextView tvAiSearching;

  public final TextView tvCancelDownload;

  public final TextView tvCardTimezoneNotice;

  public final TextView tvCloudRecordAdvantage;

  public final TextView tvContentWithoutCancel;

  public final TextView tvCurrentSelectedDate;

  public final TextView tvDownload;

  public final TextView tvDownloadPercent;

  public final TextView tvDownloadRecTime;

  public final TextView tvDownloadSetting;

  public final TextView tvDownloadingTips;

  public final TextView tvEventGroupMode;

  public final TextView tvExitPrivateMode;

  public final TextView tvFileNum;

  public final TextView tvFilePlaybackTime;

  public final TextView tvGoToCloudRecord;

  public final TextView tvGoToRecordDeviceOffline;

  public final TextView tvGoToRecordNoSdCard;

  public final TextView tvNoRecFileTips;

  public final TextView tvOperate;

  public final TextView tvPlayerNoRecFileTips;

  public final TextView tvPlayerOsd;

  /**
   * From R.id.tv_recFile_search_time. This id has a capital letter in the middle, so the usual
   * underscore rule gives tvRecFileSearchTime; the resource reference must keep the id's exact
   * casing.
   */
  public final TextView tvRecFileSearchTime;

  public final TextView tvReconnect;

  public final TextView tvRecordDuration;

  public final TextView tvRecording;

  public final TextView tvRecordingSetting;

  public final TextView tvRefreshRecFile;

  public final TextView tvScreenshot;

  public final TextView tvSdCardTab;

  public final TextView tvSeekbarEndTime;

  public final TextView tvSeekbarStartTime;

  public final TextView tvServiceType;

  /**
   * From R.id.tv_speed_1. The speed fields are each bound from their own id; the binding does not
   * group them or know which one is selected.
   */
  public final TextView tvSpeed1;

  /**
   * From R.id.tv_speed_16. In bind it is checked before tv_speed_2, tv_speed_4 and tv_speed_8,
   * following the order of the ids as text rather than as numbers.
   */
  public final TextView tvSpeed16;

  public final TextView tvSpeed2;

  public final TextView tvSpeed4;

  public final TextView tvSpeed8;

  public final TextView tvSwitchScreen;

  public final TextView tvTabTitle;

  public final TextView tvTimeRulerViewMode;

  public final TextView tvTip;

  /**
   * From R.id.view_anchor. Typed as plain View, so the element with that id may be of any view
   * class; bind checks only that it is present.
   */
  public final View viewAnchor;

  public final View viewBottom;

  /**
   * From R.id.view_restrict_4g. Also a plain View, so bind checks only that a view with that id
   * exists, not its class.
   */
  public final View viewRestrict4g;

  /**
   * From R.id.view_split. It is the last field and the last lookup in bind; a missing view_split
   * is reported only after every other id has been found.
   */
  public final View viewSplit;

  /**
   * Private, so within this class instances come only from bind. The parameters follow the same
   * order as the fields and as the arguments at bind's return. Many neighbours share a type, so
   * swapping two same-typed arguments would still compile and bind the wrong view; the three lists
   * must be edited together.
   */
  private FragmentReplaySdCardBinding(ConstraintLayout rootView, ConstraintLayout clAiSearching,
      ConstraintLayout clBottomExpandLayout, ConstraintLayout clCardTimezoneNotice,
      ConstraintLayout clCloudRecordTipsLayout, ConstraintLayout clConnectTimeoutPlayerLayout,
      ConstraintLayout clDeviceOfflineBottomLayout, ConstraintLayout clDeviceOfflinePlayerLayout,
      ConstraintLayout clDeviceStatus, ConstraintLayout clDownloadProgressLayout,
      ConstraintLayout clEventGroupModeLayout, ConstraintLayout clNextDayRec,
      ConstraintLayout clNoRecFileBottomLayout, ConstraintLayout clNoRecFilePlayerLayout,
      ConstraintLayout clNoSdCardBottomLayout, ConstraintLayout clNoSdCardOnlyCardReplayPlayerLayout,
      ConstraintLayout clNoSdCardSupportCloudPlayerLayout, ConstraintLayout clPlayerLayout,
      ConstraintLayout clPlayerOperationBar, ConstraintLayout clPreviousDayRec,
      ConstraintLayout clPrivateModeBottomLayout, ConstraintLayout clPrivateModePlayerLayout,
      ConstraintLayout clSeekBarAndTimeRulerLayout, ConstraintLayout clWithCardBottomLayout,
      LinearLayout connectingDialogLayout, CardView cvRecOperationBarLayout,
      FrameLayout flPlayerContainer, ImageView ivAdjustFull, ImageView ivCancelDownloadHorizontal,
      ImageView ivChangeOrientation, ImageView ivCloseCardTimezoneNotice, ImageView ivCloseCloudRecordTips,
      ImageView ivDownloadHorizontal, ImageView ivExpand, ImageView ivFallBack,
      ImageView ivGunBallDisplayModeFull, ImageView ivNextDayRec, ImageView ivPanoDeviceMode,
      ImageView ivPanoDevicePlayMode, ImageView ivPictureCtrlFull, ImageView ivPlay,
      ImageView ivPlayCenter, ImageView ivPlayMode0, ImageView ivPlayMode4, ImageView ivPlaySpeed,
      ImageView ivPreviousDayRec, ImageView ivScreenshotHorizontal, ImageView ivSdCardTab,
      ImageView ivSwitchFull, ImageView ivVoiceSetting, LottieAnimationView lavRecPlayerProgressbar,
      LinearLayout llActivateOfficialPlanTips, LinearLayout llCloudTab, LinearLayout llDateSelection,
      LinearLayout llDeviceOfflineOnlyCardReplayTipsLayout,
      LinearLayout llDeviceOfflineSupportCloudReplayTipsLayout, LinearLayout llDownloadHorizontal,
      LinearLayout llFunctionSwitchLayout, LinearLayout llNoCardOnlyCardReplayBottomLayout,
      LinearLayout llNoRecFileBottomAiTypeLayout, LinearLayout llNoRecFileBottomAllTypeLayout,
      LinearLayout llNoSdCardSupportCloudBottomLayout,
      LinearLayout llPanoDeviceDisplayModeSettingLayout,
      LinearLayout llPanoDeviceDisplayModeSettingLayoutHorizontal, LinearLayout llPlaySpeedTips,
      LinearLayout llPlayerOperationBarRight, LinearLayout llPlayerProgressLayout,
      ConstraintLayout llRecDaySelectLayout, LinearLayout llRecording, LinearLayout llSdCardTab,
      LinearLayout llSpeedCtrl, LinearLayout llSubscribeCloudServiceLayout,
      LinearLayout llSubscribeCloudServiceLayoutOtherLanguage,
      LinearLayout llTimeRulerViewModeLayout, PAGImageView pagAiSearching,
      PAGImageView pagLoadingWithoutCancel, PAGImageView pagRecordingFull,
      PAGImageView pagRecordingNor, RecyclerView rvAiTag, ScreenNameView screenNameView,
      SeekBar seekbarDownloadProgress, SeekBar seekbarPlayer, TrustyGridGridView tgvAiDetection,
      TrustyGridGridView tgvRec, RulerViewTypeHorizontal timeRulerViewHorizontal,
      RulerViewNew timeRulerViewVertical, TextView tvActiveCloudServiceTips, TextView tvAiSearching,
      TextView tvCancelDownload, TextView tvCardTimezoneNotice, TextView tvCloudRecordAdvantage,
      TextView tvContentWithoutCancel, TextView tvCurrentSelectedDate, TextView tvDownload,
      TextView tvDownloadPercent, TextView tvDownloadRecTime, TextView tvDownloadSetting,
      TextView tvDownloadingTips, TextView tvEventGroupMode, TextView tvExitPrivateMode,
      TextView tvFileNum, TextView tvFilePlaybackTime, TextView tvGoToCloudRecord,
      TextView tvGoToRecordDeviceOffline, TextView tvGoToRecordNoSdCard, TextView tvNoRecFileTips,
      TextView tvOperate, TextView tvPlayerNoRecFileTips, TextView tvPlayerOsd,
      TextView tvRecFileSearchTime, TextView tvReconnect, TextView tvRecordDuration,
      TextView tvRecording, TextView tvRecordingSetting, TextView tvRefreshRecFile,
      TextView tvScreenshot, TextView tvSdCardTab, TextView tvSeekbarEndTime,
      TextView tvSeekbarStartTime, TextView tvServiceType, TextView tvSpeed1, TextView tvSpeed16,
      TextView tvSpeed2, TextView tvSpeed4, TextView tvSpeed8, TextView tvSwitchScreen,
      TextView tvTabTitle, TextView tvTimeRulerViewMode, TextView tvTip, View viewAnchor,
      View viewBottom, View viewRestrict4g, View viewSplit) {
    // The root is stored unchanged; getRoot returns exactly this reference, which bind cast from
    // the View it received.
    this.rootView = rootView;
    // Each field is written exactly once here. Being final, none can be reassigned later, so a
    // binding never points at a different view after construction.
    this.clAiSearching = clAiSearching;
    this.clBottomExpandLayout = clBottomExpandLayout;
    this.clCardTimezoneNotice = clCardTimezoneNotice;
    this.clCloudRecordTipsLayout = clCloudRecordTipsLayout;
    this.clConnectTimeoutPlayerLayout = clConnectTimeoutPlayerLayout;
    this.clDeviceOfflineBottomLayout = clDeviceOfflineBottomLayout;
    this.clDeviceOfflinePlayerLayout = clDeviceOfflinePlayerLayout;
    this.clDeviceStatus = clDeviceStatus;
    this.clDownloadProgressLayout = clDownloadProgressLayout;
    this.clEventGroupModeLayout = clEventGroupModeLayout;
    this.clNextDayRec = clNextDayRec;
    this.clNoRecFileBottomLayout = clNoRecFileBottomLayout;
    this.clNoRecFilePlayerLayout = clNoRecFilePlayerLayout;
    this.clNoSdCardBottomLayout = clNoSdCardBottomLayout;
    this.clNoSdCardOnlyCardReplayPlayerLayout = clNoSdCardOnlyCardReplayPlayerLayout;
    this.clNoSdCardSupportCloudPlayerLayout = clNoSdCardSupportCloudPlayerLayout;
    this.clPlayerLayout = clPlayerLayout;
    this.clPlayerOperationBar = clPlayerOperationBar;
    this.clPreviousDayRec = clPreviousDayRec;
    this.clPrivateModeBottomLayout = clPrivateModeBottomLayout;
    this.clPrivateModePlayerLayout = clPrivateModePlayerLayout;
    this.clSeekBarAndTimeRulerLayout = clSeekBarAndTimeRulerLayout;
    this.clWithCardBottomLayout = clWithCardBottomLayout;
    this.connectingDialogLayout = connectingDialogLayout;
    this.cvRecOperationBarLayout = cvRecOperationBarLayout;
    this.flPlayerContainer = flPlayerContainer;
    this.ivAdjustFull = ivAdjustFull;
    this.ivCancelDownloadHorizontal = ivCancelDownloadHorizontal;
    this.ivChangeOrientation = ivChangeOrientation;
    this.ivCloseCardTimezoneNotice = ivCloseCardTimezoneNotice;
    this.ivCloseCloudRecordTips = ivCloseCloudRecordTips;
    this.ivDownloadHorizontal = ivDownloadHorizontal;
    this.ivExpand = ivExpand;
    this.ivFallBack = ivFallBack;
    this.ivGunBallDisplayModeFull = ivGunBallDisplayModeFull;
    this.ivNextDayRec = ivNextDayRec;
    this.ivPanoDeviceMode = ivPanoDeviceMode;
    this.ivPanoDevicePlayMode = ivPanoDevicePlayMode;
    this.ivPictureCtrlFull = ivPictureCtrlFull;
    this.ivPlay = ivPlay;
    this.ivPlayCenter = ivPlayCenter;
    this.ivPlayMode0 = ivPlayMode0;
    this.ivPlayMode4 = ivPlayMode4;
    this.ivPlaySpeed = ivPlaySpeed;
    this.ivPreviousDayRec = ivPreviousDayRec;
    this.ivScreenshotHorizontal = ivScreenshotHorizontal;
    this.ivSdCardTab = ivSdCardTab;
    this.ivSwitchFull = ivSwitchFull;
    this.ivVoiceSetting = ivVoiceSetting;
    this.lavRecPlayerProgressbar = lavRecPlayerProgressbar;
    this.llActivateOfficialPlanTips = llActivateOfficialPlanTips;
    this.llCloudTab = llCloudTab;
    this.llDateSelection = llDateSelection;
    this.llDeviceOfflineOnlyCardReplayTipsLayout = llDeviceOfflineOnlyCardReplayTipsLayout;
    this.llDeviceOfflineSupportCloudReplayTipsLayout = llDeviceOfflineSupportCloudReplayTipsLayout;
    this.llDownloadHorizontal = llDownloadHorizontal;
    this.llFunctionSwitchLayout = llFunctionSwitchLayout;
    this.llNoCardOnlyCardReplayBottomLayout = llNoCardOnlyCardReplayBottomLayout;
    this.llNoRecFileBottomAiTypeLayout = llNoRecFileBottomAiTypeLayout;
    this.llNoRecFileBottomAllTypeLayout = llNoRecFileBottomAllTypeLayout;
    this.llNoSdCardSupportCloudBottomLayout = llNoSdCardSupportCloudBottomLayout;
    this.llPanoDeviceDisplayModeSettingLayout = llPanoDeviceDisplayModeSettingLayout;
    this.llPanoDeviceDisplayModeSettingLayoutHorizontal = llPanoDeviceDisplayModeSettingLayoutHorizontal;
    this.llPlaySpeedTips = llPlaySpeedTips;
    this.llPlayerOperationBarRight = llPlayerOperationBarRight;
    this.llPlayerProgressLayout = llPlayerProgressLayout;
    // The parameter is declared as ConstraintLayout to match the field, so this assignment stays
    // type-checked even though the fields around it are LinearLayouts.
    this.llRecDaySelectLayout = llRecDaySelectLayout;
    this.llRecording = llRecording;
    this.llSdCardTab = llSdCardTab;
    this.llSpeedCtrl = llSpeedCtrl;
    this.llSubscribeCloudServiceLayout = llSubscribeCloudServiceLayout;
    this.llSubscribeCloudServiceLayoutOtherLanguage = llSubscribeCloudServiceLayoutOtherLanguage;
    this.llTimeRulerViewModeLayout = llTimeRulerViewModeLayout;
    this.pagAiSearching = pagAiSearching;
    this.pagLoadingWithoutCancel = pagLoadingWithoutCancel;
    this.pagRecordingFull = pagRecordingFull;
    this.pagRecordingNor = pagRecordingNor;
    this.rvAiTag = rvAiTag;
    this.screenNameView = screenNameView;
    this.seekbarDownloadProgress = seekbarDownloadProgress;
    this.seekbarPlayer = seekbarPlayer;
    this.tgvAiDetection = tgvAiDetection;
    this.tgvRec = tgvRec;
    this.timeRulerViewHorizontal = timeRulerViewHorizontal;
    this.timeRulerViewVertical = timeRulerViewVertical;
    this.tvActiveCloudServiceTips = tvActiveCloudServiceTips;
    this.tvAiSearching = tvAiSearching;
    this.tvCancelDownload = tvCancelDownload;
    this.tvCardTimezoneNotice = tvCardTimezoneNotice;
    this.tvCloudRecordAdvantage = tvCloudRecordAdvantage;
    this.tvContentWithoutCancel = tvContentWithoutCancel;
    this.tvCurrentSelectedDate = tvCurrentSelectedDate;
    this.tvDownload = tvDownload;
    this.tvDownloadPercent = tvDownloadPercent;
    this.tvDownloadRecTime = tvDownloadRecTime;
    this.tvDownloadSetting = tvDownloadSetting;
    this.tvDownloadingTips = tvDownloadingTips;
    this.tvEventGroupMode = tvEventGroupMode;
    this.tvExitPrivateMode = tvExitPrivateMode;
    this.tvFileNum = tvFileNum;
    this.tvFilePlaybackTime = tvFilePlaybackTime;
    this.tvGoToCloudRecord = tvGoToCloudRecord;
    this.tvGoToRecordDeviceOffline = tvGoToRecordDeviceOffline;
    this.tvGoToRecordNoSdCard = tvGoToRecordNoSdCard;
    this.tvNoRecFileTips = tvNoRecFileTips;
    this.tvOperate = tvOperate;
    this.tvPlayerNoRecFileTips = tvPlayerNoRecFileTips;
    this.tvPlayerOsd = tvPlayerOsd;
    this.tvRecFileSearchTime = tvRecFileSearchTime;
    this.tvReconnect = tvReconnect;
    this.tvRecordDuration = tvRecordDuration;
    this.tvRecording = tvRecording;
    this.tvRecordingSetting = tvRecordingSetting;
    this.tvRefreshRecFile = tvRefreshRecFile;
    this.tvScreenshot = tvScreenshot;
    this.tvSdCardTab = tvSdCardTab;
    this.tvSeekbarEndTime = tvSeekbarEndTime;
    this.tvSeekbarStartTime = tvSeekbarStartTime;
    this.tvServiceType = tvServiceType;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed16 = tvSpeed16;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed4 = tvSpeed4;
    this.tvSpeed8 = tvSpeed8;
    this.tvSwitchScreen = tvSwitchScreen;
    this.tvTabTitle = tvTabTitle;
    this.tvTimeRulerViewMode = tvTimeRulerViewMode;
    this.tvTip = tvTip;
    this.viewAnchor = viewAnchor;
    this.viewBottom = viewBottom;
    this.viewRestrict4g = viewRestrict4g;
    // Last assignment. After this the object is fully built; it does no further setup and
    // registers nothing with the views.
    this.viewSplit = viewSplit;
  }

  /**
   * Satisfies ViewBinding.getRoot. The interface declares View, and this override narrows the
   * return type to ConstraintLayout, which Java's covariant return types allow.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root bind received, never a copy, so changes made through it show in the
    // live view tree.
    return rootView;
  }

  /**
   * Inflates with no parent. With a null parent, LayoutInflater does not turn the root's
   * layout_width and layout_height attributes into layout params. Whoever later adds the root to a
   * container supplies those params or lets the container's defaults apply.
   */
  @NonNull
  public static FragmentReplaySdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the three-argument overload never calls addView, and
    // its null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to parent, and binds the result. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentReplaySdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return parent instead of
    // the layout root, and bind would search and cast the wrong view. Passing parent still lets
    // LayoutInflater build the root's layout params from the parent's type.
    View root = inflater.inflate(R.layout.fragment_replay_sd_card, parent, false);
    if (attachToParent) {
      // addView with a single argument keeps the layout params already set on the root during
      // inflation, so the root's layout attributes take effect in parent.
      parent.addView(root);
    }
    // bind runs after any attach. If a required id is missing, the NullPointerException is thrown
    // while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Finds every required child of rootView and builds the binding from them. rootView must be a
   * ConstraintLayout, but the cast happens only at the final return. A root of the wrong type
   * therefore surfaces as ClassCastException only when every child lookup has succeeded; a missing
   * child is reported first.
   */
  @NonNull
  public static FragmentReplaySdCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its id.
    int id;
    // The labelled block gives every failed lookup a single exit. break missingId skips the rest
    // of the block, including the return, and lands on the error code after it with id still
    // holding the failed value. The label shares its name with the String local below; Java keeps
    // labels and variables in separate namespaces, so both compile.
    missingId: {
      // id is set before each lookup, not passed inline, so that at any break it names the lookup
      // that just failed.
      id = R.id.cl_ai_searching;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself, and returns null when no view carries the id. The generic result is cast to the
      // declared type at this assignment.
      ConstraintLayout clAiSearching = ViewBindings.findChildViewById(rootView, id);
      if (clAiSearching == null) {
        break missingId;
      }

      // Worked case: cl_ai_searching is found but this id is not. id now equals
      // R.id.cl_bottom_expand_layout, the break fires, and the message reads Missing required view
      // with ID: <package>:id/cl_bottom_expand_layout.
      id = R.id.cl_bottom_expand_layout;
      ConstraintLayout clBottomExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBottomExpandLayout == null) {
        break missingId;
      }

      id = R.id.cl_card_timezone_notice;
      ConstraintLayout clCardTimezoneNotice = ViewBindings.findChildViewById(rootView, id);
      if (clCardTimezoneNotice == null) {
        break missingId;
      }

      id = R.id.cl_cloud_record_tips_layout;
      ConstraintLayout clCloudRecordTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCloudRecordTipsLayout == null) {
        break missingId;
      }

      id = R.id.cl_connect_timeout_player_layout;
      ConstraintLayout clConnectTimeoutPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clConnectTimeoutPlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_device_offline_bottom_layout;
      ConstraintLayout clDeviceOfflineBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceOfflineBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_device_offline_player_layout;
      ConstraintLayout clDeviceOfflinePlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceOfflinePlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_device_status;
      ConstraintLayout clDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceStatus == null) {
        break missingId;
      }

      id = R.id.cl_download_progress_layout;
      ConstraintLayout clDownloadProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadProgressLayout == null) {
        break missingId;
      }

      id = R.id.cl_event_group_mode_layout;
      ConstraintLayout clEventGroupModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEventGroupModeLayout == null) {
        break missingId;
      }

      id = R.id.cl_next_day_rec;
      ConstraintLayout clNextDayRec = ViewBindings.findChildViewById(rootView, id);
      if (clNextDayRec == null) {
        break missingId;
      }

      id = R.id.cl_no_rec_file_bottom_layout;
      ConstraintLayout clNoRecFileBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNoRecFileBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_no_rec_file_player_layout;
      ConstraintLayout clNoRecFilePlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNoRecFilePlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_no_sd_card_bottom_layout;
      ConstraintLayout clNoSdCardBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNoSdCardBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_no_sd_card_only_card_replay_player_layout;
      ConstraintLayout clNoSdCardOnlyCardReplayPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNoSdCardOnlyCardReplayPlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_no_sd_card_support_cloud_player_layout;
      ConstraintLayout clNoSdCardSupportCloudPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNoSdCardSupportCloudPlayerLayout == null) {
        break missingId;
      }

      // The lookups run in the same order as the fields, which is alphabetical by id. That order
      // decides which id is named when several are missing at once.
      id = R.id.cl_player_layout;
      ConstraintLayout clPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_player_operation_bar;
      ConstraintLayout clPlayerOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (clPlayerOperationBar == null) {
        break missingId;
      }

      id = R.id.cl_previous_day_rec;
      ConstraintLayout clPreviousDayRec = ViewBindings.findChildViewById(rootView, id);
      if (clPreviousDayRec == null) {
        break missingId;
      }

      id = R.id.cl_private_mode_bottom_layout;
      ConstraintLayout clPrivateModeBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPrivateModeBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_private_mode_player_layout;
      ConstraintLayout clPrivateModePlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPrivateModePlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_seek_bar_and_time_ruler_layout;
      ConstraintLayout clSeekBarAndTimeRulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSeekBarAndTimeRulerLayout == null) {
        break missingId;
      }

      id = R.id.cl_with_card_bottom_layout;
      ConstraintLayout clWithCardBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clWithCardBottomLayout == null) {
        break missingId;
      }

      // Assigned to a LinearLayout variable, so a connecting_dialog_layout element of another
      // class fails here with ClassCastException, before any later id is checked.
      id = R.id.connecting_dialog_layout;
      LinearLayout connectingDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingDialogLayout == null) {
        break missingId;
      }

      // CardView from androidx. A platform or third-party card class at this id would fail the
      // cast at this assignment.
      id = R.id.cv_rec_operation_bar_layout;
      CardView cvRecOperationBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvRecOperationBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_player_container;
      FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerContainer == null) {
        break missingId;
      }

      id = R.id.iv_adjust_full;
      ImageView ivAdjustFull = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustFull == null) {
        break missingId;
      }

      id = R.id.iv_cancel_download_horizontal;
      ImageView ivCancelDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_change_orientation;
      ImageView ivChangeOrientation = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeOrientation == null) {
        break missingId;
      }

      id = R.id.iv_close_card_timezone_notice;
      ImageView ivCloseCardTimezoneNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCardTimezoneNotice == null) {
        break missingId;
      }

      id = R.id.iv_close_cloud_record_tips;
      ImageView ivCloseCloudRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCloudRecordTips == null) {
        break missingId;
      }

      id = R.id.iv_download_horizontal;
      ImageView ivDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_fall_back;
      ImageView ivFallBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFallBack == null) {
        break missingId;
      }

      id = R.id.iv_gun_ball_display_mode_full;
      ImageView ivGunBallDisplayModeFull = ViewBindings.findChildViewById(rootView, id);
      if (ivGunBallDisplayModeFull == null) {
        break missingId;
      }

      id = R.id.iv_next_day_rec;
      ImageView ivNextDayRec = ViewBindings.findChildViewById(rootView, id);
      if (ivNextDayRec == null) {
        break missingId;
      }

      id = R.id.iv_pano_device_mode;
      ImageView ivPanoDeviceMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPanoDeviceMode == null) {
        break missingId;
      }

      id = R.id.iv_pano_device_play_mode;
      ImageView ivPanoDevicePlayMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPanoDevicePlayMode == null) {
        break missingId;
      }

      id = R.id.iv_picture_ctrl_full;
      ImageView ivPictureCtrlFull = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureCtrlFull == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_center;
      ImageView ivPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCenter == null) {
        break missingId;
      }

      // The id contains a digit. The lookup uses R.id.iv_play_mode_0 exactly, so renaming the id
      // in the layout requires changing this reference too, or the code no longer compiles.
      id = R.id.iv_play_mode_0;
      ImageView ivPlayMode0 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayMode0 == null) {
        break missingId;
      }

      id = R.id.iv_play_mode_4;
      ImageView ivPlayMode4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayMode4 == null) {
        break missingId;
      }

      id = R.id.iv_play_speed;
      ImageView ivPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySpeed == null) {
        break missingId;
      }

      id = R.id.iv_previous_day_rec;
      ImageView ivPreviousDayRec = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousDayRec == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_horizontal;
      ImageView ivScreenshotHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_sd_card_tab;
      ImageView ivSdCardTab = ViewBindings.findChildViewById(rootView, id);
      if (ivSdCardTab == null) {
        break missingId;
      }

      id = R.id.iv_switch_full;
      ImageView ivSwitchFull = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchFull == null) {
        break missingId;
      }

      id = R.id.iv_voice_setting;
      ImageView ivVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSetting == null) {
        break missingId;
      }

      // Lottie's LottieAnimationView. A null result breaks out like every other lookup; the
      // binding never hands out an absent animation view.
      id = R.id.lav_rec_player_progressbar;
      LottieAnimationView lavRecPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (lavRecPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.ll_activate_official_plan_tips;
      LinearLayout llActivateOfficialPlanTips = ViewBindings.findChildViewById(rootView, id);
      if (llActivateOfficialPlanTips == null) {
        break missingId;
      }

      id = R.id.ll_cloud_tab;
      LinearLayout llCloudTab = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTab == null) {
        break missingId;
      }

      id = R.id.ll_date_selection;
      LinearLayout llDateSelection = ViewBindings.findChildViewById(rootView, id);
      if (llDateSelection == null) {
        break missingId;
      }

      id = R.id.ll_device_offline_only_card_replay_tips_layout;
      LinearLayout llDeviceOfflineOnlyCardReplayTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOfflineOnlyCardReplayTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_device_offline_support_cloud_replay_tips_layout;
      LinearLayout llDeviceOfflineSupportCloudReplayTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOfflineSupportCloudReplayTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_download_horizontal;
      LinearLayout llDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_function_switch_layout;
      LinearLayout llFunctionSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_card_only_card_replay_bottom_layout;
      LinearLayout llNoCardOnlyCardReplayBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoCardOnlyCardReplayBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_rec_file_bottom_ai_type_layout;
      LinearLayout llNoRecFileBottomAiTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoRecFileBottomAiTypeLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_rec_file_bottom_all_type_layout;
      LinearLayout llNoRecFileBottomAllTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoRecFileBottomAllTypeLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_sd_card_support_cloud_bottom_layout;
      LinearLayout llNoSdCardSupportCloudBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoSdCardSupportCloudBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_pano_device_display_mode_setting_layout;
      LinearLayout llPanoDeviceDisplayModeSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPanoDeviceDisplayModeSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_pano_device_display_mode_setting_layout_horizontal;
      LinearLayout llPanoDeviceDisplayModeSettingLayoutHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llPanoDeviceDisplayModeSettingLayoutHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_play_speed_tips;
      LinearLayout llPlaySpeedTips = ViewBindings.findChildViewById(rootView, id);
      if (llPlaySpeedTips == null) {
        break missingId;
      }

      id = R.id.ll_player_operation_bar_right;
      LinearLayout llPlayerOperationBarRight = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerOperationBarRight == null) {
        break missingId;
      }

      id = R.id.ll_player_progress_layout;
      LinearLayout llPlayerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerProgressLayout == null) {
        break missingId;
      }

      // Although its neighbours are LinearLayouts, this lookup assigns to ConstraintLayout,
      // matching the llRecDaySelectLayout field and constructor parameter.
      id = R.id.ll_rec_day_select_layout;
      ConstraintLayout llRecDaySelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRecDaySelectLayout == null) {
        break missingId;
      }

      id = R.id.ll_recording;
      LinearLayout llRecording = ViewBindings.findChildViewById(rootView, id);
      if (llRecording == null) {
        break missingId;
      }

      id = R.id.ll_sd_card_tab;
      LinearLayout llSdCardTab = ViewBindings.findChildViewById(rootView, id);
      if (llSdCardTab == null) {
        break missingId;
      }

      id = R.id.ll_speed_ctrl;
      LinearLayout llSpeedCtrl = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedCtrl == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_cloud_service_layout;
      LinearLayout llSubscribeCloudServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribeCloudServiceLayout == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_cloud_service_layout_other_language;
      LinearLayout llSubscribeCloudServiceLayoutOtherLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribeCloudServiceLayoutOtherLanguage == null) {
        break missingId;
      }

      id = R.id.ll_time_ruler_view_mode_layout;
      LinearLayout llTimeRulerViewModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTimeRulerViewModeLayout == null) {
        break missingId;
      }

      // The first of four PAGImageView lookups in a row. If pag_ai_searching and
      // pag_recording_full are both missing, the message names pag_ai_searching, because it is
      // checked first.
      id = R.id.pag_ai_searching;
      PAGImageView pagAiSearching = ViewBindings.findChildViewById(rootView, id);
      if (pagAiSearching == null) {
        break missingId;
      }

      id = R.id.pag_loading_without_cancel;
      PAGImageView pagLoadingWithoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (pagLoadingWithoutCancel == null) {
        break missingId;
      }

      id = R.id.pag_recording_full;
      PAGImageView pagRecordingFull = ViewBindings.findChildViewById(rootView, id);
      if (pagRecordingFull == null) {
        break missingId;
      }

      id = R.id.pag_recording_nor;
      PAGImageView pagRecordingNor = ViewBindings.findChildViewById(rootView, id);
      if (pagRecordingNor == null) {
        break missingId;
      }

      // RecyclerView from androidx. The binding only finds it; adapter and layout manager stay the
      // caller's job.
      id = R.id.rv_ai_tag;
      RecyclerView rvAiTag = ViewBindings.findChildViewById(rootView, id);
      if (rvAiTag == null) {
        break missingId;
      }

      id = R.id.screen_name_view;
      ScreenNameView screenNameView = ViewBindings.findChildViewById(rootView, id);
      if (screenNameView == null) {
        break missingId;
      }

      // Both SeekBar lookups accept subclasses such as AppCompatSeekBar, since the assignment
      // checks only that the view is a SeekBar.
      id = R.id.seekbar_download_progress;
      SeekBar seekbarDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDownloadProgress == null) {
        break missingId;
      }

      id = R.id.seekbar_player;
      SeekBar seekbarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPlayer == null) {
        break missingId;
      }

      id = R.id.tgv_ai_detection;
      TrustyGridGridView tgvAiDetection = ViewBindings.findChildViewById(rootView, id);
      if (tgvAiDetection == null) {
        break missingId;
      }

      id = R.id.tgv_rec;
      TrustyGridGridView tgvRec = ViewBindings.findChildViewById(rootView, id);
      if (tgvRec == null) {
        break missingId;
      }

      // The horizontal ruler is looked up before the vertical one, and each is cast to its own
      // class. A layout that swapped the two elements would fail the cast here.
      id = R.id.time_ruler_view_horizontal;
      RulerViewTypeHorizontal timeRulerViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (timeRulerViewHorizontal == null) {
        break missingId;
      }

      id = R.id.time_ruler_view_vertical;
      RulerViewNew timeRulerViewVertical = ViewBindings.findChildViewById(rootView, id);
      if (timeRulerViewVertical == null) {
        break missingId;
      }

      // The TextView lookups start here. Subclasses such as Button or AppCompatTextView pass the
      // cast, because they extend TextView.
      id = R.id.tv_active_cloud_service_tips;
      TextView tvActiveCloudServiceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveCloudServiceTips == null) {
        break missingId;
      }

      id = R.id.tv_ai_searching;
      TextView tvAiSearching = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSearching == null) {
        break missingId;
      }

      id = R.id.tv_cancel_download;
      TextView tvCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDownload == null) {
        break missingId;
      }

      id = R.id.tv_card_timezone_notice;
      TextView tvCardTimezoneNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTimezoneNotice == null) {
        break missingId;
      }

      id = R.id.tv_cloud_record_advantage;
      TextView tvCloudRecordAdvantage = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudRecordAdvantage == null) {
        break missingId;
      }

      id = R.id.tv_content_without_cancel;
      TextView tvContentWithoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvContentWithoutCancel == null) {
        break missingId;
      }

      id = R.id.tv_current_selected_date;
      TextView tvCurrentSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSelectedDate == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_percent;
      TextView tvDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPercent == null) {
        break missingId;
      }

      id = R.id.tv_download_rec_time;
      TextView tvDownloadRecTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadRecTime == null) {
        break missingId;
      }

      id = R.id.tv_download_setting;
      TextView tvDownloadSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSetting == null) {
        break missingId;
      }

      id = R.id.tv_downloading_tips;
      TextView tvDownloadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingTips == null) {
        break missingId;
      }

      id = R.id.tv_event_group_mode;
      TextView tvEventGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (tvEventGroupMode == null) {
        break missingId;
      }

      id = R.id.tv_exit_private_mode;
      TextView tvExitPrivateMode = ViewBindings.findChildViewById(rootView, id);
      if (tvExitPrivateMode == null) {
        break missingId;
      }

      id = R.id.tv_file_num;
      TextView tvFileNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNum == null) {
        break missingId;
      }

      id = R.id.tv_file_playback_time;
      TextView tvFilePlaybackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePlaybackTime == null) {
        break missingId;
      }

      id = R.id.tv_go_to_cloud_record;
      TextView tvGoToCloudRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToCloudRecord == null) {
        break missingId;
      }

      id = R.id.tv_go_to_record_device_offline;
      TextView tvGoToRecordDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToRecordDeviceOffline == null) {
        break missingId;
      }

      id = R.id.tv_go_to_record_no_sd_card;
      TextView tvGoToRecordNoSdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToRecordNoSdCard == null) {
        break missingId;
      }

      id = R.id.tv_no_rec_file_tips;
      TextView tvNoRecFileTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecFileTips == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tv_player_no_rec_file_tips;
      TextView tvPlayerNoRecFileTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerNoRecFileTips == null) {
        break missingId;
      }

      id = R.id.tv_player_osd;
      TextView tvPlayerOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerOsd == null) {
        break missingId;
      }

      // The id reference keeps its mixed casing, tv_recFile_search_time. Resource ids are
      // case-sensitive, so tv_recfile_search_time would be a different name.
      id = R.id.tv_recFile_search_time;
      TextView tvRecFileSearchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecFileSearchTime == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tv_record_duration;
      TextView tvRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDuration == null) {
        break missingId;
      }

      id = R.id.tv_recording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tv_recording_setting;
      TextView tvRecordingSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingSetting == null) {
        break missingId;
      }

      id = R.id.tv_refresh_rec_file;
      TextView tvRefreshRecFile = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshRecFile == null) {
        break missingId;
      }

      id = R.id.tv_screenshot;
      TextView tvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_sd_card_tab;
      TextView tvSdCardTab = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCardTab == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_end_time;
      TextView tvSeekbarEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarEndTime == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_start_time;
      TextView tvSeekbarStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarStartTime == null) {
        break missingId;
      }

      id = R.id.tv_service_type;
      TextView tvServiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceType == null) {
        break missingId;
      }

      // The speed ids are checked as 1, 16, 2, 4, 8, following their order as text. Example: with
      // tv_speed_16 and tv_speed_2 both missing, the error names tv_speed_16, because the first
      // failed check breaks out before tv_speed_2 is tried.
      id = R.id.tv_speed_1;
      TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tv_speed_16;
      TextView tvSpeed16 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed16 == null) {
        break missingId;
      }

      id = R.id.tv_speed_2;
      TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tv_speed_4;
      TextView tvSpeed4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed4 == null) {
        break missingId;
      }

      id = R.id.tv_speed_8;
      TextView tvSpeed8 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed8 == null) {
        break missingId;
      }

      id = R.id.tv_switch_screen;
      TextView tvSwitchScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchScreen == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_ruler_view_mode;
      TextView tvTimeRulerViewMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRulerViewMode == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Plain View variables accept any view class, so only absence can fail this lookup and the
      // three after it.
      id = R.id.view_anchor;
      View viewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_restrict_4g;
      View viewRestrict4g = ViewBindings.findChildViewById(rootView, id);
      if (viewRestrict4g == null) {
        break missingId;
      }

      // Last lookup. Only when it succeeds does control reach the return below; there is no path
      // that builds a binding with a missing child.
      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens here, after all lookups, and throws
      // ClassCastException if the root is another class. The arguments must follow the
      // constructor's parameter order exactly, since many share a type and a swap would not be
      // caught by the compiler.
      return new FragmentReplaySdCardBinding((ConstraintLayout) rootView, clAiSearching,
          clBottomExpandLayout, clCardTimezoneNotice, clCloudRecordTipsLayout,
          clConnectTimeoutPlayerLayout, clDeviceOfflineBottomLayout, clDeviceOfflinePlayerLayout,
          clDeviceStatus, clDownloadProgressLayout, clEventGroupModeLayout, clNextDayRec,
          clNoRecFileBottomLayout, clNoRecFilePlayerLayout, clNoSdCardBottomLayout,
          clNoSdCardOnlyCardReplayPlayerLayout, clNoSdCardSupportCloudPlayerLayout, clPlayerLayout,
          clPlayerOperationBar, clPreviousDayRec, clPrivateModeBottomLayout,
          clPrivateModePlayerLayout, clSeekBarAndTimeRulerLayout, clWithCardBottomLayout,
          connectingDialogLayout, cvRecOperationBarLayout, flPlayerContainer, ivAdjustFull,
          ivCancelDownloadHorizontal, ivChangeOrientation, ivCloseCardTimezoneNotice,
          ivCloseCloudRecordTips, ivDownloadHorizontal, ivExpand, ivFallBack,
          ivGunBallDisplayModeFull, ivNextDayRec, ivPanoDeviceMode, ivPanoDevicePlayMode,
          ivPictureCtrlFull, ivPlay, ivPlayCenter, ivPlayMode0, ivPlayMode4, ivPlaySpeed,
          ivPreviousDayRec, ivScreenshotHorizontal, ivSdCardTab, ivSwitchFull, ivVoiceSetting,
          lavRecPlayerProgressbar, llActivateOfficialPlanTips, llCloudTab, llDateSelection,
          llDeviceOfflineOnlyCardReplayTipsLayout, llDeviceOfflineSupportCloudReplayTipsLayout,
          llDownloadHorizontal, llFunctionSwitchLayout, llNoCardOnlyCardReplayBottomLayout,
          llNoRecFileBottomAiTypeLayout, llNoRecFileBottomAllTypeLayout,
          llNoSdCardSupportCloudBottomLayout, llPanoDeviceDisplayModeSettingLayout,
          llPanoDeviceDisplayModeSettingLayoutHorizontal, llPlaySpeedTips,
          llPlayerOperationBarRight, llPlayerProgressLayout, llRecDaySelectLayout, llRecording,
          llSdCardTab, llSpeedCtrl, llSubscribeCloudServiceLayout,
          llSubscribeCloudServiceLayoutOtherLanguage, llTimeRulerViewModeLayout, pagAiSearching,
          pagLoadingWithoutCancel, pagRecordingFull, pagRecordingNor, rvAiTag, screenNameView,
          seekbarDownloadProgress, seekbarPlayer, tgvAiDetection, tgvRec, timeRulerViewHorizontal,
          timeRulerViewVertical, tvActiveCloudServiceTips, tvAiSearching, tvCancelDownload,
          tvCardTimezoneNotice, tvCloudRecordAdvantage, tvContentWithoutCancel,
          tvCurrentSelectedDate, tvDownload, tvDownloadPercent, tvDownloadRecTime,
          tvDownloadSetting, tvDownloadingTips, tvEventGroupMode, tvExitPrivateMode, tvFileNum,
          tvFilePlaybackTime, tvGoToCloudRecord, tvGoToRecordDeviceOffline, tvGoToRecordNoSdCard,
          tvNoRecFileTips, tvOperate, tvPlayerNoRecFileTips, tvPlayerOsd, tvRecFileSearchTime,
          tvReconnect, tvRecordDuration, tvRecording, tvRecordingSetting, tvRefreshRecFile,
          tvScreenshot, tvSdCardTab, tvSeekbarEndTime, tvSeekbarStartTime, tvServiceType, tvSpeed1,
          tvSpeed16, tvSpeed2, tvSpeed4, tvSpeed8, tvSwitchScreen, tvTabTitle,
          tvTimeRulerViewMode, tvTip, viewAnchor, viewBottom, viewRestrict4g, viewSplit);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns it into the package:type/entry form, e.g. <package>:id/tv_tip for the tv_tip lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, not as a resource exception, with the resource name appended
    // to a fixed prefix. Callers of inflate and bind get no partly built binding; the instance
    // exists only if every lookup succeeds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
