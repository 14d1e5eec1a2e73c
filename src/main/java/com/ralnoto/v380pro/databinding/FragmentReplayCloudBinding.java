/*
 * Turns the fragment_replay_cloud layout into one object that holds a typed, final reference to
 * each of its required views, so callers use fields instead of repeated id lookups. Both inflate
 * methods build the view tree with a LayoutInflater and pass its root to bind. bind looks up each
 * required id beneath that root, one at a time and in a fixed order, and only when all are found
 * passes them to the private constructor. The first id that is not found stops the lookups and is
 * reported by resource name in a NullPointerException, so a returned binding never holds a null
 * view. Apart from these references the instance keeps no state.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.rulerview.RulerViewNew;
import com.ralnoto.v380pro.ui.rulerview.RulerViewTypeHorizontal;
import com.ralnoto.v380pro.widgets.AdFreeTimeClaimView;
import com.ralnoto.v380pro.widgets.ScreenNameView;
import com.trustyapp.gridheaders.TrustyGridGridView;

import org.libpag.PAGImageView;

/**
 * Holds one final reference per required view, plus the root. Instances come only from bind,
 * called directly or through either inflate, because the constructor is private. Implementing
 * ViewBinding lets code that handles any binding reach the root through getRoot.
 */
public final class FragmentReplayCloudBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object handed to bind, cast to
   * ConstraintLayout, so the layout's top-level element must be a ConstraintLayout or a subclass,
   * or bind fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.ad_free_time_claim_view. Its declared type is the app's own widget class,
   * so the element carrying that id in the layout must be that class or a subclass.
   */
  @NonNull
  public final AdFreeTimeClaimView adFreeTimeClaimView;

  /**
   * Bound from R.id.cl_ai_searching. Like every public field here it is final and set once in the
   * constructor, so pointing it at another view means building a new binding, not reassigning the
   * field.
   */
  @NonNull
  public final ConstraintLayout clAiSearching;

  @NonNull
  public final ConstraintLayout clBindMiniPlanPlayerLayout;

  /**
   * Bound from R.id.cl_bitmap_bg. It is a separate field from clBitmapBgLayout below, which comes
   * from R.id.cl_bitmap_bg_layout, so the two ids must stay distinct in the XML or both fields end
   * up on the same view.
   */
  @NonNull
  public final ConstraintLayout clBitmapBg;

  @NonNull
  public final ConstraintLayout clBitmapBgLayout;

  @NonNull
  public final ConstraintLayout clBottomExpandLayout;

  /**
   * Bound from R.id.cl_check_status_failure_bottom_layout. The next field uses a different id, and
   * each is looked up on its own, so removing either id from the layout makes bind throw.
   */
  @NonNull
  public final ConstraintLayout clCheckStatusFailureBottomLayout;

  @NonNull
  public final ConstraintLayout clCheckStatusFailurePlayerLayout;

  @NonNull
  public final ConstraintLayout clCloudRecordBottomLayout;

  @NonNull
  public final ConstraintLayout clCloudTimezoneNotice;

  @NonNull
  public final ConstraintLayout clDeviceStatus;

  @NonNull
  public final ConstraintLayout clDownloadProgressLayout;

  /**
   * Bound from R.id.cl_download_progress_layout_multi, which is distinct from
   * clDownloadProgressLayout. Both ids must exist in the layout, because bind treats every field
   * as required.
   */
  @NonNull
  public final ConstraintLayout clDownloadProgressLayoutMulti;

  @NonNull
  public final ConstraintLayout clEventGroupModeLayout;

  @NonNull
  public final ConstraintLayout clLeisurePlayerLayout;

  @NonNull
  public final ConstraintLayout clNextDayRec;

  @NonNull
  public final ConstraintLayout clNoRecFileBottomLayout;

  @NonNull
  public final ConstraintLayout clNoRecFilePlayerLayout;

  @NonNull
  public final ConstraintLayout clNotYetOpenedPlayerLayout;

  /**
   * Bound from R.id.cl_player_layout. No field here is optional, so any alternative version of
   * this layout, for another screen size or orientation, must contain every id listed in bind,
   * including this one.
   */
  @NonNull
  public final ConstraintLayout clPlayerLayout;

  @NonNull
  public final ConstraintLayout clPlayerOperationBar;

  @NonNull
  public final ConstraintLayout clPreviousDayRec;

  @NonNull
  public final ConstraintLayout clSeekBarAndTimeRulerLayout;

  /**
   * Declared as LinearLayout, although the other fields with this prefix are ConstraintLayout. The
   * lookup for R.id.cl_time_ruler_download_list_layout casts to LinearLayout, so changing the XML
   * element type means changing this field, the constructor parameter and the local in bind
   * together.
   */
  @NonNull
  public final LinearLayout clTimeRulerDownloadListLayout;

  /**
   * A LinearLayout bound from R.id.connecting_dialog_layout. It may sit directly under the root or
   * deeper, since the lookup searches every descendant of the root's children.
   */
  @NonNull
  public final LinearLayout connectingDialogLayout;

  /**
   * A CardView from androidx.cardview bound from R.id.cv_rec_operation_bar_layout. The next field
   * comes from a separate id ending in _edit, so the two card views are independent references.
   */
  @NonNull
  public final CardView cvRecOperationBarLayout;

  @NonNull
  public final CardView cvRecOperationBarLayoutEdit;

  /**
   * The FrameLayout bound from R.id.fl_player_container. The binding only stores it; any child
   * views placed in it at run time are managed by the holder, not by this class.
   */
  @NonNull
  public final FrameLayout flPlayerContainer;

  /**
   * A Guideline from androidx.constraintlayout bound from R.id.gl_center. A Guideline is a layout
   * helper that draws nothing, so this field refers to a positioning reference, not a visible
   * control.
   */
  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView ivAdjustFull;

  /**
   * Bound from R.id.iv_bitmap. Its image is whatever the XML sets until code changes it; the
   * binding itself never touches view contents.
   */
  @NonNull
  public final ImageView ivBitmap;

  @NonNull
  public final ImageView ivCancelDownloadHorizontal;

  @NonNull
  public final ImageView ivChangeOrientation;

  @NonNull
  public final ImageView ivCloseCloudReplayPromotion;

  @NonNull
  public final ImageView ivCloseCloudTimezoneNotice;

  /**
   * Bound from R.id.iv_download, separate from ivDownloadHorizontal below, which comes from
   * R.id.iv_download_horizontal; both must be present for bind to succeed.
   */
  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadHorizontal;

  @NonNull
  public final ImageView ivDownloadListClose;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivFallBack;

  @NonNull
  public final ImageView ivGunBallDisplayModeFull;

  @NonNull
  public final ImageView ivNextDayRec;

  @NonNull
  public final ImageView ivPanoDeviceMode;

  @NonNull
  public final ImageView ivPanoDevicePlayMode;

  @NonNull
  public final ImageView ivPictureCtrlFull;

  /**
   * Bound from R.id.iv_play, while ivPlayCenter below comes from R.id.iv_play_center. These are
   * two different views, and updating one does not affect the other.
   */
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayCenter;

  /**
   * Bound from R.id.iv_play_mode_0. The following field comes from R.id.iv_play_mode_4; the digit
   * in the id is the only thing that tells the two lookups apart.
   */
  @NonNull
  public final ImageView ivPlayMode0;

  @NonNull
  public final ImageView ivPlayMode4;

  @NonNull
  public final ImageView ivPlaySpeed;

  @NonNull
  public final ImageView ivPreviousDayRec;

  @NonNull
  public final ImageView ivScreenshotHorizontal;

  @NonNull
  public final ImageView ivShareRecHorizontal;

  @NonNull
  public final ImageView ivSwitchFull;

  @NonNull
  public final ImageView ivVoiceSetting;

  /**
   * A LottieAnimationView from the com.airbnb.lottie library bound from R.id.lav_download.
   * Starting or stopping its animation is left to whoever holds the binding.
   */
  @NonNull
  public final LottieAnimationView lavDownload;

  /**
   * A second LottieAnimationView, bound from R.id.lav_rec_player_progressbar, and independent of
   * lavDownload.
   */
  @NonNull
  public final LottieAnimationView lavRecPlayerProgressbar;

  /**
   * Bound from R.id.ll_cloud_tab. llSdCardTab further down comes from R.id.ll_sd_card_tab; the two
   * are separate LinearLayouts with no link between them in this class.
   */
  @NonNull
  public final LinearLayout llCloudTab;

  @NonNull
  public final LinearLayout llDateSelection;

  @NonNull
  public final LinearLayout llDownloadHorizontal;

  @NonNull
  public final LinearLayout llDownloadProgressMainLayout;

  @NonNull
  public final LinearLayout llFunctionSwitchLayout;

  @NonNull
  public final LinearLayout llLeisureBottomBg;

  @NonNull
  public final LinearLayout llNoRecFileBottomAiTypeLayout;

  @NonNull
  public final LinearLayout llNoRecFileBottomAllTypeLayout;

  @NonNull
  public final LinearLayout llNotYetOpenBottomBg;

  @NonNull
  public final LinearLayout llPanoDeviceDisplayModeSettingLayout;

  @NonNull
  public final LinearLayout llPanoDeviceDisplayModeSettingLayoutHorizontal;

  @NonNull
  public final LinearLayout llPlaySpeedTips;

  @NonNull
  public final LinearLayout llPlayerOperationBarRight;

  @NonNull
  public final LinearLayout llPlayerProgressLayout;

  /**
   * Typed as ConstraintLayout, although other fields with the same prefix are LinearLayout. bind
   * casts the view under R.id.ll_rec_day_select_layout to ConstraintLayout, so the XML element
   * must stay a ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout llRecDaySelectLayout;

  @NonNull
  public final LinearLayout llRecording;

  @NonNull
  public final LinearLayout llSdCardTab;

  @NonNull
  public final LinearLayout llSpeedCtrl;

  @NonNull
  public final LinearLayout llTimeRulerViewModeLayout;

  /**
   * Also a ConstraintLayout despite its prefix. The view under
   * R.id.ll_time_ruler_view_mode_layout_mini must be that class, while llTimeRulerViewModeLayout
   * just above is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout llTimeRulerViewModeLayoutMini;

  @NonNull
  public final LinearLayout llUnlockOfficialPlanTipsLayout;

  /**
   * A PAGImageView from the org.libpag library bound from R.id.pag_ai_searching. Three more fields
   * of this type follow, each tied to its own id.
   */
  @NonNull
  public final PAGImageView pagAiSearching;

  @NonNull
  public final PAGImageView pagLoadingWithoutCancel;

  @NonNull
  public final PAGImageView pagRecordingFull;

  @NonNull
  public final PAGImageView pagRecordingNor;

  /**
   * A RecyclerView bound from R.id.rv_ai_tag. The binding sets no adapter or layout manager, and a
   * RecyclerView without a layout manager lays out no items, so the holder must supply both.
   */
  @NonNull
  public final RecyclerView rvAiTag;

  /**
   * Second RecyclerView, bound from R.id.rv_download_list. It is independent of rvAiTag and also
   * needs its own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView rvDownloadList;

  /**
   * The app's own ScreenNameView bound from R.id.screen_name_view. The layout element must be that
   * class for the cast in bind to succeed.
   */
  @NonNull
  public final ScreenNameView screenNameView;

  /**
   * A SeekBar bound from R.id.seekbar_download_progress. Its range and progress come from the
   * layout XML until code changes them.
   */
  @NonNull
  public final SeekBar seekbarDownloadProgress;

  @NonNull
  public final SeekBar seekbarDownloadProgressMulti;

  /**
   * The SeekBar bound from R.id.seekbar_player. It is independent of the two download SeekBars
   * above, each with its own id.
   */
  @NonNull
  public final SeekBar seekbarPlayer;

  /**
   * A TrustyGridGridView from com.trustyapp.gridheaders bound from R.id.tgv_ai_detection. tgvRec
   * below has the same class but a different id.
   */
  @NonNull
  public final TrustyGridGridView tgvAiDetection;

  @NonNull
  public final TrustyGridGridView tgvRec;

  /**
   * Bound from R.id.time_ruler_view_horizontal as a RulerViewTypeHorizontal. timeRulerViewVertical
   * below uses RulerViewNew instead, so members that belong to one class cannot be reached through
   * the other field without a cast.
   */
  @NonNull
  public final RulerViewTypeHorizontal timeRulerViewHorizontal;

  /**
   * Bound from R.id.time_ruler_view_vertical as RulerViewNew. Changing either ruler's XML class
   * requires matching changes to its field, the constructor parameter and the local in bind.
   */
  @NonNull
  public final RulerViewNew timeRulerViewVertical;

  @NonNull
  public final TextView tvActivateNow;

  @NonNull
  public final TextView tvAiSearching;

  @NonNull
  public final TextView tvBindNow;

  @NonNull
  public final TextView tvBindTips;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelDownload;

  @NonNull
  public final TextView tvCloudServiceTitle;

  @NonNull
  public final TextView tvCloudServiceTitleNoBind;

  @NonNull
  public final TextView tvCloudTimezoneNotice;

  @NonNull
  public final TextView tvContentWithoutCancel;

  /**
   * Bound from R.id.tv_current_selected_date. The binding holds only the view, so its text stays
   * as in the XML until the holder sets it.
   */
  @NonNull
  public final TextView tvCurrentSelectedDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeleteEdit;

  @NonNull
  public final TextView tvDownload;

  /**
   * Bound from R.id.tv_download_percent. The binding does no formatting; any text shown here is
   * set by the code holding the binding.
   */
  @NonNull
  public final TextView tvDownloadPercent;

  @NonNull
  public final TextView tvDownloadRecTime;

  @NonNull
  public final TextView tvDownloadTotalCount;

  @NonNull
  public final TextView tvDownloadingTips;

  @NonNull
  public final TextView tvEventGroupMode;

  @NonNull
  public final TextView tvFinishDownloadCount;

  @NonNull
  public final TextView tvGoToDownloadList;

  @NonNull
  public final TextView tvNoRecFileTips;

  @NonNull
  public final TextView tvNotYetOpenedTips;

  @NonNull
  public final TextView tvOneClickEnable;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvPlayerNoRecFileTips;

  /**
   * Bound from R.id.tv_player_osd, one of the many TextView fields. Its type alone does not tell
   * it apart from them, so the id in bind is the only link to the layout.
   */
  @NonNull
  public final TextView tvPlayerOsd;

  @NonNull
  public final TextView tvRecordDuration;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvRefreshRecFile;

  @NonNull
  public final TextView tvScreenshot;

  @NonNull
  public final TextView tvSeekbarEndTime;

  @NonNull
  public final TextView tvSeekbarStartTime;

  @NonNull
  public final TextView tvShare;

  /**
   * One of four TextViews bound from tv_speed_05, tv_speed_1, tv_speed_2 and tv_speed_4. Each is a
   * separate field, so code that treats them as a group has to list all four itself.
   */
  @NonNull
  public final TextView tvSpeed05;

  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvSpeed4;

  @NonNull
  public final TextView tvTabTitle;

  @NonNull
  public final TextView tvTimeRulerViewMode;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView tvUnlockTips;

  /**
   * A plain View bound from R.id.view_anchor. Because the field type is View, the element with
   * that id may be of any class, and only View members are reachable without a cast.
   */
  @NonNull
  public final View viewAnchor;

  @NonNull
  public final View viewBottom;

  /**
   * Bound from R.id.view_restrict_4g, also typed as plain View. The lookup only checks that the id
   * is present, not what class the element is.
   */
  @NonNull
  public final View viewRestrict4g;

  /**
   * Last field, bound from R.id.view_split. Its constructor parameter and argument are also the
   * last ones, keeping the positional order consistent.
   */
  @NonNull
  public final View viewSplit;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. The
   * parameters are positional, and many share a type: dozens of TextViews, ImageViews and
   * ConstraintLayouts. The argument list in bind must therefore follow this order exactly, because
   * swapping two arguments of the same type still compiles but points the fields at the wrong
   * views.
   */
  private FragmentReplayCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdFreeTimeClaimView adFreeTimeClaimView, @NonNull ConstraintLayout clAiSearching,
      @NonNull ConstraintLayout clBindMiniPlanPlayerLayout, @NonNull ConstraintLayout clBitmapBg,
      @NonNull ConstraintLayout clBitmapBgLayout, @NonNull ConstraintLayout clBottomExpandLayout,
      @NonNull ConstraintLayout clCheckStatusFailureBottomLayout,
      @NonNull ConstraintLayout clCheckStatusFailurePlayerLayout,
      @NonNull ConstraintLayout clCloudRecordBottomLayout,
      @NonNull ConstraintLayout clCloudTimezoneNotice, @NonNull ConstraintLayout clDeviceStatus,
      @NonNull ConstraintLayout clDownloadProgressLayout,
      @NonNull ConstraintLayout clDownloadProgressLayoutMulti,
      @NonNull ConstraintLayout clEventGroupModeLayout,
      @NonNull ConstraintLayout clLeisurePlayerLayout, @NonNull ConstraintLayout clNextDayRec,
      @NonNull ConstraintLayout clNoRecFileBottomLayout,
      @NonNull ConstraintLayout clNoRecFilePlayerLayout,
      @NonNull ConstraintLayout clNotYetOpenedPlayerLayout,
      @NonNull ConstraintLayout clPlayerLayout, @NonNull ConstraintLayout clPlayerOperationBar,
      @NonNull ConstraintLayout clPreviousDayRec,
      @NonNull ConstraintLayout clSeekBarAndTimeRulerLayout,
      @NonNull LinearLayout clTimeRulerDownloadListLayout,
      @NonNull LinearLayout connectingDialogLayout, @NonNull CardView cvRecOperationBarLayout,
      @NonNull CardView cvRecOperationBarLayoutEdit, @NonNull FrameLayout flPlayerContainer,
      @NonNull Guideline glCenter, @NonNull ImageView ivAdjustFull, @NonNull ImageView ivBitmap,
      @NonNull ImageView ivCancelDownloadHorizontal, @NonNull ImageView ivChangeOrientation,
      @NonNull ImageView ivCloseCloudReplayPromotion,
      @NonNull ImageView ivCloseCloudTimezoneNotice, @NonNull ImageView ivDownload,
      @NonNull ImageView ivDownloadHorizontal, @NonNull ImageView ivDownloadListClose,
      @NonNull ImageView ivExpand, @NonNull ImageView ivFallBack,
      @NonNull ImageView ivGunBallDisplayModeFull, @NonNull ImageView ivNextDayRec,
      @NonNull ImageView ivPanoDeviceMode, @NonNull ImageView ivPanoDevicePlayMode,
      @NonNull ImageView ivPictureCtrlFull, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayCenter, @NonNull ImageView ivPlayMode0,
      @NonNull ImageView ivPlayMode4, @NonNull ImageView ivPlaySpeed,
      @NonNull ImageView ivPreviousDayRec, @NonNull ImageView ivScreenshotHorizontal,
      @NonNull ImageView ivShareRecHorizontal, @NonNull ImageView ivSwitchFull,
      @NonNull ImageView ivVoiceSetting, @NonNull LottieAnimationView lavDownload,
      @NonNull LottieAnimationView lavRecPlayerProgressbar, @NonNull LinearLayout llCloudTab,
      @NonNull LinearLayout llDateSelection, @NonNull LinearLayout llDownloadHorizontal,
      @NonNull LinearLayout llDownloadProgressMainLayout,
      @NonNull LinearLayout llFunctionSwitchLayout, @NonNull LinearLayout llLeisureBottomBg,
      @NonNull LinearLayout llNoRecFileBottomAiTypeLayout,
      @NonNull LinearLayout llNoRecFileBottomAllTypeLayout,
      @NonNull LinearLayout llNotYetOpenBottomBg,
      @NonNull LinearLayout llPanoDeviceDisplayModeSettingLayout,
      @NonNull LinearLayout llPanoDeviceDisplayModeSettingLayoutHorizontal,
      @NonNull LinearLayout llPlaySpeedTips,
      @NonNull LinearLayout llPlayerOperationBarRight,
      @NonNull LinearLayout llPlayerProgressLayout,
      @NonNull ConstraintLayout llRecDaySelectLayout, @NonNull LinearLayout llRecording,
      @NonNull LinearLayout llSdCardTab, @NonNull LinearLayout llSpeedCtrl,
      @NonNull LinearLayout llTimeRulerViewModeLayout,
      @NonNull ConstraintLayout llTimeRulerViewModeLayoutMini,
      @NonNull LinearLayout llUnlockOfficialPlanTipsLayout, @NonNull PAGImageView pagAiSearching,
      @NonNull PAGImageView pagLoadingWithoutCancel, @NonNull PAGImageView pagRecordingFull,
      @NonNull PAGImageView pagRecordingNor, @NonNull RecyclerView rvAiTag,
      @NonNull RecyclerView rvDownloadList, @NonNull ScreenNameView screenNameView,
      @NonNull SeekBar seekbarDownloadProgress, @NonNull SeekBar seekbarDownloadProgressMulti,
      @NonNull SeekBar seekbarPlayer, @NonNull TrustyGridGridView tgvAiDetection,
      @NonNull TrustyGridGridView tgvRec,
      @NonNull RulerViewTypeHorizontal timeRulerViewHorizontal,
      @NonNull RulerViewNew timeRulerViewVertical, @NonNull TextView tvActivateNow,
      @NonNull TextView tvAiSearching, @NonNull TextView tvBindNow, @NonNull TextView tvBindTips,
      @NonNull TextView tvCancel, @NonNull TextView tvCancelDownload,
      @NonNull TextView tvCloudServiceTitle, @NonNull TextView tvCloudServiceTitleNoBind,
      @NonNull TextView tvCloudTimezoneNotice, @NonNull TextView tvContentWithoutCancel,
      @NonNull TextView tvCurrentSelectedDate, @NonNull TextView tvDelete,
      @NonNull TextView tvDeleteEdit, @NonNull TextView tvDownload,
      @NonNull TextView tvDownloadPercent, @NonNull TextView tvDownloadRecTime,
      @NonNull TextView tvDownloadTotalCount, @NonNull TextView tvDownloadingTips,
      @NonNull TextView tvEventGroupMode, @NonNull TextView tvFinishDownloadCount,
      @NonNull TextView tvGoToDownloadList, @NonNull TextView tvNoRecFileTips,
      @NonNull TextView tvNotYetOpenedTips, @NonNull TextView tvOneClickEnable,
      @NonNull TextView tvOperate, @NonNull TextView tvPlayerNoRecFileTips,
      @NonNull TextView tvPlayerOsd, @NonNull TextView tvRecordDuration,
      @NonNull TextView tvRecording, @NonNull TextView tvRefresh,
      @NonNull TextView tvRefreshRecFile, @NonNull TextView tvScreenshot,
      @NonNull TextView tvSeekbarEndTime, @NonNull TextView tvSeekbarStartTime,
      @NonNull TextView tvShare, @NonNull TextView tvSpeed05, @NonNull TextView tvSpeed1,
      @NonNull TextView tvSpeed2, @NonNull TextView tvSpeed4, @NonNull TextView tvTabTitle,
      @NonNull TextView tvTimeRulerViewMode, @NonNull TextView tvTip, @NonNull TextView tvUnlock,
      @NonNull TextView tvUnlockTips, @NonNull View viewAnchor, @NonNull View viewBottom,
      @NonNull View viewRestrict4g, @NonNull View viewSplit) {
    // Each parameter is copied straight into its final field with no checks. The non-null
    // guarantee comes entirely from the lookups in bind.
    this.rootView = rootView;
    this.adFreeTimeClaimView = adFreeTimeClaimView;
    this.clAiSearching = clAiSearching;
    this.clBindMiniPlanPlayerLayout = clBindMiniPlanPlayerLayout;
    this.clBitmapBg = clBitmapBg;
    this.clBitmapBgLayout = clBitmapBgLayout;
    this.clBottomExpandLayout = clBottomExpandLayout;
    this.clCheckStatusFailureBottomLayout = clCheckStatusFailureBottomLayout;
    this.clCheckStatusFailurePlayerLayout = clCheckStatusFailurePlayerLayout;
    this.clCloudRecordBottomLayout = clCloudRecordBottomLayout;
    this.clCloudTimezoneNotice = clCloudTimezoneNotice;
    this.clDeviceStatus = clDeviceStatus;
    this.clDownloadProgressLayout = clDownloadProgressLayout;
    this.clDownloadProgressLayoutMulti = clDownloadProgressLayoutMulti;
    this.clEventGroupModeLayout = clEventGroupModeLayout;
    this.clLeisurePlayerLayout = clLeisurePlayerLayout;
    this.clNextDayRec = clNextDayRec;
    this.clNoRecFileBottomLayout = clNoRecFileBottomLayout;
    this.clNoRecFilePlayerLayout = clNoRecFilePlayerLayout;
    this.clNotYetOpenedPlayerLayout = clNotYetOpenedPlayerLayout;
    this.clPlayerLayout = clPlayerLayout;
    this.clPlayerOperationBar = clPlayerOperationBar;
    this.clPreviousDayRec = clPreviousDayRec;
    this.clSeekBarAndTimeRulerLayout = clSeekBarAndTimeRulerLayout;
    this.clTimeRulerDownloadListLayout = clTimeRulerDownloadListLayout;
    this.connectingDialogLayout = connectingDialogLayout;
    this.cvRecOperationBarLayout = cvRecOperationBarLayout;
    this.cvRecOperationBarLayoutEdit = cvRecOperationBarLayoutEdit;
    this.flPlayerContainer = flPlayerContainer;
    this.glCenter = glCenter;
    this.ivAdjustFull = ivAdjustFull;
    this.ivBitmap = ivBitmap;
    this.ivCancelDownloadHorizontal = ivCancelDownloadHorizontal;
    this.ivChangeOrientation = ivChangeOrientation;
    this.ivCloseCloudReplayPromotion = ivCloseCloudReplayPromotion;
    this.ivCloseCloudTimezoneNotice = ivCloseCloudTimezoneNotice;
    this.ivDownload = ivDownload;
    this.ivDownloadHorizontal = ivDownloadHorizontal;
    this.ivDownloadListClose = ivDownloadListClose;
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
    this.ivShareRecHorizontal = ivShareRecHorizontal;
    this.ivSwitchFull = ivSwitchFull;
    this.ivVoiceSetting = ivVoiceSetting;
    this.lavDownload = lavDownload;
    this.lavRecPlayerProgressbar = lavRecPlayerProgressbar;
    this.llCloudTab = llCloudTab;
    this.llDateSelection = llDateSelection;
    this.llDownloadHorizontal = llDownloadHorizontal;
    this.llDownloadProgressMainLayout = llDownloadProgressMainLayout;
    this.llFunctionSwitchLayout = llFunctionSwitchLayout;
    this.llLeisureBottomBg = llLeisureBottomBg;
    this.llNoRecFileBottomAiTypeLayout = llNoRecFileBottomAiTypeLayout;
    this.llNoRecFileBottomAllTypeLayout = llNoRecFileBottomAllTypeLayout;
    this.llNotYetOpenBottomBg = llNotYetOpenBottomBg;
    this.llPanoDeviceDisplayModeSettingLayout = llPanoDeviceDisplayModeSettingLayout;
    this.llPanoDeviceDisplayModeSettingLayoutHorizontal = llPanoDeviceDisplayModeSettingLayoutHorizontal;
    this.llPlaySpeedTips = llPlaySpeedTips;
    this.llPlayerOperationBarRight = llPlayerOperationBarRight;
    this.llPlayerProgressLayout = llPlayerProgressLayout;
    this.llRecDaySelectLayout = llRecDaySelectLayout;
    this.llRecording = llRecording;
    this.llSdCardTab = llSdCardTab;
    this.llSpeedCtrl = llSpeedCtrl;
    this.llTimeRulerViewModeLayout = llTimeRulerViewModeLayout;
    this.llTimeRulerViewModeLayoutMini = llTimeRulerViewModeLayoutMini;
    this.llUnlockOfficialPlanTipsLayout = llUnlockOfficialPlanTipsLayout;
    this.pagAiSearching = pagAiSearching;
    this.pagLoadingWithoutCancel = pagLoadingWithoutCancel;
    this.pagRecordingFull = pagRecordingFull;
    this.pagRecordingNor = pagRecordingNor;
    this.rvAiTag = rvAiTag;
    this.rvDownloadList = rvDownloadList;
    this.screenNameView = screenNameView;
    this.seekbarDownloadProgress = seekbarDownloadProgress;
    this.seekbarDownloadProgressMulti = seekbarDownloadProgressMulti;
    this.seekbarPlayer = seekbarPlayer;
    this.tgvAiDetection = tgvAiDetection;
    this.tgvRec = tgvRec;
    this.timeRulerViewHorizontal = timeRulerViewHorizontal;
    this.timeRulerViewVertical = timeRulerViewVertical;
    this.tvActivateNow = tvActivateNow;
    this.tvAiSearching = tvAiSearching;
    this.tvBindNow = tvBindNow;
    this.tvBindTips = tvBindTips;
    this.tvCancel = tvCancel;
    this.tvCancelDownload = tvCancelDownload;
    this.tvCloudServiceTitle = tvCloudServiceTitle;
    this.tvCloudServiceTitleNoBind = tvCloudServiceTitleNoBind;
    this.tvCloudTimezoneNotice = tvCloudTimezoneNotice;
    this.tvContentWithoutCancel = tvContentWithoutCancel;
    this.tvCurrentSelectedDate = tvCurrentSelectedDate;
    this.tvDelete = tvDelete;
    this.tvDeleteEdit = tvDeleteEdit;
    this.tvDownload = tvDownload;
    this.tvDownloadPercent = tvDownloadPercent;
    this.tvDownloadRecTime = tvDownloadRecTime;
    this.tvDownloadTotalCount = tvDownloadTotalCount;
    this.tvDownloadingTips = tvDownloadingTips;
    this.tvEventGroupMode = tvEventGroupMode;
    this.tvFinishDownloadCount = tvFinishDownloadCount;
    this.tvGoToDownloadList = tvGoToDownloadList;
    this.tvNoRecFileTips = tvNoRecFileTips;
    this.tvNotYetOpenedTips = tvNotYetOpenedTips;
    this.tvOneClickEnable = tvOneClickEnable;
    this.tvOperate = tvOperate;
    this.tvPlayerNoRecFileTips = tvPlayerNoRecFileTips;
    this.tvPlayerOsd = tvPlayerOsd;
    this.tvRecordDuration = tvRecordDuration;
    this.tvRecording = tvRecording;
    this.tvRefresh = tvRefresh;
    this.tvRefreshRecFile = tvRefreshRecFile;
    this.tvScreenshot = tvScreenshot;
    this.tvSeekbarEndTime = tvSeekbarEndTime;
    this.tvSeekbarStartTime = tvSeekbarStartTime;
    this.tvShare = tvShare;
    this.tvSpeed05 = tvSpeed05;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed4 = tvSpeed4;
    this.tvTabTitle = tvTabTitle;
    this.tvTimeRulerViewMode = tvTimeRulerViewMode;
    this.tvTip = tvTip;
    this.tvUnlock = tvUnlock;
    this.tvUnlockTips = tvUnlockTips;
    this.viewAnchor = viewAnchor;
    this.viewBottom = viewBottom;
    this.viewRestrict4g = viewRestrict4g;
    // Last assignment. From here on the instance never changes, since every field is final.
    this.viewSplit = viewSplit;
  }

  /**
   * Meets the ViewBinding contract by returning the stored root with the narrower ConstraintLayout
   * type, which Java allows because return types may be covariant. Callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater builds layout params for the
   * top-level element only when it is given a parent, so in this form the root's layout_width and
   * layout_height from the XML are not applied when it is inflated.
   */
  @NonNull
  public static FragmentReplayCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The false matters: the three-argument form calls
    // parent.addView when attachToParent is true, which would throw a NullPointerException with a
    // null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_replay_cloud and binds the result. A non-null parent is used to
   * build layout params for the root even when attachToParent is false, so the root keeps the
   * sizing given in the XML.
   */
  @NonNull
  public static FragmentReplayCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. With attachToRoot true,
    // LayoutInflater returns the parent instead of the layout's root, and bind would then search
    // the wrong tree and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_replay_cloud, parent, false);
    // attachToParent true requires a non-null parent, otherwise the next line throws a
    // NullPointerException. The view is added before bind runs, so if bind then throws for a
    // missing id, the partly bound view stays attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after inflation and the optional attachment. A missing view shows up here as
    // the exception from bind, which passes straight to the caller.
    return bind(root);
  }

  /**
   * Builds a binding from a tree that is already inflated. Every id is looked up beneath rootView,
   * and the method either returns a binding with every field set or throws; it never returns null
   * or a partial binding.
   */
  @NonNull
  public static FragmentReplayCloudBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id of the lookup
    // that failed. The code after the block turns that id into a readable name.
    int id;
    // Labeled block that gives failures a single exit. Each null check breaks out of it, skipping
    // the return, so control falls through to the exception. Only the first missing id is
    // reported; ids after it are never looked up.
    missingId: {
      // Each step first stores the id in id and then looks it up, so at any break id names exactly
      // the view that was not found. Lookups run in the alphabetical order of the field names,
      // which decides which view is named when several are absent.
      id = R.id.ad_free_time_claim_view;
      // ViewBindings.findChildViewById returns null when rootView is not a ViewGroup; otherwise it
      // searches each of its children in turn, so the root itself is never matched. The result is
      // assigned through an inferred cast, so a view of another class under this id throws
      // ClassCastException here instead of giving null.
      AdFreeTimeClaimView adFreeTimeClaimView = ViewBindings.findChildViewById(rootView, id);
      // A null result means the id is absent from this tree, for example when one version of the
      // layout leaves it out. The break then skips all remaining lookups.
      if (adFreeTimeClaimView == null) {
        break missingId;
      }

      id = R.id.cl_ai_searching;
      // If two views share an id, the search goes through the root's children in index order and
      // returns the first match. The view in the earlier child subtree is bound, and the other is
      // silently ignored.
      ConstraintLayout clAiSearching = ViewBindings.findChildViewById(rootView, id);
      if (clAiSearching == null) {
        break missingId;
      }

      id = R.id.cl_bind_mini_plan_player_layout;
      ConstraintLayout clBindMiniPlanPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBindMiniPlanPlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_bitmap_bg;
      ConstraintLayout clBitmapBg = ViewBindings.findChildViewById(rootView, id);
      if (clBitmapBg == null) {
        break missingId;
      }

      id = R.id.cl_bitmap_bg_layout;
      ConstraintLayout clBitmapBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBitmapBgLayout == null) {
        break missingId;
      }

      id = R.id.cl_bottom_expand_layout;
      ConstraintLayout clBottomExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBottomExpandLayout == null) {
        break missingId;
      }

      id = R.id.cl_check_status_failure_bottom_layout;
      ConstraintLayout clCheckStatusFailureBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCheckStatusFailureBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_check_status_failure_player_layout;
      ConstraintLayout clCheckStatusFailurePlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCheckStatusFailurePlayerLayout == null) {
        break missingId;
      }

      id = R.id.cl_cloud_record_bottom_layout;
      ConstraintLayout clCloudRecordBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCloudRecordBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_cloud_timezone_notice;
      ConstraintLayout clCloudTimezoneNotice = ViewBindings.findChildViewById(rootView, id);
      if (clCloudTimezoneNotice == null) {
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

      id = R.id.cl_download_progress_layout_multi;
      ConstraintLayout clDownloadProgressLayoutMulti = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadProgressLayoutMulti == null) {
        break missingId;
      }

      id = R.id.cl_event_group_mode_layout;
      ConstraintLayout clEventGroupModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEventGroupModeLayout == null) {
        break missingId;
      }

      id = R.id.cl_leisure_player_layout;
      ConstraintLayout clLeisurePlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLeisurePlayerLayout == null) {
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

      id = R.id.cl_not_yet_opened_player_layout;
      ConstraintLayout clNotYetOpenedPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNotYetOpenedPlayerLayout == null) {
        break missingId;
      }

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

      id = R.id.cl_seek_bar_and_time_ruler_layout;
      ConstraintLayout clSeekBarAndTimeRulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSeekBarAndTimeRulerLayout == null) {
        break missingId;
      }

      id = R.id.cl_time_ruler_download_list_layout;
      // The local is typed LinearLayout to match its field. An element of another class under
      // R.id.cl_time_ruler_download_list_layout fails here with ClassCastException, not with the
      // missing-view exception below.
      LinearLayout clTimeRulerDownloadListLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTimeRulerDownloadListLayout == null) {
        break missingId;
      }

      id = R.id.connecting_dialog_layout;
      LinearLayout connectingDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingDialogLayout == null) {
        break missingId;
      }

      id = R.id.cv_rec_operation_bar_layout;
      CardView cvRecOperationBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvRecOperationBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_rec_operation_bar_layout_edit;
      CardView cvRecOperationBarLayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvRecOperationBarLayoutEdit == null) {
        break missingId;
      }

      id = R.id.fl_player_container;
      FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerContainer == null) {
        break missingId;
      }

      id = R.id.gl_center;
      // The Guideline is found like any other view. It must exist as a real element with this id
      // in the tree, or bind throws even though the Guideline draws nothing.
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.iv_adjust_full;
      ImageView ivAdjustFull = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustFull == null) {
        break missingId;
      }

      id = R.id.iv_bitmap;
      ImageView ivBitmap = ViewBindings.findChildViewById(rootView, id);
      if (ivBitmap == null) {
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

      id = R.id.iv_close_cloud_replay_promotion;
      ImageView ivCloseCloudReplayPromotion = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCloudReplayPromotion == null) {
        break missingId;
      }

      id = R.id.iv_close_cloud_timezone_notice;
      ImageView ivCloseCloudTimezoneNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCloudTimezoneNotice == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_download_horizontal;
      ImageView ivDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_download_list_close;
      ImageView ivDownloadListClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadListClose == null) {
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

      id = R.id.iv_share_rec_horizontal;
      ImageView ivShareRecHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivShareRecHorizontal == null) {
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

      id = R.id.lav_download;
      // Lottie lookup. The inferred cast requires the element under R.id.lav_download to be a
      // LottieAnimationView or subclass; a plain ImageView with this id would fail at the cast.
      LottieAnimationView lavDownload = ViewBindings.findChildViewById(rootView, id);
      if (lavDownload == null) {
        break missingId;
      }

      id = R.id.lav_rec_player_progressbar;
      LottieAnimationView lavRecPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (lavRecPlayerProgressbar == null) {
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

      id = R.id.ll_download_horizontal;
      LinearLayout llDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_download_progress_main_layout;
      LinearLayout llDownloadProgressMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadProgressMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_function_switch_layout;
      LinearLayout llFunctionSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ll_leisure_bottom_bg;
      LinearLayout llLeisureBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (llLeisureBottomBg == null) {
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

      id = R.id.ll_not_yet_open_bottom_bg;
      LinearLayout llNotYetOpenBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (llNotYetOpenBottomBg == null) {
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

      id = R.id.ll_rec_day_select_layout;
      // The local is ConstraintLayout, matching the field, so the element under
      // R.id.ll_rec_day_select_layout must be a ConstraintLayout even though the neighbouring ll
      // lookups expect LinearLayout.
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

      id = R.id.ll_time_ruler_view_mode_layout;
      LinearLayout llTimeRulerViewModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTimeRulerViewModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_time_ruler_view_mode_layout_mini;
      // Same rule as above for R.id.ll_time_ruler_view_mode_layout_mini: it must be a
      // ConstraintLayout, while the lookup just before it expects a LinearLayout.
      ConstraintLayout llTimeRulerViewModeLayoutMini = ViewBindings.findChildViewById(rootView, id);
      if (llTimeRulerViewModeLayoutMini == null) {
        break missingId;
      }

      id = R.id.ll_unlock_official_plan_tips_layout;
      LinearLayout llUnlockOfficialPlanTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockOfficialPlanTipsLayout == null) {
        break missingId;
      }

      id = R.id.pag_ai_searching;
      // First of four PAGImageView lookups. Each checks only its own id, so one PAG view missing
      // stops bind no matter whether the others are present.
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

      id = R.id.rv_ai_tag;
      // The RecyclerView is returned exactly as the layout built it, with no adapter or layout
      // manager attached by bind.
      RecyclerView rvAiTag = ViewBindings.findChildViewById(rootView, id);
      if (rvAiTag == null) {
        break missingId;
      }

      id = R.id.rv_download_list;
      RecyclerView rvDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadList == null) {
        break missingId;
      }

      id = R.id.screen_name_view;
      ScreenNameView screenNameView = ViewBindings.findChildViewById(rootView, id);
      if (screenNameView == null) {
        break missingId;
      }

      id = R.id.seekbar_download_progress;
      SeekBar seekbarDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDownloadProgress == null) {
        break missingId;
      }

      id = R.id.seekbar_download_progress_multi;
      SeekBar seekbarDownloadProgressMulti = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDownloadProgressMulti == null) {
        break missingId;
      }

      id = R.id.seekbar_player;
      SeekBar seekbarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPlayer == null) {
        break missingId;
      }

      id = R.id.tgv_ai_detection;
      // The element under R.id.tgv_ai_detection must be a TrustyGridGridView; the next lookup
      // applies the same class rule to R.id.tgv_rec.
      TrustyGridGridView tgvAiDetection = ViewBindings.findChildViewById(rootView, id);
      if (tgvAiDetection == null) {
        break missingId;
      }

      id = R.id.tgv_rec;
      TrustyGridGridView tgvRec = ViewBindings.findChildViewById(rootView, id);
      if (tgvRec == null) {
        break missingId;
      }

      id = R.id.time_ruler_view_horizontal;
      // The two ruler lookups expect different classes. Swapping the ids between the two XML
      // elements would make these casts fail with ClassCastException.
      RulerViewTypeHorizontal timeRulerViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (timeRulerViewHorizontal == null) {
        break missingId;
      }

      id = R.id.time_ruler_view_vertical;
      // Vertical ruler lookup, cast to RulerViewNew. Like every step, a null here ends the block
      // before the constructor runs.
      RulerViewNew timeRulerViewVertical = ViewBindings.findChildViewById(rootView, id);
      if (timeRulerViewVertical == null) {
        break missingId;
      }

      id = R.id.tv_activate_now;
      TextView tvActivateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateNow == null) {
        break missingId;
      }

      id = R.id.tv_ai_searching;
      TextView tvAiSearching = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSearching == null) {
        break missingId;
      }

      id = R.id.tv_bind_now;
      TextView tvBindNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBindNow == null) {
        break missingId;
      }

      id = R.id.tv_bind_tips;
      TextView tvBindTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTips == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_download;
      TextView tvCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDownload == null) {
        break missingId;
      }

      id = R.id.tv_cloud_service_title;
      TextView tvCloudServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_service_title_no_bind;
      TextView tvCloudServiceTitleNoBind = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudServiceTitleNoBind == null) {
        break missingId;
      }

      id = R.id.tv_cloud_timezone_notice;
      TextView tvCloudTimezoneNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTimezoneNotice == null) {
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

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_delete_edit;
      TextView tvDeleteEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteEdit == null) {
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

      id = R.id.tv_download_total_count;
      TextView tvDownloadTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTotalCount == null) {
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

      id = R.id.tv_finish_download_count;
      TextView tvFinishDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishDownloadCount == null) {
        break missingId;
      }

      id = R.id.tv_go_to_download_list;
      TextView tvGoToDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToDownloadList == null) {
        break missingId;
      }

      id = R.id.tv_no_rec_file_tips;
      TextView tvNoRecFileTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecFileTips == null) {
        break missingId;
      }

      id = R.id.tv_not_yet_opened_tips;
      TextView tvNotYetOpenedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNotYetOpenedTips == null) {
        break missingId;
      }

      id = R.id.tv_one_click_enable;
      TextView tvOneClickEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvOneClickEnable == null) {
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

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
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

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_speed_05;
      // The four speed TextView lookups follow one another in name order. If several speed ids are
      // missing, tv_speed_05 is the one reported, because it is checked first.
      TextView tvSpeed05 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed05 == null) {
        break missingId;
      }

      id = R.id.tv_speed_1;
      TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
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

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tv_unlock_tips;
      TextView tvUnlockTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTips == null) {
        break missingId;
      }

      id = R.id.view_anchor;
      // Typed View, so an element of any class under R.id.view_anchor passes this lookup; only
      // absence can make it fail.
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

      id = R.id.view_split;
      // Last lookup. Reaching the line after this check means every required id was found, and the
      // return below is the only way out of the block with a binding.
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has passed, so a root
      // that is not a ConstraintLayout but has all its ids still fails here with
      // ClassCastException. The arguments are passed by position in the same order as the
      // constructor's parameters.
      return new FragmentReplayCloudBinding((ConstraintLayout) rootView, adFreeTimeClaimView,
          clAiSearching, clBindMiniPlanPlayerLayout, clBitmapBg, clBitmapBgLayout,
          clBottomExpandLayout, clCheckStatusFailureBottomLayout, clCheckStatusFailurePlayerLayout,
          clCloudRecordBottomLayout, clCloudTimezoneNotice, clDeviceStatus,
          clDownloadProgressLayout, clDownloadProgressLayoutMulti, clEventGroupModeLayout,
          clLeisurePlayerLayout, clNextDayRec, clNoRecFileBottomLayout, clNoRecFilePlayerLayout,
          clNotYetOpenedPlayerLayout, clPlayerLayout, clPlayerOperationBar, clPreviousDayRec,
          clSeekBarAndTimeRulerLayout, clTimeRulerDownloadListLayout, connectingDialogLayout,
          cvRecOperationBarLayout, cvRecOperationBarLayoutEdit, flPlayerContainer, glCenter,
          ivAdjustFull, ivBitmap, ivCancelDownloadHorizontal, ivChangeOrientation,
          ivCloseCloudReplayPromotion, ivCloseCloudTimezoneNotice, ivDownload, ivDownloadHorizontal,
          ivDownloadListClose, ivExpand, ivFallBack, ivGunBallDisplayModeFull, ivNextDayRec,
          ivPanoDeviceMode, ivPanoDevicePlayMode, ivPictureCtrlFull, ivPlay, ivPlayCenter,
          ivPlayMode0, ivPlayMode4, ivPlaySpeed, ivPreviousDayRec, ivScreenshotHorizontal,
          ivShareRecHorizontal, ivSwitchFull, ivVoiceSetting, lavDownload, lavRecPlayerProgressbar,
          llCloudTab, llDateSelection, llDownloadHorizontal, llDownloadProgressMainLayout,
          llFunctionSwitchLayout, llLeisureBottomBg, llNoRecFileBottomAiTypeLayout,
          llNoRecFileBottomAllTypeLayout, llNotYetOpenBottomBg,
          llPanoDeviceDisplayModeSettingLayout, llPanoDeviceDisplayModeSettingLayoutHorizontal,
          llPlaySpeedTips, llPlayerOperationBarRight, llPlayerProgressLayout, llRecDaySelectLayout,
          llRecording, llSdCardTab, llSpeedCtrl, llTimeRulerViewModeLayout,
          llTimeRulerViewModeLayoutMini, llUnlockOfficialPlanTipsLayout, pagAiSearching,
          pagLoadingWithoutCancel, pagRecordingFull, pagRecordingNor, rvAiTag, rvDownloadList,
          screenNameView, seekbarDownloadProgress, seekbarDownloadProgressMulti, seekbarPlayer,
          tgvAiDetection, tgvRec, timeRulerViewHorizontal, timeRulerViewVertical, tvActivateNow,
          tvAiSearching, tvBindNow, tvBindTips, tvCancel, tvCancelDownload, tvCloudServiceTitle,
          tvCloudServiceTitleNoBind, tvCloudTimezoneNotice, tvContentWithoutCancel,
          tvCurrentSelectedDate, tvDelete, tvDeleteEdit, tvDownload, tvDownloadPercent,
          tvDownloadRecTime, tvDownloadTotalCount, tvDownloadingTips, tvEventGroupMode,
          tvFinishDownloadCount, tvGoToDownloadList, tvNoRecFileTips, tvNotYetOpenedTips,
          tvOneClickEnable, tvOperate, tvPlayerNoRecFileTips, tvPlayerOsd, tvRecordDuration,
          tvRecording, tvRefresh, tvRefreshRecFile, tvScreenshot, tvSeekbarEndTime,
          tvSeekbarStartTime, tvShare, tvSpeed05, tvSpeed1, tvSpeed2, tvSpeed4, tvTabTitle,
          tvTimeRulerViewMode, tvTip, tvUnlock, tvUnlockTips, viewAnchor, viewBottom, viewRestrict4g,
          viewSplit);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // form. For example, if no view with R.id.tv_tip exists, id still holds R.id.tv_tip from the
    // failed step, and the name ends in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose text is "Missing required view with ID: " followed by
    // that name, so the message points to the XML id to restore rather than to a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
