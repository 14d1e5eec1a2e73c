/*
 * Binds the views of R.layout.activity_device_alarm_message to typed, final fields, so calling
 * code can reach each view without its own findViewById calls. Control enters through either
 * inflate overload, which inflates the layout and hands the new root to bind, or goes straight to
 * bind when the caller already holds an inflated root. bind looks up every required id beneath the
 * root in a fixed order, casts each hit to its field's type, and wraps the view under
 * R.id.alarm_message_horizontal in a SwipeToLoadLayoutAlarmMessageHorizontalBinding. It then
 * passes all results to the private constructor. If any id is missing, no binding is built and
 * bind throws a NullPointerException that names the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.MarqueeTextView;
import com.ralnoto.v380pro.ui.TriangleView;
import com.ralnoto.v380pro.ui.calendar.CalendarPager1;
import com.ralnoto.v380pro.ui.rulerview.RulerViewTypeHorizontal;
import com.ralnoto.v380pro.widgets.AlarmPicFooterView;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;
import com.ralnoto.v380pro.widgets.photo.PhotoView;

import org.libpag.PAGImageView;
import org.libpag.PAGView;

/**
 * Instances are created only by bind, through the private constructor, and every field is checked
 * before that call, so every instance holds a non-null reference in every field. The fields are
 * public and final: callers read views directly and cannot reassign them. The binding holds no
 * other state and never searches the tree again, so a view later added or swapped in under the
 * same id is not reflected here. getRoot meets the ViewBinding contract by returning the stored
 * root.
 */
public final class ActivityDeviceAlarmMessageBinding implements ViewBinding {
  /**
   * Holds the view that was handed to bind, cast to ConstraintLayout; getRoot returns it, and the
   * public clRoot field refers to the very same object. It is private, so callers reach it only
   * through getRoot or clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a second binding object rather than a view. bind finds the view under
   * R.id.alarm_message_horizontal, passes it to
   * SwipeToLoadLayoutAlarmMessageHorizontalBinding.bind and keeps only the returned object, so
   * this class has no separate field for the found view itself.
   */
  @NonNull
  public final SwipeToLoadLayoutAlarmMessageHorizontalBinding alarmMessageHorizontal;

  /**
   * One of four top-bar Button fields: left and right, each in a plain form and a form with a 2
   * suffix, and each looked up under its own id. A layout that lacks any one of the four makes
   * bind throw, even if the other three are present.
   */
  @NonNull
  public final Button btnLeftCommonTopBar;

  /**
   * Its id is R.id.btn_left_common_top_bar2, with no underscore before the digit, unlike ids such
   * as R.id.iv_audio_switch_2. The exact spelling matters whenever the layout or the lookup in
   * bind is edited.
   */
  @NonNull
  public final Button btnLeftCommonTopBar2;

  /**
   * The right-hand counterpart of btnLeftCommonTopBar, found under R.id.btn_right_common_top_bar
   * and cast to Button, so the layout element must be a Button or a subclass of it.
   */
  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * Found under R.id.btn_right_common_top_bar2; like its three siblings it is required, and no
   * fallback to the unsuffixed button exists when it is absent.
   */
  @NonNull
  public final Button btnRightCommonTopBar2;

  /**
   * Declared as TextView although its name starts with btn. bind casts whatever view carries
   * R.id.btn_trial_lock_unlock to TextView, so the layout may use a TextView or any subclass of
   * it, Button included, without this field changing.
   */
  @NonNull
  public final TextView btnTrialLockUnlock;

  /**
   * Like the other cl-prefixed fields, this is cast to its exact declared type in bind. If the
   * layout declares the element under R.id.cl_active_alarm_content as some other class, bind fails
   * with a ClassCastException at that lookup rather than with the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout clActiveAlarmContent;

  @NonNull
  public final ConstraintLayout clActiveAlarmTap;

  @NonNull
  public final ConstraintLayout clAiDetectTips;

  /**
   * This field and clAiExperiencePromotionFull come from two separate ids,
   * cl_ai_experience_promotion and cl_ai_experience_promotion_full. The binding does not link
   * them, so changing the visibility or content of one leaves the other untouched unless calling
   * code updates both.
   */
  @NonNull
  public final ConstraintLayout clAiExperiencePromotion;

  @NonNull
  public final ConstraintLayout clAiExperiencePromotionFull;

  @NonNull
  public final ConstraintLayout clAiReportContent;

  @NonNull
  public final ConstraintLayout clAiReportFloatView;

  @NonNull
  public final ConstraintLayout clAiReportLayout;

  /**
   * Typed as the Material AppBarLayout despite its cl prefix. The cast in bind follows this type,
   * so replacing the layout element with a ConstraintLayout would need this field's type, the
   * constructor parameter and the lookup variable all changed to match.
   */
  @NonNull
  public final AppBarLayout clAiReportTips;

  @NonNull
  public final ConstraintLayout clAiSearching;

  @NonNull
  public final ConstraintLayout clAiTagLayout;

  @NonNull
  public final ConstraintLayout clAlarmBigImage;

  /**
   * Typed as LinearLayout, not ConstraintLayout, even though it shares the cl prefix. Field names
   * here do not encode the view class; the declared type is what bind checks.
   */
  @NonNull
  public final LinearLayout clAlarmMsgBar;

  @NonNull
  public final ConstraintLayout clAlarmTimezoneTips;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clDeviceIdAndTime;

  /**
   * Looked up under R.id.cl_device_id_and_time_2; the digit follows an underscore here, whereas
   * the Button ids with a 2 suffix have none.
   */
  @NonNull
  public final ConstraintLayout clDeviceIdAndTime2;

  @NonNull
  public final ConstraintLayout clEmptyAiAdLayout;

  @NonNull
  public final ConstraintLayout clEmptyAiBuy;

  @NonNull
  public final ConstraintLayout clMessageListHorizontal;

  @NonNull
  public final ConstraintLayout clMessageListHorizontalTop;

  @NonNull
  public final ConstraintLayout clOpenUcloudTips;

  /**
   * Not looked up by id. bind assigns the root view itself here, so clRoot and getRoot() return
   * the same object for every instance, and any change made through one is seen through the other.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Typed as an androidx CoordinatorLayout; bind casts the view under R.id.cl_scroll_container to
   * this class, so it must be a CoordinatorLayout or a subclass of it.
   */
  @NonNull
  public final CoordinatorLayout clScrollContainer;

  @NonNull
  public final ConstraintLayout clTitleBarHorizontalLayout;

  @NonNull
  public final ConstraintLayout clTrialLockOverlay;

  @NonNull
  public final ConstraintLayout clUnlockRemainingDurationLayout;

  @NonNull
  public final ConstraintLayout clViewTheVideo2LockShadow;

  @NonNull
  public final ConstraintLayout clViewTheVideoLockShadow;

  /**
   * Typed as the project's CalendarPager1 widget. The lookup relies on the layout declaring this
   * exact class or a subclass under R.id.cp_calendar_view; a plain view there fails the cast in
   * bind.
   */
  @NonNull
  public final CalendarPager1 cpCalendarView;

  /**
   * The only EditText among the fields; it is found under R.id.et_ai_search like any other view,
   * with no listeners or input settings applied by this class.
   */
  @NonNull
  public final EditText etAiSearch;

  /**
   * First of four FrameLayout fields, the others being flAiReportIconWrapper,
   * flAiReportMoreBgWrapper and flShortVideoPlayerContainer; each is cast to FrameLayout and must
   * be present.
   */
  @NonNull
  public final FrameLayout flAiDetectLayout;

  @NonNull
  public final FrameLayout flAiReportIconWrapper;

  @NonNull
  public final FrameLayout flAiReportMoreBgWrapper;

  /**
   * Found under R.id.fl_short_video_player_container; the binding only hands out the container,
   * and whatever children calling code adds to it later are not tracked by any field here.
   */
  @NonNull
  public final FrameLayout flShortVideoPlayerContainer;

  /**
   * One of three Guideline fields, with rectGuideLine and triangleGuideLine. A Guideline is a
   * ConstraintLayout helper view, found and cast by bind exactly like a visible child.
   */
  @NonNull
  public final Guideline glVertical;

  /**
   * First of the ImageView fields. Each is looked up under the id whose words match its name, for
   * example R.id.iv_adjust for ivAdjust. Digit suffixes are not uniform across the layout, so
   * check the exact id before renaming a field or an id.
   */
  @NonNull
  public final ImageView ivAdjust;

  @NonNull
  public final ImageView ivAiDetectDislike;

  @NonNull
  public final ImageView ivAiDetectLike;

  @NonNull
  public final ImageView ivAiExperiencePromotion;

  @NonNull
  public final ImageView ivAiExperiencePromotionFull;

  @NonNull
  public final ImageView ivAiExperiencePromotionIcon;

  @NonNull
  public final ImageView ivAiExperiencePromotionIconFull;

  @NonNull
  public final ImageView ivAiReportFloatView;

  @NonNull
  public final ImageView ivAiReportIcon;

  @NonNull
  public final ImageView ivAiSearchClean;

  @NonNull
  public final ImageView ivAiSearchTag;

  /**
   * One of seven iv_ai_tag image views: flame, license, package, person, pet, smoke and vehicle.
   * Each is a separate required lookup, so removing any single one from the layout makes bind
   * throw.
   */
  @NonNull
  public final ImageView ivAiTagFlame;

  @NonNull
  public final ImageView ivAiTagLicense;

  @NonNull
  public final ImageView ivAiTagPackage;

  @NonNull
  public final ImageView ivAiTagPerson;

  @NonNull
  public final ImageView ivAiTagPet;

  @NonNull
  public final ImageView ivAiTagSmoke;

  @NonNull
  public final ImageView ivAiTagVehicle;

  /**
   * The day-stepping images come as four fields: next and previous, each in a plain form and a
   * Horizontal form. All four ids must exist in the same layout, since bind checks every one of
   * them.
   */
  @NonNull
  public final ImageView ivAlarmMessageNextDay;

  @NonNull
  public final ImageView ivAlarmMessageNextDayHorizontal;

  @NonNull
  public final ImageView ivAlarmMessagePreviousDay;

  @NonNull
  public final ImageView ivAlarmMessagePreviousDayHorizontal;

  /**
   * ivAudioSwitch and ivAudioSwitch2 are bound to R.id.iv_audio_switch and R.id.iv_audio_switch_2;
   * they are separate views, and the binding keeps no relationship between them.
   */
  @NonNull
  public final ImageView ivAudioSwitch;

  @NonNull
  public final ImageView ivAudioSwitch2;

  @NonNull
  public final ImageView ivBackHorizontal;

  @NonNull
  public final ImageView ivBottomBg;

  /**
   * Found under R.id.iv_close; several other close images have their own longer ids, such as
   * iv_close_calendar and iv_close_message_list, and each is bound separately.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseActiveAlarm;

  @NonNull
  public final ImageView ivCloseAiExperiencePromotion;

  @NonNull
  public final ImageView ivCloseAiExperiencePromotionFull;

  @NonNull
  public final ImageView ivCloseAlarmTimezoneTips;

  @NonNull
  public final ImageView ivCloseCalendar;

  @NonNull
  public final ImageView ivCloseGuideBugUcloud;

  @NonNull
  public final ImageView ivCloseMessageList;

  @NonNull
  public final ImageView ivDownloadAlarmMsg;

  @NonNull
  public final ImageView ivDownloadHorizontal;

  @NonNull
  public final ImageView ivEmptyAiImg;

  @NonNull
  public final ImageView ivEmptyImg;

  @NonNull
  public final ImageView ivFoldBigImg;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivFullScreen2;

  @NonNull
  public final ImageView ivGunBallDisplayModeFull;

  @NonNull
  public final ImageView ivMoveToTop;

  @NonNull
  public final ImageView ivNextAlarmMsg;

  @NonNull
  public final ImageView ivNotOfficial;

  @NonNull
  public final ImageView ivPictureHorizontal;

  /**
   * First of six play-video image fields: ivPlayAlarmVideo, ivPlayAlarmVideo2 and
   * ivPlayAlarmVideo3, each paired with a Lock variant. All six are looked up independently and
   * must be present.
   */
  @NonNull
  public final ImageView ivPlayAlarmVideo;

  @NonNull
  public final ImageView ivPlayAlarmVideo2;

  /**
   * Bound to R.id.iv_play_alarm_video_2_lock, where underscores separate both the digit and the
   * lock suffix, unlike R.id.cl_view_the_video2_lock_shadow.
   */
  @NonNull
  public final ImageView ivPlayAlarmVideo2Lock;

  @NonNull
  public final ImageView ivPlayAlarmVideo3;

  @NonNull
  public final ImageView ivPlayAlarmVideo3Lock;

  @NonNull
  public final ImageView ivPlayAlarmVideoLock;

  @NonNull
  public final ImageView ivPlayerHorizontalPlayViewSwitch;

  @NonNull
  public final ImageView ivPlayerPauseVideoHorizontal;

  @NonNull
  public final ImageView ivPlayerVerticalPlayViewPictureSwitch;

  @NonNull
  public final ImageView ivPreviousAlarmMsg;

  @NonNull
  public final ImageView ivScreenshotAlarmMsg;

  @NonNull
  public final ImageView ivScreenshotHorizontal;

  @NonNull
  public final ImageView ivShareAlarmMsg;

  @NonNull
  public final ImageView ivShareHorizontal;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTzHintIcon;

  @NonNull
  public final ImageView ivUcloudRecDownloadHorizontal;

  /**
   * The field name and its id R.id.iv_ucloud_rec_shcreenshot_horizontal use the same spelling;
   * renaming one requires renaming the other, or bind will look up an id that does not exist.
   */
  @NonNull
  public final ImageView ivUcloudRecShcreenshotHorizontal;

  /**
   * First of the ll-prefixed fields. Most are LinearLayouts, but several are not, so the declared
   * type of each field, not its prefix, is what the layout must provide.
   */
  @NonNull
  public final LinearLayout llAiDailyLoading;

  @NonNull
  public final LinearLayout llAiSearch;

  @NonNull
  public final LinearLayout llAlamScreenSelection;

  /**
   * Typed as ConstraintLayout despite the ll prefix; bind casts the view under
   * R.id.ll_alarm_message_list_layout to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llAlarmMessageListLayout;

  @NonNull
  public final LinearLayout llAlarmMsgOperationBarHorizontal;

  @NonNull
  public final LinearLayout llAlarmPictureOperationLayout;

  /**
   * Typed as ImageView although it shares the ll prefix with the LinearLayout fields; as with
   * llCalendarDatePre, bind casts the view under R.id.ll_calendar_date_next to ImageView.
   */
  @NonNull
  public final ImageView llCalendarDateNext;

  /**
   * Found under R.id.ll_calendar_date_pre and cast to ImageView; together with llCalendarDateNext
   * it is one of two ll fields that are image views.
   */
  @NonNull
  public final ImageView llCalendarDatePre;

  @NonNull
  public final LinearLayout llCalendarTitle;

  @NonNull
  public final LinearLayout llCurrentPrice;

  @NonNull
  public final LinearLayout llFreeExtensionLayout;

  /**
   * Typed as ConstraintLayout despite the ll prefix; the lookup under R.id.ll_guide_buy_ucloud
   * fails with ClassCastException if the layout uses another class there.
   */
  @NonNull
  public final ConstraintLayout llGuideBuyUcloud;

  @NonNull
  public final LinearLayout llLowPowerDeviceState;

  @NonNull
  public final LinearLayout llPlayerHorizontalProgressControl;

  @NonNull
  public final LinearLayout llPlayerStartTime;

  @NonNull
  public final LinearLayout llRemainingDuration;

  @NonNull
  public final LinearLayout llRemainingTimesLayout;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llSelectDate;

  /**
   * Typed as ConstraintLayout, like llGuideBuyUcloud and llAlarmMessageListLayout, even though its
   * name starts with ll.
   */
  @NonNull
  public final ConstraintLayout llTzNeedInit;

  @NonNull
  public final LinearLayout llViewTheVideo;

  @NonNull
  public final LinearLayout llViewTheVideo2;

  /**
   * Typed as PAGImageView from org.libpag. bind only casts the view and does no loading or
   * configuration, so any animation content must be set by calling code.
   */
  @NonNull
  public final PAGImageView pagAiSearching;

  /**
   * Typed as PAGView, a different org.libpag class from pagAiSearching's PAGImageView; each
   * field's type must match its own layout element, or that lookup fails its cast.
   */
  @NonNull
  public final PAGView pagAiTypewriterBg;

  /**
   * The only ProgressBar field, found under R.id.pb_player_progressbar; the horizontal seek
   * control is a separate SeekBar field.
   */
  @NonNull
  public final ProgressBar pbPlayerProgressbar;

  /**
   * Second of the three Guideline fields; like the others it is required, so a layout that drops
   * it fails bind even though it has no visible content.
   */
  @NonNull
  public final Guideline rectGuideLine;

  /**
   * Paired by name with recyclerEmptySupportRecyclerView. The binding looks up both independently
   * and does not connect the empty view to the list; any such wiring is left to calling code.
   */
  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  /**
   * Typed as the project's RecyclerViewEmptySupport, not a plain RecyclerView, so the element
   * under R.id.recycler_empty_support_recycler_view must be that class or a subclass.
   */
  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  /**
   * Typed as ConstraintLayout despite its rl prefix, which in this file does not mean
   * RelativeLayout.
   */
  @NonNull
  public final ConstraintLayout rlDeviceAlarmMessageTopBar;

  /**
   * A plain androidx RecyclerView, unlike recyclerEmptySupportRecyclerView; neither adapter nor
   * layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvAiTag;

  /**
   * The only SeekBar field; the binding attaches no change listener, so progress handling belongs
   * to calling code.
   */
  @NonNull
  public final SeekBar seekbarPlayerHorizontal;

  /**
   * Typed as the project's AlarmPicFooterView, found under R.id.swipe_load_more_footer;
   * swipeRefreshHeader is the matching AlarmPicHeaderView.
   */
  @NonNull
  public final AlarmPicFooterView swipeLoadMoreFooter;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  /**
   * Typed as RelativeLayout. Every lookup searches the whole tree beneath the root, so this view
   * is found wherever it is nested, and not only inside swipeToLoadLayoutAlarmMessage.
   */
  @NonNull
  public final RelativeLayout swipeTarget;

  /**
   * Typed as the project's SwipeToLoadLayoutRecyclerEmptyViewSupport; the binding only casts it
   * and links it to none of the header, footer or target fields.
   */
  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage;

  /**
   * Typed as the project's RulerViewTypeHorizontal, found under
   * R.id.timerulerview_normal_player_horizontal; the binding sets no time range or listener on it.
   */
  @NonNull
  public final RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal;

  /**
   * Third Guideline field, found under R.id.triangle_guide_line; its name pairs it with
   * triangleView, but the binding itself records no link between them.
   */
  @NonNull
  public final Guideline triangleGuideLine;

  /**
   * Typed as the project's TriangleView, so the element under R.id.triangle_view must be that
   * class or a subclass.
   */
  @NonNull
  public final TriangleView triangleView;

  /**
   * One of two MarqueeTextView fields, the other being tvNotOfficial; both come from the project's
   * ui package and are cast to that class rather than to TextView.
   */
  @NonNull
  public final MarqueeTextView tvActiveAlarmContent;

  /**
   * First of the plain TextView fields. Each is cast to TextView, so the layout may use any
   * TextView subclass under the id, Button or EditText included.
   */
  @NonNull
  public final TextView tvAiDailyLoading;

  @NonNull
  public final TextView tvAiDailyNoMessage;

  @NonNull
  public final TextView tvAiDailyRetry;

  @NonNull
  public final TextView tvAiDetectInfo;

  @NonNull
  public final TextView tvAiExperiencePromotion;

  @NonNull
  public final TextView tvAiExperiencePromotionFull;

  @NonNull
  public final TextView tvAiReportContent;

  @NonNull
  public final TextView tvAiReportDesc;

  @NonNull
  public final TextView tvAiReportFloatView;

  @NonNull
  public final TextView tvAiReportMore;

  @NonNull
  public final TextView tvAiReportTitle;

  @NonNull
  public final TextView tvAiSearchCancel;

  @NonNull
  public final TextView tvAiSearching;

  @NonNull
  public final TextView tvAiServiceActiveTips;

  @NonNull
  public final TextView tvAlarmMsgTypeSelection;

  @NonNull
  public final TextView tvAlarmScreenSelection;

  /**
   * tvAlarmTime and tvAlarmTime2 are bound to R.id.tv_alarm_time and R.id.tv_alarm_time_2 and hold
   * separate views.
   */
  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvAlarmTime2;

  @NonNull
  public final TextView tvAlarmTimezoneTips;

  @NonNull
  public final TextView tvCalendarTimezone;

  @NonNull
  public final TextView tvCalendarTitle;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvDataEmptyTip;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateHorizontal;

  @NonNull
  public final TextView tvDeviceId;

  /**
   * Bound to R.id.tv_empty_ai_1; the digit in the id follows an underscore.
   */
  @NonNull
  public final TextView tvEmptyAi1;

  @NonNull
  public final TextView tvEmptyAiTips;

  @NonNull
  public final TextView tvEmptyAiUpgradeBefore;

  @NonNull
  public final TextView tvEmptyAiUpgradeLater;

  @NonNull
  public final TextView tvFirstItemTime;

  @NonNull
  public final TextView tvFreeExtensionOfTimeLimit;

  @NonNull
  public final TextView tvGuideBuyUcloud;

  @NonNull
  public final TextView tvGuideBuyUcloudTip;

  @NonNull
  public final TextView tvLowPowerDeviceState;

  @NonNull
  public final TextView tvMessageListHorizontal;

  /**
   * The second MarqueeTextView field; the element under R.id.tv_not_official must be that class,
   * while ivNotOfficial beside it is an ImageView.
   */
  @NonNull
  public final MarqueeTextView tvNotOfficial;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvOsd;

  @NonNull
  public final TextView tvOsdVertical;

  @NonNull
  public final TextView tvPlayerEndTime;

  @NonNull
  public final TextView tvPlayerHorizontalEndTime;

  @NonNull
  public final TextView tvPlayerHorizontalStartTime;

  @NonNull
  public final TextView tvPlayerStartTime;

  /**
   * Hours, minutes and seconds sit in three separate TextViews, tvRemainingHour, tvRemainingMin
   * and tvRemainingSec, so each part must be set on its own view.
   */
  @NonNull
  public final TextView tvRemainingHour;

  @NonNull
  public final TextView tvRemainingMin;

  @NonNull
  public final TextView tvRemainingSec;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTitleHorizontal;

  @NonNull
  public final TextView tvTrialLockTips;

  @NonNull
  public final TextView tvTzHintText;

  @NonNull
  public final TextView tvUnlockTips;

  /**
   * Typed as plain View. Every view passes a cast to View, so the lookup for R.id.view_anchor can
   * only fail when the id is absent, never because of its class.
   */
  @NonNull
  public final View viewAnchor;

  /**
   * Also typed as plain View, so any element class may carry
   * R.id.view_message_list_horizontal_background.
   */
  @NonNull
  public final View viewMessageListHorizontalBackground;

  /**
   * The third plain View field, found under R.id.view_temp; like the others it is required and
   * fails bind only by being absent.
   */
  @NonNull
  public final View viewTemp;

  /**
   * Typed as the project's PhotoView from the widgets.photo package, despite its vp prefix; bind
   * casts the view under R.id.vp_expand_image to that class.
   */
  @NonNull
  public final PhotoView vpExpandImage;

  private ActivityDeviceAlarmMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeToLoadLayoutAlarmMessageHorizontalBinding alarmMessageHorizontal,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnLeftCommonTopBar2,
      @NonNull Button btnRightCommonTopBar, @NonNull Button btnRightCommonTopBar2,
      @NonNull TextView btnTrialLockUnlock, @NonNull ConstraintLayout clActiveAlarmContent,
      @NonNull ConstraintLayout clActiveAlarmTap, @NonNull ConstraintLayout clAiDetectTips,
      @NonNull ConstraintLayout clAiExperiencePromotion,
      @NonNull ConstraintLayout clAiExperiencePromotionFull,
      @NonNull ConstraintLayout clAiReportContent, @NonNull ConstraintLayout clAiReportFloatView,
      @NonNull ConstraintLayout clAiReportLayout, @NonNull AppBarLayout clAiReportTips,
      @NonNull ConstraintLayout clAiSearching, @NonNull ConstraintLayout clAiTagLayout,
      @NonNull ConstraintLayout clAlarmBigImage, @NonNull LinearLayout clAlarmMsgBar,
      @NonNull ConstraintLayout clAlarmTimezoneTips, @NonNull ConstraintLayout clBg,
      @NonNull ConstraintLayout clDeviceIdAndTime, @NonNull ConstraintLayout clDeviceIdAndTime2,
      @NonNull ConstraintLayout clEmptyAiAdLayout, @NonNull ConstraintLayout clEmptyAiBuy,
      @NonNull ConstraintLayout clMessageListHorizontal,
      @NonNull ConstraintLayout clMessageListHorizontalTop,
      @NonNull ConstraintLayout clOpenUcloudTips, @NonNull ConstraintLayout clRoot,
      @NonNull CoordinatorLayout clScrollContainer,
      @NonNull ConstraintLayout clTitleBarHorizontalLayout,
      @NonNull ConstraintLayout clTrialLockOverlay,
      @NonNull ConstraintLayout clUnlockRemainingDurationLayout,
      @NonNull ConstraintLayout clViewTheVideo2LockShadow,
      @NonNull ConstraintLayout clViewTheVideoLockShadow, @NonNull CalendarPager1 cpCalendarView,
      @NonNull EditText etAiSearch, @NonNull FrameLayout flAiDetectLayout,
      @NonNull FrameLayout flAiReportIconWrapper, @NonNull FrameLayout flAiReportMoreBgWrapper,
      @NonNull FrameLayout flShortVideoPlayerContainer, @NonNull Guideline glVertical,
      @NonNull ImageView ivAdjust, @NonNull ImageView ivAiDetectDislike,
      @NonNull ImageView ivAiDetectLike, @NonNull ImageView ivAiExperiencePromotion,
      @NonNull ImageView ivAiExperiencePromotionFull,
      @NonNull ImageView ivAiExperiencePromotionIcon,
      @NonNull ImageView ivAiExperiencePromotionIconFull,
      @NonNull ImageView ivAiReportFloatView, @NonNull ImageView ivAiReportIcon,
      @NonNull ImageView ivAiSearchClean, @NonNull ImageView ivAiSearchTag,
      @NonNull ImageView ivAiTagFlame, @NonNull ImageView ivAiTagLicense,
      @NonNull ImageView ivAiTagPackage, @NonNull ImageView ivAiTagPerson,
      @NonNull ImageView ivAiTagPet, @NonNull ImageView ivAiTagSmoke,
      @NonNull ImageView ivAiTagVehicle, @NonNull ImageView ivAlarmMessageNextDay,
      @NonNull ImageView ivAlarmMessageNextDayHorizontal,
      @NonNull ImageView ivAlarmMessagePreviousDay,
      @NonNull ImageView ivAlarmMessagePreviousDayHorizontal, @NonNull ImageView ivAudioSwitch,
      @NonNull ImageView ivAudioSwitch2, @NonNull ImageView ivBackHorizontal,
      @NonNull ImageView ivBottomBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloseActiveAlarm, @NonNull ImageView ivCloseAiExperiencePromotion,
      @NonNull ImageView ivCloseAiExperiencePromotionFull,
      @NonNull ImageView ivCloseAlarmTimezoneTips, @NonNull ImageView ivCloseCalendar,
      @NonNull ImageView ivCloseGuideBugUcloud, @NonNull ImageView ivCloseMessageList,
      @NonNull ImageView ivDownloadAlarmMsg, @NonNull ImageView ivDownloadHorizontal,
      @NonNull ImageView ivEmptyAiImg, @NonNull ImageView ivEmptyImg,
      @NonNull ImageView ivFoldBigImg, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivFullScreen2, @NonNull ImageView ivGunBallDisplayModeFull,
      @NonNull ImageView ivMoveToTop, @NonNull ImageView ivNextAlarmMsg,
      @NonNull ImageView ivNotOfficial, @NonNull ImageView ivPictureHorizontal,
      @NonNull ImageView ivPlayAlarmVideo, @NonNull ImageView ivPlayAlarmVideo2,
      @NonNull ImageView ivPlayAlarmVideo2Lock, @NonNull ImageView ivPlayAlarmVideo3,
      @NonNull ImageView ivPlayAlarmVideo3Lock, @NonNull ImageView ivPlayAlarmVideoLock,
      @NonNull ImageView ivPlayerHorizontalPlayViewSwitch,
      @NonNull ImageView ivPlayerPauseVideoHorizontal,
      @NonNull ImageView ivPlayerVerticalPlayViewPictureSwitch,
      @NonNull ImageView ivPreviousAlarmMsg, @NonNull ImageView ivScreenshotAlarmMsg,
      @NonNull ImageView ivScreenshotHorizontal, @NonNull ImageView ivShareAlarmMsg,
      @NonNull ImageView ivShareHorizontal, @NonNull ImageView ivSwitch,
      @NonNull ImageView ivTopBg, @NonNull ImageView ivTzHintIcon,
      @NonNull ImageView ivUcloudRecDownloadHorizontal,
      @NonNull ImageView ivUcloudRecShcreenshotHorizontal,
      @NonNull LinearLayout llAiDailyLoading, @NonNull LinearLayout llAiSearch,
      @NonNull LinearLayout llAlamScreenSelection,
      @NonNull ConstraintLayout llAlarmMessageListLayout,
      @NonNull LinearLayout llAlarmMsgOperationBarHorizontal,
      @NonNull LinearLayout llAlarmPictureOperationLayout, @NonNull ImageView llCalendarDateNext,
      @NonNull ImageView llCalendarDatePre, @NonNull LinearLayout llCalendarTitle,
      @NonNull LinearLayout llCurrentPrice, @NonNull LinearLayout llFreeExtensionLayout,
      @NonNull ConstraintLayout llGuideBuyUcloud, @NonNull LinearLayout llLowPowerDeviceState,
      @NonNull LinearLayout llPlayerHorizontalProgressControl,
      @NonNull LinearLayout llPlayerStartTime, @NonNull LinearLayout llRemainingDuration,
      @NonNull LinearLayout llRemainingTimesLayout, @NonNull LinearLayout llRight,
      @NonNull LinearLayout llSelectDate, @NonNull ConstraintLayout llTzNeedInit,
      @NonNull LinearLayout llViewTheVideo, @NonNull LinearLayout llViewTheVideo2,
      @NonNull PAGImageView pagAiSearching, @NonNull PAGView pagAiTypewriterBg,
      @NonNull ProgressBar pbPlayerProgressbar, @NonNull Guideline rectGuideLine,
      @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull ConstraintLayout rlDeviceAlarmMessageTopBar, @NonNull RecyclerView rvAiTag,
      @NonNull SeekBar seekbarPlayerHorizontal, @NonNull AlarmPicFooterView swipeLoadMoreFooter,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage,
      @NonNull RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal,
      @NonNull Guideline triangleGuideLine, @NonNull TriangleView triangleView,
      @NonNull MarqueeTextView tvActiveAlarmContent, @NonNull TextView tvAiDailyLoading,
      @NonNull TextView tvAiDailyNoMessage, @NonNull TextView tvAiDailyRetry,
      @NonNull TextView tvAiDetectInfo, @NonNull TextView tvAiExperiencePromotion,
      @NonNull TextView tvAiExperiencePromotionFull, @NonNull TextView tvAiReportContent,
      @NonNull TextView tvAiReportDesc, @NonNull TextView tvAiReportFloatView,
      @NonNull TextView tvAiReportMore, @NonNull TextView tvAiReportTitle,
      @NonNull TextView tvAiSearchCancel, @NonNull TextView tvAiSearching,
      @NonNull TextView tvAiServiceActiveTips, @NonNull TextView tvAlarmMsgTypeSelection,
      @NonNull TextView tvAlarmScreenSelection, @NonNull TextView tvAlarmTime,
      @NonNull TextView tvAlarmTime2, @NonNull TextView tvAlarmTimezoneTips,
      @NonNull TextView tvCalendarTimezone, @NonNull TextView tvCalendarTitle,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvDataEmptyTip, @NonNull TextView tvDate,
      @NonNull TextView tvDateHorizontal, @NonNull TextView tvDeviceId,
      @NonNull TextView tvEmptyAi1, @NonNull TextView tvEmptyAiTips,
      @NonNull TextView tvEmptyAiUpgradeBefore, @NonNull TextView tvEmptyAiUpgradeLater,
      @NonNull TextView tvFirstItemTime, @NonNull TextView tvFreeExtensionOfTimeLimit,
      @NonNull TextView tvGuideBuyUcloud, @NonNull TextView tvGuideBuyUcloudTip,
      @NonNull TextView tvLowPowerDeviceState, @NonNull TextView tvMessageListHorizontal,
      @NonNull MarqueeTextView tvNotOfficial, @NonNull TextView tvOpen,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvOsd, @NonNull TextView tvOsdVertical,
      @NonNull TextView tvPlayerEndTime, @NonNull TextView tvPlayerHorizontalEndTime,
      @NonNull TextView tvPlayerHorizontalStartTime, @NonNull TextView tvPlayerStartTime,
      @NonNull TextView tvRemainingHour, @NonNull TextView tvRemainingMin,
      @NonNull TextView tvRemainingSec, @NonNull TextView tvRightCommonTopBar,
      @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTipsContent,
      @NonNull TextView tvTitleHorizontal, @NonNull TextView tvTrialLockTips,
      @NonNull TextView tvTzHintText, @NonNull TextView tvUnlockTips, @NonNull View viewAnchor,
      @NonNull View viewMessageListHorizontalBackground, @NonNull View viewTemp,
      @NonNull PhotoView vpExpandImage) {
    // bind passes the root cast to ConstraintLayout both here and as the clRoot argument, so
    // rootView and clRoot end up holding one object.
    this.rootView = rootView;
    // Stores the nested binding created in bind, not the raw view found under
    // R.id.alarm_message_horizontal.
    this.alarmMessageHorizontal = alarmMessageHorizontal;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnLeftCommonTopBar2 = btnLeftCommonTopBar2;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.btnRightCommonTopBar2 = btnRightCommonTopBar2;
    this.btnTrialLockUnlock = btnTrialLockUnlock;
    this.clActiveAlarmContent = clActiveAlarmContent;
    this.clActiveAlarmTap = clActiveAlarmTap;
    this.clAiDetectTips = clAiDetectTips;
    this.clAiExperiencePromotion = clAiExperiencePromotion;
    this.clAiExperiencePromotionFull = clAiExperiencePromotionFull;
    this.clAiReportContent = clAiReportContent;
    this.clAiReportFloatView = clAiReportFloatView;
    this.clAiReportLayout = clAiReportLayout;
    this.clAiReportTips = clAiReportTips;
    this.clAiSearching = clAiSearching;
    this.clAiTagLayout = clAiTagLayout;
    this.clAlarmBigImage = clAlarmBigImage;
    this.clAlarmMsgBar = clAlarmMsgBar;
    this.clAlarmTimezoneTips = clAlarmTimezoneTips;
    this.clBg = clBg;
    this.clDeviceIdAndTime = clDeviceIdAndTime;
    this.clDeviceIdAndTime2 = clDeviceIdAndTime2;
    this.clEmptyAiAdLayout = clEmptyAiAdLayout;
    this.clEmptyAiBuy = clEmptyAiBuy;
    this.clMessageListHorizontal = clMessageListHorizontal;
    this.clMessageListHorizontalTop = clMessageListHorizontalTop;
    this.clOpenUcloudTips = clOpenUcloudTips;
    // Receives the same reference as rootView, as explained on the field.
    this.clRoot = clRoot;
    this.clScrollContainer = clScrollContainer;
    this.clTitleBarHorizontalLayout = clTitleBarHorizontalLayout;
    this.clTrialLockOverlay = clTrialLockOverlay;
    this.clUnlockRemainingDurationLayout = clUnlockRemainingDurationLayout;
    this.clViewTheVideo2LockShadow = clViewTheVideo2LockShadow;
    this.clViewTheVideoLockShadow = clViewTheVideoLockShadow;
    this.cpCalendarView = cpCalendarView;
    this.etAiSearch = etAiSearch;
    this.flAiDetectLayout = flAiDetectLayout;
    this.flAiReportIconWrapper = flAiReportIconWrapper;
    this.flAiReportMoreBgWrapper = flAiReportMoreBgWrapper;
    this.flShortVideoPlayerContainer = flShortVideoPlayerContainer;
    this.glVertical = glVertical;
    this.ivAdjust = ivAdjust;
    this.ivAiDetectDislike = ivAiDetectDislike;
    this.ivAiDetectLike = ivAiDetectLike;
    this.ivAiExperiencePromotion = ivAiExperiencePromotion;
    this.ivAiExperiencePromotionFull = ivAiExperiencePromotionFull;
    this.ivAiExperiencePromotionIcon = ivAiExperiencePromotionIcon;
    this.ivAiExperiencePromotionIconFull = ivAiExperiencePromotionIconFull;
    this.ivAiReportFloatView = ivAiReportFloatView;
    this.ivAiReportIcon = ivAiReportIcon;
    this.ivAiSearchClean = ivAiSearchClean;
    this.ivAiSearchTag = ivAiSearchTag;
    this.ivAiTagFlame = ivAiTagFlame;
    this.ivAiTagLicense = ivAiTagLicense;
    this.ivAiTagPackage = ivAiTagPackage;
    this.ivAiTagPerson = ivAiTagPerson;
    this.ivAiTagPet = ivAiTagPet;
    this.ivAiTagSmoke = ivAiTagSmoke;
    this.ivAiTagVehicle = ivAiTagVehicle;
    this.ivAlarmMessageNextDay = ivAlarmMessageNextDay;
    this.ivAlarmMessageNextDayHorizontal = ivAlarmMessageNextDayHorizontal;
    this.ivAlarmMessagePreviousDay = ivAlarmMessagePreviousDay;
    this.ivAlarmMessagePreviousDayHorizontal = ivAlarmMessagePreviousDayHorizontal;
    this.ivAudioSwitch = ivAudioSwitch;
    this.ivAudioSwitch2 = ivAudioSwitch2;
    this.ivBackHorizontal = ivBackHorizontal;
    this.ivBottomBg = ivBottomBg;
    this.ivClose = ivClose;
    this.ivCloseActiveAlarm = ivCloseActiveAlarm;
    this.ivCloseAiExperiencePromotion = ivCloseAiExperiencePromotion;
    this.ivCloseAiExperiencePromotionFull = ivCloseAiExperiencePromotionFull;
    this.ivCloseAlarmTimezoneTips = ivCloseAlarmTimezoneTips;
    this.ivCloseCalendar = ivCloseCalendar;
    this.ivCloseGuideBugUcloud = ivCloseGuideBugUcloud;
    this.ivCloseMessageList = ivCloseMessageList;
    this.ivDownloadAlarmMsg = ivDownloadAlarmMsg;
    this.ivDownloadHorizontal = ivDownloadHorizontal;
    this.ivEmptyAiImg = ivEmptyAiImg;
    this.ivEmptyImg = ivEmptyImg;
    this.ivFoldBigImg = ivFoldBigImg;
    this.ivFullScreen = ivFullScreen;
    this.ivFullScreen2 = ivFullScreen2;
    this.ivGunBallDisplayModeFull = ivGunBallDisplayModeFull;
    this.ivMoveToTop = ivMoveToTop;
    this.ivNextAlarmMsg = ivNextAlarmMsg;
    this.ivNotOfficial = ivNotOfficial;
    this.ivPictureHorizontal = ivPictureHorizontal;
    this.ivPlayAlarmVideo = ivPlayAlarmVideo;
    this.ivPlayAlarmVideo2 = ivPlayAlarmVideo2;
    this.ivPlayAlarmVideo2Lock = ivPlayAlarmVideo2Lock;
    this.ivPlayAlarmVideo3 = ivPlayAlarmVideo3;
    this.ivPlayAlarmVideo3Lock = ivPlayAlarmVideo3Lock;
    this.ivPlayAlarmVideoLock = ivPlayAlarmVideoLock;
    this.ivPlayerHorizontalPlayViewSwitch = ivPlayerHorizontalPlayViewSwitch;
    this.ivPlayerPauseVideoHorizontal = ivPlayerPauseVideoHorizontal;
    this.ivPlayerVerticalPlayViewPictureSwitch = ivPlayerVerticalPlayViewPictureSwitch;
    this.ivPreviousAlarmMsg = ivPreviousAlarmMsg;
    this.ivScreenshotAlarmMsg = ivScreenshotAlarmMsg;
    this.ivScreenshotHorizontal = ivScreenshotHorizontal;
    this.ivShareAlarmMsg = ivShareAlarmMsg;
    this.ivShareHorizontal = ivShareHorizontal;
    this.ivSwitch = ivSwitch;
    this.ivTopBg = ivTopBg;
    this.ivTzHintIcon = ivTzHintIcon;
    this.ivUcloudRecDownloadHorizontal = ivUcloudRecDownloadHorizontal;
    this.ivUcloudRecShcreenshotHorizontal = ivUcloudRecShcreenshotHorizontal;
    this.llAiDailyLoading = llAiDailyLoading;
    this.llAiSearch = llAiSearch;
    this.llAlamScreenSelection = llAlamScreenSelection;
    this.llAlarmMessageListLayout = llAlarmMessageListLayout;
    this.llAlarmMsgOperationBarHorizontal = llAlarmMsgOperationBarHorizontal;
    this.llAlarmPictureOperationLayout = llAlarmPictureOperationLayout;
    this.llCalendarDateNext = llCalendarDateNext;
    this.llCalendarDatePre = llCalendarDatePre;
    this.llCalendarTitle = llCalendarTitle;
    this.llCurrentPrice = llCurrentPrice;
    this.llFreeExtensionLayout = llFreeExtensionLayout;
    this.llGuideBuyUcloud = llGuideBuyUcloud;
    this.llLowPowerDeviceState = llLowPowerDeviceState;
    this.llPlayerHorizontalProgressControl = llPlayerHorizontalProgressControl;
    this.llPlayerStartTime = llPlayerStartTime;
    this.llRemainingDuration = llRemainingDuration;
    this.llRemainingTimesLayout = llRemainingTimesLayout;
    this.llRight = llRight;
    this.llSelectDate = llSelectDate;
    this.llTzNeedInit = llTzNeedInit;
    this.llViewTheVideo = llViewTheVideo;
    this.llViewTheVideo2 = llViewTheVideo2;
    this.pagAiSearching = pagAiSearching;
    this.pagAiTypewriterBg = pagAiTypewriterBg;
    this.pbPlayerProgressbar = pbPlayerProgressbar;
    this.rectGuideLine = rectGuideLine;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.rlDeviceAlarmMessageTopBar = rlDeviceAlarmMessageTopBar;
    this.rvAiTag = rvAiTag;
    this.seekbarPlayerHorizontal = seekbarPlayerHorizontal;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutAlarmMessage = swipeToLoadLayoutAlarmMessage;
    this.timerulerviewNormalPlayerHorizontal = timerulerviewNormalPlayerHorizontal;
    this.triangleGuideLine = triangleGuideLine;
    this.triangleView = triangleView;
    this.tvActiveAlarmContent = tvActiveAlarmContent;
    this.tvAiDailyLoading = tvAiDailyLoading;
    this.tvAiDailyNoMessage = tvAiDailyNoMessage;
    this.tvAiDailyRetry = tvAiDailyRetry;
    this.tvAiDetectInfo = tvAiDetectInfo;
    this.tvAiExperiencePromotion = tvAiExperiencePromotion;
    this.tvAiExperiencePromotionFull = tvAiExperiencePromotionFull;
    this.tvAiReportContent = tvAiReportContent;
    this.tvAiReportDesc = tvAiReportDesc;
    this.tvAiReportFloatView = tvAiReportFloatView;
    this.tvAiReportMore = tvAiReportMore;
    this.tvAiReportTitle = tvAiReportTitle;
    this.tvAiSearchCancel = tvAiSearchCancel;
    this.tvAiSearching = tvAiSearching;
    this.tvAiServiceActiveTips = tvAiServiceActiveTips;
    this.tvAlarmMsgTypeSelection = tvAlarmMsgTypeSelection;
    this.tvAlarmScreenSelection = tvAlarmScreenSelection;
    this.tvAlarmTime = tvAlarmTime;
    this.tvAlarmTime2 = tvAlarmTime2;
    this.tvAlarmTimezoneTips = tvAlarmTimezoneTips;
    this.tvCalendarTimezone = tvCalendarTimezone;
    this.tvCalendarTitle = tvCalendarTitle;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDataEmptyTip = tvDataEmptyTip;
    this.tvDate = tvDate;
    this.tvDateHorizontal = tvDateHorizontal;
    this.tvDeviceId = tvDeviceId;
    this.tvEmptyAi1 = tvEmptyAi1;
    this.tvEmptyAiTips = tvEmptyAiTips;
    this.tvEmptyAiUpgradeBefore = tvEmptyAiUpgradeBefore;
    this.tvEmptyAiUpgradeLater = tvEmptyAiUpgradeLater;
    this.tvFirstItemTime = tvFirstItemTime;
    this.tvFreeExtensionOfTimeLimit = tvFreeExtensionOfTimeLimit;
    this.tvGuideBuyUcloud = tvGuideBuyUcloud;
    this.tvGuideBuyUcloudTip = tvGuideBuyUcloudTip;
    this.tvLowPowerDeviceState = tvLowPowerDeviceState;
    this.tvMessageListHorizontal = tvMessageListHorizontal;
    this.tvNotOfficial = tvNotOfficial;
    this.tvOpen = tvOpen;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvOsd = tvOsd;
    this.tvOsdVertical = tvOsdVertical;
    this.tvPlayerEndTime = tvPlayerEndTime;
    this.tvPlayerHorizontalEndTime = tvPlayerHorizontalEndTime;
    this.tvPlayerHorizontalStartTime = tvPlayerHorizontalStartTime;
    this.tvPlayerStartTime = tvPlayerStartTime;
    this.tvRemainingHour = tvRemainingHour;
    this.tvRemainingMin = tvRemainingMin;
    this.tvRemainingSec = tvRemainingSec;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTipsContent = tvTipsContent;
    this.tvTitleHorizontal = tvTitleHorizontal;
    this.tvTrialLockTips = tvTrialLockTips;
    this.tvTzHintText = tvTzHintText;
    this.tvUnlockTips = tvUnlockTips;
    this.viewAnchor = viewAnchor;
    this.viewMessageListHorizontalBackground = viewMessageListHorizontalBackground;
    this.viewTemp = viewTemp;
    // Last assignment; after it every field refers to a view, or for alarmMessageHorizontal a
    // binding, that bind has already checked for null.
    this.vpExpandImage = vpExpandImage;
  }

  /**
   * The narrower return type ConstraintLayout is allowed because Java permits a covariant return
   * when overriding ViewBinding's getRoot, so callers holding this class get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind; when an inflate method built this binding, that view is the
    // outermost element of the inflated layout, never the parent it may have been added to.
    return rootView;
  }

  /**
   * Builds a detached tree: the layout root gets no parent and no layout params derived from one.
   * The caller must attach getRoot() itself, for example by passing it to an activity's
   * setContentView.
   */
  @NonNull
  public static ActivityDeviceAlarmMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the parent.addView branch in the
    // three-argument overload is skipped, so no NullPointerException can come from there.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds its root to parent. When attachToParent is true,
   * parent must be non-null, because the code calls parent.addView on it; passing a parent with
   * false only supplies layout parameters, without attaching.
   */
  @NonNull
  public static ActivityDeviceAlarmMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, because inflate with true returns parent
    // rather than the layout's own root, and bind needs that own root. parent is still passed so
    // the inflater can generate layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_device_alarm_message, parent, false);
    // Attaching is done by hand after inflation, so the view handed to bind is the inflated root
    // in both cases.
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true; this happens
      // before bind runs, so no binding is returned.
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the inflated root may already sit
    // inside parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, whether produced by inflate above or by the caller.
   * rootView must be a ConstraintLayout that holds every id looked up below; a single missing id
   * or mismatched class stops the whole bind.
   */
  @NonNull
  public static ActivityDeviceAlarmMessageBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // A labeled block serves as the one failure exit: break missingId jumps past the return to the
    // code after the block, where id still holds the value of the failed lookup. For example, if
    // R.id.cl_bg is absent, all earlier lookups succeeded, id was set to R.id.cl_bg, and the
    // thrown message names that id.
    missingId: {
      // id is assigned before each lookup rather than after, so that on a break it always
      // identifies the view that was not found.
      id = R.id.alarm_message_horizontal;
      // findChildViewById searches beneath rootView and returns null when no view there has this
      // id. If an id occurs more than once under the root, only one of the matches is bound.
      View alarmMessageHorizontal = ViewBindings.findChildViewById(rootView, id);
      // Each null test breaks out at once, so the remaining lookups are skipped and only the first
      // missing id is reported; fixing that one may reveal the next.
      if (alarmMessageHorizontal == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the remaining lookups;
      // if a later lookup fails, this object is dropped along with everything else. Any exception
      // raised by that class's own bind surfaces here, before the later ids are checked.
      SwipeToLoadLayoutAlarmMessageHorizontalBinding binding_alarmMessageHorizontal = SwipeToLoadLayoutAlarmMessageHorizontalBinding.bind(alarmMessageHorizontal);

      id = R.id.btn_left_common_top_bar;
      // findChildViewById is generic, so assigning its result to a Button variable inserts a cast.
      // A view with this id that is not a Button throws ClassCastException here, instead of
      // leading to the missing-view exception.
      Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_left_common_top_bar2;
      Button btnLeftCommonTopBar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar2 == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar2;
      Button btnRightCommonTopBar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar2 == null) {
        break missingId;
      }

      id = R.id.btn_trial_lock_unlock;
      // Cast to TextView, so a Button, which is a TextView subclass, also passes this lookup.
      TextView btnTrialLockUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnTrialLockUnlock == null) {
        break missingId;
      }

      id = R.id.cl_active_alarm_content;
      ConstraintLayout clActiveAlarmContent = ViewBindings.findChildViewById(rootView, id);
      if (clActiveAlarmContent == null) {
        break missingId;
      }

      id = R.id.cl_active_alarm_tap;
      ConstraintLayout clActiveAlarmTap = ViewBindings.findChildViewById(rootView, id);
      if (clActiveAlarmTap == null) {
        break missingId;
      }

      id = R.id.cl_ai_detect_tips;
      ConstraintLayout clAiDetectTips = ViewBindings.findChildViewById(rootView, id);
      if (clAiDetectTips == null) {
        break missingId;
      }

      id = R.id.cl_ai_experience_promotion;
      ConstraintLayout clAiExperiencePromotion = ViewBindings.findChildViewById(rootView, id);
      if (clAiExperiencePromotion == null) {
        break missingId;
      }

      id = R.id.cl_ai_experience_promotion_full;
      ConstraintLayout clAiExperiencePromotionFull = ViewBindings.findChildViewById(rootView, id);
      if (clAiExperiencePromotionFull == null) {
        break missingId;
      }

      id = R.id.cl_ai_report_content;
      ConstraintLayout clAiReportContent = ViewBindings.findChildViewById(rootView, id);
      if (clAiReportContent == null) {
        break missingId;
      }

      id = R.id.cl_ai_report_float_view;
      ConstraintLayout clAiReportFloatView = ViewBindings.findChildViewById(rootView, id);
      if (clAiReportFloatView == null) {
        break missingId;
      }

      id = R.id.cl_ai_report_layout;
      ConstraintLayout clAiReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAiReportLayout == null) {
        break missingId;
      }

      id = R.id.cl_ai_report_tips;
      // The inserted cast targets AppBarLayout, so the element under R.id.cl_ai_report_tips must
      // be a Material AppBarLayout or a subclass of it.
      AppBarLayout clAiReportTips = ViewBindings.findChildViewById(rootView, id);
      if (clAiReportTips == null) {
        break missingId;
      }

      id = R.id.cl_ai_searching;
      ConstraintLayout clAiSearching = ViewBindings.findChildViewById(rootView, id);
      if (clAiSearching == null) {
        break missingId;
      }

      id = R.id.cl_ai_tag_layout;
      ConstraintLayout clAiTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAiTagLayout == null) {
        break missingId;
      }

      id = R.id.cl_alarm_big_image;
      ConstraintLayout clAlarmBigImage = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmBigImage == null) {
        break missingId;
      }

      id = R.id.cl_alarm_msg_bar;
      // Cast to LinearLayout; a ConstraintLayout under R.id.cl_alarm_msg_bar would throw
      // ClassCastException here despite the cl prefix.
      LinearLayout clAlarmMsgBar = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmMsgBar == null) {
        break missingId;
      }

      id = R.id.cl_alarm_timezone_tips;
      ConstraintLayout clAlarmTimezoneTips = ViewBindings.findChildViewById(rootView, id);
      if (clAlarmTimezoneTips == null) {
        break missingId;
      }

      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.cl_device_id_and_time;
      ConstraintLayout clDeviceIdAndTime = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceIdAndTime == null) {
        break missingId;
      }

      id = R.id.cl_device_id_and_time_2;
      ConstraintLayout clDeviceIdAndTime2 = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceIdAndTime2 == null) {
        break missingId;
      }

      id = R.id.cl_empty_ai_ad_layout;
      ConstraintLayout clEmptyAiAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyAiAdLayout == null) {
        break missingId;
      }

      id = R.id.cl_empty_ai_buy;
      ConstraintLayout clEmptyAiBuy = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyAiBuy == null) {
        break missingId;
      }

      id = R.id.cl_message_list_horizontal;
      ConstraintLayout clMessageListHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (clMessageListHorizontal == null) {
        break missingId;
      }

      id = R.id.cl_message_list_horizontal_top;
      ConstraintLayout clMessageListHorizontalTop = ViewBindings.findChildViewById(rootView, id);
      if (clMessageListHorizontalTop == null) {
        break missingId;
      }

      id = R.id.cl_open_ucloud_tips;
      ConstraintLayout clOpenUcloudTips = ViewBindings.findChildViewById(rootView, id);
      if (clOpenUcloudTips == null) {
        break missingId;
      }

      // clRoot is the root itself, cast rather than searched, so it has no null test and no id
      // assignment. If rootView is not a ConstraintLayout, this cast throws ClassCastException
      // once the preceding lookups have passed.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Lookups resume here; id is overwritten, since the cast above never used it.
      id = R.id.cl_scroll_container;
      // Cast to CoordinatorLayout. findChildViewById searches below this container as well, so
      // views nested inside it are found by the later lookups.
      CoordinatorLayout clScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (clScrollContainer == null) {
        break missingId;
      }

      id = R.id.cl_title_bar_horizontal_layout;
      ConstraintLayout clTitleBarHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBarHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.cl_trial_lock_overlay;
      ConstraintLayout clTrialLockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clTrialLockOverlay == null) {
        break missingId;
      }

      id = R.id.cl_unlock_remaining_duration_layout;
      ConstraintLayout clUnlockRemainingDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUnlockRemainingDurationLayout == null) {
        break missingId;
      }

      id = R.id.cl_view_the_video2_lock_shadow;
      ConstraintLayout clViewTheVideo2LockShadow = ViewBindings.findChildViewById(rootView, id);
      if (clViewTheVideo2LockShadow == null) {
        break missingId;
      }

      id = R.id.cl_view_the_video_lock_shadow;
      ConstraintLayout clViewTheVideoLockShadow = ViewBindings.findChildViewById(rootView, id);
      if (clViewTheVideoLockShadow == null) {
        break missingId;
      }

      id = R.id.cp_calendar_view;
      CalendarPager1 cpCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (cpCalendarView == null) {
        break missingId;
      }

      id = R.id.et_ai_search;
      EditText etAiSearch = ViewBindings.findChildViewById(rootView, id);
      if (etAiSearch == null) {
        break missingId;
      }

      id = R.id.fl_ai_detect_layout;
      FrameLayout flAiDetectLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAiDetectLayout == null) {
        break missingId;
      }

      id = R.id.fl_ai_report_icon_wrapper;
      FrameLayout flAiReportIconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flAiReportIconWrapper == null) {
        break missingId;
      }

      id = R.id.fl_ai_report_more_bg_wrapper;
      FrameLayout flAiReportMoreBgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flAiReportMoreBgWrapper == null) {
        break missingId;
      }

      id = R.id.fl_short_video_player_container;
      FrameLayout flShortVideoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flShortVideoPlayerContainer == null) {
        break missingId;
      }

      id = R.id.gl_vertical;
      // A Guideline is found and cast like a visible view; it appears in the tree under
      // R.id.gl_vertical only if the layout declares it with that id.
      Guideline glVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVertical == null) {
        break missingId;
      }

      id = R.id.iv_adjust;
      // First of the ImageView lookups, which all follow the same pattern: set id, search, break
      // on null. The declared variable type decides the cast.
      ImageView ivAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjust == null) {
        break missingId;
      }

      id = R.id.iv_ai_detect_dislike;
      ImageView ivAiDetectDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDetectDislike == null) {
        break missingId;
      }

      id = R.id.iv_ai_detect_like;
      ImageView ivAiDetectLike = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDetectLike == null) {
        break missingId;
      }

      id = R.id.iv_ai_experience_promotion;
      ImageView ivAiExperiencePromotion = ViewBindings.findChildViewById(rootView, id);
      if (ivAiExperiencePromotion == null) {
        break missingId;
      }

      id = R.id.iv_ai_experience_promotion_full;
      ImageView ivAiExperiencePromotionFull = ViewBindings.findChildViewById(rootView, id);
      if (ivAiExperiencePromotionFull == null) {
        break missingId;
      }

      id = R.id.iv_ai_experience_promotion_icon;
      ImageView ivAiExperiencePromotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiExperiencePromotionIcon == null) {
        break missingId;
      }

      id = R.id.iv_ai_experience_promotion_icon_full;
      ImageView ivAiExperiencePromotionIconFull = ViewBindings.findChildViewById(rootView, id);
      if (ivAiExperiencePromotionIconFull == null) {
        break missingId;
      }

      id = R.id.iv_ai_report_float_view;
      ImageView ivAiReportFloatView = ViewBindings.findChildViewById(rootView, id);
      if (ivAiReportFloatView == null) {
        break missingId;
      }

      id = R.id.iv_ai_report_icon;
      ImageView ivAiReportIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiReportIcon == null) {
        break missingId;
      }

      id = R.id.iv_ai_search_clean;
      ImageView ivAiSearchClean = ViewBindings.findChildViewById(rootView, id);
      if (ivAiSearchClean == null) {
        break missingId;
      }

      id = R.id.iv_ai_search_tag;
      ImageView ivAiSearchTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAiSearchTag == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_flame;
      // The seven iv_ai_tag lookups run one after another in this order; whichever is absent first
      // is the one the exception reports.
      ImageView ivAiTagFlame = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagFlame == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_license;
      ImageView ivAiTagLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagLicense == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_package;
      ImageView ivAiTagPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPackage == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_person;
      ImageView ivAiTagPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPerson == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_pet;
      ImageView ivAiTagPet = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPet == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_smoke;
      ImageView ivAiTagSmoke = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagSmoke == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_vehicle;
      ImageView ivAiTagVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagVehicle == null) {
        break missingId;
      }

      id = R.id.iv_alarm_message_next_day;
      ImageView ivAlarmMessageNextDay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmMessageNextDay == null) {
        break missingId;
      }

      id = R.id.iv_alarm_message_next_day_horizontal;
      ImageView ivAlarmMessageNextDayHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmMessageNextDayHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_alarm_message_previous_day;
      ImageView ivAlarmMessagePreviousDay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmMessagePreviousDay == null) {
        break missingId;
      }

      id = R.id.iv_alarm_message_previous_day_horizontal;
      ImageView ivAlarmMessagePreviousDayHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmMessagePreviousDayHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_audio_switch;
      ImageView ivAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSwitch == null) {
        break missingId;
      }

      id = R.id.iv_audio_switch_2;
      ImageView ivAudioSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSwitch2 == null) {
        break missingId;
      }

      id = R.id.iv_back_horizontal;
      ImageView ivBackHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivBackHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_bottom_bg;
      ImageView ivBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_active_alarm;
      ImageView ivCloseActiveAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseActiveAlarm == null) {
        break missingId;
      }

      id = R.id.iv_close_ai_experience_promotion;
      ImageView ivCloseAiExperiencePromotion = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAiExperiencePromotion == null) {
        break missingId;
      }

      id = R.id.iv_close_ai_experience_promotion_full;
      ImageView ivCloseAiExperiencePromotionFull = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAiExperiencePromotionFull == null) {
        break missingId;
      }

      id = R.id.iv_close_alarm_timezone_tips;
      ImageView ivCloseAlarmTimezoneTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAlarmTimezoneTips == null) {
        break missingId;
      }

      id = R.id.iv_close_calendar;
      ImageView ivCloseCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCalendar == null) {
        break missingId;
      }

      id = R.id.iv_close_guide_bug_ucloud;
      ImageView ivCloseGuideBugUcloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseGuideBugUcloud == null) {
        break missingId;
      }

      id = R.id.iv_close_message_list;
      ImageView ivCloseMessageList = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMessageList == null) {
        break missingId;
      }

      id = R.id.iv_download_alarm_msg;
      ImageView ivDownloadAlarmMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_download_horizontal;
      ImageView ivDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_empty_ai_img;
      ImageView ivEmptyAiImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyAiImg == null) {
        break missingId;
      }

      id = R.id.iv_empty_img;
      ImageView ivEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImg == null) {
        break missingId;
      }

      id = R.id.iv_fold_big_img;
      ImageView ivFoldBigImg = ViewBindings.findChildViewById(rootView, id);
      if (ivFoldBigImg == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_full_screen_2;
      ImageView ivFullScreen2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen2 == null) {
        break missingId;
      }

      id = R.id.iv_gun_ball_display_mode_full;
      ImageView ivGunBallDisplayModeFull = ViewBindings.findChildViewById(rootView, id);
      if (ivGunBallDisplayModeFull == null) {
        break missingId;
      }

      id = R.id.iv_move_to_top;
      ImageView ivMoveToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveToTop == null) {
        break missingId;
      }

      id = R.id.iv_next_alarm_msg;
      ImageView ivNextAlarmMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivNextAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_not_official;
      ImageView ivNotOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivNotOfficial == null) {
        break missingId;
      }

      id = R.id.iv_picture_horizontal;
      ImageView ivPictureHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_video;
      ImageView ivPlayAlarmVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAlarmVideo == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_video_2;
      ImageView ivPlayAlarmVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAlarmVideo2 == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_video_2_lock;
      ImageView ivPlayAlarmVideo2Lock = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAlarmVideo2Lock == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_video_3;
      ImageView ivPlayAlarmVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAlarmVideo3 == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_video_3_lock;
      ImageView ivPlayAlarmVideo3Lock = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAlarmVideo3Lock == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_video_lock;
      ImageView ivPlayAlarmVideoLock = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAlarmVideoLock == null) {
        break missingId;
      }

      id = R.id.iv_player_horizontal_play_view_switch;
      ImageView ivPlayerHorizontalPlayViewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerHorizontalPlayViewSwitch == null) {
        break missingId;
      }

      id = R.id.iv_player_pause_video_horizontal;
      ImageView ivPlayerPauseVideoHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerPauseVideoHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_player_vertical_play_view_picture_switch;
      ImageView ivPlayerVerticalPlayViewPictureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerVerticalPlayViewPictureSwitch == null) {
        break missingId;
      }

      id = R.id.iv_previous_alarm_msg;
      ImageView ivPreviousAlarmMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_alarm_msg;
      ImageView ivScreenshotAlarmMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_horizontal;
      ImageView ivScreenshotHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_share_alarm_msg;
      ImageView ivShareAlarmMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivShareAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_share_horizontal;
      ImageView ivShareHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivShareHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_tz_hint_icon;
      ImageView ivTzHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTzHintIcon == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_download_horizontal;
      ImageView ivUcloudRecDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecDownloadHorizontal == null) {
        break missingId;
      }

      // Uses the same id spelling as the field name, so the resource name in a failure message
      // reads iv_ucloud_rec_shcreenshot_horizontal.
      id = R.id.iv_ucloud_rec_shcreenshot_horizontal;
      ImageView ivUcloudRecShcreenshotHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecShcreenshotHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_ai_daily_loading;
      LinearLayout llAiDailyLoading = ViewBindings.findChildViewById(rootView, id);
      if (llAiDailyLoading == null) {
        break missingId;
      }

      id = R.id.ll_ai_search;
      LinearLayout llAiSearch = ViewBindings.findChildViewById(rootView, id);
      if (llAiSearch == null) {
        break missingId;
      }

      id = R.id.ll_alam_screen_selection;
      LinearLayout llAlamScreenSelection = ViewBindings.findChildViewById(rootView, id);
      if (llAlamScreenSelection == null) {
        break missingId;
      }

      id = R.id.ll_alarm_message_list_layout;
      // Cast to ConstraintLayout, not LinearLayout, even though the id starts with ll.
      ConstraintLayout llAlarmMessageListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmMessageListLayout == null) {
        break missingId;
      }

      id = R.id.ll_alarm_msg_operation_bar_horizontal;
      LinearLayout llAlarmMsgOperationBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmMsgOperationBarHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_alarm_picture_operation_layout;
      LinearLayout llAlarmPictureOperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmPictureOperationLayout == null) {
        break missingId;
      }

      id = R.id.ll_calendar_date_next;
      // Cast to ImageView; a LinearLayout under R.id.ll_calendar_date_next would throw
      // ClassCastException here.
      ImageView llCalendarDateNext = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarDateNext == null) {
        break missingId;
      }

      id = R.id.ll_calendar_date_pre;
      ImageView llCalendarDatePre = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarDatePre == null) {
        break missingId;
      }

      id = R.id.ll_calendar_title;
      LinearLayout llCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarTitle == null) {
        break missingId;
      }

      id = R.id.ll_current_price;
      LinearLayout llCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentPrice == null) {
        break missingId;
      }

      id = R.id.ll_free_extension_layout;
      LinearLayout llFreeExtensionLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFreeExtensionLayout == null) {
        break missingId;
      }

      id = R.id.ll_guide_buy_ucloud;
      // Cast to ConstraintLayout, matching the llGuideBuyUcloud field type.
      ConstraintLayout llGuideBuyUcloud = ViewBindings.findChildViewById(rootView, id);
      if (llGuideBuyUcloud == null) {
        break missingId;
      }

      id = R.id.ll_low_power_device_state;
      LinearLayout llLowPowerDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (llLowPowerDeviceState == null) {
        break missingId;
      }

      id = R.id.ll_player_horizontal_progress_control;
      LinearLayout llPlayerHorizontalProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerHorizontalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_player_start_time;
      LinearLayout llPlayerStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerStartTime == null) {
        break missingId;
      }

      id = R.id.ll_remaining_duration;
      LinearLayout llRemainingDuration = ViewBindings.findChildViewById(rootView, id);
      if (llRemainingDuration == null) {
        break missingId;
      }

      id = R.id.ll_remaining_times_layout;
      LinearLayout llRemainingTimesLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRemainingTimesLayout == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDate == null) {
        break missingId;
      }

      id = R.id.ll_tz_need_init;
      ConstraintLayout llTzNeedInit = ViewBindings.findChildViewById(rootView, id);
      if (llTzNeedInit == null) {
        break missingId;
      }

      id = R.id.ll_view_the_video;
      LinearLayout llViewTheVideo = ViewBindings.findChildViewById(rootView, id);
      if (llViewTheVideo == null) {
        break missingId;
      }

      id = R.id.ll_view_the_video_2;
      LinearLayout llViewTheVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (llViewTheVideo2 == null) {
        break missingId;
      }

      id = R.id.pag_ai_searching;
      // Cast to PAGImageView from org.libpag; a PAGView element with this id would not pass.
      PAGImageView pagAiSearching = ViewBindings.findChildViewById(rootView, id);
      if (pagAiSearching == null) {
        break missingId;
      }

      id = R.id.pag_ai_typewriter_bg;
      // Cast to PAGView; this and the previous lookup use different org.libpag classes.
      PAGView pagAiTypewriterBg = ViewBindings.findChildViewById(rootView, id);
      if (pagAiTypewriterBg == null) {
        break missingId;
      }

      id = R.id.pb_player_progressbar;
      ProgressBar pbPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.rect_guide_line;
      Guideline rectGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rectGuideLine == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      // Cast to RecyclerViewEmptySupport; a plain RecyclerView under this id would fail, unlike
      // the rvAiTag lookup, which accepts any RecyclerView.
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_device_alarm_message_top_bar;
      ConstraintLayout rlDeviceAlarmMessageTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceAlarmMessageTopBar == null) {
        break missingId;
      }

      id = R.id.rv_ai_tag;
      RecyclerView rvAiTag = ViewBindings.findChildViewById(rootView, id);
      if (rvAiTag == null) {
        break missingId;
      }

      id = R.id.seekbar_player_horizontal;
      SeekBar seekbarPlayerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.swipe_load_more_footer;
      AlarmPicFooterView swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      // Cast to RelativeLayout; the lookup finds this view wherever it sits under the root, not
      // only inside the swipe layout.
      RelativeLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_alarm_message;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayoutAlarmMessage == null) {
        break missingId;
      }

      id = R.id.timerulerview_normal_player_horizontal;
      RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (timerulerviewNormalPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.triangle_guide_line;
      Guideline triangleGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (triangleGuideLine == null) {
        break missingId;
      }

      id = R.id.triangle_view;
      TriangleView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.tv_active_alarm_content;
      // Cast to the project's MarqueeTextView; an ordinary TextView under
      // R.id.tv_active_alarm_content would throw ClassCastException.
      MarqueeTextView tvActiveAlarmContent = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveAlarmContent == null) {
        break missingId;
      }

      id = R.id.tv_ai_daily_loading;
      TextView tvAiDailyLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDailyLoading == null) {
        break missingId;
      }

      id = R.id.tv_ai_daily_no_message;
      TextView tvAiDailyNoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDailyNoMessage == null) {
        break missingId;
      }

      id = R.id.tv_ai_daily_retry;
      TextView tvAiDailyRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDailyRetry == null) {
        break missingId;
      }

      id = R.id.tv_ai_detect_info;
      TextView tvAiDetectInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDetectInfo == null) {
        break missingId;
      }

      id = R.id.tv_ai_experience_promotion;
      TextView tvAiExperiencePromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvAiExperiencePromotion == null) {
        break missingId;
      }

      id = R.id.tv_ai_experience_promotion_full;
      TextView tvAiExperiencePromotionFull = ViewBindings.findChildViewById(rootView, id);
      if (tvAiExperiencePromotionFull == null) {
        break missingId;
      }

      id = R.id.tv_ai_report_content;
      TextView tvAiReportContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReportContent == null) {
        break missingId;
      }

      id = R.id.tv_ai_report_desc;
      TextView tvAiReportDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReportDesc == null) {
        break missingId;
      }

      id = R.id.tv_ai_report_float_view;
      TextView tvAiReportFloatView = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReportFloatView == null) {
        break missingId;
      }

      id = R.id.tv_ai_report_more;
      TextView tvAiReportMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReportMore == null) {
        break missingId;
      }

      id = R.id.tv_ai_report_title;
      TextView tvAiReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReportTitle == null) {
        break missingId;
      }

      id = R.id.tv_ai_search_cancel;
      TextView tvAiSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSearchCancel == null) {
        break missingId;
      }

      id = R.id.tv_ai_searching;
      TextView tvAiSearching = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSearching == null) {
        break missingId;
      }

      id = R.id.tv_ai_service_active_tips;
      TextView tvAiServiceActiveTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAiServiceActiveTips == null) {
        break missingId;
      }

      id = R.id.tv_alarm_msg_type_selection;
      TextView tvAlarmMsgTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmMsgTypeSelection == null) {
        break missingId;
      }

      id = R.id.tv_alarm_screen_selection;
      TextView tvAlarmScreenSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmScreenSelection == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time_2;
      TextView tvAlarmTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime2 == null) {
        break missingId;
      }

      id = R.id.tv_alarm_timezone_tips;
      TextView tvAlarmTimezoneTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTimezoneTips == null) {
        break missingId;
      }

      id = R.id.tv_calendar_timezone;
      TextView tvCalendarTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTimezone == null) {
        break missingId;
      }

      id = R.id.tv_calendar_title;
      TextView tvCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_data_empty_tip;
      TextView tvDataEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_horizontal;
      TextView tvDateHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_empty_ai_1;
      TextView tvEmptyAi1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAi1 == null) {
        break missingId;
      }

      id = R.id.tv_empty_ai_tips;
      TextView tvEmptyAiTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAiTips == null) {
        break missingId;
      }

      id = R.id.tv_empty_ai_upgrade_before;
      TextView tvEmptyAiUpgradeBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAiUpgradeBefore == null) {
        break missingId;
      }

      id = R.id.tv_empty_ai_upgrade_later;
      TextView tvEmptyAiUpgradeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAiUpgradeLater == null) {
        break missingId;
      }

      id = R.id.tv_first_item_time;
      TextView tvFirstItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstItemTime == null) {
        break missingId;
      }

      id = R.id.tv_free_extension_of_time_limit;
      TextView tvFreeExtensionOfTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeExtensionOfTimeLimit == null) {
        break missingId;
      }

      id = R.id.tv_guide_buy_ucloud;
      TextView tvGuideBuyUcloud = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideBuyUcloud == null) {
        break missingId;
      }

      id = R.id.tv_guide_buy_ucloud_tip;
      TextView tvGuideBuyUcloudTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideBuyUcloudTip == null) {
        break missingId;
      }

      id = R.id.tv_low_power_device_state;
      TextView tvLowPowerDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerDeviceState == null) {
        break missingId;
      }

      id = R.id.tv_message_list_horizontal;
      TextView tvMessageListHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageListHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_not_official;
      // The second MarqueeTextView lookup, subject to the same cast as tvActiveAlarmContent.
      MarqueeTextView tvNotOfficial = ViewBindings.findChildViewById(rootView, id);
      if (tvNotOfficial == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_osd;
      TextView tvOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvOsd == null) {
        break missingId;
      }

      id = R.id.tv_osd_vertical;
      TextView tvOsdVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvOsdVertical == null) {
        break missingId;
      }

      id = R.id.tv_player_end_time;
      TextView tvPlayerEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerEndTime == null) {
        break missingId;
      }

      id = R.id.tv_player_horizontal_end_time;
      TextView tvPlayerHorizontalEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerHorizontalEndTime == null) {
        break missingId;
      }

      id = R.id.tv_player_horizontal_start_time;
      TextView tvPlayerHorizontalStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerHorizontalStartTime == null) {
        break missingId;
      }

      id = R.id.tv_player_start_time;
      TextView tvPlayerStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerStartTime == null) {
        break missingId;
      }

      id = R.id.tv_remaining_hour;
      TextView tvRemainingHour = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingHour == null) {
        break missingId;
      }

      id = R.id.tv_remaining_min;
      TextView tvRemainingMin = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingMin == null) {
        break missingId;
      }

      id = R.id.tv_remaining_sec;
      TextView tvRemainingSec = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingSec == null) {
        break missingId;
      }

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_title_horizontal;
      TextView tvTitleHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_trial_lock_tips;
      TextView tvTrialLockTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialLockTips == null) {
        break missingId;
      }

      id = R.id.tv_tz_hint_text;
      TextView tvTzHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvTzHintText == null) {
        break missingId;
      }

      id = R.id.tv_unlock_tips;
      TextView tvUnlockTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTips == null) {
        break missingId;
      }

      id = R.id.view_anchor;
      // The cast to View cannot fail, so for this id only absence leads to the missing-view
      // exception.
      View viewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.view_message_list_horizontal_background;
      View viewMessageListHorizontalBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageListHorizontalBackground == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View viewTemp = ViewBindings.findChildViewById(rootView, id);
      if (viewTemp == null) {
        break missingId;
      }

      id = R.id.vp_expand_image;
      // Last lookup; once it passes, control reaches the return below, and the code after the
      // block runs only on a break.
      PhotoView vpExpandImage = ViewBindings.findChildViewById(rootView, id);
      if (vpExpandImage == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Neighbouring parameters often
      // share a type, with dozens of ImageView and TextView in a row, so swapping two names would
      // still compile but would bind fields to the wrong views. The first argument repeats the
      // cast already made for clRoot.
      return new ActivityDeviceAlarmMessageBinding((ConstraintLayout) rootView,
          binding_alarmMessageHorizontal, btnLeftCommonTopBar, btnLeftCommonTopBar2,
          btnRightCommonTopBar, btnRightCommonTopBar2, btnTrialLockUnlock, clActiveAlarmContent,
          clActiveAlarmTap, clAiDetectTips, clAiExperiencePromotion, clAiExperiencePromotionFull,
          clAiReportContent, clAiReportFloatView, clAiReportLayout, clAiReportTips, clAiSearching,
          clAiTagLayout, clAlarmBigImage, clAlarmMsgBar, clAlarmTimezoneTips, clBg,
          clDeviceIdAndTime, clDeviceIdAndTime2, clEmptyAiAdLayout, clEmptyAiBuy,
          clMessageListHorizontal, clMessageListHorizontalTop, clOpenUcloudTips, clRoot,
          clScrollContainer, clTitleBarHorizontalLayout, clTrialLockOverlay,
          clUnlockRemainingDurationLayout, clViewTheVideo2LockShadow, clViewTheVideoLockShadow,
          cpCalendarView, etAiSearch, flAiDetectLayout, flAiReportIconWrapper,
          flAiReportMoreBgWrapper, flShortVideoPlayerContainer, glVertical, ivAdjust,
          ivAiDetectDislike, ivAiDetectLike, ivAiExperiencePromotion, ivAiExperiencePromotionFull,
          ivAiExperiencePromotionIcon, ivAiExperiencePromotionIconFull, ivAiReportFloatView,
          ivAiReportIcon, ivAiSearchClean, ivAiSearchTag, ivAiTagFlame, ivAiTagLicense,
          ivAiTagPackage, ivAiTagPerson, ivAiTagPet, ivAiTagSmoke, ivAiTagVehicle,
          ivAlarmMessageNextDay, ivAlarmMessageNextDayHorizontal, ivAlarmMessagePreviousDay,
          ivAlarmMessagePreviousDayHorizontal, ivAudioSwitch, ivAudioSwitch2, ivBackHorizontal,
          ivBottomBg, ivClose, ivCloseActiveAlarm, ivCloseAiExperiencePromotion,
          ivCloseAiExperiencePromotionFull, ivCloseAlarmTimezoneTips, ivCloseCalendar,
          ivCloseGuideBugUcloud, ivCloseMessageList, ivDownloadAlarmMsg, ivDownloadHorizontal,
          ivEmptyAiImg, ivEmptyImg, ivFoldBigImg, ivFullScreen, ivFullScreen2,
          ivGunBallDisplayModeFull, ivMoveToTop, ivNextAlarmMsg, ivNotOfficial, ivPictureHorizontal,
          ivPlayAlarmVideo, ivPlayAlarmVideo2, ivPlayAlarmVideo2Lock, ivPlayAlarmVideo3,
          ivPlayAlarmVideo3Lock, ivPlayAlarmVideoLock, ivPlayerHorizontalPlayViewSwitch,
          ivPlayerPauseVideoHorizontal, ivPlayerVerticalPlayViewPictureSwitch, ivPreviousAlarmMsg,
          ivScreenshotAlarmMsg, ivScreenshotHorizontal, ivShareAlarmMsg, ivShareHorizontal, ivSwitch,
          ivTopBg, ivTzHintIcon, ivUcloudRecDownloadHorizontal, ivUcloudRecShcreenshotHorizontal,
          llAiDailyLoading, llAiSearch, llAlamScreenSelection, llAlarmMessageListLayout,
          llAlarmMsgOperationBarHorizontal, llAlarmPictureOperationLayout, llCalendarDateNext,
          llCalendarDatePre, llCalendarTitle, llCurrentPrice, llFreeExtensionLayout,
          llGuideBuyUcloud, llLowPowerDeviceState, llPlayerHorizontalProgressControl,
          llPlayerStartTime, llRemainingDuration, llRemainingTimesLayout, llRight, llSelectDate,
          llTzNeedInit, llViewTheVideo, llViewTheVideo2, pagAiSearching, pagAiTypewriterBg,
          pbPlayerProgressbar, rectGuideLine, recyclerEmptySupportEmptyView,
          recyclerEmptySupportRecyclerView, rlDeviceAlarmMessageTopBar, rvAiTag,
          seekbarPlayerHorizontal, swipeLoadMoreFooter, swipeRefreshHeader, swipeTarget,
          swipeToLoadLayoutAlarmMessage, timerulerviewNormalPlayerHorizontal, triangleGuideLine,
          triangleView, tvActiveAlarmContent, tvAiDailyLoading, tvAiDailyNoMessage, tvAiDailyRetry,
          tvAiDetectInfo, tvAiExperiencePromotion, tvAiExperiencePromotionFull, tvAiReportContent,
          tvAiReportDesc, tvAiReportFloatView, tvAiReportMore, tvAiReportTitle, tvAiSearchCancel,
          tvAiSearching, tvAiServiceActiveTips, tvAlarmMsgTypeSelection, tvAlarmScreenSelection,
          tvAlarmTime, tvAlarmTime2, tvAlarmTimezoneTips, tvCalendarTimezone, tvCalendarTitle,
          tvCurrentPrice, tvDataEmptyTip, tvDate, tvDateHorizontal, tvDeviceId, tvEmptyAi1,
          tvEmptyAiTips, tvEmptyAiUpgradeBefore, tvEmptyAiUpgradeLater, tvFirstItemTime,
          tvFreeExtensionOfTimeLimit, tvGuideBuyUcloud, tvGuideBuyUcloudTip, tvLowPowerDeviceState,
          tvMessageListHorizontal, tvNotOfficial, tvOpen, tvOriginalPrice, tvOsd, tvOsdVertical,
          tvPlayerEndTime, tvPlayerHorizontalEndTime, tvPlayerHorizontalStartTime, tvPlayerStartTime,
          tvRemainingHour, tvRemainingMin, tvRemainingSec, tvRightCommonTopBar, tvTextCommonTopBar,
          tvTipsContent, tvTitleHorizontal, tvTrialLockTips, tvTzHintText, tvUnlockTips, viewAnchor,
          viewMessageListHorizontalBackground, viewTemp, vpExpandImage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in the form package:type/entry, so the message names the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and of both inflate
    // overloads need not catch it; it surfaces wherever the inflated layout lacks an id this class
    // requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
