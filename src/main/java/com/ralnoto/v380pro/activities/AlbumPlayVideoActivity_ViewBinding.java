/*
 * Binds the view fields of AlbumPlayVideoActivity to views in its layout, routes clicks on
 * nineteen of those views to the activity's onViewClicked method, and implements Unbinder so these
 * links can be cut later. The constructor finds each required view under a root view, casts it to
 * the field's type and writes it straight into the activity's fields. A missing view or a view of
 * the wrong type makes it fail at once with an IllegalStateException. The clickable views are also
 * kept in this object's own fields, because unbind needs them to remove the listeners. The
 * expected use is to construct once after the layout is in place, then call unbind once when the
 * views are no longer needed; a second unbind throws.
 */
package com.ralnoto.v380pro.activities;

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

public class AlbumPlayVideoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in and which receives every click. It is set to null by
     * unbind, and that null is what rejects a second unbind call.
     */
    private AlbumPlayVideoActivity target;

    /**
     * Each of these nineteen fields holds one view that was given a click listener in the
     * constructor. They exist only so that unbind can reach those views again to detach the
     * listeners and then drop them.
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

    private View view2131231179;

    private View view2131231177;

    private View view2131231195;

    private View view2131231194;

    private View view2131231193;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole activity window.
     * Call it only after the activity has set its content view, or the required lookups below
     * throw.
     */
    @UiThread
    public AlbumPlayVideoActivity_ViewBinding(AlbumPlayVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs each lookup in sequence against source. If any one fails, the exception propagates,
     * the constructor never completes, and the fields bound before the failure stay assigned on
     * the target.
     */
    @UiThread
    public AlbumPlayVideoActivity_ViewBinding(final AlbumPlayVideoActivity target, View source) {
        this.target = target;

        // Reused holder for each view that needs both a typed field and a listener, so the same
        // instance can be cast, stored and wired.
        View view;
        // Throws IllegalStateException if the id is absent under source. The description string
        // names both the field and the click method, and the library uses it in that error
        // message.
        view = Utils.findRequiredView(source, R.id.btn_album_play_video_back, "field 'mBtnTopBarBack' and method 'onViewClicked'");
        // castView reports a failed cast as an IllegalStateException that uses the field
        // description, instead of a bare ClassCastException.
        target.mBtnTopBarBack = Utils.castView(view, R.id.btn_album_play_video_back, "field 'mBtnTopBarBack'", Button.class);
        view2131230780 = view;
        // Each anonymous listener captures the final target parameter, so it keeps the activity
        // reachable for as long as the view holds the listener. The library's debouncing base
        // class filters a click that arrives while an earlier one is still being handled before it
        // calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // Every clickable view forwards to the same onViewClicked, so that method has to
                // tell the sources apart by v, for example by its id.
                target.onViewClicked(v);
            }
        });
        // Views bound only as fields use findRequiredViewAsType, which does the lookup and the
        // checked cast in one call and registers no listener.
        target.mTvTextTopBar = Utils.findRequiredViewAsType(source, R.id.tv_album_play_video_title, "field 'mTvTextTopBar'", TextView.class);
        target.mCLTopBar = Utils.findRequiredViewAsType(source, R.id.cl_album_play_video_top_bar, "field 'mCLTopBar'", ConstraintLayout.class);
        target.mFlAlbumPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_album_player_container, "field 'mFlAlbumPlayerContainer'", FrameLayout.class);
        target.mTvAlbumPlayVideoStartTime = Utils.findRequiredViewAsType(source, R.id.tv_album_play_video_start_time, "field 'mTvAlbumPlayVideoStartTime'", TextView.class);
        target.mSeekBarAlbumPlayVideo = Utils.findRequiredViewAsType(source, R.id.seek_bar_album_play_video, "field 'mSeekBarAlbumPlayVideo'", AppCompatSeekBar.class);
        target.mTvAlbumPlayVideoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_album_play_video_end_time, "field 'mTvAlbumPlayVideoEndTime'", TextView.class);
        // Both split-line views are stored as plain View, so no cast is done and any view type
        // with these ids is accepted.
        target.mViewSplitLineMode = Utils.findRequiredView(source, R.id.view_split_line_vertical_mode, "field 'mViewSplitLineMode'");
        target.mViewSplitLinePlaymode = Utils.findRequiredView(source, R.id.view_split_line_vertical_playmode, "field 'mViewSplitLinePlaymode'");
        // The horizontal (landscape) screenshot, voice and view-vertical icons follow the same
        // pattern of lookup, cast, keep and wire.
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_screenshot, "field 'mIvAlbumPlayVideoHorizontalScreenshot' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalScreenshot = Utils.castView(view, R.id.iv_album_play_video_horizontal_screenshot, "field 'mIvAlbumPlayVideoHorizontalScreenshot'", ImageView.class);
        view2131231178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_voice, "field 'mIvAlbumPlayVideoHorizontalVoice' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalVoice = Utils.castView(view, R.id.iv_album_play_video_horizontal_voice, "field 'mIvAlbumPlayVideoHorizontalVoice'", ImageView.class);
        view2131231181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_view_vertical, "field 'mIvAlbumPlayVideoHorizontalViewVertical' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalViewVertical = Utils.castView(view, R.id.iv_album_play_video_horizontal_view_vertical, "field 'mIvAlbumPlayVideoHorizontalViewVertical'", ImageView.class);
        view2131231180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The vertical counterparts are bound separately with their own ids, so each orientation's
        // controls exist as distinct views, each with its own listener.
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_screenshot, "field 'mIvAlbumPlayVideoVerticalScreenshot' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalScreenshot = Utils.castView(view, R.id.iv_album_play_video_vertical_screenshot, "field 'mIvAlbumPlayVideoVerticalScreenshot'", ImageView.class);
        view2131231188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_voice, "field 'mIvAlbumPlayVideoVerticalVoice' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalVoice = Utils.castView(view, R.id.iv_album_play_video_vertical_voice, "field 'mIvAlbumPlayVideoVerticalVoice'", ImageView.class);
        view2131231190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_playmode, "field 'mIvAlbumPlayVideoVerticalPlaymode' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalPlaymode = Utils.castView(view, R.id.iv_album_play_video_vertical_playmode, "field 'mIvAlbumPlayVideoVerticalPlaymode'", ImageView.class);
        view2131231187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_mode, "field 'mIvAlbumPlayVideoVerticalMode' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalMode = Utils.castView(view, R.id.iv_album_play_video_vertical_mode, "field 'mIvAlbumPlayVideoVerticalMode'", ImageView.class);
        view2131231186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_vertical_view_horizontal, "field 'mIvAlbumPlayVideoVerticalViewHorizontal' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoVerticalViewHorizontal = Utils.castView(view, R.id.iv_album_play_video_vertical_view_horizontal, "field 'mIvAlbumPlayVideoVerticalViewHorizontal'", ImageView.class);
        view2131231189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The control container gets no listener. Clicks for previous, play/pause and next are
        // wired on the LinearLayouts found next.
        target.mLlAlbumPlayVideoControl = Utils.findRequiredViewAsType(source, R.id.ll_album_play_video_control, "field 'mLlAlbumPlayVideoControl'", LinearLayout.class);
        // For previous, play/pause and next in this layout, the listener is on the enclosing
        // LinearLayout rather than on the icon inside it.
        view = Utils.findRequiredView(source, R.id.ll_album_play_video_previous_file, "field 'mLlAlbumPlayVideoVerticalPreviousFile' and method 'onViewClicked'");
        target.mLlAlbumPlayVideoVerticalPreviousFile = Utils.castView(view, R.id.ll_album_play_video_previous_file, "field 'mLlAlbumPlayVideoVerticalPreviousFile'", LinearLayout.class);
        view2131231522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_album_play_video_play_or_pause, "field 'mLlAlbumPlayVideoVerticalPlayOrPause' and method 'onViewClicked'");
        target.mLlAlbumPlayVideoVerticalPlayOrPause = Utils.castView(view, R.id.ll_album_play_video_play_or_pause, "field 'mLlAlbumPlayVideoVerticalPlayOrPause'", LinearLayout.class);
        view2131231521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_album_play_video_next_file, "field 'mLlAlbumPlayVideoVerticalNextFile' and method 'onViewClicked'");
        target.mLlAlbumPlayVideoVerticalNextFile = Utils.castView(view, R.id.ll_album_play_video_next_file, "field 'mLlAlbumPlayVideoVerticalNextFile'", LinearLayout.class);
        view2131231520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These icons and the play/pause label are bound as fields only, with no listener. The
        // click handlers for these controls are the layout wrappers bound above.
        target.mIvAlbumPlayVideoVerticalPreviousFile = Utils.findRequiredViewAsType(source, R.id.iv_album_play_video_previous_file, "field 'mIvAlbumPlayVideoVerticalPreviousFile'", ImageView.class);
        target.mIvAlbumPlayVideoVerticalPlayOrPause = Utils.findRequiredViewAsType(source, R.id.iv_album_play_video_play_or_pause, "field 'mIvAlbumPlayVideoVerticalPlayOrPause'", ImageView.class);
        target.mTvAlbumPlayVideoVerticalPlayOrPause = Utils.findRequiredViewAsType(source, R.id.tv_album_play_video_play_or_pause, "field 'mTvAlbumPlayVideoVerticalPlayOrPause'", TextView.class);
        target.mIvAlbumPlayVideoVerticalNextFile = Utils.findRequiredViewAsType(source, R.id.iv_album_play_video_next_file, "field 'mIvAlbumPlayVideoVerticalNextFile'", ImageView.class);
        // Share and delete icons for the vertical layout, each wired to the shared click handler.
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_share, "field 'mIvAlbumPlayVideoShare' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoShare = Utils.castView(view, R.id.iv_album_play_video_share, "field 'mIvAlbumPlayVideoShare'", ImageView.class);
        view2131231185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_delete, "field 'mIvAlbumPlayVideoDelete' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoDelete = Utils.castView(view, R.id.iv_album_play_video_delete, "field 'mIvAlbumPlayVideoDelete'", ImageView.class);
        view2131231176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The containers, the time label, the progress bar and the menu layouts below are looked
        // up for field access only; none of them gets a click listener here.
        target.mClPlayVideoShareDelete = Utils.findRequiredViewAsType(source, R.id.cl_play_video_share_delete, "field 'mClPlayVideoShareDelete'", ConstraintLayout.class);
        target.mTvTimeOSD = Utils.findRequiredViewAsType(source, R.id.tv_album_video_play_time, "field 'mTvTimeOSD'", TextView.class);
        target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_album_video_play_progressbar, "field 'mPbProgressBar'", ProgressBar.class);
        target.mLlProgressControl = Utils.findRequiredViewAsType(source, R.id.ll_album_play_video_progress_control, "field 'mLlProgressControl'", LinearLayout.class);
        target.mLlHorizontalRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_album_video_horizontal_right_menu, "field 'mLlHorizontalRightMenu'", LinearLayout.class);
        // The two play-mode cell icons are not wired for clicks in this binding.
        target.mIvHorizontalCellPlayMode1 = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_1, "field 'mIvHorizontalCellPlayMode1'", ImageView.class);
        target.mIvHorizontalCellPlayMode2 = Utils.findRequiredViewAsType(source, R.id.iv_popup_horizontal_playmode_setting_cell_2, "field 'mIvHorizontalCellPlayMode2'", ImageView.class);
        target.mLlHorizontalPlayControlMenu = Utils.findRequiredViewAsType(source, R.id.ll_album_video_horizontal_play_control, "field 'mLlHorizontalPlayControlMenu'", LinearLayout.class);
        // Unlike the vertical controls, the horizontal previous, play/pause and next buttons are
        // ImageViews that carry the listeners directly.
        view = Utils.findRequiredView(source, R.id.iv_album_video_horizontal_play_control_previous, "field 'mIvAlbumPlayVideoHorizontalPreviousFile' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalPreviousFile = Utils.castView(view, R.id.iv_album_video_horizontal_play_control_previous, "field 'mIvAlbumPlayVideoHorizontalPreviousFile'", ImageView.class);
        view2131231195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_video_horizontal_play_control_play_or_pause, "field 'mIvAlbumPlayVideoHorizontalPlayOrPause' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalPlayOrPause = Utils.castView(view, R.id.iv_album_video_horizontal_play_control_play_or_pause, "field 'mIvAlbumPlayVideoHorizontalPlayOrPause'", ImageView.class);
        view2131231194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_video_horizontal_play_control_next, "field 'mIvAlbumPlayVideoHorizontalNextFile' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalNextFile = Utils.castView(view, R.id.iv_album_video_horizontal_play_control_next, "field 'mIvAlbumPlayVideoHorizontalNextFile'", ImageView.class);
        view2131231193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This field name mentions share/delete, but the id it is bound to is the horizontal
        // left-menu container.
        target.mClPlayVideoHorizontalShareDelete = Utils.findRequiredViewAsType(source, R.id.cl_album_play_video_horizontal_left_menu, "field 'mClPlayVideoHorizontalShareDelete'", ConstraintLayout.class);
        // Horizontal share and delete icons, the last two views to get listeners. After this the
        // constructor has wired all nineteen kept views.
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_share, "field 'mIvAlbumPlayVideoHorizontalShare' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalShare = Utils.castView(view, R.id.iv_album_play_video_horizontal_share, "field 'mIvAlbumPlayVideoHorizontalShare'", ImageView.class);
        view2131231179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album_play_video_horizontal_delete, "field 'mIvAlbumPlayVideoHorizontalDelete' and method 'onViewClicked'");
        target.mIvAlbumPlayVideoHorizontalDelete = Utils.castView(view, R.id.iv_album_play_video_horizontal_delete, "field 'mIvAlbumPlayVideoHorizontalDelete'", ImageView.class);
        view2131231177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the field can be cleared first, while the local is still used
        // to null the activity's view fields.
        AlbumPlayVideoActivity target = this.target;
        // A second call finds target already null and throws, so unbind must be called at most
        // once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the other work, so a call that fails part way through is still treated as
        // unbound if it is retried.
        this.target = null;

        // Nulling each view field on the activity removes the activity's references to the view
        // hierarchy. Code in the activity that reads these fields after unbind sees null.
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

        // Removing each listener breaks the chain from the view back to the activity through the
        // captured target. After that, the view field here is cleared as well.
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
        // The order of these pairs differs from the constructor's order. Each pair touches only
        // its own view, so the order has no effect, but every kept field must appear exactly once
        // here.
        view2131231179.setOnClickListener(null);
        view2131231179 = null;
        view2131231177.setOnClickListener(null);
        view2131231177 = null;
        view2131231195.setOnClickListener(null);
        view2131231195 = null;
        view2131231194.setOnClickListener(null);
        view2131231194 = null;
        // This last pair completes the nineteen. A kept view that is added to the constructor
        // without a matching pair here would keep its listener, and through it the activity.
        view2131231193.setOnClickListener(null);
        view2131231193 = null;
    }
}
