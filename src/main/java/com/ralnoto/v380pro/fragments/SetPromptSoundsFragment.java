/*
 * Lets the user pick the prompt sound for one alarm linkage entry of a device: either the default
 * sound, or a custom sound stored in device memory or on the SD card. When the view is created, it
 * copies the sound lists and storage properties from the hosting DeviceConfigSettingActivity and
 * finds the linkage entry for the target. It then builds one PromptSoundsAdapter per storage and,
 * on a later handler pass, marks the current choice. Apply, preview, stop, add and delete all go
 * through the activity, and their callbacks update both adapters so that applying or playing a row
 * in one list clears the applied or playing row in the other. Calls that wait on the device run on
 * new threads and post their UI changes back to the main thread.
 */
package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.objects.PromptSoundListPropertiesInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigAppTrigInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigAppTrigSetting;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectSetting;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorSetting;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.PromptSoundsAdapter;
import com.ralnoto.v380pro.databinding.FragmentSetPromptSoundsBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.AddPromptSoundsDialog;
import com.ralnoto.v380pro.ui.DeletePromptSoundDialog;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers check the object, sensor and app-trigger linkage fields in a fixed order and act on the
 * first non-null one. initActionInfo only fills the field that belongs to the target's group.
 */
public class SetPromptSoundsFragment extends BaseFragment<FragmentSetPromptSoundsBinding> {
    private static final String TAG = "SetPromptSoundsFragment";
    /**
     * Arguments key under which newInstance stores the target, so initLayout can read it back when
     * the static field is null.
     */
    private static final String ARG_PROMPT_SOUND_TARGET = "prompt_sound_target";
    /**
     * Static and set only by newInstance, so the most recent newInstance call decides the target
     * for every instance of this fragment. It is also kept in fragment arguments and read back
     * from them when it is null after the fragment is recreated.
     */
    private static DeviceConfigSettingActivity.PromptSoundTarget mPromptSoundTarget;
    /**
     * Adapter for the device-storage list. It stays null unless both promptSoundListPropertiesInfo
     * and the device list were non-null when initLayout ran.
     */
    private PromptSoundsAdapter promptSoundsAdapterDeviceStorage;
    /**
     * Adapter for the SD card list. Besides the conditions for the device adapter, it also needs
     * availableSdcardSpace to be zero or more.
     */
    private PromptSoundsAdapter promptSoundsAdapterSdcard;
    /**
     * Same list object as the activity's mDevicePromptSoundsList, so inserts and removals made
     * here also change the activity's list.
     */
    private List<PromptSoundFileInfo> devicePromptSoundsList = null;
    /**
     * Same list object as the activity's mSdcardPromptSoundsList, so adding or deleting here
     * changes the activity's copy too.
     */
    private List<PromptSoundFileInfo> sdcardPromptSoundsList = null;
    /**
     * Taken by reference from the activity. Its available space fields are adjusted here after add
     * and delete. A negative availableSdcardSpace is read throughout as "no SD card".
     */
    private PromptSoundListPropertiesInfo promptSoundListPropertiesInfo = null;
    /**
     * Entry from the activity's object list for the current target. Its setSoundId and
     * setSoundType calls change the activity's entry directly.
     */
    private AlarmActionLinkageConfigSensorInfo alarmActionLinkageConfigSensorInfo = null;
    /**
     * Entry from the activity's sensor list, chosen by sensor id in initActionInfo.
     */
    private AlarmActionLinkageConfigObjectInfo alarmActionLinkageConfigObjectInfo = null;
    /**
     * Entry from the activity's app-trigger list; for ALARM_ACTIVE it is the first entry.
     */
    private AlarmActionLinkageConfigAppTrigInfo alarmActionLinkageConfigAppTrigInfo = null;

    public SetPromptSoundsFragment() {
    }

    /**
     * Writes the target both to the static field and to the arguments bundle. The bundle copy is
     * what survives when the fragment is recreated from saved state.
     */
    public static SetPromptSoundsFragment newInstance(DeviceConfigSettingActivity.PromptSoundTarget target) {
        mPromptSoundTarget = target;
        SetPromptSoundsFragment fragment = new SetPromptSoundsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROMPT_SOUND_TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the lists and adapters synchronously, then defers the choice of default or custom
     * type to a posted runnable.
     */
    @Override
    public void initViews(View parentView) {
        // 初始化布局
        initLayout();
        // Runs on a later main-thread pass after initLayout. The binding null check covers the
        // view being destroyed before the runnable runs.
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                if (binding == null) return;
                initPromptSoundLayout();
            }
        });
    }

    /**
     * Stops a device preview that is still playing when the view goes away. Because of the
     * else-if, only one adapter is stopped, and device storage is checked first. The stop callback
     * itself skips the UI reset once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (promptSoundsAdapterDeviceStorage != null && promptSoundsAdapterDeviceStorage.getPlayItemViewHolder() != null) {
            LogUtil.feedback().d(TAG, "设备存储的提示音停止试听");
            stopDevicePlayVideo(promptSoundsAdapterDeviceStorage);
        } else if (promptSoundsAdapterSdcard != null && promptSoundsAdapterSdcard.getPlayItemViewHolder() != null) {
            LogUtil.feedback().d(TAG, "sd卡的提示音停止试听");
            stopDevicePlayVideo(promptSoundsAdapterSdcard);
        }
    }

    /**
     * Reads the shared lists and properties from the activity, resolves the target and its linkage
     * entry, then builds the adapters and listeners. After that it sets group visibility and, if
     * the file limit is reached, disables the add button. Outside DeviceConfigSettingActivity the
     * lists stay null and no adapter is built.
     */
    private void initLayout() {
        if (mAttachActivity instanceof DeviceConfigSettingActivity) {
            DeviceConfigSettingActivity activity = (DeviceConfigSettingActivity) mAttachActivity;
            devicePromptSoundsList = activity.mDevicePromptSoundsList;
            sdcardPromptSoundsList = activity.mSdcardPromptSoundsList;
            promptSoundListPropertiesInfo = activity.mPromptSoundListPropertiesInfo;
            LogUtil.d(TAG, "devicePromptSoundsList = " + devicePromptSoundsList);
            LogUtil.d(TAG, "sdcardPromptSoundsList = " + sdcardPromptSoundsList);
            LogUtil.d(TAG, "promptSoundListPropertiesInfo = " + promptSoundListPropertiesInfo);
            // Falls back to the arguments copy when the static target is null, for example after
            // the fragment is restored by the system.
            if (mPromptSoundTarget == null && getArguments() != null) {
                mPromptSoundTarget = (DeviceConfigSettingActivity.PromptSoundTarget) getArguments().getSerializable(ARG_PROMPT_SOUND_TARGET);
            }
            // The target must not be null here, because switching on a null enum throws
            // NullPointerException.
            initActionInfo(mPromptSoundTarget);
        }
        // Without properties, neither adapter is created, so updateStorageGroupVisibility sees no
        // adapters and shows the empty state.
        if (promptSoundListPropertiesInfo != null) {
            if (devicePromptSoundsList != null) {
                binding.promptSoundsLayout.rvSoundsFromDevice.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
                promptSoundsAdapterDeviceStorage = new PromptSoundsAdapter(mAttachActivity, devicePromptSoundsList, false);
                // Keeps the select-all icon and the confirm-delete button in step with row
                // selection across both lists. Selecting a row always enables confirm, and sets
                // select-all only if every row in both lists is now selected. Deselecting clears
                // select-all and leaves confirm enabled only while some row in either list is
                // still selected.
                promptSoundsAdapterDeviceStorage.setItemDeleteSelectedListener(new PromptSoundsAdapter.onItemDeleteSelectedListener() {
                    @Override
                    public void onItemDeleteSelected(boolean isSelected) {
                        LogUtil.d(TAG, "设备内存中提示音有选中变动 onItemDeleteSelected isDelete= " + isSelected);
                        if (isSelected) {
                            binding.ivAllSelect.setSelected(checkIsAllSelect());
                            binding.promptSoundsLayout.tvConfirmDelete.setEnabled(true);
                        } else {
                            if (binding.ivAllSelect.isSelected()) {
                                binding.ivAllSelect.setSelected(false);
                            }
                            binding.promptSoundsLayout.tvConfirmDelete.setEnabled(!checkIsAllUnSelect());
                        }
                    }
                });
                // Writes the chosen row's id and the custom type onto whichever linkage entry is
                // set, then sends that entry through the activity. The entry is changed before the
                // device answers, so it holds the new id whether or not the apply succeeds.
                promptSoundsAdapterDeviceStorage.setItemApplyListener(new PromptSoundsAdapter.onItemApplyListener() {
                    @Override
                    public void onItemApply(int position) {
                        LogUtil.d(TAG, "onItemApply position= " + position);
                        Object alarmObjectToApply = null;
                        if (alarmActionLinkageConfigObjectInfo != null) {
                            alarmActionLinkageConfigObjectInfo.setSoundId(devicePromptSoundsList.get(position).getId());
                            alarmActionLinkageConfigObjectInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
                            alarmObjectToApply = alarmActionLinkageConfigObjectInfo;
                        } else if (alarmActionLinkageConfigSensorInfo != null) {
                            alarmActionLinkageConfigSensorInfo.setSoundId(devicePromptSoundsList.get(position).getId());
                            alarmActionLinkageConfigSensorInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
                            alarmObjectToApply = alarmActionLinkageConfigSensorInfo;
                        } else if (alarmActionLinkageConfigAppTrigInfo != null) {
                            alarmActionLinkageConfigAppTrigInfo.setSoundId(devicePromptSoundsList.get(position).getId());
                            alarmActionLinkageConfigAppTrigInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
                            alarmObjectToApply = alarmActionLinkageConfigAppTrigInfo;
                        }
                        ((DeviceConfigSettingActivity) mAttachActivity).doApplyPromptSound(alarmObjectToApply, new DeviceConfigSettingActivity.onPromptSoundApplyListener() {
                            @Override
                            public void onPromptSoundApply(boolean isApplySuccess) {
                                if (isApplySuccess) {
                                    LogUtil.feedback().d(TAG, "设备存储的提示音应用结果，成功=" + isApplySuccess);
                                    promptSoundsAdapterDeviceStorage.updateAfterApplyCustomPromptSound(position);
                                    // Example: if SD row 2 was applied, appliedPosition goes from
                                    // 2 to -1 and row 2 is rebound so its applied mark disappears.
                                    if (promptSoundsAdapterSdcard != null && promptSoundsAdapterSdcard.getAppliedPosition() != -1) {
                                        int tempPosition = promptSoundsAdapterSdcard.getAppliedPosition();
                                        promptSoundsAdapterSdcard.setAppliedPosition(-1);
                                        promptSoundsAdapterSdcard.notifyItemChanged(tempPosition);
                                    }
                                }
                            }
                        });
                    }
                });
                // Starts a preview on the device. When the play succeeds, it swaps this row's play
                // and stop icons, records the holder as playing, and resets any playing holder in
                // the SD adapter, so that only one row across both lists shows the stop icon.
                promptSoundsAdapterDeviceStorage.setItemPlayOrStopListener(new PromptSoundsAdapter.OnItemPlayOrStopListener() {
                    @Override
                    public void onItemPlay(int position, PromptSoundsAdapter.ItemViewHolder itemViewHolder) {
                        ((DeviceConfigSettingActivity) mAttachActivity).doDevicePlayPromptSound(position,
                                IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE, new DeviceConfigSettingActivity.onPromptSoundPlayListener() {
                                    @Override
                                    public void onPromptSoundPlay(boolean isPlaySuccess) {
                                        LogUtil.feedback().d(TAG, "设备存储的提示音试听播放结果，成功=" + isPlaySuccess);
                                        if (isPlaySuccess) {
                                            itemViewHolder.iv_stop_prompt_sound.setVisibility(View.VISIBLE);
                                            itemViewHolder.iv_stop_prompt_sound.play();
                                            itemViewHolder.iv_play_prompt_sound.setVisibility(View.GONE);
                                            promptSoundsAdapterDeviceStorage.setPlayItemViewHolder(itemViewHolder);
                                            if (promptSoundsAdapterSdcard != null) {
                                                PromptSoundsAdapter.ItemViewHolder playItemViewHolderSdcard = promptSoundsAdapterSdcard.getPlayItemViewHolder();
                                                if (playItemViewHolderSdcard != null) {
                                                    playItemViewHolderSdcard.iv_stop_prompt_sound.setVisibility(View.GONE);
                                                    playItemViewHolderSdcard.iv_stop_prompt_sound.pause();
                                                    playItemViewHolderSdcard.iv_play_prompt_sound.setVisibility(View.VISIBLE);
                                                    promptSoundsAdapterSdcard.setPlayItemViewHolder(null);
                                                }
                                            }
                                        } else {
                                            ((DeviceConfigSettingActivity) mAttachActivity).showToast(R.string.str_operation_failed);
                                        }
                                    }
                                });
                    }

                    // The holder argument is not used; the stop acts on whatever holder the
                    // adapter recorded as playing.
                    @Override
                    public void onItemStop(PromptSoundsAdapter.ItemViewHolder itemViewHolder) {
                        LogUtil.feedback().d(TAG, "设备存储的提示音停止试听");
                        stopDevicePlayVideo(promptSoundsAdapterDeviceStorage);
                    }
                });
                // The adapter is attached only after all three listeners are set, so rows bind
                // with their callbacks in place.
                binding.promptSoundsLayout.rvSoundsFromDevice.setAdapter(promptSoundsAdapterDeviceStorage);
                // Removing the item animator stops notifyItemChanged calls from playing the
                // default change animation on rows.
                binding.promptSoundsLayout.rvSoundsFromDevice.setItemAnimator(null);
            } else {
                // With no device list, the device storage group is hidden.
                // updateStorageGroupVisibility keeps it hidden later, since hasDeviceList is
                // false.
                binding.promptSoundsLayout.clDeviceStorage.setVisibility(View.GONE);
            }
            // The SD adapter is built only when a card is present (space not negative) and the
            // activity supplied an SD list.
            if (promptSoundListPropertiesInfo.availableSdcardSpace >= 0 && sdcardPromptSoundsList != null) {
                binding.promptSoundsLayout.rvSoundsFromSdcard.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
                promptSoundsAdapterSdcard = new PromptSoundsAdapter(mAttachActivity, sdcardPromptSoundsList, false);
                // Same selection logic as the device-storage listener, so selecting or clearing
                // rows in either list updates the shared select-all icon and confirm button the
                // same way.
                promptSoundsAdapterSdcard.setItemDeleteSelectedListener(new PromptSoundsAdapter.onItemDeleteSelectedListener() {
                    @Override
                    public void onItemDeleteSelected(boolean isSelected) {
                        LogUtil.d(TAG, "sd卡中提示音有选中变动 onItemDeleteSelected isDelete= " + isSelected);
                        if (isSelected) {
                            binding.ivAllSelect.setSelected(checkIsAllSelect());
                            binding.promptSoundsLayout.tvConfirmDelete.setEnabled(true);
                        } else {
                            if (binding.ivAllSelect.isSelected()) {
                                binding.ivAllSelect.setSelected(false);
                            }
                            binding.promptSoundsLayout.tvConfirmDelete.setEnabled(!checkIsAllUnSelect());
                        }
                    }
                });
                // Mirror of the device-storage apply listener, using the SD list's id for the
                // chosen row.
                promptSoundsAdapterSdcard.setItemApplyListener(new PromptSoundsAdapter.onItemApplyListener() {
                    @Override
                    public void onItemApply(int position) {
                        LogUtil.d(TAG, "onItemApply position= " + position);
                        Object alarmObjectToApply = null;
                        if (alarmActionLinkageConfigObjectInfo != null) {
                            alarmActionLinkageConfigObjectInfo.setSoundId(sdcardPromptSoundsList.get(position).getId());
                            alarmActionLinkageConfigObjectInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
                            alarmObjectToApply = alarmActionLinkageConfigObjectInfo;
                        } else if (alarmActionLinkageConfigSensorInfo != null) {
                            alarmActionLinkageConfigSensorInfo.setSoundId(sdcardPromptSoundsList.get(position).getId());
                            alarmActionLinkageConfigSensorInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
                            alarmObjectToApply = alarmActionLinkageConfigSensorInfo;
                        } else if (alarmActionLinkageConfigAppTrigInfo != null) {
                            alarmActionLinkageConfigAppTrigInfo.setSoundId(sdcardPromptSoundsList.get(position).getId());
                            alarmActionLinkageConfigAppTrigInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE);
                            alarmObjectToApply = alarmActionLinkageConfigAppTrigInfo;
                        }
                        ((DeviceConfigSettingActivity) mAttachActivity).doApplyPromptSound(alarmObjectToApply, new DeviceConfigSettingActivity.onPromptSoundApplyListener() {
                            @Override
                            public void onPromptSoundApply(boolean isApplySuccess) {
                                LogUtil.feedback().d(TAG, "sd卡中的提示音应用结果，成功=" + isApplySuccess);
                                if (isApplySuccess) {
                                    // Marks this SD row as applied and clears any applied row in
                                    // the device list, so only one applied mark remains across
                                    // both lists.
                                    promptSoundsAdapterSdcard.updateAfterApplyCustomPromptSound(position);
                                    if (promptSoundsAdapterDeviceStorage != null && promptSoundsAdapterDeviceStorage.getAppliedPosition() != -1) {
                                        int tempPosition = promptSoundsAdapterDeviceStorage.getAppliedPosition();
                                        promptSoundsAdapterDeviceStorage.setAppliedPosition(-1);
                                        promptSoundsAdapterDeviceStorage.notifyItemChanged(tempPosition);
                                    }
                                }
                            }
                        });
                    }
                });
                // Mirror of the device-storage preview listener. On a successful play, it resets
                // the device list's playing holder instead.
                promptSoundsAdapterSdcard.setItemPlayOrStopListener(new PromptSoundsAdapter.OnItemPlayOrStopListener() {
                    @Override
                    public void onItemPlay(int position, PromptSoundsAdapter.ItemViewHolder itemViewHolder) {
                        ((DeviceConfigSettingActivity) mAttachActivity).doDevicePlayPromptSound(position,
                                IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE, new DeviceConfigSettingActivity.onPromptSoundPlayListener() {
                                    @Override
                                    public void onPromptSoundPlay(boolean isPlaySuccess) {
                                        LogUtil.feedback().d(TAG, "sd卡的提示音试听播放结果，成功=" + isPlaySuccess);
                                        if (isPlaySuccess) {
                                            itemViewHolder.iv_stop_prompt_sound.setVisibility(View.VISIBLE);
                                            itemViewHolder.iv_stop_prompt_sound.play();
                                            itemViewHolder.iv_play_prompt_sound.setVisibility(View.GONE);
                                            promptSoundsAdapterSdcard.setPlayItemViewHolder(itemViewHolder);
                                            if (promptSoundsAdapterDeviceStorage != null) {
                                                PromptSoundsAdapter.ItemViewHolder playItemViewHolderDeviceStorage = promptSoundsAdapterDeviceStorage.getPlayItemViewHolder();
                                                if (playItemViewHolderDeviceStorage != null) {
                                                    playItemViewHolderDeviceStorage.iv_stop_prompt_sound.setVisibility(View.GONE);
                                                    playItemViewHolderDeviceStorage.iv_stop_prompt_sound.pause();
                                                    playItemViewHolderDeviceStorage.iv_play_prompt_sound.setVisibility(View.VISIBLE);
                                                    promptSoundsAdapterDeviceStorage.setPlayItemViewHolder(null);
                                                }
                                            }
                                        } else {
                                            ((DeviceConfigSettingActivity) mAttachActivity).showToast(R.string.str_operation_failed);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onItemStop(PromptSoundsAdapter.ItemViewHolder itemViewHolder) {
                        LogUtil.feedback().d(TAG, "sd卡的提示音停止试听");
                        stopDevicePlayVideo(promptSoundsAdapterSdcard);
                    }
                });
                // As with the device list, the adapter is attached after its listeners and the
                // item animator is removed.
                binding.promptSoundsLayout.rvSoundsFromSdcard.setAdapter(promptSoundsAdapterSdcard);
                binding.promptSoundsLayout.rvSoundsFromSdcard.setItemAnimator(null);
            }
        }
        // Must run after the adapters are attached, because it reads getAdapter() on both
        // RecyclerViews.
        updateStorageGroupVisibility();
        // Only disables the add button; its enabled state otherwise comes from the layout. With no
        // card, the limit is three device sounds. With a card, the limit is the combined count
        // against maxFileNum. Example: maxFileNum 10 with 6 device and 4 SD sounds gives 10 >= 10,
        // so adding is blocked and the limit notice is shown.
        if (promptSoundListPropertiesInfo != null) {
            if (promptSoundListPropertiesInfo.availableSdcardSpace < 0) {
                // Reads the device list without a null check, so this branch expects the activity
                // to have supplied it.
                if (devicePromptSoundsList.size() >= 3) {
                    binding.promptSoundsLayout.addPromptSounds.setEnabled(false);
                    binding.promptSoundsLayout.addPromptSounds.setTextColor(getContext().getColor(R.color.color_invariant_80ffffff));
                    binding.promptSoundsLayout.tvSoundNumArrivedLimit.setVisibility(View.VISIBLE);
                }
            } else {
                // Reads both lists, so when a card is present, both the device list and the SD
                // list must be non-null here.
                if ((devicePromptSoundsList.size() + sdcardPromptSoundsList.size()) >= promptSoundListPropertiesInfo.maxFileNum) {
                    binding.promptSoundsLayout.addPromptSounds.setEnabled(false);
                    binding.promptSoundsLayout.addPromptSounds.setTextColor(getContext().getColor(R.color.color_invariant_80ffffff));
                    binding.promptSoundsLayout.tvSoundNumArrivedLimit.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Picks the prompt type shown from the linkage entry's sound type. Values below the custom
     * type show the default choice; the custom type shows the custom list and marks the applied
     * row. Any other value leaves the type views as inflated. Nothing is sent to the device,
     * because defaultApply is false.
     */
    private void initPromptSoundLayout() {
        LogUtil.d(TAG, "initPromptSoundLayout");
        if (alarmActionLinkageConfigObjectInfo != null) {// 人形、运动侦测
            LogUtil.d(TAG, " alarmActionLinkageConfigObjectInfo.getSoundType() " + alarmActionLinkageConfigObjectInfo.getSoundType());
            if (alarmActionLinkageConfigObjectInfo.getSoundType() < IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) { // 默认提示音类型
                choosePromptSoundsType(R.id.cl_default_prompt_sounds, false);
            } else if (alarmActionLinkageConfigObjectInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
                choosePromptSoundsType(R.id.cl_custom_prompt_sounds, false);
                // Passing true means that if the stored id is in neither list, the screen falls
                // back to the default choice.
                initCurrentAppliedPromptSound(true);
                LogUtil.d(TAG, "alarmActionLinkageConfigObjectInfo.getSoundId()= " + alarmActionLinkageConfigObjectInfo.getSoundId());
            }
        } else if (alarmActionLinkageConfigSensorInfo != null) {// 温度、湿度、pir、动物pir
            if (alarmActionLinkageConfigSensorInfo.getSoundType() < IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) { // 默认提示音类型
                choosePromptSoundsType(R.id.cl_default_prompt_sounds, false);
            } else if (alarmActionLinkageConfigSensorInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
                choosePromptSoundsType(R.id.cl_custom_prompt_sounds, false);
                initCurrentAppliedPromptSound(true);
                LogUtil.d(TAG, "alarmActionLinkageConfigSensorInfo.getSoundId()= " + alarmActionLinkageConfigSensorInfo.getSoundId());
            }
        } else if (alarmActionLinkageConfigAppTrigInfo != null) {// 时间app手动报警
            if (alarmActionLinkageConfigAppTrigInfo.getSoundType() < IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) { // 默认提示音类型
                choosePromptSoundsType(R.id.cl_default_prompt_sounds, false);
            } else if (alarmActionLinkageConfigAppTrigInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
                choosePromptSoundsType(R.id.cl_custom_prompt_sounds, false);
                initCurrentAppliedPromptSound(true);
                LogUtil.d(TAG, "alarmActionLinkageConfigAppTrigInfo.getSoundId()= " + alarmActionLinkageConfigAppTrigInfo.getSoundId());
            }
        }
    }

    /**
     * Finds the linkage entry for the target in the activity's lists by detect id and keeps a
     * reference to it, so later setters write through to the activity's entry. Each case group
     * fills only its own field, and a field stays null when no id matches.
     */
    private void initActionInfo(DeviceConfigSettingActivity.PromptSoundTarget target) {
        LogUtil.d(TAG, "initActionInfo target= " + target);
        DeviceConfigSettingActivity activity = (DeviceConfigSettingActivity) mAttachActivity;
        switch (target) {
            case AlARM_HUMAN:// 人形侦测
            case ALARM_CAR:// 车辆侦测
            case ALARM_PET:// 宠物侦测
            case AlARM_MOTION:// 运动侦测
                // Only the human and motion targets have an id test in this loop.
                for (AlarmActionLinkageConfigObjectInfo temp : activity.mAlarmActionLinkageConfigObjectInfoList) {
                    if (target == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_HUMAN
                            && temp.getId() == IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN) {
                        alarmActionLinkageConfigObjectInfo = temp;
                        break;
                    } else if (target == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_MOTION
                            && temp.getId() == IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS) {
                        alarmActionLinkageConfigObjectInfo = temp;
                        break;
                    }
                }
                break;
            case AlARM_TEMPERATURE:// 温度侦测
            case AlARM_HUMIDITY:// 湿度侦测
            case AlARM_PIR:// 人体红外侦测
            case ALARM_ANIMAL_PIR:// 动物红外侦测
                // Matches the sensor entry whose id belongs to the target; the loop stops at the
                // first match in most branches.
                for (AlarmActionLinkageConfigSensorInfo temp : activity.mAlarmActionLinkageConfigSensorInfoList) {
                    if (target == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_TEMPERATURE
                            && temp.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE) {
                        alarmActionLinkageConfigSensorInfo = temp;
                        break;
                    } else if (target == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_HUMIDITY
                            && temp.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY) {
                        alarmActionLinkageConfigSensorInfo = temp;
                        break;
                    } else if (target == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_PIR && temp.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR) {
                        alarmActionLinkageConfigSensorInfo = temp;
                        break;
                    } else if (target == DeviceConfigSettingActivity.PromptSoundTarget.ALARM_ANIMAL_PIR
                            && temp.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR) {
                        alarmActionLinkageConfigSensorInfo = temp;
                    }
                }
                break;
            case ALARM_ACTIVE:// 时间app手动报警
                // The condition always holds inside this case, so the first app-trigger entry is
                // taken whatever its id. An empty list leaves the field null.
                for (AlarmActionLinkageConfigAppTrigInfo temp : activity.mAlarmActionLinkageConfigAppTrigInfoList) {
                    if (target == DeviceConfigSettingActivity.PromptSoundTarget.ALARM_ACTIVE) {
                        alarmActionLinkageConfigAppTrigInfo = temp;
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Marks the row holding the current custom sound as applied; if the sound is not found, it may
     * switch the screen to the default choice. The id comes from the first set linkage entry whose
     * type is custom. With toSelectFirst false and a non-empty list, the screen is left as is.
     * Otherwise the default choice is shown, as a view change only. Example: applied id 7 was just
     * deleted, so both searches miss, needInit is true, and the default choice is shown.
     */
    public void initCurrentAppliedPromptSound(boolean toSelectFirst) {
        // Can be reached after the view is destroyed, so it returns early without a binding.
        if (binding == null) return;
        Integer idToCheck = null;
        if (alarmActionLinkageConfigObjectInfo != null &&
                alarmActionLinkageConfigObjectInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
            idToCheck = alarmActionLinkageConfigObjectInfo.getSoundId();
        } else if (alarmActionLinkageConfigSensorInfo != null && alarmActionLinkageConfigSensorInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
            idToCheck = alarmActionLinkageConfigSensorInfo.getSoundId();
        } else if (alarmActionLinkageConfigAppTrigInfo != null && alarmActionLinkageConfigAppTrigInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
            idToCheck = alarmActionLinkageConfigAppTrigInfo.getSoundId();
        }

        if (idToCheck != null) {
            // The || short-circuits, so the SD list is searched only when the device list has no
            // row with that id.
            if (updateAppliedPromptSound(promptSoundsAdapterDeviceStorage, devicePromptSoundsList, idToCheck) ||
                    updateAppliedPromptSound(promptSoundsAdapterSdcard, sdcardPromptSoundsList, idToCheck)) {
                return;
            }
        }

        // Keeps the custom view when sounds still exist and the caller did not ask for a fallback.
        // When both lists are empty or null, it goes on to the default choice.
        if (!toSelectFirst) {
            if (sdcardPromptSoundsList != null && !sdcardPromptSoundsList.isEmpty()) {
                return;
            }
            if (devicePromptSoundsList != null && !devicePromptSoundsList.isEmpty()) {
                return;
            }
        }
        choosePromptSoundsType(R.id.cl_default_prompt_sounds, false);
    }

    /**
     * Linear search by id. It marks the first matching index as applied through the adapter and
     * reports true. It returns false when the adapter or list is missing or no row matches.
     */
    private boolean updateAppliedPromptSound(PromptSoundsAdapter adapter, List<PromptSoundFileInfo> list, int idToCheck) {
        if (adapter == null || list == null) return false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == idToCheck) {
                adapter.updateAfterApplyCustomPromptSound(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Derives every storage-area visibility from list contents. A list counts only if its
     * RecyclerView has an adapter and the list is non-empty. Example: no card and 2 device sounds
     * show the device group plus the SD group with its no-card text, with the SD RecyclerView
     * hidden. With both lists empty, the scroll list is hidden and the empty state is shown.
     */
    private void updateStorageGroupVisibility() {
        boolean hasDeviceList = binding.promptSoundsLayout.rvSoundsFromDevice.getAdapter() != null && devicePromptSoundsList != null && !devicePromptSoundsList.isEmpty();
        boolean hasSdcardList = binding.promptSoundsLayout.rvSoundsFromSdcard.getAdapter() != null && sdcardPromptSoundsList != null && !sdcardPromptSoundsList.isEmpty();
        boolean hasAnySound = hasDeviceList || hasSdcardList;
        // A missing properties object counts as a card being present for the label text.
        boolean noSdcard = (promptSoundListPropertiesInfo != null && promptSoundListPropertiesInfo.availableSdcardSpace < 0);

        // 1. 控制设备存储区域
        binding.promptSoundsLayout.clDeviceStorage.setVisibility(hasDeviceList ? View.VISIBLE : View.GONE);

        // 2. 控制 SD 卡存储区域
        binding.promptSoundsLayout.tvSdcardStorage.setText(noSdcard ? R.string.available_sdcard_storage_no_sdcard : R.string.prompt_sound_sdcard_storage);
        // The SD group appears only when some sound exists, and either there is no card (so the
        // no-card label is shown) or the SD list has sounds. With a card but an empty SD list, the
        // group stays hidden.
        binding.promptSoundsLayout.clSdcardStorage.setVisibility((hasAnySound && (noSdcard || hasSdcardList)) ? View.VISIBLE : View.GONE);
        binding.promptSoundsLayout.rvSoundsFromSdcard.setVisibility(hasSdcardList ? View.VISIBLE : View.GONE);

        // 3. 列表容器和空状态互斥显示
        binding.promptSoundsLayout.svList.setVisibility(hasAnySound ? View.VISIBLE : View.GONE);
        binding.promptSoundsLayout.clNoPromptSounds.setVisibility(hasAnySound ? View.GONE : View.VISIBLE);
    }

    /**
     * Recomputes the add limit and the edit button after any change to the lists, enabling or
     * disabling in both directions, unlike initLayout, which only disables. When any list has
     * items, it reads promptSoundListPropertiesInfo and the device list without null checks. With
     * a card present, it also reads the SD list.
     */
    private void updateUIAfterListChanged() {
        LogUtil.d(TAG, "updateUIAfterListChanged");
        updateStorageGroupVisibility();
        // && binds tighter than ||, so this reads as "SD has items, or device has items".
        if (sdcardPromptSoundsList != null && !sdcardPromptSoundsList.isEmpty() || devicePromptSoundsList != null && !devicePromptSoundsList.isEmpty()) {
            LogUtil.d(TAG, "updateUIAfterListChanged  设备提示音列表还有数据");
            boolean canAddMore = true;
            // Same limits as initLayout. Example: no card and 3 device sounds gives canAddMore
            // false. A card with maxFileNum 8 and 5 plus 2 sounds gives 7 < 8, so canAddMore stays
            // true.
            if ((promptSoundListPropertiesInfo.availableSdcardSpace < 0 && devicePromptSoundsList.size() >= 3)
                    || (promptSoundListPropertiesInfo.availableSdcardSpace >= 0 && (devicePromptSoundsList.size() + sdcardPromptSoundsList.size()) >= promptSoundListPropertiesInfo.maxFileNum)) {
                canAddMore = false;
            }
            binding.promptSoundsLayout.tvSoundNumArrivedLimit.setVisibility(canAddMore ? View.GONE : View.VISIBLE);
            binding.promptSoundsLayout.addPromptSounds.setEnabled(canAddMore);
            binding.promptSoundsLayout.addPromptSounds.setTextColor(getContext().getColor(canAddMore ? R.color.color_invariant_ffffff : R.color.color_invariant_80ffffff));
            binding.promptSoundsLayout.addPromptSounds.setVisibility(View.VISIBLE);
            binding.tvEdit.setVisibility(View.VISIBLE);
        } else {
            LogUtil.d(TAG, "updateUIAfterListChanged  设备提示音列表为空了");
            binding.promptSoundsLayout.addPromptSounds.setEnabled(true);
            binding.promptSoundsLayout.addPromptSounds.setTextColor(getContext().getColor(R.color.color_invariant_ffffff));
            binding.promptSoundsLayout.tvSoundNumArrivedLimit.setVisibility(View.GONE);
            binding.promptSoundsLayout.addPromptSounds.setVisibility(View.VISIBLE);
            binding.tvEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Views whose clicks are routed to onClicked by the base fragment.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,                   //返回
                R.id.cl_default_prompt_sounds,                  //默认提示音
                R.id.cl_custom_prompt_sounds, //自定义提示音
                R.id.add_prompt_sounds,         //添加提示音
                R.id.tv_edit,         //编辑
                R.id.iv_all_select,         //全选
                R.id.tv_confirm_delete,         //确认删除
                R.id.tv_cancel_delete           //取消删除
        };
    }

    /**
     * Dispatches by view id. Delete runs the device call on a worker thread. Default-type apply
     * runs through applyDefaultPromptSoundToDevice's own threads. Add and delete update the local
     * lists only after the device reports success.
     */
    @Override
    protected void onClicked(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            ((DeviceConfigSettingActivity) mAttachActivity).popFragment();
        } else if (viewId == R.id.tv_edit) {
            handleEditClick();
        } else if (viewId == R.id.iv_all_select) {
            // Toggles the icon's own state first, then pushes the new value to both adapters with
            // a full rebind. Confirm-delete follows the toggle directly.
            v.setSelected(!v.isSelected());
            if (promptSoundsAdapterDeviceStorage != null) {
                promptSoundsAdapterDeviceStorage.setSelectAllPromptSounds(v.isSelected());
                promptSoundsAdapterDeviceStorage.notifyDataSetChanged();
            }
            if (promptSoundsAdapterSdcard != null) {
                promptSoundsAdapterSdcard.setSelectAllPromptSounds(v.isSelected());
                promptSoundsAdapterSdcard.notifyDataSetChanged();
            }
            binding.promptSoundsLayout.tvConfirmDelete.setEnabled(v.isSelected());
        } else if (viewId == R.id.tv_confirm_delete) {
            // After the user confirms, a loading dialog covers the wait while a worker thread
            // deletes on the device, then the result is posted back to the main thread.
            DeletePromptSoundDialog deletePromptSoundDialog = new DeletePromptSoundDialog(mAttachActivity, new DeletePromptSoundDialog.onPromptSoundDeleteConfirmListener() {
                @Override
                public void onPromptSoundDeleteConfirm() {
                    ((DeviceConfigSettingActivity) mAttachActivity).showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            ((DeviceConfigSettingActivity) mAttachActivity).dismissLoadingDialog();
                        }
                    });
                    LogUtil.feedback().d(TAG, "确认删除提示音");
                    // Captured on the main thread at confirm time, before the worker starts, so
                    // the space refresh decision uses the selection as it was then.
                    boolean isContainDeviceStorageDeletePromptSounds = promptSoundsAdapterDeviceStorage != null && !promptSoundsAdapterDeviceStorage.getSelectedIdListForDelete().isEmpty();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Blocking device call on the worker thread. Only a result of 256 is
                            // treated as success. Device space is refreshed from the device only
                            // when device-storage items were removed; SD space is adjusted locally
                            // in updateAfterDelete.
                            int result = ((DeviceConfigSettingActivity) mAttachActivity).doDeletePromptSounds(getDeleteIdJsonList());
                            LogUtil.feedback().d(TAG, "删除提示音 result=" + result);
                            if (result == 256 && isContainDeviceStorageDeletePromptSounds) {
                                ((DeviceConfigSettingActivity) mAttachActivity).refreshPromptSoundDeviceSpace();
                            }
                            // Toasts, list changes and dismissing the dialog must run on the main
                            // thread, so they are posted through the fragment handler.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == 256) {
                                        ((DeviceConfigSettingActivity) mAttachActivity).showToast(R.string.str_device_list_delete_share_device_sussess, new int[]{0});
                                        updateAfterDelete();
                                    } else {
                                        ((DeviceConfigSettingActivity) mAttachActivity).showToast(R.string.str_device_list_delete_share_device_failed, new int[]{0});
                                    }
                                    ((DeviceConfigSettingActivity) mAttachActivity).dismissLoadingDialog();
                                }
                            });
                        }
                    }).start();
                }
            });
            deletePromptSoundDialog.show();
        } else if (viewId == R.id.tv_cancel_delete) {
            handleCancelEdit();
        } else if (viewId == R.id.cl_default_prompt_sounds) {
            // Ignored while the type row is disabled by edit mode, or when default is already
            // selected, so the device is not asked again.
            if (!binding.clPromptSoundType.isEnabled() || binding.ivDefaultSelect.getVisibility() == View.VISIBLE) {
                return;
            }
            // The default sound is sent to the device first; only then is any running preview
            // stopped.
            applyDefaultPromptSoundToDevice();

            if (promptSoundsAdapterDeviceStorage != null && promptSoundsAdapterDeviceStorage.getPlayItemViewHolder() != null) {
                LogUtil.feedback().d(TAG, "设备存储的提示音停止试听");
                stopDevicePlayVideo(promptSoundsAdapterDeviceStorage);
            } else if (promptSoundsAdapterSdcard != null && promptSoundsAdapterSdcard.getPlayItemViewHolder() != null) {
                LogUtil.feedback().d(TAG, "sd卡的提示音停止试听");
                stopDevicePlayVideo(promptSoundsAdapterSdcard);
            }
        } else if (viewId == R.id.cl_custom_prompt_sounds) {
            // Ignored in edit mode or when custom is already shown. Otherwise it switches the view
            // and asks an adapter to select its first row.
            if (!binding.clCustomPromptSounds.isEnabled() || binding.ivCustomSelect.getVisibility() == View.VISIBLE) {
                return;
            }
            choosePromptSoundsType(R.id.cl_custom_prompt_sounds, true);
        } else if (viewId == R.id.add_prompt_sounds) {
            // The dialog reports a saved sound. The sound is inserted at the top of the list for
            // its storage, and that storage's free space is reduced by the file size. Inserting at
            // index 0 moves every existing row down one, so a recorded applied position is shifted
            // up by one. Example: applied row 2 becomes row 3.
            AddPromptSoundsDialog addPromptSoundsDialog = new AddPromptSoundsDialog(mAttachActivity, false, new AddPromptSoundsDialog.onPromptSoundSaveListener() {
                @Override
                public void onPromptSoundSave(PromptSoundFileInfo promptSoundFileInfo, boolean addPromptSoundToApply) {
                    LogUtil.feedback().d(TAG, "onPromptSoundSave 提示音添加成功 promptSoundFileInfo=" + promptSoundFileInfo + ", needApply=" + addPromptSoundToApply);
                    // Storage position decides the list; a sound with any other storage value is
                    // not added to either list.
                    if (promptSoundFileInfo.getStoragePosition() == Protocol.FileListStorage.INTERNAL.getValue()) {
                        devicePromptSoundsList.add(0, promptSoundFileInfo);
                        promptSoundListPropertiesInfo.availableDeviceSpace -= promptSoundFileInfo.getSize();
                        // Calls the adapter for that storage without a null check, so the adapter
                        // must exist for the storage the sound was saved to.
                        promptSoundsAdapterDeviceStorage.notifyItemInserted(0);
                        if (promptSoundsAdapterDeviceStorage.getAppliedPosition() != -1) {
                            promptSoundsAdapterDeviceStorage.setAppliedPosition(promptSoundsAdapterDeviceStorage.getAppliedPosition() + 1);
                        }
                        updateUIAfterListChanged();
                        // Runs after the list and limits are updated, so row 0 is the new sound
                        // when it is selected.
                        if (addPromptSoundToApply) {
                            promptSoundsAdapterDeviceStorage.selectCustomPrompt(0);
                        }
                    } else if (promptSoundFileInfo.getStoragePosition() == Protocol.FileListStorage.EXTERNAL.getValue()) {
                        sdcardPromptSoundsList.add(0, promptSoundFileInfo);
                        promptSoundListPropertiesInfo.availableSdcardSpace -= promptSoundFileInfo.getSize();
                        promptSoundsAdapterSdcard.notifyItemInserted(0);
                        if (promptSoundsAdapterSdcard.getAppliedPosition() != -1) {
                            promptSoundsAdapterSdcard.setAppliedPosition(promptSoundsAdapterSdcard.getAppliedPosition() + 1);
                        }
                        updateUIAfterListChanged();
                        if (addPromptSoundToApply) {
                            promptSoundsAdapterSdcard.selectCustomPrompt(0);
                        }
                    }
                }
            });
            // Gives the dialog the same linkage entry this screen edits, using the same object,
            // sensor, app-trigger order as elsewhere.
            if (alarmActionLinkageConfigObjectInfo != null) {
                addPromptSoundsDialog.setAlarmObjectInfo(alarmActionLinkageConfigObjectInfo);
            } else if (alarmActionLinkageConfigSensorInfo != null) {
                addPromptSoundsDialog.setAlarmObjectInfo(alarmActionLinkageConfigSensorInfo);
            } else if (alarmActionLinkageConfigAppTrigInfo != null) {
                addPromptSoundsDialog.setAlarmObjectInfo(alarmActionLinkageConfigAppTrigInfo);
            }
            addPromptSoundsDialog.show();
        }
    }

    /**
     * Removes the deleted sounds from the local lists after the device confirms, then rebuilds the
     * applied mark. The applied marker is cleared whenever the applied id is present in a list,
     * whether or not that sound was deleted, because removals shift positions.
     * initCurrentAppliedPromptSound then finds the sound again by id in the remaining rows, or
     * falls back to default if it is gone.
     */
    private void updateAfterDelete() {
        // -1 stays when no linkage entry uses a custom sound; the sensor entry is checked first
        // here.
        int soundIdToApply = -1;
        if (alarmActionLinkageConfigSensorInfo != null && alarmActionLinkageConfigSensorInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
            soundIdToApply = alarmActionLinkageConfigSensorInfo.getSoundId();
        } else if (alarmActionLinkageConfigObjectInfo != null && alarmActionLinkageConfigObjectInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
            soundIdToApply = alarmActionLinkageConfigObjectInfo.getSoundId();
        } else if (alarmActionLinkageConfigAppTrigInfo != null && alarmActionLinkageConfigAppTrigInfo.getSoundType() == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
            soundIdToApply = alarmActionLinkageConfigAppTrigInfo.getSoundId();
        }
        boolean needInitApplyPromptSound = false;
        if (promptSoundsAdapterDeviceStorage != null) {
            List<Integer> idListForDelete = promptSoundsAdapterDeviceStorage.getSelectedIdListForDelete();
            // Iterator.remove is used so that rows can be removed during iteration without
            // ConcurrentModificationException.
            Iterator<PromptSoundFileInfo> iterator = devicePromptSoundsList.iterator();
            while (iterator.hasNext()) {
                PromptSoundFileInfo promptSoundFileInfo = iterator.next();
                if (soundIdToApply == promptSoundFileInfo.getId()) {
                    promptSoundsAdapterDeviceStorage.setAppliedPosition(-1);
                    needInitApplyPromptSound = true;
                }
                if (idListForDelete.contains(promptSoundFileInfo.getId())) {
                    iterator.remove();
                }
            }
            // Device free space is not changed here; the delete thread asks the activity to
            // refresh it from the device.
            promptSoundsAdapterDeviceStorage.notifyDataSetChanged();
        }
        if (promptSoundsAdapterSdcard != null) {
            List<Integer> idListForDelete = promptSoundsAdapterSdcard.getSelectedIdListForDelete();
            int deleteTotalSize = 0;
            Iterator<PromptSoundFileInfo> iterator = sdcardPromptSoundsList.iterator();
            while (iterator.hasNext()) {
                PromptSoundFileInfo promptSoundFileInfo = iterator.next();
                if (soundIdToApply == promptSoundFileInfo.getId()) {
                    promptSoundsAdapterSdcard.setAppliedPosition(-1);
                    needInitApplyPromptSound = true;
                }
                if (idListForDelete.contains(promptSoundFileInfo.getId())) {
                    deleteTotalSize += promptSoundFileInfo.getSize();
                    iterator.remove();
                }
            }
            // Freed bytes are added back only when a card is present. Example: deleting files of
            // 100 and 50 from an SD card with 1000 free leaves 1150.
            if (promptSoundListPropertiesInfo.availableSdcardSpace >= 0) {
                promptSoundListPropertiesInfo.availableSdcardSpace += deleteTotalSize;
            }
            promptSoundsAdapterSdcard.notifyDataSetChanged();
        }
        // Runs after both loops, which still read the adapters' selected id lists. It leaves edit
        // mode and recomputes the add limit for the shorter lists.
        handleCancelEdit();
        // A true argument means the applied sound was in a list, so falling back to default is
        // allowed if it is no longer found.
        initCurrentAppliedPromptSound(needInitApplyPromptSound);
    }

    /**
     * 选择提示音的类型
     *
     * @param viewId       所选择的类型的布局
     * @param defaultApply 是否使用默认应用
     */
    private void choosePromptSoundsType(int viewId, boolean defaultApply) {
        // Default only changes views: the checkmark moves and the custom list and edit button are
        // hidden. Nothing is sent to the device here.
        if (viewId == R.id.cl_default_prompt_sounds) {
            binding.ivDefaultSelect.setVisibility(View.VISIBLE);
            binding.ivCustomSelect.setVisibility(View.GONE);
            binding.promptSoundsLayout.getRoot().setVisibility(View.GONE);
            binding.tvEdit.setVisibility(View.GONE);
        } else if (viewId == R.id.cl_custom_prompt_sounds) {
            binding.ivDefaultSelect.setVisibility(View.GONE);
            binding.ivCustomSelect.setVisibility(View.VISIBLE);
            binding.promptSoundsLayout.getRoot().setVisibility(View.VISIBLE);
            // Reads the device list without a null check. The SD list counts only when its adapter
            // exists. With no sounds, the custom area shows its empty state and the edit button is
            // not shown.
            if (devicePromptSoundsList.isEmpty() && (promptSoundsAdapterSdcard == null || sdcardPromptSoundsList.isEmpty())) {
                return;
            }
            binding.tvEdit.setVisibility(View.VISIBLE);
            // Prefers the first device row and uses the first SD row only when the device list is
            // empty.
            if (defaultApply) {
                if (!devicePromptSoundsList.isEmpty()) {
                    promptSoundsAdapterDeviceStorage.selectCustomPrompt(0);
                } else {
                    promptSoundsAdapterSdcard.selectCustomPrompt(0);
                }
            }
        }
    }

    /**
     * 应用默认的提示音
     */
    private void applyDefaultPromptSoundToDevice() {
        // Switches the linkage entry to the default type and sends it on a worker thread. The
        // loading dialog has no cancel listener. It is dismissed only by the posted result tasks
        // or by postApplyDefaultFailed.
        DeviceConfigSettingActivity mActivity = (DeviceConfigSettingActivity) mAttachActivity;
        mActivity.showLoadingDialog(false, "", null);
        if (alarmActionLinkageConfigObjectInfo != null) {
            // The type is changed on the shared entry before the request, so it reads as default
            // whether or not the device accepts it.
            alarmActionLinkageConfigObjectInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_DEFAULT);
            List<AlarmActionLinkageConfigObjectInfo> list = new LinkedList<>();
            list.add(alarmActionLinkageConfigObjectInfo);
            List<Integer> ids = new LinkedList<>();
            // ids holds at most one detect id, chosen from the static target; only the human and
            // motion targets add one here.
            if (mPromptSoundTarget == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_HUMAN) {
                ids.add(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN);
            } else if (mPromptSoundTarget == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_MOTION) {
                ids.add(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS);
            }
            // The device call blocks, so it runs on a new thread instead of the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AlarmActionLinkageConfigObjectSetting.ObjectReslut objectReslut = AlarmActionLinkageConfigObjectSetting.setSound(list, mActivity.mDeviceInfo, mActivity.mLoginHandle, ids);
                    LogUtil.feedback().d(TAG, "设置默认提示音到设备 objectReslut=" + new Gson().toJson(objectReslut));
                    boolean posted = false;
                    // One UI task is posted per result entry. A code of 1000 is the only one
                    // handled as success, which switches to the default view and clears the
                    // applied rows in both lists.
                    if (objectReslut != null && objectReslut.getObj() != null) {
                        for (AlarmActionLinkageConfigObjectSetting.ObjectReslut.Objs objs1 : objectReslut.getObj()) {
                            posted = true;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (objs1.getCode() == 1000) {
                                        choosePromptSoundsType(R.id.cl_default_prompt_sounds, false);
                                        if (promptSoundsAdapterSdcard != null && promptSoundsAdapterSdcard.getAppliedPosition() != -1) {
                                            int position = promptSoundsAdapterSdcard.getAppliedPosition();
                                            promptSoundsAdapterSdcard.setAppliedPosition(-1);
                                            promptSoundsAdapterSdcard.notifyItemChanged(position);
                                        }
                                        if (promptSoundsAdapterDeviceStorage != null && promptSoundsAdapterDeviceStorage.getAppliedPosition() != -1) {
                                            int position = promptSoundsAdapterDeviceStorage.getAppliedPosition();
                                            promptSoundsAdapterDeviceStorage.setAppliedPosition(-1);
                                            promptSoundsAdapterDeviceStorage.notifyItemChanged(position);
                                        }
                                    } else {
                                        mActivity.showToast(getString(R.string.apply_fail_please_check_network), 0);
                                    }
                                    mActivity.dismissLoadingDialog();
                                }
                            });
                        }
                    }
                    // A null result or an empty entry list posts nothing above, so the failure
                    // toast is posted to dismiss the dialog.
                    if (!posted) {
                        postApplyDefaultFailed(mActivity);
                    }
                }
            }).start();
        } else if (alarmActionLinkageConfigSensorInfo != null) {
            alarmActionLinkageConfigSensorInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_DEFAULT);
            List<AlarmActionLinkageConfigSensorInfo> list = new LinkedList<>();
            list.add(alarmActionLinkageConfigSensorInfo);
            List<Integer> ids = new LinkedList<>();
            // One sensor id, chosen by the static target, is sent with the request.
            if (mPromptSoundTarget == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_PIR) {
                ids.add(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR);
            } else if (mPromptSoundTarget == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_TEMPERATURE) {
                ids.add(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE);
            } else if (mPromptSoundTarget == DeviceConfigSettingActivity.PromptSoundTarget.AlARM_HUMIDITY) {
                ids.add(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY);
            } else if (mPromptSoundTarget == DeviceConfigSettingActivity.PromptSoundTarget.ALARM_ANIMAL_PIR) {
                ids.add(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The sensor result is read as JSON text: each element of the "sens" array
                    // carries its own "code".
                    Object result = AlarmActionLinkageConfigSensorSetting.setSound(list, mActivity.mDeviceInfo, mActivity.mLoginHandle, ids);
                    LogUtil.feedback().d(TAG, "设置默认提示音到设备 result=" + new Gson().toJson(result));
                    boolean posted = false;
                    if (result != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("sens");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Set before each post, so posted means at least one element
                                // reached the UI thread.
                                posted = true;
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (jsonObject1.getInt("code") == 1000) {
                                                choosePromptSoundsType(R.id.cl_default_prompt_sounds, false);
                                                if (promptSoundsAdapterSdcard != null && promptSoundsAdapterSdcard.getAppliedPosition() != -1) {
                                                    int position = promptSoundsAdapterSdcard.getAppliedPosition();
                                                    promptSoundsAdapterSdcard.setAppliedPosition(-1);
                                                    promptSoundsAdapterSdcard.notifyItemChanged(position);
                                                }
                                                if (promptSoundsAdapterDeviceStorage != null && promptSoundsAdapterDeviceStorage.getAppliedPosition() != -1) {
                                                    int position = promptSoundsAdapterDeviceStorage.getAppliedPosition();
                                                    promptSoundsAdapterDeviceStorage.setAppliedPosition(-1);
                                                    promptSoundsAdapterDeviceStorage.notifyItemChanged(position);
                                                }
                                                mActivity.dismissLoadingDialog();
                                            } else {
                                                mActivity.showToast(getString(R.string.apply_fail_please_check_network), 0);
                                                mActivity.dismissLoadingDialog();
                                            }
                                        } catch (JSONException e) {
                                            LogUtil.e(TAG, "applyDefaultPromptSoundToDevice alarmActionLinkageConfigSensorInfo != null  JSONException: " + e);
                                            mActivity.dismissLoadingDialog();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "applyDefaultPromptSoundToDevice alarmActionLinkageConfigSensorInfo != null  JSONException: " + e);
                        }
                    }
                    if (!posted) {
                        postApplyDefaultFailed(mActivity);
                    }
                }
            }).start();
        } else if (alarmActionLinkageConfigAppTrigInfo != null) {
            alarmActionLinkageConfigAppTrigInfo.setSoundType(IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_DEFAULT);
            List<AlarmActionLinkageConfigAppTrigInfo> list = new LinkedList<>();
            list.add(alarmActionLinkageConfigAppTrigInfo);
            List<Integer> ids = new LinkedList<>();
            // Only ALARM_ACTIVE adds the manual-alarm id to the request.
            if (mPromptSoundTarget == DeviceConfigSettingActivity.PromptSoundTarget.ALARM_ACTIVE) {
                ids.add(IoTDevAbilityDefines._abl_detect_app_trig_id.ABL_DETECT_APP_TRIG_MANUAL_ALARM);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Same flow as the object branch, reading the per-entry codes from getApps().
                    AlarmActionLinkageConfigAppTrigSetting.AppResult appResult = AlarmActionLinkageConfigAppTrigSetting.setSound(list, mActivity.mDeviceInfo, mActivity.mLoginHandle, ids);
                    LogUtils.d(TAG, " appResult=" + new Gson().toJson(appResult));
                    LogUtils.d(TAG, "设置默认提示音到设备 appResult=" + new Gson().toJson(appResult));
                    boolean posted = false;
                    if (appResult != null && appResult.getApps() != null) {
                        for (AlarmActionLinkageConfigAppTrigSetting.AppResult.Objs objs1 : appResult.getApps()) {
                            posted = true;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (objs1.getCode() == 1000) {
                                        choosePromptSoundsType(R.id.cl_default_prompt_sounds, false);
                                        if (promptSoundsAdapterSdcard != null && promptSoundsAdapterSdcard.getAppliedPosition() != -1) {
                                            int position = promptSoundsAdapterSdcard.getAppliedPosition();
                                            promptSoundsAdapterSdcard.setAppliedPosition(-1);
                                            promptSoundsAdapterSdcard.notifyItemChanged(position);
                                        }
                                        if (promptSoundsAdapterDeviceStorage != null && promptSoundsAdapterDeviceStorage.getAppliedPosition() != -1) {
                                            int position = promptSoundsAdapterDeviceStorage.getAppliedPosition();
                                            promptSoundsAdapterDeviceStorage.setAppliedPosition(-1);
                                            promptSoundsAdapterDeviceStorage.notifyItemChanged(position);
                                        }
                                    } else {
                                        mActivity.showToast(getString(R.string.apply_fail_please_check_network), 0);
                                    }
                                    mActivity.dismissLoadingDialog();
                                }
                            });
                        }
                    }
                    if (!posted) {
                        postApplyDefaultFailed(mActivity);
                    }
                }
            }).start();
        }
    }

    /**
     * Shared failure path for all three branches. It posts the toast and the dialog dismissal to
     * the main thread, because it is called from worker threads.
     */
    private void postApplyDefaultFailed(DeviceConfigSettingActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showToast(getString(R.string.apply_fail_please_check_network), 0);
                activity.dismissLoadingDialog();
            }
        });
    }

    /**
     * Asks the activity to stop the device preview. On success, it resets the holder the adapter
     * recorded as playing, not one passed in. It expects that holder to still be set when the
     * callback reports success. The guard drops the result once the fragment is detached, its view
     * is gone, or the activity is finishing or destroyed.
     */
    private void stopDevicePlayVideo(PromptSoundsAdapter promptSoundsAdapter) {
        ((DeviceConfigSettingActivity) mAttachActivity).doDeviceStopPromptSound(new DeviceConfigSettingActivity.onPromptSoundStopListener() {
            @Override
            public void onPromptSoundStop(boolean isStopSuccess) {
                LogUtil.feedback().d(TAG, "stopDevicePlayVideo  停止试听，设备执行是否成功=" + isStopSuccess);
                // The onDestroyView path reaches this callback after the view is gone, and this
                // check keeps it from touching stale views.
                if (isAdded() && getView() != null && mAttachActivity != null && !mAttachActivity.isFinishing() && !mAttachActivity.isDestroyed()) {
                    if (isStopSuccess) {
                        promptSoundsAdapter.getPlayItemViewHolder().iv_stop_prompt_sound.setVisibility(View.GONE);
                        promptSoundsAdapter.getPlayItemViewHolder().iv_stop_prompt_sound.pause();
                        promptSoundsAdapter.getPlayItemViewHolder().iv_play_prompt_sound.setVisibility(View.VISIBLE);
                        promptSoundsAdapter.setPlayItemViewHolder(null);
                    } else {
                        ((DeviceConfigSettingActivity) mAttachActivity).showToast(R.string.str_operation_failed);
                    }
                }
            }
        });
    }

    /**
     * 处理编辑按钮点击
     */
    private void handleEditClick() {
        // Enters delete mode. The type row is disabled and dimmed, so onClicked ignores type
        // switches. Confirm starts disabled until a row is selected.
        binding.tvEdit.setVisibility(View.GONE);
        binding.ivAllSelect.setVisibility(View.VISIBLE);
        binding.ivAllSelect.setSelected(false);

        // 开启所有Adapter的删除模式
        if (promptSoundsAdapterDeviceStorage != null) {
            promptSoundsAdapterDeviceStorage.setDeleteMode(true);
        }
        if (promptSoundsAdapterSdcard != null) {
            promptSoundsAdapterSdcard.setDeleteMode(true);
        }

        binding.clPromptSoundType.setEnabled(false);
        binding.clPromptSoundType.setAlpha(0.5f);

        // The add button and limit notice are hidden while deleting; updateUIAfterListChanged
        // restores them on exit.
        binding.promptSoundsLayout.tvSoundNumArrivedLimit.setVisibility(View.GONE);
        binding.promptSoundsLayout.addPromptSounds.setVisibility(View.GONE);
        binding.promptSoundsLayout.tvConfirmDelete.setVisibility(View.VISIBLE);
        binding.promptSoundsLayout.tvConfirmDelete.setEnabled(false);
        binding.promptSoundsLayout.tvCancelDelete.setVisibility(View.VISIBLE);
    }

    /**
     * True only when every row in both lists is selected. An SD adapter with fewer selections than
     * rows returns false. A missing device adapter also returns false. Example: SD 2 of 2 and
     * device 3 of 3 gives true; SD 2 of 2 with no device adapter gives false.
     */
    private boolean checkIsAllSelect() {
        if (promptSoundsAdapterSdcard != null && promptSoundsAdapterSdcard.getSelectedIdListForDelete().size() < sdcardPromptSoundsList.size()) {
            return false;
        }
        return promptSoundsAdapterDeviceStorage != null && promptSoundsAdapterDeviceStorage.getSelectedIdListForDelete().size() == devicePromptSoundsList.size();
    }

    /**
     * True only when no row is selected in either list. It returns false when the device adapter
     * is missing, even if the SD list has no selection.
     */
    private boolean checkIsAllUnSelect() {
        if (promptSoundsAdapterSdcard != null) {
            if (!promptSoundsAdapterSdcard.getSelectedIdListForDelete().isEmpty()) return false;
        }
        if (promptSoundsAdapterDeviceStorage != null) {
            return promptSoundsAdapterDeviceStorage.getSelectedIdListForDelete().isEmpty();
        }
        return false;
    }

    /**
     * 处理取消编辑按钮点击
     */
    private void handleCancelEdit() {
        // Shows edit first; updateUIAfterListChanged at the end hides it again if both lists are
        // empty.
        binding.tvEdit.setVisibility(View.VISIBLE);
        binding.ivAllSelect.setVisibility(View.GONE);

        // Turns off delete mode and clears selection in both adapters, so the next edit session
        // starts with nothing selected.
        if (promptSoundsAdapterDeviceStorage != null) {
            promptSoundsAdapterDeviceStorage.setDeleteMode(false);
            promptSoundsAdapterDeviceStorage.setSelectAllPromptSounds(false);
        }
        if (promptSoundsAdapterSdcard != null) {
            promptSoundsAdapterSdcard.setDeleteMode(false);
            promptSoundsAdapterSdcard.setSelectAllPromptSounds(false);
        }

        // Re-enables the type row so onClicked accepts type switches again.
        binding.clPromptSoundType.setEnabled(true);
        binding.clPromptSoundType.setAlpha(1.0f);
        binding.promptSoundsLayout.tvConfirmDelete.setVisibility(View.GONE);
        binding.promptSoundsLayout.tvCancelDelete.setVisibility(View.GONE);
        updateUIAfterListChanged();
    }

    /**
     * Builds the delete request as one object per selected id, holding "id" and "stor". Device
     * rows come first, marked internal, then SD rows, marked external. Example: device ids 3 and 5
     * plus SD id 9 give three objects in that order. The device adapter is read without a null
     * check. A JSONException keeps the objects added so far.
     */
    private JSONArray getDeleteIdJsonList() {
        JSONArray idJsonArray = new JSONArray();
        try {
            for (int selectedItemId : promptSoundsAdapterDeviceStorage.getSelectedIdListForDelete()) {
                JSONObject idJsonObject = new JSONObject();
                idJsonObject.put("id", selectedItemId);
                idJsonObject.put("stor", Protocol.FileListStorage.INTERNAL.getValue());
                idJsonArray.put(idJsonObject);
            }
            // The SD adapter may be missing when there is no card, so it is checked here.
            if(promptSoundsAdapterSdcard != null) {
                for (int selectedItemId : promptSoundsAdapterSdcard.getSelectedIdListForDelete()) {
                    JSONObject idJsonObject = new JSONObject();
                    idJsonObject.put("id", selectedItemId);
                    idJsonObject.put("stor", Protocol.FileListStorage.EXTERNAL.getValue());
                    idJsonArray.put(idJsonObject);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "doOnDeletePromptSounds: e= " + e);
        }
        return idJsonArray;
    }

}
