package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;

/**
 * This one class implements the playback callback, the touch listener and the seek bar listener,
 * so all three sets of callbacks arrive here.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    // View ids that receive click handling.
    @Override
    protected int[] bindClickId() {
        // The length 68 must equal the number of slots filled below. A slot left unassigned keeps
        // the int default 0, and writing index 68 throws ArrayIndexOutOfBoundsException. To add an
        // id, raise this size and use the next index, 68.
        int[] ids = new int[68];
        // Indices run without gaps from 0 to 67. When inserting or removing an entry, renumber
        // every entry after it and change the array size to match.
        ids[0] = R.id.btn_left_common_top_bar;
        ids[1] = R.id.btn_right_common_top_bar;
        ids[2] = R.id.iv_next_month;
        ids[3] = R.id.iv_vertical_sensitivity_control;
        ids[4] = R.id.iv_vertical_image_control;
        ids[5] = R.id.iv_vertical_light_control;
        ids[6] = R.id.iv_vertical_play_voice;
        ids[7] = R.id.fl_vertical_play_definition;
        ids[8] = R.id.iv_vertical_play_upside_down;
        ids[9] = R.id.iv_vertical_play_view_horizontal;
        ids[10] = R.id.ll_vertical_play_screenshot;
        ids[11] = R.id.ll_vertical_play_record;
        ids[12] = R.id.ll_vertical_play_view_playback;
        ids[13] = R.id.ll_vertical_play_yzw;
        ids[14] = R.id.tv_cam_switch;
        ids[15] = R.id.iv_horizontal_cam_switch;
        ids[16] = R.id.iv_horizontal_play_screenshot;
        ids[17] = R.id.iv_horizontal_play_record;
        ids[18] = R.id.iv_horizontal_play_speak;
        ids[19] = R.id.tv_horizontal_play_definition;
        ids[20] = R.id.iv_horizontal_play_voice;
        ids[21] = R.id.iv_horizontal_play_view_vertical;
        ids[22] = R.id.iv_horizontal_play_yzw;
        ids[23] = R.id.iv_horizontal_sensitivity_control;
        ids[24] = R.id.iv_horizontal_image_control;
        ids[25] = R.id.iv_horizontal_light_control;
        ids[26] = R.id.ll_vertical_playback_back_to_play_view;
        ids[27] = R.id.iv_vertical_playback_screenshot;
        ids[28] = R.id.iv_vertical_playback_voice;
        ids[29] = R.id.iv_vertical_playback_download;
        ids[30] = R.id.ll_record_date;
        ids[31] = R.id.iv_return_from_calendar;
        ids[32] = R.id.iv_last_month;
        ids[33] = R.id.iv_playback_time_axis_horizontal_to_vertical;
        ids[34] = R.id.ll_record_event_aggregate_mode;
        ids[35] = R.id.ll_record_time_axis_mode;
        ids[36] = R.id.ll_vertical_playback_sdcard;
        ids[37] = R.id.ll_vertical_playback_cloud;
        ids[38] = R.id.iv_vertical_playback_view_horizontal;
        ids[39] = R.id.iv_playback_horizontal_to_vertical;
        ids[40] = R.id.iv_horizontal_stop_play_back;
        ids[41] = R.id.iv_horizontal_time_axis_stop_play_back;
        ids[42] = R.id.iv_horizontal_playback_screenshot;
        ids[43] = R.id.iv_horizontal_playback_time_axis_screenshot;
        ids[44] = R.id.iv_horizontal_playback_voice;
        ids[45] = R.id.iv_horizontal_playback_time_axis_voice;
        ids[46] = R.id.iv_vertical_restart_play;
        ids[47] = R.id.ll_normal_select_hour;
        ids[48] = R.id.btn_open_cloud_service;
        ids[49] = R.id.tv_open_ucloud;
        ids[50] = R.id.btn_subscribe_ucloud_service;
        ids[51] = R.id.tv_subscribe_other_cloud_service;
        ids[52] = R.id.iv_subscribe_other_cloud_service;
        ids[53] = R.id.btn_enter_ucloud;
        ids[54] = R.id.tv_refresh_cloud_service;
        ids[55] = R.id.cl_subscribe_cloud_service_layout;
        ids[56] = R.id.ibt_switch_full;
        ids[57] = R.id.ibt_picture_ctrl_full;
        ids[58] = R.id.iv_cloud_rec_player_pause_video_vertical2;
        ids[59] = R.id.iv_ucloud_rec_audio_vertical;
        ids[60] = R.id.iv_ucloud_rec_shcreenshot_vertical;
        ids[61] = R.id.iv_ucloud_rec_download_vertical;
        ids[62] = R.id.iv_cloud_rec_player_vertical_play_view_horizontal;
        ids[63] = R.id.small_screen_expand_collapse;
        ids[64] = R.id.ibt_gun_ball_display_mode_full;
        ids[65] = R.id.tv_play_mode;
        ids[66] = R.id.tv_download_setting;
        ids[67] = R.id.tv_record_setting;
        // A new array is built on every call, so a caller that changes the returned array does not
        // affect later calls.
        return ids;
    }
}
