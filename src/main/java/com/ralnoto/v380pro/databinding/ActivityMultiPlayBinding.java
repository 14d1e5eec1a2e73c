/*
 * Gives typed references to the views of R.layout.activity_multi_play. inflate builds the view
 * tree, optionally attaches it to a parent, and hands the root to bind. bind searches the tree for
 * each required id in turn and passes every found view to the private constructor, which only
 * stores them. Each public final field therefore points at a view inside the single tree that
 * getRoot returns, and the nested starlight block is held as its own LayoutStarlightSettingBinding
 * rather than as a bare view. No view is optional: the first absent id ends bind with a
 * NullPointerException naming that id, and the root must be a ConstraintLayout.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.LinkageTouchView;
import com.ralnoto.v380pro.ui.NoviceGuideView;
import com.ralnoto.v380pro.ui.SeekBarThumbViewVertical;
import com.ralnoto.v380pro.ui.ZoomRouletteLandscapeView;
import com.ralnoto.v380pro.ui.ZoomRouletteView;
import com.ralnoto.v380pro.widgets.WeatherBallView;

/**
 * 多画面播放界面的布局Binding
 */
@SuppressWarnings("unused")
public final class ActivityMultiPlayBinding implements ViewBinding {
    /**
     * 根节点
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed as TextView, unlike the Button-typed btn fields around it, so callers get only
     * TextView methods. bind casts the found view to TextView, and a Button element in the layout
     * would pass that cast too, since Button extends TextView.
     */
    @NonNull
    public final TextView btnControlAuto;
    /**
     * One of three separate control views bound to distinct ids. The class keeps no link between
     * btnControlAuto, btnControlClose and btnControlOpen, so any exclusive selection among them
     * has to be kept by the code that uses them.
     */
    @NonNull
    public final TextView btnControlClose;
    /**
     * Final like every field here: the reference is fixed for the binding's lifetime, but the view
     * it points to can still be hidden, re-texted or disabled.
     */
    @NonNull
    public final TextView btnControlOpen;
    /**
     * Typed as Button, so the element under btn_display_mode_full must be a Button or a subclass.
     * A plain TextView under that id fails the cast in bind with ClassCastException rather than
     * producing the missing-view message.
     */
    @NonNull
    public final Button btnDisplayModeFull;
    @NonNull
    public final Button btnExitPrivateMode;
    @NonNull
    public final Button btnGunBallDisplayModeFull;
    @NonNull
    public final Button btnInstallModeFull;
    @NonNull
    public final Button btnIntercomSmall;
    @NonNull
    public final Button btnInvertFull;
    /**
     * Found at any depth under the root, not only among its direct children, so moving it into
     * another container in the layout does not affect binding as long as the id stays the same.
     */
    @NonNull
    public final Button btnLeftCommonTopBar;
    /**
     * Distinct from ibtMoreFull and ivCloseMoreFull. The binding ties no open or close behaviour
     * between them; any such pairing comes from listeners set by the caller.
     */
    @NonNull
    public final Button btnMore;
    @NonNull
    public final Button btnOpenPrivateModeFull;
    /**
     * Bound independently of ibtRecordingFull, rlRecording and tvRecording. They are different
     * ids, so changing one view's state does not update the others.
     */
    @NonNull
    public final Button btnRecording;
    @NonNull
    public final Button btnReplay;
    @NonNull
    public final Button btnRightCommonTopBar;
    @NonNull
    public final Button btnScreenshot;
    /**
     * First of the btnYtDown, btnYtDownFull and btnYtDownSmall trio. Each is a required, separate
     * view, so a layout variant that drops any one of them makes bind throw rather than leaving a
     * field empty.
     */
    @NonNull
    public final Button btnYtDown;
    @NonNull
    public final Button btnYtDownFull;
    @NonNull
    public final Button btnYtDownSmall;
    /**
     * Typed as Button like the other btnYt direction fields. The parallel ivYt fields are Buttons
     * too despite their prefix, so the two sets match in type and only their ids tell them apart.
     */
    @NonNull
    public final Button btnYtLeft;
    @NonNull
    public final Button btnYtLeftFull;
    @NonNull
    public final Button btnYtLeftSmall;
    @NonNull
    public final Button btnYtRight;
    @NonNull
    public final Button btnYtRightFull;
    @NonNull
    public final Button btnYtRightSmall;
    @NonNull
    public final Button btnYtUp;
    @NonNull
    public final Button btnYtUpFull;
    @NonNull
    public final Button btnYtUpSmall;
    /**
     * CheckBox keeps its own checked state across clicks. The binding attaches no listener, so
     * reacting to a change or restoring a stored value is left to the caller.
     */
    @NonNull
    public final CheckBox cbMobileTracking;
    /**
     * ConstraintLayout fields like this one are exposed directly, so children can be added or
     * constraints changed at runtime. The binding records no layout state that would restore them.
     */
    @NonNull
    public final ConstraintLayout clBottomLayout;
    @NonNull
    public final ConstraintLayout clExpansionControl;
    @NonNull
    public final ConstraintLayout clFullZoomRoulette;
    @NonNull
    public final ConstraintLayout clIntegralEntrance;
    /**
     * A ScrollView, even though its name starts like the ConstraintLayout fields. ScrollView
     * accepts only one direct child, so adding a second child at runtime throws
     * IllegalStateException; extra content must go inside that single child.
     */
    @NonNull
    public final ScrollView clLightImageCommon;
    @NonNull
    public final ConstraintLayout clMask;
    @NonNull
    public final ConstraintLayout clMiddleLayout;
    @NonNull
    public final ConstraintLayout clMobileTracking;
    /**
     * First of four numbered containers, clPrivateMode01 to clPrivateMode04. They are separate
     * fields, not an array, so code that picks one by index needs its own mapping; for example,
     * index 2 counted from zero maps to clPrivateMode03.
     */
    @NonNull
    public final ConstraintLayout clPrivateMode01;
    @NonNull
    public final ConstraintLayout clPrivateMode02;
    @NonNull
    public final ConstraintLayout clPrivateMode03;
    @NonNull
    public final ConstraintLayout clPrivateMode04;
    /**
     * Holds a LayoutStarlightSettingBinding rather than a view. bind finds the cl_starlight_layout
     * view and wraps it, so the views inside that block are reached through this object's own
     * fields.
     */
    @NonNull
    public final LayoutStarlightSettingBinding clStarlightLayout;
    @NonNull
    public final ConstraintLayout clVideo;
    @NonNull
    public final ConstraintLayout clVideoBottomMenuFull;
    @NonNull
    public final ConstraintLayout clVideoMultiControlMenu;
    @NonNull
    public final ConstraintLayout clYt;
    @NonNull
    public final ConstraintLayout clYtAll;
    /**
     * One of six cl_yt containers, each bound separately. If one is nested inside another in the
     * layout, hiding the outer one also hides the inner one, even though each has its own field.
     */
    @NonNull
    public final ConstraintLayout clYtAllSmall;
    @NonNull
    public final ConstraintLayout clYtFull;
    @NonNull
    public final ConstraintLayout clYtFullAll;
    @NonNull
    public final ConstraintLayout clYtSmall;
    @NonNull
    public final ConstraintLayout clZoomRouletteView;
    /**
     * FrameLayout stacks its children at the same place, with later children drawn on top. The
     * order in which views are added to it therefore decides which one is in front.
     */
    @NonNull
    public final FrameLayout flDisplayMulti;
    /**
     * Custom ZoomRouletteLandscapeView. bind only checks that it is present and has this class, so
     * any setup the view needs happens in its own class or in the calling code.
     */
    @NonNull
    public final ZoomRouletteLandscapeView fullZoomRouletteView;
    /**
     * Guideline is a ConstraintLayout helper that draws nothing. Moving it, for example with
     * setGuidelinePercent, shifts every view constrained to it on the next layout pass.
     */
    @NonNull
    public final Guideline glMiddleHorizontal;
    @NonNull
    public final Guideline glMiddleVertical;
    @NonNull
    public final Guideline glVideoHorizontalMulti;
    /**
     * Bound like any other view, so a layout without gl_video_vertical_multi fails bind even
     * though the guideline itself shows nothing on screen.
     */
    @NonNull
    public final Guideline glVideoVerticalMulti;
    @NonNull
    public final ImageButton ibtAdjustFull;
    @NonNull
    public final ImageButton ibtChangeMulti;
    @NonNull
    public final ImageButton ibtEditPreset;
    @NonNull
    public final ImageButton ibtExpansionControlUnfold;
    @NonNull
    public final ImageButton ibtExpansionControlUnfoldRight;
    @NonNull
    public final ImageButton ibtFocusSwitchFull;
    @NonNull
    public final ImageButton ibtFullScreen;
    /**
     * Declared as ImageView, not ImageButton like the other ibt fields. Because ImageButton
     * extends ImageView, the layout may use either class under ibt_intercom and the cast in bind
     * still succeeds.
     */
    @NonNull
    public final ImageView ibtIntercom;
    @NonNull
    public final ImageButton ibtIntercomFull;
    @NonNull
    public final ImageButton ibtLightControlFull;
    @NonNull
    public final ImageButton ibtMoreFull;
    /**
     * Separate from ibtNextPageFull. Enabling or hiding one leaves the other unchanged, so both
     * sets of page controls must be updated together by the caller.
     */
    @NonNull
    public final ImageButton ibtNextPage;
    @NonNull
    public final ImageButton ibtNextPageFull;
    @NonNull
    public final ImageButton ibtPictureCtrlFull;
    @NonNull
    public final ImageButton ibtPlay;
    @NonNull
    public final ImageButton ibtPlayFull;
    @NonNull
    public final ImageButton ibtPrePage;
    @NonNull
    public final ImageButton ibtPrePageFull;
    @NonNull
    public final ImageButton ibtRecordingFull;
    @NonNull
    public final ImageButton ibtScreenshotFull;
    @NonNull
    public final ImageButton ibtSwitchFull;
    /**
     * Spelled with Thermal, while the related text field further down is tvThemalDataSwitch. The
     * ids differ in the same way, and each lookup uses its own spelling exactly.
     */
    @NonNull
    public final ImageButton ibtThermalDataSwitch;
    @NonNull
    public final ImageButton ibtTouchAlarmFull;
    @NonNull
    public final ImageButton ibtUnfoldFullZoomRoulette;
    @NonNull
    public final ImageButton ibtVoice;
    @NonNull
    public final ImageButton ibtVoiceFull;
    @NonNull
    public final ImageButton ibtYtFull;
    @NonNull
    public final ImageButton ibtYtFullClose;
    @NonNull
    public final ImageButton ibtZoomAdd;
    @NonNull
    public final ImageButton ibtZoomAddFull;
    @NonNull
    public final ImageButton ibtZoomFull;
    @NonNull
    public final ImageButton ibtZoomMultipleAdd;
    @NonNull
    public final ImageButton ibtZoomMultipleAddFull;
    @NonNull
    public final ImageButton ibtZoomMultipleReduce;
    @NonNull
    public final ImageButton ibtZoomMultipleReduceFull;
    @NonNull
    public final ImageButton ibtZoomReduce;
    @NonNull
    public final ImageButton ibtZoomReduceFull;
    /**
     * An ImageView, not a button type, so it responds to taps only once it is made clickable, for
     * example by setting a click listener. The binding sets no click handling.
     */
    @NonNull
    public final ImageView ivCloseBottomMoreMenuFull;
    @NonNull
    public final ImageView ivCloseMoreFull;
    @NonNull
    public final ImageView ivIntegral;
    @NonNull
    public final ImageView ivIntegralClose;
    @NonNull
    public final ImageView ivIntegralHide;
    @NonNull
    public final ImageView ivIntegralHideOversea;
    @NonNull
    public final ImageView ivLandscapeVideoZoomIn;
    @NonNull
    public final ImageView ivLandscapeVideoZoomOut;
    @NonNull
    public final ImageView ivMobileTracking;
    @NonNull
    public final ImageView ivPortraitVideoZoomIn;
    @NonNull
    public final ImageView ivPortraitVideoZoomOut;
    @NonNull
    public final ImageView ivPrivateMode01;
    @NonNull
    public final ImageView ivPrivateMode02;
    @NonNull
    public final ImageView ivPrivateMode03;
    @NonNull
    public final ImageView ivPrivateMode04;
    @NonNull
    public final ImageView ivThermalFace;
    @NonNull
    public final ImageView ivUnfoldZoomRouletteView;
    @NonNull
    public final ImageView ivYtBackground;
    @NonNull
    public final ImageView ivYtBackgroundFull;
    @NonNull
    public final ImageView ivYtBackgroundSmall;
    /**
     * Typed as Button even though its prefix matches the ImageView fields above. The element under
     * iv_yt_down must be a Button or a subclass, and an ImageView there fails the cast in bind.
     */
    @NonNull
    public final Button ivYtDown;
    @NonNull
    public final Button ivYtDownFull;
    @NonNull
    public final Button ivYtDownSmall;
    @NonNull
    public final Button ivYtLeft;
    @NonNull
    public final Button ivYtLeftFull;
    @NonNull
    public final Button ivYtLeftSmall;
    @NonNull
    public final Button ivYtRight;
    @NonNull
    public final Button ivYtRightFull;
    @NonNull
    public final Button ivYtRightSmall;
    @NonNull
    public final Button ivYtUp;
    @NonNull
    public final Button ivYtUpFull;
    @NonNull
    public final Button ivYtUpSmall;
    /**
     * LottieAnimationView plays only when started by its layout attributes or by code. The binding
     * neither starts nor stops it, and lavCruisingSmall is a separate instance with its own
     * playback state.
     */
    @NonNull
    public final LottieAnimationView lavCruising;
    @NonNull
    public final LottieAnimationView lavCruisingSmall;
    /**
     * Custom LinkageTouchView, found and cast like the platform views. How it handles touches lies
     * in its own class, not in this binding.
     */
    @NonNull
    public final LinkageTouchView linkageTouchView;
    /**
     * LinearLayout lays its children out in one row or column. Hiding a child with GONE closes its
     * gap, while INVISIBLE keeps the space.
     */
    @NonNull
    public final LinearLayout llBottomMenu;
    @NonNull
    public final LinearLayout llBottomMoreMenuFull;
    @NonNull
    public final LinearLayout llDoubleBallPtzFlag;
    @NonNull
    public final LinearLayout llDoubleZoom;
    @NonNull
    public final LinearLayout llExitPrivateMode;
    @NonNull
    public final LinearLayout llFocusZoomSmall;
    @NonNull
    public final LinearLayout llFullDoubleZoom;
    @NonNull
    public final LinearLayout llLandscapeVideoZoomScale;
    @NonNull
    public final LinearLayout llLightControlFull;
    @NonNull
    public final LinearLayout llLowBattery;
    @NonNull
    public final LinearLayout llMoreMenuFull;
    @NonNull
    public final LinearLayout llPortraitVideoZoomScale;
    @NonNull
    public final LinearLayout llPreset;
    @NonNull
    public final LinearLayout llRightMenuFull;
    @NonNull
    public final LinearLayout llStreamFull;
    @NonNull
    public final LinearLayout llTitleFull;
    /**
     * Container fields such as this one are bound separately from the buttons they may hold.
     * Setting a container to GONE also removes every child inside it from layout and from touch
     * handling.
     */
    @NonNull
    public final LinearLayout llYtFullLeftRight;
    @NonNull
    public final LinearLayout llYtFullUpDown;
    @NonNull
    public final LinearLayout llYtLeftRight;
    @NonNull
    public final LinearLayout llYtLeftRightSmall;
    @NonNull
    public final LinearLayout llYtUpDown;
    @NonNull
    public final LinearLayout llYtUpDownSmall;
    @NonNull
    public final LinearLayout llZoom;
    @NonNull
    public final LinearLayout llZoomControlFull;
    @NonNull
    public final LinearLayout llZoomFull;
    @NonNull
    public final LinearLayout llZoomMultiple;
    @NonNull
    public final LinearLayout llZoomMultipleFull;
    @NonNull
    public final LinearLayout llZoomRootView;
    /**
     * Required like every other view: even if the guide is never shown, the layout must contain
     * novice_guide_view or bind throws.
     */
    @NonNull
    public final NoviceGuideView noviceGuideView;
    /**
     * First of six numbered RadioButtons, each with a Full twin bound to its own id. Checking one
     * in the plain set does not check its twin, so the two sets stay in step only through caller
     * code.
     */
    @NonNull
    public final RadioButton rbtDisplayMode01;
    @NonNull
    public final RadioButton rbtDisplayMode01Full;
    @NonNull
    public final RadioButton rbtDisplayMode02;
    @NonNull
    public final RadioButton rbtDisplayMode02Full;
    @NonNull
    public final RadioButton rbtDisplayMode03;
    @NonNull
    public final RadioButton rbtDisplayMode03Full;
    @NonNull
    public final RadioButton rbtDisplayMode04;
    @NonNull
    public final RadioButton rbtDisplayMode04Full;
    @NonNull
    public final RadioButton rbtDisplayMode05;
    @NonNull
    public final RadioButton rbtDisplayMode05Full;
    @NonNull
    public final RadioButton rbtDisplayMode06;
    @NonNull
    public final RadioButton rbtDisplayMode06Full;
    /**
     * RadioGroup enforces single selection only among RadioButtons that are its direct children.
     * Whether the rbtDisplayMode buttons sit inside it is decided by the layout, not here.
     */
    @NonNull
    public final RadioGroup rgDisplayMode;
    /**
     * A separate group from rgDisplayMode, so each keeps its own checked id and its own check
     * listener.
     */
    @NonNull
    public final RadioGroup rgDisplayModeFull;
    @NonNull
    public final RelativeLayout rlCommonTopBar;
    @NonNull
    public final RelativeLayout rlRecording;
    /**
     * RecyclerView draws nothing until it has an adapter and a layout manager. The binding sets no
     * adapter, so the list stays empty until the code using this field supplies one;
     * rvFocusZoomSmall needs its own.
     */
    @NonNull
    public final RecyclerView rvFocusZoom;
    @NonNull
    public final RecyclerView rvFocusZoomSmall;
    /**
     * Same rule as the other lists: no adapter is set here. tvPresetCancel and tvPresetDelete are
     * separate views, and the binding does not link their state to this list.
     */
    @NonNull
    public final RecyclerView rvPreset;
    /**
     * Custom SeekBarThumbViewVertical. This field and sbPortraitVideoZoomScale are separate
     * instances, so a value set on one does not appear on the other.
     */
    @NonNull
    public final SeekBarThumbViewVertical sbLandscapeVideoZoomScale;
    @NonNull
    public final SeekBarThumbViewVertical sbPortraitVideoZoomScale;
    @NonNull
    public final TextView tvBatterySignal;
    @NonNull
    public final TextView tvChangeMultiFull;
    /**
     * tvCodeStream, tvStream and tvStreamFull are three separate TextViews. Text written to one is
     * not copied to the others.
     */
    @NonNull
    public final TextView tvCodeStream;
    @NonNull
    public final TextView tvControlAutoFull;
    @NonNull
    public final TextView tvControlCloseFull;
    @NonNull
    public final TextView tvControlOpenFull;
    @NonNull
    public final TextView tvDoubleZoom;
    @NonNull
    public final TextView tvExitPrivateMode01;
    @NonNull
    public final TextView tvExitPrivateMode02;
    @NonNull
    public final TextView tvExitPrivateMode03;
    @NonNull
    public final TextView tvExitPrivateMode04;
    @NonNull
    public final TextView tvExpansionControlTitle;
    @NonNull
    public final TextView tvFitScreen;
    @NonNull
    public final TextView tvFocusSwitch;
    @NonNull
    public final TextView tvFullDoubleZoom;
    @NonNull
    public final TextView tvFullTitle;
    @NonNull
    public final TextView tvLightSettingTips;
    /**
     * Numbered 1 to 4, while related groups such as tvPrivateModeHasOpened01 are numbered 01 to
     * 04. Code that builds names or maps indexes must follow each group's own numbering.
     */
    @NonNull
    public final TextView tvNoPreviewPermission1;
    @NonNull
    public final TextView tvNoPreviewPermission2;
    @NonNull
    public final TextView tvNoPreviewPermission3;
    @NonNull
    public final TextView tvNoPreviewPermission4;
    @NonNull
    public final TextView tvOpenMobileTrackingSetWatchPosition;
    @NonNull
    public final TextView tvPage;
    @NonNull
    public final TextView tvPageFull;
    @NonNull
    public final TextView tvPleaseSetWatchPosition;
    @NonNull
    public final TextView tvPresetCancel;
    @NonNull
    public final TextView tvPresetDelete;
    @NonNull
    public final TextView tvPreviewTime;
    @NonNull
    public final TextView tvPrivateModeHasOpened01;
    @NonNull
    public final TextView tvPrivateModeHasOpened02;
    @NonNull
    public final TextView tvPrivateModeHasOpened03;
    @NonNull
    public final TextView tvPrivateModeHasOpened04;
    @NonNull
    public final TextView tvRecording;
    @NonNull
    public final TextView tvSpeaking;
    @NonNull
    public final TextView tvSpeakingFull;
    @NonNull
    public final TextView tvSpeakingSmall;
    @NonNull
    public final TextView tvStream;
    @NonNull
    public final TextView tvStreamFull;
    @NonNull
    public final TextView tvTextCommonTopBar;
    /**
     * Its lookup uses R.id.tv_themal_data_switch with this exact spelling. Renaming the id in the
     * layout without updating the lookup removes that R.id constant, and bind then fails to
     * compile.
     */
    @NonNull
    public final TextView tvThemalDataSwitch;
    @NonNull
    public final TextView tvThermalDataOsd;
    @NonNull
    public final TextView tvThermalDataTemperature;
    @NonNull
    public final TextView tvTouchAlarm;
    /**
     * One of three countdown texts, with Full and Small variants bound to other ids. A countdown
     * meant to appear on all three must be written to each one.
     */
    @NonNull
    public final TextView tvTouchAlarmCountdown;
    @NonNull
    public final TextView tvTouchAlarmCountdownFull;
    @NonNull
    public final TextView tvTouchAlarmCountdownSmall;
    @NonNull
    public final TextView tvTouchAlarmSmall;
    @NonNull
    public final TextView tvVideoCall;
    @NonNull
    public final TextView tvVideoZoom;
    @NonNull
    public final TextView tvVideoZoomScale;
    @NonNull
    public final TextView tvWifiSignal;
    @NonNull
    public final TextView tvYtSmall;
    @NonNull
    public final TextView tvZoom;
    @NonNull
    public final TextView tvZoomScale;
    /**
     * Typed as plain View, so bind accepts any view class under view_bg. Only View methods, such
     * as visibility and background, are available without a cast.
     */
    @NonNull
    public final View viewBg;
    @NonNull
    public final View viewBlackBackground;
    /**
     * One of four plain View fields, viewTemp1 to viewTemp4. Like viewBg, they pass the cast for
     * any view class, so only a missing id makes their lookups fail.
     */
    @NonNull
    public final View viewTemp1;
    @NonNull
    public final View viewTemp2;
    @NonNull
    public final View viewTemp3;
    @NonNull
    public final View viewTemp4;
    /**
     * Custom WeatherBallView. bind only confirms that it exists and has this class.
     */
    @NonNull
    public final WeatherBallView weatherBallView;
    /**
     * The last field, bound by the final lookup in bind. Because lookups stop at the first gap,
     * this one is checked only after every other id has been found.
     */
    @NonNull
    public final ZoomRouletteView zoomRouletteView;

    /**
     * Private, so bind is the only way to build an instance, and it calls this constructor only
     * after every lookup has succeeded. Parameters follow field order. Many neighbouring
     * parameters share a type, so a swapped pair in the call would still compile and silently bind
     * the wrong views.
     */
    private ActivityMultiPlayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnControlAuto, @NonNull TextView btnControlClose, @NonNull TextView btnControlOpen, @NonNull Button btnDisplayModeFull, @NonNull Button btnExitPrivateMode, @NonNull Button btnGunBallDisplayModeFull, @NonNull Button btnInstallModeFull, @NonNull Button btnIntercomSmall, @NonNull Button btnInvertFull, @NonNull Button btnLeftCommonTopBar, @NonNull Button btnMore, @NonNull Button btnOpenPrivateModeFull, @NonNull Button btnRecording, @NonNull Button btnReplay, @NonNull Button btnRightCommonTopBar, @NonNull Button btnScreenshot, @NonNull Button btnYtDown, @NonNull Button btnYtDownFull, @NonNull Button btnYtDownSmall, @NonNull Button btnYtLeft, @NonNull Button btnYtLeftFull, @NonNull Button btnYtLeftSmall, @NonNull Button btnYtRight, @NonNull Button btnYtRightFull, @NonNull Button btnYtRightSmall, @NonNull Button btnYtUp, @NonNull Button btnYtUpFull, @NonNull Button btnYtUpSmall, @NonNull CheckBox cbMobileTracking, @NonNull ConstraintLayout clBottomLayout, @NonNull ConstraintLayout clExpansionControl, @NonNull ConstraintLayout clFullZoomRoulette, @NonNull ConstraintLayout clIntegralEntrance, @NonNull ScrollView clLightImageCommon, @NonNull ConstraintLayout clMask, @NonNull ConstraintLayout clMiddleLayout, @NonNull ConstraintLayout clMobileTracking, @NonNull ConstraintLayout clPrivateMode01, @NonNull ConstraintLayout clPrivateMode02, @NonNull ConstraintLayout clPrivateMode03, @NonNull ConstraintLayout clPrivateMode04, @NonNull LayoutStarlightSettingBinding clStarlightLayout, @NonNull ConstraintLayout clVideo, @NonNull ConstraintLayout clVideoBottomMenuFull, @NonNull ConstraintLayout clVideoMultiControlMenu, @NonNull ConstraintLayout clYt, @NonNull ConstraintLayout clYtAll, @NonNull ConstraintLayout clYtAllSmall, @NonNull ConstraintLayout clYtFull, @NonNull ConstraintLayout clYtFullAll, @NonNull ConstraintLayout clYtSmall, @NonNull ConstraintLayout clZoomRouletteView, @NonNull FrameLayout flDisplayMulti, @NonNull ZoomRouletteLandscapeView fullZoomRouletteView, @NonNull Guideline glMiddleHorizontal, @NonNull Guideline glMiddleVertical, @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti, @NonNull ImageButton ibtAdjustFull, @NonNull ImageButton ibtChangeMulti, @NonNull ImageButton ibtEditPreset, @NonNull ImageButton ibtExpansionControlUnfold, @NonNull ImageButton ibtExpansionControlUnfoldRight, @NonNull ImageButton ibtFocusSwitchFull, @NonNull ImageButton ibtFullScreen, @NonNull ImageView ibtIntercom, @NonNull ImageButton ibtIntercomFull, @NonNull ImageButton ibtLightControlFull, @NonNull ImageButton ibtMoreFull, @NonNull ImageButton ibtNextPage, @NonNull ImageButton ibtNextPageFull, @NonNull ImageButton ibtPictureCtrlFull, @NonNull ImageButton ibtPlay, @NonNull ImageButton ibtPlayFull, @NonNull ImageButton ibtPrePage, @NonNull ImageButton ibtPrePageFull, @NonNull ImageButton ibtRecordingFull, @NonNull ImageButton ibtScreenshotFull, @NonNull ImageButton ibtSwitchFull, @NonNull ImageButton ibtThermalDataSwitch, @NonNull ImageButton ibtTouchAlarmFull, @NonNull ImageButton ibtUnfoldFullZoomRoulette, @NonNull ImageButton ibtVoice, @NonNull ImageButton ibtVoiceFull, @NonNull ImageButton ibtYtFull, @NonNull ImageButton ibtYtFullClose, @NonNull ImageButton ibtZoomAdd, @NonNull ImageButton ibtZoomAddFull, @NonNull ImageButton ibtZoomFull, @NonNull ImageButton ibtZoomMultipleAdd, @NonNull ImageButton ibtZoomMultipleAddFull, @NonNull ImageButton ibtZoomMultipleReduce, @NonNull ImageButton ibtZoomMultipleReduceFull, @NonNull ImageButton ibtZoomReduce, @NonNull ImageButton ibtZoomReduceFull, @NonNull ImageView ivCloseBottomMoreMenuFull, @NonNull ImageView ivCloseMoreFull, @NonNull ImageView ivIntegral, @NonNull ImageView ivIntegralClose, @NonNull ImageView ivIntegralHide, @NonNull ImageView ivIntegralHideOversea, @NonNull ImageView ivLandscapeVideoZoomIn, @NonNull ImageView ivLandscapeVideoZoomOut, @NonNull ImageView ivMobileTracking, @NonNull ImageView ivPortraitVideoZoomIn, @NonNull ImageView ivPortraitVideoZoomOut, @NonNull ImageView ivPrivateMode01, @NonNull ImageView ivPrivateMode02, @NonNull ImageView ivPrivateMode03, @NonNull ImageView ivPrivateMode04, @NonNull ImageView ivThermalFace, @NonNull ImageView ivUnfoldZoomRouletteView, @NonNull ImageView ivYtBackground, @NonNull ImageView ivYtBackgroundFull, @NonNull ImageView ivYtBackgroundSmall, @NonNull Button ivYtDown, @NonNull Button ivYtDownFull, @NonNull Button ivYtDownSmall, @NonNull Button ivYtLeft, @NonNull Button ivYtLeftFull, @NonNull Button ivYtLeftSmall, @NonNull Button ivYtRight, @NonNull Button ivYtRightFull, @NonNull Button ivYtRightSmall, @NonNull Button ivYtUp, @NonNull Button ivYtUpFull, @NonNull Button ivYtUpSmall, @NonNull LottieAnimationView lavCruising, @NonNull LottieAnimationView lavCruisingSmall, @NonNull LinkageTouchView linkageTouchView, @NonNull LinearLayout llBottomMenu, @NonNull LinearLayout llBottomMoreMenuFull, @NonNull LinearLayout llDoubleBallPtzFlag, @NonNull LinearLayout llDoubleZoom, @NonNull LinearLayout llExitPrivateMode, @NonNull LinearLayout llFocusZoomSmall, @NonNull LinearLayout llFullDoubleZoom, @NonNull LinearLayout llLandscapeVideoZoomScale, @NonNull LinearLayout llLightControlFull, @NonNull LinearLayout llLowBattery, @NonNull LinearLayout llMoreMenuFull, @NonNull LinearLayout llPortraitVideoZoomScale, @NonNull LinearLayout llPreset, @NonNull LinearLayout llRightMenuFull, @NonNull LinearLayout llStreamFull, @NonNull LinearLayout llTitleFull, @NonNull LinearLayout llYtFullLeftRight, @NonNull LinearLayout llYtFullUpDown, @NonNull LinearLayout llYtLeftRight, @NonNull LinearLayout llYtLeftRightSmall, @NonNull LinearLayout llYtUpDown, @NonNull LinearLayout llYtUpDownSmall, @NonNull LinearLayout llZoom, @NonNull LinearLayout llZoomControlFull, @NonNull LinearLayout llZoomFull, @NonNull LinearLayout llZoomMultiple, @NonNull LinearLayout llZoomMultipleFull, @NonNull LinearLayout llZoomRootView, @NonNull NoviceGuideView noviceGuideView, @NonNull RadioButton rbtDisplayMode01, @NonNull RadioButton rbtDisplayMode01Full, @NonNull RadioButton rbtDisplayMode02, @NonNull RadioButton rbtDisplayMode02Full, @NonNull RadioButton rbtDisplayMode03, @NonNull RadioButton rbtDisplayMode03Full, @NonNull RadioButton rbtDisplayMode04, @NonNull RadioButton rbtDisplayMode04Full, @NonNull RadioButton rbtDisplayMode05, @NonNull RadioButton rbtDisplayMode05Full, @NonNull RadioButton rbtDisplayMode06, @NonNull RadioButton rbtDisplayMode06Full, @NonNull RadioGroup rgDisplayMode, @NonNull RadioGroup rgDisplayModeFull, @NonNull RelativeLayout rlCommonTopBar, @NonNull RelativeLayout rlRecording, @NonNull RecyclerView rvFocusZoom, @NonNull RecyclerView rvFocusZoomSmall, @NonNull RecyclerView rvPreset, @NonNull SeekBarThumbViewVertical sbLandscapeVideoZoomScale, @NonNull SeekBarThumbViewVertical sbPortraitVideoZoomScale, @NonNull TextView tvBatterySignal, @NonNull TextView tvChangeMultiFull, @NonNull TextView tvCodeStream, @NonNull TextView tvControlAutoFull, @NonNull TextView tvControlCloseFull, @NonNull TextView tvControlOpenFull, @NonNull TextView tvDoubleZoom, @NonNull TextView tvExitPrivateMode01, @NonNull TextView tvExitPrivateMode02, @NonNull TextView tvExitPrivateMode03, @NonNull TextView tvExitPrivateMode04, @NonNull TextView tvExpansionControlTitle, @NonNull TextView tvFitScreen, @NonNull TextView tvFocusSwitch, @NonNull TextView tvFullDoubleZoom, @NonNull TextView tvFullTitle, @NonNull TextView tvLightSettingTips, @NonNull TextView tvNoPreviewPermission1, @NonNull TextView tvNoPreviewPermission2, @NonNull TextView tvNoPreviewPermission3, @NonNull TextView tvNoPreviewPermission4, @NonNull TextView tvOpenMobileTrackingSetWatchPosition, @NonNull TextView tvPage, @NonNull TextView tvPageFull, @NonNull TextView tvPleaseSetWatchPosition, @NonNull TextView tvPresetCancel, @NonNull TextView tvPresetDelete, @NonNull TextView tvPreviewTime, @NonNull TextView tvPrivateModeHasOpened01, @NonNull TextView tvPrivateModeHasOpened02, @NonNull TextView tvPrivateModeHasOpened03, @NonNull TextView tvPrivateModeHasOpened04, @NonNull TextView tvRecording, @NonNull TextView tvSpeaking, @NonNull TextView tvSpeakingFull, @NonNull TextView tvSpeakingSmall, @NonNull TextView tvStream, @NonNull TextView tvStreamFull, @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvThemalDataSwitch, @NonNull TextView tvThermalDataOsd, @NonNull TextView tvThermalDataTemperature, @NonNull TextView tvTouchAlarm, @NonNull TextView tvTouchAlarmCountdown, @NonNull TextView tvTouchAlarmCountdownFull, @NonNull TextView tvTouchAlarmCountdownSmall, @NonNull TextView tvTouchAlarmSmall, @NonNull TextView tvVideoCall, @NonNull TextView tvVideoZoom, @NonNull TextView tvVideoZoomScale, @NonNull TextView tvWifiSignal, @NonNull TextView tvYtSmall, @NonNull TextView tvZoom, @NonNull TextView tvZoomScale, @NonNull View viewBg, @NonNull View viewBlackBackground, @NonNull View viewTemp1, @NonNull View viewTemp2, @NonNull View viewTemp3, @NonNull View viewTemp4, @NonNull WeatherBallView weatherBallView, @NonNull ZoomRouletteView zoomRouletteView) {
        // The root stays private and is reachable only through getRoot, while every child view is
        // a public final field.
        this.rootView = rootView;
        this.btnControlAuto = btnControlAuto;
        this.btnControlClose = btnControlClose;
        this.btnControlOpen = btnControlOpen;
        this.btnDisplayModeFull = btnDisplayModeFull;
        this.btnExitPrivateMode = btnExitPrivateMode;
        this.btnGunBallDisplayModeFull = btnGunBallDisplayModeFull;
        this.btnInstallModeFull = btnInstallModeFull;
        this.btnIntercomSmall = btnIntercomSmall;
        this.btnInvertFull = btnInvertFull;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnMore = btnMore;
        this.btnOpenPrivateModeFull = btnOpenPrivateModeFull;
        this.btnRecording = btnRecording;
        this.btnReplay = btnReplay;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.btnScreenshot = btnScreenshot;
        this.btnYtDown = btnYtDown;
        this.btnYtDownFull = btnYtDownFull;
        this.btnYtDownSmall = btnYtDownSmall;
        this.btnYtLeft = btnYtLeft;
        this.btnYtLeftFull = btnYtLeftFull;
        this.btnYtLeftSmall = btnYtLeftSmall;
        this.btnYtRight = btnYtRight;
        this.btnYtRightFull = btnYtRightFull;
        this.btnYtRightSmall = btnYtRightSmall;
        this.btnYtUp = btnYtUp;
        this.btnYtUpFull = btnYtUpFull;
        this.btnYtUpSmall = btnYtUpSmall;
        this.cbMobileTracking = cbMobileTracking;
        this.clBottomLayout = clBottomLayout;
        this.clExpansionControl = clExpansionControl;
        this.clFullZoomRoulette = clFullZoomRoulette;
        this.clIntegralEntrance = clIntegralEntrance;
        // Receives the ScrollView found for cl_light_image_common. The parameter type matches the
        // field, so no cast happens here.
        this.clLightImageCommon = clLightImageCommon;
        this.clMask = clMask;
        this.clMiddleLayout = clMiddleLayout;
        this.clMobileTracking = clMobileTracking;
        this.clPrivateMode01 = clPrivateMode01;
        this.clPrivateMode02 = clPrivateMode02;
        this.clPrivateMode03 = clPrivateMode03;
        this.clPrivateMode04 = clPrivateMode04;
        // Stores the wrapper that bind built from the cl_starlight_layout view and passed in under
        // the local name binding.
        this.clStarlightLayout = clStarlightLayout;
        this.clVideo = clVideo;
        this.clVideoBottomMenuFull = clVideoBottomMenuFull;
        this.clVideoMultiControlMenu = clVideoMultiControlMenu;
        this.clYt = clYt;
        this.clYtAll = clYtAll;
        this.clYtAllSmall = clYtAllSmall;
        this.clYtFull = clYtFull;
        this.clYtFullAll = clYtFullAll;
        this.clYtSmall = clYtSmall;
        this.clZoomRouletteView = clZoomRouletteView;
        this.flDisplayMulti = flDisplayMulti;
        this.fullZoomRouletteView = fullZoomRouletteView;
        this.glMiddleHorizontal = glMiddleHorizontal;
        this.glMiddleVertical = glMiddleVertical;
        this.glVideoHorizontalMulti = glVideoHorizontalMulti;
        this.glVideoVerticalMulti = glVideoVerticalMulti;
        this.ibtAdjustFull = ibtAdjustFull;
        this.ibtChangeMulti = ibtChangeMulti;
        this.ibtEditPreset = ibtEditPreset;
        this.ibtExpansionControlUnfold = ibtExpansionControlUnfold;
        this.ibtExpansionControlUnfoldRight = ibtExpansionControlUnfoldRight;
        this.ibtFocusSwitchFull = ibtFocusSwitchFull;
        this.ibtFullScreen = ibtFullScreen;
        // Receives the ImageView-typed ibtIntercom, matching its field type rather than the
        // ImageButton type of its neighbours.
        this.ibtIntercom = ibtIntercom;
        this.ibtIntercomFull = ibtIntercomFull;
        this.ibtLightControlFull = ibtLightControlFull;
        this.ibtMoreFull = ibtMoreFull;
        this.ibtNextPage = ibtNextPage;
        this.ibtNextPageFull = ibtNextPageFull;
        this.ibtPictureCtrlFull = ibtPictureCtrlFull;
        this.ibtPlay = ibtPlay;
        this.ibtPlayFull = ibtPlayFull;
        this.ibtPrePage = ibtPrePage;
        this.ibtPrePageFull = ibtPrePageFull;
        this.ibtRecordingFull = ibtRecordingFull;
        this.ibtScreenshotFull = ibtScreenshotFull;
        this.ibtSwitchFull = ibtSwitchFull;
        this.ibtThermalDataSwitch = ibtThermalDataSwitch;
        this.ibtTouchAlarmFull = ibtTouchAlarmFull;
        this.ibtUnfoldFullZoomRoulette = ibtUnfoldFullZoomRoulette;
        this.ibtVoice = ibtVoice;
        this.ibtVoiceFull = ibtVoiceFull;
        this.ibtYtFull = ibtYtFull;
        this.ibtYtFullClose = ibtYtFullClose;
        this.ibtZoomAdd = ibtZoomAdd;
        this.ibtZoomAddFull = ibtZoomAddFull;
        this.ibtZoomFull = ibtZoomFull;
        this.ibtZoomMultipleAdd = ibtZoomMultipleAdd;
        this.ibtZoomMultipleAddFull = ibtZoomMultipleAddFull;
        this.ibtZoomMultipleReduce = ibtZoomMultipleReduce;
        this.ibtZoomMultipleReduceFull = ibtZoomMultipleReduceFull;
        this.ibtZoomReduce = ibtZoomReduce;
        this.ibtZoomReduceFull = ibtZoomReduceFull;
        this.ivCloseBottomMoreMenuFull = ivCloseBottomMoreMenuFull;
        this.ivCloseMoreFull = ivCloseMoreFull;
        this.ivIntegral = ivIntegral;
        this.ivIntegralClose = ivIntegralClose;
        this.ivIntegralHide = ivIntegralHide;
        this.ivIntegralHideOversea = ivIntegralHideOversea;
        this.ivLandscapeVideoZoomIn = ivLandscapeVideoZoomIn;
        this.ivLandscapeVideoZoomOut = ivLandscapeVideoZoomOut;
        this.ivMobileTracking = ivMobileTracking;
        this.ivPortraitVideoZoomIn = ivPortraitVideoZoomIn;
        this.ivPortraitVideoZoomOut = ivPortraitVideoZoomOut;
        this.ivPrivateMode01 = ivPrivateMode01;
        this.ivPrivateMode02 = ivPrivateMode02;
        this.ivPrivateMode03 = ivPrivateMode03;
        this.ivPrivateMode04 = ivPrivateMode04;
        this.ivThermalFace = ivThermalFace;
        this.ivUnfoldZoomRouletteView = ivUnfoldZoomRouletteView;
        this.ivYtBackground = ivYtBackground;
        this.ivYtBackgroundFull = ivYtBackgroundFull;
        this.ivYtBackgroundSmall = ivYtBackgroundSmall;
        // The ivYt parameters are Buttons, so these assignments keep the Button type chosen by the
        // lookups in bind.
        this.ivYtDown = ivYtDown;
        this.ivYtDownFull = ivYtDownFull;
        this.ivYtDownSmall = ivYtDownSmall;
        this.ivYtLeft = ivYtLeft;
        this.ivYtLeftFull = ivYtLeftFull;
        this.ivYtLeftSmall = ivYtLeftSmall;
        this.ivYtRight = ivYtRight;
        this.ivYtRightFull = ivYtRightFull;
        this.ivYtRightSmall = ivYtRightSmall;
        this.ivYtUp = ivYtUp;
        this.ivYtUpFull = ivYtUpFull;
        this.ivYtUpSmall = ivYtUpSmall;
        this.lavCruising = lavCruising;
        this.lavCruisingSmall = lavCruisingSmall;
        this.linkageTouchView = linkageTouchView;
        this.llBottomMenu = llBottomMenu;
        this.llBottomMoreMenuFull = llBottomMoreMenuFull;
        this.llDoubleBallPtzFlag = llDoubleBallPtzFlag;
        this.llDoubleZoom = llDoubleZoom;
        this.llExitPrivateMode = llExitPrivateMode;
        this.llFocusZoomSmall = llFocusZoomSmall;
        this.llFullDoubleZoom = llFullDoubleZoom;
        this.llLandscapeVideoZoomScale = llLandscapeVideoZoomScale;
        this.llLightControlFull = llLightControlFull;
        this.llLowBattery = llLowBattery;
        this.llMoreMenuFull = llMoreMenuFull;
        this.llPortraitVideoZoomScale = llPortraitVideoZoomScale;
        this.llPreset = llPreset;
        this.llRightMenuFull = llRightMenuFull;
        this.llStreamFull = llStreamFull;
        this.llTitleFull = llTitleFull;
        this.llYtFullLeftRight = llYtFullLeftRight;
        this.llYtFullUpDown = llYtFullUpDown;
        this.llYtLeftRight = llYtLeftRight;
        this.llYtLeftRightSmall = llYtLeftRightSmall;
        this.llYtUpDown = llYtUpDown;
        this.llYtUpDownSmall = llYtUpDownSmall;
        this.llZoom = llZoom;
        this.llZoomControlFull = llZoomControlFull;
        this.llZoomFull = llZoomFull;
        this.llZoomMultiple = llZoomMultiple;
        this.llZoomMultipleFull = llZoomMultipleFull;
        this.llZoomRootView = llZoomRootView;
        this.noviceGuideView = noviceGuideView;
        this.rbtDisplayMode01 = rbtDisplayMode01;
        this.rbtDisplayMode01Full = rbtDisplayMode01Full;
        this.rbtDisplayMode02 = rbtDisplayMode02;
        this.rbtDisplayMode02Full = rbtDisplayMode02Full;
        this.rbtDisplayMode03 = rbtDisplayMode03;
        this.rbtDisplayMode03Full = rbtDisplayMode03Full;
        this.rbtDisplayMode04 = rbtDisplayMode04;
        this.rbtDisplayMode04Full = rbtDisplayMode04Full;
        this.rbtDisplayMode05 = rbtDisplayMode05;
        this.rbtDisplayMode05Full = rbtDisplayMode05Full;
        this.rbtDisplayMode06 = rbtDisplayMode06;
        this.rbtDisplayMode06Full = rbtDisplayMode06Full;
        this.rgDisplayMode = rgDisplayMode;
        this.rgDisplayModeFull = rgDisplayModeFull;
        this.rlCommonTopBar = rlCommonTopBar;
        this.rlRecording = rlRecording;
        this.rvFocusZoom = rvFocusZoom;
        this.rvFocusZoomSmall = rvFocusZoomSmall;
        this.rvPreset = rvPreset;
        this.sbLandscapeVideoZoomScale = sbLandscapeVideoZoomScale;
        this.sbPortraitVideoZoomScale = sbPortraitVideoZoomScale;
        this.tvBatterySignal = tvBatterySignal;
        this.tvChangeMultiFull = tvChangeMultiFull;
        this.tvCodeStream = tvCodeStream;
        this.tvControlAutoFull = tvControlAutoFull;
        this.tvControlCloseFull = tvControlCloseFull;
        this.tvControlOpenFull = tvControlOpenFull;
        this.tvDoubleZoom = tvDoubleZoom;
        this.tvExitPrivateMode01 = tvExitPrivateMode01;
        this.tvExitPrivateMode02 = tvExitPrivateMode02;
        this.tvExitPrivateMode03 = tvExitPrivateMode03;
        this.tvExitPrivateMode04 = tvExitPrivateMode04;
        this.tvExpansionControlTitle = tvExpansionControlTitle;
        this.tvFitScreen = tvFitScreen;
        this.tvFocusSwitch = tvFocusSwitch;
        this.tvFullDoubleZoom = tvFullDoubleZoom;
        this.tvFullTitle = tvFullTitle;
        this.tvLightSettingTips = tvLightSettingTips;
        this.tvNoPreviewPermission1 = tvNoPreviewPermission1;
        this.tvNoPreviewPermission2 = tvNoPreviewPermission2;
        this.tvNoPreviewPermission3 = tvNoPreviewPermission3;
        this.tvNoPreviewPermission4 = tvNoPreviewPermission4;
        this.tvOpenMobileTrackingSetWatchPosition = tvOpenMobileTrackingSetWatchPosition;
        this.tvPage = tvPage;
        this.tvPageFull = tvPageFull;
        this.tvPleaseSetWatchPosition = tvPleaseSetWatchPosition;
        this.tvPresetCancel = tvPresetCancel;
        this.tvPresetDelete = tvPresetDelete;
        this.tvPreviewTime = tvPreviewTime;
        this.tvPrivateModeHasOpened01 = tvPrivateModeHasOpened01;
        this.tvPrivateModeHasOpened02 = tvPrivateModeHasOpened02;
        this.tvPrivateModeHasOpened03 = tvPrivateModeHasOpened03;
        this.tvPrivateModeHasOpened04 = tvPrivateModeHasOpened04;
        this.tvRecording = tvRecording;
        this.tvSpeaking = tvSpeaking;
        this.tvSpeakingFull = tvSpeakingFull;
        this.tvSpeakingSmall = tvSpeakingSmall;
        this.tvStream = tvStream;
        this.tvStreamFull = tvStreamFull;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.tvThemalDataSwitch = tvThemalDataSwitch;
        this.tvThermalDataOsd = tvThermalDataOsd;
        this.tvThermalDataTemperature = tvThermalDataTemperature;
        this.tvTouchAlarm = tvTouchAlarm;
        this.tvTouchAlarmCountdown = tvTouchAlarmCountdown;
        this.tvTouchAlarmCountdownFull = tvTouchAlarmCountdownFull;
        this.tvTouchAlarmCountdownSmall = tvTouchAlarmCountdownSmall;
        this.tvTouchAlarmSmall = tvTouchAlarmSmall;
        this.tvVideoCall = tvVideoCall;
        this.tvVideoZoom = tvVideoZoom;
        this.tvVideoZoomScale = tvVideoZoomScale;
        this.tvWifiSignal = tvWifiSignal;
        this.tvYtSmall = tvYtSmall;
        this.tvZoom = tvZoom;
        this.tvZoomScale = tvZoomScale;
        this.viewBg = viewBg;
        this.viewBlackBackground = viewBlackBackground;
        this.viewTemp1 = viewTemp1;
        this.viewTemp2 = viewTemp2;
        this.viewTemp3 = viewTemp3;
        this.viewTemp4 = viewTemp4;
        this.weatherBallView = weatherBallView;
        // Last assignment. From here on every field refers to a view under rootView, and nothing
        // in the class reassigns them.
        this.zoomRouletteView = zoomRouletteView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root, the same object that bind received and cast, so every field is
        // a descendant of this view.
        return rootView;
    }

    /**
     * Convenience form for callers with no container: the layout is inflated without layout params
     * from a parent and is not attached anywhere.
     */
    @NonNull
    public static ActivityMultiPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the layout root's layout_ attributes with no container to apply to.
        // Passing false keeps that null parent away from the addView call in the three-argument
        // form.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls parent.addView
     * directly.
     */
    @NonNull
    public static ActivityMultiPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's own root
        // rather than parent. When parent is given, it only supplies the layout params for that
        // root; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_multi_play, parent, false);
        // Attaching happens before bind. If a required view is absent, the root has already been
        // added to parent when the exception is thrown.
        if (attachToParent) {
            // addView appends the root as the last child of parent, using the layout params
            // produced during inflation.
            parent.addView(root);
        }
        // The binding is built from the inflated root, never from parent, so getRoot returns the
        // layout root even when it was attached.
        return bind(root);
    }

    /**
     * Works on any tree already inflated from this layout. rootView must be a ConstraintLayout
     * that holds every id below. Each lookup searches the tree, so the returned binding should be
     * kept rather than calling bind again.
     */
    @NonNull
    public static ActivityMultiPlayBinding bind(@NonNull View rootView) {
        // Reassigned before each search, so when the block is left early it still holds the id of
        // the search that came back null.
        int id;
        // Every view is required; the first missing one leaves the block and its id is reported below.
        missingId:
        {
            // Lookups run in alphabetical order of id name. For example, with both
            // btn_control_auto and zoom_roulette_view absent, the exception names only
            // btn_control_auto; once that id is added, the next bind reports zoom_roulette_view.
            id = R.id.btn_control_auto;
            // findChildViewById searches the root's children and their descendants, and returns
            // null when nothing matches. Its result is generic, so the TextView type is checked by
            // a cast at this assignment; a view of an unrelated class throws ClassCastException
            // here.
            TextView btnControlAuto = ViewBindings.findChildViewById(rootView, id);
            // A null here means nothing under the root carries this id. If rootView is not a
            // ViewGroup at all, this first lookup already returns null, and bind reports
            // btn_control_auto as missing instead of failing the ConstraintLayout cast.
            if (btnControlAuto == null) {
                break missingId;
            }

            // Same TextView typing as the previous lookup, so a Button element under
            // btn_control_close also passes, since Button is a subclass of TextView.
            id = R.id.btn_control_close;
            TextView btnControlClose = ViewBindings.findChildViewById(rootView, id);
            if (btnControlClose == null) {
                break missingId;
            }

            id = R.id.btn_control_open;
            TextView btnControlOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnControlOpen == null) {
                break missingId;
            }

            // Here the cast target is Button, which is stricter than the TextView lookups above. A
            // plain TextView under btn_display_mode_full fails this cast, while any Button
            // subclass passes.
            id = R.id.btn_display_mode_full;
            Button btnDisplayModeFull = ViewBindings.findChildViewById(rootView, id);
            if (btnDisplayModeFull == null) {
                break missingId;
            }

            id = R.id.btn_exit_private_mode;
            Button btnExitPrivateMode = ViewBindings.findChildViewById(rootView, id);
            if (btnExitPrivateMode == null) {
                break missingId;
            }

            id = R.id.btn_gun_ball_display_mode_full;
            Button btnGunBallDisplayModeFull = ViewBindings.findChildViewById(rootView, id);
            if (btnGunBallDisplayModeFull == null) {
                break missingId;
            }

            id = R.id.btn_install_mode_full;
            Button btnInstallModeFull = ViewBindings.findChildViewById(rootView, id);
            if (btnInstallModeFull == null) {
                break missingId;
            }

            id = R.id.btn_intercom_small;
            Button btnIntercomSmall = ViewBindings.findChildViewById(rootView, id);
            if (btnIntercomSmall == null) {
                break missingId;
            }

            id = R.id.btn_invert_full;
            Button btnInvertFull = ViewBindings.findChildViewById(rootView, id);
            if (btnInvertFull == null) {
                break missingId;
            }

            // The search is not limited to the root's direct children, so btn_left_common_top_bar
            // is found at any depth under the root.
            id = R.id.btn_left_common_top_bar;
            Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_more;
            Button btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.btn_open_private_mode_full;
            Button btnOpenPrivateModeFull = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenPrivateModeFull == null) {
                break missingId;
            }

            // Each id is looked up once. If the same id appears twice under the root, the first
            // match in child order is bound, and the other copy gets no field.
            id = R.id.btn_recording;
            Button btnRecording = ViewBindings.findChildViewById(rootView, id);
            if (btnRecording == null) {
                break missingId;
            }

            id = R.id.btn_replay;
            Button btnReplay = ViewBindings.findChildViewById(rootView, id);
            if (btnReplay == null) {
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_screenshot;
            Button btnScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (btnScreenshot == null) {
                break missingId;
            }

            // btn_yt_down, btn_yt_down_full and btn_yt_down_small are three separate required ids.
            // A layout variant lacking any one of them stops bind at that id's lookup.
            id = R.id.btn_yt_down;
            Button btnYtDown = ViewBindings.findChildViewById(rootView, id);
            if (btnYtDown == null) {
                break missingId;
            }

            id = R.id.btn_yt_down_full;
            Button btnYtDownFull = ViewBindings.findChildViewById(rootView, id);
            if (btnYtDownFull == null) {
                break missingId;
            }

            id = R.id.btn_yt_down_small;
            Button btnYtDownSmall = ViewBindings.findChildViewById(rootView, id);
            if (btnYtDownSmall == null) {
                break missingId;
            }

            id = R.id.btn_yt_left;
            Button btnYtLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnYtLeft == null) {
                break missingId;
            }

            id = R.id.btn_yt_left_full;
            Button btnYtLeftFull = ViewBindings.findChildViewById(rootView, id);
            if (btnYtLeftFull == null) {
                break missingId;
            }

            id = R.id.btn_yt_left_small;
            Button btnYtLeftSmall = ViewBindings.findChildViewById(rootView, id);
            if (btnYtLeftSmall == null) {
                break missingId;
            }

            id = R.id.btn_yt_right;
            Button btnYtRight = ViewBindings.findChildViewById(rootView, id);
            if (btnYtRight == null) {
                break missingId;
            }

            id = R.id.btn_yt_right_full;
            Button btnYtRightFull = ViewBindings.findChildViewById(rootView, id);
            if (btnYtRightFull == null) {
                break missingId;
            }

            id = R.id.btn_yt_right_small;
            Button btnYtRightSmall = ViewBindings.findChildViewById(rootView, id);
            if (btnYtRightSmall == null) {
                break missingId;
            }

            id = R.id.btn_yt_up;
            Button btnYtUp = ViewBindings.findChildViewById(rootView, id);
            if (btnYtUp == null) {
                break missingId;
            }

            id = R.id.btn_yt_up_full;
            Button btnYtUpFull = ViewBindings.findChildViewById(rootView, id);
            if (btnYtUpFull == null) {
                break missingId;
            }

            id = R.id.btn_yt_up_small;
            Button btnYtUpSmall = ViewBindings.findChildViewById(rootView, id);
            if (btnYtUpSmall == null) {
                break missingId;
            }

            // Cast to CheckBox. A different compound button class under cb_mobile_tracking, such
            // as a Switch, is not a CheckBox and fails the cast.
            id = R.id.cb_mobile_tracking;
            CheckBox cbMobileTracking = ViewBindings.findChildViewById(rootView, id);
            if (cbMobileTracking == null) {
                break missingId;
            }

            // ConstraintLayout lookups accept only ConstraintLayout or a subclass. The root itself
            // is never matched here, because the search covers only its children and their
            // descendants.
            id = R.id.cl_bottom_layout;
            ConstraintLayout clBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (clBottomLayout == null) {
                break missingId;
            }

            id = R.id.cl_expansion_control;
            ConstraintLayout clExpansionControl = ViewBindings.findChildViewById(rootView, id);
            if (clExpansionControl == null) {
                break missingId;
            }

            id = R.id.cl_full_zoom_roulette;
            ConstraintLayout clFullZoomRoulette = ViewBindings.findChildViewById(rootView, id);
            if (clFullZoomRoulette == null) {
                break missingId;
            }

            id = R.id.cl_integral_entrance;
            ConstraintLayout clIntegralEntrance = ViewBindings.findChildViewById(rootView, id);
            if (clIntegralEntrance == null) {
                break missingId;
            }

            // Cast to ScrollView, although the neighbouring cl ids are ConstraintLayouts. Changing
            // cl_light_image_common to another container class in the layout would make this cast
            // throw.
            id = R.id.cl_light_image_common;
            ScrollView clLightImageCommon = ViewBindings.findChildViewById(rootView, id);
            if (clLightImageCommon == null) {
                break missingId;
            }

            id = R.id.cl_mask;
            ConstraintLayout clMask = ViewBindings.findChildViewById(rootView, id);
            if (clMask == null) {
                break missingId;
            }

            id = R.id.cl_middle_layout;
            ConstraintLayout clMiddleLayout = ViewBindings.findChildViewById(rootView, id);
            if (clMiddleLayout == null) {
                break missingId;
            }

            id = R.id.cl_mobile_tracking;
            ConstraintLayout clMobileTracking = ViewBindings.findChildViewById(rootView, id);
            if (clMobileTracking == null) {
                break missingId;
            }

            // The four private mode containers are looked up one after another. If
            // cl_private_mode_03 is absent, the views already found for _01 and _02 are discarded
            // along with the exception.
            id = R.id.cl_private_mode_01;
            ConstraintLayout clPrivateMode01 = ViewBindings.findChildViewById(rootView, id);
            if (clPrivateMode01 == null) {
                break missingId;
            }

            id = R.id.cl_private_mode_02;
            ConstraintLayout clPrivateMode02 = ViewBindings.findChildViewById(rootView, id);
            if (clPrivateMode02 == null) {
                break missingId;
            }

            id = R.id.cl_private_mode_03;
            ConstraintLayout clPrivateMode03 = ViewBindings.findChildViewById(rootView, id);
            if (clPrivateMode03 == null) {
                break missingId;
            }

            id = R.id.cl_private_mode_04;
            ConstraintLayout clPrivateMode04 = ViewBindings.findChildViewById(rootView, id);
            if (clPrivateMode04 == null) {
                break missingId;
            }

            // Found as a plain View because the field keeps a binding of this block, not the view,
            // so any view class passes this lookup.
            id = R.id.cl_starlight_layout;
            View clStarlightLayout = ViewBindings.findChildViewById(rootView, id);
            // Only absence is checked here. Whatever the nested bind requires of this view is left
            // to LayoutStarlightSettingBinding.
            if (clStarlightLayout == null) {
                break missingId;
            }
            // Wrapped at once, before the remaining lookups. An exception thrown by
            // LayoutStarlightSettingBinding.bind leaves this method directly and is not reported
            // through the missing-id message below, which names only ids searched in this method.
            LayoutStarlightSettingBinding binding = LayoutStarlightSettingBinding.bind(clStarlightLayout);

            // If any earlier step failed, this lookup and all later ones are skipped. The order of
            // the checks therefore also decides how much work a failing bind does.
            id = R.id.cl_video;
            ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
            if (clVideo == null) {
                break missingId;
            }

            id = R.id.cl_video_bottom_menu_full;
            ConstraintLayout clVideoBottomMenuFull = ViewBindings.findChildViewById(rootView, id);
            if (clVideoBottomMenuFull == null) {
                break missingId;
            }

            id = R.id.cl_video_multi_control_menu;
            ConstraintLayout clVideoMultiControlMenu = ViewBindings.findChildViewById(rootView, id);
            if (clVideoMultiControlMenu == null) {
                break missingId;
            }

            // cl_yt, cl_yt_all, cl_yt_all_small, cl_yt_full, cl_yt_full_all and cl_yt_small are
            // all required ConstraintLayouts. Even if they are nested in one another, each is
            // found directly by its own id.
            id = R.id.cl_yt;
            ConstraintLayout clYt = ViewBindings.findChildViewById(rootView, id);
            if (clYt == null) {
                break missingId;
            }

            id = R.id.cl_yt_all;
            ConstraintLayout clYtAll = ViewBindings.findChildViewById(rootView, id);
            if (clYtAll == null) {
                break missingId;
            }

            id = R.id.cl_yt_all_small;
            ConstraintLayout clYtAllSmall = ViewBindings.findChildViewById(rootView, id);
            if (clYtAllSmall == null) {
                break missingId;
            }

            id = R.id.cl_yt_full;
            ConstraintLayout clYtFull = ViewBindings.findChildViewById(rootView, id);
            if (clYtFull == null) {
                break missingId;
            }

            id = R.id.cl_yt_full_all;
            ConstraintLayout clYtFullAll = ViewBindings.findChildViewById(rootView, id);
            if (clYtFullAll == null) {
                break missingId;
            }

            id = R.id.cl_yt_small;
            ConstraintLayout clYtSmall = ViewBindings.findChildViewById(rootView, id);
            if (clYtSmall == null) {
                break missingId;
            }

            // cl_zoom_roulette_view is a ConstraintLayout id, while zoom_roulette_view near the
            // end is the ZoomRouletteView. The two are separate lookups with different cast
            // targets.
            id = R.id.cl_zoom_roulette_view;
            ConstraintLayout clZoomRouletteView = ViewBindings.findChildViewById(rootView, id);
            if (clZoomRouletteView == null) {
                break missingId;
            }

            // Cast to FrameLayout. A FrameLayout subclass in the layout would pass, but a
            // LinearLayout would not.
            id = R.id.fl_display_multi;
            FrameLayout flDisplayMulti = ViewBindings.findChildViewById(rootView, id);
            if (flDisplayMulti == null) {
                break missingId;
            }

            // Custom view types are cast the same way as platform ones. The layout must declare
            // ZoomRouletteLandscapeView, or a subclass of it, under full_zoom_roulette_view.
            id = R.id.full_zoom_roulette_view;
            ZoomRouletteLandscapeView fullZoomRouletteView = ViewBindings.findChildViewById(rootView, id);
            if (fullZoomRouletteView == null) {
                break missingId;
            }

            // Guidelines are required just like visible views, so removing gl_middle_horizontal
            // from the layout breaks bind even if no other view is constrained to it.
            id = R.id.gl_middle_horizontal;
            Guideline glMiddleHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (glMiddleHorizontal == null) {
                break missingId;
            }

            // The vertical middle guideline is checked separately from the horizontal one, and a
            // missing one of either stops bind.
            id = R.id.gl_middle_vertical;
            Guideline glMiddleVertical = ViewBindings.findChildViewById(rootView, id);
            if (glMiddleVertical == null) {
                break missingId;
            }

            id = R.id.gl_video_horizontal_multi;
            Guideline glVideoHorizontalMulti = ViewBindings.findChildViewById(rootView, id);
            if (glVideoHorizontalMulti == null) {
                break missingId;
            }

            id = R.id.gl_video_vertical_multi;
            Guideline glVideoVerticalMulti = ViewBindings.findChildViewById(rootView, id);
            if (glVideoVerticalMulti == null) {
                break missingId;
            }

            id = R.id.ibt_adjust_full;
            ImageButton ibtAdjustFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtAdjustFull == null) {
                break missingId;
            }

            id = R.id.ibt_change_multi;
            ImageButton ibtChangeMulti = ViewBindings.findChildViewById(rootView, id);
            if (ibtChangeMulti == null) {
                break missingId;
            }

            id = R.id.ibt_edit_preset;
            ImageButton ibtEditPreset = ViewBindings.findChildViewById(rootView, id);
            if (ibtEditPreset == null) {
                break missingId;
            }

            id = R.id.ibt_expansion_control_unfold;
            ImageButton ibtExpansionControlUnfold = ViewBindings.findChildViewById(rootView, id);
            if (ibtExpansionControlUnfold == null) {
                break missingId;
            }

            id = R.id.ibt_expansion_control_unfold_right;
            ImageButton ibtExpansionControlUnfoldRight = ViewBindings.findChildViewById(rootView, id);
            if (ibtExpansionControlUnfoldRight == null) {
                break missingId;
            }

            id = R.id.ibt_focus_switch_full;
            ImageButton ibtFocusSwitchFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtFocusSwitchFull == null) {
                break missingId;
            }

            id = R.id.ibt_full_screen;
            ImageButton ibtFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ibtFullScreen == null) {
                break missingId;
            }

            // Cast to ImageView, not ImageButton. Since ImageButton extends ImageView, either
            // class under ibt_intercom passes, which is looser than the ImageButton lookups around
            // it.
            id = R.id.ibt_intercom;
            ImageView ibtIntercom = ViewBindings.findChildViewById(rootView, id);
            if (ibtIntercom == null) {
                break missingId;
            }

            // Back to ImageButton. A plain ImageView under ibt_intercom_full fails this cast, even
            // though the lookup just above would accept one.
            id = R.id.ibt_intercom_full;
            ImageButton ibtIntercomFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtIntercomFull == null) {
                break missingId;
            }

            id = R.id.ibt_light_control_full;
            ImageButton ibtLightControlFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtLightControlFull == null) {
                break missingId;
            }

            id = R.id.ibt_more_full;
            ImageButton ibtMoreFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtMoreFull == null) {
                break missingId;
            }

            // ibt_next_page and ibt_next_page_full are distinct ids, so each page control is
            // found, and must exist, on its own.
            id = R.id.ibt_next_page;
            ImageButton ibtNextPage = ViewBindings.findChildViewById(rootView, id);
            if (ibtNextPage == null) {
                break missingId;
            }

            id = R.id.ibt_next_page_full;
            ImageButton ibtNextPageFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtNextPageFull == null) {
                break missingId;
            }

            id = R.id.ibt_picture_ctrl_full;
            ImageButton ibtPictureCtrlFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtPictureCtrlFull == null) {
                break missingId;
            }

            // ibt_play and ibt_play_full are distinct views. Changing the icon on one leaves the
            // other as it was.
            id = R.id.ibt_play;
            ImageButton ibtPlay = ViewBindings.findChildViewById(rootView, id);
            if (ibtPlay == null) {
                break missingId;
            }

            id = R.id.ibt_play_full;
            ImageButton ibtPlayFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtPlayFull == null) {
                break missingId;
            }

            id = R.id.ibt_pre_page;
            ImageButton ibtPrePage = ViewBindings.findChildViewById(rootView, id);
            if (ibtPrePage == null) {
                break missingId;
            }

            id = R.id.ibt_pre_page_full;
            ImageButton ibtPrePageFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtPrePageFull == null) {
                break missingId;
            }

            id = R.id.ibt_recording_full;
            ImageButton ibtRecordingFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtRecordingFull == null) {
                break missingId;
            }

            id = R.id.ibt_screenshot_full;
            ImageButton ibtScreenshotFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtScreenshotFull == null) {
                break missingId;
            }

            id = R.id.ibt_switch_full;
            ImageButton ibtSwitchFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtSwitchFull == null) {
                break missingId;
            }

            // Uses the id spelled thermal. The matching text id further down is spelled
            // tv_themal_data_switch, and each lookup must keep the exact spelling of its layout
            // id.
            id = R.id.ibt_thermal_data_switch;
            ImageButton ibtThermalDataSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ibtThermalDataSwitch == null) {
                break missingId;
            }

            id = R.id.ibt_touch_alarm_full;
            ImageButton ibtTouchAlarmFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtTouchAlarmFull == null) {
                break missingId;
            }

            id = R.id.ibt_unfold_full_zoom_roulette;
            ImageButton ibtUnfoldFullZoomRoulette = ViewBindings.findChildViewById(rootView, id);
            if (ibtUnfoldFullZoomRoulette == null) {
                break missingId;
            }

            id = R.id.ibt_voice;
            ImageButton ibtVoice = ViewBindings.findChildViewById(rootView, id);
            if (ibtVoice == null) {
                break missingId;
            }

            id = R.id.ibt_voice_full;
            ImageButton ibtVoiceFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtVoiceFull == null) {
                break missingId;
            }

            // ibt_yt_full and ibt_yt_full_close are separate ids. Both must exist even if only one
            // of them is shown at a time.
            id = R.id.ibt_yt_full;
            ImageButton ibtYtFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtYtFull == null) {
                break missingId;
            }

            id = R.id.ibt_yt_full_close;
            ImageButton ibtYtFullClose = ViewBindings.findChildViewById(rootView, id);
            if (ibtYtFullClose == null) {
                break missingId;
            }

            // The zoom add and reduce buttons come in plain and full variants, and so do the
            // multiple add and reduce buttons. Each of these ids is a separate required lookup.
            id = R.id.ibt_zoom_add;
            ImageButton ibtZoomAdd = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomAdd == null) {
                break missingId;
            }

            id = R.id.ibt_zoom_add_full;
            ImageButton ibtZoomAddFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomAddFull == null) {
                break missingId;
            }

            id = R.id.ibt_zoom_full;
            ImageButton ibtZoomFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomFull == null) {
                break missingId;
            }

            id = R.id.ibt_zoom_multiple_add;
            ImageButton ibtZoomMultipleAdd = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomMultipleAdd == null) {
                break missingId;
            }

            id = R.id.ibt_zoom_multiple_add_full;
            ImageButton ibtZoomMultipleAddFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomMultipleAddFull == null) {
                break missingId;
            }

            id = R.id.ibt_zoom_multiple_reduce;
            ImageButton ibtZoomMultipleReduce = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomMultipleReduce == null) {
                break missingId;
            }

            id = R.id.ibt_zoom_multiple_reduce_full;
            ImageButton ibtZoomMultipleReduceFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomMultipleReduceFull == null) {
                break missingId;
            }

            id = R.id.ibt_zoom_reduce;
            ImageButton ibtZoomReduce = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomReduce == null) {
                break missingId;
            }

            id = R.id.ibt_zoom_reduce_full;
            ImageButton ibtZoomReduceFull = ViewBindings.findChildViewById(rootView, id);
            if (ibtZoomReduceFull == null) {
                break missingId;
            }

            // ImageView cast: an ImageButton would also pass here, since it is an ImageView
            // subclass.
            id = R.id.iv_close_bottom_more_menu_full;
            ImageView ivCloseBottomMoreMenuFull = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBottomMoreMenuFull == null) {
                break missingId;
            }

            id = R.id.iv_close_more_full;
            ImageView ivCloseMoreFull = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseMoreFull == null) {
                break missingId;
            }

            // iv_integral and its close and hide variants are ImageViews, not buttons. They
            // respond to taps only once a click listener or the clickable flag is set.
            id = R.id.iv_integral;
            ImageView ivIntegral = ViewBindings.findChildViewById(rootView, id);
            if (ivIntegral == null) {
                break missingId;
            }

            id = R.id.iv_integral_close;
            ImageView ivIntegralClose = ViewBindings.findChildViewById(rootView, id);
            if (ivIntegralClose == null) {
                break missingId;
            }

            id = R.id.iv_integral_hide;
            ImageView ivIntegralHide = ViewBindings.findChildViewById(rootView, id);
            if (ivIntegralHide == null) {
                break missingId;
            }

            // Required like its sibling iv_integral_hide. The binding has no optional views, so a
            // layout that shows only one of them at a time must still contain both.
            id = R.id.iv_integral_hide_oversea;
            ImageView ivIntegralHideOversea = ViewBindings.findChildViewById(rootView, id);
            if (ivIntegralHideOversea == null) {
                break missingId;
            }

            // bind requires the landscape and the portrait zoom icons alike. Any
            // orientation-specific variant of this layout must therefore contain both sets of
            // views.
            id = R.id.iv_landscape_video_zoom_in;
            ImageView ivLandscapeVideoZoomIn = ViewBindings.findChildViewById(rootView, id);
            if (ivLandscapeVideoZoomIn == null) {
                break missingId;
            }

            id = R.id.iv_landscape_video_zoom_out;
            ImageView ivLandscapeVideoZoomOut = ViewBindings.findChildViewById(rootView, id);
            if (ivLandscapeVideoZoomOut == null) {
                break missingId;
            }

            id = R.id.iv_mobile_tracking;
            ImageView ivMobileTracking = ViewBindings.findChildViewById(rootView, id);
            if (ivMobileTracking == null) {
                break missingId;
            }

            id = R.id.iv_portrait_video_zoom_in;
            ImageView ivPortraitVideoZoomIn = ViewBindings.findChildViewById(rootView, id);
            if (ivPortraitVideoZoomIn == null) {
                break missingId;
            }

            id = R.id.iv_portrait_video_zoom_out;
            ImageView ivPortraitVideoZoomOut = ViewBindings.findChildViewById(rootView, id);
            if (ivPortraitVideoZoomOut == null) {
                break missingId;
            }

            // Numbered with two digits, _01 to _04, like the private mode containers; the
            // no-preview-permission ids later use _1 to _4.
            id = R.id.iv_private_mode_01;
            ImageView ivPrivateMode01 = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivateMode01 == null) {
                break missingId;
            }

            id = R.id.iv_private_mode_02;
            ImageView ivPrivateMode02 = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivateMode02 == null) {
                break missingId;
            }

            id = R.id.iv_private_mode_03;
            ImageView ivPrivateMode03 = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivateMode03 == null) {
                break missingId;
            }

            id = R.id.iv_private_mode_04;
            ImageView ivPrivateMode04 = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivateMode04 == null) {
                break missingId;
            }

            id = R.id.iv_thermal_face;
            ImageView ivThermalFace = ViewBindings.findChildViewById(rootView, id);
            if (ivThermalFace == null) {
                break missingId;
            }

            id = R.id.iv_unfold_zoom_roulette_view;
            ImageView ivUnfoldZoomRouletteView = ViewBindings.findChildViewById(rootView, id);
            if (ivUnfoldZoomRouletteView == null) {
                break missingId;
            }

            id = R.id.iv_yt_background;
            ImageView ivYtBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivYtBackground == null) {
                break missingId;
            }

            id = R.id.iv_yt_background_full;
            ImageView ivYtBackgroundFull = ViewBindings.findChildViewById(rootView, id);
            if (ivYtBackgroundFull == null) {
                break missingId;
            }

            id = R.id.iv_yt_background_small;
            ImageView ivYtBackgroundSmall = ViewBindings.findChildViewById(rootView, id);
            if (ivYtBackgroundSmall == null) {
                break missingId;
            }

            // Cast to Button despite the iv prefix of the id. An ImageView under iv_yt_down would
            // throw ClassCastException here.
            id = R.id.iv_yt_down;
            Button ivYtDown = ViewBindings.findChildViewById(rootView, id);
            if (ivYtDown == null) {
                break missingId;
            }

            id = R.id.iv_yt_down_full;
            Button ivYtDownFull = ViewBindings.findChildViewById(rootView, id);
            if (ivYtDownFull == null) {
                break missingId;
            }

            id = R.id.iv_yt_down_small;
            Button ivYtDownSmall = ViewBindings.findChildViewById(rootView, id);
            if (ivYtDownSmall == null) {
                break missingId;
            }

            id = R.id.iv_yt_left;
            Button ivYtLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivYtLeft == null) {
                break missingId;
            }

            id = R.id.iv_yt_left_full;
            Button ivYtLeftFull = ViewBindings.findChildViewById(rootView, id);
            if (ivYtLeftFull == null) {
                break missingId;
            }

            id = R.id.iv_yt_left_small;
            Button ivYtLeftSmall = ViewBindings.findChildViewById(rootView, id);
            if (ivYtLeftSmall == null) {
                break missingId;
            }

            id = R.id.iv_yt_right;
            Button ivYtRight = ViewBindings.findChildViewById(rootView, id);
            if (ivYtRight == null) {
                break missingId;
            }

            id = R.id.iv_yt_right_full;
            Button ivYtRightFull = ViewBindings.findChildViewById(rootView, id);
            if (ivYtRightFull == null) {
                break missingId;
            }

            id = R.id.iv_yt_right_small;
            Button ivYtRightSmall = ViewBindings.findChildViewById(rootView, id);
            if (ivYtRightSmall == null) {
                break missingId;
            }

            id = R.id.iv_yt_up;
            Button ivYtUp = ViewBindings.findChildViewById(rootView, id);
            if (ivYtUp == null) {
                break missingId;
            }

            id = R.id.iv_yt_up_full;
            Button ivYtUpFull = ViewBindings.findChildViewById(rootView, id);
            if (ivYtUpFull == null) {
                break missingId;
            }

            id = R.id.iv_yt_up_small;
            Button ivYtUpSmall = ViewBindings.findChildViewById(rootView, id);
            if (ivYtUpSmall == null) {
                break missingId;
            }

            // The view must be the Lottie library's LottieAnimationView or a subclass. The lookup
            // does not start or stop any animation.
            id = R.id.lav_cruising;
            LottieAnimationView lavCruising = ViewBindings.findChildViewById(rootView, id);
            if (lavCruising == null) {
                break missingId;
            }

            // The small Lottie view is a separate instance, and its animation state is independent
            // of lav_cruising.
            id = R.id.lav_cruising_small;
            LottieAnimationView lavCruisingSmall = ViewBindings.findChildViewById(rootView, id);
            if (lavCruisingSmall == null) {
                break missingId;
            }

            // LinkageTouchView is a custom type; only its presence and its class are checked.
            id = R.id.linkage_touch_view;
            LinkageTouchView linkageTouchView = ViewBindings.findChildViewById(rootView, id);
            if (linkageTouchView == null) {
                break missingId;
            }

            // LinearLayout cast. RadioGroup extends LinearLayout, so a RadioGroup element would
            // also pass this lookup, while the RadioGroup lookups below reject a plain
            // LinearLayout.
            id = R.id.ll_bottom_menu;
            LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (llBottomMenu == null) {
                break missingId;
            }

            id = R.id.ll_bottom_more_menu_full;
            LinearLayout llBottomMoreMenuFull = ViewBindings.findChildViewById(rootView, id);
            if (llBottomMoreMenuFull == null) {
                break missingId;
            }

            id = R.id.ll_double_ball_ptz_flag;
            LinearLayout llDoubleBallPtzFlag = ViewBindings.findChildViewById(rootView, id);
            if (llDoubleBallPtzFlag == null) {
                break missingId;
            }

            id = R.id.ll_double_zoom;
            LinearLayout llDoubleZoom = ViewBindings.findChildViewById(rootView, id);
            if (llDoubleZoom == null) {
                break missingId;
            }

            // ll_exit_private_mode is a separate id from btn_exit_private_mode and from the four
            // tv_exit_private_mode ids. Each one is found, and required, on its own.
            id = R.id.ll_exit_private_mode;
            LinearLayout llExitPrivateMode = ViewBindings.findChildViewById(rootView, id);
            if (llExitPrivateMode == null) {
                break missingId;
            }

            id = R.id.ll_focus_zoom_small;
            LinearLayout llFocusZoomSmall = ViewBindings.findChildViewById(rootView, id);
            if (llFocusZoomSmall == null) {
                break missingId;
            }

            id = R.id.ll_full_double_zoom;
            LinearLayout llFullDoubleZoom = ViewBindings.findChildViewById(rootView, id);
            if (llFullDoubleZoom == null) {
                break missingId;
            }

            id = R.id.ll_landscape_video_zoom_scale;
            LinearLayout llLandscapeVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
            if (llLandscapeVideoZoomScale == null) {
                break missingId;
            }

            id = R.id.ll_light_control_full;
            LinearLayout llLightControlFull = ViewBindings.findChildViewById(rootView, id);
            if (llLightControlFull == null) {
                break missingId;
            }

            // ll_low_battery is required even if it stays hidden. Visibility does not affect the
            // search, so GONE views are found too.
            id = R.id.ll_low_battery;
            LinearLayout llLowBattery = ViewBindings.findChildViewById(rootView, id);
            if (llLowBattery == null) {
                break missingId;
            }

            id = R.id.ll_more_menu_full;
            LinearLayout llMoreMenuFull = ViewBindings.findChildViewById(rootView, id);
            if (llMoreMenuFull == null) {
                break missingId;
            }

            id = R.id.ll_portrait_video_zoom_scale;
            LinearLayout llPortraitVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
            if (llPortraitVideoZoomScale == null) {
                break missingId;
            }

            // ll_preset is looked up before rv_preset and the preset text views. If the container
            // and its list are both absent, the container is the one reported.
            id = R.id.ll_preset;
            LinearLayout llPreset = ViewBindings.findChildViewById(rootView, id);
            if (llPreset == null) {
                break missingId;
            }

            id = R.id.ll_right_menu_full;
            LinearLayout llRightMenuFull = ViewBindings.findChildViewById(rootView, id);
            if (llRightMenuFull == null) {
                break missingId;
            }

            id = R.id.ll_stream_full;
            LinearLayout llStreamFull = ViewBindings.findChildViewById(rootView, id);
            if (llStreamFull == null) {
                break missingId;
            }

            id = R.id.ll_title_full;
            LinearLayout llTitleFull = ViewBindings.findChildViewById(rootView, id);
            if (llTitleFull == null) {
                break missingId;
            }

            id = R.id.ll_yt_full_left_right;
            LinearLayout llYtFullLeftRight = ViewBindings.findChildViewById(rootView, id);
            if (llYtFullLeftRight == null) {
                break missingId;
            }

            id = R.id.ll_yt_full_up_down;
            LinearLayout llYtFullUpDown = ViewBindings.findChildViewById(rootView, id);
            if (llYtFullUpDown == null) {
                break missingId;
            }

            id = R.id.ll_yt_left_right;
            LinearLayout llYtLeftRight = ViewBindings.findChildViewById(rootView, id);
            if (llYtLeftRight == null) {
                break missingId;
            }

            id = R.id.ll_yt_left_right_small;
            LinearLayout llYtLeftRightSmall = ViewBindings.findChildViewById(rootView, id);
            if (llYtLeftRightSmall == null) {
                break missingId;
            }

            id = R.id.ll_yt_up_down;
            LinearLayout llYtUpDown = ViewBindings.findChildViewById(rootView, id);
            if (llYtUpDown == null) {
                break missingId;
            }

            id = R.id.ll_yt_up_down_small;
            LinearLayout llYtUpDownSmall = ViewBindings.findChildViewById(rootView, id);
            if (llYtUpDownSmall == null) {
                break missingId;
            }

            // ll_zoom, ll_zoom_full, ll_zoom_multiple and ll_zoom_multiple_full are distinct
            // LinearLayouts. Any zoom buttons nested inside them were already bound earlier by
            // their own ids.
            id = R.id.ll_zoom;
            LinearLayout llZoom = ViewBindings.findChildViewById(rootView, id);
            if (llZoom == null) {
                break missingId;
            }

            id = R.id.ll_zoom_control_full;
            LinearLayout llZoomControlFull = ViewBindings.findChildViewById(rootView, id);
            if (llZoomControlFull == null) {
                break missingId;
            }

            id = R.id.ll_zoom_full;
            LinearLayout llZoomFull = ViewBindings.findChildViewById(rootView, id);
            if (llZoomFull == null) {
                break missingId;
            }

            id = R.id.ll_zoom_multiple;
            LinearLayout llZoomMultiple = ViewBindings.findChildViewById(rootView, id);
            if (llZoomMultiple == null) {
                break missingId;
            }

            id = R.id.ll_zoom_multiple_full;
            LinearLayout llZoomMultipleFull = ViewBindings.findChildViewById(rootView, id);
            if (llZoomMultipleFull == null) {
                break missingId;
            }

            // The search covers nested containers too, so views inside ll_zoom_root_view are found
            // directly by their own ids without going through this layout.
            id = R.id.ll_zoom_root_view;
            LinearLayout llZoomRootView = ViewBindings.findChildViewById(rootView, id);
            if (llZoomRootView == null) {
                break missingId;
            }

            // NoviceGuideView is custom. Like the other views, it must be present and of this
            // class, or bind fails.
            id = R.id.novice_guide_view;
            NoviceGuideView noviceGuideView = ViewBindings.findChildViewById(rootView, id);
            if (noviceGuideView == null) {
                break missingId;
            }

            // The six display mode buttons and their _full twins are looked up in pairs. A missing
            // twin stops bind even when its plain button was found.
            id = R.id.rbt_display_mode_01;
            RadioButton rbtDisplayMode01 = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode01 == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_01_full;
            RadioButton rbtDisplayMode01Full = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode01Full == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_02;
            RadioButton rbtDisplayMode02 = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode02 == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_02_full;
            RadioButton rbtDisplayMode02Full = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode02Full == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_03;
            RadioButton rbtDisplayMode03 = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode03 == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_03_full;
            RadioButton rbtDisplayMode03Full = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode03Full == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_04;
            RadioButton rbtDisplayMode04 = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode04 == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_04_full;
            RadioButton rbtDisplayMode04Full = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode04Full == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_05;
            RadioButton rbtDisplayMode05 = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode05 == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_05_full;
            RadioButton rbtDisplayMode05Full = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode05Full == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_06;
            RadioButton rbtDisplayMode06 = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode06 == null) {
                break missingId;
            }

            id = R.id.rbt_display_mode_06_full;
            RadioButton rbtDisplayMode06Full = ViewBindings.findChildViewById(rootView, id);
            if (rbtDisplayMode06Full == null) {
                break missingId;
            }

            // Cast to RadioGroup. A LinearLayout under rg_display_mode fails the cast, even though
            // RadioGroup is itself a LinearLayout.
            id = R.id.rg_display_mode;
            RadioGroup rgDisplayMode = ViewBindings.findChildViewById(rootView, id);
            if (rgDisplayMode == null) {
                break missingId;
            }

            // rg_display_mode_full is a second group, so the checked state of the full buttons is
            // tracked separately from rg_display_mode.
            id = R.id.rg_display_mode_full;
            RadioGroup rgDisplayModeFull = ViewBindings.findChildViewById(rootView, id);
            if (rgDisplayModeFull == null) {
                break missingId;
            }

            // RelativeLayout cast, so a ConstraintLayout under rl_common_top_bar would fail it.
            id = R.id.rl_common_top_bar;
            RelativeLayout rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }

            id = R.id.rl_recording;
            RelativeLayout rlRecording = ViewBindings.findChildViewById(rootView, id);
            if (rlRecording == null) {
                break missingId;
            }

            // RecyclerView from androidx. A different list class under rv_focus_zoom, such as
            // ListView, fails this cast.
            id = R.id.rv_focus_zoom;
            RecyclerView rvFocusZoom = ViewBindings.findChildViewById(rootView, id);
            if (rvFocusZoom == null) {
                break missingId;
            }

            id = R.id.rv_focus_zoom_small;
            RecyclerView rvFocusZoomSmall = ViewBindings.findChildViewById(rootView, id);
            if (rvFocusZoomSmall == null) {
                break missingId;
            }

            id = R.id.rv_preset;
            RecyclerView rvPreset = ViewBindings.findChildViewById(rootView, id);
            if (rvPreset == null) {
                break missingId;
            }

            // Custom SeekBarThumbViewVertical. A view of another seek bar class under this id
            // fails the cast unless it extends this class.
            id = R.id.sb_landscape_video_zoom_scale;
            SeekBarThumbViewVertical sbLandscapeVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
            if (sbLandscapeVideoZoomScale == null) {
                break missingId;
            }

            id = R.id.sb_portrait_video_zoom_scale;
            SeekBarThumbViewVertical sbPortraitVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
            if (sbPortraitVideoZoomScale == null) {
                break missingId;
            }

            // tv_battery_signal and tv_wifi_signal are both required TextViews. Their lookups sit
            // far apart only because of the alphabetical order of the ids.
            id = R.id.tv_battery_signal;
            TextView tvBatterySignal = ViewBindings.findChildViewById(rootView, id);
            if (tvBatterySignal == null) {
                break missingId;
            }

            id = R.id.tv_change_multi_full;
            TextView tvChangeMultiFull = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeMultiFull == null) {
                break missingId;
            }

            id = R.id.tv_code_stream;
            TextView tvCodeStream = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeStream == null) {
                break missingId;
            }

            id = R.id.tv_control_auto_full;
            TextView tvControlAutoFull = ViewBindings.findChildViewById(rootView, id);
            if (tvControlAutoFull == null) {
                break missingId;
            }

            id = R.id.tv_control_close_full;
            TextView tvControlCloseFull = ViewBindings.findChildViewById(rootView, id);
            if (tvControlCloseFull == null) {
                break missingId;
            }

            id = R.id.tv_control_open_full;
            TextView tvControlOpenFull = ViewBindings.findChildViewById(rootView, id);
            if (tvControlOpenFull == null) {
                break missingId;
            }

            id = R.id.tv_double_zoom;
            TextView tvDoubleZoom = ViewBindings.findChildViewById(rootView, id);
            if (tvDoubleZoom == null) {
                break missingId;
            }

            // tv_exit_private_mode_01 to _04 parallel the four private mode containers, and each
            // text is its own required lookup.
            id = R.id.tv_exit_private_mode_01;
            TextView tvExitPrivateMode01 = ViewBindings.findChildViewById(rootView, id);
            if (tvExitPrivateMode01 == null) {
                break missingId;
            }

            id = R.id.tv_exit_private_mode_02;
            TextView tvExitPrivateMode02 = ViewBindings.findChildViewById(rootView, id);
            if (tvExitPrivateMode02 == null) {
                break missingId;
            }

            id = R.id.tv_exit_private_mode_03;
            TextView tvExitPrivateMode03 = ViewBindings.findChildViewById(rootView, id);
            if (tvExitPrivateMode03 == null) {
                break missingId;
            }

            id = R.id.tv_exit_private_mode_04;
            TextView tvExitPrivateMode04 = ViewBindings.findChildViewById(rootView, id);
            if (tvExitPrivateMode04 == null) {
                break missingId;
            }

            id = R.id.tv_expansion_control_title;
            TextView tvExpansionControlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExpansionControlTitle == null) {
                break missingId;
            }

            id = R.id.tv_fit_screen;
            TextView tvFitScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvFitScreen == null) {
                break missingId;
            }

            id = R.id.tv_focus_switch;
            TextView tvFocusSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvFocusSwitch == null) {
                break missingId;
            }

            id = R.id.tv_full_double_zoom;
            TextView tvFullDoubleZoom = ViewBindings.findChildViewById(rootView, id);
            if (tvFullDoubleZoom == null) {
                break missingId;
            }

            id = R.id.tv_full_title;
            TextView tvFullTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFullTitle == null) {
                break missingId;
            }

            id = R.id.tv_light_setting_tips;
            TextView tvLightSettingTips = ViewBindings.findChildViewById(rootView, id);
            if (tvLightSettingTips == null) {
                break missingId;
            }

            // Numbered _1 to _4, without the leading zero used by the private mode ids. These
            // names must match the layout ids character for character.
            id = R.id.tv_no_preview_permission_1;
            TextView tvNoPreviewPermission1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPreviewPermission1 == null) {
                break missingId;
            }

            id = R.id.tv_no_preview_permission_2;
            TextView tvNoPreviewPermission2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPreviewPermission2 == null) {
                break missingId;
            }

            id = R.id.tv_no_preview_permission_3;
            TextView tvNoPreviewPermission3 = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPreviewPermission3 == null) {
                break missingId;
            }

            id = R.id.tv_no_preview_permission_4;
            TextView tvNoPreviewPermission4 = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPreviewPermission4 == null) {
                break missingId;
            }

            // Long ids are looked up like short ones. Id values come from R.id, so a typo in the
            // layout shows up as a compile error here rather than as a missing view at runtime.
            id = R.id.tv_open_mobile_tracking_set_watch_position;
            TextView tvOpenMobileTrackingSetWatchPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenMobileTrackingSetWatchPosition == null) {
                break missingId;
            }

            // tv_page and tv_page_full are separate texts. When both are in use, a page number
            // must be written to each.
            id = R.id.tv_page;
            TextView tvPage = ViewBindings.findChildViewById(rootView, id);
            if (tvPage == null) {
                break missingId;
            }

            id = R.id.tv_page_full;
            TextView tvPageFull = ViewBindings.findChildViewById(rootView, id);
            if (tvPageFull == null) {
                break missingId;
            }

            id = R.id.tv_please_set_watch_position;
            TextView tvPleaseSetWatchPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvPleaseSetWatchPosition == null) {
                break missingId;
            }

            id = R.id.tv_preset_cancel;
            TextView tvPresetCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvPresetCancel == null) {
                break missingId;
            }

            id = R.id.tv_preset_delete;
            TextView tvPresetDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvPresetDelete == null) {
                break missingId;
            }

            id = R.id.tv_preview_time;
            TextView tvPreviewTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewTime == null) {
                break missingId;
            }

            // tv_private_mode_has_opened_01 to _04 use the two-digit numbering of the other
            // private mode ids.
            id = R.id.tv_private_mode_has_opened_01;
            TextView tvPrivateModeHasOpened01 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateModeHasOpened01 == null) {
                break missingId;
            }

            id = R.id.tv_private_mode_has_opened_02;
            TextView tvPrivateModeHasOpened02 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateModeHasOpened02 == null) {
                break missingId;
            }

            id = R.id.tv_private_mode_has_opened_03;
            TextView tvPrivateModeHasOpened03 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateModeHasOpened03 == null) {
                break missingId;
            }

            id = R.id.tv_private_mode_has_opened_04;
            TextView tvPrivateModeHasOpened04 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateModeHasOpened04 == null) {
                break missingId;
            }

            id = R.id.tv_recording;
            TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
            if (tvRecording == null) {
                break missingId;
            }

            // tv_speaking has full and small variants looked up right after it, and all three are
            // required TextViews.
            id = R.id.tv_speaking;
            TextView tvSpeaking = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeaking == null) {
                break missingId;
            }

            id = R.id.tv_speaking_full;
            TextView tvSpeakingFull = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakingFull == null) {
                break missingId;
            }

            id = R.id.tv_speaking_small;
            TextView tvSpeakingSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakingSmall == null) {
                break missingId;
            }

            id = R.id.tv_stream;
            TextView tvStream = ViewBindings.findChildViewById(rootView, id);
            if (tvStream == null) {
                break missingId;
            }

            id = R.id.tv_stream_full;
            TextView tvStreamFull = ViewBindings.findChildViewById(rootView, id);
            if (tvStreamFull == null) {
                break missingId;
            }

            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            // This id is spelled themal, unlike ibt_thermal_data_switch. Renaming it in the layout
            // removes the R.id constant and stops this line from compiling.
            id = R.id.tv_themal_data_switch;
            TextView tvThemalDataSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvThemalDataSwitch == null) {
                break missingId;
            }

            id = R.id.tv_thermal_data_osd;
            TextView tvThermalDataOsd = ViewBindings.findChildViewById(rootView, id);
            if (tvThermalDataOsd == null) {
                break missingId;
            }

            id = R.id.tv_thermal_data_temperature;
            TextView tvThermalDataTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvThermalDataTemperature == null) {
                break missingId;
            }

            // tv_touch_alarm and tv_touch_alarm_small are texts, while the full variant looked up
            // earlier, ibt_touch_alarm_full, is an ImageButton, so the variants do not share a
            // type.
            id = R.id.tv_touch_alarm;
            TextView tvTouchAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tvTouchAlarm == null) {
                break missingId;
            }

            id = R.id.tv_touch_alarm_countdown;
            TextView tvTouchAlarmCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvTouchAlarmCountdown == null) {
                break missingId;
            }

            id = R.id.tv_touch_alarm_countdown_full;
            TextView tvTouchAlarmCountdownFull = ViewBindings.findChildViewById(rootView, id);
            if (tvTouchAlarmCountdownFull == null) {
                break missingId;
            }

            id = R.id.tv_touch_alarm_countdown_small;
            TextView tvTouchAlarmCountdownSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvTouchAlarmCountdownSmall == null) {
                break missingId;
            }

            id = R.id.tv_touch_alarm_small;
            TextView tvTouchAlarmSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvTouchAlarmSmall == null) {
                break missingId;
            }

            id = R.id.tv_video_call;
            TextView tvVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoCall == null) {
                break missingId;
            }

            id = R.id.tv_video_zoom;
            TextView tvVideoZoom = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoZoom == null) {
                break missingId;
            }

            id = R.id.tv_video_zoom_scale;
            TextView tvVideoZoomScale = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoZoomScale == null) {
                break missingId;
            }

            id = R.id.tv_wifi_signal;
            TextView tvWifiSignal = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSignal == null) {
                break missingId;
            }

            id = R.id.tv_yt_small;
            TextView tvYtSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvYtSmall == null) {
                break missingId;
            }

            id = R.id.tv_zoom;
            TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
            if (tvZoom == null) {
                break missingId;
            }

            id = R.id.tv_zoom_scale;
            TextView tvZoomScale = ViewBindings.findChildViewById(rootView, id);
            if (tvZoomScale == null) {
                break missingId;
            }

            // Plain View lookups accept any view class, so the only way they can fail is an absent
            // id.
            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // view_black_background, like view_bg, is a plain View lookup that accepts any class.
            id = R.id.view_black_background;
            View viewBlackBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBlackBackground == null) {
                break missingId;
            }

            // view_temp_1 to view_temp_4 follow the same rule: any class passes, but each id must
            // exist.
            id = R.id.view_temp_1;
            View viewTemp1 = ViewBindings.findChildViewById(rootView, id);
            if (viewTemp1 == null) {
                break missingId;
            }

            id = R.id.view_temp_2;
            View viewTemp2 = ViewBindings.findChildViewById(rootView, id);
            if (viewTemp2 == null) {
                break missingId;
            }

            id = R.id.view_temp_3;
            View viewTemp3 = ViewBindings.findChildViewById(rootView, id);
            if (viewTemp3 == null) {
                break missingId;
            }

            id = R.id.view_temp_4;
            View viewTemp4 = ViewBindings.findChildViewById(rootView, id);
            if (viewTemp4 == null) {
                break missingId;
            }

            // WeatherBallView is custom. As with the other custom views, the layout must use this
            // class or a subclass.
            id = R.id.weather_ball_view;
            WeatherBallView weatherBallView = ViewBindings.findChildViewById(rootView, id);
            if (weatherBallView == null) {
                break missingId;
            }

            // Last lookup. rootView is cast to ConstraintLayout only after it, so a tree whose
            // root is another ViewGroup but holds every id fails there with ClassCastException.
            id = R.id.zoom_roulette_view;
            ZoomRouletteView zoomRouletteView = ViewBindings.findChildViewById(rootView, id);
            if (zoomRouletteView == null) {
                break missingId;
            }

            return new ActivityMultiPlayBinding((ConstraintLayout) rootView, btnControlAuto, btnControlClose,
                    btnControlOpen, btnDisplayModeFull, btnExitPrivateMode, btnGunBallDisplayModeFull,
                    btnInstallModeFull, btnIntercomSmall, btnInvertFull, btnLeftCommonTopBar, btnMore,
                    btnOpenPrivateModeFull, btnRecording, btnReplay, btnRightCommonTopBar, btnScreenshot, btnYtDown,
                    btnYtDownFull, btnYtDownSmall, btnYtLeft, btnYtLeftFull, btnYtLeftSmall, btnYtRight, btnYtRightFull,
                    btnYtRightSmall, btnYtUp, btnYtUpFull, btnYtUpSmall, cbMobileTracking, clBottomLayout,
                    clExpansionControl, clFullZoomRoulette, clIntegralEntrance, clLightImageCommon, clMask,
                    clMiddleLayout, clMobileTracking, clPrivateMode01, clPrivateMode02, clPrivateMode03, clPrivateMode04,
                    binding, clVideo, clVideoBottomMenuFull, clVideoMultiControlMenu, clYt, clYtAll, clYtAllSmall,
                    clYtFull, clYtFullAll, clYtSmall, clZoomRouletteView, flDisplayMulti, fullZoomRouletteView,
                    glMiddleHorizontal, glMiddleVertical, glVideoHorizontalMulti, glVideoVerticalMulti, ibtAdjustFull,
                    ibtChangeMulti, ibtEditPreset, ibtExpansionControlUnfold, ibtExpansionControlUnfoldRight,
                    ibtFocusSwitchFull, ibtFullScreen, ibtIntercom, ibtIntercomFull, ibtLightControlFull, ibtMoreFull,
                    ibtNextPage, ibtNextPageFull, ibtPictureCtrlFull, ibtPlay, ibtPlayFull, ibtPrePage, ibtPrePageFull,
                    ibtRecordingFull, ibtScreenshotFull, ibtSwitchFull, ibtThermalDataSwitch, ibtTouchAlarmFull,
                    ibtUnfoldFullZoomRoulette, ibtVoice, ibtVoiceFull, ibtYtFull, ibtYtFullClose, ibtZoomAdd,
                    ibtZoomAddFull, ibtZoomFull, ibtZoomMultipleAdd, ibtZoomMultipleAddFull, ibtZoomMultipleReduce,
                    ibtZoomMultipleReduceFull, ibtZoomReduce, ibtZoomReduceFull, ivCloseBottomMoreMenuFull,
                    ivCloseMoreFull, ivIntegral, ivIntegralClose, ivIntegralHide, ivIntegralHideOversea,
                    ivLandscapeVideoZoomIn, ivLandscapeVideoZoomOut, ivMobileTracking, ivPortraitVideoZoomIn,
                    ivPortraitVideoZoomOut, ivPrivateMode01, ivPrivateMode02, ivPrivateMode03, ivPrivateMode04,
                    ivThermalFace, ivUnfoldZoomRouletteView, ivYtBackground, ivYtBackgroundFull, ivYtBackgroundSmall,
                    ivYtDown, ivYtDownFull, ivYtDownSmall, ivYtLeft, ivYtLeftFull, ivYtLeftSmall, ivYtRight,
                    ivYtRightFull, ivYtRightSmall, ivYtUp, ivYtUpFull, ivYtUpSmall, lavCruising, lavCruisingSmall,
                    linkageTouchView, llBottomMenu, llBottomMoreMenuFull, llDoubleBallPtzFlag, llDoubleZoom,
                    llExitPrivateMode, llFocusZoomSmall, llFullDoubleZoom, llLandscapeVideoZoomScale,
                    llLightControlFull, llLowBattery, llMoreMenuFull, llPortraitVideoZoomScale, llPreset,
                    llRightMenuFull, llStreamFull, llTitleFull, llYtFullLeftRight, llYtFullUpDown, llYtLeftRight,
                    llYtLeftRightSmall, llYtUpDown, llYtUpDownSmall, llZoom, llZoomControlFull, llZoomFull,
                    llZoomMultiple, llZoomMultipleFull, llZoomRootView, noviceGuideView, rbtDisplayMode01,
                    rbtDisplayMode01Full, rbtDisplayMode02, rbtDisplayMode02Full, rbtDisplayMode03,
                    rbtDisplayMode03Full, rbtDisplayMode04, rbtDisplayMode04Full, rbtDisplayMode05,
                    rbtDisplayMode05Full, rbtDisplayMode06, rbtDisplayMode06Full, rgDisplayMode, rgDisplayModeFull,
                    rlCommonTopBar, rlRecording, rvFocusZoom, rvFocusZoomSmall, rvPreset, sbLandscapeVideoZoomScale,
                    sbPortraitVideoZoomScale, tvBatterySignal, tvChangeMultiFull, tvCodeStream, tvControlAutoFull,
                    tvControlCloseFull, tvControlOpenFull, tvDoubleZoom, tvExitPrivateMode01, tvExitPrivateMode02,
                    tvExitPrivateMode03, tvExitPrivateMode04, tvExpansionControlTitle, tvFitScreen, tvFocusSwitch,
                    tvFullDoubleZoom, tvFullTitle, tvLightSettingTips, tvNoPreviewPermission1, tvNoPreviewPermission2,
                    tvNoPreviewPermission3, tvNoPreviewPermission4, tvOpenMobileTrackingSetWatchPosition, tvPage,
                    tvPageFull, tvPleaseSetWatchPosition, tvPresetCancel, tvPresetDelete, tvPreviewTime,
                    tvPrivateModeHasOpened01, tvPrivateModeHasOpened02, tvPrivateModeHasOpened03,
                    tvPrivateModeHasOpened04, tvRecording, tvSpeaking, tvSpeakingFull, tvSpeakingSmall, tvStream,
                    tvStreamFull, tvTextCommonTopBar, tvThemalDataSwitch, tvThermalDataOsd, tvThermalDataTemperature,
                    tvTouchAlarm, tvTouchAlarmCountdown, tvTouchAlarmCountdownFull, tvTouchAlarmCountdownSmall,
                    tvTouchAlarmSmall, tvVideoCall, tvVideoZoom, tvVideoZoomScale, tvWifiSignal, tvYtSmall, tvZoom,
                    tvZoomScale, viewBg, viewBlackBackground, viewTemp1, viewTemp2, viewTemp3, viewTemp4,
                    weatherBallView, zoomRouletteView);
        }
        // Reached only through a break, with id still set to the failed search. getResourceName
        // returns the full name in the package:type/entry form, for example ending in
        // id/btn_control_auto.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException even though nothing was dereferenced. No partial binding
        // is returned, so callers that must cope with a layout lacking these views have to catch
        // this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
