package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.ui.calendar.CalendarView;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    private HSMediaPlayer mHSMediaPlayer;
    private MediaPlayerActivity mActivity;
    private boolean mIsTimeRulerMode;
    private boolean mIsEditMode;
    private boolean mIsSearchingRecData;
    private boolean mIsFirstReplay;
    private boolean mIsRecording;
    private int mDeviceID;
    private int mTimezoneDeviceId;
    private int mMiniPlanStatus;
    private int mRecDataRefreshType;
    private long lLastRefreshRecDataTime;
    private Date mDate;
    private int mStartPeriod;//开始时间
    private int mEndPeriod;//结束时间
    private List<UCloudRecFileInfo> mSelectedRecFileList;
    private boolean mIsLockFileSelected;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private List<CalendarView.DateInfo> mDateList;
    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private int mAction;
    private DeviceS3Info mDeviceS3Info;
    private Map<String, List<S3TokenJsonParse.BucketConfig>> mDateBucketConfigMap;
    private long mTempS3RecListGetStartTimestamp;

    @Override
    protected void handleMessage(Message msg) {
        // 丢弃过期的云查询结果
        if (msg.getData().containsKey("cloud_query_generation")) {
            long lQueryGeneration = msg.getData().getLong("cloud_query_generation");
            // A query result is dropped when its generation is no longer current for
            // mTimezoneDeviceId. This happens before super.handleMessage and before any field
            // changes, so a late reply cannot overwrite newer state. Messages without the key
            // always pass.
            if (!isCloudQueryCurrent(lQueryGeneration, mTimezoneDeviceId)) {
                return;
            }
        }
        super.handleMessage(msg);
        LogUtil.d("ReplayCloudFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case 10306:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    LogUtil.i("ReplayCloudFragment", "handleMessage 获取bucket index对应的Host成功");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        handleGetTargetBucketIndexSuccessful(bundle);
                    }
                } else if (msg.arg1 == -1) {
                    LogUtil.i("ReplayCloudFragment", "handleMessage 获取bucket index对应的Host失败");
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else {
                        // type为2时重新获取bucket index对应的Host
                        int type = (Integer) msg.obj;
                        LogUtil.d("ReplayCloudFragment", "handleMessage 获取bucket index对应的Host失败 type = " + type);
                        if (type == 2) {
                            startGetRecFileBucketIndexHost();
                        }
                    }
                }
                break;
            case 10309:
                // The search flag is cleared before the result is checked, so a failed search does
                // not block the next one.
                mIsSearchingRecData = false;
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                } else {
                    showNoRecFileLayout(msg.arg2);
                }
                break;
            case 10180:
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Device4GCardInfo.DataBean value = (Device4GCardInfo.DataBean) bundle.getSerializable("KEY_4G_FLOW");
                        LogUtil.d("ReplayCloudFragment", "handleMessage: get4GFlow dataBean=" + value);
                        if (value != null) {
                            mDevice4GDataBean = value;
                            if (mDevice4GDataBean.getIsAllowPreview() == 0) {
                                changeDeviceStatusView(7, true);
                            } else {
                                changeDeviceStatusView(-1, false);
                            }
                        }
                    }
                } else {
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
                        showToast("查询4G流量信息失败", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 1010:
                // States 1 and 6 put playback into loading. Any running recording is stopped
                // first, and the controls stay disabled until state 0.
                if (msg.arg1 == 1 || msg.arg1 == 6) {
                    if (mIsRecording) {
                        stopRecord(false);
                    }
                    startLoadingUI();
                    changeViewEnable(false);
                } else if (msg.arg1 == 0) {
                    stopLoadingUI();
                    if (mHSMediaPlayer != null) {
                        int audioFrequency = mHSMediaPlayer.getAudioFrequency();
                        LogUtil.i("ReplayCloudFragment", "onRecvHideProgressBar: 触发降噪同步。检测到真实采样率=" + audioFrequency);
                        // Denoise is set up with the sample rate the player reports once loading
                        // ends, not with a fixed rate.
                        mHSMediaPlayer.initSpeexDenoise(audioFrequency);
                    }
                    changeViewEnable(true);
                    // The operation bar is toggled only the first time a replay finishes loading.
                    if (mIsFirstReplay) {
                        mIsFirstReplay = false;
                        showOrHidePlayerOperationBar();
                    }
                }
                break;
            case 10315:
                showOrHidePlayerOperationBar();
                break;
            case 10801:
                binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                binding.llPlaySpeedTips.setVisibility(View.GONE);
                break;
            case 11004:
                mIsSearchingRecData = false;
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Serializable serializable = bundle.getSerializable("KEY_DEVICE_S3_INFO");
                        int action = bundle.getInt("KEY_ACTION");
                        int refreshType = bundle.getInt("KEY_REFRESH_TYPE");
                        if (serializable instanceof DeviceS3Info) {
                            DeviceS3Info outDeviceS3Info = (DeviceS3Info) serializable;
                            // Only the bucket config list is copied into mDeviceS3Info, which must
                            // already be set. Other fields keep their values.
                            mDeviceS3Info.setBucketConfigList(outDeviceS3Info.getBucketConfigList());
                            // Action 1 repeats the timezone-aware query with the refresh type
                            // carried in the bundle.
                            if (action == 1) {
                                startGetRecDataWithTimezone(refreshType);
                            } else {
                                // 获取所选日期的录像文件
                                startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
                            }
                        }
                    }
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                } else {
                    showNoRecFileLayout(msg.arg2);
                }
                break;
            case 10170:
                refreshDownloadBtn();
                break;
            case 10169:
                updateRecFileDownloadProgressView();
                break;
            case 10305:
                mIsSearchingRecData = false;
                mActivity.dismissLoadingDialog();
                LogUtil.d("ReplayCloudFragment", "刷新录像数据 mRecDataRefreshType = " + mRecDataRefreshType + ", mMiniPlanStatus = " + mMiniPlanStatus
                        + ", mIsTimeRulerMode = " + mIsTimeRulerMode + ", mIsLockFileSelected = " + mIsLockFileSelected);
                LogUtil.d("ReplayCloudFragment", "handleMessage: getS3RecFileCatalogByService time-consuming="+(System.currentTimeMillis()-mTempS3RecListGetStartTimestamp));
                if (msg.arg1 == 10000) {
                    refreshFisheyeViewMode();
                    screenRecFileByPeriod();
                    // Refresh types 1, 2 and 3 apply to one reply only. Resetting to 0 makes later
                    // replies, such as those from the timer, take the other branch.
                    if (mRecDataRefreshType == 1
                            || mRecDataRefreshType == 3
                            || mRecDataRefreshType == 2) {
                        refreshRecData(mRecDataRefreshType);
                        modifyTimeBucketList("", 0, true);
                        mRecDataRefreshType = 0;
                    } else {
                        // With a bound mini plan, ruler mode or a selected lock file, and any
                        // action other than 10, the list is refreshed in place (4 for lock files,
                        // otherwise 1). Otherwise playback jumps to the latest file, and not while
                        // editing.
                        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && (mIsTimeRulerMode || mIsLockFileSelected) && mAction != 10) {
                            refreshRecData(mIsLockFileSelected ? 4 : 1);
                            scrollToCurrentPosition();
                            modifyTimeBucketList("", 0, true);
                        } else {
                            getLatestRecFile(!mIsEditMode);
                        }
                    }
                    // With no S3 info yet, the bucket info and index host are both fetched after
                    // the first successful listing.
                    if (mDeviceS3Info == null) {
                        getAllRecFileBucketInfo();
                        startGetRecFileBucketIndexHost();
                    }
                } else if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else if (msg.arg2 == -4) {//直接隐藏loading窗
                        mActivity.dismissLoadingDialog();
                    } else {
                        showNoRecFileLayout(msg.arg2);
                    }
                }
                // These steps run after success and failure alike, so the timer refresh restarts
                // even when a query fails.
                lLastRefreshRecDataTime = System.currentTimeMillis();
                startRefreshRecDataByTimer(2);
                getRecDateList();
                showServiceDialog();
                if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
                    setAdapterUnlockEndTimestamp(mDeviceID);
                } else {
                    binding.adFreeTimeClaimView.setVisibility(View.GONE);
                }
                break;
            case 10314:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                    // The selection is cleared before the reload, so deleted files do not stay
                    // selected.
                    if (mSelectedRecFileList != null) {
                        mSelectedRecFileList.clear();
                    }
                    startGetRecDataNew(3);
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                }
                break;
            case 10316:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else {
                        mActivity.showToast(R.string.str_no_network);
                    }
                }
                break;
            case 10303:
                if (msg.arg1 == 10000) {
                    // The calendar keeps its old dates when the new list is null or empty.
                    if (mCalendarWithPeriodDialog != null && mDateList != null && !mDateList.isEmpty()) {
                        mCalendarWithPeriodDialog.setDateList(mDateList);
                    }
                    if (mActivity.mDeviceInfo != null) {
                        // The map is looked up by device ID. A device with no entry leaves
                        // mDateBucketConfigMap null.
                        mDateBucketConfigMap = mActivity.mDeviceS3DateBucketConfigMap.get(mActivity.mDeviceInfo.getnDevID());
                    }
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                }
                break;
            default:
                break;
        }
        // Runs after every message that passes the generation check, including unhandled codes.
        updateCloudTimezoneNotice();
    }

    public static ReplayCloudFragment newInstance() {
        // An empty bundle is still set, so getArguments() is not null for this instance.
        Bundle args = new Bundle();
        ReplayCloudFragment fragment = new ReplayCloudFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The plan status, action and item are stored under "BIND_STATUS", "ACTION" and "ITEM_INFO" in
     * the arguments bundle.
     */
    public static ReplayCloudFragment newInstance(int MiniPlanStatus, int action, PreviewRecentRecordingsAdapter.ItemInfo itemInfo) {
        Bundle args = new Bundle();
        args.putInt("BIND_STATUS", MiniPlanStatus);
        args.putInt("ACTION", action);
        args.putParcelable("ITEM_INFO", itemInfo);
        ReplayCloudFragment fragment = new ReplayCloudFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
