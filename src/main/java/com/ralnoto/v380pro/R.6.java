package com.ralnoto.v380pro;

public final class R {

    public static final class drawable {
        public static int preview_shape_white_bg_radius_10dp=0x7f080b92;

        public static int preview_track_btn_setposition_multi=0x7f080b93;

        public static int preview_weather_icon_fail=0x7f080b94;

        public static int previw_btn_nextmonth=0x7f080b95;

        public static int previw_btn_premonth=0x7f080b96;

        public static int previw_btn_videodateback=0x7f080b97;

        public static int previw_icon_dot=0x7f080b98;

        public static int previw_icon_fullscreendot=0x7f080b99;

        public static int previw_icon_mobile1_multi=0x7f080b9a;

        public static int previw_icon_mobile2_multi=0x7f080b9b;

        public static int previw_icon_mobile3_multi=0x7f080b9c;

        public static int previw_icon_mobile4_multi=0x7f080b9d;

        public static int previw_icon_wifi1=0x7f080b9e;

        public static int previw_icon_wifi1_multi=0x7f080b9f;

        public static int previw_icon_wifi2=0x7f080ba0;

        public static int previw_icon_wifi2_multi=0x7f080ba1;

        public static int previw_icon_wifi3=0x7f080ba2;

        public static int previw_icon_wifi3_multi=0x7f080ba3;

        public static int previw_icon_wifi4=0x7f080ba4;

        public static int previw_icon_wifi4_multi=0x7f080ba5;

        public static int previw_icon_wifi5=0x7f080ba6;

        public static int previw_icon_wifi5_multi=0x7f080ba7;

        public static int previw_img_alarmvideo_select=0x7f080ba8;

        public static int previw_img_alarmvideo_unselect=0x7f080ba9;

        public static int previw_img_autovideo_select=0x7f080baa;

        public static int previw_img_autovideo_unselect=0x7f080bab;

        public static int progressbar=0x7f080bac;

        public static int progressbar_anim=0x7f080bad;

        public static int progressbar_colorprimary1a_colorprimary=0x7f080bae;

        public static int progressbar_edf3ff_272d39_style=0x7f080baf;

        public static int progressbar_ffd8d8d8_ffffffff_invariant_ff4b89ff=0x7f080bb0;

        public static int progressbar_ffd8d8d8_ffffffff_invariant_ffff5d3d=0x7f080bb1;

        public static int progressbar_ffd8d8d8_ffffffff_invariant_ffffba19=0x7f080bb2;

        public static int progressbar_invariant_ff4bd68a_ffd5d6d8_ff333333_r16=0x7f080bb3;

        public static int progressbar_oval_blue_style=0x7f080bb4;

        public static int progressbar_replay_download_seekbar_style=0x7f080bb5;

        public static int progressbar_replay_player_seekbar_style=0x7f080bb6;

        public static int progressbar_time_album_download_style=0x7f080bb7;

        public static int record_background=0x7f080bbe;

        public static int replay_bg_cloudvideo_sel=0x7f080bc1;

        public static int replay_bg_concentratevideo=0x7f080bc2;

        public static int replay_bg_nav=0x7f080bc3;

        public static int replay_btn_cancel_dis_24=0x7f080bc4;

        public static int replay_btn_cancel_nor_24=0x7f080bc5;

        public static int replay_btn_canceldownload_dis_24=0x7f080bc6;

        public static int replay_btn_canceldownload_nor_24=0x7f080bc7;

        public static int replay_btn_delete_dis_24=0x7f080bc8;

        public static int replay_btn_delete_nor=0x7f080bc9;

        public static int replay_btn_delete_nor_24=0x7f080bca;

        public static int replay_btn_download_dis_24=0x7f080bcb;

        public static int replay_btn_download_dis_28=0x7f080bcc;

        public static int replay_btn_download_nor_24=0x7f080bcd;

        public static int replay_btn_download_nor_28=0x7f080bce;

        public static int replay_btn_download_settings_dis=0x7f080bcf;

        public static int replay_btn_downloado_dis_28=0x7f080bd0;

        public static int replay_btn_downloadsettings_dis_24=0x7f080bd1;

        public static int replay_btn_downloadsettings_nor_24=0x7f080bd2;

        public static int replay_btn_fallback_10s=0x7f080bd3;

        public static int replay_btn_fallback_10s_dis=0x7f080bd4;

        public static int replay_btn_fold=0x7f080bd5;

        public static int replay_btn_screenshot_dis_24=0x7f080bd6;

        public static int replay_btn_screenshot_dis_28=0x7f080bd7;

        public static int replay_btn_screenshot_dis_horizontal=0x7f080bd8;

        public static int replay_btn_screenshot_nor_24=0x7f080bd9;

        public static int replay_btn_screenshot_nor_28=0x7f080bda;

        public static int replay_btn_screenshot_pre_28=0x7f080bdb;

        public static int replay_btn_share_dis_24=0x7f080bdc;

        public static int replay_btn_share_dis_28=0x7f080bdd;

        public static int replay_btn_share_nor_24=0x7f080bde;

        public static int replay_btn_share_nor_28=0x7f080bdf;

        public static int replay_btn_unfold=0x7f080be0;

        public static int replay_cloud_btn_speed_05x_dis_40=0x7f080be1;

        public static int replay_cloud_btn_speed_05x_nor_40=0x7f080be2;

        public static int replay_cloud_btn_speed_16x=0x7f080be3;

        public static int replay_cloud_btn_speed_1x_dis_40=0x7f080be4;

        public static int replay_cloud_btn_speed_1x_nor_40=0x7f080be5;

        public static int replay_cloud_btn_speed_2x_dis_40=0x7f080be6;

        public static int replay_cloud_btn_speed_2x_nor_40=0x7f080be7;

        public static int replay_cloud_btn_speed_4x_dis_40=0x7f080be8;

        public static int replay_cloud_btn_speed_4x_nor_40=0x7f080be9;

        public static int replay_cloud_btn_speed_8x=0x7f080bea;

        public static int replay_cloud_btn_speed_dis_16x=0x7f080beb;

        public static int replay_cloud_btn_speed_dis_8x=0x7f080bec;

        public static int replay_icon_alarm_video=0x7f080bed;

        public static int replay_icon_alarm_video_bg=0x7f080bee;

        public static int replay_icon_auto_video=0x7f080bef;

        public static int replay_icon_auto_video_bg=0x7f080bf0;

        public static int replay_icon_cloud=0x7f080bf1;

        public static int replay_icon_cloudvideo_sel_18=0x7f080bf2;

        public static int replay_icon_cloudvideo_unsel_18=0x7f080bf3;

        public static int replay_icon_concentrate_video_bg=0x7f080bf4;

        public static int replay_icon_download=0x7f080bf5;

        public static int replay_icon_download_failed=0x7f080bf6;

        public static int replay_icon_download_stop=0x7f080bf7;

        public static int replay_icon_download_successful=0x7f080bf8;

        public static int replay_icon_download_wait=0x7f080bf9;

        public static int replay_icon_eventcountsz_sel_12=0x7f080bfa;

        public static int replay_icon_eventcountsz_unsel_12=0x7f080bfb;

        public static int replay_icon_filter_14=0x7f080bfc;

        public static int replay_icon_filter_dis_14=0x7f080bfd;

        public static int replay_icon_miniature=0x7f080bfe;

        public static int replay_icon_more=0x7f080bff;

        public static int replay_icon_next_dis_14=0x7f080c00;

        public static int replay_icon_next_nor_14=0x7f080c01;

        public static int replay_icon_nofile=0x7f080c02;

        public static int replay_icon_notfcard=0x7f080c03;

        public static int replay_icon_nouloud=0x7f080c04;

        public static int replay_icon_previous_dis_14=0x7f080c05;

        public static int replay_icon_previous_nor_14=0x7f080c06;

        public static int replay_icon_redownload=0x7f080c07;

        public static int replay_icon_sdcard_sel_18=0x7f080c08;

        public static int replay_icon_sdcard_unsel_18=0x7f080c09;

        public static int replay_icon_speed=0x7f080c0a;

        public static int replay_icon_storage=0x7f080c0b;

        public static int replay_icon_timeaxis_sel_12=0x7f080c0c;

        public static int replay_icon_timeaxis_unsel_12=0x7f080c0d;

        public static int replay_icon_video=0x7f080c0e;

        public static int replay_icon_videosettings_dis_24=0x7f080c0f;

        public static int replay_icon_videosettings_nor_24=0x7f080c10;

        public static int replay_img_banner1=0x7f080c11;

        public static int replay_img_cloud=0x7f080c12;

        public static int rotate_loading_dialog=0x7f080c14;

        public static int rotate_loading_dialog_new=0x7f080c15;

        public static int rotate_loading_list=0x7f080c16;

        public static int rotate_weather_loading=0x7f080c17;

        public static int scanning_anim_search_16=0x7f080c2c;

        public static int scanning_icon_4g_44=0x7f080c2d;

        public static int scanning_icon_avatar_56=0x7f080c2e;

        public static int scanning_icon_close_16=0x7f080c2f;

        public static int scanning_icon_code_64=0x7f080c30;

        public static int scanning_icon_hint_16=0x7f080c31;

        public static int scanning_icon_lan_44=0x7f080c32;

        public static int scanning_icon_light_nor_48=0x7f080c33;

        public static int scanning_icon_light_sel_48=0x7f080c34;

        public static int scanning_icon_more_16=0x7f080c35;

        public static int scanning_icon_picture_nor_48=0x7f080c36;

        public static int scanning_icon_wifi_44=0x7f080c37;

        public static int scanning_icon_wired_44=0x7f080c38;

        public static int scanning_icon_wireless_44=0x7f080c39;

        public static int scanning_img_search_295x148=0x7f080c3a;

        public static int screen_icon_alarm=0x7f080c3c;

        public static int seekbar_thunb_zoom=0x7f080c3d;

        public static int seekbar_vertical_background=0x7f080c3e;

        public static int seekbar_white_style=0x7f080c3f;

        public static int seekbar_white_thumb=0x7f080c40;

        public static int seekbar_white_thumb_timephoto=0x7f080c41;

        public static int seekbar_zoom_add=0x7f080c42;

        public static int seekbar_zoom_background=0x7f080c43;

        public static int seekbar_zoom_grey_style=0x7f080c44;

        public static int seekbar_zoom_reduce=0x7f080c45;

        public static int seekbar_zoom_white_style=0x7f080c46;

        public static int segmented_icon_cipher_20=0x7f080c47;

        public static int segmented_icon_qrcode_36=0x7f080c48;

        public static int segmented_icon_user_20=0x7f080c49;

        public static int select_tab_backgroud=0x7f080c4a;

        public static int select_wifi_close=0x7f080c4b;

        public static int selector_add_device_process_4=0x7f080c4c;

        public static int selector_add_device_process_5=0x7f080c4d;

        public static int selector_add_device_process_icon_bluetooth=0x7f080c4e;

        public static int selector_add_device_process_icon_hotspot=0x7f080c4f;

        public static int selector_add_device_process_icon_network=0x7f080c50;

        public static int selector_add_device_process_icon_reset=0x7f080c51;

        public static int selector_add_device_process_icon_reset_doorbell=0x7f080c52;

        public static int selector_add_device_process_icon_scan_code=0x7f080c53;

        public static int selector_add_device_process_icon_wifi=0x7f080c54;

        public static int selector_adjust_process_3=0x7f080c55;

        public static int selector_agreement_switch=0x7f080c56;

        public static int selector_ai_service_status_bg=0x7f080c57;

        public static int selector_area_add=0x7f080c58;

        public static int selector_area_clean=0x7f080c59;

        public static int selector_blue_bg_r20dp=0x7f080c5a;

        public static int selector_blue_bg_r22dp=0x7f080c5b;

        public static int selector_blue_frame=0x7f080c5c;

        public static int selector_blue_frame_22dp=0x7f080c5d;

        public static int selector_blue_frame_radius22=0x7f080c5e;

        public static int selector_blue_or_grey_bg_r20=0x7f080c5f;

        public static int selector_blue_or_grey_bg_radius20=0x7f080c60;

        public static int selector_blue_or_grey_bg_radius7=0x7f080c61;

        public static int selector_blue_or_white_bg_radius_5dp=0x7f080c62;

        public static int selector_blue_white_radius_5dp=0x7f080c63;

        public static int selector_btn_alarm_multi=0x7f080c64;

        public static int selector_btn_answer_call=0x7f080c65;

        public static int selector_btn_approaching_expiration=0x7f080c66;

        public static int selector_btn_bg_blue_frame_pre_trans_20dp=0x7f080c67;

        public static int selector_btn_blue_bg_radiud_27dp=0x7f080c68;

        public static int selector_btn_blue_bg_radius20=0x7f080c69;

        public static int selector_btn_blue_bg_radius22=0x7f080c6a;

        public static int selector_btn_blue_bg_radius22_2=0x7f080c6b;

        public static int selector_btn_blue_bg_radius22_3=0x7f080c6c;

        public static int selector_btn_blue_bg_radius25=0x7f080c6d;

        public static int selector_btn_bule_bg=0x7f080c6e;

        public static int selector_btn_call_multi=0x7f080c6f;

        public static int selector_btn_cancel_call=0x7f080c70;

        public static int selector_btn_dislike=0x7f080c71;

        public static int selector_btn_double_picture_full=0x7f080c72;

        public static int selector_btn_exchange=0x7f080c73;

        public static int selector_btn_f9f9f9_bg_radius20=0x7f080c74;

        public static int selector_btn_focus_switch=0x7f080c75;

        public static int selector_btn_frame_bg=0x7f080c76;

        public static int selector_btn_go_to_check=0x7f080c77;

        public static int selector_btn_gradient_bg=0x7f080c78;

        public static int selector_btn_gray_bg_radius22=0x7f080c79;

        public static int selector_btn_install_mode_full=0x7f080c7a;

        public static int selector_btn_intercom=0x7f080c7b;

        public static int selector_btn_intercom_small=0x7f080c7c;

        public static int selector_btn_like=0x7f080c7d;

        public static int selector_btn_more=0x7f080c7e;

        public static int selector_btn_open_smart_miniature=0x7f080c7f;

        public static int selector_btn_play_timephoto=0x7f080c80;

        public static int selector_btn_preset=0x7f080c81;

        public static int selector_btn_preview_play_window_operate=0x7f080c82;

        public static int selector_btn_preview_play_window_operate_r12dp=0x7f080c83;

        public static int selector_btn_preview_play_window_operate_r20dp=0x7f080c84;

        public static int selector_btn_quick_reply=0x7f080c85;

        public static int selector_btn_recording_bottom=0x7f080c86;

        public static int selector_btn_replay=0x7f080c87;

        public static int selector_btn_screenshot_bottom=0x7f080c88;

        public static int selector_btn_show_or_hide=0x7f080c89;

        public static int selector_btn_stream_agora_bg=0x7f080c8a;

        public static int selector_btn_text_color_red=0x7f080c8b;

        public static int selector_btn_text_color_white=0x7f080c8c;

        public static int selector_btn_themal_data_switch=0x7f080c8d;

        public static int selector_btn_thermal_data_switch_full=0x7f080c8e;

        public static int selector_btn_whatsapp=0x7f080c8f;

        public static int selector_btn_white_bg_radius22=0x7f080c90;

        public static int selector_btn_yt_small=0x7f080c91;

        public static int selector_btn_zoom=0x7f080c92;

        public static int selector_check=0x7f080c93;

        public static int selector_check1=0x7f080c94;

        public static int selector_check_tick=0x7f080c95;

        public static int selector_cloud_bind_icon_augment=0x7f080c96;

        public static int selector_cloud_bind_icon_decrease=0x7f080c97;

        public static int selector_cloud_znsy_icon_stop=0x7f080c98;

        public static int selector_common_blank_select=0x7f080c99;

        public static int selector_common_btn_check=0x7f080c9a;

        public static int selector_common_btn_select=0x7f080c9b;

        public static int selector_common_btn_select_time_photo=0x7f080c9c;

        public static int selector_common_checkbox_select=0x7f080c9d;

        public static int selector_common_circular_cb=0x7f080c9e;

        public static int selector_common_select=0x7f080c9f;

        public static int selector_confirm_delete_device_bg=0x7f080ca0;

        public static int selector_continuous_record_bg_consumption_high=0x7f080ca1;

        public static int selector_continuous_record_bg_consumption_low=0x7f080ca2;

        public static int selector_continuous_record_bg_consumption_middle=0x7f080ca3;

        public static int selector_cut_preview=0x7f080ca4;

        public static int selector_dev_log_config_configed_device_id=0x7f080ca5;

        public static int selector_dev_log_config_unconfig_device_id=0x7f080ca6;

        public static int selector_device_icon=0x7f080ca7;

        public static int selector_device_list_cloud_service=0x7f080ca8;

        public static int selector_device_list_proguard=0x7f080ca9;

        public static int selector_device_list_setting=0x7f080caa;

        public static int selector_device_list_share=0x7f080cab;

        public static int selector_device_setting_switch=0x7f080cac;

        public static int selector_download_icon=0x7f080cad;

        public static int selector_ff9a4ffff_bg_r20dp=0x7f080cae;

        public static int selector_fff6f8fa_ff000000_r16_bg=0x7f080caf;

        public static int selector_fff6f8fa_ff000000_r16dp=0x7f080cb0;

        public static int selector_fff8f8f8_r12dp=0x7f080cb1;

        public static int selector_fff94956_ffc83b2b_r25dp=0x7f080cb2;

        public static int selector_ffffffff_ff1a1a1a_r25dp=0x7f080cb3;

        public static int selector_ffffffff_r12dp=0x7f080cb4;

        public static int selector_fill_ff4b89ff_ff3774e5_ff999999_ff666666_double_oval=0x7f080cb5;

        public static int selector_fill_ff94956_ffdf4551_r22=0x7f080cb6;

        public static int selector_fill_ffffffff_ff222222_r16=0x7f080cb7;

        public static int selector_fill_ffffffff_ff222222_r22=0x7f080cb8;

        public static int selector_focus_zoom_small_bg=0x7f080cb9;

        public static int selector_frame_blue_17dp=0x7f080cba;

        public static int selector_group_icon_baby=0x7f080cbb;

        public static int selector_group_icon_custom=0x7f080cbc;

        public static int selector_group_icon_home=0x7f080cbd;

        public static int selector_group_icon_older=0x7f080cbe;

        public static int selector_group_icon_shop=0x7f080cbf;

        public static int selector_icon_addtime_20=0x7f080cc0;

        public static int selector_icon_all=0x7f080cc1;

        public static int selector_icon_car_grey_20=0x7f080cc2;

        public static int selector_icon_character=0x7f080cc3;

        public static int selector_icon_choose=0x7f080cc4;

        public static int selector_icon_choosered=0x7f080cc5;

        public static int selector_icon_directioncontrol_28=0x7f080cc6;

        public static int selector_icon_flame=0x7f080cc7;

        public static int selector_icon_human_grey_20=0x7f080cc8;

        public static int selector_icon_move_grey_20=0x7f080cc9;

        public static int selector_icon_number_plate=0x7f080cca;

        public static int selector_icon_pack=0x7f080ccb;

        public static int selector_icon_pet=0x7f080ccc;

        public static int selector_icon_pet_grey_20=0x7f080ccd;

        public static int selector_icon_recording_28=0x7f080cce;

        public static int selector_icon_save_20=0x7f080ccf;

        public static int selector_icon_screenshot_28=0x7f080cd0;

        public static int selector_icon_smoke=0x7f080cd1;

        public static int selector_icon_vehicle=0x7f080cd2;

        public static int selector_icon_voice_64=0x7f080cd3;

        public static int selector_img_common_checkbox_tick_16=0x7f080cd4;

        public static int selector_img_icon_add_24=0x7f080cd5;

        public static int selector_img_icon_ai_48=0x7f080cd6;

        public static int selector_img_icon_choose1_20=0x7f080cd7;

        public static int selector_img_icon_choose_20=0x7f080cd8;

        public static int selector_img_icon_cut_24=0x7f080cd9;

        public static int selector_img_icon_fullscreen_20=0x7f080cda;

        public static int selector_img_icon_minus_24=0x7f080cdb;

        public static int selector_is_all_select=0x7f080cdc;

        public static int selector_item_arrow=0x7f080cdd;

        public static int selector_item_network_config=0x7f080cde;

        public static int selector_item_options_list3_bg=0x7f080cdf;

        public static int selector_iv_power_mode_more=0x7f080ce0;

        public static int selector_left_rounded_corner_btn_bg=0x7f080ce1;

        public static int selector_len_calibrate_step=0x7f080ce2;

        public static int selector_menu_item_bg=0x7f080ce3;

        public static int selector_menu_item_frame_bg=0x7f080ce4;

        public static int selector_miniature_play_back=0x7f080ce5;

        public static int selector_nearby_device_checkbox=0x7f080ce6;

        public static int selector_new_btn_bg2=0x7f080ce7;

        public static int selector_new_cloud_storage_setting_btn=0x7f080ce8;

        public static int selector_notification_icon=0x7f080ce9;

        public static int selector_password_visibility=0x7f080cea;

        public static int selector_popup_icon_black_24=0x7f080cec;

        public static int selector_press_oval_radius_20=0x7f080ced;

        public static int selector_press_rectangle_blue_bg=0x7f080cee;

        public static int selector_press_rectangle_bottom_radius_20=0x7f080cef;

        public static int selector_press_rectangle_gray_bg=0x7f080cf0;

        public static int selector_press_rectangle_left_bottom_radius_20=0x7f080cf1;

        public static int selector_press_rectangle_radius_20=0x7f080cf2;

        public static int selector_press_rectangle_right_bottom_radius_20=0x7f080cf3;

        public static int selector_preview_btn_adjust_full=0x7f080cf4;

        public static int selector_preview_btn_alarm_full=0x7f080cf5;

        public static int selector_preview_btn_bg_light_ctrl=0x7f080cf6;

        public static int selector_preview_btn_bg_light_ctrl_close=0x7f080cf7;

        public static int selector_preview_btn_bg_light_ctrl_full=0x7f080cf8;

        public static int selector_preview_btn_bg_starlight_ctrl=0x7f080cf9;

        public static int selector_preview_btn_bg_starlight_ctrl_close=0x7f080cfa;

        public static int selector_preview_btn_change_multi=0x7f080cfb;

        public static int selector_preview_btn_close_yt_full=0x7f080cfc;

        public static int selector_preview_btn_display_mode_01=0x7f080cfd;

        public static int selector_preview_btn_display_mode_02=0x7f080cfe;

        public static int selector_preview_btn_display_mode_03=0x7f080cff;

        public static int selector_preview_btn_display_mode_04=0x7f080d00;

        public static int selector_preview_btn_display_mode_05=0x7f080d01;

        public static int selector_preview_btn_display_mode_06=0x7f080d02;

        public static int selector_preview_btn_focus_switch_full=0x7f080d03;

        public static int selector_preview_btn_fullscreen=0x7f080d04;

        public static int selector_preview_btn_install_mode_01=0x7f080d05;

        public static int selector_preview_btn_install_mode_02=0x7f080d06;

        public static int selector_preview_btn_intercom=0x7f080d07;

        public static int selector_preview_btn_intercom2=0x7f080d08;

        public static int selector_preview_btn_intercom_full=0x7f080d09;

        public static int selector_preview_btn_invert_full=0x7f080d0a;

        public static int selector_preview_btn_light_auto_full=0x7f080d0b;

        public static int selector_preview_btn_light_close_full=0x7f080d0c;

        public static int selector_preview_btn_light_open_full=0x7f080d0d;

        public static int selector_preview_btn_more=0x7f080d0e;

        public static int selector_preview_btn_more_full=0x7f080d0f;

        public static int selector_preview_btn_nextpage=0x7f080d10;

        public static int selector_preview_btn_picture_ctrl_full=0x7f080d11;

        public static int selector_preview_btn_play=0x7f080d12;

        public static int selector_preview_btn_prepage=0x7f080d13;

        public static int selector_preview_btn_private_mode_full=0x7f080d14;

        public static int selector_preview_btn_record=0x7f080d15;

        public static int selector_preview_btn_recording_full=0x7f080d16;

        public static int selector_preview_btn_screenshot=0x7f080d17;

        public static int selector_preview_btn_screenshot_full=0x7f080d18;

        public static int selector_preview_btn_stream_bg=0x7f080d19;

        public static int selector_preview_btn_switch_full=0x7f080d1a;

        public static int selector_preview_btn_voice=0x7f080d1b;

        public static int selector_preview_btn_yt=0x7f080d1c;

        public static int selector_preview_btn_yt_full=0x7f080d1d;

        public static int selector_preview_btn_zoom_full=0x7f080d1e;

        public static int selector_preview_display_mode1=0x7f080d1f;

        public static int selector_preview_display_mode1_sel=0x7f080d20;

    }
}
