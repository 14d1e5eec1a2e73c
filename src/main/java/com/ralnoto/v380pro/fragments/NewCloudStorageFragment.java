package com.ralnoto.v380pro.fragments;
import android.content.Context;
import android.view.View;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.NewCloudStorageSmartServicePageActivity;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.adapters.NewCloudStorageDeviceThumbnailAdapter;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.NewCloudStorageDeviceMenuInfo;
import com.ralnoto.v380pro.entities.NewCloudStorageRecThumbnailInfo;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CloudRestartServiceDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloud storage page hosted in HomePageActivity. The plan list loads when the view is created,
 * each time the page is unhidden, and on resume when the global refresh flag is set.
 */
public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {

    private static final String TAG = "NewCloudStorageFragment";
    //是否显示标题栏
    private boolean mIsShowTitleBar = false;
    //Activity
    private HomePageActivity mActivity;
    //Skeleton
    private SkeletonScreen skeletonScreen;
    //云存储套餐信息
    private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;
    //当前查看的设备的套餐信息
    private NewCloudStoragePlanInfoJsonParse.Data mCurrentBoundDeviceData = null;
    //设备菜单列表数据
    private List<NewCloudStorageDeviceMenuInfo> mDeviceMenuInfoList = null;
    //设备缩略图数据
    private final ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList = new ArrayList<>();
    //获取到的链接
    private String mPayLink = "";
    //云服务地址
    private String host = "";
    //设备ID
    private int mCurrentDeviceID = 0;
    //当前设备位置
    private int recPosition = 0;
    //密钥
    private String mKey = "";
    //获取录像的类型
    private enum OperationType {
        ALL_VIDEO, GET_THUMBNAIL
    }
    private OperationType mOperationType = OperationType.ALL_VIDEO;
    //Api使用，区分当前页面
    private enum GetPayLinkActionType {
        CURRENT_PAGE, NEW_PAGE
    }
    private GetPayLinkActionType mGetPayLinkActionType;
    // 设备缩略图Adapter
    private NewCloudStorageDeviceThumbnailAdapter mDeviceThumbnailAdapter = null;
    // 缩略图信息
    private NewCloudStorageRecThumbnailInfo mCurrentDeviceThumbnailInfo = null;
    // 显示隐藏套餐信息
    private boolean isShowPlanInfoLayout = true;
    // 是否有录像缩略图
    private boolean isExistMiniatureRecord;
    private int mAiStatus;
    private int mBrainLastDays;
    private int mBrainType;
    private DeviceInfo mDeviceInfo;
    private int mDiskServiceID;
    private int mFileID;
    private int mFileTime;
    private LoginAndGetDeviceRecordConfigThread mLoginAndGetDeviceRecordConfigThread;
    private boolean isShow = false;
    private boolean isGoToAIService = false;
    private String mExchangeData = "";
    private int mGetTokenThreadID = 0;
    private boolean isBatchOperation = false;
    private boolean mIsLoginHandleError = false;
    private final int mDefaultDiskServiceID = 99999;
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;
    private int mReGetCount = 0;
    private int bindingIndex = -1;
    private List<DeviceInfoWithAlarmMessage> bindOperationList = null;
    private List<BindUCloudDeviceInfo> bindResultList = null;
    private int mCurrentDeviceType = 10;
    private int mBindDeviceThreadID = 0;
    private boolean mIsGetDiskID = false;
    private boolean mIsUnKnowStatus = false;
    String checkStatusStep = "\u6b65\u9aa41 ";
    String getTokenStep = "\u6b65\u9aa42 ";
    private volatile int mGetS3RecThumbnailThreadID = 0;
    private int mLoginAndGetDeviceRecordConfigThreadID = 0;

    public NewCloudStorageFragment() {
    }

    public NewCloudStorageFragment(boolean showTitleBar) {
        this.mIsShowTitleBar = showTitleBar;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomePageActivity. Any other context fails this cast.
        mActivity = (HomePageActivity) context;
    }

    @Override
    public void initViews(View view) {
        // INVISIBLE keeps the title bar's space, padded by the status bar height. GONE removes the
        // bar from layout entirely.
        if (mIsShowTitleBar) {
            binding.llTitleBar.setPadding(0, mActivity.getStatusBarHeight(), 0, 0);
            binding.llTitleBar.setVisibility(View.INVISIBLE);
        } else {
            binding.llTitleBar.setVisibility(View.GONE);
        }
        initSkeleton();
        initWebView();
        initThumbnailLayout();
        startGetNewCloudStoragePlanList();
    }

    private void initSkeleton() {
        binding.llBoundLayout.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(binding.llBoundLayout)
                .load(R.layout.layout_new_cloud_storage_skeleton)
                .color(R.color.color_search_layout_bg)
                .shimmer(true)
                .angle(0)
                .duration(1000)
                .show();
        skeletonScreen.show();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_order_entry,
                R.id.iv_switch_device,
                R.id.iv_show_plan_info,
                R.id.iv_setting,
                R.id.ll_more_rec_layout,
                R.id.ll_smart_service_layout,
                R.id.ll_expiration_tips_layout_top,
                R.id.ll_service_stop_tips_layout_top,
                R.id.ll_recording_stop_tips_layout,
                R.id.tv_show_plan_info,
                R.id.tv_renew,
                R.id.tv_rebind,
                R.id.tv_go_subscribe_ai_service,
                R.id.tv_ai_service_go_to_check,
                R.id.ll_ai_service_approaching_expiration,
                R.id.tv_go_to_see_ai_alarm
        };
    }

    @Override
    protected void onClicked(View view) {
        // Throttles taps to one per 500 ms so a double tap cannot start two pay-link requests or
        // open the same page twice.
        if (!CanClickUtil.isCanClick(500)) {
            LogUtil.d(TAG, "onClicked return!!!");
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_expiration_tips_layout_top) {
            //点击续费
            GlobalDefines.sFromEnter = 0;
            LogUtil.d("CloudClicked", "新云存储首页切换设备 sFromEnter = " + GlobalDefines.sFromEnter);
            // Renewal opens a new page for "new-disk", using the viewed device's ID and the disk
            // ID from its plan data.
            startGetNewCloudStoragePayLink(GetPayLinkActionType.NEW_PAGE,
                    "new-disk",
                    mCurrentDeviceID, true, mCurrentBoundDeviceData.getDiskID());
        } else if (id == R.id.ll_recording_stop_tips_layout) {
            gotoDeviceSettingPage();
        } else if (id == R.id.tv_show_plan_info
                || id == R.id.iv_show_plan_info) {
            // 显示隐藏套餐信息
            showOrHidePlanInfoLayout(true);
        } else if (id == R.id.iv_order_entry) {
            // 跳转订单管理页面
            OrderManagementActivity.actionStart(mActivity);
        } else if (id == R.id.iv_switch_device) {
            // 切换设备
            if (!isShow) {
                // The device menu opens only while isShow is false.
                showDeviceMenuDialog();
            }
        } else if (id == R.id.iv_setting) {
            // 设置
            gotoDeviceSettingPage();
        } else if (id == R.id.ll_more_rec_layout) {
            // When the plan carries a bucket list, recordings come through an S3 token. Otherwise
            // fall back to fetching the record host list.
            if (mCurrentBoundDeviceData != null && mCurrentBoundDeviceData.getBuck_list() != null && !mCurrentBoundDeviceData.getBuck_list().isEmpty()) {
                startGetUCloudS3Token(OperationType.ALL_VIDEO, mCurrentBoundDeviceData.getDeviceID(), GlobalDefines.sS3Url, mCurrentBoundDeviceData.getBuck_list());
            } else {
                startGetUCloudRecHostList(OperationType.ALL_VIDEO);
            }
        } else if (id == R.id.ll_smart_service_layout) {
            // Stays null when the plan has no bucket list, and the smart service page receives it
            // that way.
            DeviceS3Info deviceS3Info = null;
            if (mCurrentBoundDeviceData != null && mCurrentBoundDeviceData.getBuck_list() != null && !mCurrentBoundDeviceData.getBuck_list().isEmpty()) {
                deviceS3Info = new DeviceS3Info();
                deviceS3Info.setDid(mCurrentBoundDeviceData.getDeviceID());
                deviceS3Info.setS3Url(GlobalDefines.sS3Url);
                deviceS3Info.setBuckList(mCurrentBoundDeviceData.getBuck_list());
            }
            // 跳转智能服务页面
            NewCloudStorageSmartServicePageActivity.actionStart(mActivity, mCurrentDeviceID,
                    mBrainType, mBrainLastDays, mNewCloudStoragePlanInfoData != null ? mNewCloudStoragePlanInfoData.getFreeStatus() : 10, mAiStatus, deviceS3Info);
        } else if (id == R.id.ll_service_stop_tips_layout_top) {
            showRestartTipDialog();
        } else if (id == R.id.tv_renew) {
            //续费
            GlobalDefines.sFromEnter = 0;
            LogUtil.d("CloudClicked", "新云存储首页切换设备 sFromEnter = " + GlobalDefines.sFromEnter);
            startGetNewCloudStoragePayLink(GetPayLinkActionType.NEW_PAGE,
                    "new-disk",
                    mCurrentDeviceID, true, mCurrentBoundDeviceData.getDiskID());
        } else if (id == R.id.tv_rebind) {
            startReBindDevice();
        } else if (id == R.id.tv_go_subscribe_ai_service
                || id == R.id.tv_ai_service_go_to_check
                || id == R.id.ll_ai_service_approaching_expiration) {
            //跳转AI告警服务购买H5页面
            startGetNewCloudStoragePayLink(GetPayLinkActionType.NEW_PAGE,
                    "disk-vip",
                    0, false, 0);
        } else if (id == R.id.tv_go_to_see_ai_alarm) {
            LogUtil.d(TAG, "点击底部Ai告警事件推广的去看看");
            LogUtil.d(TAG, "mDeviceInfo= " + mDeviceInfo);
            // Loaded from the database only once, on first use, by the device ID in the current
            // plan data.
            if (mDeviceInfo == null) {
                mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentBoundDeviceData.getDeviceID());
            }
            // A status of 20 is treated as AI alarm already active: go to alarm events, otherwise
            // to purchase.
            if (mAiStatus == 20) {
                LogUtil.d(TAG, "已开通ai告警,跳转告警事件页面");
                DeviceAlarmMessageActivity.actionStart(mActivity, -1, mDeviceInfo);
            } else {
                LogUtil.d(TAG, "未开通ai告警，跳转购买");
                startGetH5PayLinkAi(mDeviceInfo, 31);
            }
        }
    }

    private void showRestartTipDialog() {
        new CloudRestartServiceDialog(getContext()).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume sIsNeedRefreshNewCloudStorageData = " + GlobalDefines.sIsNeedRefreshNewCloudStorageData
                + "\nsIsGoToRenewNewCloudStoragePlan = " + GlobalDefines.sIsGoToRenewNewCloudStoragePlan);
        // Only acts while this fragment's tab (index 1) is current. Otherwise both global flags
        // stay set and are handled on a later resume at that tab.
        if (mActivity.getCurrentIndex() == 1) {
            LogUtil.d(TAG, "onResume 在当前页面");

            // 刷新页面
            if (GlobalDefines.sIsNeedRefreshNewCloudStorageData) {
                // 刷新新云存储首页需要再移除全局变量，只刷新一次
                GlobalDefines.sIsNeedRefreshNewCloudStorageData = false;
                // The flag is cleared before the request starts, so the plan list reloads once per
                // flag set.
                startGetNewCloudStoragePlanList();
            }

            // 续费
            if (GlobalDefines.sIsGoToRenewNewCloudStoragePlan) {
                // 只刷新一次
                GlobalDefines.sIsGoToRenewNewCloudStoragePlan = false;
                // Reuses the renew button's click handling, so a renewal requested from elsewhere
                // takes the same pay-link path as a user tap.
                binding.tvRenew.callOnClick();
            }

            refreshFeedbackButton();
        } else {
            LogUtil.e(TAG, "onResume 不在当前页面");
        }
    }

    private boolean mS3RecentPageHidden;
    private long mS3RecentRequestGeneration;
    private DeviceTimezoneRepository.Request mS3RecentTimezoneRequest;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged hidden = " + hidden);
        // Record the hidden state before stopping, so S3 recent-record work can tell that the page
        // is no longer shown.
        mS3RecentPageHidden = hidden;
        if (hidden) {
            stopS3RecentRecordRequest();
        }
        // binding can be null when visibility changes outside the view's lifetime. The S3 stop
        // above still runs in that case.
        if (binding != null) {
            if (hidden) {
                mActivity.dismissLoadingDialog();
            } else {
                startGetNewCloudStoragePlanList();
                refreshFeedbackButton();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stop the S3 recent-record request before the view is torn down, so it does not outlive
        // the binding it updates.
        stopS3RecentRecordRequest();
        super.onDestroyView();
    }

}
