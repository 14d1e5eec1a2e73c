/*
 * Gives typed access to the views of the activity_device_alarm_msg_play_short_video layout. Either
 * inflate overload builds the view tree from that layout and passes its top view to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names that id. Only when every lookup succeeds does bind call the
 * private constructor, so each public field of a returned instance refers to a view inside the
 * tree that getRoot returns. The class holds no other state and never changes the views it refers
 * to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.rulerview.RulerViewTypeHorizontal;

/**
 * Instances are immutable because every field is final. The only way to get one is through bind,
 * directly or through an inflate overload.
 */
public final class ActivityDeviceAlarmMsgPlayShortVideoBinding implements ViewBinding {
    /**
     * The layout's top view, reachable only through getRoot. bind fills it by casting the view it
     * was given, so it is the same object the caller passed in.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below holds the descendant that bind found for the matching R.id; for
     * example, btnLeftCommonTopBar comes from R.id.btn_left_common_top_bar. Fields are set once,
     * and none is null in a constructed instance.
     */
    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    @NonNull
    public final ConstraintLayout clBg;

    @NonNull
    public final ConstraintLayout clShortVideoDownloadLayout;

    @NonNull
    public final ConstraintLayout clTitleBarHorizontalLayout;

    @NonNull
    public final FrameLayout flShortVideoPlayerContainer;

    @NonNull
    public final ImageView ivBackHorizontal;

    @NonNull
    public final ImageView ivPlayerHorizontalPlayViewSwitch;

    @NonNull
    public final ImageView ivPlayerPauseVideoHorizontal;

    @NonNull
    public final ImageView ivPlayerPauseVideoVertical;

    @NonNull
    public final ImageView ivPlayerStartPauseCenterVertical;

    @NonNull
    public final ImageView ivPlayerVerticalPlayViewSwitch;

    @NonNull
    public final ImageView ivPlayerVoiceVertical;

    @NonNull
    public final ImageView ivShortVideoDownloadStatus;

    @NonNull
    public final ImageView ivUcloudRecDownloadHorizontal;

    @NonNull
    public final ImageView ivUcloudRecShcreenshotHorizontal;

    @NonNull
    public final LinearLayout llAlarmMsgTitle;

    @NonNull
    public final LinearLayout llAlarmVideoOperationLayout;

    @NonNull
    public final LinearLayout llPlayerHorizontalProgressControl;

    @NonNull
    public final LinearLayout llPlayerVerticalProgressControl;

    @NonNull
    public final ProgressBar pbPlayerProgressbar;

    @NonNull
    public final RelativeLayout rlTopBar;

    @NonNull
    public final SeekBar seekbarPlayerHorizontal;

    /**
     * The field name follows the id R.id.seekbar_player_vertiial used in bind. Renaming the field
     * means updating every caller, while renaming the id in the layout means updating the lookup
     * in bind as well.
     */
    @NonNull
    public final SeekBar seekbarPlayerVertiial;

    /**
     * Typed as the project's own RulerViewTypeHorizontal rather than a platform widget. The view
     * under that id must be this class or a subclass, or the assignment in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal;

    @NonNull
    public final TextView tvAlarmMsgDate;

    @NonNull
    public final TextView tvAlarmMsgDeviceId;

    @NonNull
    public final TextView tvDownloadShortVideo;

    @NonNull
    public final TextView tvNextShortVideo;

    @NonNull
    public final TextView tvOsd;

    @NonNull
    public final TextView tvPerviousShortVideo;

    @NonNull
    public final TextView tvPlayerHorizontalEndTime;

    @NonNull
    public final TextView tvPlayerHorizontalStartTime;

    @NonNull
    public final TextView tvPlayerVertiialEndTime;

    @NonNull
    public final TextView tvPlayerVertiialStartTime;

    @NonNull
    public final TextView tvRightCommonTopBar;

    @NonNull
    public final TextView tvScreenshotShortVideo;

    @NonNull
    public final TextView tvShortVideoDownloadStatus;

    @NonNull
    public final TextView tvShortVideoRedownload;

    @NonNull
    public final TextView tvTextCommonTopBar;

    @NonNull
    public final TextView tvTitleHorizontal;

    /**
     * Only bind calls this, after all lookups have succeeded. Arguments are positional and many
     * neighbours share a type such as TextView or ImageView, so swapping two of them here or in
     * the call in bind still compiles but binds fields to the wrong views. Adding a field means
     * changing the parameter list, these assignments and that call together.
     */
    private ActivityDeviceAlarmMsgPlayShortVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
            @NonNull ConstraintLayout clBg, @NonNull ConstraintLayout clShortVideoDownloadLayout,
            @NonNull ConstraintLayout clTitleBarHorizontalLayout,
            @NonNull FrameLayout flShortVideoPlayerContainer, @NonNull ImageView ivBackHorizontal,
            @NonNull ImageView ivPlayerHorizontalPlayViewSwitch,
            @NonNull ImageView ivPlayerPauseVideoHorizontal,
            @NonNull ImageView ivPlayerPauseVideoVertical,
            @NonNull ImageView ivPlayerStartPauseCenterVertical,
            @NonNull ImageView ivPlayerVerticalPlayViewSwitch,
            @NonNull ImageView ivPlayerVoiceVertical, @NonNull ImageView ivShortVideoDownloadStatus,
            @NonNull ImageView ivUcloudRecDownloadHorizontal,
            @NonNull ImageView ivUcloudRecShcreenshotHorizontal,
            @NonNull LinearLayout llAlarmMsgTitle,
            @NonNull LinearLayout llAlarmVideoOperationLayout,
            @NonNull LinearLayout llPlayerHorizontalProgressControl,
            @NonNull LinearLayout llPlayerVerticalProgressControl,
            @NonNull ProgressBar pbPlayerProgressbar, @NonNull RelativeLayout rlTopBar,
            @NonNull SeekBar seekbarPlayerHorizontal, @NonNull SeekBar seekbarPlayerVertiial,
            @NonNull RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal,
            @NonNull TextView tvAlarmMsgDate, @NonNull TextView tvAlarmMsgDeviceId,
            @NonNull TextView tvDownloadShortVideo, @NonNull TextView tvNextShortVideo,
            @NonNull TextView tvOsd, @NonNull TextView tvPerviousShortVideo,
            @NonNull TextView tvPlayerHorizontalEndTime,
            @NonNull TextView tvPlayerHorizontalStartTime,
            @NonNull TextView tvPlayerVertiialEndTime,
            @NonNull TextView tvPlayerVertiialStartTime,
            @NonNull TextView tvRightCommonTopBar, @NonNull TextView tvScreenshotShortVideo,
            @NonNull TextView tvShortVideoDownloadStatus,
            @NonNull TextView tvShortVideoRedownload, @NonNull TextView tvTextCommonTopBar,
            @NonNull TextView tvTitleHorizontal) {
        // Only references are stored; no view is inspected or modified, so the views keep whatever
        // state they had when bind ran.
        this.rootView = rootView;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.clBg = clBg;
        this.clShortVideoDownloadLayout = clShortVideoDownloadLayout;
        this.clTitleBarHorizontalLayout = clTitleBarHorizontalLayout;
        this.flShortVideoPlayerContainer = flShortVideoPlayerContainer;
        this.ivBackHorizontal = ivBackHorizontal;
        this.ivPlayerHorizontalPlayViewSwitch = ivPlayerHorizontalPlayViewSwitch;
        this.ivPlayerPauseVideoHorizontal = ivPlayerPauseVideoHorizontal;
        this.ivPlayerPauseVideoVertical = ivPlayerPauseVideoVertical;
        this.ivPlayerStartPauseCenterVertical = ivPlayerStartPauseCenterVertical;
        this.ivPlayerVerticalPlayViewSwitch = ivPlayerVerticalPlayViewSwitch;
        this.ivPlayerVoiceVertical = ivPlayerVoiceVertical;
        this.ivShortVideoDownloadStatus = ivShortVideoDownloadStatus;
        this.ivUcloudRecDownloadHorizontal = ivUcloudRecDownloadHorizontal;
        this.ivUcloudRecShcreenshotHorizontal = ivUcloudRecShcreenshotHorizontal;
        this.llAlarmMsgTitle = llAlarmMsgTitle;
        this.llAlarmVideoOperationLayout = llAlarmVideoOperationLayout;
        this.llPlayerHorizontalProgressControl = llPlayerHorizontalProgressControl;
        this.llPlayerVerticalProgressControl = llPlayerVerticalProgressControl;
        this.pbPlayerProgressbar = pbPlayerProgressbar;
        this.rlTopBar = rlTopBar;
        this.seekbarPlayerHorizontal = seekbarPlayerHorizontal;
        this.seekbarPlayerVertiial = seekbarPlayerVertiial;
        this.timerulerviewNormalPlayerHorizontal = timerulerviewNormalPlayerHorizontal;
        this.tvAlarmMsgDate = tvAlarmMsgDate;
        this.tvAlarmMsgDeviceId = tvAlarmMsgDeviceId;
        this.tvDownloadShortVideo = tvDownloadShortVideo;
        this.tvNextShortVideo = tvNextShortVideo;
        this.tvOsd = tvOsd;
        this.tvPerviousShortVideo = tvPerviousShortVideo;
        this.tvPlayerHorizontalEndTime = tvPlayerHorizontalEndTime;
        this.tvPlayerHorizontalStartTime = tvPlayerHorizontalStartTime;
        this.tvPlayerVertiialEndTime = tvPlayerVertiialEndTime;
        this.tvPlayerVertiialStartTime = tvPlayerVertiialStartTime;
        this.tvRightCommonTopBar = tvRightCommonTopBar;
        this.tvScreenshotShortVideo = tvScreenshotShortVideo;
        this.tvShortVideoDownloadStatus = tvShortVideoDownloadStatus;
        this.tvShortVideoRedownload = tvShortVideoRedownload;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.tvTitleHorizontal = tvTitleHorizontal;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a tree with no parent: delegates with a null parent and attachToParent false,
     * so the attach step in the other overload is skipped.
     */
    @NonNull
    public static ActivityDeviceAlarmMsgPlayShortVideoBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no parent to build layout params for the top
        // element, so that element's own layout attributes are not applied until the view is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then hands the top view to bind. Any
     * exception from bind reaches the caller, and by then the view may already have been added to
     * parent.
     */
    @NonNull
    public static ActivityDeviceAlarmMsgPlayShortVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned view as the layout's own top view; with true,
        // LayoutInflater would return parent instead, and bind would search the wrong tree.
        // Passing parent still lets its layout params apply to the top view.
        View root = inflater.inflate(R.layout.activity_device_alarm_msg_play_short_video, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Adding the view before binding means a missing id is reported only after the tree is
        // already attached.
        return bind(root);
    }

    /**
     * Works on a view tree that already exists, for example one returned by inflate. rootView must
     * be a ConstraintLayout that contains every required id among its descendants; otherwise an
     * exception is thrown and no binding is returned.
     */
    @NonNull
    public static ActivityDeviceAlarmMsgPlayShortVideoBinding bind(@NonNull View rootView) {
        // Every lookup records its id first, so the first missing view can be named in the error.
        int id;
        // A labeled block is used as a single exit for failures. Any break skips the return at the
        // end of the block and falls through to the code that builds the error message.
        missingId: {
            // Lookups run in the same order as the fields. If several ids are missing, only the
            // first in this order is reported; for example, with both cl_bg and tv_osd absent, the
            // error names cl_bg.
            id = R.id.btn_left_common_top_bar;
            // ViewBindings.findChildViewById searches the descendants of rootView, returning null
            // when nothing matches or rootView is not a ViewGroup. Its generic result is cast to
            // the declared type at this assignment.
            Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftCommonTopBar == null) {
                // Leaves the block with id still holding the value that failed, which the message
                // code below reads.
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.cl_bg;
            ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
            if (clBg == null) {
                break missingId;
            }

            id = R.id.cl_short_video_download_layout;
            ConstraintLayout clShortVideoDownloadLayout = ViewBindings.findChildViewById(rootView, id);
            if (clShortVideoDownloadLayout == null) {
                break missingId;
            }

            id = R.id.cl_title_bar_horizontal_layout;
            ConstraintLayout clTitleBarHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
            if (clTitleBarHorizontalLayout == null) {
                break missingId;
            }

            id = R.id.fl_short_video_player_container;
            FrameLayout flShortVideoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
            if (flShortVideoPlayerContainer == null) {
                break missingId;
            }

            id = R.id.iv_back_horizontal;
            ImageView ivBackHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (ivBackHorizontal == null) {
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

            id = R.id.iv_player_pause_video_vertical;
            ImageView ivPlayerPauseVideoVertical = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayerPauseVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_player_start_pause_center_vertical;
            ImageView ivPlayerStartPauseCenterVertical = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayerStartPauseCenterVertical == null) {
                break missingId;
            }

            id = R.id.iv_player_vertical_play_view_switch;
            ImageView ivPlayerVerticalPlayViewSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayerVerticalPlayViewSwitch == null) {
                break missingId;
            }

            id = R.id.iv_player_voice_vertical;
            ImageView ivPlayerVoiceVertical = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayerVoiceVertical == null) {
                break missingId;
            }

            id = R.id.iv_short_video_download_status;
            ImageView ivShortVideoDownloadStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivShortVideoDownloadStatus == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_rec_download_horizontal;
            ImageView ivUcloudRecDownloadHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (ivUcloudRecDownloadHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_rec_shcreenshot_horizontal;
            ImageView ivUcloudRecShcreenshotHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (ivUcloudRecShcreenshotHorizontal == null) {
                break missingId;
            }

            id = R.id.ll_alarm_msg_title;
            LinearLayout llAlarmMsgTitle = ViewBindings.findChildViewById(rootView, id);
            if (llAlarmMsgTitle == null) {
                break missingId;
            }

            id = R.id.ll_alarm_video_operation_layout;
            LinearLayout llAlarmVideoOperationLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAlarmVideoOperationLayout == null) {
                break missingId;
            }

            id = R.id.ll_player_horizontal_progress_control;
            LinearLayout llPlayerHorizontalProgressControl = ViewBindings.findChildViewById(rootView, id);
            if (llPlayerHorizontalProgressControl == null) {
                break missingId;
            }

            id = R.id.ll_player_vertical_progress_control;
            LinearLayout llPlayerVerticalProgressControl = ViewBindings.findChildViewById(rootView, id);
            if (llPlayerVerticalProgressControl == null) {
                break missingId;
            }

            id = R.id.pb_player_progressbar;
            ProgressBar pbPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (pbPlayerProgressbar == null) {
                break missingId;
            }

            id = R.id.rl_top_bar;
            RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTopBar == null) {
                break missingId;
            }

            id = R.id.seekbar_player_horizontal;
            SeekBar seekbarPlayerHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (seekbarPlayerHorizontal == null) {
                break missingId;
            }

            id = R.id.seekbar_player_vertiial;
            SeekBar seekbarPlayerVertiial = ViewBindings.findChildViewById(rootView, id);
            if (seekbarPlayerVertiial == null) {
                break missingId;
            }

            // The custom view type goes through the same lookup as the platform widgets. A view of
            // another class under this id fails at this assignment with a ClassCastException, not
            // with the missing-view message.
            id = R.id.timerulerview_normal_player_horizontal;
            RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (timerulerviewNormalPlayerHorizontal == null) {
                break missingId;
            }

            id = R.id.tv_alarm_msg_date;
            TextView tvAlarmMsgDate = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmMsgDate == null) {
                break missingId;
            }

            id = R.id.tv_alarm_msg_device_id;
            TextView tvAlarmMsgDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmMsgDeviceId == null) {
                break missingId;
            }

            id = R.id.tv_download_short_video;
            TextView tvDownloadShortVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadShortVideo == null) {
                break missingId;
            }

            id = R.id.tv_next_short_video;
            TextView tvNextShortVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvNextShortVideo == null) {
                break missingId;
            }

            id = R.id.tv_osd;
            TextView tvOsd = ViewBindings.findChildViewById(rootView, id);
            if (tvOsd == null) {
                break missingId;
            }

            id = R.id.tv_pervious_short_video;
            TextView tvPerviousShortVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvPerviousShortVideo == null) {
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

            id = R.id.tv_player_vertiial_end_time;
            TextView tvPlayerVertiialEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayerVertiialEndTime == null) {
                break missingId;
            }

            id = R.id.tv_player_vertiial_start_time;
            TextView tvPlayerVertiialStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayerVertiialStartTime == null) {
                break missingId;
            }

            id = R.id.tv_right_common_top_bar;
            TextView tvRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.tv_screenshot_short_video;
            TextView tvScreenshotShortVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenshotShortVideo == null) {
                break missingId;
            }

            id = R.id.tv_short_video_download_status;
            TextView tvShortVideoDownloadStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvShortVideoDownloadStatus == null) {
                break missingId;
            }

            id = R.id.tv_short_video_redownload;
            TextView tvShortVideoRedownload = ViewBindings.findChildViewById(rootView, id);
            if (tvShortVideoRedownload == null) {
                break missingId;
            }

            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            // This is the last check. Reaching the return means every lookup above produced a
            // non-null view.
            id = R.id.tv_title_horizontal;
            TextView tvTitleHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHorizontal == null) {
                break missingId;
            }

            // rootView is cast only after all lookups have passed. A top view that is not a
            // ConstraintLayout therefore fails here with a ClassCastException rather than the
            // missing-view exception.
            return new ActivityDeviceAlarmMsgPlayShortVideoBinding((ConstraintLayout) rootView,
                    btnLeftCommonTopBar, btnRightCommonTopBar, clBg, clShortVideoDownloadLayout,
                    clTitleBarHorizontalLayout, flShortVideoPlayerContainer, ivBackHorizontal,
                    ivPlayerHorizontalPlayViewSwitch, ivPlayerPauseVideoHorizontal,
                    ivPlayerPauseVideoVertical, ivPlayerStartPauseCenterVertical,
                    ivPlayerVerticalPlayViewSwitch, ivPlayerVoiceVertical, ivShortVideoDownloadStatus,
                    ivUcloudRecDownloadHorizontal, ivUcloudRecShcreenshotHorizontal, llAlarmMsgTitle,
                    llAlarmVideoOperationLayout, llPlayerHorizontalProgressControl,
                    llPlayerVerticalProgressControl, pbPlayerProgressbar, rlTopBar,
                    seekbarPlayerHorizontal, seekbarPlayerVertiial,
                    timerulerviewNormalPlayerHorizontal, tvAlarmMsgDate, tvAlarmMsgDeviceId,
                    tvDownloadShortVideo, tvNextShortVideo, tvOsd, tvPerviousShortVideo,
                    tvPlayerHorizontalEndTime, tvPlayerHorizontalStartTime, tvPlayerVertiialEndTime,
                    tvPlayerVertiialStartTime, tvRightCommonTopBar, tvScreenshotShortVideo,
                    tvShortVideoDownloadStatus, tvShortVideoRedownload, tvTextCommonTopBar,
                    tvTitleHorizontal);
        }
        // This point is reached only through a break. The local String may share the label's name
        // because Java keeps labels and variables in separate namespaces. getResourceName returns
        // the full package:type/entry name, such as "<package>:id/tv_osd", and throws
        // Resources.NotFoundException if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a missing view must catch NullPointerException. The message
        // joins the fixed prefix with the resolved name, giving "Missing required view with ID:
        // <package>:id/tv_osd" when tv_osd is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
