/*
 * Gives callers typed, non-null references to the views whose IDs are looked up below in the
 * R.layout.activity_normal_player tree, so they need no findViewById calls of their own. Either
 * inflate overload inflates that layout and hands its root to bind, and bind can also be called on
 * a root inflated elsewhere. bind resolves each ID in a fixed order and throws, naming the first
 * ID it cannot find. Only when every ID is found does it cast the root to ConstraintLayout and
 * call the private constructor, which stores each reference once in a final field. The view under
 * rl_top_bar is wrapped in a nested CommonTopBarNew2Binding rather than kept as a View.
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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.calendar2.calendar.MonthCalendar;
import com.ralnoto.v380pro.ui.rulerview.RulerView;
import com.ralnoto.v380pro.ui.rulerview.RulerViewTypeHorizontal;
import com.ralnoto.v380pro.widgets.SeekBarVertical;

/**
 * Instances exist only through bind, called directly or through inflate, because the class is
 * final and its single constructor is private. An instance holds references into exactly one
 * inflated tree and does no lookups after it is built. Views that callers add to that tree later
 * therefore never appear in any field, and views replaced at run time leave the old reference in
 * place.
 */
public final class ActivityNormalPlayerBinding implements ViewBinding {
    /**
     * Private, so the root is read only through getRoot. It is the same object that was passed to
     * bind, narrowed to ConstraintLayout by a cast. A layout whose top element is any other class
     * therefore cannot produce a binding: the cast in bind throws ClassCastException after all the
     * lookups have succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnEnterUcloud;

    @NonNull
    public final Button btnOpenCloudService;

    @NonNull
    public final Button btnSubscribeUcloudService;

    /**
     * The five btnVerticalYt fields are separate lookups with no link between them in this class.
     * bind checks them in the order center, down, left, right, top. If several are absent from the
     * layout, the error names btn_vertical_yt_center, the first of them in that order, and the
     * later ones are never looked up.
     */
    @NonNull
    public final Button btnVerticalYtCenter;

    @NonNull
    public final Button btnVerticalYtDown;

    @NonNull
    public final Button btnVerticalYtLeft;

    @NonNull
    public final Button btnVerticalYtRight;

    @NonNull
    public final Button btnVerticalYtTop;

    /**
     * Declared with the app's own MonthCalendar type. bind assigns whatever view carries
     * R.id.calendar_normal_player to this type, so the layout element must be MonthCalendar or a
     * subclass of it. Any other class makes the assignment in bind throw ClassCastException rather
     * than the missing-view NullPointerException.
     */
    @NonNull
    public final MonthCalendar calendarNormalPlayer;

    /**
     * Each ConstraintLayout field is found by its own ID among rootView's descendants. It is a
     * nested container and never the root itself, which is reached only through getRoot. These
     * containers and any of their children that have fields of their own are independent
     * references. The binding keeps no record of which view contains which.
     */
    @NonNull
    public final ConstraintLayout cl4gNotSupportCloudServiceLayout;

    @NonNull
    public final ConstraintLayout clPlaybackBottomConcentrate;

    @NonNull
    public final ConstraintLayout clSubscribeCloudServiceLayout;

    @NonNull
    public final ConstraintLayout constraintHorizontalBottomMenuPlay;

    @NonNull
    public final ConstraintLayout constraintHorizontalLeftMenu;

    @NonNull
    public final ConstraintLayout constraintVerticalBottomSubView2;

    @NonNull
    public final ConstraintLayout constraintVerticalYt;

    /**
     * A FrameLayout found under rootView. This class adds or removes no children, so anything
     * placed inside it at run time is put there and managed by the code holding the binding.
     */
    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout flVerticalPlayDefinition;

    /**
     * Guideline is a ConstraintLayout helper that takes part in layout but draws nothing. Its
     * position comes from its layout params, such as a percent or a begin or end offset. Code that
     * moves one of these guidelines through its params changes where the views constrained to it
     * in the layout are placed. The ten gl fields are each looked up and required like any visible
     * view.
     */
    @NonNull
    public final Guideline glHorizontalBottomLeft;

    @NonNull
    public final Guideline glHorizontalBottomRight;

    @NonNull
    public final Guideline glHorizontalLeftBottom;

    @NonNull
    public final Guideline glHorizontalLeftTop;

    @NonNull
    public final Guideline glVerticalBottomTop;

    @NonNull
    public final Guideline glVerticalCenter;

    @NonNull
    public final Guideline glVerticalSpeakBottom;

    @NonNull
    public final Guideline glVerticalSpeakTop;

    @NonNull
    public final Guideline glVerticalYtBottom;

    @NonNull
    public final Guideline glVerticalYtTop;

    /**
     * The ibt fields are declared as ImageView, not ImageButton. ImageButton extends ImageView, so
     * either element in the layout satisfies the lookup. Callers get only ImageView methods
     * without a further cast.
     */
    @NonNull
    public final ImageView ibtAdjustFull;

    @NonNull
    public final ImageView ibtGunBallDisplayModeFull;

    @NonNull
    public final ImageView ibtPictureCtrlFull;

    @NonNull
    public final ImageView ibtSwitchFull;

    /**
     * Image fields are stored with no drawable, tint or click listener set here. What they show
     * comes from layout attributes or from the code that holds the binding.
     */
    @NonNull
    public final ImageView ivBottomAd;

    @NonNull
    public final ImageView ivCloudRecPlayerPauseVideoVertical2;

    @NonNull
    public final ImageView ivCloudRecPlayerVerticalPlayViewHorizontal;

    @NonNull
    public final ImageView ivHorizontalCamSwitch;

    @NonNull
    public final ImageView ivHorizontalImageControl;

    @NonNull
    public final ImageView ivHorizontalLightControl;

    @NonNull
    public final ImageView ivHorizontalPlayRecord;

    @NonNull
    public final ImageView ivHorizontalPlayScreenshot;

    @NonNull
    public final ImageView ivHorizontalPlaySpeak;

    @NonNull
    public final ImageView ivHorizontalPlayViewVertical;

    @NonNull
    public final ImageView ivHorizontalPlayVoice;

    @NonNull
    public final ImageView ivHorizontalPlayYzw;

    @NonNull
    public final ImageView ivHorizontalPlaybackScreenshot;

    @NonNull
    public final ImageView ivHorizontalPlaybackTimeAxisScreenshot;

    @NonNull
    public final ImageView ivHorizontalPlaybackTimeAxisVoice;

    @NonNull
    public final ImageView ivHorizontalPlaybackVoice;

    @NonNull
    public final ImageView ivHorizontalSensitivityControl;

    @NonNull
    public final ImageView ivHorizontalStopPlayBack;

    @NonNull
    public final ImageView ivHorizontalTimeAxisStopPlayBack;

    @NonNull
    public final ImageView ivLastMonth;

    @NonNull
    public final ImageView ivNextMonth;

    @NonNull
    public final ImageView ivNoOpenUcloudTips;

    @NonNull
    public final ImageView ivPlaybackHorizontalToVertical;

    @NonNull
    public final ImageView ivPlaybackTimeAxisHorizontalToVertical;

    @NonNull
    public final ImageView ivRecordingIcon;

    @NonNull
    public final ImageView ivReturnFromCalendar;

    @NonNull
    public final ImageView ivSubscribeOtherCloudService;

    @NonNull
    public final ImageView ivUcloudRecAudioVertical;

    @NonNull
    public final ImageView ivUcloudRecDownloadVertical;

    @NonNull
    public final ImageView ivUcloudRecShcreenshotVertical;

    @NonNull
    public final ImageView ivVerticalImageControl;

    @NonNull
    public final ImageView ivVerticalLightControl;

    @NonNull
    public final ImageView ivVerticalPlayRecord;

    @NonNull
    public final ImageView ivVerticalPlaySpeak;

    @NonNull
    public final ImageView ivVerticalPlayUpsideDown;

    @NonNull
    public final ImageView ivVerticalPlayViewHorizontal;

    @NonNull
    public final ImageView ivVerticalPlayVoice;

    @NonNull
    public final ImageView ivVerticalPlayYzw;

    @NonNull
    public final ImageView ivVerticalPlaybackCloud;

    @NonNull
    public final ImageView ivVerticalPlaybackDownload;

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
     * Most ll-prefixed fields are LinearLayout, but the prefix is no guarantee of the type:
     * llHorizontalPlaybackTimeAxis below is a RelativeLayout. When changing a layout element, read
     * the declared type here rather than the prefix.
     */
    @NonNull
    public final LinearLayout llCloudRecPlayerVerticalProgressControl;

    @NonNull
    public final LinearLayout llCloudServiceFailedLayout;

    @NonNull
    public final LinearLayout llEnterUcloudLayout;

    @NonNull
    public final LinearLayout llFailToSearchRec;

    @NonNull
    public final LinearLayout llHorizontalPlaybackProgressControl;

    /**
     * Despite its ll prefix this field is a RelativeLayout, matching the element with ID
     * ll_horizontal_playback_time_axis. Changing only that element's class, or only this
     * declaration, makes the assignment in bind throw ClassCastException. Both have to change
     * together.
     */
    @NonNull
    public final RelativeLayout llHorizontalPlaybackTimeAxis;

    @NonNull
    public final LinearLayout llNoOpenUcloudTips;

    @NonNull
    public final LinearLayout llNoSearchCloudRec;

    @NonNull
    public final LinearLayout llNormalSelectHour;

    @NonNull
    public final LinearLayout llNotBindCloudService;

    @NonNull
    public final LinearLayout llRecordCalendar;

    @NonNull
    public final LinearLayout llRecordDate;

    @NonNull
    public final LinearLayout llRecordEventAggregateMode;

    @NonNull
    public final LinearLayout llRecordTimeAxisMode;

    @NonNull
    public final LinearLayout llRecording;

    @NonNull
    public final LinearLayout llSubscribeCloudServiceLayout;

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

    @NonNull
    public final LinearLayout llVerticalPlayRecord;

    @NonNull
    public final LinearLayout llVerticalPlayScreenshot;

    @NonNull
    public final LinearLayout llVerticalPlayViewPlayback;

    @NonNull
    public final LinearLayout llVerticalPlayYzw;

    @NonNull
    public final LinearLayout llVerticalPlaybackBackToPlayView;

    @NonNull
    public final LinearLayout llVerticalPlaybackCloud;

    @NonNull
    public final LinearLayout llVerticalPlaybackProgressControl;

    @NonNull
    public final LinearLayout llVerticalPlaybackSdcard;

    @NonNull
    public final LinearLayout llVideoBottomFuncMenu;

    /**
     * Has a ly prefix rather than ll but the same LinearLayout type. The prefix has no effect on
     * lookup, which goes only by the R.id.ly_wifi_signal_info constant.
     */
    @NonNull
    public final LinearLayout lyWifiSignalInfo;

    /**
     * Both ProgressBar fields are found like any other view. Whether each is indeterminate or
     * shows a value, and whether it starts visible, is set by the layout or by callers, not here.
     */
    @NonNull
    public final ProgressBar pbProgressbar;

    @NonNull
    public final ProgressBar pbSearchRecProgressbar;

    /**
     * This class sets neither an adapter nor a layout manager on the list. Whatever fills it is
     * done by layout attributes or by the code that holds the binding.
     */
    @NonNull
    public final RecyclerView recyclerviewRecord;

    /**
     * A RelativeLayout found by its own ID. seekbarZoomVertical is looked up separately from
     * rootView, so the binding ties the two together in no way, even where one sits inside the
     * other in the layout.
     */
    @NonNull
    public final RelativeLayout rlSeekbarZoomVertical;

    @NonNull
    public final RelativeLayout rlSelectCloudOrSdcardRec;

    /**
     * Unlike every other field, this holds a nested binding object rather than a View. bind builds
     * it from the view with ID rl_top_bar, and this class keeps no separate reference to that
     * view.
     */
    @NonNull
    public final CommonTopBarNew2Binding rlTopBar;

    /**
     * The SeekBar fields get no listener, range or progress from this class. Their max and
     * starting progress come from layout attributes, and callers attach any change listener
     * themselves.
     */
    @NonNull
    public final SeekBar seekbarCloudRecPlayerVertiial;

    @NonNull
    public final SeekBar seekbarHorizontalPlayerPlayback;

    @NonNull
    public final SeekBar seekbarVertiialPlayback;

    @NonNull
    public final SeekBar seekbarZoomHorizontal;

    /**
     * Declared with the app's SeekBarVertical type, so the element with ID seekbar_zoom_vertical
     * must be of that class or a subclass. Otherwise the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final SeekBarVertical seekbarZoomVertical;

    /**
     * Has no prefix, unlike the other image fields, but it is the same ImageView type. It is
     * looked up the same way, by R.id.small_screen_expand_collapse.
     */
    @NonNull
    public final ImageView smallScreenExpandCollapse;

    /**
     * Declared as a plain View, so any view class in the layout satisfies the lookup without a
     * type mismatch. Callers get only View methods unless they cast.
     */
    @NonNull
    public final View splitVideoBottomFuncMenuBottom;

    /**
     * Declared with the app's RulerViewTypeHorizontal type. The element with ID
     * timerulerview_horizontal must be of that class or a subclass, and the element with ID
     * timerulerview_vertical must likewise match RulerView.
     */
    @NonNull
    public final RulerViewTypeHorizontal timerulerviewHorizontal;

    @NonNull
    public final RulerView timerulerviewVertical;

    /**
     * TableRow is a LinearLayout subclass in the Android framework, so this field also offers
     * LinearLayout methods. The element with ID tr_seekbar_horizontal must itself be a TableRow or
     * a subclass of it.
     */
    @NonNull
    public final TableRow trSeekbarHorizontal;

    /**
     * TextView fields accept any element that is a TextView or subclass. Button extends TextView,
     * so a Button in the layout would also satisfy one of these fields, with only TextView methods
     * visible here.
     */
    @NonNull
    public final TextView tvCamSwitch;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDownloadSetting;

    @NonNull
    public final TextView tvHorizontalPlayDefinition;

    @NonNull
    public final TextView tvNoOpenUcloudTips;

    @NonNull
    public final TextView tvNoSearchCloudRec;

    @NonNull
    public final TextView tvNormalSelectHour;

    @NonNull
    public final TextView tvOpenUcloud;

    @NonNull
    public final TextView tvPlayMode;

    @NonNull
    public final TextView tvRecordDate;

    @NonNull
    public final TextView tvRecordSetting;

    @NonNull
    public final TextView tvRefreshCloudService;

    @NonNull
    public final TextView tvSpeaking;

    @NonNull
    public final TextView tvSubscribeOtherCloudService;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVerticalPlayDefinition;

    @NonNull
    public final TextView tvVerticalPlayRecord;

    @NonNull
    public final TextView tvVerticalPlayYzw;

    @NonNull
    public final TextView tvVerticalPlaybackCloud;

    @NonNull
    public final TextView tvVerticalPlaybackSdcard;

    @NonNull
    public final TextView tvWifiSignalDb;

    /**
     * Field names keep the spelling of their layout IDs, for example
     * txt_cloud_rec_player_vertiial_end_time. Renaming a field alone does not change which view
     * bind finds, because lookup goes only by the R.id constant passed in bind.
     */
    @NonNull
    public final TextView txtCloudRecPlayerVertiialEndTime;

    @NonNull
    public final TextView txtCloudRecPlayerVertiialStartTime;

    @NonNull
    public final TextView txtHorizontalPlaybackEndTime;

    @NonNull
    public final TextView txtHorizontalPlaybackStartTime;

    @NonNull
    public final TextView txtRecordDatetime;

    @NonNull
    public final TextView txtVertiialPlaybackEndTime;

    @NonNull
    public final TextView txtVertiialPlaybackStartTime;

    /**
     * The last field, and also the last ID that bind checks. A layout missing only
     * view_playback_bottom_concentrate therefore fails after every other lookup has already
     * succeeded.
     */
    @NonNull
    public final View viewPlaybackBottomConcentrate;

    /**
     * Takes one argument per field, in declaration order, and does nothing but store them; it runs
     * no checks of its own. The non-null guarantee comes from bind, which reaches this call only
     * after every lookup has succeeded. Many neighbouring parameters share a type, such as the
     * long run of ImageViews. A swapped pair in the call in bind would still compile and would
     * silently put the wrong view in a field, so the argument order must match this list exactly.
     */
    private ActivityNormalPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnterUcloud,
            @NonNull Button btnOpenCloudService, @NonNull Button btnSubscribeUcloudService,
            @NonNull Button btnVerticalYtCenter, @NonNull Button btnVerticalYtDown,
            @NonNull Button btnVerticalYtLeft, @NonNull Button btnVerticalYtRight,
            @NonNull Button btnVerticalYtTop, @NonNull MonthCalendar calendarNormalPlayer,
            @NonNull ConstraintLayout cl4gNotSupportCloudServiceLayout,
            @NonNull ConstraintLayout clPlaybackBottomConcentrate,
            @NonNull ConstraintLayout clSubscribeCloudServiceLayout,
            @NonNull ConstraintLayout constraintHorizontalBottomMenuPlay,
            @NonNull ConstraintLayout constraintHorizontalLeftMenu,
            @NonNull ConstraintLayout constraintVerticalBottomSubView2,
            @NonNull ConstraintLayout constraintVerticalYt, @NonNull FrameLayout flContainer,
            @NonNull FrameLayout flVerticalPlayDefinition, @NonNull Guideline glHorizontalBottomLeft,
            @NonNull Guideline glHorizontalBottomRight, @NonNull Guideline glHorizontalLeftBottom,
            @NonNull Guideline glHorizontalLeftTop, @NonNull Guideline glVerticalBottomTop,
            @NonNull Guideline glVerticalCenter, @NonNull Guideline glVerticalSpeakBottom,
            @NonNull Guideline glVerticalSpeakTop, @NonNull Guideline glVerticalYtBottom,
            @NonNull Guideline glVerticalYtTop, @NonNull ImageView ibtAdjustFull,
            @NonNull ImageView ibtGunBallDisplayModeFull, @NonNull ImageView ibtPictureCtrlFull,
            @NonNull ImageView ibtSwitchFull, @NonNull ImageView ivBottomAd,
            @NonNull ImageView ivCloudRecPlayerPauseVideoVertical2,
            @NonNull ImageView ivCloudRecPlayerVerticalPlayViewHorizontal,
            @NonNull ImageView ivHorizontalCamSwitch, @NonNull ImageView ivHorizontalImageControl,
            @NonNull ImageView ivHorizontalLightControl, @NonNull ImageView ivHorizontalPlayRecord,
            @NonNull ImageView ivHorizontalPlayScreenshot, @NonNull ImageView ivHorizontalPlaySpeak,
            @NonNull ImageView ivHorizontalPlayViewVertical, @NonNull ImageView ivHorizontalPlayVoice,
            @NonNull ImageView ivHorizontalPlayYzw, @NonNull ImageView ivHorizontalPlaybackScreenshot,
            @NonNull ImageView ivHorizontalPlaybackTimeAxisScreenshot,
            @NonNull ImageView ivHorizontalPlaybackTimeAxisVoice,
            @NonNull ImageView ivHorizontalPlaybackVoice,
            @NonNull ImageView ivHorizontalSensitivityControl,
            @NonNull ImageView ivHorizontalStopPlayBack,
            @NonNull ImageView ivHorizontalTimeAxisStopPlayBack, @NonNull ImageView ivLastMonth,
            @NonNull ImageView ivNextMonth, @NonNull ImageView ivNoOpenUcloudTips,
            @NonNull ImageView ivPlaybackHorizontalToVertical,
            @NonNull ImageView ivPlaybackTimeAxisHorizontalToVertical,
            @NonNull ImageView ivRecordingIcon, @NonNull ImageView ivReturnFromCalendar,
            @NonNull ImageView ivSubscribeOtherCloudService,
            @NonNull ImageView ivUcloudRecAudioVertical,
            @NonNull ImageView ivUcloudRecDownloadVertical,
            @NonNull ImageView ivUcloudRecShcreenshotVertical,
            @NonNull ImageView ivVerticalImageControl, @NonNull ImageView ivVerticalLightControl,
            @NonNull ImageView ivVerticalPlayRecord, @NonNull ImageView ivVerticalPlaySpeak,
            @NonNull ImageView ivVerticalPlayUpsideDown,
            @NonNull ImageView ivVerticalPlayViewHorizontal, @NonNull ImageView ivVerticalPlayVoice,
            @NonNull ImageView ivVerticalPlayYzw, @NonNull ImageView ivVerticalPlaybackCloud,
            @NonNull ImageView ivVerticalPlaybackDownload,
            @NonNull ImageView ivVerticalPlaybackScreenshot,
            @NonNull ImageView ivVerticalPlaybackSdcard,
            @NonNull ImageView ivVerticalPlaybackViewHorizontal,
            @NonNull ImageView ivVerticalPlaybackVoice, @NonNull ImageView ivVerticalRestartPlay,
            @NonNull ImageView ivVerticalSensitivityControl, @NonNull ImageView ivWifiSignalLevel,
            @NonNull LinearLayout llCloudRecPlayerVerticalProgressControl,
            @NonNull LinearLayout llCloudServiceFailedLayout,
            @NonNull LinearLayout llEnterUcloudLayout, @NonNull LinearLayout llFailToSearchRec,
            @NonNull LinearLayout llHorizontalPlaybackProgressControl,
            @NonNull RelativeLayout llHorizontalPlaybackTimeAxis,
            @NonNull LinearLayout llNoOpenUcloudTips, @NonNull LinearLayout llNoSearchCloudRec,
            @NonNull LinearLayout llNormalSelectHour,
            @NonNull LinearLayout llNotBindCloudService, @NonNull LinearLayout llRecordCalendar,
            @NonNull LinearLayout llRecordDate, @NonNull LinearLayout llRecordEventAggregateMode,
            @NonNull LinearLayout llRecordTimeAxisMode, @NonNull LinearLayout llRecording,
            @NonNull LinearLayout llSubscribeCloudServiceLayout,
            @NonNull LinearLayout llSubscribeOtherCloudService,
            @NonNull LinearLayout llVerticalBottom, @NonNull LinearLayout llVerticalBottomPlay,
            @NonNull LinearLayout llVerticalBottomPlayback,
            @NonNull LinearLayout llVerticalLightAndImageSettingMenu,
            @NonNull LinearLayout llVerticalPlayRecord, @NonNull LinearLayout llVerticalPlayScreenshot,
            @NonNull LinearLayout llVerticalPlayViewPlayback, @NonNull LinearLayout llVerticalPlayYzw,
            @NonNull LinearLayout llVerticalPlaybackBackToPlayView,
            @NonNull LinearLayout llVerticalPlaybackCloud,
            @NonNull LinearLayout llVerticalPlaybackProgressControl,
            @NonNull LinearLayout llVerticalPlaybackSdcard,
            @NonNull LinearLayout llVideoBottomFuncMenu, @NonNull LinearLayout lyWifiSignalInfo,
            @NonNull ProgressBar pbProgressbar, @NonNull ProgressBar pbSearchRecProgressbar,
            @NonNull RecyclerView recyclerviewRecord,
            @NonNull RelativeLayout rlSeekbarZoomVertical,
            @NonNull RelativeLayout rlSelectCloudOrSdcardRec,
            @NonNull CommonTopBarNew2Binding rlTopBar,
            @NonNull SeekBar seekbarCloudRecPlayerVertiial,
            @NonNull SeekBar seekbarHorizontalPlayerPlayback,
            @NonNull SeekBar seekbarVertiialPlayback, @NonNull SeekBar seekbarZoomHorizontal,
            @NonNull SeekBarVertical seekbarZoomVertical,
            @NonNull ImageView smallScreenExpandCollapse,
            @NonNull View splitVideoBottomFuncMenuBottom,
            @NonNull RulerViewTypeHorizontal timerulerviewHorizontal,
            @NonNull RulerView timerulerviewVertical, @NonNull TableRow trSeekbarHorizontal,
            @NonNull TextView tvCamSwitch, @NonNull TextView tvContent,
            @NonNull TextView tvDownloadSetting, @NonNull TextView tvHorizontalPlayDefinition,
            @NonNull TextView tvNoOpenUcloudTips, @NonNull TextView tvNoSearchCloudRec,
            @NonNull TextView tvNormalSelectHour, @NonNull TextView tvOpenUcloud,
            @NonNull TextView tvPlayMode, @NonNull TextView tvRecordDate,
            @NonNull TextView tvRecordSetting, @NonNull TextView tvRefreshCloudService,
            @NonNull TextView tvSpeaking, @NonNull TextView tvSubscribeOtherCloudService,
            @NonNull TextView tvTitle, @NonNull TextView tvVerticalPlayDefinition,
            @NonNull TextView tvVerticalPlayRecord, @NonNull TextView tvVerticalPlayYzw,
            @NonNull TextView tvVerticalPlaybackCloud, @NonNull TextView tvVerticalPlaybackSdcard,
            @NonNull TextView tvWifiSignalDb, @NonNull TextView txtCloudRecPlayerVertiialEndTime,
            @NonNull TextView txtCloudRecPlayerVertiialStartTime,
            @NonNull TextView txtHorizontalPlaybackEndTime,
            @NonNull TextView txtHorizontalPlaybackStartTime,
            @NonNull TextView txtRecordDatetime, @NonNull TextView txtVertiialPlaybackEndTime,
            @NonNull TextView txtVertiialPlaybackStartTime,
            @NonNull View viewPlaybackBottomConcentrate) {
        // The root is stored apart from the looked-up views, and getRoot returns exactly this
        // reference on every call.
        this.rootView = rootView;
        // Each line copies one parameter into the field of the same name. Because every field is
        // final, Java requires each to be assigned exactly once here. A field added without an
        // assignment, or assigned twice, fails to compile.
        this.btnEnterUcloud = btnEnterUcloud;
        this.btnOpenCloudService = btnOpenCloudService;
        this.btnSubscribeUcloudService = btnSubscribeUcloudService;
        this.btnVerticalYtCenter = btnVerticalYtCenter;
        this.btnVerticalYtDown = btnVerticalYtDown;
        this.btnVerticalYtLeft = btnVerticalYtLeft;
        this.btnVerticalYtRight = btnVerticalYtRight;
        this.btnVerticalYtTop = btnVerticalYtTop;
        this.calendarNormalPlayer = calendarNormalPlayer;
        this.cl4gNotSupportCloudServiceLayout = cl4gNotSupportCloudServiceLayout;
        this.clPlaybackBottomConcentrate = clPlaybackBottomConcentrate;
        this.clSubscribeCloudServiceLayout = clSubscribeCloudServiceLayout;
        this.constraintHorizontalBottomMenuPlay = constraintHorizontalBottomMenuPlay;
        this.constraintHorizontalLeftMenu = constraintHorizontalLeftMenu;
        this.constraintVerticalBottomSubView2 = constraintVerticalBottomSubView2;
        this.constraintVerticalYt = constraintVerticalYt;
        this.flContainer = flContainer;
        this.flVerticalPlayDefinition = flVerticalPlayDefinition;
        this.glHorizontalBottomLeft = glHorizontalBottomLeft;
        this.glHorizontalBottomRight = glHorizontalBottomRight;
        this.glHorizontalLeftBottom = glHorizontalLeftBottom;
        this.glHorizontalLeftTop = glHorizontalLeftTop;
        this.glVerticalBottomTop = glVerticalBottomTop;
        this.glVerticalCenter = glVerticalCenter;
        this.glVerticalSpeakBottom = glVerticalSpeakBottom;
        this.glVerticalSpeakTop = glVerticalSpeakTop;
        this.glVerticalYtBottom = glVerticalYtBottom;
        this.glVerticalYtTop = glVerticalYtTop;
        this.ibtAdjustFull = ibtAdjustFull;
        this.ibtGunBallDisplayModeFull = ibtGunBallDisplayModeFull;
        this.ibtPictureCtrlFull = ibtPictureCtrlFull;
        this.ibtSwitchFull = ibtSwitchFull;
        this.ivBottomAd = ivBottomAd;
        this.ivCloudRecPlayerPauseVideoVertical2 = ivCloudRecPlayerPauseVideoVertical2;
        this.ivCloudRecPlayerVerticalPlayViewHorizontal = ivCloudRecPlayerVerticalPlayViewHorizontal;
        this.ivHorizontalCamSwitch = ivHorizontalCamSwitch;
        this.ivHorizontalImageControl = ivHorizontalImageControl;
        this.ivHorizontalLightControl = ivHorizontalLightControl;
        this.ivHorizontalPlayRecord = ivHorizontalPlayRecord;
        this.ivHorizontalPlayScreenshot = ivHorizontalPlayScreenshot;
        this.ivHorizontalPlaySpeak = ivHorizontalPlaySpeak;
        this.ivHorizontalPlayViewVertical = ivHorizontalPlayViewVertical;
        this.ivHorizontalPlayVoice = ivHorizontalPlayVoice;
        this.ivHorizontalPlayYzw = ivHorizontalPlayYzw;
        this.ivHorizontalPlaybackScreenshot = ivHorizontalPlaybackScreenshot;
        this.ivHorizontalPlaybackTimeAxisScreenshot = ivHorizontalPlaybackTimeAxisScreenshot;
        this.ivHorizontalPlaybackTimeAxisVoice = ivHorizontalPlaybackTimeAxisVoice;
        this.ivHorizontalPlaybackVoice = ivHorizontalPlaybackVoice;
        this.ivHorizontalSensitivityControl = ivHorizontalSensitivityControl;
        this.ivHorizontalStopPlayBack = ivHorizontalStopPlayBack;
        this.ivHorizontalTimeAxisStopPlayBack = ivHorizontalTimeAxisStopPlayBack;
        this.ivLastMonth = ivLastMonth;
        this.ivNextMonth = ivNextMonth;
        this.ivNoOpenUcloudTips = ivNoOpenUcloudTips;
        this.ivPlaybackHorizontalToVertical = ivPlaybackHorizontalToVertical;
        this.ivPlaybackTimeAxisHorizontalToVertical = ivPlaybackTimeAxisHorizontalToVertical;
        this.ivRecordingIcon = ivRecordingIcon;
        this.ivReturnFromCalendar = ivReturnFromCalendar;
        this.ivSubscribeOtherCloudService = ivSubscribeOtherCloudService;
        this.ivUcloudRecAudioVertical = ivUcloudRecAudioVertical;
        this.ivUcloudRecDownloadVertical = ivUcloudRecDownloadVertical;
        this.ivUcloudRecShcreenshotVertical = ivUcloudRecShcreenshotVertical;
        this.ivVerticalImageControl = ivVerticalImageControl;
        this.ivVerticalLightControl = ivVerticalLightControl;
        this.ivVerticalPlayRecord = ivVerticalPlayRecord;
        this.ivVerticalPlaySpeak = ivVerticalPlaySpeak;
        this.ivVerticalPlayUpsideDown = ivVerticalPlayUpsideDown;
        this.ivVerticalPlayViewHorizontal = ivVerticalPlayViewHorizontal;
        this.ivVerticalPlayVoice = ivVerticalPlayVoice;
        this.ivVerticalPlayYzw = ivVerticalPlayYzw;
        this.ivVerticalPlaybackCloud = ivVerticalPlaybackCloud;
        this.ivVerticalPlaybackDownload = ivVerticalPlaybackDownload;
        this.ivVerticalPlaybackScreenshot = ivVerticalPlaybackScreenshot;
        this.ivVerticalPlaybackSdcard = ivVerticalPlaybackSdcard;
        this.ivVerticalPlaybackViewHorizontal = ivVerticalPlaybackViewHorizontal;
        this.ivVerticalPlaybackVoice = ivVerticalPlaybackVoice;
        this.ivVerticalRestartPlay = ivVerticalRestartPlay;
        this.ivVerticalSensitivityControl = ivVerticalSensitivityControl;
        this.ivWifiSignalLevel = ivWifiSignalLevel;
        this.llCloudRecPlayerVerticalProgressControl = llCloudRecPlayerVerticalProgressControl;
        this.llCloudServiceFailedLayout = llCloudServiceFailedLayout;
        this.llEnterUcloudLayout = llEnterUcloudLayout;
        this.llFailToSearchRec = llFailToSearchRec;
        this.llHorizontalPlaybackProgressControl = llHorizontalPlaybackProgressControl;
        this.llHorizontalPlaybackTimeAxis = llHorizontalPlaybackTimeAxis;
        this.llNoOpenUcloudTips = llNoOpenUcloudTips;
        this.llNoSearchCloudRec = llNoSearchCloudRec;
        this.llNormalSelectHour = llNormalSelectHour;
        this.llNotBindCloudService = llNotBindCloudService;
        this.llRecordCalendar = llRecordCalendar;
        this.llRecordDate = llRecordDate;
        this.llRecordEventAggregateMode = llRecordEventAggregateMode;
        this.llRecordTimeAxisMode = llRecordTimeAxisMode;
        this.llRecording = llRecording;
        this.llSubscribeCloudServiceLayout = llSubscribeCloudServiceLayout;
        this.llSubscribeOtherCloudService = llSubscribeOtherCloudService;
        this.llVerticalBottom = llVerticalBottom;
        this.llVerticalBottomPlay = llVerticalBottomPlay;
        this.llVerticalBottomPlayback = llVerticalBottomPlayback;
        this.llVerticalLightAndImageSettingMenu = llVerticalLightAndImageSettingMenu;
        this.llVerticalPlayRecord = llVerticalPlayRecord;
        this.llVerticalPlayScreenshot = llVerticalPlayScreenshot;
        this.llVerticalPlayViewPlayback = llVerticalPlayViewPlayback;
        this.llVerticalPlayYzw = llVerticalPlayYzw;
        this.llVerticalPlaybackBackToPlayView = llVerticalPlaybackBackToPlayView;
        this.llVerticalPlaybackCloud = llVerticalPlaybackCloud;
        this.llVerticalPlaybackProgressControl = llVerticalPlaybackProgressControl;
        this.llVerticalPlaybackSdcard = llVerticalPlaybackSdcard;
        this.llVideoBottomFuncMenu = llVideoBottomFuncMenu;
        this.lyWifiSignalInfo = lyWifiSignalInfo;
        this.pbProgressbar = pbProgressbar;
        this.pbSearchRecProgressbar = pbSearchRecProgressbar;
        this.recyclerviewRecord = recyclerviewRecord;
        this.rlSeekbarZoomVertical = rlSeekbarZoomVertical;
        this.rlSelectCloudOrSdcardRec = rlSelectCloudOrSdcardRec;
        // Receives the nested CommonTopBarNew2Binding built in bind, not the raw view found under
        // rl_top_bar.
        this.rlTopBar = rlTopBar;
        this.seekbarCloudRecPlayerVertiial = seekbarCloudRecPlayerVertiial;
        this.seekbarHorizontalPlayerPlayback = seekbarHorizontalPlayerPlayback;
        this.seekbarVertiialPlayback = seekbarVertiialPlayback;
        this.seekbarZoomHorizontal = seekbarZoomHorizontal;
        this.seekbarZoomVertical = seekbarZoomVertical;
        this.smallScreenExpandCollapse = smallScreenExpandCollapse;
        this.splitVideoBottomFuncMenuBottom = splitVideoBottomFuncMenuBottom;
        this.timerulerviewHorizontal = timerulerviewHorizontal;
        this.timerulerviewVertical = timerulerviewVertical;
        this.trSeekbarHorizontal = trSeekbarHorizontal;
        this.tvCamSwitch = tvCamSwitch;
        this.tvContent = tvContent;
        this.tvDownloadSetting = tvDownloadSetting;
        this.tvHorizontalPlayDefinition = tvHorizontalPlayDefinition;
        this.tvNoOpenUcloudTips = tvNoOpenUcloudTips;
        this.tvNoSearchCloudRec = tvNoSearchCloudRec;
        this.tvNormalSelectHour = tvNormalSelectHour;
        this.tvOpenUcloud = tvOpenUcloud;
        this.tvPlayMode = tvPlayMode;
        this.tvRecordDate = tvRecordDate;
        this.tvRecordSetting = tvRecordSetting;
        this.tvRefreshCloudService = tvRefreshCloudService;
        this.tvSpeaking = tvSpeaking;
        this.tvSubscribeOtherCloudService = tvSubscribeOtherCloudService;
        this.tvTitle = tvTitle;
        this.tvVerticalPlayDefinition = tvVerticalPlayDefinition;
        this.tvVerticalPlayRecord = tvVerticalPlayRecord;
        this.tvVerticalPlayYzw = tvVerticalPlayYzw;
        this.tvVerticalPlaybackCloud = tvVerticalPlaybackCloud;
        this.tvVerticalPlaybackSdcard = tvVerticalPlaybackSdcard;
        this.tvWifiSignalDb = tvWifiSignalDb;
        this.txtCloudRecPlayerVertiialEndTime = txtCloudRecPlayerVertiialEndTime;
        this.txtCloudRecPlayerVertiialStartTime = txtCloudRecPlayerVertiialStartTime;
        this.txtHorizontalPlaybackEndTime = txtHorizontalPlaybackEndTime;
        this.txtHorizontalPlaybackStartTime = txtHorizontalPlaybackStartTime;
        this.txtRecordDatetime = txtRecordDatetime;
        this.txtVertiialPlaybackEndTime = txtVertiialPlaybackEndTime;
        this.txtVertiialPlaybackStartTime = txtVertiialPlaybackStartTime;
        // The last assignment. The constructor ends with no further work, so a new binding carries
        // no listeners or state beyond these references.
        this.viewPlaybackBottomConcentrate = viewPlaybackBottomConcentrate;
    }

    /**
     * Implements ViewBinding.getRoot with a narrower ConstraintLayout return type, so callers need
     * no cast. It returns the same non-null instance on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument overload with no parent and no attaching. With a null
     * parent, the inflater has no ViewGroup from which to build layout params for the root. The
     * root's own layout_ attributes are therefore not turned into params, and whatever parent
     * later receives the root supplies its own.
     */
    @NonNull
    public static ActivityNormalPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates so that inflating and binding follow one path; bind still runs every lookup
        // and can throw for a missing ID.
        return inflate(inflater, null, false);
    }

    /**
     * The parent is optional when attachToParent is false and is then only a source of layout
     * params for the root. When attachToParent is true, parent must be non-null, because it is
     * used directly for addView after inflation.
     */
    @NonNull
    public static ActivityNormalPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here, whatever attachToParent says, means the inflater always returns the
        // layout's own root and never the parent. bind needs that root, because it searches under
        // it and casts it to ConstraintLayout. With true, the inflater would return the parent,
        // and the cast and the lookups would work on the wrong view.
        View root = inflater.inflate(R.layout.activity_normal_player, parent, false);
        // Attaching happens after inflation and before bind. If bind then throws for a missing ID,
        // the root has already been added to parent and stays there.
        if (attachToParent) {
            parent.addView(root);
        }
        // The same bind that callers can use on a root inflated elsewhere. Both inflate overloads
        // end here, so they give identical results for the same tree.
        return bind(root);
    }

    /**
     * Works on any view whose tree contains all these IDs, not only one from inflate. Every ID is
     * required: the only outcomes are a full binding or an exception. The root must be a
     * ConstraintLayout, but that cast comes last, after all lookups pass. Each R.id constant must
     * exist when this code is compiled, so an ID removed from every resource breaks the build
     * rather than failing at run time.
     */
    @NonNull
    public static ActivityNormalPlayerBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the throw after the block can read it. It is
        // reassigned before every lookup, so after a break it holds exactly the ID that was not
        // found. For example, a tree without tv_title leaves R.id.tv_title here, and the message
        // names that view.
        int id;
        // Every break missingId jumps past the return to the throw after the block. The block ends
        // with a return, so the throw is reached only through a break, and a successful bind never
        // reaches it.
        missingId: {
        // The first lookup. If rootView is not a ViewGroup, ViewBindings.findChildViewById finds
        // nothing. This very first check then fails and the message names btn_enter_ucloud, even
        // though the real problem is the root's class.
        id = R.id.btn_enter_ucloud;
        // findChildViewById searches the descendants of rootView and returns the first view with
        // this ID, or null. Its generic return type is inferred from the variable. A view that has
        // the right ID but an incompatible class therefore throws ClassCastException at this
        // assignment rather than being reported as missing.
        Button btnEnterUcloud = ViewBindings.findChildViewById(rootView, id);
        // Checks run in the order written, and bind stops at the first failure. If both
        // btn_enter_ucloud and tv_title are absent, only btn_enter_ucloud is reported. Fixing that
        // one and binding again then reports tv_title.
        if (btnEnterUcloud == null) {
            break missingId;
        }

        id = R.id.btn_open_cloud_service;
        Button btnOpenCloudService = ViewBindings.findChildViewById(rootView, id);
        if (btnOpenCloudService == null) {
            break missingId;
        }

        id = R.id.btn_subscribe_ucloud_service;
        Button btnSubscribeUcloudService = ViewBindings.findChildViewById(rootView, id);
        if (btnSubscribeUcloudService == null) {
            break missingId;
        }

        id = R.id.btn_vertical_yt_center;
        Button btnVerticalYtCenter = ViewBindings.findChildViewById(rootView, id);
        if (btnVerticalYtCenter == null) {
            break missingId;
        }

        id = R.id.btn_vertical_yt_down;
        Button btnVerticalYtDown = ViewBindings.findChildViewById(rootView, id);
        if (btnVerticalYtDown == null) {
            break missingId;
        }

        id = R.id.btn_vertical_yt_left;
        Button btnVerticalYtLeft = ViewBindings.findChildViewById(rootView, id);
        if (btnVerticalYtLeft == null) {
            break missingId;
        }

        id = R.id.btn_vertical_yt_right;
        Button btnVerticalYtRight = ViewBindings.findChildViewById(rootView, id);
        if (btnVerticalYtRight == null) {
            break missingId;
        }

        id = R.id.btn_vertical_yt_top;
        Button btnVerticalYtTop = ViewBindings.findChildViewById(rootView, id);
        if (btnVerticalYtTop == null) {
            break missingId;
        }

        // The assignment narrows the found view to MonthCalendar. A layout that changes this
        // element to another calendar class fails here with ClassCastException before any later ID
        // is checked.
        id = R.id.calendar_normal_player;
        MonthCalendar calendarNormalPlayer = ViewBindings.findChildViewById(rootView, id);
        if (calendarNormalPlayer == null) {
            break missingId;
        }

        // The ID cl_4g_not_support_cloud_service_layout and the field
        // cl4gNotSupportCloudServiceLayout differ only in case and underscores. Only the R.id
        // constant takes part in the lookup.
        id = R.id.cl_4g_not_support_cloud_service_layout;
        ConstraintLayout cl4gNotSupportCloudServiceLayout = ViewBindings.findChildViewById(rootView, id);
        if (cl4gNotSupportCloudServiceLayout == null) {
            break missingId;
        }

        id = R.id.cl_playback_bottom_concentrate;
        ConstraintLayout clPlaybackBottomConcentrate = ViewBindings.findChildViewById(rootView, id);
        if (clPlaybackBottomConcentrate == null) {
            break missingId;
        }

        id = R.id.cl_subscribe_cloud_service_layout;
        ConstraintLayout clSubscribeCloudServiceLayout = ViewBindings.findChildViewById(rootView, id);
        if (clSubscribeCloudServiceLayout == null) {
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

        id = R.id.constraint_vertical_bottom_sub_view2;
        ConstraintLayout constraintVerticalBottomSubView2 = ViewBindings.findChildViewById(rootView, id);
        if (constraintVerticalBottomSubView2 == null) {
            break missingId;
        }

        id = R.id.constraint_vertical_yt;
        ConstraintLayout constraintVerticalYt = ViewBindings.findChildViewById(rootView, id);
        if (constraintVerticalYt == null) {
            break missingId;
        }

        // FrameLayout lookups work like the rest. A missing fl_container stops bind here, and no
        // FrameLayout-specific check is made.
        id = R.id.fl_container;
        FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
        if (flContainer == null) {
            break missingId;
        }

        id = R.id.fl_vertical_play_definition;
        FrameLayout flVerticalPlayDefinition = ViewBindings.findChildViewById(rootView, id);
        if (flVerticalPlayDefinition == null) {
            break missingId;
        }

        // Guidelines are ordinary children in the view tree, so they are found by ID like visible
        // views. A layout that drops any of the ten guideline IDs fails bind even though nothing
        // visible is missing.
        id = R.id.gl_horizontal_bottom_left;
        Guideline glHorizontalBottomLeft = ViewBindings.findChildViewById(rootView, id);
        if (glHorizontalBottomLeft == null) {
            break missingId;
        }

        id = R.id.gl_horizontal_bottom_right;
        Guideline glHorizontalBottomRight = ViewBindings.findChildViewById(rootView, id);
        if (glHorizontalBottomRight == null) {
            break missingId;
        }

        id = R.id.gl_horizontal_left_bottom;
        Guideline glHorizontalLeftBottom = ViewBindings.findChildViewById(rootView, id);
        if (glHorizontalLeftBottom == null) {
            break missingId;
        }

        id = R.id.gl_horizontal_left_top;
        Guideline glHorizontalLeftTop = ViewBindings.findChildViewById(rootView, id);
        if (glHorizontalLeftTop == null) {
            break missingId;
        }

        id = R.id.gl_vertical_bottom_top;
        Guideline glVerticalBottomTop = ViewBindings.findChildViewById(rootView, id);
        if (glVerticalBottomTop == null) {
            break missingId;
        }

        id = R.id.gl_vertical_center;
        Guideline glVerticalCenter = ViewBindings.findChildViewById(rootView, id);
        if (glVerticalCenter == null) {
            break missingId;
        }

        id = R.id.gl_vertical_speak_bottom;
        Guideline glVerticalSpeakBottom = ViewBindings.findChildViewById(rootView, id);
        if (glVerticalSpeakBottom == null) {
            break missingId;
        }

        id = R.id.gl_vertical_speak_top;
        Guideline glVerticalSpeakTop = ViewBindings.findChildViewById(rootView, id);
        if (glVerticalSpeakTop == null) {
            break missingId;
        }

        id = R.id.gl_vertical_yt_bottom;
        Guideline glVerticalYtBottom = ViewBindings.findChildViewById(rootView, id);
        if (glVerticalYtBottom == null) {
            break missingId;
        }

        id = R.id.gl_vertical_yt_top;
        Guideline glVerticalYtTop = ViewBindings.findChildViewById(rootView, id);
        if (glVerticalYtTop == null) {
            break missingId;
        }

        // The found view is assigned to ImageView, so an ImageButton or any other ImageView
        // subclass with this ID passes.
        id = R.id.ibt_adjust_full;
        ImageView ibtAdjustFull = ViewBindings.findChildViewById(rootView, id);
        if (ibtAdjustFull == null) {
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

        id = R.id.iv_bottom_ad;
        ImageView ivBottomAd = ViewBindings.findChildViewById(rootView, id);
        if (ivBottomAd == null) {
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

        id = R.id.iv_horizontal_cam_switch;
        ImageView ivHorizontalCamSwitch = ViewBindings.findChildViewById(rootView, id);
        if (ivHorizontalCamSwitch == null) {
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

        id = R.id.iv_horizontal_play_record;
        ImageView ivHorizontalPlayRecord = ViewBindings.findChildViewById(rootView, id);
        if (ivHorizontalPlayRecord == null) {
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

        id = R.id.iv_horizontal_play_yzw;
        ImageView ivHorizontalPlayYzw = ViewBindings.findChildViewById(rootView, id);
        if (ivHorizontalPlayYzw == null) {
            break missingId;
        }

        id = R.id.iv_horizontal_playback_screenshot;
        ImageView ivHorizontalPlaybackScreenshot = ViewBindings.findChildViewById(rootView, id);
        if (ivHorizontalPlaybackScreenshot == null) {
            break missingId;
        }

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

        id = R.id.iv_last_month;
        ImageView ivLastMonth = ViewBindings.findChildViewById(rootView, id);
        if (ivLastMonth == null) {
            break missingId;
        }

        id = R.id.iv_next_month;
        ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
        if (ivNextMonth == null) {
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

        id = R.id.iv_recording_icon;
        ImageView ivRecordingIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivRecordingIcon == null) {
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

        id = R.id.iv_ucloud_rec_audio_vertical;
        ImageView ivUcloudRecAudioVertical = ViewBindings.findChildViewById(rootView, id);
        if (ivUcloudRecAudioVertical == null) {
            break missingId;
        }

        id = R.id.iv_ucloud_rec_download_vertical;
        ImageView ivUcloudRecDownloadVertical = ViewBindings.findChildViewById(rootView, id);
        if (ivUcloudRecDownloadVertical == null) {
            break missingId;
        }

        id = R.id.iv_ucloud_rec_shcreenshot_vertical;
        ImageView ivUcloudRecShcreenshotVertical = ViewBindings.findChildViewById(rootView, id);
        if (ivUcloudRecShcreenshotVertical == null) {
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

        id = R.id.iv_vertical_play_record;
        ImageView ivVerticalPlayRecord = ViewBindings.findChildViewById(rootView, id);
        if (ivVerticalPlayRecord == null) {
            break missingId;
        }

        id = R.id.iv_vertical_play_speak;
        ImageView ivVerticalPlaySpeak = ViewBindings.findChildViewById(rootView, id);
        if (ivVerticalPlaySpeak == null) {
            break missingId;
        }

        id = R.id.iv_vertical_play_upside_down;
        ImageView ivVerticalPlayUpsideDown = ViewBindings.findChildViewById(rootView, id);
        if (ivVerticalPlayUpsideDown == null) {
            break missingId;
        }

        id = R.id.iv_vertical_play_view_horizontal;
        ImageView ivVerticalPlayViewHorizontal = ViewBindings.findChildViewById(rootView, id);
        if (ivVerticalPlayViewHorizontal == null) {
            break missingId;
        }

        id = R.id.iv_vertical_play_voice;
        ImageView ivVerticalPlayVoice = ViewBindings.findChildViewById(rootView, id);
        if (ivVerticalPlayVoice == null) {
            break missingId;
        }

        id = R.id.iv_vertical_play_yzw;
        ImageView ivVerticalPlayYzw = ViewBindings.findChildViewById(rootView, id);
        if (ivVerticalPlayYzw == null) {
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

        id = R.id.ll_cloud_rec_player_vertical_progress_control;
        LinearLayout llCloudRecPlayerVerticalProgressControl = ViewBindings.findChildViewById(rootView, id);
        if (llCloudRecPlayerVerticalProgressControl == null) {
            break missingId;
        }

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

        // The only ll-prefixed ID whose variable is a RelativeLayout. A LinearLayout element with
        // this ID would throw ClassCastException here instead of being reported as missing.
        id = R.id.ll_horizontal_playback_time_axis;
        RelativeLayout llHorizontalPlaybackTimeAxis = ViewBindings.findChildViewById(rootView, id);
        if (llHorizontalPlaybackTimeAxis == null) {
            break missingId;
        }

        id = R.id.ll_no_open_ucloud_tips;
        LinearLayout llNoOpenUcloudTips = ViewBindings.findChildViewById(rootView, id);
        if (llNoOpenUcloudTips == null) {
            break missingId;
        }

        id = R.id.ll_no_search_cloud_rec;
        LinearLayout llNoSearchCloudRec = ViewBindings.findChildViewById(rootView, id);
        if (llNoSearchCloudRec == null) {
            break missingId;
        }

        id = R.id.ll_normal_select_hour;
        LinearLayout llNormalSelectHour = ViewBindings.findChildViewById(rootView, id);
        if (llNormalSelectHour == null) {
            break missingId;
        }

        id = R.id.ll_not_bind_cloud_service;
        LinearLayout llNotBindCloudService = ViewBindings.findChildViewById(rootView, id);
        if (llNotBindCloudService == null) {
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

        id = R.id.ll_recording;
        LinearLayout llRecording = ViewBindings.findChildViewById(rootView, id);
        if (llRecording == null) {
            break missingId;
        }

        id = R.id.ll_subscribe_cloud_service_layout;
        LinearLayout llSubscribeCloudServiceLayout = ViewBindings.findChildViewById(rootView, id);
        if (llSubscribeCloudServiceLayout == null) {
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

        id = R.id.ll_vertical_play_record;
        LinearLayout llVerticalPlayRecord = ViewBindings.findChildViewById(rootView, id);
        if (llVerticalPlayRecord == null) {
            break missingId;
        }

        id = R.id.ll_vertical_play_screenshot;
        LinearLayout llVerticalPlayScreenshot = ViewBindings.findChildViewById(rootView, id);
        if (llVerticalPlayScreenshot == null) {
            break missingId;
        }

        id = R.id.ll_vertical_play_view_playback;
        LinearLayout llVerticalPlayViewPlayback = ViewBindings.findChildViewById(rootView, id);
        if (llVerticalPlayViewPlayback == null) {
            break missingId;
        }

        id = R.id.ll_vertical_play_yzw;
        LinearLayout llVerticalPlayYzw = ViewBindings.findChildViewById(rootView, id);
        if (llVerticalPlayYzw == null) {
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

        id = R.id.ll_video_bottom_func_menu;
        LinearLayout llVideoBottomFuncMenu = ViewBindings.findChildViewById(rootView, id);
        if (llVideoBottomFuncMenu == null) {
            break missingId;
        }

        id = R.id.ly_wifi_signal_info;
        LinearLayout lyWifiSignalInfo = ViewBindings.findChildViewById(rootView, id);
        if (lyWifiSignalInfo == null) {
            break missingId;
        }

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

        // Requires a RecyclerView or subclass with this ID. The list is bound as found, with no
        // adapter attached.
        id = R.id.recyclerview_record;
        RecyclerView recyclerviewRecord = ViewBindings.findChildViewById(rootView, id);
        if (recyclerviewRecord == null) {
            break missingId;
        }

        id = R.id.rl_seekbar_zoom_vertical;
        RelativeLayout rlSeekbarZoomVertical = ViewBindings.findChildViewById(rootView, id);
        if (rlSeekbarZoomVertical == null) {
            break missingId;
        }

        id = R.id.rl_select_cloud_or_sdcard_rec;
        RelativeLayout rlSelectCloudOrSdcardRec = ViewBindings.findChildViewById(rootView, id);
        if (rlSelectCloudOrSdcardRec == null) {
            break missingId;
        }

        // rl_top_bar is fetched as a plain View, so no type is demanded at this point. Any type
        // requirement on it lies in the nested binding built just below.
        id = R.id.rl_top_bar;
        View rlTopBar = ViewBindings.findChildViewById(rootView, id);
        // Presence of rl_top_bar is checked here like any other ID. The nested binding is built
        // only after the view is known to exist, so CommonTopBarNew2Binding.bind is never handed
        // null by this method.
        if (rlTopBar == null) {
            break missingId;
        }
        // The nested binding is built inside the labelled block, before the remaining lookups. If
        // a later ID is missing, this object is discarded and the throw still names the later ID.
        // Any exception raised by the nested bind is not caught here and leaves this method
        // unchanged, before the outer checks finish.
        CommonTopBarNew2Binding binding_rlTopBar = CommonTopBarNew2Binding.bind(rlTopBar);

        // Lookups resume on rootView after the nested bind. They search the whole tree again and
        // are not limited to the top bar.
        id = R.id.seekbar_cloud_rec_player_vertiial;
        SeekBar seekbarCloudRecPlayerVertiial = ViewBindings.findChildViewById(rootView, id);
        if (seekbarCloudRecPlayerVertiial == null) {
            break missingId;
        }

        id = R.id.seekbar_horizontal_player_playback;
        SeekBar seekbarHorizontalPlayerPlayback = ViewBindings.findChildViewById(rootView, id);
        if (seekbarHorizontalPlayerPlayback == null) {
            break missingId;
        }

        id = R.id.seekbar_vertiial_playback;
        SeekBar seekbarVertiialPlayback = ViewBindings.findChildViewById(rootView, id);
        if (seekbarVertiialPlayback == null) {
            break missingId;
        }

        id = R.id.seekbar_zoom_horizontal;
        SeekBar seekbarZoomHorizontal = ViewBindings.findChildViewById(rootView, id);
        if (seekbarZoomHorizontal == null) {
            break missingId;
        }

        // Narrows to the app's SeekBarVertical type. A plain SeekBar element with this ID would
        // throw ClassCastException at this assignment.
        id = R.id.seekbar_zoom_vertical;
        SeekBarVertical seekbarZoomVertical = ViewBindings.findChildViewById(rootView, id);
        if (seekbarZoomVertical == null) {
            break missingId;
        }

        id = R.id.small_screen_expand_collapse;
        ImageView smallScreenExpandCollapse = ViewBindings.findChildViewById(rootView, id);
        if (smallScreenExpandCollapse == null) {
            break missingId;
        }

        // Declared as View, so the element may be of any class. Only its presence is checked.
        id = R.id.split_video_bottom_func_menu_bottom;
        View splitVideoBottomFuncMenuBottom = ViewBindings.findChildViewById(rootView, id);
        if (splitVideoBottomFuncMenuBottom == null) {
            break missingId;
        }

        // The horizontal and vertical rulers are narrowed to different declared types. Each
        // element must match its own type here, so the lookups cannot succeed on mismatched
        // elements.
        id = R.id.timerulerview_horizontal;
        RulerViewTypeHorizontal timerulerviewHorizontal = ViewBindings.findChildViewById(rootView, id);
        if (timerulerviewHorizontal == null) {
            break missingId;
        }

        id = R.id.timerulerview_vertical;
        RulerView timerulerviewVertical = ViewBindings.findChildViewById(rootView, id);
        if (timerulerviewVertical == null) {
            break missingId;
        }

        // Requires a TableRow or subclass under this ID. A LinearLayout element alone would fail
        // the cast even though TableRow extends LinearLayout.
        id = R.id.tr_seekbar_horizontal;
        TableRow trSeekbarHorizontal = ViewBindings.findChildViewById(rootView, id);
        if (trSeekbarHorizontal == null) {
            break missingId;
        }

        // The TextView lookups from here on make up most of the remaining checks. A layout that
        // renames any text element's ID fails at its own lookup in this run.
        id = R.id.tv_cam_switch;
        TextView tvCamSwitch = ViewBindings.findChildViewById(rootView, id);
        if (tvCamSwitch == null) {
            break missingId;
        }

        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
            break missingId;
        }

        id = R.id.tv_download_setting;
        TextView tvDownloadSetting = ViewBindings.findChildViewById(rootView, id);
        if (tvDownloadSetting == null) {
            break missingId;
        }

        id = R.id.tv_horizontal_play_definition;
        TextView tvHorizontalPlayDefinition = ViewBindings.findChildViewById(rootView, id);
        if (tvHorizontalPlayDefinition == null) {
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

        id = R.id.tv_normal_select_hour;
        TextView tvNormalSelectHour = ViewBindings.findChildViewById(rootView, id);
        if (tvNormalSelectHour == null) {
            break missingId;
        }

        id = R.id.tv_open_ucloud;
        TextView tvOpenUcloud = ViewBindings.findChildViewById(rootView, id);
        if (tvOpenUcloud == null) {
            break missingId;
        }

        id = R.id.tv_play_mode;
        TextView tvPlayMode = ViewBindings.findChildViewById(rootView, id);
        if (tvPlayMode == null) {
            break missingId;
        }

        id = R.id.tv_record_date;
        TextView tvRecordDate = ViewBindings.findChildViewById(rootView, id);
        if (tvRecordDate == null) {
            break missingId;
        }

        id = R.id.tv_record_setting;
        TextView tvRecordSetting = ViewBindings.findChildViewById(rootView, id);
        if (tvRecordSetting == null) {
            break missingId;
        }

        id = R.id.tv_refresh_cloud_service;
        TextView tvRefreshCloudService = ViewBindings.findChildViewById(rootView, id);
        if (tvRefreshCloudService == null) {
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

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        id = R.id.tv_vertical_play_definition;
        TextView tvVerticalPlayDefinition = ViewBindings.findChildViewById(rootView, id);
        if (tvVerticalPlayDefinition == null) {
            break missingId;
        }

        id = R.id.tv_vertical_play_record;
        TextView tvVerticalPlayRecord = ViewBindings.findChildViewById(rootView, id);
        if (tvVerticalPlayRecord == null) {
            break missingId;
        }

        id = R.id.tv_vertical_play_yzw;
        TextView tvVerticalPlayYzw = ViewBindings.findChildViewById(rootView, id);
        if (tvVerticalPlayYzw == null) {
            break missingId;
        }

        id = R.id.tv_vertical_playback_cloud;
        TextView tvVerticalPlaybackCloud = ViewBindings.findChildViewById(rootView, id);
        if (tvVerticalPlaybackCloud == null) {
            break missingId;
        }

        id = R.id.tv_vertical_playback_sdcard;
        TextView tvVerticalPlaybackSdcard = ViewBindings.findChildViewById(rootView, id);
        if (tvVerticalPlaybackSdcard == null) {
            break missingId;
        }

        id = R.id.tv_wifi_signal_db;
        TextView tvWifiSignalDb = ViewBindings.findChildViewById(rootView, id);
        if (tvWifiSignalDb == null) {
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

        id = R.id.txt_vertiial_playback_start_time;
        TextView txtVertiialPlaybackStartTime = ViewBindings.findChildViewById(rootView, id);
        if (txtVertiialPlaybackStartTime == null) {
            break missingId;
        }

        // The final lookup. Reaching the return below means that every ID in this method was found
        // with a compatible type.
        id = R.id.view_playback_bottom_concentrate;
        View viewPlaybackBottomConcentrate = ViewBindings.findChildViewById(rootView, id);
        if (viewPlaybackBottomConcentrate == null) {
            break missingId;
        }

        // The cast to ConstraintLayout happens only now. A root of another class passes every
        // lookup above and then throws ClassCastException here instead of the missing-view
        // message. The arguments must follow the constructor's parameter order exactly, with
        // binding_rlTopBar in the rlTopBar position.
        return new ActivityNormalPlayerBinding((ConstraintLayout) rootView, btnEnterUcloud,
                btnOpenCloudService, btnSubscribeUcloudService, btnVerticalYtCenter, btnVerticalYtDown,
                btnVerticalYtLeft, btnVerticalYtRight, btnVerticalYtTop, calendarNormalPlayer,
                cl4gNotSupportCloudServiceLayout, clPlaybackBottomConcentrate,
                clSubscribeCloudServiceLayout, constraintHorizontalBottomMenuPlay,
                constraintHorizontalLeftMenu, constraintVerticalBottomSubView2, constraintVerticalYt,
                flContainer, flVerticalPlayDefinition, glHorizontalBottomLeft, glHorizontalBottomRight,
                glHorizontalLeftBottom, glHorizontalLeftTop, glVerticalBottomTop, glVerticalCenter,
                glVerticalSpeakBottom, glVerticalSpeakTop, glVerticalYtBottom, glVerticalYtTop,
                ibtAdjustFull, ibtGunBallDisplayModeFull, ibtPictureCtrlFull, ibtSwitchFull, ivBottomAd,
                ivCloudRecPlayerPauseVideoVertical2, ivCloudRecPlayerVerticalPlayViewHorizontal,
                ivHorizontalCamSwitch, ivHorizontalImageControl, ivHorizontalLightControl,
                ivHorizontalPlayRecord, ivHorizontalPlayScreenshot, ivHorizontalPlaySpeak,
                ivHorizontalPlayViewVertical, ivHorizontalPlayVoice, ivHorizontalPlayYzw,
                ivHorizontalPlaybackScreenshot, ivHorizontalPlaybackTimeAxisScreenshot,
                ivHorizontalPlaybackTimeAxisVoice, ivHorizontalPlaybackVoice,
                ivHorizontalSensitivityControl, ivHorizontalStopPlayBack, ivHorizontalTimeAxisStopPlayBack,
                ivLastMonth, ivNextMonth, ivNoOpenUcloudTips, ivPlaybackHorizontalToVertical,
                ivPlaybackTimeAxisHorizontalToVertical, ivRecordingIcon, ivReturnFromCalendar,
                ivSubscribeOtherCloudService, ivUcloudRecAudioVertical, ivUcloudRecDownloadVertical,
                ivUcloudRecShcreenshotVertical, ivVerticalImageControl, ivVerticalLightControl,
                ivVerticalPlayRecord, ivVerticalPlaySpeak, ivVerticalPlayUpsideDown,
                ivVerticalPlayViewHorizontal, ivVerticalPlayVoice, ivVerticalPlayYzw,
                ivVerticalPlaybackCloud, ivVerticalPlaybackDownload, ivVerticalPlaybackScreenshot,
                ivVerticalPlaybackSdcard, ivVerticalPlaybackViewHorizontal, ivVerticalPlaybackVoice,
                ivVerticalRestartPlay, ivVerticalSensitivityControl, ivWifiSignalLevel,
                llCloudRecPlayerVerticalProgressControl, llCloudServiceFailedLayout,
                llEnterUcloudLayout, llFailToSearchRec, llHorizontalPlaybackProgressControl,
                llHorizontalPlaybackTimeAxis, llNoOpenUcloudTips, llNoSearchCloudRec,
                llNormalSelectHour, llNotBindCloudService, llRecordCalendar, llRecordDate,
                llRecordEventAggregateMode, llRecordTimeAxisMode, llRecording,
                llSubscribeCloudServiceLayout, llSubscribeOtherCloudService, llVerticalBottom,
                llVerticalBottomPlay, llVerticalBottomPlayback, llVerticalLightAndImageSettingMenu,
                llVerticalPlayRecord, llVerticalPlayScreenshot, llVerticalPlayViewPlayback,
                llVerticalPlayYzw, llVerticalPlaybackBackToPlayView, llVerticalPlaybackCloud,
                llVerticalPlaybackProgressControl, llVerticalPlaybackSdcard, llVideoBottomFuncMenu,
                lyWifiSignalInfo, pbProgressbar, pbSearchRecProgressbar, recyclerviewRecord,
                rlSeekbarZoomVertical, rlSelectCloudOrSdcardRec, binding_rlTopBar,
                seekbarCloudRecPlayerVertiial, seekbarHorizontalPlayerPlayback, seekbarVertiialPlayback,
                seekbarZoomHorizontal, seekbarZoomVertical, smallScreenExpandCollapse,
                splitVideoBottomFuncMenuBottom, timerulerviewHorizontal, timerulerviewVertical,
                trSeekbarHorizontal, tvCamSwitch, tvContent, tvDownloadSetting,
                tvHorizontalPlayDefinition, tvNoOpenUcloudTips, tvNoSearchCloudRec,
                tvNormalSelectHour, tvOpenUcloud, tvPlayMode, tvRecordDate, tvRecordSetting,
                tvRefreshCloudService, tvSpeaking, tvSubscribeOtherCloudService, tvTitle,
                tvVerticalPlayDefinition, tvVerticalPlayRecord, tvVerticalPlayYzw,
                tvVerticalPlaybackCloud, tvVerticalPlaybackSdcard, tvWifiSignalDb,
                txtCloudRecPlayerVertiialEndTime, txtCloudRecPlayerVertiialStartTime,
                txtHorizontalPlaybackEndTime, txtHorizontalPlaybackStartTime, txtRecordDatetime,
                txtVertiialPlaybackEndTime, txtVertiialPlaybackStartTime, viewPlaybackBottomConcentrate);
        }
        // getResourceName turns the numeric ID into its full name, for example
        // "com.ralnoto.v380pro:id/tv_title". The message thus names the view and needs no hex
        // lookup. The name is read from rootView's Resources, so an ID that is not in those
        // resources would throw Resources.NotFoundException here in place of this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
