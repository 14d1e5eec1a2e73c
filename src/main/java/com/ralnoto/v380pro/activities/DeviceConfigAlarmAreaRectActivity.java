/*
 * Lets the user draw rectangular detection areas on still snapshots of a camera's channels, link
 * each area to alarm object types, and write both to the device. Startup reads the login handle,
 * device and existing area-to-alarm links from the intent, and the area configuration from a
 * global store. Live video then plays until the needed channels render; snapshots are taken, and
 * the stored rectangles are turned into view fractions for the selector. Edits go into the "new"
 * lists while the "old" lists keep the last saved baseline, and leaving with differences offers to
 * save. A save runs on a worker thread that sends the areas and then the linkage, and the UI
 * applies the result only if no newer save or cancel happened.
 */
package com.ralnoto.v380pro.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigObjectSetting;
import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmV3NewPlatformSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.AreaRelatedAlarmAdapter;
import com.ralnoto.v380pro.databinding.ActivityConfigAlarmAreaRectBinding;
import com.ralnoto.v380pro.entities.AreaRelatedAlarmInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.AreaRelatedAlarmDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.SampleBottomBespreadDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.updata.NetworkChangeHelper;
import com.ralnoto.v380pro.widgets.LiveVideoView;
import com.ralnoto.v380pro.widgets.RectAreaSelectorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds two parallel edit models. The coordinate lists hold device-scale rectangles per channel
 * (vs) and area id. The related-alarm lists map each area id to an alarm bitmask and channel
 * (vos). Most edits must update both lists and the selector view together, or the adapter and the
 * saved data drift apart.
 */
public class DeviceConfigAlarmAreaRectActivity extends BaseActivity<ActivityConfigAlarmAreaRectBinding> {
    private static final String TAG = "DeviceConfigAlarmAreaRectActivity";
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private AlarmV3ConfigInfo mAlarmV3ConfigInfo;
    private static final String KEY_LOGIN_HANDLE = "loginHandle";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_ALARM_ID_LIST = "alarm_id_list";
    private static final String KEY_OPEN_ALARM = "open_alarm";
    private static final String KEY_RESULT = "key_result";
    private static final String KEY_AREA_RELATED_ALARM = "area_related_alarm";
    // 需要设置的警戒区域列表
    private List<AlarmV3ConfigInfo.Coor.CoordinatesArea> mNewCoordinatesAreaList;
    // 旧的警戒区域列表
    private List<AlarmV3ConfigInfo.Coor.CoordinatesArea> mOldCoordinatesAreaList;
    /**
     * Starts as the login handle's splicing value and is replaced by the device ability's vsPos
     * when that ability is present; the IS_VIDEO_SPLICING_* checks pick how a display position
     * maps to a channel.
     */
    private int mVsPos = 0; // 设备拼接模式
    private boolean mIsNoSplice = false; // 是否不拼接
    private int mCamPreviewSingleChannel = 0; // 摄像头预览单通道
    /**
     * Only advanced in the four-lens, non-spliced, or spliced three-lens branches of
     * cutCamPreviewSingleChannel; in the plain branch the channel itself is cycled and this stays
     * 0.
     */
    private int mCamPreviewSingleViewerWndOrScreenPos =
            0; // 摄像头预览单通道的显示位置（值为WndPos或ScreenPos，取决于设备对外的视频拼接模式）
    private int mOpenAlarm; // 开启的报警类型
    /**
     * Replaced in initData by the list from the intent, and after a successful save by a deep copy
     * of the new list; it is what onBackPressed hands back to the caller.
     */
    private ArrayList<AreaRelatedAlarmInfo> mOldAreaRelatedAlarmInfoArrayList = new ArrayList<>();
    /**
     * Deep copy of the old list made in initData. The adapter is built on this same list object,
     * so adding to or removing from it in place is what the adapter shows after refresh.
     */
    private ArrayList<AreaRelatedAlarmInfo> mNewAreaRelatedAlarmInfoArrayList = new ArrayList<>();
    private boolean isInitArea = false; // 是否完成初始化区域
    /**
     * Device coordinates are view fractions times this value; initAlarmArea refuses to load areas
     * unless it is greater than 1.
     */
    private float mAreaScale = 1; // 区域缩放
    /**
     * Set equal to mMaxAreaRectCount in initData, so the add button limit counts areas on all
     * channels together, not per channel.
     */
    private int mMaxRectCountSingleView; // 单通道最大可绘制的区域数量
    // 最大区域数量
    private int mMaxAreaRectCount = 0;
    // 当前绘制区域数量
    private int mCurAreaRectCount = 0;
    private SampleBottomBespreadDialog mSampleBottomDialog; // 自定义dialog
    /**
     * Counters read and written only at indices 1, 3, 5 and 7, one per alarm bit 1, 2, 4 and 8, so
     * the list from the caller needs at least eight entries.
     */
    private ArrayList<Integer> mAlarmIdList; // 警报类型
    private int mLiveRetryCount = 0; // 直播重试次数，两次之后没回调就不再重试
    private boolean isAreaChange = false; // 区域是否有变化
    private AreaRelatedAlarmAdapter mAreaRelatedAlarmAdapter = null;
    private AreaRelatedAlarmDialog mAreaRelatedAlarmDialog = null;
    private Timer mLiveConnectTimer;
    /**
     * Passed to startActivityForResult as the request code and reused in setResult as the result
     * code.
     */
    private int mResult; // 请求码
    /**
     * Filled by initScreenShot with one bitmap per channel, so position i is channel i. Once it is
     * non-empty, the stream is no longer needed, and several retry paths check this.
     */
    private List<Bitmap> mScreenShotList = new ArrayList<>(); // 截图列表
    /**
     * Guards against showing a second AreaRelatedAlarmDialog; it is cleared from the dialog's
     * onDismiss callback.
     */
    private boolean isShowDialog = false; // 是否显示对话框
    /**
     * Generation counter for saves. Each save takes the next value and a cancel bumps it again, so
     * a worker whose captured value no longer matches stops retrying and its result is ignored.
     */
    private int mConfigId = 0;

    /**
     * State 0 stops playback. Any other state restarts it only while no snapshots exist, because
     * after capture the editor works on stills and needs no stream.
     */
    private final NetworkChangeHelper.NetworkListener mNetChangeListener = (change, state) -> {
                LogUtil.feedback().i(TAG, "onNetworkChange: change=" + change + ", state=" + state);
                if (change) {
                    if (state == 0) {
                        stopPlay();
                    } else if (mScreenShotList.isEmpty()) {
                        startPlay();
                    }
                }
            };

    /**
     * Packs all arguments into one Bundle under "msgData", which initData reads back with the same
     * keys. The activity is started for a result whose request code is the given result value.
     */
    public static void actionStart(Activity activity,
                                   LoginHandle loginHandle,
                                   DeviceInfo deviceInfo,
                                   ArrayList<AreaRelatedAlarmInfo> areaRelatedAlarmList,
                                   int openAlarm,
                                   int result,
                                   ArrayList<Integer> alarmList) {
        Intent intent = new Intent(activity, DeviceConfigAlarmAreaRectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        bundle.putParcelableArrayList(KEY_AREA_RELATED_ALARM, areaRelatedAlarmList);
        bundle.putInt(KEY_OPEN_ALARM, openAlarm);
        bundle.putInt(KEY_RESULT, result);
        bundle.putIntegerArrayList(KEY_ALARM_ID_LIST, alarmList);
        intent.putExtra("msgData", bundle);
        activity.startActivityForResult(intent, result);
    }

    /**
     * Order matters: initData sets the lists and preview channel that the adapter needs, and the
     * video view needs the channel before it is made full screen.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // 设置顶部padding高度
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // The global GlobalDefines flags are set here but never cleared in this class.
        GlobalDefines.sIsGoToSetting = true;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.detection_area);
        // Removed again in onDestroy; without that removal the helper would keep calling back into
        // a destroyed activity.
        NetworkChangeHelper.addListener(mNetChangeListener);
        initData();
        initAreaRelatedAlarmAdapter();
        initVideoView();
        GlobalDefines.sIsGoToAlarmAreaSetting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkChangeHelper.removeListener(mNetChangeListener);
        // Drops pending runnables on the shared handler, such as the 500 ms delayed initScreenShot
        // posted after rendering, so they do not touch views after destroy.
        mBaseActivityHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_add_area, R.id.tv_cut_preview,
                R.id.tv_clean_area, R.id.ll_connect_timeout, R.id.iv_area_delete, R.id.tv_area_delete};
    }

    /**
     * Dispatches the ids listed in bindClickId. Switching the preview first resets delete mode,
     * then moves to the next channel and re-filters the adapter. The delete icon is then shown
     * only if the new channel has areas, with the delete text hidden.
     */
    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_add_area) {
            addDefaultArea();
        } else if (id == R.id.tv_cut_preview) {
            changeAdapterDeleteStatus(true);
            cutCamPreviewSingleChannel();
            refreshAdapter();
            if (isCurChannelAreaEmpty()) {
                binding.ivAreaDelete.setVisibility(View.GONE);
                binding.tvAreaDelete.setVisibility(View.GONE);
            } else {
                binding.ivAreaDelete.setVisibility(View.VISIBLE);
                binding.tvAreaDelete.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_clean_area) {
            // The clear dialog is only shown here; areas are removed later in its confirm
            // callback. Delete mode is reset right away.
            clickClearArea();
            changeAdapterDeleteStatus(true);
        } else if (id == R.id.ll_connect_timeout) {
            resetPlay();
        } else if (id == R.id.tv_area_delete) {
            // The delete icon and the delete text swap visibility when tapped; both pass false to
            // the adapter's deleteStatusChange, which sets the resulting mode.
            binding.tvAreaDelete.setVisibility(View.GONE);
            binding.ivAreaDelete.setVisibility(View.VISIBLE);
            changeAdapterDeleteStatus(false);
        } else if (id == R.id.iv_area_delete) {
            binding.tvAreaDelete.setVisibility(View.VISIBLE);
            binding.ivAreaDelete.setVisibility(View.GONE);
            changeAdapterDeleteStatus(false);
        }
    }

    /**
     * Playback follows the visible lifecycle; startPlay also arms the connection timer, and
     * stopPlay disarms it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlay();
    }

    /**
     * Pulls the latest rectangle positions from the view first, so drags since the last callback
     * count as changes. With no change it returns the old related list, which is the last saved
     * state. Otherwise it asks whether to save or discard.
     */
    @Override
    public void onBackPressed() {
        updateAlarmAreaData();
        if (!isConfigChange() && !isRelateConfigChange()) {
            stopPlay();
            Intent intent = new Intent();
            // After a successful save the old list equals what was saved; after a discard it is
            // still the list passed in at start.
            intent.putParcelableArrayListExtra("key", mOldAreaRelatedAlarmInfoArrayList);
            setResult(mResult, intent);
            super.onBackPressed();
        } else {
            showSampleBottomDialog(getResources().getString(R.string.str_confirm_save_exit),
                    getResources().getString(R.string.setting_not_saved_whether_exit_give_up_alter),
                    new SampleBottomBespreadDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            dismissSampleBottomDialog();
                            // Saving with the exit flag set ends in onBackPressed on the UI
                            // thread, after the old lists have been refreshed.
                            saveConfig(true);
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.feedback().i(TAG, "exit without save");
                            dismissSampleBottomDialog();
                            // Nulling both new lists makes both change checks return false and
                            // turns updateAlarmAreaData into a no-op, so the nested onBackPressed
                            // call takes the exit branch.
                            mNewAreaRelatedAlarmInfoArrayList = null;
                            mNewCoordinatesAreaList = null;
                            onBackPressed();
                        }
                    });
        }
    }

    /**
     * 保存设置
     *
     * @param isNeedExit 保存后是否要退出
     * @noinspection unchecked
     */
    @SuppressLint("NotifyDataSetChanged")
    private void saveConfig(boolean isNeedExit) {
        // Returns early with no dialog and no request when there is no loaded config.
        if (mAlarmV3ConfigInfo == null) {
            LogUtil.feedback().e(TAG, "saveConfig: mAlarmV3ConfigInfo is null");
            return;
        }
        updateAlarmAreaData();
        // Captures this save's generation. The cancel listener below increments mConfigId, so both
        // the retry loop and the UI update see a mismatch and stop.
        int curId = ++mConfigId;
        showLoadDialogWithCancelControl(true, false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mConfigId++;
                dismissLoadingDialog();
            }
        });
        // Snapshot taken on the UI thread so later edits to the new list while the request runs do
        // not change what is sent as linkage.
        final ArrayList<AreaRelatedAlarmInfo> relatedAlarmInfoList = new ArrayList<>(mNewAreaRelatedAlarmInfoArrayList);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The worker edits a Gson copy, so the shared config object changes only on
                // success, on the UI thread. The copy's Coor is given the live new-area list, not
                // a copy of it.
                AlarmV3ConfigInfo alarmV3ConfigInfo = deepCopyObject(mAlarmV3ConfigInfo, AlarmV3ConfigInfo.class);
                AlarmV3ConfigInfo.Coor coor = alarmV3ConfigInfo.getCoor();
                coor.setAreas(mNewCoordinatesAreaList);
                alarmV3ConfigInfo.setCoor(coor);
                // 发送区域数据
                int result = -257;
                // -257 is treated as a network failure and 256 as success, both in this loop and
                // in the UI result below.
                int tempResult = -257;
                // At most two attempts, one second apart, and only on -257. It also stops at once
                // when the activity finishes or a newer save or cancel changed mConfigId. Any
                // other code ends the loop.
                for (int i = 0; curId == mConfigId && i < 2; i++) {
                    tempResult = DeviceAlarmV3NewPlatformSetting.setDetectArea(alarmV3ConfigInfo, mDeviceInfo, mLoginHandle);
                    LogUtil.feedback().i(TAG, "saveConfig: setDetectArea, result=" + tempResult);
                    if (tempResult != -257 || isFinishing()) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Linkage is sent only after the areas succeed; otherwise the area code is
                // reported as is.
                if (tempResult == 256) {
                    // 发送关联报警信息
                    List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoList = new ArrayList<>();
                    List<Integer> objectTypeList = new ArrayList<>();
                    // Bit j of an area's alarm mask selects object id j + 1. Ids 3 and 4 are
                    // skipped here, and ids 1 and 2 are skipped when the device ability lacks
                    // support. A missing ability breaks out, leaving the list empty.
                    for (int j = 0; j < 4; j++) {
                        if (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null) {
                            break;
                        }
                        if (j == 0 && !mDeviceInfo.getDevAbility().isSupportAnymousObject()) {
                            // 路人不支持所以不发
                            continue;
                        }
                        if (j == 1 && !mDeviceInfo.getDevAbility().isSupportHumanObject()) {
                            // 人形不支持所以不发
                            continue;
                        }
                        if (j == 2) {
                            // 车辆对象不发
                            continue;
                        }
                        if (j == 3) {
                            // 宠物对象不发
                            continue;
                        }
                        AlarmActionLinkageConfigObjectInfo alarmActionLinkageConfigObjectInfo = new AlarmActionLinkageConfigObjectInfo();
                        // Example: an area with alarm mask 3 has bits 0 and 1 set, so its area id
                        // is added to both object 1 and object 2.
                        alarmActionLinkageConfigObjectInfo.setId(j + 1);
                        for (AreaRelatedAlarmInfo areaRelatedAlarmInfo : relatedAlarmInfoList) {
                            if ((areaRelatedAlarmInfo.getAlarmId() & (1 << j)) != (1 << j)) {
                                continue;
                            }
                            alarmActionLinkageConfigObjectInfo.addAreaProperty(areaRelatedAlarmInfo.getAreaId(), 0, 0);
                        }
                        alarmActionLinkageConfigObjectInfoList.add(alarmActionLinkageConfigObjectInfo);
                        objectTypeList.add(j + 1);
                    }
                    // The object type list matches the order of the info list, one id per entry
                    // that was built.
                    AlarmActionLinkageConfigObjectSetting.ObjectReslut objectReslut = AlarmActionLinkageConfigObjectSetting.setLinkageArea(alarmActionLinkageConfigObjectInfoList, mDeviceInfo, mLoginHandle, objectTypeList);
                    LogUtil.feedback().i(TAG, "saveConfig: objectReslut=" + new Gson().toJson(objectReslut));
                    // Any object code other than 1000 replaces the success value; if several fail,
                    // the last one wins. If the response or its object list is null, result stays
                    // -257, and the user sees the network failure message.
                    int alarmObjectResult = 256;
                    if (objectReslut != null && objectReslut.getObj() != null) {
                        for (AlarmActionLinkageConfigObjectSetting.ObjectReslut.Objs objs : objectReslut.getObj()) {
                            if (objs.getCode() != 1000) {
                                alarmObjectResult = objs.getCode();
                            }
                        }
                        result = alarmObjectResult;
                    }
                } else {
                    // 区域设置失败则直接返回区域设置结果
                    result = tempResult;
                }
                int finalRet = result;
                LogUtil.feedback().i(TAG, "saveConfig: finish result=" + result);
                // Once the activity is finishing, nothing is posted to the UI.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void run() {
                        // Only the newest save touches the UI; a cancelled or superseded one ends
                        // quietly with its dialog already gone.
                        if (mConfigId == curId) {
                            dismissLoadingDialog();
                            if (finalRet == 256) {
                                showToast(getResources().getString(R.string.save_success), Toast.LENGTH_SHORT);
                                // Writes the saved areas back into the shared config and the
                                // global device configure object, so reopening the editor loads
                                // what was saved.
                                if (mAlarmV3ConfigInfo.getCoor() != null) {
                                    mAlarmV3ConfigInfo.getCoor().setAreas(mNewCoordinatesAreaList);
                                    GlobalDefines.sDeviceConfigure.setAlarmV3ConfigInfo(mAlarmV3ConfigInfo);
                                }
                                // The list is wrapped in a class before the Gson round trip so the
                                // element type survives deserialization; the copy becomes the new
                                // baseline that later edits cannot change.
                                AreaListItem areaListItem = new AreaListItem();
                                areaListItem.setAreaList(mNewCoordinatesAreaList);
                                AreaListItem tempAreaListItem = deepCopyObject(areaListItem, AreaListItem.class);
                                if (tempAreaListItem != null) {
                                    mOldCoordinatesAreaList = tempAreaListItem.getAreaList();
                                }

                                AreaRelatedAlarmListItem relatedAlarmListItem = new AreaRelatedAlarmListItem();
                                relatedAlarmListItem.setAreaList(mNewAreaRelatedAlarmInfoArrayList);
                                AreaRelatedAlarmListItem tempAreaRelatedAlarmListItem = deepCopyObject(relatedAlarmListItem, AreaRelatedAlarmListItem.class);
                                if (tempAreaRelatedAlarmListItem != null) {
                                    mOldAreaRelatedAlarmInfoArrayList = tempAreaRelatedAlarmListItem.getAreaList();
                                }
                                // The right top bar button is disabled after a successful save.
                                binding.commonTopBar.btnRightCommonTopBar.setEnabled(false);
                                // As in the discard path, nulling the new lists makes
                                // onBackPressed see no changes and exit, returning the just-saved
                                // related list.
                                if (isNeedExit) {
                                    mNewAreaRelatedAlarmInfoArrayList = null;
                                    mNewCoordinatesAreaList = null;
                                    onBackPressed();
                                }
                            } else if (finalRet == -257) {
                                showToast(getResources().getString(R.string.net_connect_fail), Toast.LENGTH_SHORT);
                            } else {
                                showToast(getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 判断检测区域是否改变
     */
    private boolean isConfigChange() {
        // Null new list means areas were never loaded or the user chose to discard, and both count
        // as no change.
        boolean isChange = false;
        // 比较区域数据是否有变化
        if (mNewCoordinatesAreaList != null) {
            if (mOldCoordinatesAreaList != null) {
                // With equal sizes each old area is looked up in the new list by channel and id,
                // not by position, since updateAlarmAreaData moves the selected area to the end.
                if (mOldCoordinatesAreaList.size() != mNewCoordinatesAreaList.size()) {
                    isChange = true;
                    LogUtil.feedback().i(TAG, "isConfigChange: size different, old=" + mOldCoordinatesAreaList.size() + ", new=" + mNewCoordinatesAreaList.size());

                } else {
                    // 逐个比较
                    for (AlarmV3ConfigInfo.Coor.CoordinatesArea oldCoordinatesArea : mOldCoordinatesAreaList) {
                        // An old area whose channel and id are no longer present counts as a
                        // change.
                        int index = getAlarmAreaIndex(oldCoordinatesArea.getVs(), oldCoordinatesArea.getId());
                        if (index >= 0) {
                            AlarmV3ConfigInfo.Coor.CoordinatesArea newCoordinatesArea = mNewCoordinatesAreaList.get(index);
                            List<Integer> oldStart = oldCoordinatesArea.getRect().get(0);
                            List<Integer> oldEnd = oldCoordinatesArea.getRect().get(1);
                            List<Integer> curStart = newCoordinatesArea.getRect().get(0);
                            List<Integer> curEnd = newCoordinatesArea.getRect().get(1);
                            LogUtil.feedback().i(TAG, "isConfigChange: for, old=" + oldCoordinatesArea.toString() + ", new=" + newCoordinatesArea.toString());
                            // Each corner coordinate may drift by up to 2 device units without
                            // counting as a change, which absorbs float-to-int rounding. Example:
                            // old start (100, 100) and new (102, 99) is unchanged; new (103, 100)
                            // is changed.
                            if (Math.abs(oldStart.get(0) - curStart.get(0)) > 2
                                    || Math.abs(oldStart.get(1) - curStart.get(1)) > 2
                                    || Math.abs(oldEnd.get(0) - curEnd.get(0)) > 2
                                    || Math.abs(oldEnd.get(1) - curEnd.get(1)) > 2) {
                                isChange = true;
                                break;
                            }
                        } else {
                            isChange = true;
                            break;
                        }
                    }
                }

            } else {
                // A baseline of null counts as a change only if the new list has entries.
                isChange = !mNewCoordinatesAreaList.isEmpty();
                LogUtil.feedback().i(TAG, "isConfigChange: old is empty, new has");
            }
        }
        if (isChange) {
            LogUtil.feedback().i(TAG, "isConfigChange: is change");
        } else {
            LogUtil.feedback().i(TAG, "isConfigChange: not change");
        }

        return isChange;
    }

    /**
     * 警报类型关联是否有变化
     */
    private boolean isRelateConfigChange() {
        // Same null rules as isConfigChange: a null new list, as set on discard or after a save
        // with exit, reports no change.
        boolean isChange = false;
        if (mNewAreaRelatedAlarmInfoArrayList != null) {
            if (mOldAreaRelatedAlarmInfoArrayList != null) {
                // With equal sizes, a change is found only when an old and a new entry share an
                // area id but carry different alarm masks; the nested scan returns at the first
                // such pair.
                if (mOldAreaRelatedAlarmInfoArrayList.size() != mNewAreaRelatedAlarmInfoArrayList.size()) {
                    LogUtil.feedback().i(TAG, "related isConfigChange: size different, old=" + mOldAreaRelatedAlarmInfoArrayList.size() + ", new=" + mNewAreaRelatedAlarmInfoArrayList.size());
                    isChange = true;
                } else {
                    for (AreaRelatedAlarmInfo oldInfo : mOldAreaRelatedAlarmInfoArrayList) {
                        for (AreaRelatedAlarmInfo newInfo : mNewAreaRelatedAlarmInfoArrayList) {
                            if (oldInfo.getAreaId() == newInfo.getAreaId() && newInfo.getAlarmId() != oldInfo.getAlarmId()) {
                                LogUtil.feedback().i(TAG, "related is change");
                                return true;
                            }
                        }
                    }
                }
            } else {
                isChange = !mNewAreaRelatedAlarmInfoArrayList.isEmpty();
                LogUtil.feedback().i(TAG, "related isConfigChange: old is empty, new has");
            }
        }
        LogUtil.feedback().i(TAG, "related is unchange");
        return isChange;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads everything from the "msgData" bundle written by actionStart; with no intent or
        // bundle, the fields keep their defaults.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("msgData");
            if (bundle != null) {
                mLoginHandle = bundle.getParcelable(KEY_LOGIN_HANDLE);
                mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
                mOpenAlarm = bundle.getInt(KEY_OPEN_ALARM);
                mResult = bundle.getInt(KEY_RESULT);
                mOldAreaRelatedAlarmInfoArrayList = bundle.getParcelableArrayList(KEY_AREA_RELATED_ALARM);
                AreaRelatedAlarmListItem relatedAlarmListItem = new AreaRelatedAlarmListItem();
                relatedAlarmListItem.setAreaList(mOldAreaRelatedAlarmInfoArrayList);
                // The new related list is a Gson deep copy of the passed-in list, so edits never
                // change the baseline that is returned when the user leaves without saving.
                AreaRelatedAlarmListItem tempAreaRelatedAlarmListItem = deepCopyObject(relatedAlarmListItem, AreaRelatedAlarmListItem.class);
                if (tempAreaRelatedAlarmListItem != null) {
                    mNewAreaRelatedAlarmInfoArrayList = tempAreaRelatedAlarmListItem.getAreaList();
                }
                // Area config comes from the global device configure object, not from the intent;
                // getCoor() is used directly here for the maximum count.
                mAlarmV3ConfigInfo = GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo();
                mMaxAreaRectCount = mAlarmV3ConfigInfo.getCoor().getCmax();
                // 单通道最大可绘制数量
                mMaxRectCountSingleView = mMaxAreaRectCount;
                // This is the caller's list object, so the counter edits made here are made on it.
                mAlarmIdList = bundle.getIntegerArrayList(KEY_ALARM_ID_LIST);
                mVsPos = mLoginHandle.getVideoSplicing(); // 设备视频拼接模式
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    mVsPos = mDeviceInfo.getDevAbility().getVsPos();
                    mIsNoSplice = mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                }
                // 四目不拼接模式下，或者三目不拼接模式下，或者双目不进行拼接模式下的起始通道，这里直接当做ScreenPos进行处理
                if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVsPos) || (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos) && mIsNoSplice) || (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(mVsPos) && mIsNoSplice)) {
                    // The starting display position is 0 in both mapped branches. The plain branch
                    // uses channel 0 directly.
                    mCamPreviewSingleChannel = ScreenNicknameUtils.getVsChn(mVsPos, mCamPreviewSingleViewerWndOrScreenPos);
                } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos)) {
                    mCamPreviewSingleChannel = HSDisplayUtils.getVsChn(mVsPos, mCamPreviewSingleViewerWndOrScreenPos);
                } else {
                    mCamPreviewSingleChannel = 0;
                }
                LogUtil.feedback().i(TAG, "initData: mAlarmV3ConfigInfo=" + new Gson().toJson(mAlarmV3ConfigInfo));
            }
        }
    }

    /**
     * 初始化视频View
     */
    private void initVideoView() {
        // Everything here depends on the live video view existing; without it no render callback
        // is set and no snapshots are ever taken.
        if (binding.layoutRectArea.getLiveVideoView() != null) {
            // A non-zero cam type switches the container to a 1:1 ratio with 50 dp side margins.
            if (mLoginHandle.getCamType() != 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.layoutRectArea.getLayoutParams();
                layoutParams.dimensionRatio = "1:1";
                layoutParams.leftMargin = DimenUtil.dp2pxInt(this, 50f);
                layoutParams.rightMargin = DimenUtil.dp2pxInt(this, 50f);
                binding.layoutRectArea.setLayoutParams(layoutParams);
                binding.layoutRectArea.setLayoutParams(1, 1, 47);
            }
            // The live view is kept invisible; the user works on snapshot bitmaps, and the stream
            // is only used to get them.
            binding.layoutRectArea.getLiveVideoView().setParams(mDeviceInfo, mLoginHandle);
            // 隐藏视频框
            binding.layoutRectArea.getLiveVideoView().setVisibility(View.INVISIBLE);
            // 设置单通道全屏
            binding.layoutRectArea.getLiveVideoView().setSingleChannelFullScreen(mCamPreviewSingleChannel);
            int maxChannel = binding.layoutRectArea.getLiveVideoView().getMaxCamChannel();
            // The switch-preview row is hidden when the view reports a single channel.
            binding.llCutPreview.setVisibility(maxChannel == 1 ? View.GONE : View.VISIBLE);
            binding.layoutRectArea.getLiveVideoView().setPlayStatusCallback(new IPlayStatusCallback() {
                // Never reset, and the callback is set only once in onCreate, so only the first
                // complete render triggers snapshots during this activity's life.
                boolean isHideProgressbar = false;
                // One render flag per channel for the non-spliced case, filled in as each channel
                // reports rendering.
                final boolean[] renderChnArr = new boolean[]{false, false, false, false};

                @Override
                public void onPassMessage(int index, int vsChn, int status) {
                    LogUtil.feedback().i(TAG, "onPassMessage: index=" + index + ", vsChn=" + vsChn + ", status=" + status);
                    // Status 1 and 6 show the loading animation and block switching until the
                    // first snapshots exist. Status 0 means a channel rendered. Other statuses are
                    // ignored.
                    switch (status) {
                        case 1:
                        case 6:
                            if (mScreenShotList.isEmpty()) {
                                binding.llLoadingAnim.setVisibility(View.VISIBLE);
                                binding.tvCutPreview.setEnabled(false);
                            }
                            break;
                        case 0:
                            // 渲染
                            if (isHideProgressbar) {
                                return;
                            }
                            // Non-spliced devices wait until every channel from 0 to maxChannel -
                            // 1 has rendered, so each gets a snapshot. An out-of-range vsChn is
                            // ignored. Spliced devices go ahead on the first render.
                            if (mIsNoSplice) {
                                if (vsChn >= 0 && vsChn < maxChannel) {
                                    renderChnArr[vsChn] = true;
                                    boolean allRender = true;
                                    for (int i = 0; i < maxChannel; i++) {
                                        if (!renderChnArr[i]) {
                                            allRender = false;
                                            break;
                                        }
                                    }
                                    if (!allRender) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // Marks the render as handled and stops the timeout timer, so no retry
                            // or timeout view fires after the stream is up.
                            isHideProgressbar = true;
                            stopLiveConnectTimer();
                            // The 500 ms delay gives the decoder time to draw a frame before
                            // snapshots are read.
                            mBaseActivityHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initScreenShot();
                                }
                            }, 500);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSessionExpired(int index, int vsChn, int status) {
                }
            });
            changeNickName();
        }
    }

    /**
     * 初始化报警关联区域Adapter
     */
    private void initAreaRelatedAlarmAdapter() {
        // The adapter is created once; on later calls only the RecyclerView wiring below is
        // repeated.
        if (mAreaRelatedAlarmAdapter == null) {
            // The adapter gets the same list object as mNewAreaRelatedAlarmInfoArrayList plus the
            // starting channel; refreshAdapter later passes the current channel.
            mAreaRelatedAlarmAdapter = new AreaRelatedAlarmAdapter(mNewAreaRelatedAlarmInfoArrayList, mCamPreviewSingleChannel, mOpenAlarm, this, new AreaRelatedAlarmAdapter.AreaRelatedAlarmListener() {
                @Override
                public void onClick(int index) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Item taps are ignored in delete mode, so a tap meant to delete never
                            // opens the alarm dialog.
                            if (mAreaRelatedAlarmAdapter.isDelete()) {
                                return;
                            }
                            // The dialog is given the area's current entry, the supported type
                            // bits, the open alarm value and the shared counters.
                            mAreaRelatedAlarmDialog = AreaRelatedAlarmDialog.newInstance(mNewAreaRelatedAlarmInfoArrayList.get(index), supportAlarmType(), mOpenAlarm, mAlarmIdList);
                            mAreaRelatedAlarmDialog.setOnAreaRelatedAlarmListener(new AreaRelatedAlarmDialog.OnAreaRelatedAlarmClickListener() {
                                @Override
                                public void onConfirmClick(int selectedAlarmId) {
                                    // A mask of 0 means nothing was chosen; the dialog stays open
                                    // and a toast asks for a type.
                                    if (selectedAlarmId != 0) {
                                        int oldAlarmId = mNewAreaRelatedAlarmInfoArrayList.get(index).getAlarmId();
                                        // The counters of the old alarm id are lowered and those
                                        // of the new alarm id raised.
                                        discountAlarmIdList(oldAlarmId);
                                        addAlarmIdList(selectedAlarmId);
                                        // The old mask's counters are lowered before the new
                                        // mask's are raised, so an area counts once per bit.
                                        // Example: 1 to 3 lowers index 1, then raises indices 1
                                        // and 3.
                                        mNewAreaRelatedAlarmInfoArrayList.get(index).setAlarmId(selectedAlarmId);
                                        runOnUiThread(new Runnable() {
                                            @SuppressLint("NotifyDataSetChanged")
                                            @Override
                                            public void run() {
                                                mAreaRelatedAlarmDialog.dismiss();
                                                refreshAdapter();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @SuppressLint("NotifyDataSetChanged")
                                            @Override
                                            public void run() {
                                                showToast(getString(R.string.str_choose_alarm_type), Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    isShowDialog = false;
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                            // The listener is attached on every tap, but the dialog is shown only
                            // when none is already open.
                            if (!isShowDialog) {
                                mAreaRelatedAlarmDialog.show(getSupportFragmentManager(), "AreaRelatedAlarmDialog");
                                isShowDialog = true;
                            }
                        }
                    });
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onDelete(int delIndex) {
                    // Deletion callbacks outside delete mode are ignored.
                    if (!mAreaRelatedAlarmAdapter.isDelete()) {
                        return;
                    }
                    // The counter decrement and alarm counter update happen before the related
                    // entry is removed, since its mask is read first.
                    mCurAreaRectCount--;
                    int areaId = mNewAreaRelatedAlarmInfoArrayList.get(delIndex).getAreaId();
                    int alarmId = mNewAreaRelatedAlarmInfoArrayList.get(delIndex).getAlarmId();
                    discountAlarmIdList(alarmId);
                    mNewAreaRelatedAlarmInfoArrayList.remove(delIndex);
                    // Removes the first rectangle with this area id on any channel. The selector
                    // view is then told to drop the drawn rectangle too.
                    for (int i = 0; i < mNewCoordinatesAreaList.size(); i++) {
                        if (mNewCoordinatesAreaList.get(i).getId() == areaId) {
                            mNewCoordinatesAreaList.remove(i);
                            break;
                        }
                    }
                    // Removing the drawn rectangle keeps the selector in step with the list, so
                    // later updateAlarmAreaData passes do not write back stale positions.
                    binding.layoutRectArea.getRectAreaSelectorView().deleteRectPoint(areaId);
                    if (isCurChannelAreaEmpty()) {
                        binding.tvAreaDelete.setVisibility(View.GONE);
                        binding.ivAreaDelete.setVisibility(View.GONE);
                        changeAdapterDeleteStatus(true);
                    }
                    refreshAdapter();
                    int count = getAlarmAreaCount();
                    binding.tvCleanArea.setEnabled(count > 0);
                    binding.tvAddArea.setEnabled(count < mMaxRectCountSingleView);
                    // The available count is the device maximum minus areas on all channels.
                    // Example: a maximum of 4 with 3 areas shows 1.
                    binding.tvAvailableArea.setText(getString(R.string.str_userful_acet, (mMaxAreaRectCount - mNewCoordinatesAreaList.size())));
                    isAreaChange = true;
                }
            });
        }
        binding.rvAreaRelatedAlarm.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvAreaRelatedAlarm.setAdapter(mAreaRelatedAlarmAdapter);
    }

    /**
     * 初始化截图
     */
    private void initScreenShot() {
        // Runs on the UI thread because it is posted from the render callback path. Stops the
        // timer again and hides the loading and timeout views before reading frames.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvCutPreview.setEnabled(true);
                binding.llConnectTimeout.setVisibility(View.GONE);
                binding.llLoadingAnim.setVisibility(View.GONE);
                LiveVideoView liveVideoView = binding.layoutRectArea.getLiveVideoView();
                stopLiveConnectTimer();
                // One bitmap per channel from screenShotDoubleChannel(0, i); the list position
                // equals the channel number, and later code indexes it by
                // mCamPreviewSingleChannel.
                for (int i = 0; i < liveVideoView.getMaxCamChannel(); i++) {
                    Bitmap bitmap = liveVideoView.getmMultiPlayer().screenShotDoubleChannel(0, i);
                    mScreenShotList.add(bitmap);
                }
                binding.layoutRectArea.setScreenShot(mScreenShotList.get(mCamPreviewSingleChannel));
                // At this point the available count uses the config's stored areas, since the new
                // list is built only in initAlarmArea below.
                if (mAlarmV3ConfigInfo.getCoor().getAreas() != null) {
                    binding.tvAvailableArea.setText(getString(R.string.str_userful_acet, (mMaxAreaRectCount - mAlarmV3ConfigInfo.getCoor().getAreas().size())));
                    binding.ivAreaDelete.setVisibility(isCurChannelAreaEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    binding.tvAvailableArea.setText(getString(R.string.str_userful_acet, mMaxAreaRectCount));
                    binding.ivAreaDelete.setVisibility(View.GONE);
                }
                binding.rvAreaRelatedAlarm.setVisibility(View.VISIBLE);
                binding.tvAreaDelete.setVisibility(View.GONE);
                // Delete mode is reset before loading areas, so the adapter starts in normal tap
                // mode.
                changeAdapterDeleteStatus(true);
                // Loading areas only after snapshots exist means the selector has its backing
                // image and size when rectangles are placed.
                initAlarmArea();
            }
        });

    }

    /**
     * 初始化报警区域
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initAlarmArea() {
        // Each guard returns without loading areas, which leaves mNewCoordinatesAreaList null and
        // the editor read-only for change checks.
        if (mAlarmV3ConfigInfo == null) {
            LogUtil.e(TAG, "initAlarmArea: config info null");
            return;
        }
        if (binding.layoutRectArea.getRectAreaSelectorView() == null) {
            return;
        }
        if (mAlarmV3ConfigInfo.getCoor() == null) {
            LogUtil.e(TAG, "initAlarmArea: Coor is null");
            return;
        }
        // Scale must be greater than 1, because the selector works in fractions of the image and
        // device coordinates are those fractions times the scale.
        mAreaScale = mAlarmV3ConfigInfo.getCoor().getScale();
        if (mAreaScale <= 1) {
            LogUtil.e(TAG, "initAlarmArea: scale err, " + mAreaScale);
            return;
        }
        // With a maximum of zero or less, adding and clearing are disabled and nothing is loaded.
        mMaxAreaRectCount = mAlarmV3ConfigInfo.getCoor().getCmax();
        if (mMaxAreaRectCount <= 0) {
            LogUtil.e(TAG, "initAlarmArea: max area count err, " + mMaxAreaRectCount);
            binding.tvAddArea.setEnabled(false);
            binding.tvCleanArea.setEnabled(false);
            return;
        }
        // Only the first successful call attaches the listener and builds the new list. Repeating
        // it would reset edits and double mCurAreaRectCount.
        if (isInitArea) {
            return;
        }
        isInitArea = true;
        // Selector callbacks keep the data lists in step with user gestures on the current
        // channel.
        binding.layoutRectArea.getRectAreaSelectorView().setOnRectAreaChange(new RectAreaSelectorView.OnRectAreaChange() {
            @Override
            public void onAreaRemoved(int position, int areaId) {
                // Looks up the removed rectangle among the current channel's areas. The coordinate
                // and related entries are removed together only when a related entry with the same
                // id exists.
                mCurAreaRectCount--;
                int delPosition = getAlarmAreaIndex(mCamPreviewSingleChannel, areaId);
                if (delPosition >= 0) {
                    for (int i = 0; i < mNewAreaRelatedAlarmInfoArrayList.size(); i++) {
                        // Both entries are removed inside the loop before break, so the indexes
                        // used stay valid.
                        if (mNewAreaRelatedAlarmInfoArrayList.get(i).getAreaId() == mNewCoordinatesAreaList.get(delPosition).getId()) {
                            int alarmId = mNewAreaRelatedAlarmInfoArrayList.get(i).getAlarmId();
                            discountAlarmIdList(alarmId);
                            mNewAreaRelatedAlarmInfoArrayList.remove(i);
                            mNewCoordinatesAreaList.remove(delPosition);
                            runOnUiThread(new Runnable() {
                                @SuppressLint("NotifyDataSetChanged")
                                @Override
                                public void run() {
                                    if (binding.llLoadingAnim.getVisibility() == View.GONE) {
                                        binding.llConnectTimeout.getVisibility();
                                    }
                                    binding.tvAvailableArea.setText(getString(R.string.str_userful_acet, (mMaxAreaRectCount - mNewCoordinatesAreaList.size())));
                                    if (isCurChannelAreaEmpty()) {
                                        changeAdapterDeleteStatus(true);
                                        binding.tvAreaDelete.setVisibility(View.GONE);
                                        binding.ivAreaDelete.setVisibility(View.GONE);
                                    }
                                    refreshAdapter();

                                }
                            });
                            break;
                        }
                    }
                }
                // Button states are refreshed even when no entry matched, from the size of the
                // whole list.
                int count = getAlarmAreaCount();
                binding.tvCleanArea.setEnabled(count > 0);
                binding.tvAddArea.setEnabled(count < mMaxRectCountSingleView);
            }

            @Override
            public void onAreaAdded(int position, int areaId) {
                // Adds and moves only update coordinates; list membership for new areas is handled
                // in addDefaultArea.
                isAreaChange = true;
                updateAlarmAreaData();
                if (binding.llLoadingAnim.getVisibility() == View.GONE) {
                    binding.llConnectTimeout.getVisibility();
                }
            }

            @Override
            public void onPositionChanged(int position, int areaId) {
                updateAlarmAreaData();
                isAreaChange = true;
                if (binding.llLoadingAnim.getVisibility() == View.GONE) {
                    binding.llConnectTimeout.getVisibility();
                }
            }
        });
        // The baseline is the config's own list, not a copy; the new list below receives deep
        // copies, so editing it leaves the baseline unchanged.
        mOldCoordinatesAreaList = mAlarmV3ConfigInfo.getCoor().getAreas();
        mNewCoordinatesAreaList = new ArrayList<>();
        if (mAlarmV3ConfigInfo.getCoor().getAreas() != null && !mAlarmV3ConfigInfo.getCoor().getAreas().isEmpty()) {
            for (AlarmV3ConfigInfo.Coor.CoordinatesArea coordinatesArea : mAlarmV3ConfigInfo.getCoor().getAreas()) {
                // Only rectangles with two points of two coordinates each are loaded; other shapes
                // are skipped without logging.
                if (coordinatesArea.getRect() != null && coordinatesArea.getRect().size() == 2) {
                    List<Integer> startPos = coordinatesArea.getRect().get(0);
                    List<Integer> endPos = coordinatesArea.getRect().get(1);
                    if (startPos.size() == 2 && endPos.size() == 2) {
                        int left = startPos.get(0);
                        int top = startPos.get(1);
                        int width = endPos.get(0) - left;
                        int height = endPos.get(1) - top;
                        // Areas 20 device units wide or high, or smaller, are logged and dropped.
                        // Example: start (100, 100) and end (115, 400) gives width 15, so it is
                        // skipped.
                        if (width <= 20 || height <= 20) {
                            LogUtil.e(TAG, "initAlarmArea: area info err, " + coordinatesArea.toString());
                            continue;
                        }
                        // Counts only loaded areas, so dropped ones do not count toward the
                        // first-area check in addDefaultArea.
                        mCurAreaRectCount++;
                        AlarmV3ConfigInfo.Coor.CoordinatesArea temp = deepCopyObject(coordinatesArea, AlarmV3ConfigInfo.Coor.CoordinatesArea.class);
                        mNewCoordinatesAreaList.add(temp);
                    }
                }
            }
            // Only called when the config had areas; with none, the selector keeps whatever it
            // holds.
            updateAlarmAreaView();
        } else {
            LogUtil.w(TAG, "initAlarmArea: Areas is empty");
        }
        // The add button stays enabled while the total across channels is below the per-view
        // limit, which equals the device maximum.
        int areaCount = getAlarmAreaCount();
        binding.tvCleanArea.setEnabled(areaCount > 0);
        binding.tvAddArea.setEnabled(areaCount < mMaxRectCountSingleView);
        LogUtil.feedback().i(TAG, "initAlarmArea: mNewCoordinatesAreaList=" + new Gson().toJson(mNewCoordinatesAreaList));
    }


    // 更新报警区域视图（短框）
    private void updateAlarmAreaView() {
        // Converts the current channel's device rectangles to view fractions by dividing by the
        // scale and replaces everything drawn. Example: scale 1000 and start (250, 400) gives left
        // 0.25 and top 0.4.
        if (binding.layoutRectArea.getRectAreaSelectorView() == null) {
            return;
        }
        if (mMaxAreaRectCount > 0 && mNewCoordinatesAreaList != null) {
            LogUtil.d(TAG, "updateAlarmAreaView: mAreaScale=" + mAreaScale);
            List<RectAreaSelectorView.RectPoint> curRectPointList = new ArrayList<>();
            for (AlarmV3ConfigInfo.Coor.CoordinatesArea coordinatesArea : mNewCoordinatesAreaList) {
                // Areas on other channels stay in the list but are not drawn until that channel is
                // previewed.
                if (coordinatesArea.getVs() == mCamPreviewSingleChannel) {
                    List<List<Integer>> rect = coordinatesArea.getRect();
                    List<Integer> startPos = rect.get(0);
                    List<Integer> endPos = rect.get(1);
                    float left = 1f * startPos.get(0) / mAreaScale;
                    float top = 1f * startPos.get(1) / mAreaScale;
                    float right = 1f * endPos.get(0) / mAreaScale;
                    float bottom = 1f * endPos.get(1) / mAreaScale;
                    curRectPointList.add(new RectAreaSelectorView.RectPoint(left, top, right, bottom, coordinatesArea.getId(), false));
                }
            }
            // The selector is cleared even when the channel has no areas, so switching to an empty
            // channel shows no leftover rectangles.
            binding.layoutRectArea.getRectAreaSelectorView().clearRectPoint();
            LogUtil.d(TAG, "updateAlarmAreaView: rectPointList=" + new Gson().toJson(curRectPointList));
            if (!curRectPointList.isEmpty()) {
                // The last rectangle is marked selected. This matches updateAlarmAreaData, which
                // moves the selected area to the end, so the selection survives a round trip.
                curRectPointList.get(curRectPointList.size() - 1).setSelect(true);
                binding.layoutRectArea.getRectAreaSelectorView().setRectPointList(curRectPointList);
            }
        }
    }

    // 更新报警区域数据
    private void updateAlarmAreaData() {
        // Copies positions from the selector back into the new list for the current channel only,
        // multiplying fractions by the scale and truncating. Example: scale 1000 and left 0.2567
        // gives 256.
        if (binding.layoutRectArea.getRectAreaSelectorView() != null && mNewCoordinatesAreaList != null) {
            LogUtil.feedback().i(TAG, "updateAlarmAreaData: mAreaScale=" + mAreaScale);
            // The selector holds only the current channel's rectangles, so this must run before
            // the preview channel changes, as cutCamPreviewSingleChannel does.
            List<RectAreaSelectorView.RectPoint> rectPointList = binding.layoutRectArea.getRectAreaSelectorView().getRectPointList();
            int selectIndex = -1; // 存在选中框，需要放到最后，
            for (int i = 0; i < rectPointList.size(); i++) {
                RectAreaSelectorView.RectPoint rectPoint = rectPointList.get(i);
                int left = (int) (rectPoint.getLeft() * mAreaScale);
                int top = (int) (rectPoint.getTop() * mAreaScale);
                int right = (int) (rectPoint.getRight() * mAreaScale);
                int bottom = (int) (rectPoint.getBottom() * mAreaScale);
                // A drawn rectangle with no matching entry for this channel and id is logged and
                // left out.
                int areaIndex = getAlarmAreaIndex(mCamPreviewSingleChannel, rectPoint.getId());
                if (areaIndex >= 0) {
                    AlarmV3ConfigInfo.Coor.CoordinatesArea coordinatesArea = mNewCoordinatesAreaList.get(areaIndex);
                    List<List<Integer>> rectList = new ArrayList<>();
                    List<Integer> startPos = new ArrayList<>();
                    List<Integer> endPos = new ArrayList<>();
                    startPos.add(left);
                    startPos.add(top);
                    endPos.add(right);
                    endPos.add(bottom);
                    rectList.add(startPos);
                    rectList.add(endPos);
                    // A fresh two-point rectangle replaces the old one in place, so the area keeps
                    // its id and channel.
                    coordinatesArea.setRect(rectList);
                    if (rectPoint.isSelect()) {
                        selectIndex = areaIndex;
                    }
                } else {
                    LogUtil.feedback().e(TAG, "updateAlarmAreaData: not found index, vs=" + mCamPreviewSingleChannel + ", id=" + rectPoint.getId());
                }
            }
            // The selected area is moved to the end of the list after the loop, so the indexes
            // used in the loop stay valid.
            if (selectIndex >= 0) {
                AlarmV3ConfigInfo.Coor.CoordinatesArea coordinatesArea = mNewCoordinatesAreaList.get(selectIndex);
                mNewCoordinatesAreaList.remove(selectIndex);
                mNewCoordinatesAreaList.add(coordinatesArea);
            }
            LogUtil.feedback().i(TAG, "updateAlarmAreaData: mNewCoordinatesAreaList=" + new Gson().toJson(mNewCoordinatesAreaList));
        }
    }

    /**
     * 刷新Adapter
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshAdapter() {
        // The adapter is given the current channel, so it shows that channel's related entries.
        mAreaRelatedAlarmAdapter.refresh(mCamPreviewSingleChannel);
    }

    /**
     * 改变adapter删除状态
     */
    @SuppressLint("NotifyDataSetChanged")
    private void changeAdapterDeleteStatus(boolean isReset) {
        // Passes the flag straight to the adapter, which owns the delete-mode state read by
        // isDelete().
        mAreaRelatedAlarmAdapter.deleteStatusChange(isReset);
    }

    /**
     * 判断当前通道是否为空
     */
    private boolean isCurChannelAreaEmpty() {
        // Counts related entries on the current channel by their vos field; the coordinate list is
        // not consulted.
        int sum = 0;
        for (int i = 0; i < mNewAreaRelatedAlarmInfoArrayList.size(); i++) {
            if (mNewAreaRelatedAlarmInfoArrayList.get(i).getVos() == mCamPreviewSingleChannel) {
                sum++;
            }
        }
        return sum == 0;
    }

    /**
     * 添加默认的区域
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addDefaultArea() {
        // Nothing happens without both the selector and the video view, since the default size is
        // measured from the video view.
        if (binding.layoutRectArea.getRectAreaSelectorView() == null || binding.layoutRectArea.getLiveVideoView() == null) {
            return;
        }
        // Builds a centered square whose side is half the view height, as fractions of width and
        // height. Example: 1600 by 900 gives side 450, so width fraction 0.28125, height 0.5, left
        // 0.359375, top 0.25, right 0.640625, bottom 0.75.
        int width = binding.layoutRectArea.getLiveVideoView().getWidth();
        int height = binding.layoutRectArea.getLiveVideoView().getHeight();
        // Held in a one-element array so the dialog callback can reassign the id.
        int[] id = new int[]{getAreaFreeId()};
        int mHeight = height / 2;
        LogUtil.feedback().i(TAG, "addDefaultArea: id=" + id[0]);
        float rectangleW = 1.0f * mHeight / width;
        float rectangleH = 1.0f * mHeight / height;
        float left = (1 - rectangleW) / 2;
        float top = (1 - rectangleH) / 2;
        float right = left + rectangleW;
        float bottom = top + rectangleH;
        // 弹出配置框
        mAreaRelatedAlarmDialog = AreaRelatedAlarmDialog.newInstance(new AreaRelatedAlarmInfo(id[0], mCamPreviewSingleChannel), supportAlarmType(), mOpenAlarm, mAlarmIdList);
        mAreaRelatedAlarmDialog.setOnAreaRelatedAlarmListener(new AreaRelatedAlarmDialog.OnAreaRelatedAlarmClickListener() {

            @Override
            public void onDismiss() {
                isShowDialog = false;
            }

            @Override
            public void onConfirmClick(int selectedAlarmId) {
                // A mask of 0 keeps the dialog open and only shows a toast.
                if (selectedAlarmId != 0) {
                    if (mNewCoordinatesAreaList != null) {
                        // 全部设置
                        if (mCurAreaRectCount == 0 && mDeviceInfo.getDevAbility() != null && !mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                            if (binding.layoutRectArea.getLiveVideoView() != null) {
                                for (int i = 0; i < binding.layoutRectArea.getLiveVideoView().getMaxCamChannel(); i++) {
                                    if (mCamPreviewSingleChannel != i) {
                                        addAlarmIdList(selectedAlarmId);
                                        mCurAreaRectCount++;
                                        AlarmV3ConfigInfo.Coor.CoordinatesArea tempInfo = new AlarmV3ConfigInfo.Coor.CoordinatesArea();
                                        tempInfo.setVs(i);
                                        id[0] = getAreaFreeId();
                                        tempInfo.setId(id[0]);
                                        List<List<Integer>> rect = new ArrayList<>();
                                        List<Integer> startPos = new ArrayList<>();
                                        List<Integer> endPos = new ArrayList<>();
                                        startPos.add(0);
                                        startPos.add(0);
                                        // Full frame in device units is (0, 0) to (scale, scale),
                                        // which equals fractions 0 to 1.
                                        endPos.add((int) mAreaScale);
                                        endPos.add((int) mAreaScale);
                                        rect.add(startPos);
                                        rect.add(endPos);
                                        tempInfo.setRect(rect);
                                        mNewCoordinatesAreaList.add(tempInfo);
                                        mNewAreaRelatedAlarmInfoArrayList.add(new AreaRelatedAlarmInfo(id[0], selectedAlarmId, i));
                                    }
                                }
                            }
                        }

                        // The area for the current channel is added in both lists with one shared
                        // id, and the counters are raised once for its mask.
                        addAlarmIdList(selectedAlarmId);
                        mCurAreaRectCount++;
                        AlarmV3ConfigInfo.Coor.CoordinatesArea vs = new AlarmV3ConfigInfo.Coor.CoordinatesArea();
                        vs.setVs(mCamPreviewSingleChannel);
                        id[0] = getAreaFreeId();
                        vs.setId(id[0]);
                        List<List<Integer>> rect = new ArrayList<>();
                        List<Integer> startPos = new ArrayList<>();
                        List<Integer> endPos = new ArrayList<>();
                        // Example: scale 1000 with left 0.359375 stores 359, truncated.
                        startPos.add((int) (left * mAreaScale));
                        startPos.add((int) (top * mAreaScale));
                        endPos.add((int) (right * mAreaScale));
                        endPos.add((int) (bottom * mAreaScale));
                        rect.add(startPos);
                        rect.add(endPos);
                        vs.setRect(rect);
                        mNewCoordinatesAreaList.add(vs);
                        mNewAreaRelatedAlarmInfoArrayList.add(new AreaRelatedAlarmInfo(id[0], selectedAlarmId, mCamPreviewSingleChannel));

                        int count = getAlarmAreaCount();
                        binding.tvCleanArea.setEnabled(count > 0);
                        binding.tvAddArea.setEnabled(count < mMaxRectCountSingleView);

                        // The rectangle is also drawn in the selector with the same id, so later
                        // position syncs find its entry.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.tvAvailableArea.setText(getString(R.string.str_userful_acet, (mMaxAreaRectCount - mNewCoordinatesAreaList.size())));
                                mAreaRelatedAlarmDialog.dismiss();
                                binding.layoutRectArea.getRectAreaSelectorView().addRectPoint(left, top, right, bottom, id[0], true);
                                binding.ivAreaDelete.setVisibility(View.VISIBLE);
                                binding.tvAreaDelete.setVisibility(View.GONE);
                                refreshAdapter();
                            }
                        });
                    } else {
                        LogUtil.feedback().e(TAG, "addDefaultArea: mNewCoordinatesAreaList is null");
                    }
                } else {
                    showToast(getString(R.string.str_choose_alarm_type), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
        // The dialog is shown only when none is already open; isShowDialog is cleared from
        // onDismiss.
        if (!isShowDialog) {
            isShowDialog = true;
            mAreaRelatedAlarmDialog.show(getSupportFragmentManager(), "AreaRelatedAlarmDialog");
        }
    }

    /**
     * 返回支持的报警类型
     */
    private int supportAlarmType() {
        // Bit 1 is set when isSupportAnymousObject is true, and bit 2 when isSupportHumanObject is
        // true. The dialogs use the sum; for example, both supported gives 3.
        int alarmType = 0;
        if (mAlarmV3ConfigInfo.isSupportAnymousObject()) {
            alarmType += 1;
        }
        if (mAlarmV3ConfigInfo.isSupportHumanObject()) {
            alarmType += 2;
        }
        return alarmType;
    }

    /**
     * 切换预览单通道
     */
    private void cutCamPreviewSingleChannel() {
        // Saves the current channel's rectangle edits before switching, since the selector then
        // gets reloaded for the next channel.
        if (binding.layoutRectArea.getLiveVideoView() != null) {
            updateAlarmAreaData();
            int maxChannel = binding.layoutRectArea.getLiveVideoView().getMaxCamChannel();
            // With one channel there is nothing to switch to, though positions were already saved
            // above.
            if (maxChannel == 1) {
                return;
            }
            // 切换通道
            if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVsPos) || (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos) && mIsNoSplice) || (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(mVsPos) && mIsNoSplice)) {
                // The display position wraps around; for example, with 3 channels, position 2 goes
                // to 0, and it is then mapped to a channel number.
                mCamPreviewSingleViewerWndOrScreenPos = (mCamPreviewSingleViewerWndOrScreenPos + 1) % maxChannel;
                mCamPreviewSingleChannel = ScreenNicknameUtils.getVsChn(mVsPos, mCamPreviewSingleViewerWndOrScreenPos);
            } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos)) {
                mCamPreviewSingleViewerWndOrScreenPos = (mCamPreviewSingleViewerWndOrScreenPos + 1) % maxChannel;
                mCamPreviewSingleChannel = HSDisplayUtils.getVsChn(mVsPos, mCamPreviewSingleViewerWndOrScreenPos);
            } else {
                // Without a mapping the channel number itself cycles through 0 to maxChannel - 1.
                mCamPreviewSingleChannel = (mCamPreviewSingleChannel + 1) % maxChannel;
            }
            LogUtil.feedback().i(TAG, "cutCamPreviewSingleChannel: channel=" + mCamPreviewSingleChannel);
            binding.layoutRectArea.getLiveVideoView().setSingleChannelFullScreen(mCamPreviewSingleChannel);
            int count = getAlarmAreaCount();
            binding.tvCleanArea.setEnabled(count > 0);
            binding.tvAddArea.setEnabled(count < mMaxRectCountSingleView);
            // Draws the new channel's areas before swapping the snapshot indexed by channel
            // number.
            updateAlarmAreaView();
            binding.layoutRectArea.setScreenShot(mScreenShotList.get(mCamPreviewSingleChannel));
            changeNickName();
        }
    }

    /**
     * 设置ID
     */
    private void changeNickName() {
        // Channel nicknames are shown only for four-lens, three-lens, or non-spliced vertical
        // two-lens devices.
        IoTDevAbility devAbility = mDeviceInfo.getDevAbility();
        if (devAbility != null && (devAbility.isFourChannelDevice() || devAbility.isTripleChannelDevice() || (devAbility.isVerticalDoubleChnDevice() && mIsNoSplice))) {
            // 多目设备显示通道昵称
            String channelId = ScreenNicknameUtils.getScreenNickname(this, mDeviceInfo.getnDevID(), devAbility, mCamPreviewSingleChannel);
            binding.layoutRectArea.setChannelID(channelId);
        }
    }

    /**
     * 点击清空区域
     */
    private void clickClearArea() {
        // The empty tips string makes showSampleBottomDialog build a fresh dialog with its default
        // buttons. Nothing is removed unless the user confirms.
        showSampleBottomDialog(getResources().getString(R.string.whether_clean_cur_pic_all_area), "", new SampleBottomBespreadDialog.Listener() {
            @Override
            public void onConfirm() {
                dismissSampleBottomDialog();
                // Coordinates are removed first; then the current channel's related entries are
                // collected, their counters lowered, and the entries removed in one step after the
                // loop.
                clearCurArea();
                List<AreaRelatedAlarmInfo> removeAreaRelatedAlarmInfoList = new ArrayList<>();
                for (AreaRelatedAlarmInfo info : mNewAreaRelatedAlarmInfoArrayList) {
                    if (info.getVos() == mCamPreviewSingleChannel) {
                        discountAlarmIdList(info.getAlarmId());
                        removeAreaRelatedAlarmInfoList.add(info);
                    }
                }
                // Removing after the loop avoids changing the list while iterating over it.
                mNewAreaRelatedAlarmInfoArrayList.removeAll(removeAreaRelatedAlarmInfoList);
                binding.tvAvailableArea.setText(getString(R.string.str_userful_acet, (mMaxAreaRectCount - mNewCoordinatesAreaList.size())));
                binding.tvAreaDelete.setVisibility(View.GONE);
                binding.ivAreaDelete.setVisibility(View.GONE);
                refreshAdapter();
            }

            @Override
            public void onCancel() {
                dismissSampleBottomDialog();
            }
        });
    }

    /**
     * 清理当前区域数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void clearCurArea() {
        // The selector holds only the current channel's rectangles, so its count is what
        // mCurAreaRectCount loses; coordinate entries are matched by channel.
        if (binding.layoutRectArea.getRectAreaSelectorView() != null) {
            List<RectAreaSelectorView.RectPoint> rectPointList = binding.layoutRectArea.getRectAreaSelectorView().getRectPointList();
            binding.layoutRectArea.getRectAreaSelectorView().clearRectPoint();
            mCurAreaRectCount -= rectPointList.size();
            // Matching entries are collected first, then removed with removeAll after the loop.
            List<AlarmV3ConfigInfo.Coor.CoordinatesArea> removeList = new ArrayList<>();
            for (AlarmV3ConfigInfo.Coor.CoordinatesArea coordinatesArea : mNewCoordinatesAreaList) {
                if (coordinatesArea.getVs() == mCamPreviewSingleChannel) {
                    removeList.add(coordinatesArea);
                }
            }
            if (!removeList.isEmpty()) {
                mNewCoordinatesAreaList.removeAll(removeList);
            }
            isAreaChange = true;
            int count = getAlarmAreaCount();
            binding.tvCleanArea.setEnabled(count > 0);
            binding.tvAddArea.setEnabled(count < mMaxRectCountSingleView);
        }
    }

    /**
     * 获取报警区域序号
     */
    private int getAlarmAreaIndex(int vs, int areaId) {
        // Returns the position in the new list of the area with this channel and id, or -1 when it
        // is missing or the list is null.
        if (mNewCoordinatesAreaList != null) {
            for (int i = 0; i < mNewCoordinatesAreaList.size(); i++) {
                AlarmV3ConfigInfo.Coor.CoordinatesArea coordinatesArea = mNewCoordinatesAreaList.get(i);
                if (coordinatesArea.getVs() == vs && coordinatesArea.getId() == areaId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 当前通道警戒是否为空
     */
    private boolean isAlarmAreaEmpty(int vs) {
        // Returns true when the list is null or no area has the given channel.
        if (mNewCoordinatesAreaList != null) {
            for (AlarmV3ConfigInfo.Coor.CoordinatesArea coordinatesArea : mNewCoordinatesAreaList) {
                if (coordinatesArea.getVs() == vs) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取区域数量
     */
    private int getAlarmAreaCount() {
        // Counts areas on every channel, not just the current one; a null list counts as 0.
        if (mNewCoordinatesAreaList != null) {
            return mNewCoordinatesAreaList.size();
        }
        return 0;
    }

    /**
     * 获取可用ID
     */
    private int getAreaFreeId() {
        // Returns the smallest id from 1 to the device maximum not used by any area on any
        // channel. Example: ids {1, 2, 4} give 3. With an empty list, or every id in range taken,
        // it returns 1.
        int temps = 1;
        if (mNewCoordinatesAreaList != null && !mNewCoordinatesAreaList.isEmpty()) {
            for (int i = 0; i < mMaxAreaRectCount; i++) {
                boolean find = false;
                for (AlarmV3ConfigInfo.Coor.CoordinatesArea coordinatesArea : mNewCoordinatesAreaList) {
                    if (coordinatesArea.getId() == i + 1) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    temps = i + 1;
                    break;
                }
            }
        } else {
            temps = 1;
        }
        return temps;
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // The timer is armed before playback starts, so a stream that never renders still triggers
        // a restart or the timeout view.
        if (binding.layoutRectArea.getLiveVideoView() != null) {
            startLiveConnectTimer();
            binding.layoutRectArea.getLiveVideoView().startPlay(true);
        }
    }

    /**
     * 结束播放
     */
    private void stopPlay() {
        // The timer is disarmed first, so a pending check cannot restart a stream stopped on
        // purpose.
        if (binding.layoutRectArea.getLiveVideoView() != null) {
            stopLiveConnectTimer();
            binding.layoutRectArea.getLiveVideoView().stopPlay();
        }
    }

    /**
     * 重置播放
     */
    private void resetPlay() {
        // Clearing the retry count gives a manual retry from the timeout view the same automatic
        // restarts as the first try.
        mCurAreaRectCount = 0;
        mLiveRetryCount = 0;
        binding.llConnectTimeout.setVisibility(View.GONE);
        stopPlay();
        startPlay();
    }

    /**
     * 启动连接计时器
     */
    private void startLiveConnectTimer() {
        // Any earlier timer is cancelled, so only one 8 second check is pending at a time.
        stopLiveConnectTimer();
        mLiveConnectTimer = new Timer();
        mLiveConnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each expiry without a render adds one. Counts 1 and 2 restart playback, which
                // arms a new timer. Count 3 shows the timeout view. Example: silence for about 24
                // seconds ends in the timeout view.
                mLiveRetryCount++;
                if (mLiveRetryCount > 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the timer was cleared, for example by a render or a stop, before
                            // this ran on the UI thread, the timeout view is not shown.
                            if (!isFinishing() && mLiveConnectTimer != null) {
                                stopPlay();
                                if (mScreenShotList.isEmpty()) {
                                    binding.llLoadingAnim.setVisibility(View.GONE);
                                    binding.llConnectTimeout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    // Restarts only while no snapshot exists. Once snapshots are taken, an expiry
                    // does nothing.
                    if (mScreenShotList.isEmpty()) {
                        stopPlay();
                        startPlay();
                    }
                }
            }
        }, 8000L);

    }

    /**
     * 停止连接计时器
     */
    private void stopLiveConnectTimer() {
        // Cancelling and nulling lets the UI-thread timeout branch see that the timer was stopped.
        if (mLiveConnectTimer != null) {
            mLiveConnectTimer.cancel();
            mLiveConnectTimer = null;
        }
    }

    /**
     * 显示自定义底部对话框
     */
    private void showSampleBottomDialog(String title, String tips, SampleBottomBespreadDialog.Listener listener) {
        LogUtil.feedback().i(TAG, "showCommonBottomDialog: title=" + title + ", tips=" + tips);
        // Any dialog still showing is closed first.
        dismissSampleBottomDialog();
        // The dialog is recreated when tips is empty, so save and exit button texts from an
        // earlier use do not carry over.
        if (mSampleBottomDialog == null || tips.isEmpty()) {
            mSampleBottomDialog = new SampleBottomBespreadDialog(this);
        }
        mSampleBottomDialog.setTitle(title);
        // Non-empty tips mean the leave-with-changes case, which relabels cancel as exit without
        // saving and confirm as save and exit.
        if (!tips.isEmpty()) {
            mSampleBottomDialog.setCancelText(getResources().getString(R.string.str_exit_without_save));
            mSampleBottomDialog.setConfirmText(getResources().getString(R.string.str_save_and_exit));
        }
        mSampleBottomDialog.setListener(listener);
        mSampleBottomDialog.show();
    }

    /**
     * 关闭底部对话框
     */
    private void dismissSampleBottomDialog() {
        if (mSampleBottomDialog != null && mSampleBottomDialog.isShowing()) {
            mSampleBottomDialog.dismiss();
        }
    }

    /**
     * 深拷贝对象
     */
    private <T> T deepCopyObject(T t, Class<T> tClass) {
        // Null input returns null. Callers check for null on the wrapper copies before using them.
        if (t == null) {
            return null;
        }
        // The copy is a JSON round trip with Gson, so only the fields Gson writes survive, and the
        // class token fixes the result type.
        Gson gson = new Gson();
        String json = gson.toJson(t);
        return gson.fromJson(json, tClass);
    }

    /**
     * 获取指定报警类型的区域数量
     */
    private int getAlarmAreaCount(int type) {
        // Maps an alarm bit to its counter: 1 to index 1, 2 to index 3, 4 to index 5, 8 to index
        // 7. Any other value, including combined masks, gives 0.
        switch (type) {
            case 1:
                return mAlarmIdList.get(1);
            case 2:
                return mAlarmIdList.get(3);
            case 4:
                return mAlarmIdList.get(5);
            case 8:
                return mAlarmIdList.get(7);
            default:
                return 0;
        }
    }

    /**
     * 添加报警ID列表
     */
    private void addAlarmIdList(int alarmId) {
        LogUtil.feedback().i(TAG, "addAlarmIdList: alarmId=" + alarmId);
        // Each set bit raises its counter. Example: mask 5 has bits 1 and 4, so indices 1 and 5 go
        // up by one.
        if ((alarmId & 1) == 1) {
            mAlarmIdList.set(1, mAlarmIdList.get(1) + 1);
        }
        if ((alarmId & 2) == 2) {
            mAlarmIdList.set(3, mAlarmIdList.get(3) + 1);
        }
        if ((alarmId & 4) == 4) {
            mAlarmIdList.set(5, mAlarmIdList.get(5) + 1);
        }
        if ((alarmId & 8) == 8) {
            mAlarmIdList.set(7, mAlarmIdList.get(7) + 1);
        }
    }

    /**
     * 删除报警列表
     */
    private void discountAlarmIdList(int alarmId) {
        // Mirror of addAlarmIdList, lowering each set bit's counter once. It must be called with a
        // mask that was added earlier, or the counters go below their true value.
        if ((alarmId & 1) == 1) {
            mAlarmIdList.set(1, mAlarmIdList.get(1) - 1);
        }
        if ((alarmId & 2) == 2) {
            mAlarmIdList.set(3, mAlarmIdList.get(3) - 1);
        }
        if ((alarmId & 4) == 4) {
            mAlarmIdList.set(5, mAlarmIdList.get(5) - 1);
        }
        if ((alarmId & 8) == 8) {
            mAlarmIdList.set(7, mAlarmIdList.get(7) - 1);
        }
    }

    /**
     * 清空警报ID列表
     */
    private void clearAlarmIdList() {
        // Zeroes all four per-bit counters; the other indices are left unchanged.
        mAlarmIdList.set(1, 0);
        mAlarmIdList.set(3, 0);
        mAlarmIdList.set(5, 0);
        mAlarmIdList.set(7, 0);
    }

    /**
     * Wrapper with a typed field so Gson keeps the element type of the related-alarm list during
     * deepCopyObject.
     */
    private static class AreaRelatedAlarmListItem {
        ArrayList<AreaRelatedAlarmInfo> areaList;

        public void setAreaList(ArrayList<AreaRelatedAlarmInfo> areaList) {
            this.areaList = areaList;
        }

        public ArrayList<AreaRelatedAlarmInfo> getAreaList() {
            return areaList;
        }
    }

    /**
     * Wrapper with a typed field so Gson keeps the element type of the coordinate list during
     * deepCopyObject.
     */
    private static class AreaListItem {
        List<AlarmV3ConfigInfo.Coor.CoordinatesArea> areaList;

        public void setAreaList(List<AlarmV3ConfigInfo.Coor.CoordinatesArea> areaList) {
            this.areaList = areaList;
        }

        public List<AlarmV3ConfigInfo.Coor.CoordinatesArea> getAreaList() {
            return areaList;
        }
    }
}
