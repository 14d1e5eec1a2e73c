/*
 * Lists the online prompt sounds held by the host DeviceConfigSettingActivity and, outside manage
 * mode, lets a tap assign one of them to the alarm linkage config given at construction. A tapped
 * track is looked up among the device's sdcard sounds by its name with a "2" prefix: a match is
 * applied at once, otherwise the local mp3 is uploaded first and then applied. Upload resamples on
 * a worker thread when the device rate is not 16000. The fragment reads and changes lists and
 * space counters that live on the host activity, so it must be attached to a
 * DeviceConfigSettingActivity, as the casts in initViews require.
 */
package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigAppTrigInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorInfo;
import com.ralnoto.sdk.tools.Mp3EncodeUtil;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.OnlineMusicAdapter;
import com.ralnoto.v380pro.databinding.FragmentDownloadOnlinePromptSoundsBinding;
import com.ralnoto.v380pro.json.MusicJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RemoteConfigUtils;
import com.ralnoto.v380pro.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadOnlinePromptSoundsFragment extends BaseFragment<FragmentDownloadOnlinePromptSoundsBinding> {

    private static final String TAG = "DownloadOnlinePromptSoundsFragment";
    /**
     * Replaced in initViews by a reference to the activity's own online list, so the adapter and
     * the tap listener index into that same list object.
     */
    private List<MusicJsonParse.Music> musicList = new ArrayList<>();
    /**
     * When true, no item-select listener is installed, so taps never upload or apply a sound.
     */
    private boolean isManage;
    private OnlineMusicAdapter adapter;
    private AlarmActionLinkageConfigSensorInfo alarmActionLinkageConfigSensorInfo = null;
    private AlarmActionLinkageConfigObjectInfo alarmActionLinkageConfigObjectInfo = null;
    private AlarmActionLinkageConfigAppTrigInfo alarmActionLinkageConfigAppTrigInfo = null;

    /**
     * Used when the system recreates the fragment; all three config objects then stay null, so
     * selectId stays -1 and nothing is preselected.
     */
    public DownloadOnlinePromptSoundsFragment() {
    }

    /**
     * At most one config object is kept, chosen by runtime type. Any other type, including null,
     * leaves all three null. The manage flag is also kept in the arguments, so a fragment the
     * system recreates reads it back in initViews; the config object is kept only in its field.
     */
    public DownloadOnlinePromptSoundsFragment(boolean isShowSelectStatus, Object object) {
        this.isManage = isShowSelectStatus;
        Bundle args = new Bundle();
        args.putBoolean("KEY_IS_MANAGE", isShowSelectStatus);
        setArguments(args);
        if (object instanceof AlarmActionLinkageConfigSensorInfo) {
            alarmActionLinkageConfigSensorInfo = (AlarmActionLinkageConfigSensorInfo) object;
        } else if (object instanceof AlarmActionLinkageConfigObjectInfo) {
            alarmActionLinkageConfigObjectInfo = (AlarmActionLinkageConfigObjectInfo) object;
        } else if (object instanceof AlarmActionLinkageConfigAppTrigInfo) {
            alarmActionLinkageConfigAppTrigInfo = (AlarmActionLinkageConfigAppTrigInfo) object;
        }
    }

    public static DownloadOnlinePromptSoundsFragment newInstance(boolean isShowSelectStatus, Object object) {
        return new DownloadOnlinePromptSoundsFragment(isShowSelectStatus, object);
    }

    @Override
    public void initViews(View view) {
        if (getArguments() != null) {
            // Restores the manage flag from the arguments, which survive recreation even when the
            // constructor fields do not.
            isManage = getArguments().getBoolean("KEY_IS_MANAGE");
        }
        binding.commonTopBarNewUi.getRoot()
                .setBackgroundColor(getResources().getColor(R.color.color_FFF6F8FA_FF000000));
        binding.commonTopBarNewUi.tvTextCommonTopBar.setText(getString(R.string.online_sounds_library));

        musicList = ((DeviceConfigSettingActivity) mAttachActivity).onlineMusicList;
        // -1 means no current selection; only a config whose sound type is customise supplies a
        // sound id to preselect.
        int selectId = -1;
        if (alarmActionLinkageConfigSensorInfo != null) {
            if (alarmActionLinkageConfigSensorInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
                selectId = alarmActionLinkageConfigSensorInfo.getSoundId();
            }
        } else if (alarmActionLinkageConfigObjectInfo != null) {
            if (alarmActionLinkageConfigObjectInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
                selectId = alarmActionLinkageConfigObjectInfo.getSoundId();
            }
        } else if (alarmActionLinkageConfigAppTrigInfo != null) {
            if (alarmActionLinkageConfigAppTrigInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
                selectId = alarmActionLinkageConfigAppTrigInfo.getSoundId();
            }
        }
        // findSelectedInfo turns the id into the matching sdcard entry, or null when there is
        // none.
        adapter = new OnlineMusicAdapter((DeviceConfigSettingActivity) mAttachActivity, musicList, isManage, findSelectedInfo(selectId));
        binding.rvOnlinePromptSounds.setAdapter(adapter);
        binding.rvOnlinePromptSounds.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvOnlinePromptSounds.setItemAnimator(null);
        if (!isManage) {
            adapter.setItemSelectListener(new OnlineMusicAdapter.onItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    LogUtil.d(TAG, "onItemSelect position= " + position);
                    // Sdcard names carry a "2" prefix before the track name, e.g. track "bell"
                    // matches the device file "2bell". The loop does not break, so if several
                    // entries match, the last one wins.
                    String name = musicList.get(position).getName();
                    boolean isExist = false;
                    PromptSoundFileInfo selectedFileInfo = null;
                    for (PromptSoundFileInfo promptSoundFileInfo : ((DeviceConfigSettingActivity) mAttachActivity).mSdcardPromptSoundsList) {
                        if (promptSoundFileInfo.getName().startsWith("2")
                                && promptSoundFileInfo.getName().substring(1).equals(name)) {
                            isExist = true;
                            selectedFileInfo = promptSoundFileInfo;
                        }
                    }
                    if (isExist) {
                        applyPromptSound(selectedFileInfo);
                    } else {
                        // Not on the device yet, so it is uploaded as "2" plus the name from
                        // files/music/<name>.mp3, with isNeedApply true so the new entry is
                        // applied once the device returns its id.
                        doSavePromptSound("2" + name, mAttachActivity.getFilesDir() + "/music/" + name + ".mp3", true);
                    }
                }
            });
        }
    }

    private PromptSoundFileInfo findSelectedInfo(int selectId) {
        // Returns the first sdcard entry with the given id and a "2" prefix, or null when the id
        // is -1 or nothing matches.
        if (selectId == -1) return null;
        PromptSoundFileInfo selectedInfo = null;
        for (PromptSoundFileInfo promptSoundFileInfo : ((DeviceConfigSettingActivity) mAttachActivity).mSdcardPromptSoundsList) {
            if (promptSoundFileInfo.getId() == selectId && promptSoundFileInfo.getName().startsWith("2")) {
                selectedInfo = promptSoundFileInfo;
                break;
            }
        }
        return selectedInfo;
    }

    private void applyPromptSound(PromptSoundFileInfo selectedFileInfo) {
        LogUtil.d(TAG, "applyPromptSound selectedFileInfo=" + selectedFileInfo);

        Object targetConfig = null;
        // The constructor assigns at most one of the three config objects, so only one branch
        // runs. If none was given, targetConfig stays null.
        if (alarmActionLinkageConfigObjectInfo != null) {
            // Each branch dereferences selectedFileInfo, so callers pass a non-null entry; the
            // sound type is forced to customise so initViews can preselect it next time.
            alarmActionLinkageConfigObjectInfo.setSoundId(selectedFileInfo.getId());
            alarmActionLinkageConfigObjectInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
            targetConfig = alarmActionLinkageConfigObjectInfo;
        } else if (alarmActionLinkageConfigSensorInfo != null) {
            alarmActionLinkageConfigSensorInfo.setSoundId(selectedFileInfo.getId());
            alarmActionLinkageConfigSensorInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
            targetConfig = alarmActionLinkageConfigSensorInfo;
        } else if (alarmActionLinkageConfigAppTrigInfo != null) {
            alarmActionLinkageConfigAppTrigInfo.setSoundId(selectedFileInfo.getId());
            alarmActionLinkageConfigAppTrigInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
            targetConfig = alarmActionLinkageConfigAppTrigInfo;
        }
        // Stops any preview playing in the list before the device is reconfigured.
        adapter.stopCurrentPlay();
        LogUtil.feedback().d(TAG, "应用一个音乐到要设置的报警对象  doApplyPromptSound");
        ((DeviceConfigSettingActivity) mAttachActivity).doApplyPromptSound(targetConfig, new DeviceConfigSettingActivity.onPromptSoundApplyListener() {
            @Override
            public void onPromptSoundApply(boolean isSuccess) {
                LogUtil.feedback().d(TAG, "应用一个音乐到要设置的报警对象  onPromptSoundApply， 结果成功=" + isSuccess);
                if (isSuccess) {
                    // The adapter highlight moves only on success, and the change goes through the
                    // fragment's handler rather than running inside the callback.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setSelectedInfo(selectedFileInfo);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * 保存提示音到设备
     */
    public void doSavePromptSound(String name, String filePath, boolean isNeedApply) {
        // Does nothing when the host is another activity type, so the loading dialog is left as it
        // was.
        if (mAttachActivity instanceof DeviceConfigSettingActivity) {
            DeviceConfigSettingActivity mActivity = (DeviceConfigSettingActivity) mAttachActivity;
            File file = null;
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
                // A missing local file aborts with a toast and closes any loading dialog the
                // caller opened.
                if (!file.exists()) {
                    mActivity.showToast(R.string.file_not_exist, new int[]{Toast.LENGTH_SHORT});
                    mActivity.dismissLoadingDialog();
                    return;
                }
            }
            // Size is compared in whole KB by integer division, e.g. 2,500,000 bytes gives 2441,
            // which must not exceed availableSdcardSpace.
            if (file.length() / 1024 > mActivity.mPromptSoundListPropertiesInfo.availableSdcardSpace) {
                mActivity.showToast(R.string.save_fail_sdcard_storage_not_enough, new int[]{Toast.LENGTH_SHORT});
                mActivity.dismissLoadingDialog();
                return;
            }
            // The byte length uses the platform default charset; e.g. "2" plus 63 ASCII characters
            // is 64 bytes and passes, while one more character is rejected.
            if (name.getBytes().length > 64) {
                LogUtil.d(TAG, "name.getBytes().length= " + name.getBytes().length);
                ToastUtils.showToast(mAttachActivity, R.string.text_length_exceeds_limit);
                mActivity.dismissLoadingDialog();
                return;
            }
            // 存储卡与设备提示音共用数量上限
            if (mActivity.mSdcardPromptSoundsList.size() + mActivity.mDevicePromptSoundsList.size() >= mActivity.mPromptSoundListPropertiesInfo.maxFileNum) {
                LogUtil.d(TAG, "提示音数量达到上限");
                ToastUtils.showToast(mAttachActivity, R.string.file_number_exceeds_limit);
                mActivity.dismissLoadingDialog();
                return;
            }
            // From here every outcome of the upload path (resample failure, success or error)
            // dismisses this dialog.
            mActivity.showLoadingDialog(false, "", () -> mActivity.dismissLoadingDialog());
            // Uploads always target external storage; the same value is recorded in the new
            // PromptSoundFileInfo and must stay unchanged for the inner classes that read it.
            Protocol.FileListStorage finalStorage = Protocol.FileListStorage.EXTERNAL;
            // Any rate other than 16000 needs the file converted to the device rate first, which
            // runs on a new thread to keep the conversion off the UI thread.
            if (mActivity.mPromptSoundListPropertiesInfo.sampleRate != 16000) {
                LogUtil.d(TAG, "设备不支持16k采样率 sampleRate= " + mActivity.mPromptSoundListPropertiesInfo.sampleRate);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.feedback().d(TAG, "开始重采样");
                        String dest_mp3_path = mActivity.getFilesDir().getPath() + "/temp.mp3";
                        String tempPcm_path = mActivity.getFilesDir().getPath() + "/temp.pcm";
                        // Writes the converted mp3 to temp.mp3 in the files dir, with temp.pcm as
                        // its intermediate; a result of 0 means success.
                        int result = Mp3EncodeUtil.Mp3Resample(filePath, dest_mp3_path, tempPcm_path, mActivity.mPromptSoundListPropertiesInfo.sampleRate);
                        LogUtil.feedback().d(TAG, "重采样result=" + result);
                        if (result != 0) {
                            LogUtil.d(TAG, "重采样失败 result= " + result);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.showToast(R.string.save_fail, new int[]{Toast.LENGTH_SHORT});
                                    mActivity.dismissLoadingDialog();
                                }
                            });
                            return;
                        }
                        LogUtil.d(TAG, "重采样成功");
                        LogUtil.feedback().d(TAG, "将重采样后的mp3设置到设备");
                        // The resampled temp.mp3 is sent, not the original file, so the recorded
                        // size below is taken from it.
                        RemoteConfigUtils.StartSendCustomAlarmAudioNewPlatform(mActivity.mLoginHandle, name, finalStorage, dest_mp3_path, new RemoteConfigUtils.OnResponseCallBack() {
                            @Override
                            public void onResponse(int id, int error) {
                                LogUtil.feedback().d(TAG, "StartSendCustomAlarmAudioNewPlatform  发送提示音到设备结果 id=" + id + ", error=" + error);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A positive id is the device's id for the new file; it is
                                        // added at the head of the sdcard list and its KB size is
                                        // subtracted from the free space, so later capacity and
                                        // count checks see it without a reload.
                                        if (id > 0) {
                                            File file = new File(dest_mp3_path);
                                            PromptSoundFileInfo newSoundInfo = new PromptSoundFileInfo(id, name, finalStorage.getValue(), file.length() / 1024, Protocol.FileListFt.MP3.getValue());
                                            mActivity.mSdcardPromptSoundsList.add(0, newSoundInfo);
                                            mActivity.mPromptSoundListPropertiesInfo.availableSdcardSpace -= newSoundInfo.getSize();
                                            // Only the tap path passes true; otherwise the sound
                                            // is stored but not linked to the alarm config.
                                            if (isNeedApply) {
                                                applyPromptSound(newSoundInfo);
                                            }
                                        } else {
                                            mActivity.showToast(R.string.save_fail, new int[]{Toast.LENGTH_SHORT});
                                            LogUtil.d(TAG, "error= " + error);
                                        }
                                        mActivity.dismissLoadingDialog();
                                    }
                                });
                            }
                        });
                    }
                }).start();
            } else {
                LogUtil.d(TAG, "设备支持16k采样率");
                LogUtil.feedback().d(TAG, "发送提示音到设备");
                // The device already uses 16000 Hz, so the original file is sent unchanged.
                RemoteConfigUtils.StartSendCustomAlarmAudioNewPlatform(mActivity.mLoginHandle, name, finalStorage, filePath, new RemoteConfigUtils.OnResponseCallBack() {
                    @Override
                    public void onResponse(int id, int error) {
                        LogUtil.feedback().d(TAG, "StartSendCustomAlarmAudioNewPlatform  发送提示音到设备结果 id=" + id + ", error=" + error);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (id > 0) {
                                    // Size is read from the original file here, since that is what
                                    // was uploaded.
                                    File file = new File(filePath);
                                    PromptSoundFileInfo newSoundInfo = new PromptSoundFileInfo(id, name, finalStorage.getValue(), file.length() / 1024, Protocol.FileListFt.MP3.getValue());
                                    mActivity.mSdcardPromptSoundsList.add(0, newSoundInfo);
                                    mActivity.mPromptSoundListPropertiesInfo.availableSdcardSpace -= newSoundInfo.getSize();
                                    if (isNeedApply) {
                                        applyPromptSound(newSoundInfo);
                                    }
                                } else {
                                    mActivity.showToast(R.string.save_fail, new int[]{Toast.LENGTH_SHORT});
                                    LogUtil.d(TAG, "error= " + error);
                                }
                                mActivity.dismissLoadingDialog();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        // Only the top-bar back button is routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                ((DeviceConfigSettingActivity) mAttachActivity).popFragment();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops preview playback when the fragment leaves the screen; adapter is set in initViews,
        // which must have run before this point.
        adapter.stopCurrentPlay();
    }
}
