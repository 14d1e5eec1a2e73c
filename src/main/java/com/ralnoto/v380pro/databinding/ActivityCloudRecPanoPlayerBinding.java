/*
 * Binds the views of the activity_cloud_rec_pano_player layout to typed final fields, so callers
 * can reach each control without their own id lookups. Either inflate method builds the view tree
 * and passes its root to bind. bind finds all 31 required child views by id in a fixed order and
 * wraps the included top bar in its own CommonTopBarNew2Binding. Only then does it call the
 * private constructor. A missing id aborts binding with an exception instead of leaving a null
 * field, so one binding object always reflects one complete inflated tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Holds one reference per required view. Horizontal and vertical variants of the same control
 * (pause, previous, next, seek bar, start and end time) are separate views, and nothing here keeps
 * the two sets in step.
 */
public final class ActivityCloudRecPanoPlayerBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot, which the
     * ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivHorizontalPlayScreenshot;

    @NonNull
    public final ImageView ivHorizontalPlayViewVertical;

    @NonNull
    public final ImageView ivHorizontalPlayVoice;

    @NonNull
    public final ImageView ivLastVideoHorizontal;

    @NonNull
    public final ImageView ivLastVideoVertical;

    @NonNull
    public final ImageView ivNextVideoHorizontal;

    @NonNull
    public final ImageView ivNextVideoVertical;

    @NonNull
    public final ImageView ivPauseVideoHorizontal;

    @NonNull
    public final ImageView ivPauseVideoVertical;

    @NonNull
    public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

    @NonNull
    public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

    @NonNull
    public final ImageView ivVerticalPlayDevicemode;

    @NonNull
    public final ImageView ivVerticalPlayPlaymode;

    @NonNull
    public final ImageView ivVerticalPlayScreenshot;

    @NonNull
    public final ImageView ivVerticalPlayViewHorizontal;

    @NonNull
    public final ImageView ivVerticalPlayVoice;

    @NonNull
    public final LinearLayout llHorizontalPlayControler;

    @NonNull
    public final LinearLayout llHorizontalProgressControl;

    @NonNull
    public final LinearLayout llHorizontalRightMenu;

    @NonNull
    public final LinearLayout llVerticalBottom;

    @NonNull
    public final LinearLayout llVerticalProgressControl;

    @NonNull
    public final ProgressBar pbProgressbar;

    /**
     * This is a nested binding for the included top bar, not a view. bind builds it from the view
     * found under rl_cloud_rec_player_top_bar.
     */
    @NonNull
    public final CommonTopBarNew2Binding rlCloudRecPlayerTopBar;

    @NonNull
    public final SeekBar seekbarHorizontal;

    /**
     * The field and its layout id share the spelling vertiial. The lookup in bind uses
     * R.id.seekbar_vertiial, so the two must stay in step if either is renamed.
     */
    @NonNull
    public final SeekBar seekbarVertiial;

    @NonNull
    public final TextView tvPanoPlayerTime;

    @NonNull
    public final TextView txtHorizontalEndTime;

    @NonNull
    public final TextView txtHorizontalStartTime;

    @NonNull
    public final TextView txtVertiialEndTime;

    @NonNull
    public final TextView txtVertiialStartTime;

    /**
     * Private, so instances come only from bind. It only stores references and does no checking,
     * relying on bind having rejected every null.
     */
    private ActivityCloudRecPanoPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flContainer, @NonNull ImageView ivHorizontalPlayScreenshot,
            @NonNull ImageView ivHorizontalPlayViewVertical, @NonNull ImageView ivHorizontalPlayVoice,
            @NonNull ImageView ivLastVideoHorizontal, @NonNull ImageView ivLastVideoVertical,
            @NonNull ImageView ivNextVideoHorizontal, @NonNull ImageView ivNextVideoVertical,
            @NonNull ImageView ivPauseVideoHorizontal, @NonNull ImageView ivPauseVideoVertical,
            @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
            @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
            @NonNull ImageView ivVerticalPlayDevicemode, @NonNull ImageView ivVerticalPlayPlaymode,
            @NonNull ImageView ivVerticalPlayScreenshot, @NonNull ImageView ivVerticalPlayViewHorizontal,
            @NonNull ImageView ivVerticalPlayVoice, @NonNull LinearLayout llHorizontalPlayControler,
            @NonNull LinearLayout llHorizontalProgressControl,
            @NonNull LinearLayout llHorizontalRightMenu, @NonNull LinearLayout llVerticalBottom,
            @NonNull LinearLayout llVerticalProgressControl, @NonNull ProgressBar pbProgressbar,
            @NonNull CommonTopBarNew2Binding rlCloudRecPlayerTopBar,
            @NonNull SeekBar seekbarHorizontal, @NonNull SeekBar seekbarVertiial,
            @NonNull TextView tvPanoPlayerTime, @NonNull TextView txtHorizontalEndTime,
            @NonNull TextView txtHorizontalStartTime, @NonNull TextView txtVertiialEndTime,
            @NonNull TextView txtVertiialStartTime) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivHorizontalPlayScreenshot = ivHorizontalPlayScreenshot;
        this.ivHorizontalPlayViewVertical = ivHorizontalPlayViewVertical;
        this.ivHorizontalPlayVoice = ivHorizontalPlayVoice;
        this.ivLastVideoHorizontal = ivLastVideoHorizontal;
        this.ivLastVideoVertical = ivLastVideoVertical;
        this.ivNextVideoHorizontal = ivNextVideoHorizontal;
        this.ivNextVideoVertical = ivNextVideoVertical;
        this.ivPauseVideoHorizontal = ivPauseVideoHorizontal;
        this.ivPauseVideoVertical = ivPauseVideoVertical;
        this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
        this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
        this.ivVerticalPlayDevicemode = ivVerticalPlayDevicemode;
        this.ivVerticalPlayPlaymode = ivVerticalPlayPlaymode;
        this.ivVerticalPlayScreenshot = ivVerticalPlayScreenshot;
        this.ivVerticalPlayViewHorizontal = ivVerticalPlayViewHorizontal;
        this.ivVerticalPlayVoice = ivVerticalPlayVoice;
        this.llHorizontalPlayControler = llHorizontalPlayControler;
        this.llHorizontalProgressControl = llHorizontalProgressControl;
        this.llHorizontalRightMenu = llHorizontalRightMenu;
        this.llVerticalBottom = llVerticalBottom;
        this.llVerticalProgressControl = llVerticalProgressControl;
        this.pbProgressbar = pbProgressbar;
        this.rlCloudRecPlayerTopBar = rlCloudRecPlayerTopBar;
        this.seekbarHorizontal = seekbarHorizontal;
        this.seekbarVertiial = seekbarVertiial;
        this.tvPanoPlayerTime = tvPanoPlayerTime;
        this.txtHorizontalEndTime = txtHorizontalEndTime;
        this.txtHorizontalStartTime = txtHorizontalStartTime;
        this.txtVertiialEndTime = txtVertiialEndTime;
        this.txtVertiialStartTime = txtVertiialStartTime;
    }

    /**
     * Returns the root stored at construction, the view to pass to setContentView or add to a
     * container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach. Without a parent, the root's own
     * layout_width and layout_height attributes are not turned into LayoutParams.
     */
    @NonNull
    public static ActivityCloudRecPanoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static ActivityCloudRecPanoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the call returns the layout's
        // own root rather than parent. A non-null parent still supplies LayoutParams for that
        // root.
        View root = inflater.inflate(R.layout.activity_cloud_rec_pano_player, parent, false);
        // Attaching by hand after inflation keeps root pointing at the layout's top view, which is
        // what bind needs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown while the
        // root is already added to parent.
        return bind(root);
    }

    /**
     * Precondition: rootView must be the ConstraintLayout at the top of this layout, because it is
     * cast without a check before the constructor call. Another view that happens to contain all
     * these ids ends in ClassCastException instead.
     */
    @NonNull
    public static ActivityCloudRecPanoPlayerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id.
        int id;
        // Each break jumps past the return to the code after this block, so that code runs only
        // when a lookup failed.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_screenshot;
            ImageView ivHorizontalPlayScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (ivHorizontalPlayScreenshot == null) {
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

            id = R.id.iv_last_video_horizontal;
            ImageView ivLastVideoHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (ivLastVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_last_video_vertical;
            ImageView ivLastVideoVertical = ViewBindings.findChildViewById(rootView, id);
            if (ivLastVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_next_video_horizontal;
            ImageView ivNextVideoHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (ivNextVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_next_video_vertical;
            ImageView ivNextVideoVertical = ViewBindings.findChildViewById(rootView, id);
            if (ivNextVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_pause_video_horizontal;
            ImageView ivPauseVideoHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (ivPauseVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_pause_video_vertical;
            ImageView ivPauseVideoVertical = ViewBindings.findChildViewById(rootView, id);
            if (ivPauseVideoVertical == null) {
                break missingId;
            }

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

            id = R.id.iv_vertical_play_devicemode;
            ImageView ivVerticalPlayDevicemode = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalPlayDevicemode == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_playmode;
            ImageView ivVerticalPlayPlaymode = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalPlayPlaymode == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_screenshot;
            ImageView ivVerticalPlayScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalPlayScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_view_horizontal;
            ImageView ivVerticalPlayViewHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalPlayViewHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_voice;
            ImageView ivVerticalPlayVoice = ViewBindings.findChildViewById(rootView, id);
            // Worked case: if iv_vertical_play_voice is absent, the 16 lookups before it succeed.
            // The break then fires with id equal to R.id.iv_vertical_play_voice, and the message
            // ends in a name of the form <package>:id/iv_vertical_play_voice.
            if (ivVerticalPlayVoice == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_play_controler;
            LinearLayout llHorizontalPlayControler = ViewBindings.findChildViewById(rootView, id);
            if (llHorizontalPlayControler == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_progress_control;
            LinearLayout llHorizontalProgressControl = ViewBindings.findChildViewById(rootView, id);
            if (llHorizontalProgressControl == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_right_menu;
            LinearLayout llHorizontalRightMenu = ViewBindings.findChildViewById(rootView, id);
            if (llHorizontalRightMenu == null) {
                break missingId;
            }

            id = R.id.ll_vertical_bottom;
            LinearLayout llVerticalBottom = ViewBindings.findChildViewById(rootView, id);
            if (llVerticalBottom == null) {
                break missingId;
            }

            id = R.id.ll_vertical_progress_control;
            LinearLayout llVerticalProgressControl = ViewBindings.findChildViewById(rootView, id);
            if (llVerticalProgressControl == null) {
                break missingId;
            }

            id = R.id.pb_progressbar;
            ProgressBar pbProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (pbProgressbar == null) {
                break missingId;
            }

            id = R.id.rl_cloud_rec_player_top_bar;
            // Looked up as a plain View because only the include's root is needed here; its
            // children are reached through the nested binding.
            View rlCloudRecPlayerTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCloudRecPlayerTopBar == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested binding is never given null. Its
            // result, not the raw view, is what the constructor receives.
            CommonTopBarNew2Binding binding_rlCloudRecPlayerTopBar = CommonTopBarNew2Binding.bind(rlCloudRecPlayerTopBar);

            id = R.id.seekbar_horizontal;
            SeekBar seekbarHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (seekbarHorizontal == null) {
                break missingId;
            }

            id = R.id.seekbar_vertiial;
            SeekBar seekbarVertiial = ViewBindings.findChildViewById(rootView, id);
            if (seekbarVertiial == null) {
                break missingId;
            }

            id = R.id.tv_pano_player_time;
            TextView tvPanoPlayerTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPanoPlayerTime == null) {
                break missingId;
            }

            id = R.id.txt_horizontal_end_time;
            TextView txtHorizontalEndTime = ViewBindings.findChildViewById(rootView, id);
            if (txtHorizontalEndTime == null) {
                break missingId;
            }

            id = R.id.txt_horizontal_start_time;
            TextView txtHorizontalStartTime = ViewBindings.findChildViewById(rootView, id);
            if (txtHorizontalStartTime == null) {
                break missingId;
            }

            id = R.id.txt_vertiial_end_time;
            TextView txtVertiialEndTime = ViewBindings.findChildViewById(rootView, id);
            if (txtVertiialEndTime == null) {
                break missingId;
            }

            id = R.id.txt_vertiial_start_time;
            TextView txtVertiialStartTime = ViewBindings.findChildViewById(rootView, id);
            if (txtVertiialStartTime == null) {
                break missingId;
            }

            // Reached only when all 31 lookups succeeded. The argument order must match the
            // constructor's parameter order exactly, since many adjacent parameters share a type
            // and a swap would still compile.
            return new ActivityCloudRecPanoPlayerBinding((ConstraintLayout) rootView, flContainer,
                    ivHorizontalPlayScreenshot, ivHorizontalPlayViewVertical, ivHorizontalPlayVoice,
                    ivLastVideoHorizontal, ivLastVideoVertical, ivNextVideoHorizontal,
                    ivNextVideoVertical, ivPauseVideoHorizontal, ivPauseVideoVertical,
                    ivPopupHorizontalPlaymodeSettingCell1, ivPopupHorizontalPlaymodeSettingCell2,
                    ivVerticalPlayDevicemode, ivVerticalPlayPlaymode, ivVerticalPlayScreenshot,
                    ivVerticalPlayViewHorizontal, ivVerticalPlayVoice, llHorizontalPlayControler,
                    llHorizontalProgressControl, llHorizontalRightMenu, llVerticalBottom,
                    llVerticalProgressControl, pbProgressbar, binding_rlCloudRecPlayerTopBar,
                    seekbarHorizontal, seekbarVertiial, tvPanoPlayerTime, txtHorizontalEndTime,
                    txtHorizontalStartTime, txtVertiialEndTime, txtVertiialStartTime);
        }
        // getResourceName turns the numeric id into a package:type/entry name so the message names
        // the view. It can itself throw Resources.NotFoundException if these resources do not know
        // the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a @NonNull result from bind always has every field
        // set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
