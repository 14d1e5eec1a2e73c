/*
 * Connects the player activity's layout to its fields and click handling. The two-argument
 * constructor looks up each required view under a root view, casts it to the field's type and
 * writes it into the activity. For clickable views it also attaches a debouncing listener that
 * forwards to the activity's single onViewClicked method. Each clickable view is also kept in one
 * of this object's own fields, so unbind can later detach its listener. Calls must happen in
 * order: construct once after the layout exists, then call unbind at most once; between the two
 * the activity's bound fields are non-null, and unbind sets them back to null.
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

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.calendar.calendar.MonthCalendar;
import com.ralnoto.v380pro.ui.rulerview.RulerView;
import com.ralnoto.v380pro.ui.rulerview.RulerViewTypeHorizontal;

/**
 * Implements Unbinder, so an owner holding only that interface can release every bound view
 * reference and every click listener with a single unbind call.
 */
public class NormalPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses its null state as the flag that rejects
     * a second call.
     */
    private NormalPlayerActivity target;

    /**
     * Each of these fields keeps one clickable view whose listener was set in the constructor.
     * They exist apart from the activity's fields because two clickable views have no activity
     * field at all, and unbind must reach every one of them to remove its listener.
     */
    private View view2131230833;
    private View view2131230853;
    private View view2131231387;
    private View view2131231371;
    private View view2131231372;
    private View view2131231377;
    private View view2131231077;
    private View view2131231375;
    private View view2131231376;
    private View view2131231588;
    private View view2131231587;
    private View view2131231589;
    private View view2131231590;
    private View view2131231361;
    private View view2131231349;
    private View view2131231350;
    private View view2131231354;
    private View view2131231352;
    private View view2131231355;
    private View view2131231353;
    private View view2131231351;
    private View view2131232141;
    private View view2131231356;
    private View view2131231385;
    private View view2131231382;
    private View view2131231594;
    private View view2131231386;
    private View view2131231591;
    private View view2131231577;
    private View view2131231370;
    private View view2131231364;
    private View view2131231365;
    private View view2131231578;
    private View view2131231579;
    private View view2131231384;
    private View view2131231366;
    private View view2131231367;
    private View view2131231362;
    private View view2131231357;
    private View view2131231360;
    private View view2131231359;
    private View view2131231358;
    private View view2131231363;
    private View view2131231595;
    private View view2131231381;
    private View view2131231592;

    /**
     * Searches from the window's decor view, so lookups cover the whole window and not only the
     * content layout. It has to run on the main thread after the activity's layout is in its
     * window; otherwise the first required lookup throws and nothing after it is bound.
     */
    @UiThread
    public NormalPlayerActivity_ViewBinding(NormalPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view. Each step is a lookup that throws IllegalStateException when
     * the id is absent under source, followed by a cast that throws when the view's class differs.
     * A failure midway does not roll back: fields and listeners already set stay set, and no
     * binding object is returned to unbind them.
     */
    @UiThread
    public NormalPlayerActivity_ViewBinding(final NormalPlayerActivity target, View source) {
        // Stored only for unbind. The listeners below capture the final parameter rather than this
        // field, so clearing this field later does not stop them from reaching the activity.
        this.target = target;

        // Scratch variable reused by every clickable block. It holds a view just long enough to be
        // cast into the activity field, copied into a numbered field and given its listener.
        View view;
        // The quoted string is only text for the error message when the view is missing or has the
        // wrong type. Renaming the activity field without updating it makes failures misleading
        // but does not change what gets bound.
        target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_normal_player_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
        // The uncast lookup is used here because the plain View is needed both for the numbered
        // field and for the listener. The description names both the field and the method, so a
        // missing id reports both uses.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
        // The cast is a separate step. If the layout has something other than a Button at this id,
        // castView throws IllegalStateException naming the field, before any listener is attached.
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        // This copy is what unbind uses to detach the listener; the activity field is set to null
        // before that happens and so cannot serve.
        view2131230833 = view;
        // DebouncingOnClickListener runs doClick only while a flag shared by all such listeners is
        // set. It clears the flag and posts a task to set it again. So tapping the left and then
        // the right top-bar button before that posted task runs delivers only the left tap to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view funnels into this one method with the clicked view as p0.
                // onViewClicked therefore has to tell the views apart from p0 itself, since
                // nothing else here says which control fired.
                target.onViewClicked(p0);
            }
        });
        // When no listener is needed, findRequiredViewAsType does the lookup and the cast in one
        // call, and this object keeps no copy of the view.
        target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
        // Same lookup, cast, store and listen sequence as the left button. Both top-bar buttons
        // share the dispatcher and the debouncing flag.
        view = Utils.findRequiredView(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar' and method 'onViewClicked'");
        target.mBtnRightCommonTopBar = Utils.castView(view, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
        view2131230853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views from here to the next clickable block are bound without listeners. They appear
        // only in the activity and are cleared by the field-nulling part of unbind, not by the
        // listener part.
        target.mFlPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_normal_player_container, "field 'mFlPlayerContainer'", FrameLayout.class);
        target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_normal_player_progressbar, "field 'mPbProgressBar'", ProgressBar.class);
        target.mTvSpeaking = Utils.findRequiredViewAsType(source, R.id.tv_normal_player_speaking, "field 'mTvSpeaking'", TextView.class);
        target.mLlRecording = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_recording, "field 'mLlRecording'", LinearLayout.class);
        target.mIvRecordingIcon = Utils.findRequiredViewAsType(source, R.id.iv_normal_player_recording_icon, "field 'mIvRecordingIcon'", ImageView.class);
        target.mLlVerticalBottom = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_vertical_bottom, "field 'mLlVerticalBottom'", LinearLayout.class);
        target.mClVerticalBottomSubLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_normal_player_vertical_bottom_sub_view2, "field 'mClVerticalBottomSubLayout2'", ConstraintLayout.class);
        target.mLlVerticalBottomPlay = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_vertical_bottom_play, "field 'mLlVerticalBottomPlay'", LinearLayout.class);
        target.mLlVerticalLightAndImageSettingMenu = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_vertical_light_and_image_setting_menu, "field 'mLlVerticalLightAndImageSettingMenu'", LinearLayout.class);
        // Vertical controls start here, and the horizontal layout later gets its own copies of
        // several of them. Both sets are bound with required lookups, so both must be present in
        // the layout at construction time, whatever their visibility.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_sensitivity_control, "field 'mIvVerticalSensitivityControl' and method 'onViewClicked'");
        target.mIvVerticalSensitivityControl = Utils.castView(view, R.id.iv_normal_player_vertical_sensitivity_control, "field 'mIvVerticalSensitivityControl'", ImageView.class);
        view2131231387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_image_control, "field 'mIvVerticalImageControl' and method 'onViewClicked'");
        target.mIvVerticalImageControl = Utils.castView(view, R.id.iv_normal_player_vertical_image_control, "field 'mIvVerticalImageControl'", ImageView.class);
        view2131231371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_light_control, "field 'mIvVerticalLightControl' and method 'onViewClicked'");
        target.mIvVerticalLightControl = Utils.castView(view, R.id.iv_normal_player_vertical_light_control, "field 'mIvVerticalLightControl'", ImageView.class);
        view2131231372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_play_voice, "field 'mIvVerticalPlayVoice' and method 'onViewClicked'");
        target.mIvVerticalPlayVoice = Utils.castView(view, R.id.iv_normal_player_vertical_play_voice, "field 'mIvVerticalPlayVoice'", ImageView.class);
        view2131231377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The FrameLayout around the definition label is the click target. The label on the next
        // line gets no listener, so p0 for this tap is the container. In the horizontal layout, by
        // contrast, the definition TextView itself is clickable.
        view = Utils.findRequiredView(source, R.id.fl_normal_player_vertical_play_definition, "field 'mFlVerticalPlayDefinition' and method 'onViewClicked'");
        target.mFlVerticalPlayDefinition = Utils.castView(view, R.id.fl_normal_player_vertical_play_definition, "field 'mFlVerticalPlayDefinition'", FrameLayout.class);
        view2131231077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only so the activity can reach the label. Taps on it are not routed through this
        // binding.
        target.mTvVerticalPlayDefinition = Utils.findRequiredViewAsType(source, R.id.tv_normal_player_vertical_play_definition, "field 'mTvVerticalPlayDefinition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_play_upside_down, "field 'mIvVerticalPlayUpsideDown' and method 'onViewClicked'");
        target.mIvVerticalPlayUpsideDown = Utils.castView(view, R.id.iv_normal_player_vertical_play_upside_down, "field 'mIvVerticalPlayUpsideDown'", ImageView.class);
        view2131231375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the upside-down icon above, this ImageView is its own click target, so p0 is the
        // icon.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_play_view_horizontal, "field 'mIvVerticalPlayViewHorizontal' and method 'onViewClicked'");
        target.mIvVerticalPlayViewHorizontal = Utils.castView(view, R.id.iv_normal_player_vertical_play_view_horizontal, "field 'mIvVerticalPlayViewHorizontal'", ImageView.class);
        view2131231376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Here a LinearLayout row is clickable rather than its icon, so p0 is the row for taps
        // that reach it.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_vertical_play_screenshot, "field 'mLlVerticalPlayScreenshot' and method 'onViewClicked'");
        target.mLlVerticalPlayScreenshot = Utils.castView(view, R.id.ll_normal_player_vertical_play_screenshot, "field 'mLlVerticalPlayScreenshot'", LinearLayout.class);
        view2131231588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The record row is the click target. Its label and icon are bound just below with no
        // listeners of their own.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_vertical_play_record, "field 'mLlVerticalPlayRecord' and method 'onViewClicked'");
        target.mLlVerticalPlayRecord = Utils.castView(view, R.id.ll_normal_player_vertical_play_record, "field 'mLlVerticalPlayRecord'", LinearLayout.class);
        view2131231587 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Label and icon of the record row, bound without listeners; onViewClicked never receives
        // either of them from this binding.
        target.mTvVerticalPlayRecord = Utils.findRequiredViewAsType(source, R.id.tv_normal_player_vertical_play_record, "field 'mTvVerticalPlayRecord'", TextView.class);
        target.mIvVerticalPlayRecord = Utils.findRequiredViewAsType(source, R.id.iv_normal_player_vertical_play_record, "field 'mIvVerticalPlayRecord'", ImageView.class);
        // Another row-level click target, routed to the same dispatcher as every other control.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_vertical_play_view_playback, "field 'mLlVerticalPlayViewPlayback' and method 'onViewClicked'");
        target.mLlVerticalPlayViewPlayback = Utils.castView(view, R.id.ll_normal_player_vertical_play_view_playback, "field 'mLlVerticalPlayViewPlayback'", LinearLayout.class);
        view2131231589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The mLlVerticalPlayYzw row takes the click, while its icon and text, bound next, are
        // plain references.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_vertical_play_yzw, "field 'mLlVerticalPlayYzw' and method 'onViewClicked'");
        target.mLlVerticalPlayYzw = Utils.castView(view, R.id.ll_normal_player_vertical_play_yzw, "field 'mLlVerticalPlayYzw'", LinearLayout.class);
        view2131231590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Icon and text inside the mLlVerticalPlayYzw row, bound without listeners.
        target.mIvVerticalPlayYzw = Utils.findRequiredViewAsType(source, R.id.iv_normal_player_vertical_play_yzw, "field 'mIvVerticalPlayYzw'", ImageView.class);
        target.mTvVerticalPlayYzw = Utils.findRequiredViewAsType(source, R.id.tv_normal_player_vertical_play_yzw, "field 'mTvVerticalPlayYzw'", TextView.class);
        // The vertical speak icon gets no click listener from this binding, unlike the horizontal
        // speak icon further down, which does.
        target.mIvVerticalPlaySpeak = Utils.findRequiredViewAsType(source, R.id.iv_normal_player_vertical_play_speak, "field 'mIvVerticalPlaySpeak'", ImageView.class);
        // The mClVerticalYt layout and its five buttons are bound without click listeners. Taps on
        // those buttons never reach onViewClicked through this binding.
        target.mClVerticalYt = Utils.findRequiredViewAsType(source, R.id.constraint_normal_player_vertical_yt, "field 'mClVerticalYt'", ConstraintLayout.class);
        target.mBtnVerticalYtCenter = Utils.findRequiredViewAsType(source, R.id.btn_normal_player_vertical_yt_center, "field 'mBtnVerticalYtCenter'", Button.class);
        target.mBtnVerticalYtLeft = Utils.findRequiredViewAsType(source, R.id.btn_normal_player_vertical_yt_left, "field 'mBtnVerticalYtLeft'", Button.class);
        target.mBtnVerticalYtRight = Utils.findRequiredViewAsType(source, R.id.btn_normal_player_vertical_yt_right, "field 'mBtnVerticalYtRight'", Button.class);
        target.mBtnVerticalYtTop = Utils.findRequiredViewAsType(source, R.id.btn_normal_player_vertical_yt_top, "field 'mBtnVerticalYtTop'", Button.class);
        target.mBtnVerticalYtDown = Utils.findRequiredViewAsType(source, R.id.btn_normal_player_vertical_yt_down, "field 'mBtnVerticalYtDown'", Button.class);
        // Horizontal-layout containers and controls follow. The containers are plain references,
        // while each control below keeps its own numbered field and listener.
        target.mClHorizontalLeftMenu = Utils.findRequiredViewAsType(source, R.id.constraint_normal_player_horizontal_left_menu, "field 'mClHorizontalLeftMenu'", ConstraintLayout.class);
        // The horizontal sensitivity, image and light controls are separate views from their
        // vertical twins. They share the dispatcher, so the same action arrives from two different
        // p0 views depending on which layout was tapped.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_sensitivity_control, "field 'mIvHorizontalSensitivityControl' and method 'onViewClicked'");
        target.mIvHorizontalSensitivityControl = Utils.castView(view, R.id.iv_normal_player_horizontal_sensitivity_control, "field 'mIvHorizontalSensitivityControl'", ImageView.class);
        view2131231361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_image_control, "field 'mIvHorizontalImageControl' and method 'onViewClicked'");
        target.mIvHorizontalImageControl = Utils.castView(view, R.id.iv_normal_player_horizontal_image_control, "field 'mIvHorizontalImageControl'", ImageView.class);
        view2131231349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_light_control, "field 'mIvHorizontalLightControl' and method 'onViewClicked'");
        target.mIvHorizontalLightControl = Utils.castView(view, R.id.iv_normal_player_horizontal_light_control, "field 'mIvHorizontalLightControl'", ImageView.class);
        view2131231350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bottom menu container for the horizontal layout, bound without a listener.
        target.mClHorizontalPlayBottomMenu = Utils.findRequiredViewAsType(source, R.id.constraint_normal_player_horizontal_bottom_menu_play, "field 'mClHorizontalPlayBottomMenu'", ConstraintLayout.class);
        // This icon is its own click target; p0 is the ImageView.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_play_view_vertical, "field 'mIvHorizontalPlayViewVertical' and method 'onViewClicked'");
        target.mIvHorizontalPlayViewVertical = Utils.castView(view, R.id.iv_normal_player_horizontal_play_view_vertical, "field 'mIvHorizontalPlayViewVertical'", ImageView.class);
        view2131231354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_play_screenshot, "field 'mIvHorizontalPlayScreenshot' and method 'onViewClicked'");
        target.mIvHorizontalPlayScreenshot = Utils.castView(view, R.id.iv_normal_player_horizontal_play_screenshot, "field 'mIvHorizontalPlayScreenshot'", ImageView.class);
        view2131231352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_play_voice, "field 'mIvHorizontalPlayVoice' and method 'onViewClicked'");
        target.mIvHorizontalPlayVoice = Utils.castView(view, R.id.iv_normal_player_horizontal_play_voice, "field 'mIvHorizontalPlayVoice'", ImageView.class);
        view2131231355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike its vertical counterpart, the horizontal speak icon is wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_play_speak, "field 'mIvHorizontalPlaySpeak' and method 'onViewClicked'");
        target.mIvHorizontalPlaySpeak = Utils.castView(view, R.id.iv_normal_player_horizontal_play_speak, "field 'mIvHorizontalPlaySpeak'", ImageView.class);
        view2131231353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_play_record, "field 'mIvHorizontalPlayRecord' and method 'onViewClicked'");
        target.mIvHorizontalPlayRecord = Utils.castView(view, R.id.iv_normal_player_horizontal_play_record, "field 'mIvHorizontalPlayRecord'", ImageView.class);
        view2131231351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // In the horizontal layout the definition TextView itself is the click target, so its
        // field is typed TextView while still carrying a listener.
        view = Utils.findRequiredView(source, R.id.tv_normal_player_horizontal_play_definition, "field 'mTvHorizontalPlayDefinition' and method 'onViewClicked'");
        target.mTvHorizontalPlayDefinition = Utils.castView(view, R.id.tv_normal_player_horizontal_play_definition, "field 'mTvHorizontalPlayDefinition'", TextView.class);
        view2131232141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Horizontal counterpart of the mLlVerticalPlayYzw row. Here an ImageView, not a row,
        // receives the click.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_play_yzw, "field 'mIvHorizontalPlayYzw' and method 'onViewClicked'");
        target.mIvHorizontalPlayYzw = Utils.castView(view, R.id.iv_normal_player_horizontal_play_yzw, "field 'mIvHorizontalPlayYzw'", ImageView.class);
        view2131231356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Playback-section views begin here. They are required like the live-view ones, so the
        // playback layout must exist at binding time as well.
        target.mLlVerticalBottomPlayback = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_vertical_bottom_playback, "field 'mLlVerticalBottomPlayback'", LinearLayout.class);
        // Two separate text views for the record date and date-time; both are plain references.
        target.mTxtRecDate = Utils.findRequiredViewAsType(source, R.id.tv_normal_player_record_date, "field 'mTxtRecDate'", TextView.class);
        target.mTxtRecordDateTime = Utils.findRequiredViewAsType(source, R.id.txt_normal_player_record_datetime, "field 'mTxtRecordDateTime'", TextView.class);
        // Playback voice and screenshot icons are distinct views from the live-view ones. Their
        // clicks still arrive at the same dispatcher.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_playback_voice, "field 'mIvVerticalPlaybackVoice' and method 'onViewClicked'");
        target.mIvVerticalPlaybackVoice = Utils.castView(view, R.id.iv_normal_player_vertical_playback_voice, "field 'mIvVerticalPlaybackVoice'", ImageView.class);
        view2131231385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_playback_screenshot, "field 'mIvVerticalPlaybackScreenshot' and method 'onViewClicked'");
        target.mIvVerticalPlaybackScreenshot = Utils.castView(view, R.id.iv_normal_player_vertical_playback_screenshot, "field 'mIvVerticalPlaybackScreenshot'", ImageView.class);
        view2131231382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The sdcard row is clickable, but its icon and the cloud icon bound below are plain
        // references. The cloud row that holds that icon is bound near the end without an activity
        // field.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_vertical_playback_sdcard, "field 'mLlVerticalPlaybackSdcard' and method 'onViewClicked'");
        target.mLlVerticalPlaybackSdcard = Utils.castView(view, R.id.ll_normal_player_vertical_playback_sdcard, "field 'mLlVerticalPlaybackSdcard'", LinearLayout.class);
        view2131231594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain references used inside rows whose clicks are handled at row level.
        target.mIvVerticalPlaybackSdcard = Utils.findRequiredViewAsType(source, R.id.iv_normal_player_vertical_playback_sdcard, "field 'mIvVerticalPlaybackSdcard'", ImageView.class);
        target.mIvVerticalPlaybackCloud = Utils.findRequiredViewAsType(source, R.id.iv_normal_player_vertical_playback_cloud, "field 'mIvVerticalPlaybackCloud'", ImageView.class);
        // Progress bar for the record search; no listener, and nulled in unbind with the rest.
        target.mPbSearchRec = Utils.findRequiredViewAsType(source, R.id.pb_normal_player_search_rec_progressbar, "field 'mPbSearchRec'", ProgressBar.class);
        // Only the reference is bound. No adapter or layout manager is set here, and a
        // RecyclerView lays out nothing until a layout manager is attached.
        target.mRecyclerViewRecord = Utils.findRequiredViewAsType(source, R.id.recyclerview_normal_player_record, "field 'mRecyclerViewRecord'", RecyclerView.class);
        target.mLlVerticalPlayBackProgressCtrl = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_vertical_playback_progress_control, "field 'mLlVerticalPlayBackProgressCtrl'", LinearLayout.class);
        // The field name and the id differ in wording. The id is what the lookup uses; the field
        // name only shapes error text.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_restart_play, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(view, R.id.iv_normal_player_vertical_restart_play, "field 'mIvPlay'", ImageView.class);
        view2131231386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain reference shown or hidden by the activity's own logic; this binding only supplies
        // the view.
        target.mLlFailToSearchRec = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_fail_to_search_rec, "field 'mLlFailToSearchRec'", LinearLayout.class);
        // Neither seek bar gets a listener from this binding, so progress changes are never routed
        // to onViewClicked.
        target.mSeekBarVerticalPlayBack = Utils.findRequiredViewAsType(source, R.id.seekbar_normal_player_vertiial_playback, "field 'mSeekBarVerticalPlayBack'", SeekBar.class);
        target.mSeekBarPlayBackHorizontal = Utils.findRequiredViewAsType(source, R.id.seekbar_normal_player_horizontal_player_playback, "field 'mSeekBarPlayBackHorizontal'", SeekBar.class);
        // The vertical and horizontal time rulers are different classes, so each cast checks its
        // own type. Swapping the two views in the layout would make castView throw for the first
        // one.
        target.mTimeRulerViewVertical = Utils.findRequiredViewAsType(source, R.id.timerulerview_normal_player_vertical, "field 'mTimeRulerViewVertical'", RulerView.class);
        target.mTimeRulerViewHorizontal = Utils.findRequiredViewAsType(source, R.id.timerulerview_normal_player_horizontal, "field 'mTimeRulerViewHorizontal'", RulerViewTypeHorizontal.class);
        // Row-level click target on the vertical playback screen, wired to the shared dispatcher.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_vertical_playback_back_to_play_view, "field 'mLlVerticalPlaybackBackToPlayView' and method 'onViewClicked'");
        target.mLlVerticalPlaybackBackToPlayView = Utils.castView(view, R.id.ll_normal_player_vertical_playback_back_to_play_view, "field 'mLlVerticalPlaybackBackToPlayView'", LinearLayout.class);
        view2131231591 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The record date row, the calendar return icon and the month arrows below all share the
        // dispatcher, so each must be distinguished by p0 inside onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_record_date, "field 'mLlRecordDate' and method 'onViewClicked'");
        target.mLlRecordDate = Utils.castView(view, R.id.ll_normal_player_record_date, "field 'mLlRecordDate'", LinearLayout.class);
        view2131231577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Calendar container bound without a listener; only its return icon and arrows are
        // clickable here.
        target.mLlRecordCalendar = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_record_calendar, "field 'mLlRecordCalendar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_normal_player_return_from_calendar, "field 'mIvReturnFromCalendar' and method 'onViewClicked'");
        target.mIvReturnFromCalendar = Utils.castView(view, R.id.iv_normal_player_return_from_calendar, "field 'mIvReturnFromCalendar'", ImageView.class);
        view2131231370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The previous and next month icons are two separate click targets with separate numbered
        // fields.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_last_month, "field 'mIvLastMonth' and method 'onViewClicked'");
        target.mIvLastMonth = Utils.castView(view, R.id.iv_normal_player_last_month, "field 'mIvLastMonth'", ImageView.class);
        view2131231364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_next_month, "field 'mIvNextMonth' and method 'onViewClicked'");
        target.mIvNextMonth = Utils.castView(view, R.id.iv_normal_player_next_month, "field 'mIvNextMonth'", ImageView.class);
        view2131231365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The MonthCalendar receives no listener from this binding; any selection handling must be
        // attached to it directly.
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_normal_player, "field 'mCalendar'", MonthCalendar.class);
        // The two record-mode rows are separate click targets, each stored for listener removal in
        // unbind.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_record_event_aggregate_mode, "field 'mLlEventAggregateRecMode' and method 'onViewClicked'");
        target.mLlEventAggregateRecMode = Utils.castView(view, R.id.ll_normal_player_record_event_aggregate_mode, "field 'mLlEventAggregateRecMode'", LinearLayout.class);
        view2131231578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_normal_player_record_time_axis_mode, "field 'mLlTimeAxisRecMode' and method 'onViewClicked'");
        target.mLlTimeAxisRecMode = Utils.castView(view, R.id.ll_normal_player_record_time_axis_mode, "field 'mLlTimeAxisRecMode'", LinearLayout.class);
        view2131231579 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_playback_view_horizontal, "field 'mIvVerticalPlaybackViewHorizontal' and method 'onViewClicked'");
        target.mIvVerticalPlaybackViewHorizontal = Utils.castView(view, R.id.iv_normal_player_vertical_playback_view_horizontal, "field 'mIvVerticalPlaybackViewHorizontal'", ImageView.class);
        view2131231384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Horizontal playback controls follow. Several have time-axis twins, such as stop,
        // screenshot and voice, each with its own view and listener.
        target.mLlHorizontalPlayBackProgressCtrl = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_horizontal_playback_progress_control, "field 'mLlHorizontalPlayBackProgressCtrl'", LinearLayout.class);
        // One of two separate icons with similar names; the time-axis one is bound further down
        // with its own id and numbered field.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_playback_horizontal_to_vertical, "field 'mIvRecHorizontalToVertical' and method 'onViewClicked'");
        target.mIvRecHorizontalToVertical = Utils.castView(view, R.id.iv_normal_player_playback_horizontal_to_vertical, "field 'mIvRecHorizontalToVertical'", ImageView.class);
        view2131231366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Despite the Ll prefix this is cast to RelativeLayout, so the activity's field must be
        // declared with a type that accepts a RelativeLayout.
        target.mLlHorizontalTimeAxis = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_horizontal_playback_time_axis, "field 'mLlHorizontalTimeAxis'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_normal_player_playback_time_axis_horizontal_to_vertical, "field 'mIvHorizontalRecTimeAxisToVertical' and method 'onViewClicked'");
        target.mIvHorizontalRecTimeAxisToVertical = Utils.castView(view, R.id.iv_normal_player_playback_time_axis_horizontal_to_vertical, "field 'mIvHorizontalRecTimeAxisToVertical'", ImageView.class);
        view2131231367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The playback end-time text is bound here and the start-time text near the end; their
        // order in this constructor has no effect on the result.
        target.mTxtVerticalPlayBackEndTime = Utils.findRequiredViewAsType(source, R.id.txt_normal_player_vertiial_playback_end_time, "field 'mTxtVerticalPlayBackEndTime'", TextView.class);
        target.mRlRecDateTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_normal_player_select_cloud_or_sdcard_rec, "field 'mRlRecDateTypeLayout'", RelativeLayout.class);
        // Stop icon for the horizontal playback controls. The time-axis variant is a different
        // view bound further down.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_stop_play_back, "field 'mIvHorizontalStopPlayBack' and method 'onViewClicked'");
        target.mIvHorizontalStopPlayBack = Utils.castView(view, R.id.iv_normal_player_horizontal_stop_play_back, "field 'mIvHorizontalStopPlayBack'", ImageView.class);
        view2131231362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Playback screenshot icon, distinct from both the live-view and the time-axis screenshot
        // icons.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_playback_screenshot, "field 'mIvHorizontalRecScreenshot' and method 'onViewClicked'");
        target.mIvHorizontalRecScreenshot = Utils.castView(view, R.id.iv_normal_player_horizontal_playback_screenshot, "field 'mIvHorizontalRecScreenshot'", ImageView.class);
        view2131231357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Start and end time texts for horizontal playback, both plain references.
        target.mTxtHorizontalRecStartTime = Utils.findRequiredViewAsType(source, R.id.txt_normal_player_horizontal_playback_start_time, "field 'mTxtHorizontalRecStartTime'", TextView.class);
        target.mTxtHorizontalRecEndTime = Utils.findRequiredViewAsType(source, R.id.txt_normal_player_horizontal_playback_end_time, "field 'mTxtHorizontalRecEndTime'", TextView.class);
        // Playback voice and time-axis voice are two views with two listeners, both ending in the
        // same dispatcher.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_playback_voice, "field 'mIvHorizontalPlayBackVoice' and method 'onViewClicked'");
        target.mIvHorizontalPlayBackVoice = Utils.castView(view, R.id.iv_normal_player_horizontal_playback_voice, "field 'mIvHorizontalPlayBackVoice'", ImageView.class);
        view2131231360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Time-axis voice icon; p0 tells it apart from the playback voice icon above.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_playback_time_axis_voice, "field 'mIvHorizontalRecTimeAxisVoice' and method 'onViewClicked'");
        target.mIvHorizontalRecTimeAxisVoice = Utils.castView(view, R.id.iv_normal_player_horizontal_playback_time_axis_voice, "field 'mIvHorizontalRecTimeAxisVoice'", ImageView.class);
        view2131231359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_playback_time_axis_screenshot, "field 'mIvHorizontalRecTimeAxisScreenshot' and method 'onViewClicked'");
        target.mIvHorizontalRecTimeAxisScreenshot = Utils.castView(view, R.id.iv_normal_player_horizontal_playback_time_axis_screenshot, "field 'mIvHorizontalRecTimeAxisScreenshot'", ImageView.class);
        view2131231358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Time-axis stop icon, kept in its own numbered field so unbind can detach it
        // independently.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_horizontal_time_axis_stop_play_back, "field 'mIvHorizontalTimeAxisStopPlayBack' and method 'onViewClicked'");
        target.mIvHorizontalTimeAxisStopPlayBack = Utils.castView(view, R.id.iv_normal_player_horizontal_time_axis_stop_play_back, "field 'mIvHorizontalTimeAxisStopPlayBack'", ImageView.class);
        view2131231363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Vertical playback start-time text, the pair of the end-time text bound earlier.
        target.mTxtVerticalPlayBackStartTime = Utils.findRequiredViewAsType(source, R.id.txt_normal_player_vertiial_playback_start_time, "field 'mTxtVerticalPlayBackStartTime'", TextView.class);
        // Plain reference with no listener; nulled in unbind like the other non-clickable views.
        target.mLlNotBindCloudService = Utils.findRequiredViewAsType(source, R.id.ll_normal_player_not_bind_cloud_service, "field 'mLlNotBindCloudService'", LinearLayout.class);
        // The hour-selection row is clickable, and its text, bound next, is a plain reference.
        view = Utils.findRequiredView(source, R.id.ll_normal_select_hour, "field 'mLlSelectHour' and method 'onViewClicked'");
        target.mLlSelectHour = Utils.castView(view, R.id.ll_normal_select_hour, "field 'mLlSelectHour'", LinearLayout.class);
        view2131231595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last activity field assigned in this constructor, and the last one unbind clears.
        target.mTvSelectHour = Utils.findRequiredViewAsType(source, R.id.tv_normal_select_hour, "field 'mTvSelectHour'", TextView.class);
        // No activity field for this view: the description names only the method. After binding,
        // the view is reachable only through view2131231381.
        view = Utils.findRequiredView(source, R.id.iv_normal_player_vertical_playback_download, "method 'onViewClicked'");
        view2131231381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same for the cloud row, which holds mIvVerticalPlaybackCloud. Only view2131231592 keeps
        // it, and unbind is the only place its listener is removed.
        view = Utils.findRequiredView(source, R.id.ll_normal_player_vertical_playback_cloud, "method 'onViewClicked'");
        view2131231592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is copied to a local and the field is set to null before any cleanup. A
        // second call then fails fast here instead of reaching the already-null numbered fields
        // and throwing NullPointerException at the first setOnClickListener.
        NormalPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each activity field to null drops the activity's references into the view tree.
        // Activity code that reads these fields after unbind sees null.
        target.mRlCommonTopBar = null;
        target.mBtnLeftCommonTopBar = null;
        target.mTvTextCommonTopBar = null;
        target.mBtnRightCommonTopBar = null;
        target.mFlPlayerContainer = null;
        target.mPbProgressBar = null;
        target.mTvSpeaking = null;
        target.mLlRecording = null;
        target.mIvRecordingIcon = null;
        target.mLlVerticalBottom = null;
        target.mClVerticalBottomSubLayout2 = null;
        target.mLlVerticalBottomPlay = null;
        target.mLlVerticalLightAndImageSettingMenu = null;
        target.mIvVerticalSensitivityControl = null;
        target.mIvVerticalImageControl = null;
        target.mIvVerticalLightControl = null;
        target.mIvVerticalPlayVoice = null;
        target.mFlVerticalPlayDefinition = null;
        target.mTvVerticalPlayDefinition = null;
        target.mIvVerticalPlayUpsideDown = null;
        target.mIvVerticalPlayViewHorizontal = null;
        target.mLlVerticalPlayScreenshot = null;
        target.mLlVerticalPlayRecord = null;
        target.mTvVerticalPlayRecord = null;
        target.mIvVerticalPlayRecord = null;
        target.mLlVerticalPlayViewPlayback = null;
        target.mLlVerticalPlayYzw = null;
        target.mIvVerticalPlayYzw = null;
        target.mTvVerticalPlayYzw = null;
        target.mIvVerticalPlaySpeak = null;
        target.mClVerticalYt = null;
        target.mBtnVerticalYtCenter = null;
        target.mBtnVerticalYtLeft = null;
        target.mBtnVerticalYtRight = null;
        target.mBtnVerticalYtTop = null;
        target.mBtnVerticalYtDown = null;
        target.mClHorizontalLeftMenu = null;
        target.mIvHorizontalSensitivityControl = null;
        target.mIvHorizontalImageControl = null;
        target.mIvHorizontalLightControl = null;
        target.mClHorizontalPlayBottomMenu = null;
        target.mIvHorizontalPlayViewVertical = null;
        target.mIvHorizontalPlayScreenshot = null;
        target.mIvHorizontalPlayVoice = null;
        target.mIvHorizontalPlaySpeak = null;
        target.mIvHorizontalPlayRecord = null;
        target.mTvHorizontalPlayDefinition = null;
        target.mIvHorizontalPlayYzw = null;
        target.mLlVerticalBottomPlayback = null;
        target.mTxtRecDate = null;
        target.mTxtRecordDateTime = null;
        target.mIvVerticalPlaybackVoice = null;
        target.mIvVerticalPlaybackScreenshot = null;
        target.mLlVerticalPlaybackSdcard = null;
        target.mIvVerticalPlaybackSdcard = null;
        target.mIvVerticalPlaybackCloud = null;
        target.mPbSearchRec = null;
        target.mRecyclerViewRecord = null;
        target.mLlVerticalPlayBackProgressCtrl = null;
        target.mIvPlay = null;
        target.mLlFailToSearchRec = null;
        target.mSeekBarVerticalPlayBack = null;
        target.mSeekBarPlayBackHorizontal = null;
        target.mTimeRulerViewVertical = null;
        target.mTimeRulerViewHorizontal = null;
        target.mLlVerticalPlaybackBackToPlayView = null;
        target.mLlRecordDate = null;
        target.mLlRecordCalendar = null;
        target.mIvReturnFromCalendar = null;
        target.mIvLastMonth = null;
        target.mIvNextMonth = null;
        target.mCalendar = null;
        target.mLlEventAggregateRecMode = null;
        target.mLlTimeAxisRecMode = null;
        target.mIvVerticalPlaybackViewHorizontal = null;
        target.mLlHorizontalPlayBackProgressCtrl = null;
        target.mIvRecHorizontalToVertical = null;
        target.mLlHorizontalTimeAxis = null;
        target.mIvHorizontalRecTimeAxisToVertical = null;
        target.mTxtVerticalPlayBackEndTime = null;
        target.mRlRecDateTypeLayout = null;
        target.mIvHorizontalStopPlayBack = null;
        target.mIvHorizontalRecScreenshot = null;
        target.mTxtHorizontalRecStartTime = null;
        target.mTxtHorizontalRecEndTime = null;
        target.mIvHorizontalPlayBackVoice = null;
        target.mIvHorizontalRecTimeAxisVoice = null;
        target.mIvHorizontalRecTimeAxisScreenshot = null;
        target.mIvHorizontalTimeAxisStopPlayBack = null;
        target.mTxtVerticalPlayBackStartTime = null;
        target.mLlNotBindCloudService = null;
        target.mLlSelectHour = null;
        target.mTvSelectHour = null;

        // Listeners are removed through this object's own fields, which still hold the views after
        // the activity fields were cleared. Each listener captured the activity, so leaving one
        // attached would keep the activity reachable from that view.
        view2131230833.setOnClickListener(null);
        // Setting the field to null after detaching releases this object's own hold on the view;
        // the same detach-then-clear pair follows for every stored view.
        view2131230833 = null;
        view2131230853.setOnClickListener(null);
        view2131230853 = null;
        view2131231387.setOnClickListener(null);
        view2131231387 = null;
        view2131231371.setOnClickListener(null);
        view2131231371 = null;
        view2131231372.setOnClickListener(null);
        view2131231372 = null;
        view2131231377.setOnClickListener(null);
        view2131231377 = null;
        view2131231077.setOnClickListener(null);
        view2131231077 = null;
        view2131231375.setOnClickListener(null);
        view2131231375 = null;
        view2131231376.setOnClickListener(null);
        view2131231376 = null;
        view2131231588.setOnClickListener(null);
        view2131231588 = null;
        view2131231587.setOnClickListener(null);
        view2131231587 = null;
        view2131231589.setOnClickListener(null);
        view2131231589 = null;
        view2131231590.setOnClickListener(null);
        view2131231590 = null;
        view2131231361.setOnClickListener(null);
        view2131231361 = null;
        view2131231349.setOnClickListener(null);
        view2131231349 = null;
        view2131231350.setOnClickListener(null);
        view2131231350 = null;
        view2131231354.setOnClickListener(null);
        view2131231354 = null;
        view2131231352.setOnClickListener(null);
        view2131231352 = null;
        view2131231355.setOnClickListener(null);
        view2131231355 = null;
        view2131231353.setOnClickListener(null);
        view2131231353 = null;
        view2131231351.setOnClickListener(null);
        view2131231351 = null;
        view2131232141.setOnClickListener(null);
        view2131232141 = null;
        view2131231356.setOnClickListener(null);
        view2131231356 = null;
        view2131231385.setOnClickListener(null);
        view2131231385 = null;
        view2131231382.setOnClickListener(null);
        view2131231382 = null;
        view2131231594.setOnClickListener(null);
        view2131231594 = null;
        view2131231386.setOnClickListener(null);
        view2131231386 = null;
        view2131231591.setOnClickListener(null);
        view2131231591 = null;
        view2131231577.setOnClickListener(null);
        view2131231577 = null;
        view2131231370.setOnClickListener(null);
        view2131231370 = null;
        view2131231364.setOnClickListener(null);
        view2131231364 = null;
        view2131231365.setOnClickListener(null);
        view2131231365 = null;
        view2131231578.setOnClickListener(null);
        view2131231578 = null;
        view2131231579.setOnClickListener(null);
        view2131231579 = null;
        view2131231384.setOnClickListener(null);
        view2131231384 = null;
        view2131231366.setOnClickListener(null);
        view2131231366 = null;
        view2131231367.setOnClickListener(null);
        view2131231367 = null;
        view2131231362.setOnClickListener(null);
        view2131231362 = null;
        view2131231357.setOnClickListener(null);
        view2131231357 = null;
        view2131231360.setOnClickListener(null);
        view2131231360 = null;
        view2131231359.setOnClickListener(null);
        view2131231359 = null;
        view2131231358.setOnClickListener(null);
        view2131231358 = null;
        view2131231363.setOnClickListener(null);
        view2131231363 = null;
        view2131231595.setOnClickListener(null);
        view2131231595 = null;
        // This view and the next have no activity field, so these two pairs are the only cleanup
        // they receive.
        view2131231381.setOnClickListener(null);
        view2131231381 = null;
        // The cloud row's listener is detached last; afterwards this object holds no views and no
        // activity.
        view2131231592.setOnClickListener(null);
        view2131231592 = null;
    }
}
