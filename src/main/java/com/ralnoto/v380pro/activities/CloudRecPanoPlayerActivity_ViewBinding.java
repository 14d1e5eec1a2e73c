/*
 * Connects the views of a cloud-recording panorama player layout to fields of
 * CloudRecPanoPlayerActivity and routes their clicks to it. The constructor looks up every view in
 * a source hierarchy, checks its type, and writes it into the matching activity field. Fifteen of
 * those views also get a debouncing click listener that calls the activity's OnClick with the
 * tapped view, and this class keeps them in its own private fields. unbind undoes all of it: it
 * nulls the activity's fields, detaches the fifteen listeners and drops the references. A binding
 * can be unbound only once, because the target reference doubles as the bound flag.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

/**
 * Holds the listener-bearing views between construction and unbind so their listeners can be
 * removed later; the activity fields point at the same view objects.
 */
public class CloudRecPanoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and treats null as proof that
     * the bindings were already cleared.
     */
    private CloudRecPanoPlayerActivity target;

    /**
     * Each of these fifteen fields holds one clickable view, kept only so unbind can remove its
     * listener; none is read anywhere else in the class.
     */
    private View view7f09012c;

    private View view7f090281;

    private View view7f0902a0;

    private View view7f0902a8;

    private View view7f0902a6;

    private View view7f0902a4;

    private View view7f09029c;

    private View view7f09029e;

    private View view7f09007b;

    private View view7f090283;

    private View view7f0902a7;

    private View view7f0902a3;

    private View view7f0902a5;

    private View view7f09029d;

    private View view7f09029f;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set when
     * this runs, or the required lookups fail.
     */
    @UiThread
    public CloudRecPanoPlayerActivity_ViewBinding(CloudRecPanoPlayerActivity target) {
        // Delegates to the two-argument form, which does all of the work.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudRecPanoPlayerActivity_ViewBinding(final CloudRecPanoPlayerActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; it only ever holds the view currently being
        // wired.
        View view;
        // findRequiredViewAsType fails with an exception if the id is absent from source or the
        // view is not of the given class; the quoted text names the field in that error message.
        target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_cloud_rec_player_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
        // Clickable views are first looked up untyped so the same View can be cast into the field
        // and also kept for its listener; the description mentions the method because a missing
        // view breaks both.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'OnClick'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        // Stored here so unbind can later detach the listener from this exact view.
        view7f09012c = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes it; the debouncing base class drops rapid repeated taps and forwards a
        // single click as doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same OnClick and passes itself, so the activity
                // has to tell the buttons apart from that argument.
                target.OnClick(p0);
            }
        });
        // The title text view gets no listener; in the top bar only the left button takes clicks.
        target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
        target.mFlPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_cloud_rec_pano_player_container, "field 'mFlPlayerContainer'", FrameLayout.class);
        // The vertical seek bar and its start and end time labels are bound without listeners, so
        // any seek handling must be set up by the activity itself.
        target.mLlVerticalProgressCtrl = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_pano_player_vertical_progress_control, "field 'mLlVerticalProgressCtrl'", LinearLayout.class);
        target.mSeekBarVertical = Utils.findRequiredViewAsType(source, R.id.seekbar_cloud_rec_pano_player_vertiial, "field 'mSeekBarVertical'", SeekBar.class);
        target.mTxtVerticalStartTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_rec_pano_player_vertiial_start_time, "field 'mTxtVerticalStartTime'", TextView.class);
        target.mTxtVerticalEndTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_rec_pano_player_vertiial_end_time, "field 'mTxtVerticalEndTime'", TextView.class);
        target.mLlVerticalBottom = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_pano_player_vertical_bottom, "field 'mLlVerticalBottom'", LinearLayout.class);
        // The vertical bottom bar icons that follow (voice, screenshot, switch to horizontal,
        // previous, next, pause, play mode, device mode) each repeat the same look-up, cast, store
        // and listen steps.
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_vertical_play_voice, "field 'mIvVerticalPlayVoice' and method 'OnClick'");
        target.mIvVerticalPlayVoice = Utils.castView(view, R.id.iv_cloud_rec_pano_player_vertical_play_voice, "field 'mIvVerticalPlayVoice'", ImageView.class);
        view7f090281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_vertical_play_screenshot, "field 'mIvVerticalScreenshot' and method 'OnClick'");
        target.mIvVerticalScreenshot = Utils.castView(view, R.id.iv_cloud_rec_pano_player_vertical_play_screenshot, "field 'mIvVerticalScreenshot'", ImageView.class);
        view7f0902a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_vertical_play_view_horizontal, "field 'mIvVerticalToHorizontal' and method 'OnClick'");
        target.mIvVerticalToHorizontal = Utils.castView(view, R.id.iv_cloud_rec_pano_player_vertical_play_view_horizontal, "field 'mIvVerticalToHorizontal'", ImageView.class);
        view7f0902a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_last_video_vertical, "field 'mIvVerticalLastVideo' and method 'OnClick'");
        target.mIvVerticalLastVideo = Utils.castView(view, R.id.iv_cloud_rec_pano_player_last_video_vertical, "field 'mIvVerticalLastVideo'", ImageView.class);
        view7f0902a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_next_video_vertical, "field 'mIvVerticalNextVideo' and method 'OnClick'");
        target.mIvVerticalNextVideo = Utils.castView(view, R.id.iv_cloud_rec_pano_player_next_video_vertical, "field 'mIvVerticalNextVideo'", ImageView.class);
        view7f0902a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_pause_video_vertical, "field 'mIvVerticalPauseVideo' and method 'OnClick'");
        target.mIvVerticalPauseVideo = Utils.castView(view, R.id.iv_cloud_rec_pano_player_pause_video_vertical, "field 'mIvVerticalPauseVideo'", ImageView.class);
        view7f09029c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_vertical_play_playmode, "field 'mIvVerticalPlayPlaymode' and method 'OnClick'");
        target.mIvVerticalPlayPlaymode = Utils.castView(view, R.id.iv_cloud_rec_pano_player_vertical_play_playmode, "field 'mIvVerticalPlayPlaymode'", ImageView.class);
        view7f09029e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_vertical_play_devicemode, "field 'mIvVerticalPlayDevicemode' and method 'OnClick'");
        target.mIvVerticalPlayDevicemode = Utils.castView(view, R.id.iv_cloud_rec_pano_player_vertical_play_devicemode, "field 'mIvVerticalPlayDevicemode'", ImageView.class);
        view7f09007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The horizontal controls mirror the vertical set. Previous, next and pause come here, and
        // voice, screenshot and switch-to-vertical come after the progress views, all sharing the
        // single OnClick.
        target.mLlHorizontalPlayCtrl = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_pano_player_horizontal_play_controler, "field 'mLlHorizontalPlayCtrl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_last_video_horizontal, "field 'mIvHorizontalLastVideo' and method 'OnClick'");
        target.mIvHorizontalLastVideo = Utils.castView(view, R.id.iv_cloud_rec_pano_player_last_video_horizontal, "field 'mIvHorizontalLastVideo'", ImageView.class);
        view7f090283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_next_video_horizontal, "field 'mIvHorizontalNextVideo' and method 'OnClick'");
        target.mIvHorizontalNextVideo = Utils.castView(view, R.id.iv_cloud_rec_pano_player_next_video_horizontal, "field 'mIvHorizontalNextVideo'", ImageView.class);
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_pause_video_horizontal, "field 'mIvHorizontalPauseVideo' and method 'OnClick'");
        target.mIvHorizontalPauseVideo = Utils.castView(view, R.id.iv_cloud_rec_pano_player_pause_video_horizontal, "field 'mIvHorizontalPauseVideo'", ImageView.class);
        view7f0902a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mLlHorizontalProgressCtrl = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_pano_player_horizontal_progress_control, "field 'mLlHorizontalProgressCtrl'", LinearLayout.class);
        target.mSeekBarHorizontal = Utils.findRequiredViewAsType(source, R.id.seekbar_cloud_rec_pano_player_horizontal, "field 'mSeekBarHorizontal'", SeekBar.class);
        target.mTxtHorizontalStartTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_rec_pano_player_horizontal_start_time, "field 'mTxtHorizontalStartTime'", TextView.class);
        target.mTxtHorizontalEndTime = Utils.findRequiredViewAsType(source, R.id.txt_cloud_rec_pano_player_horizontal_end_time, "field 'mTxtHorizontalEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_horizontal_play_voice, "field 'mIvHorizontalPlayVoice' and method 'OnClick'");
        target.mIvHorizontalPlayVoice = Utils.castView(view, R.id.iv_cloud_rec_pano_player_horizontal_play_voice, "field 'mIvHorizontalPlayVoice'", ImageView.class);
        view7f0902a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_horizontal_play_screenshot, "field 'mIvHorizontalScreenshot' and method 'OnClick'");
        target.mIvHorizontalScreenshot = Utils.castView(view, R.id.iv_cloud_rec_pano_player_horizontal_play_screenshot, "field 'mIvHorizontalScreenshot'", ImageView.class);
        view7f09029d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_rec_pano_player_horizontal_play_view_vertical, "field 'mIvHorizontalToVertical' and method 'OnClick'");
        target.mIvHorizontalToVertical = Utils.castView(view, R.id.iv_cloud_rec_pano_player_horizontal_play_view_vertical, "field 'mIvHorizontalToVertical'", ImageView.class);
        view7f09029f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The remaining views (right menu, the two play-mode cells and the time label) get no
        // listeners and are only assigned to fields.
        target.mLlHorizontalRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_cloud_rec_pano_player_horizontal_right_menu, "field 'mLlHorizontalRightMenu'", LinearLayout.class);
        target.mIvHorizontalCellPlayMode1 = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalCellPlayMode1'", ImageView.class);
        target.mIvHorizontalCellPlayMode2 = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalCellPlayMode2'", ImageView.class);
        target.mTvTimeOSD = Utils.findRequiredViewAsType(source, R.id.tv_pano_player_time, "field 'mTvTimeOSD'", TextView.class);
    }

    /**
     * Callable at most once per instance: it takes the target, clears this.target, then nulls
     * every field it assigned and detaches every listener it set.
     */
    @Override
    @CallSuper
    public void unbind() {
        CloudRecPanoPlayerActivity target = this.target;
        // A second call finds target already null and throws here, before it can touch views it
        // has already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound field of the activity reads null, so any later
        // access through the activity gets null rather than a view.
        target.mRlCommonTopBar = null;
        target.mBtnLeftCommonTopBar = null;
        target.mTvTextCommonTopBar = null;
        target.mFlPlayerContainer = null;
        target.mLlVerticalProgressCtrl = null;
        target.mSeekBarVertical = null;
        target.mTxtVerticalStartTime = null;
        target.mTxtVerticalEndTime = null;
        target.mLlVerticalBottom = null;
        target.mIvVerticalPlayVoice = null;
        target.mIvVerticalScreenshot = null;
        target.mIvVerticalToHorizontal = null;
        target.mIvVerticalLastVideo = null;
        target.mIvVerticalNextVideo = null;
        target.mIvVerticalPauseVideo = null;
        target.mIvVerticalPlayPlaymode = null;
        target.mIvVerticalPlayDevicemode = null;
        target.mLlHorizontalPlayCtrl = null;
        target.mIvHorizontalLastVideo = null;
        target.mIvHorizontalNextVideo = null;
        target.mIvHorizontalPauseVideo = null;
        target.mLlHorizontalProgressCtrl = null;
        target.mSeekBarHorizontal = null;
        target.mTxtHorizontalStartTime = null;
        target.mTxtHorizontalEndTime = null;
        target.mIvHorizontalPlayVoice = null;
        target.mIvHorizontalScreenshot = null;
        target.mIvHorizontalToVertical = null;
        target.mLlHorizontalRightMenu = null;
        target.mIvHorizontalCellPlayMode1 = null;
        target.mIvHorizontalCellPlayMode2 = null;
        target.mTvTimeOSD = null;

        // Removing each listener breaks the view-to-listener-to-activity chain that the anonymous
        // listeners created, and then the reference itself is dropped. The order relative to the
        // field nulling above does not matter, because this class holds these views independently.
        view7f09012c.setOnClickListener(null);
        view7f09012c = null;
        view7f090281.setOnClickListener(null);
        view7f090281 = null;
        view7f0902a0.setOnClickListener(null);
        view7f0902a0 = null;
        view7f0902a8.setOnClickListener(null);
        view7f0902a8 = null;
        view7f0902a6.setOnClickListener(null);
        view7f0902a6 = null;
        view7f0902a4.setOnClickListener(null);
        view7f0902a4 = null;
        view7f09029c.setOnClickListener(null);
        view7f09029c = null;
        view7f09029e.setOnClickListener(null);
        view7f09029e = null;
        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
        view7f090283.setOnClickListener(null);
        view7f090283 = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f0902a3.setOnClickListener(null);
        view7f0902a3 = null;
        view7f0902a5.setOnClickListener(null);
        view7f0902a5 = null;
        view7f09029d.setOnClickListener(null);
        view7f09029d = null;
        view7f09029f.setOnClickListener(null);
        view7f09029f = null;
    }
}
