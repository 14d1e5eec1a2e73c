/*
 * Binds the views of an album video playback dialog's layout to fields on an AlbumPlayVideoDialog
 * and connects its clickable controls to that dialog. The constructor looks up each view in the
 * given root, casts it to the field's declared type and stores it on the target. For 19 of those
 * views it also keeps its own reference and installs a debouncing click listener. Every listener
 * forwards to the single target.onViewClicked method, so that method must tell controls apart by
 * the clicked view. unbind reverses all of this once, clearing the dialog's fields and detaching
 * every listener it installed.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

/**
 * Implements ButterKnife's Unbinder, so the dialog can hold this object from binding time and call
 * unbind when its views go away.
 */
public class AlbumPlayVideoDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled in; null only after unbind has run, which is how a second
     * unbind call is detected.
     */
    private AlbumPlayVideoDialog target;

    /**
     * These 19 fields keep each clickable view so unbind can later remove its listener, even after
     * the matching field on the target has been nulled.
     */
    private View view2131230780;
    private View view2131231178;
    private View view2131231181;
    private View view2131231180;
    private View view2131231188;
    private View view2131231190;
    private View view2131231187;
    private View view2131231186;
    private View view2131231189;
    private View view2131231522;
    private View view2131231521;
    private View view2131231520;
    private View view2131231185;
    private View view2131231176;
    private View view2131231195;
    private View view2131231194;
    private View view2131231193;
    private View view2131231179;
    private View view2131231177;

    /**
     * Runs on the UI thread because it reads and modifies views. Any required id missing from
     * source, or a view of the wrong class, makes a Utils lookup throw IllegalStateException. In
     * that case binding stops partway, with some target fields already set and others still unset.
     */
    @UiThread
    public AlbumPlayVideoDialog_ViewBinding(final AlbumPlayVideoDialog target, View source) {
        this.target = target;

        // Reused as a scratch slot for each view that needs both a field and a click listener, so
        // the found view is reused rather than looked up a second time.
        View view;
        // findRequiredView throws instead of returning null when the id is absent, and the
        // description string names both the field and the handler, so a failure message points at
        // what was being bound.
        view = Utils.findRequiredView(source, R.id.btn_album_play_video_back, "field 'mBtnTopBarBack' and method 'onViewClicked'");
        // castView checks the found view against Button before assigning. If the layout declared a
        // different widget class under this id, it throws IllegalStateException rather than
        // causing a ClassCastException later.
        target.mBtnTopBarBack = Utils.castView(view, R.id.btn_album_play_video_back, "field 'mBtnTopBarBack'", Button.class);
        // Kept here as well as on the target because unbind nulls the target's field first and
        // still needs this reference to detach the listener.
        view2131230780 = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has finished being handled. A quick double tap on back therefore reaches the dialog
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Captures the constructor's final target parameter, not this.target, so this
                // listener keeps the dialog reachable until unbind removes it from the view.
                target.onViewClicked(clickedView);
            }
        });
        // Views that are only read or updated, and never clicked through this binding, use
        // findRequiredViewAsType, which combines the lookup and the type check in one call.
        target.mTvTextTopBar = Utils.findRequiredViewAsType(source, R.id.tv_album_play_video_title, "field 'mTvTextTopBar'", TextView.class);
        target.mCLTopBar = Utils.findRequiredViewAsType(source, R.id.cl_album_play_video_top_bar, "field 'mCLTopBar'", ConstraintLayout.class);
        target.mFlAlbumPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_album_player_container, "field 'mFlAlbumPlayerContainer'", FrameLayout.class);
        target.mTvAlbumPlayVideoStartTime = Utils.findRequiredViewAsType(source, R.id.tv_album_play_video_start_time, "field 'mTvAlbumPlayVideoStartTime'", TextView.class);
        target.mSeekBarAlbumPlayVideo = Utils.findRequiredViewAsType(source, R.id.seek_bar_album_play_video, "field 'mSeekBarAlbumPlayVideo'", AppCompatSeekBar.class);
        target.mTvAlbumPlayVideoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_album_play_video_end_time, "field 'mTvAlbumPlayVideoEndTime'", TextView.class);
        // These two split-line views are kept as plain View with no cast, so any widget class in
        // the layout is accepted for them.
        target.mViewSplitLineMode = Utils.findRequiredView(source, R.id.view_split_line_vertical_mode, "field 'mViewSplitLineMode'");
        target.mViewSplitLinePlaymode = Utils.findRequiredView(source, R.id.view_split_line_vertical_playmode, "field 'mViewSplitLinePlaymode'");
        // The horizontal screenshot, voice and view-vertical icons (this and the next two blocks)
        // follow the same steps as the back button: find, cast to ImageView, keep a reference,
        // then attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_screenshot, "field 'mIvAlbumPlayVideoHorizontalScreenshot' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalScreenshot = Utils.castView(view, R.id.iv_album_play_video_horizontal_screenshot, "field 'mIvAlbumPlayVideoHorizontalScreenshot'", ImageView.class);
        view2131231178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_voice, "field 'mIvAlbumPlayVideoHorizontalVoice' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalVoice = Utils.castView(view, R.id.iv_album_play_video_horizontal_voice, "field 'mIvAlbumPlayVideoHorizontalVoice'", ImageView.class);
        view2131231181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_view_vertical, "field 'mIvAlbumPlayVideoHorizontalViewVertical' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalViewVertical = Utils.castView(view, R.id.iv_album_play_video_horizontal_view_vertical, "field 'mIvAlbumPlayVideoHorizontalViewVertical'", ImageView.class);
        view2131231180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The vertical-layout icons from here through the view-horizontal icon repeat the pattern.
        // Each click still lands in onViewClicked, which must branch on the view's id to pick
        // screenshot, voice, play mode, mode or orientation handling.
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_screenshot, "field 'mIvAlbumPlayVideoVerticalScreenshot' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalScreenshot = Utils.castView(view, R.id.iv_album_play_video_vertical_screenshot, "field 'mIvAlbumPlayVideoVerticalScreenshot'", ImageView.class);
        view2131231188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_voice, "field 'mIvAlbumPlayVideoVerticalVoice' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalVoice = Utils.castView(view, R.id.iv_album_play_video_vertical_voice, "field 'mIvAlbumPlayVideoVerticalVoice'", ImageView.class);
        view2131231190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_playmode, "field 'mIvAlbumPlayVideoVerticalPlaymode' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalPlaymode = Utils.castView(view, R.id.iv_album_play_video_vertical_playmode, "field 'mIvAlbumPlayVideoVerticalPlaymode'", ImageView.class);
        view2131231187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_mode, "field 'mIvAlbumPlayVideoVerticalMode' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalMode = Utils.castView(view, R.id.iv_album_play_video_vertical_mode, "field 'mIvAlbumPlayVideoVerticalMode'", ImageView.class);
        view2131231186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_view_horizontal, "field 'mIvAlbumPlayVideoVerticalViewHorizontal' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalViewHorizontal = Utils.castView(view, R.id.iv_album_play_video_vertical_view_horizontal, "field 'mIvAlbumPlayVideoVerticalViewHorizontal'", ImageView.class);
        view2131231189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The control row container is only stored; its child rows below are the clickable ones.
        target.mLlAlbumPlayVideoControl = Utils.findRequiredViewAsType(source, R.id.ll_album_play_video_control, "field 'mLlAlbumPlayVideoControl'", LinearLayout.class);
        // The previous, play-or-pause and next rows are LinearLayouts that take the click for the
        // whole row. The icons and label inside them are bound separately further down without
        // listeners.
        view = Utils.findRequiredView(source, R.id.ll_album_play_video_previous_file, "field 'mLlAlbumPlayVideoVerticalPreviousFile' and method 'onViewClicked'");
        target.mLlAlbumPlayVideoVerticalPreviousFile = Utils.castView(view, R.id.ll_album_play_video_previous_file, "field 'mLlAlbumPlayVideoVerticalPreviousFile'", LinearLayout.class);
        view2131231522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_album_play_video_play_or_pause, "field 'mLlAlbumPlayVideoVerticalPlayOrPause' and method 'onViewClicked'");
        target.mLlAlbumPlayVideoVerticalPlayOrPause = Utils.castView(view, R.id.ll_album_play_video_play_or_pause, "field 'mLlAlbumPlayVideoVerticalPlayOrPause'", LinearLayout.class);
        view2131231521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_album_play_video_next_file, "field 'mLlAlbumPlayVideoVerticalNextFile' and method 'onViewClicked'");
        target.mLlAlbumPlayVideoVerticalNextFile = Utils.castView(view, R.id.ll_album_play_video_next_file, "field 'mLlAlbumPlayVideoVerticalNextFile'", LinearLayout.class);
        view2131231520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These inner icons and the label are bound without listeners. Taps on them fall through
        // to the enclosing row's listener under normal Android touch dispatch, unless something
        // else makes them clickable.
        target.mIvAlbumPlayVideoVerticalPreviousFile = Utils.findRequiredViewAsType(source, R.id.iv_album_play_video_previous_file, "field 'mIvAlbumPlayVideoVerticalPreviousFile'", ImageView.class);
        target.mIvAlbumPlayVideoVerticalPlayOrPause = Utils.findRequiredViewAsType(source, R.id.iv_album_play_video_play_or_pause, "field 'mIvAlbumPlayVideoVerticalPlayOrPause'", ImageView.class);
        target.mTvAlbumPlayVideoVerticalPlayOrPause = Utils.findRequiredViewAsType(source, R.id.tv_album_play_video_play_or_pause, "field 'mTvAlbumPlayVideoVerticalPlayOrPause'", TextView.class);
        target.mIvAlbumPlayVideoVerticalNextFile = Utils.findRequiredViewAsType(source, R.id.iv_album_play_video_next_file, "field 'mIvAlbumPlayVideoVerticalNextFile'", ImageView.class);
        // The vertical share and delete icons reuse the same forwarding listener. A debounced
        // second tap on delete within one handling cycle is dropped, so onViewClicked sees a
        // single delete request per handled click.
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_share, "field 'mIvAlbumPlayVideoShare' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoShare = Utils.castView(view, R.id.iv_album_play_video_share, "field 'mIvAlbumPlayVideoShare'", ImageView.class);
        view2131231185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_delete, "field 'mIvAlbumPlayVideoDelete' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoDelete = Utils.castView(view, R.id.iv_album_play_video_delete, "field 'mIvAlbumPlayVideoDelete'", ImageView.class);
        view2131231176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining containers, time display, progress bar and menu layouts are bound for
        // display only, with no listener.
        target.mClPlayVideoShareDelete = Utils.findRequiredViewAsType(source, R.id.cl_play_video_share_delete, "field 'mClPlayVideoShareDelete'", ConstraintLayout.class);
        target.mTvTimeOSD = Utils.findRequiredViewAsType(source, R.id.tv_album_video_play_time, "field 'mTvTimeOSD'", TextView.class);
        target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_album_video_play_progressbar, "field 'mPbProgressBar'", ProgressBar.class);
        target.mLlProgressControl = Utils.findRequiredViewAsType(source, R.id.ll_album_play_video_progress_control, "field 'mLlProgressControl'", LinearLayout.class);
        target.mLlHorizontalRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_album_video_horizontal_right_menu, "field 'mLlHorizontalRightMenu'", LinearLayout.class);
        // The two play-mode cell images are stored without click handling, so any reaction to them
        // must be set up outside this binding.
        target.mIvHorizontalCellPlayMode1 = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalCellPlayMode1'", ImageView.class);
        target.mIvHorizontalCellPlayMode2 = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalCellPlayMode2'", ImageView.class);
        target.mLlHorizontalPlayControlMenu = Utils.findRequiredViewAsType(source, R.id.ll_album_video_horizontal_play_control, "field 'mLlHorizontalPlayControlMenu'", LinearLayout.class);
        // The horizontal play-control icons mirror the vertical previous, play-or-pause and next
        // rows. The horizontal ones attach the listener to the ImageView itself, not to a
        // surrounding row.
        view = Utils.findRequiredView(source, R.id.iv_album_video_horizontal_play_control_previous, "field 'mIvAlbumPlayVideoHorizontalPreviousFile' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalPreviousFile = Utils.castView(view, R.id.iv_album_video_horizontal_play_control_previous, "field 'mIvAlbumPlayVideoHorizontalPreviousFile'", ImageView.class);
        view2131231195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_video_horizontal_play_control_play_or_pause, "field 'mIvAlbumPlayVideoHorizontalPlayOrPause' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalPlayOrPause = Utils.castView(view, R.id.iv_album_video_horizontal_play_control_play_or_pause, "field 'mIvAlbumPlayVideoHorizontalPlayOrPause'", ImageView.class);
        view2131231194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_video_horizontal_play_control_next, "field 'mIvAlbumPlayVideoHorizontalNextFile' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalNextFile = Utils.castView(view, R.id.iv_album_video_horizontal_play_control_next, "field 'mIvAlbumPlayVideoHorizontalNextFile'", ImageView.class);
        view2131231193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The horizontal left-menu container is stored under a share-and-delete field name; only
        // its share and delete icons below get listeners.
        target.mClPlayVideoHorizontalShareDelete = Utils.findRequiredViewAsType(source, R.id.cl_album_play_video_horizontal_left_menu, "field 'mClPlayVideoHorizontalShareDelete'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_share, "field 'mIvAlbumPlayVideoHorizontalShare' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalShare = Utils.castView(view, R.id.iv_album_play_video_horizontal_share, "field 'mIvAlbumPlayVideoHorizontalShare'", ImageView.class);
        view2131231179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_delete, "field 'mIvAlbumPlayVideoHorizontalDelete' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalDelete = Utils.castView(view, R.id.iv_album_play_video_horizontal_delete, "field 'mIvAlbumPlayVideoHorizontalDelete'", ImageView.class);
        view2131231177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the rest of the method can
        // keep writing to the dialog after this.target becomes null.
        AlbumPlayVideoDialog target = this.target;
        // Guards against a second call. After the first unbind, this.target is null, so a repeat
        // call throws here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later step throws, the guard above still rejects another
        // unbind.
        this.target = null;

        // Nulls all 41 view fields on the dialog, so a later access to one of them yields a
        // NullPointerException rather than reaching a view from a layout that has gone away.
        target.mBtnTopBarBack = null;
        target.mTvTextTopBar = null;
        target.mCLTopBar = null;
        target.mFlAlbumPlayerContainer = null;
        target.mTvAlbumPlayVideoStartTime = null;
        target.mSeekBarAlbumPlayVideo = null;
        target.mTvAlbumPlayVideoEndTime = null;
        target.mViewSplitLineMode = null;
        target.mViewSplitLinePlaymode = null;
        target.mIvAlbumPlayVideoHorizontalScreenshot = null;
        target.mIvAlbumPlayVideoHorizontalVoice = null;
        target.mIvAlbumPlayVideoHorizontalViewVertical = null;
        target.mIvAlbumPlayVideoVerticalScreenshot = null;
        target.mIvAlbumPlayVideoVerticalVoice = null;
        target.mIvAlbumPlayVideoVerticalPlaymode = null;
        target.mIvAlbumPlayVideoVerticalMode = null;
        target.mIvAlbumPlayVideoVerticalViewHorizontal = null;
        target.mLlAlbumPlayVideoControl = null;
        target.mLlAlbumPlayVideoVerticalPreviousFile = null;
        target.mLlAlbumPlayVideoVerticalPlayOrPause = null;
        target.mLlAlbumPlayVideoVerticalNextFile = null;
        target.mIvAlbumPlayVideoVerticalPreviousFile = null;
        target.mIvAlbumPlayVideoVerticalPlayOrPause = null;
        target.mTvAlbumPlayVideoVerticalPlayOrPause = null;
        target.mIvAlbumPlayVideoVerticalNextFile = null;
        target.mIvAlbumPlayVideoShare = null;
        target.mIvAlbumPlayVideoDelete = null;
        target.mClPlayVideoShareDelete = null;
        target.mTvTimeOSD = null;
        target.mPbProgressBar = null;
        target.mLlProgressControl = null;
        target.mLlHorizontalRightMenu = null;
        target.mIvHorizontalCellPlayMode1 = null;
        target.mIvHorizontalCellPlayMode2 = null;
        target.mLlHorizontalPlayControlMenu = null;
        target.mIvAlbumPlayVideoHorizontalPreviousFile = null;
        target.mIvAlbumPlayVideoHorizontalPlayOrPause = null;
        target.mIvAlbumPlayVideoHorizontalNextFile = null;
        target.mClPlayVideoHorizontalShareDelete = null;
        target.mIvAlbumPlayVideoHorizontalShare = null;
        target.mIvAlbumPlayVideoHorizontalDelete = null;

        // Each listener captured the dialog directly. Setting the listener to null removes that
        // reference from the view, and then the stored view reference is dropped too. The order
        // matters: the field must still hold the view when setOnClickListener(null) runs.
        view2131230780.setOnClickListener(null);
        view2131230780 = null;
        view2131231178.setOnClickListener(null);
        view2131231178 = null;
        view2131231181.setOnClickListener(null);
        view2131231181 = null;
        view2131231180.setOnClickListener(null);
        view2131231180 = null;
        view2131231188.setOnClickListener(null);
        view2131231188 = null;
        view2131231190.setOnClickListener(null);
        view2131231190 = null;
        view2131231187.setOnClickListener(null);
        view2131231187 = null;
        view2131231186.setOnClickListener(null);
        view2131231186 = null;
        view2131231189.setOnClickListener(null);
        view2131231189 = null;
        view2131231522.setOnClickListener(null);
        view2131231522 = null;
        view2131231521.setOnClickListener(null);
        view2131231521 = null;
        view2131231520.setOnClickListener(null);
        view2131231520 = null;
        view2131231185.setOnClickListener(null);
        view2131231185 = null;
        view2131231176.setOnClickListener(null);
        view2131231176 = null;
        view2131231195.setOnClickListener(null);
        view2131231195 = null;
        view2131231194.setOnClickListener(null);
        view2131231194 = null;
        view2131231193.setOnClickListener(null);
        view2131231193 = null;
        view2131231179.setOnClickListener(null);
        view2131231179 = null;
        // The last of the 19 stored views is cleared here. Calling unbind again after this point
        // fails at the target check above, not on any of these nulled fields.
        view2131231177.setOnClickListener(null);
        view2131231177 = null;
    }
}
