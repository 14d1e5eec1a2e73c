/*
 * Works out the label shown on each pane of a multi-camera device view, and keeps those per-device
 * pane labels in step with a server. The public getScreenNickname overloads all lead into one
 * eight-argument dispatcher, which picks one of three paths: an old-device path, a path that reads
 * the device ability, or a path that uses only the layout code. Each path first prefers a label
 * the user saved through SPUtil, and only then builds a default string. getScreenPos and getVsChn
 * translate between pane index and video channel through the permutation tables below.
 * getAllDeviceScreenNickname fetches labels for a device list and shares one static refresh gate
 * with clearScreenNicknameRefreshSession, so results that arrive after a session reset are dropped
 * rather than cached.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 分屏昵称工具类.
 */
public class ScreenNicknameUtils {
    private static final String TAG = "ScreenNicknameUtils";
    /**
     * Channel number that stands for the extra zoom-crop pane in the three-sensor, four-pane zoom
     * mode. The label code appends "2" to the moving or main label for it. setDeviceScreenNickname
     * writes this value in place of the pane's real channel, so stored labels and lookups use the
     * same key.
     */
    public static final int THREE_ZOOM_FOUR_SCENES_ZOOM_CROP_CHN = 3;
    /**
     * One gate shared by every call and every callback thread. It hands out per-device request
     * tokens and a generation number. getAllDeviceScreenNickname compares that number with a
     * snapshot to notice a session reset, and clearScreenNicknameRefreshSession resets the gate.
     */
    private static final ScreenNicknameRefreshGate SCREEN_NICKNAME_REFRESH_GATE =
            new ScreenNicknameRefreshGate();

    /**
     * 屏幕下标 ===>  视频通道下标
     * <p>
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB}
     */
    private static final int[] ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB_SCREEN_VS = {0, 1, 2, 3};
    /**
     * In these tables the array index is the pane index and the entry is the video channel shown
     * there. getVsChn reads an entry by index; getScreenPos searches for a value and returns its
     * index. Example: {0, 1, 3, 2} puts channel 3 on pane 2 and channel 2 on pane 3. Every
     * four-entry table is a permutation of 0..3, so the reverse search finds exactly one index for
     * any channel in that range.
     */
    private static final int[] ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB_SCREEN_VS = {0, 1, 3, 2};
    private static final int[] ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB_SCREEN_VS = {0, 2, 1, 3};
    private static final int[] ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB_SCREEN_VS = {0, 2, 3, 1};
    private static final int[] ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB_SCREEN_VS = {0, 3, 1, 2};
    private static final int[] ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB_SCREEN_VS = {0, 3, 2, 1};

    /**
     * 屏幕下标 ===>  视频通道下标
     * <p>
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB}
     */
    private static final int[] ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB_SCREEN_VS = {1, 0, 2, 3};
    /**
     * Layouts whose first pane shows channel 1. For example, {1, 2, 3, 0} maps panes 0..3 to
     * channels 1, 2, 3, 0, so getScreenPos(code, 0) returns 3.
     */
    private static final int[] ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB_SCREEN_VS = {1, 0, 3, 2};
    private static final int[] ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB_SCREEN_VS = {1, 2, 0, 3};
    private static final int[] ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB_SCREEN_VS = {1, 2, 3, 0};
    private static final int[] ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB_SCREEN_VS = {1, 3, 0, 2};
    private static final int[] ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB_SCREEN_VS = {1, 3, 2, 0};

    /**
     * 屏幕下标 ===>  视频通道下标
     * <p>
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB}
     */
    private static final int[] ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB_SCREEN_VS = {2, 0, 1, 3};
    /**
     * Layouts whose first pane shows channel 2. For example, {2, 3, 0, 1} puts channel 0 on pane 2
     * and channel 1 on pane 3.
     */
    private static final int[] ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB_SCREEN_VS = {2, 0, 3, 1};
    private static final int[] ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB_SCREEN_VS = {2, 1, 0, 3};
    private static final int[] ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB_SCREEN_VS = {2, 1, 3, 0};
    private static final int[] ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB_SCREEN_VS = {2, 3, 0, 1};
    private static final int[] ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB_SCREEN_VS = {2, 3, 1, 0};

    /**
     * 屏幕下标 ===>  视频通道下标
     * <p>
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB}
     */
    private static final int[] ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB_SCREEN_VS = {3, 0, 1, 2};
    /**
     * Layouts whose first pane shows channel 3. {3, 2, 1, 0} reverses the order, so pane i shows
     * channel 3 - i.
     */
    private static final int[] ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB_SCREEN_VS = {3, 0, 2, 1};
    private static final int[] ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB_SCREEN_VS = {3, 1, 0, 2};
    private static final int[] ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB_SCREEN_VS = {3, 1, 2, 0};
    private static final int[] ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB_SCREEN_VS = {3, 2, 0, 1};
    private static final int[] ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB_SCREEN_VS = {3, 2, 1, 0};


    /**
     * 屏幕下标 ===>  视频通道下标
     * <p>
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LT_S1RT_S2B}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LT_S2RT_S1B}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LT_S0RT_S2B}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LT_S2RT_S0B}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LT_S0RT_S1B}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LT_S1RT_S0B}
     */
    private static final int[] ABL_MSC_VSPOS_S0LT_S1RT_S2B_SCREEN_VS = {0, 1, 2};
    /**
     * Three-sensor tables for the layouts named with a bottom pane. Here the entries follow the
     * sensor order in each constant name: left-top, right-top, then bottom. For example, {0, 2, 1}
     * shows channel 2 on pane 1.
     */
    private static final int[] ABL_MSC_VSPOS_S0LT_S2RT_S1B_SCREEN_VS = {0, 2, 1};
    private static final int[] ABL_MSC_VSPOS_S1LT_S0RT_S2B_SCREEN_VS = {1, 0, 2};
    private static final int[] ABL_MSC_VSPOS_S1LT_S2RT_S0B_SCREEN_VS = {1, 2, 0};
    private static final int[] ABL_MSC_VSPOS_S2LT_S0RT_S1B_SCREEN_VS = {2, 0, 1};
    private static final int[] ABL_MSC_VSPOS_S2LT_S1RT_S0B_SCREEN_VS = {2, 1, 0};

    /**
     * 屏幕下标 ===>  视频通道下标
     * <p>
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LB_S1RB_S2T}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0LB_S2RB_S1T}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LB_S0RB_S2T}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S1LB_S2RB_S0T}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LB_S0RB_S1T}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S2LB_S1RB_S0T}
     */
    private static final int[] ABL_MSC_VSPOS_S0LB_S1RB_S2T_SCREEN_VS = {2, 0, 1};
    /**
     * In these three-sensor tables the entries do not follow the order of the constant name. Pane
     * 0 holds the sensor marked T, then LB, then RB. For example, S0LB_S1RB_S2T maps to {2, 0, 1}:
     * pane 0 shows channel 2, pane 1 shows channel 0, and pane 2 shows channel 1.
     */
    private static final int[] ABL_MSC_VSPOS_S0LB_S2RB_S1T_SCREEN_VS = {1, 0, 2};
    private static final int[] ABL_MSC_VSPOS_S1LB_S0RB_S2T_SCREEN_VS = {2, 1, 0};
    private static final int[] ABL_MSC_VSPOS_S1LB_S2RB_S0T_SCREEN_VS = {0, 1, 2};
    private static final int[] ABL_MSC_VSPOS_S2LB_S0RB_S1T_SCREEN_VS = {1, 2, 0};
    private static final int[] ABL_MSC_VSPOS_S2LB_S1RB_S0T_SCREEN_VS = {0, 2, 1};

    /**
     * 屏幕下标 ===>  视频通道下标
     * <p>
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0T_S1B}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0B_S1T}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0L_S1R}
     * {@link IoTDevAbilityDefines._abl_multi_sensor_vspos#ABL_MSC_VSPOS_S0R_S1L}
     */
    private static final int[] ABL_MSC_VSPOS_S0T_S1B_SCREEN_VS = {0, 1};
    /**
     * Two-sensor tables. The top/bottom and left/right variants with sensor 0 first share the
     * identity order {0, 1}. The two variants with sensor 0 second swap it to {1, 0}.
     */
    private static final int[] ABL_MSC_VSPOS_S0B_S1T_SCREEN_VS = {1, 0};
    private static final int[] ABL_MSC_VSPOS_S0L_S1R_SCREEN_VS = {0, 1};
    private static final int[] ABL_MSC_VSPOS_S0R_S1L_SCREEN_VS = {1, 0};

    /**
     * 获取分屏昵称
     *
     * @param context      Context.
     * @param did          设备did.
     * @param devAbility   设备能力.
     * @param multiEyeChan 屏幕下标[0,3].
     * @return 分屏昵称.
     */
    public static String getScreenNickname(Context context, int did, IoTDevAbility devAbility, int multiEyeChan) {
        // Passes layout code 0 when devAbility is null and always passes video-splicing value 0.
        // The no-splice flag comes from the ability, or is false when there is no ability.
        return getScreenNickname(context,
                did,
                devAbility,
                devAbility != null ? devAbility.getVsPos() : 0,
                0,
                devAbility != null && devAbility.isNoSplicingMultiChannelDevice(),
                multiEyeChan);
    }

    /**
     * 获取分屏昵称
     *
     * @param context      Context.
     * @param did          设备did.
     * @param vsPos        多目拼接的拼接方式.
     * @param multiEyeChan vsPos拼接方式下的分屏索引.
     * @return 分屏昵称.
     */
    public static String getScreenNickname(Context context, int did, int vsPos, int multiEyeChan) {
        // Has no ability object and forces isNoSplice to true. Because of that, two- and
        // three-sensor layout codes on the layout-only path fall back to the numbered "camera N"
        // default instead of an empty string.
        return getScreenNickname(context,
                did,
                null,
                vsPos,
                0,
                true,
                multiEyeChan);
    }

    /**
     * 获取分屏昵称
     *
     * @param context       Context.
     * @param did           设备did.
     * @param devAbility    设备能力.
     * @param vsPos         {@link IoTDevAbility#getVsPos()}.
     * @param videoSplicing 视频拼接方式.
     * @param isNoSplice    是否为无拼接多通道设备.
     * @param multiEyeChan  屏幕下标. {@link IoTDevAbilityDefines._abl_multi_sensor_vspos}
     * @return 分屏昵称.
     */
    public static String getScreenNickname(Context context, int did, IoTDevAbility devAbility, int vsPos, int videoSplicing, boolean isNoSplice, int multiEyeChan) {
        // Adds isUsingThreeZoomMode = false, so the zoom-crop pane and the "1"/"2" suffixes never
        // appear through this overload.
        return getScreenNickname(context, did, devAbility, vsPos, videoSplicing, isNoSplice, multiEyeChan, false);
    }

    /**
     * 获取屏幕昵称
     *
     * @param context                     Context.
     * @param did                         设备did.
     * @param devAbility                  设备能力.
     * @param vsPos                       {@link IoTDevAbility#getVsPos()}.
     * @param videoSplicing               视频拼接方式.
     * @param isNoSplice                  是否为无拼接多通道设备.
     * @param multiEyeChan                屏幕下标. {@link IoTDevAbilityDefines._abl_multi_sensor_vspos}
     * @param isUsingThreeZoomMode        是否为三目四画面变倍模式.
     * @return 屏幕昵称.
     */
    public static String getScreenNickname(Context context,
                                           int did,
                                           IoTDevAbility devAbility,
                                           int vsPos,
                                           int videoSplicing,
                                           boolean isNoSplice,
                                           int multiEyeChan,
                                           boolean isUsingThreeZoomMode) {
        LogUtil.d(TAG, "getScreenNickname() called with: context = [" + context + "], did = [" + did + "], devAbility = [" + devAbility + "], vsPos = [" + vsPos + "], videoSplicing = [" + videoSplicing + "], isNoSplice = [" + isNoSplice + "], vsChn = [" + multiEyeChan + "], isThreeZoom = [" + isUsingThreeZoomMode + "]");

        // The old-device path runs only when there is no ability object and the layout code is at
        // or below ABL_MSC_SPLICING_CODE_MAX; only videoSplicing then decides the label. When
        // devAbility is non-null it wins: the vsPos, videoSplicing and isNoSplice arguments are
        // ignored, because the ability path reads its own getVsPos.
        if (devAbility == null && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_SPLICING_CODE_MAX) {
            // 是旧设备
            return getScreenNicknameForOldDevice(context, did, videoSplicing, multiEyeChan);
        }

        if (devAbility != null) {
            return getScreenNicknameForNewDeviceByDevAbility(context, did, devAbility, multiEyeChan, isUsingThreeZoomMode);
        } else { // 是新设备
            return getScreenNicknameForNewDeviceByVsPos(context, did, vsPos, videoSplicing, isNoSplice, multiEyeChan, isUsingThreeZoomMode);
        }
    }

    /**
     * Gives labels only to triple-eye splicing values. A stored user label comes first. Otherwise
     * channels 0, 1 and 2 get fixed strings, chosen by whether the device is a three-ball model.
     * Any other splicing value or channel gives an empty string.
     */
    private static String getScreenNicknameForOldDevice(Context context, int did, int videoSplicing, int multiEyeChan) {
        // 只返回三目昵称
        if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
            // The stored label is trimmed before the emptiness test. A label made only of spaces
            // therefore counts as unset and falls through to the default strings.
            String nickname = SPUtil.getScreenNickname(context, did, multiEyeChan);
            if (nickname != null) {
                nickname = nickname.trim();
            }
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }

            if (Defines.isThreeBallDevice(videoSplicing)) { // 三球机: 主视角、左视角、右视角
                if (multiEyeChan == 0) {
                    return context.getString(R.string.main_view_angle);
                } else if (multiEyeChan == 1) {
                    return context.getString(R.string.left_view_angle);
                } else if (multiEyeChan == 2) {
                    return context.getString(R.string.right_view_angle);
                }
            } else { // 三目机: 移动摄像头、左右两个固定摄像头
                if (multiEyeChan == 0) {
                    return context.getString(R.string.trinocular_move_cam);
                } else if (multiEyeChan == 1) {
                    return context.getString(R.string.trinocular_fix_cam_left);
                } else if (multiEyeChan == 2) {
                    return context.getString(R.string.trinocular_fix_cam_right);
                }
            }
        }

        // Reached for non-triple splicing values and for channels outside 0..2.
        return "";
    }

    /**
     * Branches on the ability's camera count. Counts below 2 get no label. A count of 2 gets a
     * numbered default only for no-splicing devices. A count of 3 goes to the numbered default
     * when not spliced and to role labels when spliced. Any count above 3 always gets the numbered
     * default.
     */
    private static String getScreenNicknameForNewDeviceByDevAbility(Context context,
                                                                    int did,
                                                                    IoTDevAbility devAbility,
                                                                    int multiEyeChan,
                                                                    boolean isUsingThreeZoomMode) {
        // 单通道设备不显示分屏昵称
        int camCount = devAbility.getCamCount();
        // A camera count of 0 or 1 means a single view, so the pane label is an empty string.
        if (camCount < 2) {
            return "";
        }

        // 二目 或 二目四画面
        if (camCount == 2) {
            if (devAbility.isNoSplicingMultiChannelDevice()) {
                // Uses the private overload with getDefaultName = true. That overload returns a
                // stored label or "camera N", where N comes from the pane position for the
                // ability's layout code.
                return getScreenNickname(context, did, devAbility.getVsPos(), multiEyeChan, true);
            } else {
                // 其它设备不显示分屏昵称
            }
            return "";
        }

        // 三目 或 三目四画面
        if (camCount == 3) {
            if (devAbility.isNoSplicingMultiChannelDevice()) {
                return getScreenNickname(context, did, devAbility.getVsPos(), multiEyeChan, true);
            }
        } else { // 四目 或 四目四画面
            // This else branch covers every camera count above 3, not only 4.
            return getScreenNickname(context, did, devAbility.getVsPos(), multiEyeChan, true);
        }

        // 三目和三目三画面或三目四画面
        String nickname = SPUtil.getScreenNickname(context, did, multiEyeChan);
        if (nickname != null) {
            nickname = nickname.trim();
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }

        StringBuilder sb = new StringBuilder();
        int ptzCount = devAbility.getPtzCount();
        // With exactly one PTZ unit, the role of a channel comes from its PTZ type rather than its
        // window. Any other PTZ count, including 0, uses the window-based main/left/right labels
        // in the else branch.
        if (ptzCount == 1) {
            // 云台类型大于 0 的通道为移动摄像头
            if (devAbility.getPtzType(multiEyeChan) > 0) {
                sb.append(context.getString(R.string.trinocular_move_cam));
                if (isUsingThreeZoomMode) { // 三目四画面
                    sb.append("1");
                }
                return sb.toString();
            } else {
                // The crop channel is handled before getViewerWnd. That way channel 3 is never
                // mapped as a physical window of the three-sensor layout.
                if (isUsingThreeZoomMode && multiEyeChan == THREE_ZOOM_FOUR_SCENES_ZOOM_CROP_CHN) { // 三目四画面
                    return context.getString(R.string.trinocular_move_cam) + "2";
                }

                // Window 1 gets the left fixed-camera label and window 2 the right one. Any other
                // window value falls through to the final empty string.
                int viewerWnd = HSDisplayUtils.getViewerWnd(devAbility.getVsPos(), multiEyeChan);
                if (viewerWnd == 1) {
                    return context.getString(R.string.trinocular_fix_cam_left);
                } else if (viewerWnd == 2) {
                    return context.getString(R.string.trinocular_fix_cam_right);
                } else {
                    // 其它设备不显示分屏昵称
                }
            }
        } else {
            // Window 0 is treated as the main view. In zoom mode it gets a "1" suffix to tell it
            // apart from the "2" crop pane.
            int viewerWnd = HSDisplayUtils.getViewerWnd(devAbility.getVsPos(), multiEyeChan);
            if (viewerWnd == 0) {
                sb.append(context.getString(R.string.main_view_angle));
                if (isUsingThreeZoomMode) { // 三目四画面
                    sb.append("1");
                }
                return sb.toString();
            } else {
                if (isUsingThreeZoomMode && multiEyeChan == THREE_ZOOM_FOUR_SCENES_ZOOM_CROP_CHN) { // 三目四画面
                    return context.getString(R.string.main_view_angle) + "2";
                }
            }

            if (viewerWnd == 1) {
                return context.getString(R.string.left_view_angle);
            } else if (viewerWnd == 2) {
                return context.getString(R.string.right_view_angle);
            }
        }

        // Reached when no role matched the window or PTZ data.
        return "";
    }

    /**
     * Used when there is no ability object. The layout code decides the sensor family, and
     * videoSplicing only decides between the two sets of three-sensor role labels. Codes below the
     * lowest two-sensor code get no label. Any code at or above it that is neither two- nor
     * three-sensor goes to the numbered default. That default returns an empty string when no
     * layout table matches.
     */
    public static String getScreenNicknameForNewDeviceByVsPos(Context context,
                                                              int did,
                                                              int vsPos,
                                                              int videoSplicing,
                                                              boolean isNoSplice,
                                                              int multiEyeChan,
                                                              boolean isUsingThreeZoomMode) {
        if (vsPos < IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
            // 不显示昵称
        } else {
            // Two-sensor layouts get a numbered default only when isNoSplice is true; spliced ones
            // get an empty string.
            if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
                // 二目或二目四画面
                if (isNoSplice) {
                    return getScreenNickname(context, did, vsPos, multiEyeChan, true);
                } else {
                    return "";
                }
            }

            // A three-sensor layout that is not spliced gets the numbered default. A spliced one
            // gets a stored label or a role label taken from its window index.
            if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                if (isNoSplice) {
                    // 三目或三目四画面
                    return getScreenNickname(context, did, vsPos, multiEyeChan, true);
                }
                // 三目三画面
                String nickname = SPUtil.getScreenNickname(context, did, multiEyeChan);
                if (nickname != null) {
                    nickname = nickname.trim();
                }
                if (!TextUtils.isEmpty(nickname)) {
                    return nickname;
                }

                int viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, multiEyeChan);
                StringBuilder sb = new StringBuilder();
                // Two-gun-one-ball devices use the moving/fixed-camera strings. All others use
                // main/left/right view strings. In both, window 0 is the primary view, and in zoom
                // mode channel 3 is the crop pane.
                if (Defines.isTwoGunOneBallDevice(videoSplicing)) {
                    // 如果是双枪大球机
                    if (viewerWnd == 0) {
                        sb.append(context.getString(R.string.trinocular_move_cam));
                        if (isUsingThreeZoomMode) {
                            sb.append("1");
                        }
                        return sb.toString();

                    } else {
                        if (isUsingThreeZoomMode && multiEyeChan == THREE_ZOOM_FOUR_SCENES_ZOOM_CROP_CHN) { // 三目四画面
                            return context.getString(R.string.trinocular_move_cam) + "2";
                        }

                        if (viewerWnd == 1) {
                            return context.getString(R.string.trinocular_fix_cam_left);
                        }
                        if (viewerWnd == 2) {
                            return context.getString(R.string.trinocular_fix_cam_right);
                        }
                    }
                } else {
                    if (viewerWnd == 0) {
                        sb.append(context.getString(R.string.main_view_angle));
                        if (isUsingThreeZoomMode) { // 三目四画面
                            sb.append("1");
                        }
                        return sb.toString();

                    } else {
                        if (isUsingThreeZoomMode && multiEyeChan == THREE_ZOOM_FOUR_SCENES_ZOOM_CROP_CHN) { // 三目四画面
                            return context.getString(R.string.main_view_angle) + "2";
                        }

                        if (viewerWnd == 1) {
                            return context.getString(R.string.left_view_angle);
                        }

                        if (viewerWnd == 2) {
                            return context.getString(R.string.right_view_angle);
                        }
                    }
                }
            } else {
                // 四目或四目四画面
                return getScreenNickname(context, did, vsPos, multiEyeChan, true);
            }
        }

        // Reached for codes below the two-sensor range, and for three-sensor windows other than 0,
        // 1 and 2.
        return "";
    }

    /**
     * 获取分屏昵称
     *
     * @param context           Context.
     * @param did               设备Did.
     * @param vsPos             拼接方式.
     * @param multiEyeChan      屏幕下标.
     * @param getDefaultName    是否返回默认昵称.
     * @return 屏幕昵称.
     */
    private static String getScreenNickname(Context context, int did, int vsPos, int multiEyeChan, boolean getDefaultName) {
        // The shared lookup behind every numbered default. A trimmed, non-empty stored label
        // always wins. With getDefaultName false the result is only the stored label or an empty
        // string, which is what setDeviceScreenNickname uploads.
        String nickname = SPUtil.getScreenNickname(context, did, multiEyeChan);
        if (nickname != null) {
            nickname = nickname.trim();
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }

        if (!getDefaultName) {
            return "";
        }

        // The number shown is the pane position plus one, not the channel. Example: for layout
        // S0LT_S2RT_S1LB_S3RB, channel 1 sits at index 2 of {0, 2, 1, 3}, so the label is
        // str_camera formatted with 3. Unknown codes or out-of-range channels give -1 and an empty
        // label.
        int pos = getScreenPos(vsPos, multiEyeChan);
        if (pos >= 0) {
            return context.getString(R.string.str_camera, pos + 1);
        }

        // 不显示昵称
        return "";
    }

    /**
     * 根据拼接方式和多目视频通道下标, 获取屏幕的下标 ( from 0 to [ camCount - 1 ] ) .
     *
     * @param vsPos            {@link IoTDevAbility#getVsPos()}.
     * @param multiEyeChan      多目视频通道下标 ( from 0 ) .
     * @return 屏幕的下标 ( from 0 to [ camCount - 1 ] ) .
     */
    public static int getScreenPos(int vsPos, int multiEyeChan) {
        // 四目机
        if (vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
            // 不显示昵称
            if (multiEyeChan < 0 || multiEyeChan >= 4) {
                // A channel outside 0..3 cannot appear in a four-sensor table, so the search is
                // skipped.
                return -1;
            }

            // Each block searches only the table for its own code and returns on the first match.
            // A code that falls inside the numeric range but equals none of the listed constants
            // drops through to the final -1.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
                for (int i = 0; i < 4; i++) {
                    if (ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
        }
        // 三目机
        else if (vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            // 不显示昵称
            if (multiEyeChan < 0 || multiEyeChan >= 3) {
                // For three-sensor codes the valid channels are 0..2. The family is chosen only by
                // the numeric bounds of its first and last constants.
                return -1;
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S0LT_S1RT_S2B_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S0LT_S2RT_S1B_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S1LT_S0RT_S2B_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S1LT_S2RT_S0B_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S2LT_S0RT_S1B_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S2LT_S1RT_S0B_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }

            // Layouts with a top pane. Example: S0LB_S1RB_S2T with channel 2 finds 2 at index 0 of
            // {2, 0, 1}, so the top pane is position 0.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S0LB_S1RB_S2T_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S0LB_S2RB_S1T_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S1LB_S0RB_S2T_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S1LB_S2RB_S0T_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S2LB_S0RB_S1T_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                for (int i = 0; i < 3; i++) {
                    if (ABL_MSC_VSPOS_S2LB_S1RB_S0T_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
        } else if (vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L
                && multiEyeChan >= 0 && multiEyeChan < 2) { // 二目摄像头( 包括二目四画面 )
            // For two-sensor codes the channel range check sits in the branch condition. A channel
            // outside 0..1 therefore skips this branch and ends at the final -1.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
                for (int i = 0; i < 2; i++) {
                    if (ABL_MSC_VSPOS_S0T_S1B_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T) {
                for (int i = 0; i < 2; i++) {
                    if (ABL_MSC_VSPOS_S0B_S1T_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0L_S1R) {
                for (int i = 0; i < 2; i++) {
                    if (ABL_MSC_VSPOS_S0L_S1R_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
                for (int i = 0; i < 2; i++) {
                    if (ABL_MSC_VSPOS_S0R_S1L_SCREEN_VS[i] == multiEyeChan) {
                        return i;
                    }
                }
            }
        }
        // Shared result for an unknown code, an out-of-range channel, or a code inside a family
        // range that matches no table.
        return -1;
    }

    /**
     * 根据拼接方式和屏幕下标获取设备视频通道下标.
     *
     * @param vsPos     {@link IoTDevAbility#getVsPos()}.
     * @param screenPos 屏幕下标 ( from 0 to [totalCount - 1] ).
     * @return 视频通道下标 ( from 0 ).
     */
    public static int getVsChn(int vsPos, int screenPos) {

        //四目机
        if (vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
            // The bounds check comes before any table read. Without it, a bad screenPos would
            // throw ArrayIndexOutOfBoundsException instead of returning -1.
            if (screenPos < 0 || screenPos >= 4) {
                return -1;
            }

            // Direct index read, the inverse of getScreenPos. Example: for S1LT_S2RT_S3LB_S0RB,
            // screenPos 3 reads {1, 2, 3, 0}[3] = 0, and getScreenPos of channel 0 returns 3.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB) {
                return ABL_MSC_VSPOS_S0LT_S1RT_S2LB_S3RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB) {
                return ABL_MSC_VSPOS_S0LT_S1RT_S3LB_S2RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB) {
                return ABL_MSC_VSPOS_S0LT_S2RT_S1LB_S3RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB) {
                return ABL_MSC_VSPOS_S0LT_S2RT_S3LB_S1RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB) {
                return ABL_MSC_VSPOS_S0LT_S3RT_S1LB_S2RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB) {
                return ABL_MSC_VSPOS_S0LT_S3RT_S2LB_S1RB_SCREEN_VS[screenPos];
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB) {
                return ABL_MSC_VSPOS_S1LT_S0RT_S2LB_S3RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB) {
                return ABL_MSC_VSPOS_S1LT_S0RT_S3LB_S2RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB) {
                return ABL_MSC_VSPOS_S1LT_S2RT_S0LB_S3RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB) {
                return ABL_MSC_VSPOS_S1LT_S2RT_S3LB_S0RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB) {
                return ABL_MSC_VSPOS_S1LT_S3RT_S0LB_S2RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB) {
                return ABL_MSC_VSPOS_S1LT_S3RT_S2LB_S0RB_SCREEN_VS[screenPos];
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB) {
                return ABL_MSC_VSPOS_S2LT_S0RT_S1LB_S3RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB) {
                return ABL_MSC_VSPOS_S2LT_S0RT_S3LB_S1RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB) {
                return ABL_MSC_VSPOS_S2LT_S1RT_S0LB_S3RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB) {
                return ABL_MSC_VSPOS_S2LT_S1RT_S3LB_S0RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB) {
                return ABL_MSC_VSPOS_S2LT_S3RT_S0LB_S1RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB) {
                return ABL_MSC_VSPOS_S2LT_S3RT_S1LB_S0RB_SCREEN_VS[screenPos];
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB) {
                return ABL_MSC_VSPOS_S3LT_S0RT_S1LB_S2RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB) {
                return ABL_MSC_VSPOS_S3LT_S0RT_S2LB_S1RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB) {
                return ABL_MSC_VSPOS_S3LT_S1RT_S0LB_S2RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB) {
                return ABL_MSC_VSPOS_S3LT_S1RT_S2LB_S0RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB) {
                return ABL_MSC_VSPOS_S3LT_S2RT_S0LB_S1RB_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB) {
                return ABL_MSC_VSPOS_S3LT_S2RT_S1LB_S0RB_SCREEN_VS[screenPos];
            }
        }
        //三目机
        else if (vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
            // Three-sensor codes accept screen positions 0..2 only.
            if (screenPos < 0 || screenPos >= 3) {
                return -1;
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                return ABL_MSC_VSPOS_S0LT_S1RT_S2B_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                return ABL_MSC_VSPOS_S0LT_S2RT_S1B_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                return ABL_MSC_VSPOS_S1LT_S0RT_S2B_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                return ABL_MSC_VSPOS_S1LT_S2RT_S0B_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                return ABL_MSC_VSPOS_S2LT_S0RT_S1B_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                return ABL_MSC_VSPOS_S2LT_S1RT_S0B_SCREEN_VS[screenPos];
            }

            // Example: S0LB_S1RB_S2T with screenPos 0 returns 2, the channel of the top pane in
            // this table's order.
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                return ABL_MSC_VSPOS_S0LB_S1RB_S2T_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                return ABL_MSC_VSPOS_S0LB_S2RB_S1T_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                return ABL_MSC_VSPOS_S1LB_S0RB_S2T_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                return ABL_MSC_VSPOS_S1LB_S2RB_S0T_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                return ABL_MSC_VSPOS_S2LB_S0RB_S1T_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                return ABL_MSC_VSPOS_S2LB_S1RB_S0T_SCREEN_VS[screenPos];
            }
        }
        // 二目摄像头( 包括二目四画面 )
        else if (vsPos >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B && vsPos <= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
            // Two-sensor codes accept screen positions 0 and 1 only.
            if (screenPos < 0 || screenPos >= 2) {
                return -1;
            }

            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
                return ABL_MSC_VSPOS_S0T_S1B_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T) {
                return ABL_MSC_VSPOS_S0B_S1T_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0L_S1R) {
                return ABL_MSC_VSPOS_S0L_S1R_SCREEN_VS[screenPos];
            }
            if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0R_S1L) {
                return ABL_MSC_VSPOS_S0R_S1L_SCREEN_VS[screenPos];
            }
        } else {
            // 未知拼接方式
        }
        // Also returned for codes inside a family range that match none of its constants.
        return -1;
    }

    /**
     * 获取所有设备的分屏昵称（有加锁：用于防止重复请求批量接口）.
     *
     * @param context        Activity.
     * @param deviceInfoList 设备列表.
     */
    public static void getAllDeviceScreenNickname(Context context, List<? extends DeviceInfo> deviceInfoList) {
        LogUtil.d(TAG, "getAllDeviceScreenNickname: called.");
        // A null context or list ends the call without touching the gate, so no token is taken.
        if (context == null || deviceInfoList == null) {
            LogUtil.e(TAG, "getAllDeviceScreenNickname: param err.");
            return;
        }
        // The generation is captured before any request starts. Every later comparison with it
        // detects a gate reset that happened while this loop or its callbacks were running.
        final long currentGeneration = SCREEN_NICKNAME_REFRESH_GATE.getGeneration();
        final int currentUserId = GlobalDefines.sLoginUserId;
        // Needs a positive user id that still matches the login state, plus a non-empty access
        // token. The same user id is rechecked before each device and again inside the cache
        // write.
        if (!isSameLoggedInUser(currentUserId) ||
                TextUtils.isEmpty(GlobalDefines.sAccessToken)) {
            LogUtil.d(TAG, "getAllDeviceScreenNickname: not logged in, skip.");
            return;
        }
        // Cache reads and writes, including those from callbacks, use the application context when
        // one exists, and fall back to the given context only when it is null.
        final Context applicationContext = context.getApplicationContext();
        final Context contextForCache = applicationContext != null
                ? applicationContext : context;
        LogUtil.d(TAG, "getAllDeviceScreenNickname: deviceInfoList.size()=" + deviceInfoList.size());
        // Requests run one per device and are asynchronous. Later loop steps do not wait for
        // earlier responses.
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = deviceInfoList.get(i);
            if (deviceInfo == null) {
                LogUtil.e(TAG, "getAllDeviceScreenNickname: deviceInfo is null.");
                continue;
            }

            // Devices whose layout does not allow pane labels are skipped without a request.
            if (canNotSetNickname(deviceInfo)) {
                LogUtil.d(TAG, "getAllDeviceScreenNickname: canNotSetNickname did=" + deviceInfo.getnDevID());
                continue;
            }
            final int did = deviceInfo.getnDevID();
            if (did <= 0) {
                LogUtil.e(TAG, "getAllDeviceScreenNickname: invalid did=" + did);
                continue;
            }
            // A changed user or generation stops the whole loop with break, not just this device,
            // because every later request would belong to the old session.
            if (!isSameLoggedInUser(currentUserId)) {
                LogUtil.d(TAG, "getAllDeviceScreenNickname: login session changed, stop.");
                break;
            }
            if (SCREEN_NICKNAME_REFRESH_GATE.getGeneration() != currentGeneration) {
                LogUtil.d(TAG, "getAllDeviceScreenNickname: login session changed, stop.");
                break;
            }
            // tryAcquire also receives whether SPUtil already marks this user and device as
            // refreshed. Going by the log below, a null token means the device is either being
            // refreshed or already refreshed.
            final ScreenNicknameRefreshGate.RequestToken refreshToken =
                    SCREEN_NICKNAME_REFRESH_GATE.tryAcquire(did, currentUserId,
                            SPUtil.isScreenNicknameRefreshed(contextForCache, currentUserId, did),
                            currentGeneration);
            if (refreshToken == null) {
                // A null token may also come from a generation change. In that case the loop stops
                // instead of skipping one device.
                if (SCREEN_NICKNAME_REFRESH_GATE.getGeneration() != currentGeneration) {
                    LogUtil.d(TAG, "getAllDeviceScreenNickname: login session changed, stop.");
                    break;
                }
                LogUtil.d(TAG, "getAllDeviceScreenNickname: refreshing or refreshed, skip did=" + did);
                continue;
            }
            // The user is rechecked after the token is taken. On a mismatch the token is released
            // first, so the device is not left looking busy to later calls.
            if (!isSameLoggedInUser(currentUserId)) {
                SCREEN_NICKNAME_REFRESH_GATE.release(did, refreshToken);
                LogUtil.d(TAG, "getAllDeviceScreenNickname: login session changed, stop.");
                break;
            }
            try {
                // Every path after this point releases the token: a start failure, a thrown
                // RuntimeException, onFailure, or the finally block in onResponse.
                final boolean invoked = OkHttpUtil.getMultiDeviceNickname(did, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        SCREEN_NICKNAME_REFRESH_GATE.release(did, refreshToken);
                        LogUtil.e(TAG, "getAllDeviceScreenNickname-onFailure() did=" + did +
                                ", called with: call = [" + call + "], e = [" + e + "]");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // 响应在处理结束后关闭, 令牌总是释放
                        try {
                            // try-with-resources closes the response on every return. The outer
                            // finally releases the token even after early returns or parse errors.
                            try (Response responseToClose = response) {
                                LogUtil.d(TAG, "getAllDeviceScreenNickname-onResponse() did=" + did +
                                        ", called with: call = [" + call + "], response = [" + response + "]");
                                // A cancelled call, such as one cancelled by
                                // clearScreenNicknameRefreshSession, or a non-2xx response writes
                                // nothing to the cache.
                                if (call.isCanceled() || !response.isSuccessful()) {
                                    return;
                                }
                                String strBody = response.body() != null ? response.body().string() : null;
                                LogUtil.d(TAG, "getAllDeviceScreenNickname-onResponse: did=" +
                                        did + ", strBody=" + strBody);
                                if (TextUtils.isEmpty(strBody)) {
                                    return;
                                }
                                // JSON errors, and NumberFormatException from a non-numeric
                                // channel key, propagate from the parser to the catch below. A
                                // null result means the body was well-formed but rejected.
                                ScreenNicknameRefreshResult refreshResult =
                                        parseScreenNicknameRefreshResult(strBody);
                                if (refreshResult == null) {
                                    LogUtil.e(TAG, "getAllDeviceScreenNickname-onResponse: invalid response. did=" + did);
                                    return;
                                }
                                // The current login id is read when the callback runs, not from
                                // the snapshot. The supplier checks the snapshot user again, then
                                // writes the labels and the refreshed mark in one SPUtil call. A
                                // false result covers both a stale response and a failed write.
                                final boolean cacheUpdated = SCREEN_NICKNAME_REFRESH_GATE.completeSuccess(did, refreshToken,
                                        GlobalDefines.sLoginUserId,
                                        () -> isSameLoggedInUser(currentUserId)
                                                && SPUtil.cacheScreenNicknamesAndMarkRefreshed(contextForCache,
                                                currentUserId,
                                                did,
                                                refreshResult.nicknameMap,
                                                refreshResult.clearExisting));
                                if (!cacheUpdated) {
                                    LogUtil.d(TAG, "getAllDeviceScreenNickname-onResponse: stale response or cache fail. did=" + did);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading or parsing the body is logged only. The
                            // cache stays unchanged and the refreshed mark is not set, so a later
                            // call can try again.
                            LogUtil.e(TAG, "getAllDeviceScreenNickname-onResponse: did=" +
                                    did + ", e=" + e);
                        } finally {
                            SCREEN_NICKNAME_REFRESH_GATE.release(did, refreshToken);
                        }

                    }
                });
                // false means no request was started, so no callback will ever release the token.
                // It must be released here.
                if (!invoked) {
                    SCREEN_NICKNAME_REFRESH_GATE.release(did, refreshToken);
                    LogUtil.e(TAG, "getAllDeviceScreenNickname: invoke fail. did=" + did);
                }
            } catch (RuntimeException e) {
                // Covers a RuntimeException thrown while starting the call, before any callback
                // can run.
                SCREEN_NICKNAME_REFRESH_GATE.release(did, refreshToken);
                LogUtil.e(TAG, "getAllDeviceScreenNickname: invoke exception. did=" +
                        did + ", e=" + e);
            }
        }
    }

    /**
     * True only for a positive id, app mode equal to 1, and a login id that still equals the given
     * one. A logout or account switch therefore makes it false.
     */
    private static boolean isSameLoggedInUser(int userId) {
        return userId > 0
                && GlobalDefines.sAPPMode == 1
                && GlobalDefines.sLoginUserId == userId;
    }

    /**
     * 解析批量分屏昵称接口的成功响应.
     */
    private static ScreenNicknameRefreshResult parseScreenNicknameRefreshResult(String strBody) throws Exception {
        // A missing "result" or "error_code" defaults to -1. The response is accepted only when
        // both are present and equal 0.
        JSONObject result = new JSONObject(strBody);
        int result_code = result.optInt("result", -1);
        int error_code = result.optInt("error_code", -1);
        if (result_code != 0 || error_code != 0 || !result.has("nickname") || result.isNull("nickname")) {
            return null;
        }
        // The nickname field must itself be a string that holds JSON text. A nested JSON object,
        // number or other type is rejected.
        Object nicknameObject = result.opt("nickname");
        if (!(nicknameObject instanceof String)) {
            return null;
        }

        final String str_nickname = (String) nicknameObject;
        HashMap<Integer, String> nicknameMap = new HashMap<>();
        // An empty nickname string is a valid reply meaning no labels. It returns an empty map
        // with clearExisting set, so old cached labels are removed.
        if (TextUtils.isEmpty(str_nickname)) {
            return new ScreenNicknameRefreshResult(nicknameMap, true);
        }

        // Example: the string {"0":"Door","2":"Yard"} becomes the map {0=Door, 2=Yard}. One
        // negative key or one non-string value rejects the whole response, not just that entry.
        JSONObject nicknameJson = new JSONObject(str_nickname);
        Iterator<String> keys = nicknameJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            int nDevChn = Integer.parseInt(key);
            if (nDevChn < 0) {
                return null;
            }
            Object nicknameValueObject = nicknameJson.opt(key);
            if (!(nicknameValueObject instanceof String)) {
                return null;
            }
            nicknameMap.put(nDevChn, (String) nicknameValueObject);
        }
        // Both success returns set clearExisting to true, so the cache write always replaces the
        // device's labels rather than merging with them.
        return new ScreenNicknameRefreshResult(nicknameMap, true);
    }

    /**
     * Carries the parsed labels from the network thread into the cache-write supplier given to the
     * gate. Keys are channel numbers of 0 or more.
     */
    private static final class ScreenNicknameRefreshResult {
        private final Map<Integer, String> nicknameMap;
        /**
         * 是否清除缓存中已有的昵称, 传给 {@link SPUtil#cacheScreenNicknamesAndMarkRefreshed}.
         */
        private final boolean clearExisting;

        private ScreenNicknameRefreshResult(Map<Integer, String> nicknameMap,
                                            boolean clearExisting) {
            // Keeps the map reference as given. The parser does not touch it again after building
            // the result.
            this.nicknameMap = nicknameMap;
            this.clearExisting = clearExisting;
        }
    }

    /**
     * 重置分屏昵称刷新状态, 清除缓存的分屏昵称并取消正在进行的请求.
     *
     * @param context Activity.
     */
    public static void clearScreenNicknameRefreshSession(Context context) {
        // A null context is allowed. The gate is still reset and the request is still cancelled,
        // but the cached labels are not cleared.
        final Context nonNullContext = context != null ? context.getApplicationContext() : null;
        final Context contextForCache = nonNullContext != null ? nonNullContext : context;
        // The cache clear is passed to the gate's reset as a callback. A failed clear is only
        // logged. Responses that arrive later see a different generation, and the loop treats that
        // as a session change.
        SCREEN_NICKNAME_REFRESH_GATE.reset(() -> {
            if (contextForCache != null && !SPUtil.clearAllScreenNickname(contextForCache)) {
                LogUtil.e(TAG, "clearScreenNicknameRefreshSession: clear cache fail.");
            }
        });
        // Cancelling makes an in-flight onResponse return through isCanceled before it parses. A
        // RuntimeException from cancelling is logged so the reset above still counts.
        try {
            OkHttpUtil.cannelGetMultiDeviceNickname();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "clearScreenNicknameRefreshSession: cancel request fail. e=" + e);
        }
    }

    /**
     * 批量修改设备多目通道昵称.
     *
     * @param context              Activity.
     * @param did                  设备 did.
     * @param vsPos                {@link IoTDevAbilityDefines._abl_multi_sensor_vspos}.
     * @param videoSplicing        视频拼接方式.
     * @param isUsingThreeZoomMode 是否为三目四画面变倍模式.
     * @param threeZoomFourScenesZoomChan  三目四画面变倍下的变倍窗口编号.
     */
    public static void setDeviceScreenNickname(Context context, int did, int vsPos, int videoSplicing,
                                               boolean isUsingThreeZoomMode, int threeZoomFourScenesZoomChan) {
        LogUtil.d(TAG, "setDeviceScreenNickname() called with: context = [" + context + "], did = [" + did +
                "], vsPos = [" + vsPos + "], videoSplicing = [" + videoSplicing +
                "], isThreeZoom = [" + isUsingThreeZoomMode +
                "], zoomChn = [" + threeZoomFourScenesZoomChan + "]");

        List<Pair<Integer, String>> nicknameList = new ArrayList<>();
        // The zoom mode always yields 4 panes. An unknown layout yields 0, and then an empty list
        // is sent.
        int screenCount = getScreenCount(vsPos, videoSplicing, isUsingThreeZoomMode);

        for (int i = 0; i < screenCount; i++) {
            // This is HSDisplayUtils.getVsChn, the five-argument form, not this class's
            // two-argument getVsChn. It maps the pane index to a channel with zoom mode taken into
            // account.
            int screenChan = HSDisplayUtils.getVsChn(vsPos, videoSplicing, i, isUsingThreeZoomMode, threeZoomFourScenesZoomChan);
            // The crop pane is given channel 3. Its stored label is then read under the same key
            // that the label path uses when it shows the "2" crop pane.
            if (isUsingThreeZoomMode && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(vsPos, threeZoomFourScenesZoomChan, i)) {
                screenChan = THREE_ZOOM_FOUR_SCENES_ZOOM_CROP_CHN;
            }
            // With getDefaultName false, only user-stored labels are sent. A pane without a stored
            // label is sent as an empty string, not as "camera N".
            String nickname = getScreenNickname(context, did, vsPos, screenChan, false);
            Pair<Integer, String> pair = new Pair<>(screenChan, nickname);
            nicknameList.add(pair);
        }
        LogUtil.d(TAG, "setDeviceScreenNickname: nicknameList=" + nicknameList);
        // The callback only logs. The local cache is not updated from the reply.
        OkHttpUtil.setMultiDeviceNickname(did, nicknameList, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "setDeviceScreenNickname-onFailure() did=" + did +
                        ", called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "setDeviceScreenNickname-onResponse() did=" + did +
                        ", called with: call = [" + call + "], response = [" + response + "]");
                // An unsuccessful response is closed explicitly here, because this callback has no
                // try-with-resources.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                String strBody = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "setDeviceScreenNickname-onResponse: did=" + did + ", strBody=" + strBody);
                if (TextUtils.isEmpty(strBody)) {
                    return;
                }
                //不需要处理
            }
        });
    }

    /**
     * 清空设备多目通道昵称.
     *
     * @param context    Activity.
     * @param deviceInfo 设备.
     */
    public static void clearDeviceScreenNickname(Context context, DeviceInfo deviceInfo) {
        LogUtil.d(TAG, "clearDeviceScreenNickname() called with: context = [" + context + "], deviceInfo = [" + deviceInfo + "]");
        // A null device ends the call before any request.
        if (deviceInfo == null) {
            LogUtil.e(TAG, "clearDeviceScreenNickname: param empty.");
            return;
        }
        if (canNotSetNickname(deviceInfo)) {
            LogUtil.d(TAG, "clearDeviceScreenNickname: return did=" + deviceInfo.getnDevID());
            return;
        }
        final int did = deviceInfo.getnDevID();
        // Sends a null list through the same call that setDeviceScreenNickname uses with a filled
        // list. The local cache is not cleared here.
        OkHttpUtil.setMultiDeviceNickname(did, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "clearDeviceScreenNickname-onFailure() did=" + did +
                        ", called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "clearDeviceScreenNickname-onResponse() did=" + did +
                        ", called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                String strBody = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "clearDeviceScreenNickname-onResponse: did=" + did + ", strBody=" + strBody);
                if (TextUtils.isEmpty(strBody)) {
                    return;
                }
                //不需要处理
            }
        });
    }

    /**
     * 判断设备是否不允许设置分屏昵称.
     *
     * @param deviceInfo 设备.
     * @return {@code true} 表示不允许设置.
     */
    private static boolean canNotSetNickname(DeviceInfo deviceInfo) {
        // Old-platform rule: double-channel models are refused and triple-channel models are
        // allowed. Any other old model also ends at the final false, so it is allowed.
        if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // 判断旧型号双摄
            if (GlobalDefines.isDoubleChannelDevice(deviceInfo.getDeviceModel())) {
                return true;
            }
            // 旧型号三目不在这里限制
            if (GlobalDefines.isTripleChannelDevice(deviceInfo.getDeviceModel())) {
                return false;
            }
        } else { // 判断新型号
            IoTDevAbility ioTDevAbility = deviceInfo.getDevAbility();
            // A new-platform device without ability data is allowed, because there is no layout to
            // check.
            if (ioTDevAbility == null) {
                return false;
            }

            int vsPos = ioTDevAbility.getVsPos();
            // 四目
            if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(vsPos)) {
                return false;
            }
            // 三目
            if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                return false;
            }
            // 双摄
            if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
                // Two-sensor layouts are allowed only for no-splicing devices, which matches the
                // label path where only those get numbered defaults.
                if (ioTDevAbility.isNoSplicingMultiChannelDevice()) {
                    return false;
                }
                return true;
            }
            // Any other new-platform layout code, single-sensor ones included, is refused.
            return true;
        }
        return false;
    }

    /**
     * 获取屏幕数目.
     * @param vsPos 拼接方式.
     * @return 屏幕数目.
     */
    public static int getScreenCount(int vsPos) {
        // Passes splicing value 0 and no zoom mode, so only the IoT layout code decides the count.
        return getScreenCount(vsPos, 0, false);
    }

    /**
     * 获取屏幕数目.
     * @param vsPos 拼接方式.
     * @param videoSplicing 视频拼接方式，用于判断旧设备是否为三目.
     * @param isUsingThreeZoomMode 是否使用三目四画面模式.
     * @return 屏幕数目.
     */
    public static int getScreenCount(int vsPos, int videoSplicing, boolean isUsingThreeZoomMode) {
        // The zoom mode counts three sensor panes plus the crop pane, whatever the layout code is.
        if (isUsingThreeZoomMode) {
            return 4;
        }

        if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
            return 2;
        } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos) || Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
            return 3;
        } else if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(vsPos)) {
            return 4;
        } else {
            // No recognised layout means 0 panes, so loops over the pane count do nothing.
            return 0;
        }
    }
}
