/*
 * Gives typed field access to the views of the activity_pano_player layout that carry the IDs
 * looked up in bind. These range from buttons and a month calendar to ruler views, seek bars, a
 * list and many icon and container views. inflate produces the tree and bind resolves each ID
 * below the root, checks its class, and passes the results in one fixed order to the private
 * constructor. A missing ID aborts the whole bind with an exception naming it. Fields are final
 * and non-null once bound, and the top bar is held as a nested CommonTopBarNew2Binding.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.calendar2.calendar.MonthCalendar;
import com.ralnoto.v380pro.ui.rulerview.RulerViewNew;

/**
 * Final and constructed only through bind. Implementing ViewBinding lets code that knows nothing
 * of this layout still obtain the root view.
 */
public final class ActivityPanoPlayerBinding implements ViewBinding {
  /**
   * Private and final; reached only via getRoot. bind casts the root to ConstraintLayout, so a
   * root of any other class never produces an instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as Button, so the layout view with this ID must be a Button or a subclass. A plain
   * TextView there would fail the type check in bind, even though Button shares TextView's API.
   */
  @NonNull
  public final Button btnEnterUcloud;

  /**
   * Same Button requirement as the field above; the layout must supply a Button or subclass for
   * this ID.
   */
  @NonNull
  public final Button btnOpenCloudService;

  @NonNull
  public final Button btnSubscribeUcloud;

  /**
   * Typed as the app's MonthCalendar view, so the layout must declare that class or a subclass
   * under calendar_pano_player. Any calendar behaviour belongs to that class, not to this binding.
   */
  @NonNull
  public final MonthCalendar calendarPanoPlayer;

  /**
   * One of four nested ConstraintLayout containers bound by ID. They are distinct from rootView,
   * which is also a ConstraintLayout but is reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout cl4gNotSupportCloudServiceLayout;

  @NonNull
  public final ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout;

  @NonNull
  public final ConstraintLayout constraintHorizontalBottomMenuPlay;

  @NonNull
  public final ConstraintLayout constraintHorizontalLeftMenu;

  /**
   * bind only checks that a FrameLayout with this ID exists below the root. It does not look
   * inside the container, so its children are whatever the layout or callers put there.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * The ImageView fields from here through ivWifiSignalLevel are listed in alphabetical order of
   * their IDs. bind looks them up and the constructor receives them in the same order.
   */
  @NonNull
  public final ImageView ivBottomAd;

  @NonNull
  public final ImageView ivHorizontalImageControl;

  @NonNull
  public final ImageView ivHorizontalLightControl;

  @NonNull
  public final ImageView ivHorizontalPlayScreenshot;

  @NonNull
  public final ImageView ivHorizontalPlaySpeak;

  @NonNull
  public final ImageView ivHorizontalPlayViewVertical;

  @NonNull
  public final ImageView ivHorizontalPlayVoice;

  @NonNull
  public final ImageView ivHorizontalPlaybackScreenshot;

  /**
   * A separate required ID from iv_horizontal_playback_screenshot above. Each needs its own view
   * in the layout, and neither lookup can stand in for the other.
   */
  @NonNull
  public final ImageView ivHorizontalPlaybackTimeAxisScreenshot;

  /**
   * Distinct from iv_horizontal_playback_voice, which is bound separately below; both IDs must be
   * present.
   */
  @NonNull
  public final ImageView ivHorizontalPlaybackTimeAxisVoice;

  @NonNull
  public final ImageView ivHorizontalPlaybackVoice;

  @NonNull
  public final ImageView ivHorizontalSensitivityControl;

  @NonNull
  public final ImageView ivHorizontalStopPlayBack;

  /**
   * Paired by name with ivHorizontalStopPlayBack but bound from its own ID, so removing either one
   * from the layout makes bind throw.
   */
  @NonNull
  public final ImageView ivHorizontalTimeAxisStopPlayBack;

  @NonNull
  public final ImageView ivLastMonth;

  @NonNull
  public final ImageView ivLastYear;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivNextYear;

  @NonNull
  public final ImageView ivNoOpenUcloudTips;

  @NonNull
  public final ImageView ivPlaybackHorizontalToVertical;

  @NonNull
  public final ImageView ivPlaybackTimeAxisHorizontalToVertical;

  /**
   * The five popup playmode cell images are bound from this layout's tree. They must therefore sit
   * inside activity_pano_player rather than in a separately inflated popup layout, since lookups
   * search only below rootView.
   */
  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown;

  @NonNull
  public final ImageView ivPopupRecHorizontalPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupRecHorizontalPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivReturnFromCalendar;

  @NonNull
  public final ImageView ivSubscribeOtherCloudService;

  @NonNull
  public final ImageView ivVerticalImageControl;

  @NonNull
  public final ImageView ivVerticalLightControl;

  /**
   * iv_vertical_play_mode and iv_vertical_play_playmode are two different IDs with two different
   * fields. Editing one does not affect the other.
   */
  @NonNull
  public final ImageView ivVerticalPlayMode;

  @NonNull
  public final ImageView ivVerticalPlayPlaymode;

  @NonNull
  public final ImageView ivVerticalPlaySpeak;

  @NonNull
  public final ImageView ivVerticalPlayVoice;

  @NonNull
  public final ImageView ivVerticalPlaybackCloud;

  @NonNull
  public final ImageView ivVerticalPlaybackDownload;

  /**
   * Like the play pair above, iv_vertical_playback_mode and iv_vertical_playback_playmode are
   * separate required views.
   */
  @NonNull
  public final ImageView ivVerticalPlaybackMode;

  @NonNull
  public final ImageView ivVerticalPlaybackPlaymode;

  @NonNull
  public final ImageView ivVerticalPlaybackScreenshot;

  @NonNull
  public final ImageView ivVerticalPlaybackSdcard;

  @NonNull
  public final ImageView ivVerticalPlaybackViewHorizontal;

  @NonNull
  public final ImageView ivVerticalPlaybackVoice;

  @NonNull
  public final ImageView ivVerticalRestartPlay;

  @NonNull
  public final ImageView ivVerticalSensitivityControl;

  @NonNull
  public final ImageView ivWifiSignalLevel;

  /**
   * The LinearLayout group starts here and runs alphabetically by ID. One member of the group,
   * llHorizontalPlaybackTimeAxis, is declared with a different class.
   */
  @NonNull
  public final LinearLayout llCloudServiceFailedLayout;

  @NonNull
  public final LinearLayout llEnterUcloudLayout;

  @NonNull
  public final LinearLayout llFailToSearchRec;

  @NonNull
  public final LinearLayout llHorizontalPlaybackProgressControl;

  /**
   * Declared as RelativeLayout even though its neighbours are LinearLayouts. The view under
   * ll_horizontal_playback_time_axis must be a RelativeLayout or subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llHorizontalPlaybackTimeAxis;

  @NonNull
  public final LinearLayout llHorizontalRightMenu;

  @NonNull
  public final LinearLayout llNoOpenUcloudTips;

  @NonNull
  public final LinearLayout llNoSearchCloudRec;

  @NonNull
  public final LinearLayout llNotBindCloudService;

  @NonNull
  public final LinearLayout llPanoPlaybackHorizontalRightMenu;

  @NonNull
  public final LinearLayout llRecordCalendar;

  @NonNull
  public final LinearLayout llRecordDate;

  @NonNull
  public final LinearLayout llRecordEventAggregateMode;

  @NonNull
  public final LinearLayout llRecordTimeAxisMode;

  @NonNull
  public final LinearLayout llSelectCloudOrSdcardRec;

  @NonNull
  public final LinearLayout llSelectHour;

  @NonNull
  public final LinearLayout llSubscribeCloudServiceGuide;

  @NonNull
  public final LinearLayout llSubscribeOtherCloudService;

  @NonNull
  public final LinearLayout llVerticalBottom;

  @NonNull
  public final LinearLayout llVerticalBottomPlay;

  @NonNull
  public final LinearLayout llVerticalBottomPlayback;

  @NonNull
  public final LinearLayout llVerticalLightAndImageSettingMenu;

  /**
   * Separate from llVerticalPlayPlaymode below. Each has its own ID and must exist in the layout
   * independently.
   */
  @NonNull
  public final LinearLayout llVerticalPlayMode;

  @NonNull
  public final LinearLayout llVerticalPlayPlaymode;

  @NonNull
  public final LinearLayout llVerticalPlayScreenshot;

  @NonNull
  public final LinearLayout llVerticalPlayViewHorizontal;

  @NonNull
  public final LinearLayout llVerticalPlayViewPlayback;

  @NonNull
  public final LinearLayout llVerticalPlayVoice;

  @NonNull
  public final LinearLayout llVerticalPlaybackBackToPlayView;

  @NonNull
  public final LinearLayout llVerticalPlaybackCloud;

  @NonNull
  public final LinearLayout llVerticalPlaybackProgressControl;

  @NonNull
  public final LinearLayout llVerticalPlaybackSdcard;

  /**
   * A LinearLayout despite the ly_ prefix on its ID, which sorts it after the ll_ entries in
   * bind's alphabetical lookup order.
   */
  @NonNull
  public final LinearLayout lyWifiSignalInfo;

  /**
   * Both ProgressBar fields are bound as-is. bind sets no progress, range or visibility on them,
   * so their initial state comes entirely from the layout.
   */
  @NonNull
  public final ProgressBar pbProgressbar;

  @NonNull
  public final ProgressBar pbSearchRecProgressbar;

  /**
   * bind assigns no adapter, so the list shows no items until a caller sets one.
   */
  @NonNull
  public final RecyclerView recyclerviewRecord;

  /**
   * A RelativeLayout container with its own ID, separate from the RelativeLayout bound as
   * llHorizontalPlaybackTimeAxis.
   */
  @NonNull
  public final RelativeLayout rlRecDateTypeLayout;

  /**
   * Holds the nested binding built from the rl_top_bar view, not the view itself. The top bar's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlTopBar;

  /**
   * Both SeekBar fields keep whatever min, max and progress the layout declares; bind only finds
   * them and never reads or changes their state.
   */
  @NonNull
  public final SeekBar seekbarHorizontalPlayback;

  @NonNull
  public final SeekBar seekbarVertiialPlayback;

  /**
   * Both ruler fields use the app's RulerViewNew class. The layout must declare that class or a
   * subclass under each of the two IDs, or bind fails with ClassCastException.
   */
  @NonNull
  public final RulerViewNew timerulerviewHorizontalPlayerPlayback;

  @NonNull
  public final RulerViewNew timerulerviewVertical;

  /**
   * The TextView fields from here to the end are bound in ID order, tv_ entries first and then
   * txt_ entries. The same order holds in the constructor and in bind.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoOpenUcloudTips;

  @NonNull
  public final TextView tvNoSearchCloudRec;

  @NonNull
  public final TextView tvOpenUcloud;

  @NonNull
  public final TextView tvRecordDate;

  @NonNull
  public final TextView tvRefreshCloudService;

  @NonNull
  public final TextView tvSelectHour;

  @NonNull
  public final TextView tvSpeaking;

  @NonNull
  public final TextView tvSubscribeOtherCloudService;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiSignalDb;

  /**
   * txt_horizontal_playback_end_time sorts before txt_horizontal_playback_start_time. This is why
   * end comes before start here and in the constructor.
   */
  @NonNull
  public final TextView txtHorizontalPlaybackEndTime;

  @NonNull
  public final TextView txtHorizontalPlaybackStartTime;

  @NonNull
  public final TextView txtRecordDatetime;

  /**
   * Vertiial end and start follow the same end-before-start order as the horizontal pair, for the
   * same alphabetical reason.
   */
  @NonNull
  public final TextView txtVertiialPlaybackEndTime;

  @NonNull
  public final TextView txtVertiialPlaybackStartTime;

  /**
   * Private, so only bind can call it after every lookup has succeeded. The parameters mirror the
   * fields one to one. Because dozens of them share a type, such as ImageView or LinearLayout, the
   * final call in bind must keep exactly this order; a swap would compile and bind the wrong
   * views.
   */
  private ActivityPanoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEnterUcloud, @NonNull Button btnOpenCloudService,
      @NonNull Button btnSubscribeUcloud, @NonNull MonthCalendar calendarPanoPlayer,
      @NonNull ConstraintLayout cl4gNotSupportCloudServiceLayout,
      @NonNull ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout,
      @NonNull ConstraintLayout constraintHorizontalBottomMenuPlay,
      @NonNull ConstraintLayout constraintHorizontalLeftMenu, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivBottomAd, @NonNull ImageView ivHorizontalImageControl,
      @NonNull ImageView ivHorizontalLightControl, @NonNull ImageView ivHorizontalPlayScreenshot,
      @NonNull ImageView ivHorizontalPlaySpeak, @NonNull ImageView ivHorizontalPlayViewVertical,
      @NonNull ImageView ivHorizontalPlayVoice, @NonNull ImageView ivHorizontalPlaybackScreenshot,
      @NonNull ImageView ivHorizontalPlaybackTimeAxisScreenshot,
      @NonNull ImageView ivHorizontalPlaybackTimeAxisVoice,
      @NonNull ImageView ivHorizontalPlaybackVoice,
      @NonNull ImageView ivHorizontalSensitivityControl,
      @NonNull ImageView ivHorizontalStopPlayBack,
      @NonNull ImageView ivHorizontalTimeAxisStopPlayBack, @NonNull ImageView ivLastMonth,
      @NonNull ImageView ivLastYear, @NonNull ImageView ivNextMonth, @NonNull ImageView ivNextYear,
      @NonNull ImageView ivNoOpenUcloudTips, @NonNull ImageView ivPlaybackHorizontalToVertical,
      @NonNull ImageView ivPlaybackTimeAxisHorizontalToVertical,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown,
      @NonNull ImageView ivPopupRecHorizontalPlaymodeSettingCell1,
      @NonNull ImageView ivPopupRecHorizontalPlaymodeSettingCell2,
      @NonNull ImageView ivReturnFromCalendar, @NonNull ImageView ivSubscribeOtherCloudService,
      @NonNull ImageView ivVerticalImageControl, @NonNull ImageView ivVerticalLightControl,
      @NonNull ImageView ivVerticalPlayMode, @NonNull ImageView ivVerticalPlayPlaymode,
      @NonNull ImageView ivVerticalPlaySpeak, @NonNull ImageView ivVerticalPlayVoice,
      @NonNull ImageView ivVerticalPlaybackCloud, @NonNull ImageView ivVerticalPlaybackDownload,
      @NonNull ImageView ivVerticalPlaybackMode, @NonNull ImageView ivVerticalPlaybackPlaymode,
      @NonNull ImageView ivVerticalPlaybackScreenshot, @NonNull ImageView ivVerticalPlaybackSdcard,
      @NonNull ImageView ivVerticalPlaybackViewHorizontal,
      @NonNull ImageView ivVerticalPlaybackVoice, @NonNull ImageView ivVerticalRestartPlay,
      @NonNull ImageView ivVerticalSensitivityControl, @NonNull ImageView ivWifiSignalLevel,
      @NonNull LinearLayout llCloudServiceFailedLayout, @NonNull LinearLayout llEnterUcloudLayout,
      @NonNull LinearLayout llFailToSearchRec,
      @NonNull LinearLayout llHorizontalPlaybackProgressControl,
      @NonNull RelativeLayout llHorizontalPlaybackTimeAxis,
      @NonNull LinearLayout llHorizontalRightMenu, @NonNull LinearLayout llNoOpenUcloudTips,
      @NonNull LinearLayout llNoSearchCloudRec, @NonNull LinearLayout llNotBindCloudService,
      @NonNull LinearLayout llPanoPlaybackHorizontalRightMenu,
      @NonNull LinearLayout llRecordCalendar, @NonNull LinearLayout llRecordDate,
      @NonNull LinearLayout llRecordEventAggregateMode, @NonNull LinearLayout llRecordTimeAxisMode,
      @NonNull LinearLayout llSelectCloudOrSdcardRec, @NonNull LinearLayout llSelectHour,
      @NonNull LinearLayout llSubscribeCloudServiceGuide,
      @NonNull LinearLayout llSubscribeOtherCloudService, @NonNull LinearLayout llVerticalBottom,
      @NonNull LinearLayout llVerticalBottomPlay, @NonNull LinearLayout llVerticalBottomPlayback,
      @NonNull LinearLayout llVerticalLightAndImageSettingMenu,
      @NonNull LinearLayout llVerticalPlayMode, @NonNull LinearLayout llVerticalPlayPlaymode,
      @NonNull LinearLayout llVerticalPlayScreenshot,
      @NonNull LinearLayout llVerticalPlayViewHorizontal,
      @NonNull LinearLayout llVerticalPlayViewPlayback, @NonNull LinearLayout llVerticalPlayVoice,
      @NonNull LinearLayout llVerticalPlaybackBackToPlayView,
      @NonNull LinearLayout llVerticalPlaybackCloud,
      @NonNull LinearLayout llVerticalPlaybackProgressControl,
      @NonNull LinearLayout llVerticalPlaybackSdcard, @NonNull LinearLayout lyWifiSignalInfo,
      @NonNull ProgressBar pbProgressbar, @NonNull ProgressBar pbSearchRecProgressbar,
      @NonNull RecyclerView recyclerviewRecord, @NonNull RelativeLayout rlRecDateTypeLayout,
      @NonNull CommonTopBarNew2Binding rlTopBar, @NonNull SeekBar seekbarHorizontalPlayback,
      @NonNull SeekBar seekbarVertiialPlayback,
      @NonNull RulerViewNew timerulerviewHorizontalPlayerPlayback,
      @NonNull RulerViewNew timerulerviewVertical, @NonNull TextView tvContent,
      @NonNull TextView tvNoOpenUcloudTips, @NonNull TextView tvNoSearchCloudRec,
      @NonNull TextView tvOpenUcloud, @NonNull TextView tvRecordDate,
      @NonNull TextView tvRefreshCloudService, @NonNull TextView tvSelectHour,
      @NonNull TextView tvSpeaking, @NonNull TextView tvSubscribeOtherCloudService,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvWifiSignalDb,
      @NonNull TextView txtHorizontalPlaybackEndTime,
      @NonNull TextView txtHorizontalPlaybackStartTime, @NonNull TextView txtRecordDatetime,
      @NonNull TextView txtVertiialPlaybackEndTime,
      @NonNull TextView txtVertiialPlaybackStartTime) {
    // Plain stores with no checks, since bind has already rejected any null view before getting
    // here.
    this.rootView = rootView;
    this.btnEnterUcloud = btnEnterUcloud;
    this.btnOpenCloudService = btnOpenCloudService;
    this.btnSubscribeUcloud = btnSubscribeUcloud;
    this.calendarPanoPlayer = calendarPanoPlayer;
    this.cl4gNotSupportCloudServiceLayout = cl4gNotSupportCloudServiceLayout;
    this.clNormalPlayerSubscribeCloudServiceLayout = clNormalPlayerSubscribeCloudServiceLayout;
    this.constraintHorizontalBottomMenuPlay = constraintHorizontalBottomMenuPlay;
    this.constraintHorizontalLeftMenu = constraintHorizontalLeftMenu;
    this.flContainer = flContainer;
    this.ivBottomAd = ivBottomAd;
    this.ivHorizontalImageControl = ivHorizontalImageControl;
    this.ivHorizontalLightControl = ivHorizontalLightControl;
    this.ivHorizontalPlayScreenshot = ivHorizontalPlayScreenshot;
    this.ivHorizontalPlaySpeak = ivHorizontalPlaySpeak;
    this.ivHorizontalPlayViewVertical = ivHorizontalPlayViewVertical;
    this.ivHorizontalPlayVoice = ivHorizontalPlayVoice;
    this.ivHorizontalPlaybackScreenshot = ivHorizontalPlaybackScreenshot;
    this.ivHorizontalPlaybackTimeAxisScreenshot = ivHorizontalPlaybackTimeAxisScreenshot;
    this.ivHorizontalPlaybackTimeAxisVoice = ivHorizontalPlaybackTimeAxisVoice;
    this.ivHorizontalPlaybackVoice = ivHorizontalPlaybackVoice;
    this.ivHorizontalSensitivityControl = ivHorizontalSensitivityControl;
    this.ivHorizontalStopPlayBack = ivHorizontalStopPlayBack;
    this.ivHorizontalTimeAxisStopPlayBack = ivHorizontalTimeAxisStopPlayBack;
    this.ivLastMonth = ivLastMonth;
    this.ivLastYear = ivLastYear;
    this.ivNextMonth = ivNextMonth;
    this.ivNextYear = ivNextYear;
    this.ivNoOpenUcloudTips = ivNoOpenUcloudTips;
    this.ivPlaybackHorizontalToVertical = ivPlaybackHorizontalToVertical;
    this.ivPlaybackTimeAxisHorizontalToVertical = ivPlaybackTimeAxisHorizontalToVertical;
    this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
    this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
    this.ivPopupHorizontalPlaymodeSettingCellUpsideDown = ivPopupHorizontalPlaymodeSettingCellUpsideDown;
    this.ivPopupRecHorizontalPlaymodeSettingCell1 = ivPopupRecHorizontalPlaymodeSettingCell1;
    this.ivPopupRecHorizontalPlaymodeSettingCell2 = ivPopupRecHorizontalPlaymodeSettingCell2;
    this.ivReturnFromCalendar = ivReturnFromCalendar;
    this.ivSubscribeOtherCloudService = ivSubscribeOtherCloudService;
    this.ivVerticalImageControl = ivVerticalImageControl;
    this.ivVerticalLightControl = ivVerticalLightControl;
    this.ivVerticalPlayMode = ivVerticalPlayMode;
    this.ivVerticalPlayPlaymode = ivVerticalPlayPlaymode;
    this.ivVerticalPlaySpeak = ivVerticalPlaySpeak;
    this.ivVerticalPlayVoice = ivVerticalPlayVoice;
    this.ivVerticalPlaybackCloud = ivVerticalPlaybackCloud;
    this.ivVerticalPlaybackDownload = ivVerticalPlaybackDownload;
    this.ivVerticalPlaybackMode = ivVerticalPlaybackMode;
    this.ivVerticalPlaybackPlaymode = ivVerticalPlaybackPlaymode;
    this.ivVerticalPlaybackScreenshot = ivVerticalPlaybackScreenshot;
    this.ivVerticalPlaybackSdcard = ivVerticalPlaybackSdcard;
    this.ivVerticalPlaybackViewHorizontal = ivVerticalPlaybackViewHorizontal;
    this.ivVerticalPlaybackVoice = ivVerticalPlaybackVoice;
    this.ivVerticalRestartPlay = ivVerticalRestartPlay;
    this.ivVerticalSensitivityControl = ivVerticalSensitivityControl;
    this.ivWifiSignalLevel = ivWifiSignalLevel;
    this.llCloudServiceFailedLayout = llCloudServiceFailedLayout;
    this.llEnterUcloudLayout = llEnterUcloudLayout;
    this.llFailToSearchRec = llFailToSearchRec;
    this.llHorizontalPlaybackProgressControl = llHorizontalPlaybackProgressControl;
    this.llHorizontalPlaybackTimeAxis = llHorizontalPlaybackTimeAxis;
    this.llHorizontalRightMenu = llHorizontalRightMenu;
    this.llNoOpenUcloudTips = llNoOpenUcloudTips;
    this.llNoSearchCloudRec = llNoSearchCloudRec;
    this.llNotBindCloudService = llNotBindCloudService;
    this.llPanoPlaybackHorizontalRightMenu = llPanoPlaybackHorizontalRightMenu;
    this.llRecordCalendar = llRecordCalendar;
    this.llRecordDate = llRecordDate;
    this.llRecordEventAggregateMode = llRecordEventAggregateMode;
    this.llRecordTimeAxisMode = llRecordTimeAxisMode;
    this.llSelectCloudOrSdcardRec = llSelectCloudOrSdcardRec;
    this.llSelectHour = llSelectHour;
    this.llSubscribeCloudServiceGuide = llSubscribeCloudServiceGuide;
    this.llSubscribeOtherCloudService = llSubscribeOtherCloudService;
    this.llVerticalBottom = llVerticalBottom;
    this.llVerticalBottomPlay = llVerticalBottomPlay;
    this.llVerticalBottomPlayback = llVerticalBottomPlayback;
    this.llVerticalLightAndImageSettingMenu = llVerticalLightAndImageSettingMenu;
    this.llVerticalPlayMode = llVerticalPlayMode;
    this.llVerticalPlayPlaymode = llVerticalPlayPlaymode;
    this.llVerticalPlayScreenshot = llVerticalPlayScreenshot;
    this.llVerticalPlayViewHorizontal = llVerticalPlayViewHorizontal;
    this.llVerticalPlayViewPlayback = llVerticalPlayViewPlayback;
    this.llVerticalPlayVoice = llVerticalPlayVoice;
    this.llVerticalPlaybackBackToPlayView = llVerticalPlaybackBackToPlayView;
    this.llVerticalPlaybackCloud = llVerticalPlaybackCloud;
    this.llVerticalPlaybackProgressControl = llVerticalPlaybackProgressControl;
    this.llVerticalPlaybackSdcard = llVerticalPlaybackSdcard;
    this.lyWifiSignalInfo = lyWifiSignalInfo;
    this.pbProgressbar = pbProgressbar;
    this.pbSearchRecProgressbar = pbSearchRecProgressbar;
    this.recyclerviewRecord = recyclerviewRecord;
    this.rlRecDateTypeLayout = rlRecDateTypeLayout;
    this.rlTopBar = rlTopBar;
    this.seekbarHorizontalPlayback = seekbarHorizontalPlayback;
    this.seekbarVertiialPlayback = seekbarVertiialPlayback;
    this.timerulerviewHorizontalPlayerPlayback = timerulerviewHorizontalPlayerPlayback;
    this.timerulerviewVertical = timerulerviewVertical;
    this.tvContent = tvContent;
    this.tvNoOpenUcloudTips = tvNoOpenUcloudTips;
    this.tvNoSearchCloudRec = tvNoSearchCloudRec;
    this.tvOpenUcloud = tvOpenUcloud;
    this.tvRecordDate = tvRecordDate;
    this.tvRefreshCloudService = tvRefreshCloudService;
    this.tvSelectHour = tvSelectHour;
    this.tvSpeaking = tvSpeaking;
    this.tvSubscribeOtherCloudService = tvSubscribeOtherCloudService;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvWifiSignalDb = tvWifiSignalDb;
    this.txtHorizontalPlaybackEndTime = txtHorizontalPlaybackEndTime;
    this.txtHorizontalPlaybackStartTime = txtHorizontalPlaybackStartTime;
    this.txtRecordDatetime = txtRecordDatetime;
    this.txtVertiialPlaybackEndTime = txtVertiialPlaybackEndTime;
    this.txtVertiialPlaybackStartTime = txtVertiialPlaybackStartTime;
  }

  /**
   * Returns the root object bind received, unchanged. It is the view that contains every field of
   * this binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater discards the root element's layout_ attributes. A container
   * that later adds the root uses its own default layout params.
   */
  @NonNull
  public static ActivityPanoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then optionally attaches. attachToParent true requires a non-null parent
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivityPanoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, while parent, if given,
    // still shapes the root's layout params. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.activity_pano_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout file missing any required ID fails at the first
    // inflate call rather than later on first use.
    return bind(root);
  }

  /**
   * Looks up each required ID below rootView in alphabetical order of its name and breaks out at
   * the first null, so the error names the alphabetically earliest missing view. Each found view
   * is checked against its declared type when assigned, and a mismatch throws ClassCastException
   * outside the missing-view path. The top bar is the only lookup whose result is wrapped in
   * another binding before use.
   */
  @NonNull
  public static ActivityPanoPlayerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the ID that was not found.
    int id;
    // Any break missingId jumps past the final return to the error code. The block only ends
    // normally through that return, once every lookup has succeeded.
    missingId: {
      // First in alphabetical order: if btn_enter_ucloud is missing, the message names it even
      // when other IDs are missing too.
      id = R.id.btn_enter_ucloud;
      Button btnEnterUcloud = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterUcloud == null) {
        break missingId;
      }

      id = R.id.btn_open_cloud_service;
      Button btnOpenCloudService = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCloudService == null) {
        break missingId;
      }

      id = R.id.btn_subscribe_ucloud;
      Button btnSubscribeUcloud = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeUcloud == null) {
        break missingId;
      }

      // The declared type is MonthCalendar, so a view with this ID of another class passes the
      // null check but fails with ClassCastException on this assignment.
      id = R.id.calendar_pano_player;
      MonthCalendar calendarPanoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (calendarPanoPlayer == null) {
        break missingId;
      }

      // The four ConstraintLayout lookups run here, ordered cl_4g, cl_normal and then the two
      // constraint_ IDs. The digit in cl_4g sorts before the letter n, which puts it first.
      id = R.id.cl_4g_not_support_cloud_service_layout;
      ConstraintLayout cl4gNotSupportCloudServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (cl4gNotSupportCloudServiceLayout == null) {
        break missingId;
      }

      id = R.id.cl_normal_player_subscribe_cloud_service_layout;
      ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNormalPlayerSubscribeCloudServiceLayout == null) {
        break missingId;
      }

      id = R.id.constraint_horizontal_bottom_menu_play;
      ConstraintLayout constraintHorizontalBottomMenuPlay = ViewBindings.findChildViewById(rootView, id);
      if (constraintHorizontalBottomMenuPlay == null) {
        break missingId;
      }

      id = R.id.constraint_horizontal_left_menu;
      ConstraintLayout constraintHorizontalLeftMenu = ViewBindings.findChildViewById(rootView, id);
      if (constraintHorizontalLeftMenu == null) {
        break missingId;
      }

      // FrameLayout lookup; only its presence and class are checked, not its contents.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The ImageView lookups begin here and run alphabetically up to iv_wifi_signal_level. Any
      // null among them stops the bind at that ID.
      id = R.id.iv_bottom_ad;
      ImageView ivBottomAd = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomAd == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_image_control;
      ImageView ivHorizontalImageControl = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalImageControl == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_light_control;
      ImageView ivHorizontalLightControl = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalLightControl == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_play_screenshot;
      ImageView ivHorizontalPlayScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalPlayScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_play_speak;
      ImageView ivHorizontalPlaySpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalPlaySpeak == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_play_view_vertical;
      ImageView ivHorizontalPlayViewVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalPlayViewVertical == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_play_voice;
      ImageView ivHorizontalPlayVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalPlayVoice == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_playback_screenshot;
      ImageView ivHorizontalPlaybackScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalPlaybackScreenshot == null) {
        break missingId;
      }

      // Looked up separately from iv_horizontal_playback_screenshot. Because playback_ sorts
      // before playback_time_axis_, the plain screenshot ID is checked first.
      id = R.id.iv_horizontal_playback_time_axis_screenshot;
      ImageView ivHorizontalPlaybackTimeAxisScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalPlaybackTimeAxisScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_playback_time_axis_voice;
      ImageView ivHorizontalPlaybackTimeAxisVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalPlaybackTimeAxisVoice == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_playback_voice;
      ImageView ivHorizontalPlaybackVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalPlaybackVoice == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_sensitivity_control;
      ImageView ivHorizontalSensitivityControl = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalSensitivityControl == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_stop_play_back;
      ImageView ivHorizontalStopPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalStopPlayBack == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_time_axis_stop_play_back;
      ImageView ivHorizontalTimeAxisStopPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalTimeAxisStopPlayBack == null) {
        break missingId;
      }

      // The four iv_last and iv_next month and year lookups are independent required IDs. Removing
      // any one from the layout makes bind throw with that ID's name.
      id = R.id.iv_last_month;
      ImageView ivLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivLastMonth == null) {
        break missingId;
      }

      id = R.id.iv_last_year;
      ImageView ivLastYear = ViewBindings.findChildViewById(rootView, id);
      if (ivLastYear == null) {
        break missingId;
      }

      id = R.id.iv_next_month;
      ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_next_year;
      ImageView ivNextYear = ViewBindings.findChildViewById(rootView, id);
      if (ivNextYear == null) {
        break missingId;
      }

      id = R.id.iv_no_open_ucloud_tips;
      ImageView ivNoOpenUcloudTips = ViewBindings.findChildViewById(rootView, id);
      if (ivNoOpenUcloudTips == null) {
        break missingId;
      }

      id = R.id.iv_playback_horizontal_to_vertical;
      ImageView ivPlaybackHorizontalToVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackHorizontalToVertical == null) {
        break missingId;
      }

      id = R.id.iv_playback_time_axis_horizontal_to_vertical;
      ImageView ivPlaybackTimeAxisHorizontalToVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackTimeAxisHorizontalToVertical == null) {
        break missingId;
      }

      // Popup cell images are searched for below rootView like every other view. They must exist
      // in this layout's tree at bind time, not only in a popup inflated later.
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

      // cell_upside_down sorts after cell_2 because digits come before letters, which is why it is
      // checked third of the three iv_popup_horizontal cells.
      id = R.id.iv_popup_horizontal_playmode_setting_cell_upside_down;
      ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupHorizontalPlaymodeSettingCellUpsideDown == null) {
        break missingId;
      }

      id = R.id.iv_popup_rec_horizontal_playmode_setting_cell_1;
      ImageView ivPopupRecHorizontalPlaymodeSettingCell1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupRecHorizontalPlaymodeSettingCell1 == null) {
        break missingId;
      }

      id = R.id.iv_popup_rec_horizontal_playmode_setting_cell_2;
      ImageView ivPopupRecHorizontalPlaymodeSettingCell2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupRecHorizontalPlaymodeSettingCell2 == null) {
        break missingId;
      }

      id = R.id.iv_return_from_calendar;
      ImageView ivReturnFromCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnFromCalendar == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_other_cloud_service;
      ImageView ivSubscribeOtherCloudService = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeOtherCloudService == null) {
        break missingId;
      }

      id = R.id.iv_vertical_image_control;
      ImageView ivVerticalImageControl = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalImageControl == null) {
        break missingId;
      }

      id = R.id.iv_vertical_light_control;
      ImageView ivVerticalLightControl = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalLightControl == null) {
        break missingId;
      }

      // iv_vertical_play_mode is checked before iv_vertical_play_playmode, since m sorts before p.
      // Each is its own required view.
      id = R.id.iv_vertical_play_mode;
      ImageView ivVerticalPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlayMode == null) {
        break missingId;
      }

      id = R.id.iv_vertical_play_playmode;
      ImageView ivVerticalPlayPlaymode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlayPlaymode == null) {
        break missingId;
      }

      id = R.id.iv_vertical_play_speak;
      ImageView ivVerticalPlaySpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaySpeak == null) {
        break missingId;
      }

      id = R.id.iv_vertical_play_voice;
      ImageView ivVerticalPlayVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlayVoice == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_cloud;
      ImageView ivVerticalPlaybackCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaybackCloud == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_download;
      ImageView ivVerticalPlaybackDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaybackDownload == null) {
        break missingId;
      }

      // The playback mode and playmode pair follows the same ordering and independence as the play
      // pair above.
      id = R.id.iv_vertical_playback_mode;
      ImageView ivVerticalPlaybackMode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaybackMode == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_playmode;
      ImageView ivVerticalPlaybackPlaymode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaybackPlaymode == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_screenshot;
      ImageView ivVerticalPlaybackScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaybackScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_sdcard;
      ImageView ivVerticalPlaybackSdcard = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaybackSdcard == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_view_horizontal;
      ImageView ivVerticalPlaybackViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaybackViewHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_voice;
      ImageView ivVerticalPlaybackVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPlaybackVoice == null) {
        break missingId;
      }

      id = R.id.iv_vertical_restart_play;
      ImageView ivVerticalRestartPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalRestartPlay == null) {
        break missingId;
      }

      id = R.id.iv_vertical_sensitivity_control;
      ImageView ivVerticalSensitivityControl = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalSensitivityControl == null) {
        break missingId;
      }

      id = R.id.iv_wifi_signal_level;
      ImageView ivWifiSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiSignalLevel == null) {
        break missingId;
      }

      // The LinearLayout lookups begin here, alphabetically by ID. They include the one
      // RelativeLayout lookup under ll_horizontal_playback_time_axis.
      id = R.id.ll_cloud_service_failed_layout;
      LinearLayout llCloudServiceFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudServiceFailedLayout == null) {
        break missingId;
      }

      id = R.id.ll_enter_ucloud_layout;
      LinearLayout llEnterUcloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEnterUcloudLayout == null) {
        break missingId;
      }

      id = R.id.ll_fail_to_search_rec;
      LinearLayout llFailToSearchRec = ViewBindings.findChildViewById(rootView, id);
      if (llFailToSearchRec == null) {
        break missingId;
      }

      id = R.id.ll_horizontal_playback_progress_control;
      LinearLayout llHorizontalPlaybackProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalPlaybackProgressControl == null) {
        break missingId;
      }

      // The generic lookup infers RelativeLayout from this declaration. A LinearLayout in the
      // layout under this ID would pass the null check and then throw ClassCastException here.
      id = R.id.ll_horizontal_playback_time_axis;
      RelativeLayout llHorizontalPlaybackTimeAxis = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalPlaybackTimeAxis == null) {
        break missingId;
      }

      id = R.id.ll_horizontal_right_menu;
      LinearLayout llHorizontalRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_no_open_ucloud_tips;
      LinearLayout llNoOpenUcloudTips = ViewBindings.findChildViewById(rootView, id);
      if (llNoOpenUcloudTips == null) {
        break missingId;
      }

      // ll_no_search_cloud_rec is checked before ll_not_bind_cloud_service because the underscore
      // after no sorts before the letter t.
      id = R.id.ll_no_search_cloud_rec;
      LinearLayout llNoSearchCloudRec = ViewBindings.findChildViewById(rootView, id);
      if (llNoSearchCloudRec == null) {
        break missingId;
      }

      id = R.id.ll_not_bind_cloud_service;
      LinearLayout llNotBindCloudService = ViewBindings.findChildViewById(rootView, id);
      if (llNotBindCloudService == null) {
        break missingId;
      }

      id = R.id.ll_pano_playback_horizontal_right_menu;
      LinearLayout llPanoPlaybackHorizontalRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llPanoPlaybackHorizontalRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_record_calendar;
      LinearLayout llRecordCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llRecordCalendar == null) {
        break missingId;
      }

      id = R.id.ll_record_date;
      LinearLayout llRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (llRecordDate == null) {
        break missingId;
      }

      id = R.id.ll_record_event_aggregate_mode;
      LinearLayout llRecordEventAggregateMode = ViewBindings.findChildViewById(rootView, id);
      if (llRecordEventAggregateMode == null) {
        break missingId;
      }

      id = R.id.ll_record_time_axis_mode;
      LinearLayout llRecordTimeAxisMode = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTimeAxisMode == null) {
        break missingId;
      }

      id = R.id.ll_select_cloud_or_sdcard_rec;
      LinearLayout llSelectCloudOrSdcardRec = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCloudOrSdcardRec == null) {
        break missingId;
      }

      id = R.id.ll_select_hour;
      LinearLayout llSelectHour = ViewBindings.findChildViewById(rootView, id);
      if (llSelectHour == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_cloud_service_guide;
      LinearLayout llSubscribeCloudServiceGuide = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribeCloudServiceGuide == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_other_cloud_service;
      LinearLayout llSubscribeOtherCloudService = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribeOtherCloudService == null) {
        break missingId;
      }

      id = R.id.ll_vertical_bottom;
      LinearLayout llVerticalBottom = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalBottom == null) {
        break missingId;
      }

      id = R.id.ll_vertical_bottom_play;
      LinearLayout llVerticalBottomPlay = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalBottomPlay == null) {
        break missingId;
      }

      id = R.id.ll_vertical_bottom_playback;
      LinearLayout llVerticalBottomPlayback = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalBottomPlayback == null) {
        break missingId;
      }

      id = R.id.ll_vertical_light_and_image_setting_menu;
      LinearLayout llVerticalLightAndImageSettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalLightAndImageSettingMenu == null) {
        break missingId;
      }

      // As with the ImageView pair, ll_vertical_play_mode and ll_vertical_play_playmode are two
      // separate required IDs.
      id = R.id.ll_vertical_play_mode;
      LinearLayout llVerticalPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlayMode == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_playmode;
      LinearLayout llVerticalPlayPlaymode = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlayPlaymode == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_screenshot;
      LinearLayout llVerticalPlayScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlayScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_view_horizontal;
      LinearLayout llVerticalPlayViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlayViewHorizontal == null) {
        break missingId;
      }

      // ll_vertical_play_voice is looked up before ll_vertical_playback_back_to_play_view because
      // play_ sorts ahead of playb.
      id = R.id.ll_vertical_play_view_playback;
      LinearLayout llVerticalPlayViewPlayback = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlayViewPlayback == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_voice;
      LinearLayout llVerticalPlayVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlayVoice == null) {
        break missingId;
      }

      id = R.id.ll_vertical_playback_back_to_play_view;
      LinearLayout llVerticalPlaybackBackToPlayView = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlaybackBackToPlayView == null) {
        break missingId;
      }

      id = R.id.ll_vertical_playback_cloud;
      LinearLayout llVerticalPlaybackCloud = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlaybackCloud == null) {
        break missingId;
      }

      id = R.id.ll_vertical_playback_progress_control;
      LinearLayout llVerticalPlaybackProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlaybackProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_vertical_playback_sdcard;
      LinearLayout llVerticalPlaybackSdcard = ViewBindings.findChildViewById(rootView, id);
      if (llVerticalPlaybackSdcard == null) {
        break missingId;
      }

      // The ly_ prefix places this LinearLayout after all ll_ lookups and before the ProgressBar
      // lookups.
      id = R.id.ly_wifi_signal_info;
      LinearLayout lyWifiSignalInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyWifiSignalInfo == null) {
        break missingId;
      }

      // Two ProgressBar lookups. bind only checks presence and class and leaves their state as the
      // layout declares it.
      id = R.id.pb_progressbar;
      ProgressBar pbProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressbar == null) {
        break missingId;
      }

      id = R.id.pb_search_rec_progressbar;
      ProgressBar pbSearchRecProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbSearchRecProgressbar == null) {
        break missingId;
      }

      // Only the RecyclerView's presence and class are verified; no adapter is attached during
      // bind.
      id = R.id.recyclerview_record;
      RecyclerView recyclerviewRecord = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRecord == null) {
        break missingId;
      }

      // Second RelativeLayout lookup in this bind, for the rl_rec_date_type_layout container.
      id = R.id.rl_rec_date_type_layout;
      RelativeLayout rlRecDateTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRecDateTypeLayout == null) {
        break missingId;
      }

      // Fetched as a plain View because it is wrapped in its own binding instead of being stored
      // directly. Its children are resolved by CommonTopBarNew2Binding.bind, not by this method.
      id = R.id.rl_top_bar;
      View rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }
      // Built before the remaining lookups run. If a later ID is missing, this nested binding is
      // created and then discarded with the rest.
      CommonTopBarNew2Binding binding_rlTopBar = CommonTopBarNew2Binding.bind(rlTopBar);

      // Horizontal SeekBar before vertiial, by alphabetical order of the IDs; bind reads no
      // progress or range from either.
      id = R.id.seekbar_horizontal_playback;
      SeekBar seekbarHorizontalPlayback = ViewBindings.findChildViewById(rootView, id);
      if (seekbarHorizontalPlayback == null) {
        break missingId;
      }

      id = R.id.seekbar_vertiial_playback;
      SeekBar seekbarVertiialPlayback = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVertiialPlayback == null) {
        break missingId;
      }

      // The two RulerViewNew lookups, horizontal_player_playback before vertical. A view of
      // another class under either ID fails the assignment.
      id = R.id.timerulerview_horizontal_player_playback;
      RulerViewNew timerulerviewHorizontalPlayerPlayback = ViewBindings.findChildViewById(rootView, id);
      if (timerulerviewHorizontalPlayerPlayback == null) {
        break missingId;
      }

      id = R.id.timerulerview_vertical;
      RulerViewNew timerulerviewVertical = ViewBindings.findChildViewById(rootView, id);
      if (timerulerviewVertical == null) {
        break missingId;
      }

      // The TextView lookups begin with tv_content and end with the txt_ IDs. Every one is
      // required, including the ones a screen may keep hidden.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no_open_ucloud_tips;
      TextView tvNoOpenUcloudTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOpenUcloudTips == null) {
        break missingId;
      }

      id = R.id.tv_no_search_cloud_rec;
      TextView tvNoSearchCloudRec = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearchCloudRec == null) {
        break missingId;
      }

      id = R.id.tv_open_ucloud;
      TextView tvOpenUcloud = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenUcloud == null) {
        break missingId;
      }

      id = R.id.tv_record_date;
      TextView tvRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDate == null) {
        break missingId;
      }

      id = R.id.tv_refresh_cloud_service;
      TextView tvRefreshCloudService = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshCloudService == null) {
        break missingId;
      }

      id = R.id.tv_select_hour;
      TextView tvSelectHour = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectHour == null) {
        break missingId;
      }

      id = R.id.tv_speaking;
      TextView tvSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaking == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_other_cloud_service;
      TextView tvSubscribeOtherCloudService = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeOtherCloudService == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_signal_db;
      TextView tvWifiSignalDb = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSignalDb == null) {
        break missingId;
      }

      // The txt_ lookups follow all tv_ lookups, and within each pair end_time precedes start_time
      // alphabetically.
      id = R.id.txt_horizontal_playback_end_time;
      TextView txtHorizontalPlaybackEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtHorizontalPlaybackEndTime == null) {
        break missingId;
      }

      id = R.id.txt_horizontal_playback_start_time;
      TextView txtHorizontalPlaybackStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtHorizontalPlaybackStartTime == null) {
        break missingId;
      }

      id = R.id.txt_record_datetime;
      TextView txtRecordDatetime = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordDatetime == null) {
        break missingId;
      }

      id = R.id.txt_vertiial_playback_end_time;
      TextView txtVertiialPlaybackEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtVertiialPlaybackEndTime == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every required view was found.
      id = R.id.txt_vertiial_playback_start_time;
      TextView txtVertiialPlaybackStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtVertiialPlaybackStartTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after all children are found. A root of
      // another class therefore fails with ClassCastException after the full lookup pass, not with
      // the missing-view message.
      return new ActivityPanoPlayerBinding((ConstraintLayout) rootView, btnEnterUcloud,
          btnOpenCloudService, btnSubscribeUcloud, calendarPanoPlayer,
          cl4gNotSupportCloudServiceLayout, clNormalPlayerSubscribeCloudServiceLayout,
          constraintHorizontalBottomMenuPlay, constraintHorizontalLeftMenu, flContainer, ivBottomAd,
          ivHorizontalImageControl, ivHorizontalLightControl, ivHorizontalPlayScreenshot,
          ivHorizontalPlaySpeak, ivHorizontalPlayViewVertical, ivHorizontalPlayVoice,
          ivHorizontalPlaybackScreenshot, ivHorizontalPlaybackTimeAxisScreenshot,
          ivHorizontalPlaybackTimeAxisVoice, ivHorizontalPlaybackVoice,
          ivHorizontalSensitivityControl, ivHorizontalStopPlayBack,
          ivHorizontalTimeAxisStopPlayBack, ivLastMonth, ivLastYear, ivNextMonth, ivNextYear,
          ivNoOpenUcloudTips, ivPlaybackHorizontalToVertical,
          ivPlaybackTimeAxisHorizontalToVertical, ivPopupHorizontalPlaymodeSettingCell1,
          ivPopupHorizontalPlaymodeSettingCell2, ivPopupHorizontalPlaymodeSettingCellUpsideDown,
          ivPopupRecHorizontalPlaymodeSettingCell1, ivPopupRecHorizontalPlaymodeSettingCell2,
          ivReturnFromCalendar, ivSubscribeOtherCloudService, ivVerticalImageControl,
          ivVerticalLightControl, ivVerticalPlayMode, ivVerticalPlayPlaymode, ivVerticalPlaySpeak,
          ivVerticalPlayVoice, ivVerticalPlaybackCloud, ivVerticalPlaybackDownload,
          ivVerticalPlaybackMode, ivVerticalPlaybackPlaymode, ivVerticalPlaybackScreenshot,
          ivVerticalPlaybackSdcard, ivVerticalPlaybackViewHorizontal, ivVerticalPlaybackVoice,
          ivVerticalRestartPlay, ivVerticalSensitivityControl, ivWifiSignalLevel,
          llCloudServiceFailedLayout, llEnterUcloudLayout, llFailToSearchRec,
          llHorizontalPlaybackProgressControl, llHorizontalPlaybackTimeAxis, llHorizontalRightMenu,
          llNoOpenUcloudTips, llNoSearchCloudRec, llNotBindCloudService,
          llPanoPlaybackHorizontalRightMenu, llRecordCalendar, llRecordDate,
          llRecordEventAggregateMode, llRecordTimeAxisMode, llSelectCloudOrSdcardRec, llSelectHour,
          llSubscribeCloudServiceGuide, llSubscribeOtherCloudService, llVerticalBottom,
          llVerticalBottomPlay, llVerticalBottomPlayback, llVerticalLightAndImageSettingMenu,
          llVerticalPlayMode, llVerticalPlayPlaymode, llVerticalPlayScreenshot,
          llVerticalPlayViewHorizontal, llVerticalPlayViewPlayback, llVerticalPlayVoice,
          llVerticalPlaybackBackToPlayView, llVerticalPlaybackCloud,
          llVerticalPlaybackProgressControl, llVerticalPlaybackSdcard, lyWifiSignalInfo,
          pbProgressbar, pbSearchRecProgressbar, recyclerviewRecord, rlRecDateTypeLayout,
          binding_rlTopBar, seekbarHorizontalPlayback, seekbarVertiialPlayback,
          timerulerviewHorizontalPlayerPlayback, timerulerviewVertical, tvContent,
          tvNoOpenUcloudTips, tvNoSearchCloudRec, tvOpenUcloud, tvRecordDate, tvRefreshCloudService,
          tvSelectHour, tvSpeaking, tvSubscribeOtherCloudService, tvTime, tvTitle, tvWifiSignalDb,
          txtHorizontalPlaybackEndTime, txtHorizontalPlaybackStartTime, txtRecordDatetime,
          txtVertiialPlaybackEndTime, txtVertiialPlaybackStartTime);
    }
    // id still holds the ID that caused the break. getResourceName turns it into the
    // package:type/entry form, so a missing tv_title gives a message ending in id/tv_title. The
    // local variable may reuse the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, keeping bind's @NonNull result. The views collected so far
    // are discarded and no partial binding reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
