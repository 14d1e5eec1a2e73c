/*
 * Drives a device's advanced settings page: cached device configuration decides which rows appear
 * and fills the option lists, and each change is pushed to the device on a background thread. Most
 * setters get a settings login, retry once after a fresh login when the device answers -276, then
 * post to mBaseFragmentHandler to relabel on 256 or roll the field back. Stale results are dropped
 * by comparing an ID captured at start with a counter that start and stop methods bump; the RTSP,
 * video standard, HDR and indicator light setters share mSetThreadID. Voice prompt switch and
 * language edits stay local until onBackPressed sends them.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.AudioCodeInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceAudioCodeSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DevicePromptInfo;
import com.ralnoto.sdk.setting.DevicePromptSetting;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CalibrateAutoZoomActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingAdvancedSettingBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a DeviceConfigSettingActivity; its login handle, device info, alarm info and
 * loading dialog are used throughout, while device state is read from
 * GlobalDefines.sDeviceConfigure and written back to it after confirmed codec, IP and log config
 * changes.
 */
public class DeviceConfigSettingAdvancedSettingFragment extends BaseFragment<FragmentConfigSettingAdvancedSettingBinding> {
    public static String TAG = "DeviceConfigSettingAdvancedSettingFragment";

    /**
     * Assigned in onAttach by casting the context, so attaching to any other activity type throws
     * ClassCastException before any view is built.
     */
    private DeviceConfigSettingActivity mActivity;

    //语言
    private final int[] LANGUAGE_NAME = new int[]{R.string.str_mandarin, R.string.str_english, R.string.language_es
            , R.string.language_fr, R.string.language_de, R.string.language_it, R.string.language_ja_rjp
            , R.string.language_ko, R.string.language_ru, R.string.language_pt, R.string.language_ar
            , R.string.language_fa, R.string.language_pl, R.string.language_id, R.string.language_th
            , R.string.language_ph, R.string.language_vi, R.string.language_tr, R.string.language_ro
            , R.string.language_uz, R.string.language_lo, R.string.language_can, R.string.language_nl
            , R.string.language_az, R.string.language_hy, R.string.language_ne, R.string.language_el
            , R.string.language_sq, R.string.language_sv, R.string.language_ka, R.string.language_cs
            , R.string.language_da
    };// 语言名称的数组

    //视频编码类型
    private final int ENCODING_H264 = 1;//264
    /**
     * Encoding codes as stored in the device parameter's RTSP video type; 0 there means the device
     * has no encoding option and initOnvif hides the row.
     */
    private final int ENCODING_H265 = 2;//265

    // 中文
    private final int NV_LANGUAGE_CN = 1000;
    // 英文
    private final int NV_LANGUAGE_EN = 1100;

    /**
     * App-side language codes, index-aligned with LANGUAGE_NAME and NV_SERVER_LANGUAGE: entry j is
     * the code for the name at j and for server code j + 1. All three arrays hold 32 entries,
     * matching the 32 bits parseSupportLanguage walks; for example index 2 pairs 1101 with the
     * Spanish name and server code 3.
     */
    private final int[] NV_LANGUAGE = new int[]{NV_LANGUAGE_CN, NV_LANGUAGE_EN, 1101, 1102, 1103, 1104, 1105, 1106,
            1107, 1108, 1109, 1110, 1111, 1112, 1113, 1114, 1115, 1116, 1117, 1118, 1119,
            1120, 1121, 1122, 1123, 1124, 1125, 1126, 1127, 1128, 1129, 1130};//语言类型数组
    /**
     * Server-side codes the device reports in its alarm config; setLanguageText finds a match here
     * and swaps language for the NV_LANGUAGE entry at the same index, so after initialisation
     * language holds the app-side form.
     */
    private final int[] NV_SERVER_LANGUAGE = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};// 服务器端对应语言类型数组

    /**
     * The alarm config the language and motion rows were built from; on older platforms
     * AlarmAndPromptConfigThread writes the switch, language and area list into this same object
     * before sending it.
     */
    private AlarmConfigInfo mAlarmInfo;

    //语音
    private int NV_CODE_PCM = 1;
    /**
     * Audio codec codes, each a distinct power of two; they serve as the option codes in the codec
     * dialog and as the value AudioCodeConfigThread sends, so setCodeText and the dialog list must
     * use the same set.
     */
    private int NV_CODE_ADPCM = 2;
    private int NV_CODE_AAC_ADTS = 4;
    private int NV_CODE_G711A = 8;
    private int NV_CODE_G711U = 16;
    /**
     * Generation counters for the prompt and codec saves: a start method increments and captures
     * the value, a cancel increments it again, and the threads compare their captured value with
     * the field before sending and before the success update.
     */
    private int mSetAlarmAndPromptConfigThreadID = 0;
    private int mSetAudioCodeConfigThreadID = 0;
    private AudioCodeInfo mAudioCodeInfo;


    /**
     * True when the device's alarm config has a voice prompt section; when false,
     * showclDeviceVoiceTips hides the whole prompt block and does not record switch changes.
     */
    private boolean isHasVoicePromptsConfig = false;
    private boolean isbVoicePromptsMainSwitch = false;//声音提醒总开关

    /**
     * Baseline of the prompt switch, set together with the live value in initLanguageUI;
     * onBackPressed compares the two, and language with languageTemp, to decide whether anything
     * has to be sent.
     */
    private boolean isbVoicePromptsMainSwitchTemp = isbVoicePromptsMainSwitch;//声音提醒总开关原始数据
    /**
     * Holds the app-side code (1000, 1100, 1101 and up) once setLanguageText has converted the
     * device's server code, and the option code picked in the language dialog afterwards.
     */
    private int language = 0;//语言
    /**
     * Codec code in use: changed at once when the user picks a codec and set back to codeTemp when
     * the device rejects it; codeTemp moves only after the device confirms.
     */
    private int code = 0;//编码格式
    private int codeTemp = 0;//编码格式原始数据
    private int languageTemp = 0;//语言原始数据

    //onvif

    //服务器参数结构体
    private DeviceXParam mDeviceXParam = null;

    /**
     * RTSP switch taken from the low byte of nRtspEnable modulo 100: 1 is on, 10 is off, 0 means
     * the device has no switch and clicks are ignored. Example: nRtspEnable 201 gives 201 % 100 =
     * 1, switch on.
     */
    private int onvifSwitchTemp = 0; // rtsp 临时开关

    //rtspAudio
    private int rtspAudioStatus = 0;
    /**
     * rtspAudioStatus is the hundreds digit of the low byte of nRtspEnable; with the byte capped
     * at 255 it can only be 0, 1 or 2. Example: 110 gives status 1 (open) with switch 10; 201
     * gives status 2 (closed) with switch 1.
     */
    private static final int RTSP_AUDIO_OPEN = 1;
    private static final int RTSP_AUDIO_CLOSE = 2;
    /**
     * Encoding sent by OnvifSetThread; set from the device in initOnvif and from the confirmed
     * choice in the encoding dialog, and restored after a failed save.
     */
    private int rtspVideoType = 0;//视频编码
    /**
     * Anti-flicker code: 1 disables, 10 and 11 pick the 50 Hz and 60 Hz options, 0 means the
     * device has no such setting and the row is hidden.
     */
    private int videoStandard = 0;//视频标准

    /**
     * Option lists behind the bottom dialogs; a picked position is turned into a device code with
     * getHomologousCode on the same list, and setSelect on its items marks the current value.
     */
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> voiceTypeOptionsInfoArrayList = null;
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> soundCodeOptionsInfoArrayList = null;
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> encodYypeOptionsInfoArrayList = null;
    /**
     * Dialogs are built lazily on first use and then reused; initViews clears the voice and
     * encoding ones so they are rebuilt over the lists initData creates again.
     */
    private CommonBottomOptionsDialog selectVoiceTypeDialog = null;
    private CommonBottomOptionsDialog selectSoundCodeDialog  = null;
    private CommonBottomOptionsDialog selectEncodTypeDialog = null;
    private CommonBottomDialog confirmEncodTypeDialog;
    /**
     * Remembers the picked encoding position for the confirm dialog, because that dialog and its
     * listener are created once and read this field rather than the parameter of the first call.
     */
    private int confirmEncodPosition;

    private CommonBottomOptionsDialog videoStandardDialog = null;// 视频标准
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoList = null;

    /**
     * Shared generation counter for the RTSP, video standard, HDR and indicator light setters; any
     * start or stop increments it, so a thread whose captured ID no longer matches drops its
     * result, whichever feature started it.
     */
    private int mSetThreadID;

    private GetIPConfigInfoThread mGetIPConfigInfoThread;
    /**
     * Generation counter for the IP config read; startGetIPConfigInfoThread and
     * stopGetIPConfigInfoThread both increment it, and the thread posts nothing once its captured
     * ID differs.
     */
    private int mGetIPConfigInfoThreadID = 0;

    /**
     * Generation counter for the log upload switch; stopSetDevLogUploadSW runs from onDestroyView,
     * so results arriving after the view is gone are discarded.
     */
    private int mSetDevLogUploadThreadID;

    //HDR
    private int hdr = 0;//HDR
    /**
     * HDR options carry codes 1 (auto) and 10; an hdr of 0 means the device has no HDR setting and
     * the row is hidden.
     */
    private CommonBottomOptionsDialog selectHdrDialog = null;// HDR
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> hdrOptionsInfoArrayList = null;

    // 指示灯
    private int indicatorLightEnable = 0; // 0项不存在
    /**
     * When set, onBackPressed with no pending prompt change shows a success toast and finishes the
     * activity instead of popping the back stack, clearing the flag as it does so.
     */
    private boolean isReturn;

    public static DeviceConfigSettingAdvancedSettingFragment newInstance() {
        return new DeviceConfigSettingAdvancedSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * Every id listed here has a branch in onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.cl_device_ip_setting,
                R.id.iv_onvif_switch,
                R.id.cl_encoding_setting,
                R.id.cl_device_voice_tips,
                R.id.cl_video_standard,
                R.id.cl_calibrate_auto_zoom,
                R.id.cl_hdr,
                R.id.iv_indicatorLight,
                R.id.cl_audio_code_setting
        };
    }

    /**
     * Dispatches row taps. The RTSP and indicator light switches flip between 1 and 10 in their
     * field before the save thread starts, so the thread sends the new value and restores the old
     * one itself if the device refuses.
     */
    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.cl_device_voice_tips) {
            showSelectVoiceTypeDialog();
        } else if (id == R.id.cl_device_ip_setting) {
            // From login version 3 the IP fragment opens at once; older devices first read the
            // config on GetIPConfigInfoThread, whose success opens the fragment from
            // handleMessage, and cancelling the loading dialog stops that read.
            if (mActivity.mLoginHandle.getVersion() >= 3){
                mActivity.addFragmentToBackStack(DeviceConfigSettingIPSettingFragment.newInstance());
            } else {
                mActivity.showLoadingDialog(true, "", this::stopGetIPConfigInfoThread);
                startGetIPConfigInfoThread();
            }
        } else if (id == R.id.iv_onvif_switch) {
            // 0 means the device reported no RTSP switch, so there is nothing to toggle; otherwise
            // the value flips between 1 and 10 and startSaveParams(true) sends it with the current
            // audio status and encoding.
            if (onvifSwitchTemp == 0) {
                return;
            }
            if (onvifSwitchTemp == 1) {
                onvifSwitchTemp = 10;
            } else if (onvifSwitchTemp == 10) {
                onvifSwitchTemp = 1;
            }
            startSaveParams(true);
        } else if (id == R.id.cl_encoding_setting) {
            showSelectEncodTypeDialog();
        } else if (id == R.id.cl_video_standard) {
            showVideoStandardTipsDialog();
        } else if (id == R.id.cl_calibrate_auto_zoom) {
            // Calibration takes the focal time from the cached device parameter; the row only
            // shows when initFocal found that parameter with its focal flag at 1.
            CalibrateAutoZoomActivity.actionStart(mActivity, mActivity.mDeviceInfo, mActivity.mLoginHandle, GlobalDefines.sDeviceConfigure.getDeviceXParam().getFocalTime());
        } else if (id == R.id.cl_hdr) {
            showSelectHdrDialog();
        } else if (id == R.id.iv_indicatorLight) {
            // Same 1/10 toggle as the RTSP switch; the new value itself, not a list position, goes
            // to startIndicatorLightSetThread.
            if (indicatorLightEnable == 0) {
                return;
            }
            if (indicatorLightEnable == 1) {
                indicatorLightEnable = 10;
            } else if (indicatorLightEnable == 10) {
                indicatorLightEnable = 1;
            }
            startIndicatorLightSetThread(indicatorLightEnable);
        } else if(id == R.id.cl_audio_code_setting) {
            showSelectSoundCodeDialog();
        }
    }

    /**
     * Reads the anti-flicker value and builds its three options, marking the one whose code equals
     * it. Example: videoStandard 10 marks the 50 Hz entry; a nonzero value matching none leaves
     * all unmarked and shows the row with a blank label. Value 0 hides the row; missing config or
     * a login version below 3 returns early, leaving optionsInfoList null.
     */
    private void initVideoStandard() {
        if(GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getDeviceXParam() == null || mActivity.mLoginHandle.getVersion() < 3) {
            return;
        }
        videoStandard = GlobalDefines.sDeviceConfigure.getDeviceXParam().getVideoStandard();
        LogUtil.i("xdt_test_20210706", "videoStandard = " + videoStandard);
        if (videoStandard != 0) {
            optionsInfoList = new ArrayList<>();
            CommonBottomOptionsDialog.OptionsInfo optionsInfo = new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.anti_flicker_disable), false);
            optionsInfoList.add(optionsInfo);

            CommonBottomOptionsDialog.OptionsInfo optionsInfo2 = new CommonBottomOptionsDialog.OptionsInfo(10, getString(R.string.video_standard_50hz), false);
            optionsInfoList.add(optionsInfo2);

            CommonBottomOptionsDialog.OptionsInfo optionsInfo3 = new CommonBottomOptionsDialog.OptionsInfo(11, getString(R.string.video_standard_60hz), false);
            optionsInfoList.add(optionsInfo3);

            for (int i = 0; i < optionsInfoList.size(); i++) {
                if (videoStandard == optionsInfoList.get(i).getHomologousCode()) {
                    optionsInfoList.get(i).setSelect(true);
                    break;
                }
            }

            setVideoStandardContent();
            binding.clVideoStandard.setVisibility(View.VISIBLE);
            binding.tvTipVideoStandard.setVisibility(View.VISIBLE);
        } else {
            binding.clVideoStandard.setVisibility(View.GONE);
            binding.tvTipVideoStandard.setVisibility(View.GONE);
        }
    }

    /**
     * Labels 1, 10 and 11 with the same strings as the options list; any other value, including 0,
     * clears the label.
     */
    private void setVideoStandardContent() {
        LogUtil.i("xdt_test_20210706", "setVideoStandardContent.videoStandard1 = " + videoStandard);
        if (videoStandard == 1) {
            binding.tvVideoStandardContent.setText(mActivity.getString(R.string.anti_flicker_disable));
        } else if (videoStandard == 10) {
            binding.tvVideoStandardContent.setText(mActivity.getString(R.string.video_standard_50hz));
        } else if (videoStandard == 11) {
            binding.tvVideoStandardContent.setText(mActivity.getString(R.string.video_standard_60hz));
        } else {
            binding.tvVideoStandardContent.setText("");
        }
    }

    // 视频标准设置提示框
    private void showVideoStandardTipsDialog() {
        // Asks for confirmation first; only confirm dismisses it and opens the picker, and cancel
        // leaves everything as it was.
        new CommonBottomDialog(mActivity).setContentText(R.string.change_video_standard_tips).setCancelText(R.string.str_cancel).setConfirmText(R.string.str_confirm).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
            @Override
            public void onClickConfirm(CommonBottomDialog commonDialog) {
                commonDialog.dismiss();
                showVideoStandardDialog();
            }

            @Override
            public void onClickCancel() {

            }
        }).show();
    }

    // 视频标准设置对话框
    private void showVideoStandardDialog() {
        // The picker is built once over optionsInfoList. A pick sets videoStandard before starting
        // the thread, which captures and sends it; the thread restores the old value on failure
        // and marks the picked position on success.
        if (videoStandardDialog == null) {
            videoStandardDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.anti_flicker), optionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int postion) {
                    try {
                        videoStandard = optionsInfoList.get(postion).getHomologousCode();
                        videoStandardDialog.dismiss();
                        startVideoStandardSetThread(postion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        videoStandardDialog.show();
    }

    /**
     * Confirming turns the stored position into rtspVideoType and saves with isSaveOnvif false, so
     * the success path re-marks the encoding list instead of refreshing the RTSP audio row;
     * cancelling changes nothing.
     */
    private void showConfirmEncodTypeDialog(final int postion) {
        confirmEncodPosition = postion;
        if (confirmEncodTypeDialog == null) {
            confirmEncodTypeDialog = new CommonBottomDialog(mActivity)
                    .setContentText(R.string.reboot_prompt)
                    .setCancelText(R.string.str_cancel)
                    .setConfirmText(R.string.str_confirm)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            try {
                                confirmEncodTypeDialog.dismiss();
                                rtspVideoType = encodYypeOptionsInfoArrayList.get(confirmEncodPosition).getHomologousCode();
                                startSaveParams(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClickCancel() {
                            confirmEncodTypeDialog.dismiss();
                        }
                    });
        }
        confirmEncodTypeDialog.show();
    }

    /**
     * Picking a codec updates code and its label at once; a request goes out only when it differs
     * from codeTemp, the last value the device accepted, and parseSupportAudioCode then re-marks
     * the list so only the picked code is selected.
     */
    private void showSelectSoundCodeDialog() {
        if (null == selectSoundCodeDialog) {
            selectSoundCodeDialog = new CommonBottomOptionsDialog(mActivity, mActivity.getString(R.string.sound_code_setting), soundCodeOptionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int postion) {
                    try {
                        selectSoundCodeDialog.notifySelect(postion);
                        selectSoundCodeDialog.dismiss();
                        code = soundCodeOptionsInfoArrayList.get(postion).getHomologousCode();
                        binding.tvAudioCodeContent.setText(soundCodeOptionsInfoArrayList.get(postion).getItemName());
                        LogUtil.i(TAG, "选择的编码格式：" + soundCodeOptionsInfoArrayList.get(postion).getItemName() + " soundCode=" + code);
                        if (code != codeTemp) {
                            startSetAudioCodeConfigThread();
                            parseSupportAudioCode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        selectSoundCodeDialog.show();
    }

    /**
     * A language pick changes only language and its label; nothing is sent here, because
     * onBackPressed compares language with languageTemp and sends the prompt config when they
     * differ.
     */
    private void showSelectVoiceTypeDialog() {
        if (null == selectVoiceTypeDialog) {
            selectVoiceTypeDialog = new CommonBottomOptionsDialog(mActivity, mActivity.getString(R.string.str_device_language_setting), voiceTypeOptionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int postion) {
                    try {
                        selectVoiceTypeDialog.notifySelect(postion);
                        selectVoiceTypeDialog.dismiss();
                        language = voiceTypeOptionsInfoArrayList.get(postion).getHomologousCode();
                        binding.tvDeviceVoiceTipsContent.setText(voiceTypeOptionsInfoArrayList.get(postion).getItemName());
                        LogUtil.i(TAG, "选择的语言：" + voiceTypeOptionsInfoArrayList.get(postion).getItemName() + " language=" + language);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        selectVoiceTypeDialog.show();
    }

    /**
     * Selecting an encoding does not save it; it opens the reboot confirmation, which stores the
     * position and saves only on confirm.
     */
    private void showSelectEncodTypeDialog() {
        if (null == selectEncodTypeDialog) {
            selectEncodTypeDialog = new CommonBottomOptionsDialog(mActivity, mActivity.getString(R.string.encoding_setting), encodYypeOptionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int postion) {
                    showConfirmEncodTypeDialog(postion);
                    selectEncodTypeDialog.dismiss();
                }
            });
        }

        selectEncodTypeDialog.show();
    }

    /**
     * The calibration row shows only from login version 3 with a cached device parameter whose
     * focal flag is 1; every other case hides it.
     */
    private void initFocal() {
        if (mActivity.mLoginHandle.getVersion() >= 3 && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getFocalEnable() == 1) {
                binding.clCalibrateAutoZoom.setVisibility(View.VISIBLE);
            } else {
                binding.clCalibrateAutoZoom.setVisibility(View.GONE);
            }
        } else {
            binding.clCalibrateAutoZoom.setVisibility(View.GONE);
        }
    }

    /**
     * The init calls depend on their order: initLanguage and initAudioCode set language,
     * mAlarmInfo and mAudioCodeInfo, and initOnvif sets rtspVideoType, all of which initData reads
     * to build and mark its option lists. initOnvif and initRTSPAudio must also run before the
     * container check at the end, which reads their rows' visibility.
     */
    @Override
    public void initViews(View rootView) {
        // Dropping these dialogs forces them to be rebuilt over the lists initData is about to
        // replace.
        selectVoiceTypeDialog = null;
        selectEncodTypeDialog = null;

        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.cofing_setting_advanced));

        //语音
        initLanguage();
        initAudioCode();
        //onvif
        initOnvif();
        initData();
        initVideoStandard();
        initFocal();
        initRTSPAudio();
        initDevLogUpload();
        initHdr();
        initIndicatorLight();
        LogUtil.i(TAG, "GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = " + GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 + "\nGlobalDefines.sDeviceConfigure= " + GlobalDefines.sDeviceConfigure + "\nGlobalDefines.sDeviceConfigure.getmIPInfo()=" + GlobalDefines.sDeviceConfigure.getmIPInfo() +"\n || GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())=" + GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()));
        // The IP row is hidden when the v6.0 device info arrived without IP info, for 4G low power
        // models, or in LAN pass mode.
        if ((GlobalDefines.sIsSuccessfullyGetDeviceInfoV60
                && GlobalDefines.sDeviceConfigure != null
                && GlobalDefines.sDeviceConfigure.getmIPInfo() == null)
                || (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())) || mActivity.mIsLanPassMode) {
            binding.clDeviceIpSetting.setVisibility(View.GONE);
            binding.splitLine1.setVisibility(View.GONE);
        }

        // The container holding the RTSP, encoding and RTSP audio rows disappears only when all
        // three are hidden.
        if (binding.clOnvifSetting.getVisibility() == View.GONE && binding.clEncodingSetting.getVisibility() == View.GONE && binding.clRtspAudioSetting.getVisibility() == View.GONE) {
            binding.clSetting2.setVisibility(View.GONE);
        } else {
            binding.clSetting2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * From login version 3 the alarm config comes from the cache, and only when the v6.0 info was
     * fetched; older logins use the activity's copy. With neither, mAlarmInfo stays null, the
     * prompt rows keep their layout defaults and initData never calls parseSupportLanguage.
     */
    private void initLanguage() {
            if (mActivity.mLoginHandle.getVersion() >= 3) {
                if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
                    initLanguageUI(GlobalDefines.sDeviceConfigure.getAlarmInfo());
                    initMotionDetectionIndependentControl(GlobalDefines.sDeviceConfigure.getAlarmInfo());
                }
            } else {
                if (mActivity.mAlarmInfo != null) {
                    initLanguageUI(mActivity.mAlarmInfo);
                    initMotionDetectionIndependentControl(mActivity.mAlarmInfo);
                }
            }
    }

    /**
     * The checkbox is set before its listener is attached, so drawing the initial state does not
     * run showclDeviceVoiceTips a second time. languageTemp is copied after setLanguageText has
     * turned the server code into the app-side code; copying earlier would leave, say, 5 against
     * 1103 and make onBackPressed send a save with no user change.
     */
    private void initLanguageUI(AlarmConfigInfo alarmInfo) {
        mAlarmInfo = alarmInfo;
        if (mAlarmInfo != null) {
            isHasVoicePromptsConfig = mAlarmInfo.isHasVoicePromptsConfig();
            isbVoicePromptsMainSwitchTemp = isbVoicePromptsMainSwitch = mAlarmInfo.isbVoicePromptsMainSwitch();

            binding.cbDeviceVocieSwitch.setChecked(isbVoicePromptsMainSwitch);
            showclDeviceVoiceTips(isHasVoicePromptsConfig, isbVoicePromptsMainSwitchTemp);
            binding.cbDeviceVocieSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showclDeviceVoiceTips(isHasVoicePromptsConfig, isChecked);
                }
            });

            language = mAlarmInfo.getnLanguage();
            setLanguageText();
            languageTemp = language;
        }
    }

    /**
     * Shows the language name and normalises language to the app-side code. 1000 and 1100 are
     * shown directly; otherwise a server code is looked up by index, e.g. 5 is found at j = 4,
     * shows LANGUAGE_NAME[4] and becomes NV_LANGUAGE[4] = 1103. A code matching nothing leaves
     * both the label and language unchanged.
     */
    private void setLanguageText() {
        LogUtil.w(TAG, "before Language change:" + language);

        if (language == NV_LANGUAGE_CN) {
            binding.tvDeviceVoiceTipsContent.setText(mActivity.getString(R.string.str_mandarin));
        } else if (language == NV_LANGUAGE_EN) {
            binding.tvDeviceVoiceTipsContent.setText(mActivity.getString(R.string.str_english));
        } else {
            for (int j = 0; j < 32; j++) {
                if (j < NV_SERVER_LANGUAGE.length) {
                    if (language == NV_SERVER_LANGUAGE[j]) {
                        binding.tvDeviceVoiceTipsContent.setText(LANGUAGE_NAME[j]);
                        language = NV_LANGUAGE[j];
                        break;
                    }
                } else {
                    // An index past the tables' end counts on from their last entries: with k = j
                    // - length + 1 it stands for server code 32 + k and app code 1130 + k,
                    // labelled with the other-language string followed by k.
                    int tempLanguage = (j - (NV_SERVER_LANGUAGE.length)) + 1;
                    int nvLanguage = NV_LANGUAGE[NV_LANGUAGE.length - 1] + tempLanguage;
                    int serverlanguage = NV_SERVER_LANGUAGE[NV_SERVER_LANGUAGE.length - 1] + tempLanguage;
                    if (serverlanguage == language) {
                        binding.tvDeviceVoiceTipsContent.setText(mActivity.getString(R.string.str_other) + tempLanguage);
                        language = nvLanguage;
                        break;
                    }
                }
            }
        }

        LogUtil.w(TAG, "after Language change:" + language);
    }

    /**
     * Decides whether motion alarms follow their own switch and copies the chosen switch into
     * mAlarmInfo's motion alarm switch. Later checks override earlier ones: smoke sensitivity or
     * AI support set it true, a version 4 config with AI human detection info sets it from that
     * enable flag (possibly back to false), and cry detection without high or low temperature
     * detection sets it true again. When false the main alarm switch is copied instead.
     */
    private void initMotionDetectionIndependentControl(AlarmConfigInfo alarmInfo) {
        isShowAlarmDetection = false; // 默认独立控制
        if (mActivity.mLoginHandle.getVersion() >= 3 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null
                && GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity() != 0) {
            isShowAlarmDetection = true;
        }
        //--- 判断是否支持AI人形侦测
        if (alarmInfo.getAiEnable() == 1) {// 支持ai人形侦测不独立控制
            isShowAlarmDetection = true;
        }

        if(GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null) {
                isShowAlarmDetection = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() != 0; // 4.0获取AI人形侦测的开关
            }
        }

        if(GlobalDefines.sDeviceConfigure.getnVersion() < 2) {
            if(alarmInfo.isHasCryDetectionConfig() && !alarmInfo.isHasHeightTemperatureConfig() && !alarmInfo.isHasLowTemperatureConfig()) {
               isShowAlarmDetection = true;
            }
        } else if (GlobalDefines.sDeviceConfigure.getThermalInfo() != null) {
            //只有哭声侦测、没有高低温侦测的设备
            if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                    && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                    && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }
        }
        LogUtil.e(TAG,"isShowAlarmDetection = " + isShowAlarmDetection);
        if (isShowAlarmDetection) {
            mAlarmInfo.setbMotionAlarmSwitch(alarmInfo.isbMotionAlarmSwitch());
        } else {
            mAlarmInfo.setbMotionAlarmSwitch(alarmInfo.isbMainAlarmSwitch());
        }

    }

    private boolean isShowAlarmDetection = false;

    /**
     * Sends the prompt switch and language. The ID is bumped and captured for the new thread;
     * cancelling the loading dialog bumps it again, so a thread that has not yet reached its check
     * sends nothing and a finished one skips its success update.
     */
    public void startSetAlarmAndPromptConfigThread() {
        LogUtil.i("LanguageFrag", "startSetAlarmAndPromptConfigThread");
        mActivity.showLoadingDialog(false, "", () -> mSetAlarmAndPromptConfigThreadID++);
        mSetAlarmAndPromptConfigThreadID++;
        new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mSetAlarmAndPromptConfigThreadID, mAlarmInfo, isbVoicePromptsMainSwitch, language).start();
    }

    /**
     * Sends the chosen codec on AudioCodeConfigThread with the same ID and cancel handling as the
     * prompt save; here both the success and the failure update check the ID.
     */
    public void startSetAudioCodeConfigThread() {
        LogUtil.i("AudioCode", "startSetAudioCodeConfigThread");
        mActivity.showLoadingDialog(false, getString(R.string.str_loading), () -> mSetAudioCodeConfigThreadID++);
        mSetAudioCodeConfigThreadID++;
        new AudioCodeConfigThread(mActivity.mDeviceInfo, mSetAudioCodeConfigThreadID, mAudioCodeInfo, isbVoicePromptsMainSwitch, code).start();
    }

    /**
     * Also where the live prompt switch changes: it is written only when the device has a prompt
     * section. With the switch on, the language row shows unless the device is on the new platform
     * and its ability info says prompt language cannot change; a new-platform device with no
     * ability info still shows it. With the switch off the row and its divider hide while the
     * surrounding block stays visible.
     */
    private void showclDeviceVoiceTips(boolean isHasVoicePromptsConfig, boolean isChecked) {
        if (isHasVoicePromptsConfig) {
            isbVoicePromptsMainSwitch = isChecked;
            boolean isNewDevice = false;
            if(mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
                isNewDevice = true;
            }
            //新平台设备不支持切换提示语言时隐藏语言设置
            if(isbVoicePromptsMainSwitch) {
                if(isNewDevice){
                    if(mActivity.mDeviceInfo.getDevAbility()!=null && !mActivity.mDeviceInfo.getDevAbility().isSupportChangePromptLanguage()) {
                        binding.clDeviceVoiceTips.setVisibility(View.GONE);
                        binding.splitLine2.setVisibility(View.GONE);
                    } else {
                        binding.clDeviceVoiceTips.setVisibility(View.VISIBLE);
                        binding.splitLine2.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.clDeviceVoiceTips.setVisibility(View.VISIBLE);
                    binding.splitLine2.setVisibility(View.VISIBLE);
                }
            } else {
                binding.clDeviceVoiceTips.setVisibility(View.GONE);
                binding.splitLine2.setVisibility(View.GONE);
            }
            binding.clDeviceVoiceTipsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clDeviceVoiceTips.setVisibility(View.GONE);
            binding.splitLine2.setVisibility(View.GONE);
            binding.clDeviceVoiceTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Codec settings exist only from login version 3 and only when the cache has codec info;
     * otherwise mAudioCodeInfo stays null and initData builds no codec list.
     */
    private void initAudioCode() {
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if(GlobalDefines.sDeviceConfigure.getAudioCodeInfo()!=null) {
                initAudioUI(GlobalDefines.sDeviceConfigure.getAudioCodeInfo());
            }
        }
    }

    /**
     * An unsupported codec block hides the row; a supported one records the code in use as both
     * the live value and the accepted baseline.
     */
    private void initAudioUI(AudioCodeInfo audioCodeInfo) {
        mAudioCodeInfo = audioCodeInfo;
        if (mAudioCodeInfo.isSupport()) {
            binding.clAudioCodeSetting.setVisibility(View.VISIBLE);
            code = mAudioCodeInfo.getNowUsedCode();
            codeTemp = code;

            //初始化声音设置框
            setCodeText();
        } else {
            binding.clAudioCodeSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Every code outside PCM, ADPCM, AAC ADTS and G711A, including 0, is shown as G711U.
     */
    private void setCodeText() {
        if (code == NV_CODE_PCM) {
            binding.tvAudioCodeContent.setText(mActivity.getString(R.string.PCM));
        } else if (code == NV_CODE_ADPCM) {
            binding.tvAudioCodeContent.setText(mActivity.getString(R.string.ADPCM));
        } else if (code == NV_CODE_AAC_ADTS) {
            binding.tvAudioCodeContent.setText(mActivity.getString(R.string.AAC_ADTS));
        } else if (code == NV_CODE_G711A) {
            binding.tvAudioCodeContent.setText(mActivity.getString(R.string.G711A));
        } else {
            binding.tvAudioCodeContent.setText(mActivity.getString(R.string.G711U));
        }

        LogUtil.w(TAG, "after code change:" + code);
    }

    /**
     * When the activity's device is on the new platform its existing login is reused, otherwise a
     * settings login is made; the codec is sent only when the handle reports the new platform
     * type, else resultInfo stays null and the failure path runs. There is no -276 re-login here,
     * and results are applied on the handler only while the ID still matches.
     */
    private class AudioCodeConfigThread extends Thread {
        private DeviceInfo info = null;

        public AudioCodeInfo audioCodeInfo = null;
        private int mThreadID;
        /**
         * Shadows the fragment's code field, which is why the failure branch names the outer field
         * explicitly.
         */
        private int code;

        public AudioCodeConfigThread(DeviceInfo info, int mThreadID, AudioCodeInfo audioCodeInfo, boolean isbVoicePromptsMainSwitch, int code) {
            this.info = info;
            this.mThreadID = mThreadID;
            this.audioCodeInfo = audioCodeInfo;
            this.code = code;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            if (mActivity != null && mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            }

            // The ID is checked after the login, which can take a while, so a codec save cancelled
            // during login sends nothing.
            if (mThreadID == mSetAudioCodeConfigThreadID && !interrupted()) {
                AudioCodeInfo resultInfo;
                if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // 如果是新平台设备
                    AudioCodeInfo info = new AudioCodeInfo();
                    info.setNowUsedCode(code);
                    int result = DeviceAudioCodeSetting.setAudioCodeConfig(this.info, loginHandle, info);
                    // 256 is the only result treated as success; it is wrapped in a fresh
                    // AudioCodeInfo so the posted runnable reads one object for both outcomes.
                    if (result == 256) {
                        resultInfo = new AudioCodeInfo();
                        resultInfo.setResult(result);
                    } else {
                        resultInfo = null;
                    }
                } else {
                    resultInfo = null;
                }
                final AudioCodeInfo deviceParamTemp = resultInfo;
                LogUtil.d(TAG, "AudioCodeConfigThread-run: result=" + (deviceParamTemp != null ? deviceParamTemp.getResult() : "null"));
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceParamTemp != null && deviceParamTemp.getResult() == 256) {
                                if (mThreadID == mSetAudioCodeConfigThreadID && !interrupted()) {
                                    showToast(R.string.str_setting_success, 0);
                                    LogUtil.i("audioCodeSetting", "run: thread 7");
                                    // Success commits the code as the new baseline and into the
                                    // cached config, which initAudioCode reads when the page is
                                    // built again.
                                    codeTemp = code;
                                    if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAudioCodeInfo() != null) {
                                        GlobalDefines.sDeviceConfigure.getAudioCodeInfo().setNowUsedCode(code);
                                    }
                                    mActivity.dismissLoadingDialog();
                                }
                            } else {
                                if (mThreadID == mSetAudioCodeConfigThreadID && !interrupted()) {
                                    showToast(R.string.str_setting_failure, 0);
                                    // Failure restores code from codeTemp, relabels it, and
                                    // re-marks the options so the dialog, label and field agree on
                                    // the last accepted codec.
                                    DeviceConfigSettingAdvancedSettingFragment.this.code = codeTemp;
                                    setCodeText();
                                    int temp = 0;
                                    if (selectSoundCodeDialog != null) {
                                        for (int i = 0; i < soundCodeOptionsInfoArrayList.size(); i++) {
                                            if (soundCodeOptionsInfoArrayList.get(i).getHomologousCode() == codeTemp) {
                                                soundCodeOptionsInfoArrayList.get(i).setSelect(true);
                                                temp = i;
                                            } else {
                                                soundCodeOptionsInfoArrayList.get(i).setSelect(false);
                                            }
                                        }
                                        selectSoundCodeDialog.notifySelect(temp);
                                    }
                                    mActivity.dismissLoadingDialog();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Saves the prompt switch and language. New-platform devices get a DevicePromptInfo; older
     * ones get the whole alarm config with the switch, language and an area list written into it.
     * The area list is the alarm fragment's local list when non-empty, otherwise
     * DeviceAlarmSetting.ServerAlarmAreaList. Either outcome ends by finishing the activity.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        private DeviceInfo info = null;
        /**
         * Two attempts at most: the second runs only after a -276 answer and a new settings login.
         */
        private int runCount = 2;
        private ArrayList<Integer> alarmArea = DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray;
        private int nLanguage = NV_LANGUAGE_CN;

        private int mThreadID;
        private boolean isbVoicePromptsMainSwitch;
        private int language;

        public AlarmConfigInfo alarmInfo = null;

        public AlarmAndPromptConfigThread(DeviceInfo info, int mThreadID, AlarmConfigInfo alarmInfo, boolean isbVoicePromptsMainSwitch, int language) {
            this.info = info;
            this.mThreadID = mThreadID;
            this.isbVoicePromptsMainSwitch = isbVoicePromptsMainSwitch;
            this.alarmInfo = alarmInfo;
            this.language = language;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            if (mActivity != null && mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            }

            if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                AlarmConfigInfo resultInfo = null;
                if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // 如果是新平台设备
                    DevicePromptInfo devicePromptInfo = new DevicePromptInfo();
                    devicePromptInfo.setPromptVoiceMainSwitch(isbVoicePromptsMainSwitch);
                    // The language field is flagged as enabled only when the device's ability info
                    // allows changing prompt language; the language value itself is set either
                    // way.
                    if(mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility()!=null && mActivity.mDeviceInfo.getDevAbility().isSupportChangePromptLanguage()) {
                        devicePromptInfo.setLanguageEnable(true);
                    }
                    devicePromptInfo.setLanguage(language);
                    int result = DevicePromptSetting.setPromptConfig(this.info, loginHandle, devicePromptInfo);
                    if (result == 256) {
                        resultInfo = new AlarmConfigInfo();
                        resultInfo.setnResult(result);
                    }
                } else {
                    if (alarmArea != null && alarmArea.size() > 0) {
                        // Older devices need a settings login with result 256; otherwise nothing
                        // is sent, resultInfo stays null and the failure toast shows.
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            for (int i = 0; i < runCount; i++) {
                                alarmInfo.setAlarmAreaList(alarmArea);
                                alarmInfo.setbVoicePromptsMainSwitch(isbVoicePromptsMainSwitch);
                                alarmInfo.setnLanguage(language);
                                resultInfo = DeviceAlarmSetting.setAlarmConfig(info, alarmInfo, loginHandle);
                                LogUtil.i("test_xhm", "alarmArea != null && alarmArea.size() > 0 " +
                                        "alarmArea size = " + alarmArea.size() +
                                        "alarmArea = " + alarmArea.toString() +
                                        " nLanguage = " + nLanguage);
                                if (resultInfo != null) {
                                    // On -276 the loop logs in again and repeats; if that login
                                    // throws, the old handle is used for the next attempt. Any
                                    // other result, or a null one, ends the loop.
                                    if (resultInfo.getnResult() == -276) {
                                        try {
                                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    } else {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            for (int i = 0; i < runCount; i++) {
                                alarmInfo.setAlarmAreaList(DeviceAlarmSetting.ServerAlarmAreaList);
                                alarmInfo.setbVoicePromptsMainSwitch(isbVoicePromptsMainSwitch);
                                alarmInfo.setnLanguage(language);
                                resultInfo = DeviceAlarmSetting.setAlarmConfig(info, alarmInfo, loginHandle);
                                LogUtil.i("test_xhm", "alarmArea == null && alarmArea.size() = 0 " +
                                        "alarmArea size = " + DeviceAlarmSetting.ServerAlarmAreaList.size() +
                                        "alarmArea = " + DeviceAlarmSetting.ServerAlarmAreaList.toString() +
                                        " nLanguage = " + nLanguage);
                                if (resultInfo != null) {
                                    if (resultInfo.getnResult() == -276) {
                                        try {
                                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                final AlarmConfigInfo deviceParamTemp = resultInfo;
                LogUtil.d(TAG, "AlarmAndPromptConfigThread-run: result=" + (deviceParamTemp != null ? deviceParamTemp.getnResult() : "null"));
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success is applied only while the ID matches; the failure branch
                            // shows its toast, closes the dialog and finishes the activity without
                            // that check.
                            if (deviceParamTemp != null && deviceParamTemp.getnResult() == 256) {
                                if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                                    LogUtil.i("voiceSetting", "run: thread 6");
                                    mActivity.showToast(R.string.str_setting_success);
                                    mActivity.dismissLoadingDialog();
                                    mActivity.finish();
                                }
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                                mActivity.dismissLoadingDialog();
                                mActivity.finish();
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Bumping the log upload ID first makes a result that arrives after the view is gone be
     * ignored rather than touch the old binding.
     */
    @Override
    public void onDestroyView() {
        stopSetDevLogUploadSW();
        super.onDestroyView();
    }

    /**
     * With the prompt switch and language unchanged the page leaves at once, after bumping
     * mSetThreadID, which also voids any pending RTSP, video standard, HDR or light result. With a
     * change it starts the prompt save, which closes the activity when the device answers. The IP
     * read is stopped in both cases.
     */
    @Override
    public boolean onBackPressed() {
        if(isbVoicePromptsMainSwitch == isbVoicePromptsMainSwitchTemp && language == languageTemp){
            stopVideoStandardSetThread();

            if(isReturn) {
                isReturn = false;
                mActivity.showToast(R.string.str_setting_success);
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        } else {
            startSetAlarmAndPromptConfigThread();
        }
        stopGetIPConfigInfoThread();
        return super.onBackPressed();
    }

    /**
     * Does nothing when the activity has no device info; otherwise bumps the ID and starts a read
     * that captures it.
     */
    public void startGetIPConfigInfoThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetIPConfigInfoThreadID++;
            mGetIPConfigInfoThread = new GetIPConfigInfoThread(mGetIPConfigInfoThreadID);
            mGetIPConfigInfoThread.start();
        }
    }

    /**
     * Bumping the ID voids the running read even if it ignores the interrupt, since each of its
     * posts checks the ID as well as the interrupt flag.
     */
    public void stopGetIPConfigInfoThread() {
        mGetIPConfigInfoThreadID++;
        if (mGetIPConfigInfoThread != null) {
            mGetIPConfigInfoThread.interrupt();
        }
    }

    /**
     * Reads the IP config for older devices. It sends 263 with the login result when login fails,
     * 8215 with 256 and the parcel on success, 8215 with the device's error result otherwise, or
     * 8215 with 0 when nothing came back.
     */
    private class GetIPConfigInfoThread extends Thread {
        /**
         * At most two reads; the second follows only a -276 answer and a fresh settings login.
         */
        private int runCount = 2;
        private int mThreadID;

        public GetIPConfigInfoThread(int mThreadID) {
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            // A fresh settings login is made for every read.
            loginHandle = GlobalDefines.loginForSetting(mAttachActivity, ((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo);
            IPConfigInfo ipConfigInfo = null;
            if (mThreadID == mGetIPConfigInfoThreadID && !interrupted()) {
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        LogUtil.i(TAG, "enter run login runCount");
                        ipConfigInfo = DeviceNetworkSetting.getIPConfig(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, loginHandle);
                        if (ipConfigInfo != null) {
                            if (ipConfigInfo.getnResult() == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // A login that came back with a non-256 result is reported as message 263 with
                    // the result in arg1; a null handle returns without posting.
                    if (loginHandle != null && mThreadID == mGetIPConfigInfoThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 263; // HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET
                        msg.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    return;
                }
            }
            if (mThreadID == mGetIPConfigInfoThreadID && !interrupted()) {
                if (ipConfigInfo != null) {
                    int result = ipConfigInfo.getnResult();
                    if (result == 256) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 8215; // HANDLE_MSG_CODE_GET_IP_RESULT
                        msg.arg1 = result;
                        Bundle data = new Bundle();
                        data.putParcelable("ipConfigInfo", ipConfigInfo);
                        msg.setData(data);
                        mBaseFragmentHandler.sendMessage(msg);
                    } else {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 8215; // HANDLE_MSG_CODE_GET_IP_RESULT
                        msg.arg1 = result;
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 8215; // HANDLE_MSG_CODE_GET_IP_RESULT
                    msg.arg1 = 0;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Both message kinds close the loading dialog first. 263 maps the login result to a toast;
     * 8215 with 256 stores the parcelled config in the activity and the cache before opening the
     * IP fragment, and other results map to toasts.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 263: // HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET--msg.arg1=" + msg.arg1);
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET + " + msg.arg1);
                mActivity.dismissLoadingDialog();
                // Login results without a listed case fall back to the network error toast.
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4098:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 8215: // HANDLE_MSG_CODE_GET_IP_RESULT
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_GET_IP_RESULT--msg.arg1=" + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 256:
                        // The config travels in the message bundle under ipConfigInfo; if that
                        // entry is missing, the dialog closes and nothing opens.
                        Bundle data = msg.getData();
                        if (data == null) {
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_bad_result), Toast.LENGTH_SHORT);
                        } else {
                            IPConfigInfo ipConfigInfo = data.getParcelable("ipConfigInfo");
                            if (ipConfigInfo != null) {
                                mActivity.mIPConfigInfo = ipConfigInfo;
                                GlobalDefines.sDeviceConfigure.setmIPInfo(ipConfigInfo);
                                mActivity.addFragmentToBackStack(DeviceConfigSettingIPSettingFragment.newInstance());
                            }
                        }
                        break;
                    // -276 only starts a new settings login in the background; the read is not
                    // repeated here, so the row has to be tapped again.
                    case -276:
                        // 需要重新登录
                        new Thread(() -> {
                            try {
                                Functions.SettingLogin(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }).start();
                        break;
                    case -257:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    case -100:
                        mActivity.showToast(getResources().getString(R.string.str_not_support), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    // Other results close the loading dialog without a toast.
                    default:
                        break;
                }
                break;
        }
    }

    //服务器参数修改
    private void initOnvif() {
        // Shows the RTSP switch and encoding rows from the cached device parameter. Example:
        // nRtspEnable 110 gives (110 & 0xFF) % 100 = 10, drawn as off; 0 hides the switch row.
        // Runs again after a successful save to redraw both rows from the updated parameter.
        if (mActivity.mLoginHandle.getVersion() >= 3 && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            binding.clOnvifSetting.setVisibility(View.VISIBLE);
            binding.splitLine3.setVisibility(View.VISIBLE);

            LogUtil.d(TAG,"GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspEnable() = " + GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspEnable());
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            if(mDeviceXParam != null && mDeviceXParam.getnRtspEnable() != 0) {
                onvifSwitchTemp = (mDeviceXParam.getnRtspEnable() & 0xFF) % 100;
                if(onvifSwitchTemp == 1) {
                    binding.ivOnvifSwitch.setImageResource(R.drawable.common_btn_switchon_nor);
                }else {
                    binding.ivOnvifSwitch.setImageResource(R.drawable.common_btn_switchoff_nor);
                }
            } else {
                binding.clOnvifSetting.setVisibility(View.GONE);
                binding.splitLine3.setVisibility(View.GONE);
            }

            LogUtil.d(TAG,"GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspVideoType() = " + GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspVideoType());
            // A nonzero encoding shows the row; values other than 1 and 2 get an empty label.
            if(mDeviceXParam != null && mDeviceXParam.getnRtspVideoType() != 0) {
                rtspVideoType = mDeviceXParam.getnRtspVideoType();
                binding.clEncodingSetting.setVisibility(View.VISIBLE);
                String encodingText = "";
                if(rtspVideoType == ENCODING_H264) {
                    encodingText = mActivity.getString(R.string.encoding_h264);
                } else if (rtspVideoType == ENCODING_H265) {
                    encodingText = mActivity.getString(R.string.encoding_h265);
                }
                binding.tvEncodingSettingContent.setText(encodingText);
            } else {
                binding.clEncodingSetting.setVisibility(View.GONE);
            }
        } else {
            binding.clOnvifSetting.setVisibility(View.GONE);
            binding.splitLine3.setVisibility(View.GONE);
            binding.clEncodingSetting.setVisibility(View.GONE);
        }
        LogUtil.d(TAG,"onvifSwitchTemp = " + onvifSwitchTemp + ",rtspVideoType = " + rtspVideoType);
    }

    /**
     * Decides the RTSP audio row from the low byte of nRtspEnable. Example: 101 gives status 1,
     * row shown and checked; 201 gives status 2, shown unchecked; 210 has switch 10, so the row is
     * hidden; 1 gives status 0, hidden and disabled.
     */
    private void initRTSPAudio() {
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && mActivity.mLoginHandle.getVersion() >= 3) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();

            int rtspEnable = mDeviceXParam.getnRtspEnable();
            LogUtil.d(TAG, "initRTSPAudio --> rtspEnable = " + rtspEnable);

            rtspEnable = rtspEnable & 0xff;
            LogUtil.d(TAG, "initRTSPAudio --> rtspEnable = " + rtspEnable);

            rtspAudioStatus = rtspEnable / 100;
            LogUtil.d(TAG, "initRTSPAudio --> rtspAudioStatus = " + rtspAudioStatus);

            // While the RTSP switch is off (10) the row is hidden whatever the audio status, and
            // no listener is attached.
            if (rtspEnable % 100 == 10) {
                binding.clRtspAudioSetting.setVisibility(View.GONE);
                binding.splitLine4.setVisibility(View.GONE);
                return;
            }
            switch (rtspAudioStatus) {
                case RTSP_AUDIO_OPEN:
                    binding.clRtspAudioSetting.setVisibility(View.VISIBLE);
                    binding.splitLine4.setVisibility(View.VISIBLE);
                    binding.cbRtspAudioSwitch.setEnabled(true);
                    binding.cbRtspAudioSwitch.setChecked(true);
                    break;
                case RTSP_AUDIO_CLOSE:
                    binding.clRtspAudioSetting.setVisibility(View.VISIBLE);
                    binding.splitLine4.setVisibility(View.VISIBLE);
                    binding.cbRtspAudioSwitch.setEnabled(true);
                    binding.cbRtspAudioSwitch.setChecked(false);
                    break;
                default:
                    binding.clRtspAudioSetting.setVisibility(View.GONE);
                    binding.splitLine4.setVisibility(View.GONE);
                    binding.cbRtspAudioSwitch.setEnabled(false);
                    break;
            }

            // Attached after setChecked, so drawing the stored state does not trigger a save. A
            // toggle maps to status 1 or 2 and saves through the shared path with isSaveOnvif
            // false.
            binding.cbRtspAudioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    rtspAudioStatus = b ? RTSP_AUDIO_OPEN : RTSP_AUDIO_CLOSE;
                    startSaveParams(false);
                }
            });
        } else {
            binding.clRtspAudioSetting.setVisibility(View.GONE);
            binding.splitLine4.setVisibility(View.GONE);
        }
    }

    /**
     * Bumps mSetThreadID before anything else, voiding any in-flight RTSP, video standard, HDR or
     * light result, then shows a cancellable loading dialog whose cancel calls stopSaveParams. The
     * thread gets the switch, encoding and audio status as they are at this moment.
     */
    private void startSaveParams(boolean isSaveOnvif) {
        LogUtil.d(TAG, "startSaveParams");
        mSetThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSaveParams();
            }
        });
        if (mDeviceXParam == null){
            return;
        }
        new OnvifSetThread(mSetThreadID, this, mActivity.mDeviceInfo, onvifSwitchTemp, rtspVideoType, rtspAudioStatus, isSaveOnvif).start();
    }

    /**
     * Voids the running thread's result and closes the dialog; the request already sent to the
     * device is not stopped.
     */
    private void stopSaveParams() {
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    /**
     * Static with a WeakReference so the running request holds the fragment only weakly; if the
     * fragment has been collected when run starts, nothing is sent.
     */
    private static class OnvifSetThread extends Thread {
        private int runCount = 2;

        private WeakReference<DeviceConfigSettingAdvancedSettingFragment> mWeakReference;

        private DeviceInfo mDeviceInfo = null;
        private int mOnvifSwitchTemp;
        private int mRtspVideoType;
        private int mThreadID;
        private int rtspAudioStatus;
        private boolean isSaveOnvif;

        public OnvifSetThread(int threadID, DeviceConfigSettingAdvancedSettingFragment fragment, DeviceInfo deviceInfo, int onvifSwitchTemp, int rtspVideoType, int rtspAudioStatus, boolean isSaveOnvif) {
            super();
            this.mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
            this.mDeviceInfo = deviceInfo;
            this.mOnvifSwitchTemp = onvifSwitchTemp;
            this.mRtspVideoType = rtspVideoType;
            this.rtspAudioStatus = rtspAudioStatus;
            this.isSaveOnvif = isSaveOnvif;
        }

        @Override
        public void run() {
            final DeviceConfigSettingAdvancedSettingFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // The old low byte and encoding are kept for rollback before the shared parameter
                // is overwritten; the new values must be in mDeviceXParam because that object is
                // what setDeviceParam sends.
                int rtspEnableTemp = fragment.mDeviceXParam.getnRtspEnable() & 0xFF;
                int rtspVideoTypeTemp = fragment.mDeviceXParam.getnRtspVideoType();
                // Rebuilds the combined value: audio status in the hundreds, switch in the ones
                // and tens. Example: status 2 with switch 1 gives 201; status 1 with switch 10
                // gives 110.
                int newRtspEnable = rtspAudioStatus * 100 + mOnvifSwitchTemp;
                LogUtil.e(TAG, "OnvifSetThread --> rtspAudioStatus=" + rtspAudioStatus + "  mOnvifSwitchTemp=" + mOnvifSwitchTemp
                        + "  newRtspEnable= " + newRtspEnable);
                fragment.mDeviceXParam.setnRtspEnable(newRtspEnable);
                fragment.mDeviceXParam.setnRtspVideoType(mRtspVideoType);

                LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);

                int result = 0;
                // Checked after the settings login so a request cancelled meanwhile sends nothing.
                if (mThreadID == fragment.mSetThreadID && !interrupted()) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            result = DeviceParamSetting.setDeviceParam(mDeviceInfo, fragment.mDeviceXParam, loginHandle, false);
                            if (result != -276) {
                                break;
                            }
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (loginHandle != null && loginHandle.getnResult() == 1103) {
                        String pKey = OkHttpUtils.getDevicePKeySync(mDeviceInfo.getnDevID(), 30000);
                        if (pKey != null && mThreadID == fragment.mSetThreadID && !interrupted()) {
                            mDeviceInfo.setpKey(pKey);
                            if (fragment.mActivity != null) {
                                fragment.mActivity.mDeviceInfo.setpKey(pKey);
                            }
                            loginHandle = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);
                            if (loginHandle != null && loginHandle.getnResult() == 256) {
                                result = DeviceParamSetting.setDeviceParam(mDeviceInfo, fragment.mDeviceXParam, loginHandle, false);
                            }
                        }
                    }
                }

                LogUtil.e(TAG, "setResultCode = " + result + ",rtspEnableTemp = " + rtspEnableTemp
                        + ",rtspVideoTypeTemp = " + rtspVideoTypeTemp
                        + ",mOnvifSwitchTemp = " + mOnvifSwitchTemp
                        + ",mRtspVideoType = " + mRtspVideoType
                        + ", rtspAudioStatus = " + rtspAudioStatus
                );

                final int resultCodeTemp = result;
                if (fragment != null && fragment.mBaseFragmentHandler != null) {
                    fragment.mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The ID is checked inside the posted runnable, so a save cancelled
                            // while the post was queued still changes nothing.
                            if (fragment.mActivity != null && mThreadID == fragment.mSetThreadID) {
                                fragment.mActivity.dismissLoadingDialog();
                                if (resultCodeTemp == 256) {
                                    // initOnvif redraws the switch image and the encoding label.
                                    // The RTSP switch path also runs initRTSPAudio, which
                                    // re-evaluates whether the audio row shows, because that row
                                    // depends on the switch.
                                    if(isSaveOnvif){
                                        fragment.mActivity.showToast(R.string.str_setting_success);
                                        fragment.initOnvif();
                                        fragment.initRTSPAudio();
                                    } else {
                                        fragment.mActivity.showToast(R.string.str_setting_success);
                                        fragment.initOnvif();
                                        // Marks the list entry whose code matches the confirmed
                                        // encoding and tells the dialog, so reopening it shows the
                                        // new choice.
                                        int selected = 0;
                                        for (int i = 0; i < fragment.encodYypeOptionsInfoArrayList.size(); i++) {
                                            boolean isSelected = fragment.encodYypeOptionsInfoArrayList.get(i).getHomologousCode() == fragment.rtspVideoType;
                                            fragment.encodYypeOptionsInfoArrayList.get(i).setSelect(isSelected);
                                            if (isSelected) {
                                                selected = i;
                                            }
                                        }
                                        if (fragment.selectEncodTypeDialog != null) {
                                            fragment.selectEncodTypeDialog.notifySelect(selected);
                                        }
                                    }
                                } else {
                                    fragment.mActivity.showToast(R.string.str_setting_failure);

                                    // Rollback splits the saved low byte back into its parts.
                                    // Example: 201 restores switch 1 and audio status 2.
                                    fragment.mDeviceXParam.setnRtspEnable(rtspEnableTemp);
                                    fragment.onvifSwitchTemp = rtspEnableTemp % 100;
                                    fragment.rtspAudioStatus = rtspEnableTemp / 100;
                                    fragment.mDeviceXParam.setnRtspVideoType(rtspVideoTypeTemp);
                                    fragment.rtspVideoType = rtspVideoTypeTemp;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    // 视频标准设置
    private void startVideoStandardSetThread(final int position) {
        LogUtil.d(TAG, "startVideoStandardSetThread");
        // The activity's login handle is passed along, so the thread makes its own settings login
        // only when that handle is null; the list position is carried so the dialog can mark it on
        // success.
        mSetThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSaveParams();
            }
        });
        if (mDeviceXParam == null) {
            return;
        }

        new VideoStandardSetThread(mSetThreadID, this, mActivity.mDeviceInfo, videoStandard, position, mActivity.mLoginHandle).start();
    }

    /**
     * Same send-and-rollback pattern as OnvifSetThread for the anti-flicker value, but the ID is
     * checked before posting rather than inside the runnable, and a login whose result is not 256
     * sends nothing and reports failure.
     */
    private static class VideoStandardSetThread extends Thread {
        private int runCount = 2;

        private WeakReference<DeviceConfigSettingAdvancedSettingFragment> mWeakReference;
        private DeviceInfo mDeviceInfo = null;
        private int mVideoStandard;
        private int mPosition;
        private int mThreadID;
        private LoginHandle mLoginHandle;

        public VideoStandardSetThread(int threadID, DeviceConfigSettingAdvancedSettingFragment fragment, DeviceInfo deviceInfo, int videoStandard, int position, LoginHandle loginHandle) {
            super();
            this.mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
            this.mDeviceInfo = deviceInfo;
            this.mVideoStandard = videoStandard;
            this.mPosition = position;
            this.mLoginHandle = loginHandle;
        }

        @Override
        public void run() {
            final DeviceConfigSettingAdvancedSettingFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // The old value is kept for rollback; the new one goes into the shared parameter
                // because that whole object is what gets sent.
                int videoStandardTemp = fragment.mDeviceXParam.getVideoStandard();
                fragment.mDeviceXParam.setVideoStandard(mVideoStandard);
                if (mLoginHandle == null) {
                    mLoginHandle = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);
                }
                int result = 0;

                if (mThreadID == fragment.mSetThreadID && !interrupted()) {
                    if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            result = DeviceParamSetting.setDeviceParam(mDeviceInfo, fragment.mDeviceXParam, mLoginHandle, false);
                            if (result != -276) {
                                break;
                            }
                            try {
                                mLoginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                LogUtil.e(TAG, "setResultCode = " + result + ",videoStandard = " + videoStandardTemp
                        + ",mVideoStandard = " + mVideoStandard);

                final int resultCodeTemp = result;
                if (fragment != null && fragment.mBaseFragmentHandler != null && mThreadID == fragment.mSetThreadID) {
                    fragment.mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.mActivity != null) {
                                fragment.mActivity.dismissLoadingDialog();
                                // On success the label is redrawn from videoStandard, already set
                                // by the picker, and the dialog marks the picked position; on
                                // failure both the parameter and the field go back to the old
                                // value.
                                if (resultCodeTemp == 256) {
                                    fragment.setVideoStandardContent();
                                    fragment.videoStandardDialog.notifySelect(mPosition);
                                } else {
                                    fragment.mActivity.showToast(R.string.str_setting_failure);
                                    fragment.mDeviceXParam.setVideoStandard(videoStandardTemp);
                                    fragment.videoStandard = videoStandardTemp;
                                }
                            }
                        }

                    });
                }
            }
        }
    }

    /**
     * Shares mSetThreadID, so besides the video standard it voids any pending RTSP, HDR or light
     * result; onBackPressed relies on this when leaving.
     */
    private void stopVideoStandardSetThread() {
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }


    /**
     * 初始化各个参数
     */
    private void initData() {
        // Builds the three option lists. The language list starts with Mandarin and English under
        // 1000 and 1100, the app-side codes that language holds, so marking by equality works.
        voiceTypeOptionsInfoArrayList = new ArrayList<>();
        voiceTypeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(NV_LANGUAGE_CN, mActivity.getString(R.string.str_mandarin), false));
        voiceTypeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(NV_LANGUAGE_EN, mActivity.getString(R.string.str_english), false));

        // Only codecs the device reports as supported are offered; parseSupportAudioCode then
        // marks the one equal to code.
        if(mAudioCodeInfo != null) {
            Log.d(TAG, "mAudioCodeInfo =" + mAudioCodeInfo.toString());
            soundCodeOptionsInfoArrayList = new ArrayList<>();
            if(mAudioCodeInfo.isSupportPCM()) {
                soundCodeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(NV_CODE_PCM, mActivity.getString(R.string.PCM), false));
            }
            if(mAudioCodeInfo.isSupportADPCM()) {
                soundCodeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(NV_CODE_ADPCM, mActivity.getString(R.string.ADPCM), false));
            }
            if(mAudioCodeInfo.isSupportAACADTS()) {
                soundCodeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(NV_CODE_AAC_ADTS, mActivity.getString(R.string.AAC_ADTS), false));
            }
            if(mAudioCodeInfo.isSupportG711A()) {
                soundCodeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(NV_CODE_G711A, mActivity.getString(R.string.G711A), false));
            }
            if(mAudioCodeInfo.isSupportG711U()) {
                soundCodeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(NV_CODE_G711U, mActivity.getString(R.string.G711U), false));
            }
            parseSupportAudioCode();

        }

        // A bit mask of supported languages; it is logged as unsigned so a set top bit does not
        // print as a negative number.
        int supportLanguage = 0; // 是否支持语言
        if(mAlarmInfo != null) {
            supportLanguage = mAlarmInfo.getSupportLanguage();
        }
        LogUtil.i(TAG, "支持的语言：" + Integer.toUnsignedLong(supportLanguage));
        // Without a nonzero mask, the list keeps only Mandarin and English.
        if(supportLanguage != 0) {
            //有语音类型配置，但是需要协议控制选择哪些配置显示，因为位之间没有太大的联系，所以一个一个添加
            parseSupportLanguage(supportLanguage);
        }
        // Marks the first option whose code equals language; if none matches, the dialog opens
        // with nothing marked.
        for (int i = 0; i < voiceTypeOptionsInfoArrayList.size(); i++) {
            LogUtil.d(TAG, "voiceTypeOptionsInfoArrayList.get(i).getHomologousCode() = " + voiceTypeOptionsInfoArrayList.get(i).getHomologousCode());
            if (voiceTypeOptionsInfoArrayList.get(i).getHomologousCode() == language) {
                voiceTypeOptionsInfoArrayList.get(i).setSelect(true);
                break;
            }
        }

        // H.265 is listed first; the entry matching rtspVideoType is marked, and none is when the
        // device has no encoding setting.
        encodYypeOptionsInfoArrayList = new ArrayList<>();
        encodYypeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(ENCODING_H265, mActivity.getString(R.string.encoding_h265), false));
        encodYypeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(ENCODING_H264, mActivity.getString(R.string.encoding_h264), false));
        for (int i = 0; i < encodYypeOptionsInfoArrayList.size(); i++){
            LogUtil.d(TAG, "encodYypeOptionsInfoArrayList.get(i).getHomologousCode() = " + encodYypeOptionsInfoArrayList.get(i).getHomologousCode());
            if (encodYypeOptionsInfoArrayList.get(i).getHomologousCode() == rtspVideoType){
                encodYypeOptionsInfoArrayList.get(i).setSelect(true);
                break;
            }
        }
    }

    /**
     * Replaces the default list with one entry per set bit, bit i taking index i of the language
     * tables. Example: mask 11 (bits 0, 1, 3) yields 1000 Mandarin, 1100 English and 1102 French.
     * Bit 31 is 1 << 31, a negative int, and the masked comparison still matches it.
     */
    private void parseSupportLanguage(int supportLanguage) {
        voiceTypeOptionsInfoArrayList.clear();
        int initLanguageLength = NV_LANGUAGE.length;
        for (int i = 0; i <= 31; i++) {
            int support = (1 << i);
            if ((supportLanguage & support) == support) {
                if (i < initLanguageLength) {
                    voiceTypeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(NV_LANGUAGE[i], mActivity.getString(LANGUAGE_NAME[i]), false));
                } else {
                    // Past the tables' end the code continues from the last app code, 1130 + k for
                    // k = i - length + 1, labelled with the other-language string and k.
                    int tempLanguage = (i - initLanguageLength) + 1;
                    int nvLanguage = NV_LANGUAGE[NV_LANGUAGE.length - 1] + tempLanguage;
                    voiceTypeOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(nvLanguage, mActivity.getString(R.string.str_other) + tempLanguage, false));
                }
            }
        }
    }

    /**
     * Codec codes are distinct, so at most one entry ends up selected: the one equal to code.
     */
    private void parseSupportAudioCode() {
        for (int i = 0; i < soundCodeOptionsInfoArrayList.size(); i++) {
            if (soundCodeOptionsInfoArrayList.get(i).getHomologousCode() == code) {
                soundCodeOptionsInfoArrayList.get(i).setSelect(true);
            } else {
                soundCodeOptionsInfoArrayList.get(i).setSelect(false);
            }
        }

    }

    /**
     * A pick sets hdr, which the thread captures and sends; the position goes along so the dialog
     * is marked only after the device confirms.
     */
    private void showSelectHdrDialog() {
        if (null == selectHdrDialog) {
            selectHdrDialog = new CommonBottomOptionsDialog(mActivity, mActivity.getString(R.string.str_hdr_setting), hdrOptionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int postion) {
                    try {
                        hdr = hdrOptionsInfoArrayList.get(postion).getHomologousCode();
                        selectHdrDialog.dismiss();
                        startHdrSetThread(postion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        selectHdrDialog.show();
    }

    // HDR设置的线程
    private void startHdrSetThread(final int position) {
        LogUtil.d(TAG, "startHdrSetThread");
        // Here the null check comes before the ID bump and the loading dialog, so with no device
        // parameter nothing happens at all.
        if(mDeviceXParam == null) {
            return;
        }
        mSetThreadID++;
        mActivity.showLoadingDialog(false, "", this::stopHdrSetThread);

        new HdrSetThread(mSetThreadID, this, mActivity.mDeviceInfo, hdr, position).start();
    }

    /**
     * Sends the HDR value with the same pattern: keep the old value, write the new one into the
     * shared parameter, send with one -276 retry, then relabel and mark on 256 or restore. It
     * always makes its own settings login.
     */
    private static class HdrSetThread extends Thread {
        private int runCount = 2;

        private WeakReference<DeviceConfigSettingAdvancedSettingFragment> mWeakReference;
        private DeviceInfo mDeviceInfo = null;
        private int mHdr;
        private int mPosition;
        private int mThreadID;

        public HdrSetThread(int threadID, DeviceConfigSettingAdvancedSettingFragment fragment, DeviceInfo deviceInfo, int hdr, int position) {
            super();
            this.mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
            this.mDeviceInfo = deviceInfo;
            this.mHdr = hdr;
            this.mPosition = position;
        }

        @Override
        public void run() {
            final DeviceConfigSettingAdvancedSettingFragment fragment = mWeakReference.get();
            if (fragment != null) {
                int hdrTemp = fragment.mDeviceXParam.getHdr();
                fragment.mDeviceXParam.setHdr(mHdr);

                LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);

                int result = 0;
                if (mThreadID == fragment.mSetThreadID && !interrupted()) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            result = DeviceParamSetting.setDeviceParam(mDeviceInfo, fragment.mDeviceXParam, loginHandle, false);
                            if (result != -276) {
                                break;
                            }
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                LogUtil.e(TAG, "setResultCode = " + result + ",hdr = " + hdrTemp
                        + ",mHdr = " + mHdr);

                final int resultCodeTemp = result;
                // The ID check before posting drops results from a request that was cancelled or
                // superseded while it ran.
                if (fragment != null && fragment.mBaseFragmentHandler != null && mThreadID == fragment.mSetThreadID) {
                    fragment.mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.mActivity != null) {
                                fragment.mActivity.dismissLoadingDialog();
                                if (resultCodeTemp == 256) {
                                    fragment.setHdrContent();
                                    fragment.selectHdrDialog.notifySelect(mPosition);
                                } else {
                                    fragment.mActivity.showToast(R.string.str_setting_failure);
                                    fragment.mDeviceXParam.setHdr(hdrTemp);
                                    fragment.hdr = hdrTemp;
                                }
                            }
                        }

                    });
                }
            }
        }
    }

    private void stopHdrSetThread() {
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    /**
     * HDR shows only from login version 3 with the v6.0 info fetched and a nonzero cached HDR
     * value; its options are 1 (auto) and 10, labelled with the same string as the anti-flicker
     * disable option.
     */
    private void initHdr() {
        if (mActivity.mLoginHandle.getVersion() >= 3 && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && GlobalDefines.sDeviceConfigure.getDeviceXParam().getHdr() != 0) {
            this.hdr = GlobalDefines.sDeviceConfigure.getDeviceXParam().getHdr();
            hdrOptionsInfoArrayList = new ArrayList<>();
            CommonBottomOptionsDialog.OptionsInfo optionsInfo = new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.str_auto), false);
            hdrOptionsInfoArrayList.add(optionsInfo);

            CommonBottomOptionsDialog.OptionsInfo optionsInfo2 = new CommonBottomOptionsDialog.OptionsInfo(10, getString(R.string.anti_flicker_disable), false);
            hdrOptionsInfoArrayList.add(optionsInfo2);

            for (CommonBottomOptionsDialog.OptionsInfo temp : hdrOptionsInfoArrayList) {
                if (hdr == temp.getHomologousCode()) {
                    temp.setSelect(true);
                    break;
                }
            }

            setHdrContent();
            binding.clHdr.setVisibility(View.VISIBLE);
        } else {
            binding.clHdr.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the option labels; any other value clears the label.
     */
    private void setHdrContent() {
        if (hdr == 1) {
            binding.tvHdrContent.setText(mActivity.getString(R.string.str_auto));
        } else if (hdr == 10) {
            binding.tvHdrContent.setText(mActivity.getString(R.string.anti_flicker_disable));
        } else {
            binding.tvHdrContent.setText("");
        }
    }

    /**
     * Besides the usual version 3, v6.0 info and nonzero value checks, the indicator light row is
     * limited to logins below the new platform type.
     */
    private void initIndicatorLight() {
        if (mActivity.mLoginHandle.getVersion() >= 3
                && mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60
                && GlobalDefines.sDeviceConfigure != null
                && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null
                && GlobalDefines.sDeviceConfigure.getDeviceXParam().getIndicatorLightEnable() != 0) {
            this.indicatorLightEnable = GlobalDefines.sDeviceConfigure.getDeviceXParam().getIndicatorLightEnable();
            setIndicatorLightContent();
            binding.clIndicatorLight.setVisibility(View.VISIBLE);
        } else {
            binding.clIndicatorLight.setVisibility(View.GONE);
        }
    }

    /**
     * Only 1 draws the on image; 10 and anything else draw off.
     */
    private void setIndicatorLightContent() {
        if (indicatorLightEnable == 1) {
            binding.ivIndicatorLight.setImageResource(R.drawable.common_btn_switchon_nor);
        } else {
            binding.ivIndicatorLight.setImageResource(R.drawable.common_btn_switchoff_nor);
        }
    }

    /**
     * position carries the new enable value, 1 or 10, from onClicked rather than a list index;
     * without a device parameter no dialog or ID bump happens.
     */
    private void startIndicatorLightSetThread(final int position) {
        LogUtil.d(TAG, "startIndicatorLightSetThread");
        if(mDeviceXParam == null) {
            return;
        }
        mSetThreadID++;
        mActivity.showLoadingDialog(false, "", this::stopIndicatorLightSetThread);

        new IndicatorLightSetThread(mSetThreadID, this, mActivity.mDeviceInfo, position).start();
    }

    private static class IndicatorLightSetThread extends Thread {
        private int runCount = 2;

        private WeakReference<DeviceConfigSettingAdvancedSettingFragment> mWeakReference;
        private DeviceInfo mDeviceInfo = null;
        private int mIndicatorLightEnable;
        private int mThreadID;

        public IndicatorLightSetThread(int threadID, DeviceConfigSettingAdvancedSettingFragment fragment, DeviceInfo deviceInfo, int position) {
            super();
            this.mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
            this.mDeviceInfo = deviceInfo;
            this.mIndicatorLightEnable = position;
        }

        @Override
        public void run() {
            final DeviceConfigSettingAdvancedSettingFragment fragment = mWeakReference.get();
            if (fragment != null) {
                int indicatorLightEnableTemp = fragment.mDeviceXParam.getIndicatorLightEnable();
                // Old value saved for rollback; the new value goes into the shared parameter that
                // setDeviceParam sends.
                fragment.mDeviceXParam.setIndicatorLightEnable(mIndicatorLightEnable);

                LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);

                int result = 0;
                if (mThreadID == fragment.mSetThreadID && !interrupted()) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            result = DeviceParamSetting.setDeviceParam(mDeviceInfo, fragment.mDeviceXParam, loginHandle, false);
                            if (result != -276) {
                                break;
                            }
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                LogUtil.e(TAG, "setResultCode = " + result + ",indicatorLightEnableTemp = " + indicatorLightEnableTemp
                        + ",mIndicatorLightEnable = " + mIndicatorLightEnable);

                final int resultCodeTemp = result;
                if (fragment != null && fragment.mBaseFragmentHandler != null && mThreadID == fragment.mSetThreadID) {
                    fragment.mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.mActivity != null) {
                                fragment.mActivity.dismissLoadingDialog();
                                // The click did not change the image, so on success it is redrawn
                                // from the new field value, and on failure restoring the field is
                                // enough to match the image again.
                                if (resultCodeTemp == 256) {
                                    fragment.setIndicatorLightContent();
                                } else {
                                    fragment.mActivity.showToast(R.string.str_setting_failure);
                                    fragment.mDeviceXParam.setIndicatorLightEnable(indicatorLightEnableTemp);
                                    fragment.indicatorLightEnable = indicatorLightEnableTemp;
                                }
                            }
                        }

                    });
                }
            }
        }
    }


    /**
     * Same shared counter as the other parameter setters; called from the loading dialog's cancel.
     */
    private void stopIndicatorLightSetThread() {
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    /**
     * Beta-only controls. The upload switch needs login version 3, v6.0 info and a nonzero cached
     * value; 1 is on and any other nonzero value is off.
     */
    private void initDevLogUpload(){
        if(GlobalConfiguration.sIsBetaMode && mActivity.mLoginHandle.getVersion() >= 3 &&  GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && GlobalDefines.sDeviceConfigure.getDeviceXParam().getLogUpload() != 0){
            boolean sw = GlobalDefines.sDeviceConfigure.getDeviceXParam().getLogUpload() == 1;
            binding.cbDevLogUploadSwitch.setChecked(sw);

            binding.llDevLogUpload.setVisibility(View.VISIBLE);
            binding.cbDevLogUploadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The failure path disables the switch while flipping it back, and this check
                    // keeps that flip from sending a new request.
                    if(!compoundButton.isEnabled())
                        return;

                    startSetDevLogUploadSW(isChecked);
                }
            });
        } else {
            binding.llDevLogUpload.setVisibility(View.GONE);
        }

        //log config
        if(GlobalConfiguration.sIsBetaMode && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW  &&  GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure != null
                && GlobalDefines.sDeviceConfigure.getDevLogConfig() != null){
            // The log config editor appears in beta mode for new-platform logins whose cache holds
            // a log config string; the cursor is placed after the existing text.
            binding.etDevLogConfig.setText(GlobalDefines.sDeviceConfigure.getDevLogConfig());
            binding.etDevLogConfig.setSelection(GlobalDefines.sDeviceConfigure.getDevLogConfig().length());
            binding.llDevLogConfig.setVisibility(View.VISIBLE);
            binding.tvDevLogConfigSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that CanClickUtil rejects for the 500 interval is ignored, so repeated
                    // taps do not start several saves.
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    // The cancel listener is empty: cancelling only closes the dialog, while the
                    // request still runs and its result toast still appears.
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Text that does not parse as JSON is reported as a failure and is
                            // not sent.
                            String configData = binding.etDevLogConfig.getText().toString().trim();
                            List<JSONObject> objLs = new ArrayList<>();
                            JSONObject json = null;
                            try {
                                json = new JSONObject(configData);
                            } catch (JSONException e) {
                                if (mBaseFragmentHandler != null) {
                                    mBaseFragmentHandler.post(() -> {
                                        if (mActivity == null || mActivity.isFinishing())
                                            return;
                                        mActivity.dismissLoadingDialog();
                                        mActivity.showToast(R.string.str_operation_failed);
                                    });
                                }
                                return;
                            }
                            // The parsed JSON goes out as the value of the DPID_BASIC_LOG_PARAM
                            // point through the new-platform config call, using the activity's
                            // login handle.
                            objLs.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_BASIC_LOG_PARAM,json));
                            DeviceConfigInfo configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mActivity.mDeviceInfo, mActivity.mLoginHandle, objLs);
                            if(mBaseFragmentHandler == null)
                                return;

                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // binding is checked because the view may be destroyed while
                                    // the request runs.
                                    if(mActivity == null || mActivity.isFinishing() || binding == null)
                                        return;
                                    mActivity.dismissLoadingDialog();
                                    // Only 256 counts as saved; then the cache takes the text, so
                                    // a rebuilt page shows what the device accepted.
                                    if(configInfo != null && configInfo.getnResult() == 256){
                                        //保存成功
                                        GlobalDefines.sDeviceConfigure.setDevLogConfig(configData);
                                        mActivity.showToast(R.string.operate_successfully);
                                    } else {
                                        mActivity.showToast(R.string.str_operation_failed);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
        } else {
            binding.llDevLogConfig.setVisibility(View.GONE);
        }

    }

    /**
     * The ID is incremented before the null check, so even an early return voids an older request.
     * A copy of mDeviceXParam with only the upload flag changed is sent, 1 for on and 10 for off,
     * and the shared parameter takes the flag only after the device returns 256.
     */
    private void startSetDevLogUploadSW(final boolean sw) {
        LogUtil.d(TAG, "startSetDevLogUploadSW() called with: sw = [" + sw + "]");
        final int threadID = ++mSetDevLogUploadThreadID;
        if(mDeviceXParam == null) {
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetDevLogUploadSW();
            }
        });

        final int logUpload = sw ? 1 : 10;
        final DeviceXParam deviceXParam = mDeviceXParam.copy();
        deviceXParam.setLogUpload(logUpload);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The activity's login is reused when its result is 256; otherwise a settings
                // login is made.
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if(loginHandle == null || loginHandle.getnResult() != 256) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                if (threadID != mSetDevLogUploadThreadID || mActivity == null) {
                    return;
                }
                int setResultCode = 0;
                // When the login is not 256 nothing is sent, setResultCode stays 0 and the failure
                // path flips the switch back; a newer request ends the loop, and the check below
                // drops this one.
                for (int i = 0; i < 2 && threadID == mSetDevLogUploadThreadID
                        && loginHandle != null && loginHandle.getnResult() == 256; i++) {
                    setResultCode = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, deviceXParam, loginHandle, false);
                    if (setResultCode != -276) {
                        break;
                    }
                    try {
                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                    } catch (IOException e) {
                    }
                }
                if (threadID != mSetDevLogUploadThreadID) {
                    return;
                }
                if(mActivity == null || mBaseFragmentHandler == null)
                    return;

                final int finalSetResultCode = setResultCode;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mActivity != null && threadID == mSetDevLogUploadThreadID){
                            mActivity.dismissLoadingDialog();
                            if(finalSetResultCode == 256){
                                mActivity.showToast(R.string.str_setting_success);
                                mDeviceXParam.setLogUpload(logUpload);
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                                binding.cbDevLogUploadSwitch.setEnabled(false);
                                binding.cbDevLogUploadSwitch.setChecked(!binding.cbDevLogUploadSwitch.isChecked());
                                binding.cbDevLogUploadSwitch.setEnabled(true);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Called from the loading dialog's cancel and from onDestroyView; it only invalidates the
     * pending result.
     */
    private void stopSetDevLogUploadSW() {
        mSetDevLogUploadThreadID += 1;
    }
}
