package com.ralnoto.v380pro.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmV3NewPlatformSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.ui.PreviewMoreFuncFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import java.util.List;

/**
 * This fragment controls live playback and switches the multi-cam, picture-in-picture, linkage and
 * sensor alarm views.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;

    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private HSMultiPlayer mMultiPlayer;
    private boolean mIsPortrait;
    private boolean mIsConnectedAP;
    private boolean mIsLanPassMode;
    private boolean mIsOpenLinkageMode;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private CommonBottomNewDialog mPreviewTemperatureHumidityMeasureDialog;
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;

    /**
     * In multi-cam mode, this picks the sub view type from orientation and splicing, configures
     * the GL view and sets button visibility. Otherwise it restores the single-view buttons.
     * Splicing stays 0 when there is no login handle.
     */
    private void changeViewForGunBall() {
        int videoSplicing = 0;
        LogUtil.d("LivePlayerFragment", "changeViewForGunBall() called");
        boolean isThreeCam;
        boolean isRealThreeCam;
        if (isMultiCamPlayMode()) {
            if (mLoginHandle != null) {
                videoSplicing = mLoginHandle.getVideoSplicing();
            }
            isThreeCam = isThreeCam(videoSplicing);
            isRealThreeCam = isRealThreeCam(videoSplicing);

            updateMultiCamLabelTxt();   //更新Label

            /*设置View样式*/
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                if (mIsPortrait) {
                    /*竖屏显示*/
                    if (isThreeCam) {
                        // Portrait three-cam uses type 19 for splicing 7 and 10 otherwise. When
                        // the device is not three-cam, the previous type is kept.
                        if (videoSplicing == 7) {
                            mDoubleChannelModeType = 19;
                        } else {
                            mDoubleChannelModeType = 10;
                        }
                    }
                } else {
                    /*横屏显示*/
                    if (isThreeCam) {
                        // Landscape three-cam uses the same 12/16 pair that
                        // clickOpenOrClosePicInPic toggles between.
                        mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                    }
                }

                // 四目时将GLFisheyeView的显示模式改为6
                if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                    // Four-cam is checked before three-cam, so a handle reporting both is drawn as
                    // four-cam.
                    mMultiPlayer.getGLFisheyeView().setDisplayMode(6);
                    mMultiPlayer.getGLFisheyeView().setMode(18);
                } else if (isThreeCamPlayMode() || isRealThreeCamPlayMode()) {
                    mMultiPlayer.getGLFisheyeView().setDisplayMode(3);
                    mMultiPlayer.getGLFisheyeView().setMode(17);
                } else if (isDoubleCamPlayMode()) {
                    mMultiPlayer.getGLFisheyeView().setDisplayMode(2);
                    mMultiPlayer.getGLFisheyeView().setMode(14);
                }

                // Only play modes outside this list, such as plain three-cam, get the computed sub
                // view type, position and main channel. The others rely only on the display mode
                // and mode set above.
                if (!isRealThreeCamPlayMode() && !isRealFourCamPlayMode() &&
                        !isFourCamPlayMode() && !isDoubleCamPlayMode()) {
                    mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                    mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
            }

            /*设置隐藏布局*/
            if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                ((FragmentLivePlayerBinding) binding).ibtChangeMulti.setEnabled(false);
                ((FragmentLivePlayerBinding) binding).ibtChangeMulti.setVisibility(View.INVISIBLE);
                ((FragmentLivePlayerBinding) binding).tvChangeMultiFull.setVisibility(View.GONE);
            } else {
                ((FragmentLivePlayerBinding) binding).ibtChangeMulti.setEnabled(false);
                ((FragmentLivePlayerBinding) binding).tvChangeMultiFull.setVisibility(View.GONE);
                ((FragmentLivePlayerBinding) binding).ibtChangeMulti.setVisibility(View.VISIBLE);
            }

            hideVideoZoomScale();

            //是否支持YT转换且非全景
            if (!GlobalDefines.isPanoramicDevice(mLoginHandle) && GlobalDefines.isSupportYT(mLoginHandle)) {
                //四目播放模式不显示YT转换按钮
                if (!isRealFourCamPlayMode() && !isFourCamPlayMode()) {
                    if (!isDoubleCamPlayMode()) {
                        // The YT button is only ever shown here, never hidden. A button made
                        // visible earlier stays visible in display mode 2 or type 3.
                        if (mDoubleChannelDisplayMode != 2 && mDoubleChannelModeType != 3) {
                            ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                //只显示画中画控制按钮
                ((FragmentLivePlayerBinding) binding).ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                ((FragmentLivePlayerBinding) binding).ibtSwitchFull.setVisibility(View.GONE);

                //隐藏调节按钮
                ((FragmentLivePlayerBinding) binding).ibtAdjustFull.setVisibility(View.GONE);
            } else {
                // These flags come from the splicing value, not the play mode, so a three-cam
                // device shows both buttons even in another multi-cam mode.
                if (isThreeCam || isRealThreeCam) {
                    ((FragmentLivePlayerBinding) binding).ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    ((FragmentLivePlayerBinding) binding).ibtSwitchFull.setVisibility(View.VISIBLE);
                }
            }
        } else {
            /*非多目播放模式*/
            if (!mIsLanPassMode || !mIsConnectedAP) {
                ((FragmentLivePlayerBinding) binding).ibtChangeMulti.setEnabled(true);
            }
            ((FragmentLivePlayerBinding) binding).ibtChangeMulti.setVisibility(View.VISIBLE);
            ((FragmentLivePlayerBinding) binding).tvChangeMultiFull.setVisibility(View.VISIBLE);
            ((FragmentLivePlayerBinding) binding).ibtPictureCtrlFull.setVisibility(View.GONE);
            ((FragmentLivePlayerBinding) binding).ibtSwitchFull.setVisibility(View.GONE);
            ((FragmentLivePlayerBinding) binding).linkageTouchView.setVisibility(View.GONE);
        }
        LogUtil.d("LivePlayerFragment", "changeViewForGunBall " + "final mDoubleChannelModeType=" + mDoubleChannelModeType);
    }

    /**
     * 切换显示模式
     */
    private void clickGunBallDisplayModeFull() {
        // The dialog is updated after the switch so it reads mDoubleChannelDisplayMode as it is
        // once the switch has run.
        mRealDoubleEyePlayContext.landscapeDisplayModeSwitch();
        if (mPreviewMoreFuncFullDialog != null) {
            mPreviewMoreFuncFullDialog.setGunBallDisplayMode(true, mDoubleChannelDisplayMode);
        }
        LogUtil.d("LivePlayerFragment", "clickGunBallDisplayModeFull " + "final mDoubleChannelModeType=" + mDoubleChannelModeType);
    }

    private void clickOpenOrClosePicInPic() {
        //多目显示模式
        if (isMultiCamPlayMode()) {
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                // The flag flips in every multi-cam mode, but the type only changes in three-cam
                // play mode. Other modes re-apply their current type.
                mIsOpenPicInPic = !mIsOpenPicInPic;
                boolean isThreeCamPlayMode = isThreeCamPlayMode();
                if (isThreeCamPlayMode) {
                    if (mIsOpenPicInPic) {
                        // Opening maps 16 to 12 and anything else to 13. Closing maps 12 to 16 and
                        // anything else to 18, so 16→12→16 and 18→13→18 round-trip.
                        if (mDoubleChannelModeType == 16) {
                            mDoubleChannelModeType = 12;
                        } else {
                            mDoubleChannelModeType = 13;
                        }
                    } else {
                        if (mDoubleChannelModeType == 12) {
                            mDoubleChannelModeType = 16;
                        } else {
                            mDoubleChannelModeType = 18;
                        }
                    }
                }
                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                if (mIsOpenPicInPic) {
                    //画中画模式: 支持YT时显示YT按钮
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.VISIBLE);
                    }
                    // The zoom scale is hidden only when picture-in-picture opens. Closing leaves
                    // it as it was.
                    hideVideoZoomScale();
                } else {
                    //全画面模式: 仅在模式16下显示YT按钮
                    if (isThreeCamPlayMode) {
                        // Closing into type 18 hides the YT button. Type 16 shows it only if YT is
                        // supported.
                        if (mDoubleChannelModeType == 16) {
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        LogUtil.d("LivePlayerFragment", "clickOpenOrClosePicInPic " + "final mDoubleChannelModeType=" + mDoubleChannelModeType);
    }

    private void clickSwitchPicInPicDisplay() {
        //多目显示模式
        if (isMultiCamPlayMode()) {
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                boolean isThreeCamPlayMode = isThreeCamPlayMode();
                if (isThreeCamPlayMode) {
                    if (mIsOpenPicInPic) {
                        // With picture-in-picture open, repeated switches alternate between 12 and
                        // 13. With it closed, they alternate between 16 and 18.
                        if (mDoubleChannelModeType == 12) {
                            mDoubleChannelModeType = 13;
                        } else {
                            mDoubleChannelModeType = 12;
                        }
                    } else {
                        if (mDoubleChannelModeType == 16) {
                            // Entering type 18 always resets the main window channel to 0. Leaving
                            // 18 keeps it at 0.
                            if (mDoubleChannelMainWindowChn != 0) {
                                mDoubleChannelMainWindowChn = 0;
                            }
                            mDoubleChannelModeType = 18;
                        } else {
                            mDoubleChannelModeType = 16;
                        }
                    }
                    mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                }

                if (mIsOpenPicInPic) {
                    //画中画模式: 支持YT时显示YT按钮
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.VISIBLE);
                    }
                } else {
                    //全画面模式: 仅在模式16下显示YT按钮
                    if (isThreeCamPlayMode) {
                        if (mDoubleChannelModeType == 16) {
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        LogUtil.d("LivePlayerFragment", "clickSwitchPicInPicDisplay " + "final mDoubleChannelModeType=" + mDoubleChannelModeType);
    }

    /**
     * 双目联动
     */
    private void clickLinkage() {
        // Without a login handle nothing is toggled or saved.
        if (mLoginHandle == null) {
            return;
        }
        // The new state is flipped and persisted even when the overlay below is not shown, so the
        // saved choice applies the next time the view is entered.
        mIsOpenLinkageMode = !mIsOpenLinkageMode;
        if (isDoubleCamPlayMode()) {
            // The touch overlay is used only in double-cam play mode with sub view type 0.
            if (mDoubleChannelModeType == 0) {
                if (mIsOpenLinkageMode) {
                    //打开联动显示, 需改变联动图层位置
                    changeLinkageTouchViewLocation();
                    ((FragmentLivePlayerBinding) binding).linkageTouchView.setVisibility(View.VISIBLE);
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        // Zoom is reset when linkage opens, so the overlay maps onto an unzoomed
                        // picture.
                        mMultiPlayer.getGLFisheyeView().resetZoomView();
                    }
                } else {
                    //关闭联动显示
                    ((FragmentLivePlayerBinding) binding).linkageTouchView.setVisibility(View.GONE);
                }
            }
        }
        //记住用户对于联动模式的操作
        SPUtil.getAppSharePreferences(mActivity).edit().putBoolean("KEY_IS_OPEN_LINKAGE_MODE", mIsOpenLinkageMode).apply();

        // The adapter is refreshed only while the more-functions layout is visible.
        if (((FragmentLivePlayerBinding) binding).clMoreLayout.getVisibility() == View.VISIBLE && mMoreFuncAdapter != null) {
            mMoreFuncAdapter.changeViewSelected(PreviewMoreFunctionAdapter.VIEW_TYPE.LINKAGE, mIsOpenLinkageMode, true);
        }
    }


    /**
     * Type 11 means temperature, and any other type shows the humidity texts. The alarm switch
     * write inside handles only 11 and 12.
     */
    private void showTemperatureHumidityMeasureDialog(int type) {
        LogUtil.d("LivePlayerFragment", "showTemperatureHumidityMeasureDialog " + "type=" + type);
        mPreviewTemperatureHumidityMeasureDialog = new CommonBottomNewDialog(mActivity, new CommonBottomNewDialog.Listener() {
            @Override
            public void onConfirmClicked() {

            }

            @Override
            public void onCancelClicked() {

            }

            @Override
            public void onItemSelected(int position) {

            }

            @Override
            public void onButton1Click() {
                LogUtil.d("LivePlayerFragment", "点击更多设置");
                // Opens remote settings for the same type, then closes this dialog.
                gotoRemoteSetting(type);
                mPreviewTemperatureHumidityMeasureDialog.dismiss();
            }

            @Override
            public void onButton2Click() {

            }
        }).setHasTip(false).setHasConfirmButton(false).
                setHasCancelButton(false).setHasButton1(true);
        TextView textView = mPreviewTemperatureHumidityMeasureDialog.getButton1View();
        textView.setText(getString(R.string.preview_more_settings));
        textView.setTextColor(getResources().getColor(R.color.ColorBlue));
        textView.setBackgroundColor(getResources().getColor(R.color.color_invariant_00000000));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        View item1 = LayoutInflater.from(mActivity).inflate(R.layout.common_bottom_dialog_new_item_style2, null);
        item1.setLayoutParams(layoutParams);
        TextView itemTextView1 = item1.findViewById(R.id.tv_item);
        itemTextView1.setText(type == 11 ? getString(R.string.device_setting_temperature_abnormal_alarm) : getString(R.string.device_setting_humidity_abnormal_alarm));
        TextView itemTextView2 = item1.findViewById(R.id.tv_item_tip);
        itemTextView2.setText(type == 11 ? getString(R.string.device_setting_temperature_abnormal_alarm_tips) : getString(R.string.device_setting_humidity_abnormal_alarm_tips));
        // This runs after the box has toggled, so isChecked is the state the user asked for.
        item1.findViewById(R.id.cb_switch).setOnClickListener(v -> {
            boolean isAlarmOpen = ((CheckBox) item1.findViewById(R.id.cb_switch)).isChecked();
            if (type == 11) {
                LogUtil.d("LivePlayerFragment", "isTemperatureAlarmOpen = " + isAlarmOpen);
            } else {
                LogUtil.d("LivePlayerFragment", "isHumidityAlarmOpen = " + isAlarmOpen);
            }
            // The loading dialog stays up until the worker posts back. Cancelling it does nothing.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
            // The device call runs off the UI thread, and all view and toast updates are posted
            // back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AlarmV3ConfigInfo alarmV3ConfigInfo = new AlarmV3ConfigInfo();
                    // The list is indexed by sensor id minus one. A value of -1 marks the sensor
                    // as unsupported, and any other value is its current switch state. Both
                    // sensors are copied in, so the request still carries the state of the sensor
                    // that was not touched.
                    List<Integer> alarmV3SensorSupport = mLoginHandle.getAlarmV3SensorSupport();
                    for (int i = 0; i < alarmV3SensorSupport.size(); i++) {
                        if (i == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE - 1) {
                            if (alarmV3SensorSupport.get(i) == -1) {
                                alarmV3ConfigInfo.setSupportTemperature(false);
                            } else {

                                alarmV3ConfigInfo.setSupportTemperature(true);
                                alarmV3ConfigInfo.setAlarmEventTemperatureSwitch(alarmV3SensorSupport.get(i));
                            }

                        } else if (i == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY - 1) {
                            if (alarmV3SensorSupport.get(i) == -1) {
                                alarmV3ConfigInfo.setSupportHumidity(false);
                            } else {
                                alarmV3ConfigInfo.setSupportHumidity(true);
                                alarmV3ConfigInfo.setAlarmEventHumidSwitch(alarmV3SensorSupport.get(i));
                            }
                        }
                    }
                    // Only the toggled sensor is overridden. A type other than 11 or 12 sends the
                    // copied states unchanged.
                    if (type == 11) {
                        alarmV3ConfigInfo.setAlarmEventTemperatureSwitch(isAlarmOpen ? 1 : 0);
                    } else if (type == 12) {
                        alarmV3ConfigInfo.setAlarmEventHumidSwitch(isAlarmOpen ? 1 : 0);
                    }

                    int result = DeviceAlarmV3NewPlatformSetting.setSensorAlarmEventSwitch(alarmV3ConfigInfo, mDeviceInfo, mLoginHandle);

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            // 256 is the only result treated as success. Any other value reverts
                            // the box, and setChecked does not fire the click listener again.
                            if (result != 256) {
                                LogUtil.d("LivePlayerFragment", "showTemperatureHumidityMeasureDialog 设置开关失败 result= " + result);
                                mActivity.showToast(getResources().getString(R.string.net_connect_fail), 0);
                                ((CheckBox) item1.findViewById(R.id.cb_switch)).setChecked(!isAlarmOpen);
                            } else {
                                if (type == 11) {
                                    // The cached list in the login handle is updated only on
                                    // success. The next dialog reads its initial check state from
                                    // this list.
                                    mLoginHandle.getAlarmV3SensorSupport().set(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE - 1, isAlarmOpen ? 1 : 0);

                                } else if (type == 12) {
                                    mLoginHandle.getAlarmV3SensorSupport().set(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY - 1, isAlarmOpen ? 1 : 0);
                                }

                            }
                        }
                    });

                }
            }).start();

        });
        // The check state below is read from item 0, which is item1 because it is the only item
        // added.
        mPreviewTemperatureHumidityMeasureDialog.addSelectItem(item1);
        mPreviewTemperatureHumidityMeasureDialog.setTitle(type == 11 ? getString(R.string.str_temperature_measure) : getString(R.string.str_humidity_measure));
        ((CheckBox) mPreviewTemperatureHumidityMeasureDialog.getSelectedItem(0).findViewById(R.id.cb_switch)).setChecked((type == 11) ? mLoginHandle.getAlarmV3SensorSupport().get(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE - 1) == 1 : mLoginHandle.getAlarmV3SensorSupport().get(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY - 1) == 1);
        mPreviewTemperatureHumidityMeasureDialog.show();
    }

    private void changeLinkageTouchViewLocation() {
        // This is called only from clickLinkage, after its null check of mLoginHandle.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((FragmentLivePlayerBinding) binding).linkageTouchView.getLayoutParams();
        //按画面拼接方式调整联动图层的上下约束
        if (mLoginHandle.getVideoSplicing() == 3) {
            // Splicing 3 places the overlay between the horizontal guideline and the bottom of the
            // player container. Any other value places it between the container top and the
            // guideline.
            layoutParams.topToTop = R.id.gl_video_horizontal_multi;
            layoutParams.bottomToBottom = R.id.fl_player_container;
        } else {
            layoutParams.topToTop = R.id.fl_player_container;
            layoutParams.bottomToBottom = R.id.gl_video_horizontal_multi;
        }
        ((FragmentLivePlayerBinding) binding).linkageTouchView.setLayoutParams(layoutParams);
    }
}
