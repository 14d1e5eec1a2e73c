package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.SmartMiniatureManagerActivity;
import com.ralnoto.v380pro.activities.TimeAlbumActivity;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.v380pro.activities.UCloudRecPanoPlayerActivity;
import com.ralnoto.v380pro.adapters.CloudVideoDeviceListAdapter;
import com.ralnoto.v380pro.adapters.CloudVideoImageListAdapter;
import com.ralnoto.v380pro.adapters.PresetTimeTemplateAdapter;
import com.ralnoto.v380pro.adapters.SavedTimeTaskAdapter;
import com.ralnoto.v380pro.databinding.FragmentSmartMiniatureManagerBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.TimeBacktrackingDetail;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.UCloudUnbindDeviceEditInputDialog;
import com.ralnoto.v380pro.json.BaseJsonParse;
import com.ralnoto.v380pro.json.GetTimeBacktrackingSceneListResultJsonParse;
import com.ralnoto.v380pro.json.MrBaseResultJsonParse;
import com.ralnoto.v380pro.json.TimePackageListJsonParse;
import com.ralnoto.v380pro.json.TimeSceneListDataBean;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 智慧微缩景观管理
 */
public class SmartMiniatureManagerFragment extends BaseFragment<FragmentSmartMiniatureManagerBinding> {
    private static final String TAG = "SmartMiniatureManagerFragment";

    /** 支持显示延时录像 */
    public static final int SUPPORT_TAB_TYPE_TIME = 1;
    /** 支持显示微缩景观 */
    public static final int SUPPORT_TAB_TYPE_MINIATURE = 2;
    /** 支持显示微缩景观和延时录像 */
    public static final int SUPPORT_TAB_TYPE_MINIATURE_TIME = 3;
    /**
     * Host activity, cast in onAttach; the loading dialog, toasts, confirm dialogs, back
     * navigation and most launches go through it.
     */
    private SmartMiniatureManagerActivity mManagerActivity;

    /**
     * Read from the arguments in initViews. It stays null when there are no arguments or no value
     * under the key, and then the whole view is hidden and nothing else is set up.
     */
    private EnterParams mEnterParams;

    /**
     * Starts at 0 until initViews sets SUPPORT_TAB_TYPE_TIME. onResume only runs its scene-list
     * refresh checks when this is TIME or MINIATURE_TIME.
     */
    private int mSupportTabType = 0;

    /**
     * The first onResume after creation does nothing except clear this flag; only later resumes
     * run the refresh checks, so returning from another screen is what triggers them.
     */
    private boolean mIsFirstResume = true;
    /**
     * Copy of mEnterParams.did, sent as the device id by the scene list request, the stop-task
     * request and the album launch.
     */
    private int mEnterDid;
    /**
     * Found first in DeviceManager's in-memory list, then in its database. It can still be null:
     * then gotoTimeSceneSetting returns without opening anything, and the renewal link is
     * requested with an empty nickname.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Taken from dataBean.isIs4g() in initViews before initPresetTemplate runs. It sets the
     * sunrise and sunset interval: 1 with unit 1 when true, 10 with unit 0 when false.
     */
    private boolean mIs4gDevice;

    /**
     * Stores params under "key_enter_params", the key initViews reads back. EnterParams is
     * Parcelable, so it can live in the argument Bundle and be restored with it.
     */
    public static SmartMiniatureManagerFragment newInstance(EnterParams params) {
        SmartMiniatureManagerFragment fragment = new SmartMiniatureManagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_enter_params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the fragment is attached to any other activity,
        // so this fragment needs SmartMiniatureManagerActivity as its host.
        mManagerActivity = (SmartMiniatureManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // The six view IDs that onClicked branches on. A button added to one list needs a matching
        // entry in the other.
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_package_renew,
                R.id.tv_create_new_time_recording,
                R.id.tv_refresh_time_data, R.id.tv_view_my_time_recording,
                R.id.btn_unbind_device
        };
    }

    @Override
    protected void onClicked(View view) {
        // isCanClick(500) gates every click, and a click is dropped when it returns false. This
        // keeps quick repeated taps from starting the same request or activity twice.
        if (!CanClickUtil.isCanClick(500)) return;
        final int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mManagerActivity.onBackPressed();
        } else if (id == R.id.tv_package_renew) {// 续费
            // 直接使用H5
            getH5Link(mEnterParams.did, mDeviceInfo != null ? mDeviceInfo.getStrName() : "", mEnterParams.dataBean.getDisk_life_id());
        } else if (id == R.id.tv_create_new_time_recording) {// 新建延时录像
            // Passes template type 0, which matches none of the five preset types (1 to 5) built
            // in initPresetTemplate.
            gotoTimeSceneSetting(0);
        } else if (id == R.id.tv_refresh_time_data) {// 刷新数据
            // Reloads with the loading dialog. The refresh button is only made visible by
            // initTimeBackView(true), after a failed load.
            getSceneList(true);
        } else if (id == R.id.tv_view_my_time_recording) {// 查看我的延时录像
            // The album only opens if the storage permission check passes. Because of
            // @AfterPermissionGranted(112), EasyPermissions calls this method again once that
            // request is granted.
            checkPermissionStorage();
        } else if (id == R.id.btn_unbind_device) {
            // The first step of unbinding is a plain confirm for third-party logins and a password
            // dialog for everyone else.
            unbindDevice();
        }
    }

    @Override
    public void initViews(View view) {

        // The activity title and the top bar text both use R.string.time_album.
        mManagerActivity.setTitle(R.string.time_album);

        // The status bar height sets the top padding of the bar, which is drawn with a transparent
        // background.
        int statusHeight = 0;
        try {
            Resources res = getResources();
            // Looks up the system dimen "status_bar_height" by name. If the lookup or the read
            // throws, the empty catch leaves statusHeight at 0.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            statusHeight = res.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
        }
        // The 40dp fallback only covers a negative value. A lookup that threw leaves 0, which
        // means no top padding.
        if (statusHeight < 0) {
            statusHeight = DimenUtil.dp2pxInt(mManagerActivity, 40);
        }
        LogUtil.d(TAG, "initViews: statusHeight=" + statusHeight);
        // Top padding pushes the bar's buttons and title down by the status bar height.
        binding.llTopBar.setPadding(0, statusHeight, 0, 0);
        // Grey back icon, white title, no bottom divider and a fully transparent background, so
        // the bar sits over the package card image.
        binding.layoutTopBar.btnLeftCommonTopBar.setBackgroundResource(R.drawable.common_btn_back_gary_30);
        binding.layoutTopBar.tvTextCommonTopBar.setText(R.string.time_album);
        binding.layoutTopBar.tvTextCommonTopBar.setTextColor(
                getResources().getColor(R.color.color_invariant_ffffff));
        binding.layoutTopBar.viewSplitBottom.setVisibility(View.GONE);
        binding.layoutTopBar.getRoot().setBackgroundColor(
                getResources().getColor(R.color.color_invariant_00000000));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the same key as newInstance.
            mEnterParams = bundle.getParcelable("key_enter_params");
        }
        // Without params or dataBean the root is hidden and the method returns early. No device
        // lookup, template setup or scene request happens, and both adapters stay null.
        if (mEnterParams == null || mEnterParams.dataBean == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        mEnterDid = mEnterParams.did;
        // 查找一次
        for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
            // Each list entry is cast to DeviceInfoWithAlarmMessage to read its id, and the first
            // entry whose id equals did is used.
            if (((DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getDeviceList().get(i)).getnDevID() == mEnterParams.did) {
                mDeviceInfo = (DeviceInfo) DeviceManager.getInstance().getDeviceList().get(i);
                break;
            }
        }
        // 查找一次
        if (mDeviceInfo == null) {
            // Falls back to the stored record when the device is not in the live list; the result
            // may still be null.
            mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mEnterParams.did);
        }

        // Must come before initPresetTemplate, which reads mIs4gDevice for the sunrise and sunset
        // intervals.
        mIs4gDevice = mEnterParams.dataBean.isIs4g();
        // The scroll container has to be visible, because onResume only refreshes while
        // nsvMiniatureAndTime is VISIBLE.
        binding.nsvMiniatureAndTime.setVisibility(View.VISIBLE);
        initPackageInfoView();
        initPresetTemplate();
        // The tab type is set to TIME before the first load, so onResume's refresh branch applies
        // from then on.
        mSupportTabType = SUPPORT_TAB_TYPE_TIME;
        showTimeBackView();
        // The first load shows the loading dialog. The result fills mTimeSceneListDataBeanList and
        // calls initTimeBackView.
        getSceneList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsFirstResume) {
            if (binding.nsvMiniatureAndTime.getVisibility() == View.VISIBLE) {
                if (mSupportTabType == SUPPORT_TAB_TYPE_TIME || mSupportTabType == SUPPORT_TAB_TYPE_MINIATURE_TIME) {
                    // The global flag is cleared before reloading so that it causes one reload. A
                    // later resume without the flag falls through to the end-time check.
                    if (GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData) {
                        GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData = false;
                        getSceneList(true);
                    } else {
                        // mTimeSceneListDataBeanList holds at most the one active scene chosen by
                        // getSceneList.
                        if (mTimeSceneListDataBeanList.size() > 0) {
                            // Reloads once the current Unix time in seconds reaches the active
                            // scene's end. Example: with end 1000, now 1000 reloads, while now 999
                            // only redraws the saved-task list.
                            if (System.currentTimeMillis() / 1000 >= mTimeSceneListDataBeanList.get(0).getScene().getEnd()) {
                                getSceneList(true);
                            } else {
                                // Redraws rows without a request. The adapter only exists after a
                                // load has shown a saved task, which is why the null check is
                                // there.
                                if (mSavedTimeTaskAdapter != null) {
                                    mSavedTimeTaskAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (mSavedTimeTaskAdapter != null) {
                                mSavedTimeTaskAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
        mIsFirstResume = false;
    }

    @Override
    public void onDestroyView() {
        // Cancels any scene list request still running. Its callbacks then see isCanceled() and
        // post nothing for a view that is being destroyed.
        OkHttpUtil.cancelGetTimeBacktrackingSceneList();
        super.onDestroyView();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Result of getH5Link. arg1 is 10000 on success with the link in obj, or 10001 with an
            // error code in arg2.
            case 10115:
                mManagerActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    String url = (String) msg.obj;
                    // getH5Link already sends an empty link as a failure, so an empty url here
                    // only leads to the same network error toast.
                    if (!url.equals("")) {
                        H5PayActivity.actionStart(mManagerActivity, url, 7);
                    } else {
                        mManagerActivity.showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                } else if (msg.arg1 == 10001) {
                    // Error 401 goes to this fragment's handleToken401, which only acts in app
                    // mode 1. The host-list and unbind failures use the activity's handleToken401
                    // instead.
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        mManagerActivity.showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                }
                break;
            // Result of getUCloudRecHostList. On success the next step depends on the
            // mOperationType stored when that request started.
            case 10309:
                LogUtil.e(TAG,
                        "run: dmiss 2");
                LogUtil.i("LoadingTAG",
                        "run: UCloudFragment -> dismissLoading 01");
                mManagerActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    switch (mOperationType) {
                        case ALL_VIDEO:
                            // Opens the catalog with the current mInitCatalogType and mDeviceID.
                            UCloudRecCatalogActivity.actionStart(mManagerActivity, mInitCatalogType, mDeviceID);
                            break;
                        case PLAY_VIDEO:
                            // The host saved by the host-list callback is needed by the record
                            // list request that runs next.
                            getDayRecByDeviceID();
                            break;
                        case GET_THUMAIL:
                            getImageInfo();
                            break;
                        default:
                            break;
                    }
                } else {
                    // arg2 carries the server error code, or -1 for transport, HTTP or parse
                    // failures.
                    handleHostListFailure(msg.arg2);
                }
                break;
            // Result of getDayRecByDeviceID. On success GlobalDefines.sUCloudAllRecFileList,
            // recPosition, mKey and host are already filled in by that callback.
            case 10305:
                mManagerActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // recPosition must be an index into the shared list; out-of-range values do
                    // nothing and show no message.
                    if (GlobalDefines.sUCloudAllRecFileList != null && recPosition >= 0 && recPosition < GlobalDefines.sUCloudAllRecFileList.size()) {
                        UCloudRecFileInfo recFileInfo = GlobalDefines.sUCloudAllRecFileList.get(recPosition);
                        if (recFileInfo == null) {
                            return;
                        }
                        if (recFileInfo.getDataBean() != null)
                            LogUtil.i("SmartMiniatureManagerFragmentCLICK",
                                "handleMessage date: " + recFileInfo.getDataBean().getDate() + ", id: " + recFileInfo.getDataBean().getId());
                        int cam_type = recFileInfo.getDataBean().getCam_type();
                        // Defaults to 30 when no plan entry matches the record's device. When
                        // several entries match, the loop keeps the last one.
                        int miniature = 30;
                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() != null) {
                            for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
                                if (data2Bean != null && data2Bean.getDevice_id() == recFileInfo.getDataBean().getDevice_id()) {
                                    miniature = data2Bean.getMiniature_off();
                                }
                            }
                        }
                        LogUtil.i("SmartMiniatureManagerFragment", "mRecFileExpandListAdapter->onRecFileClick: miniature = " + miniature);
                        // Thumbnails are flagged when the plan value is 10 or 20, or when the
                        // fetched list held a record with rec_type 4. Example: plan value 30 and
                        // no such record gives false.
                        boolean isHaveThum = miniature == 10 || miniature == 20;
                        isHaveThum = isHaveThum || isExistMiniatureRecord;
                        // The global flag is set before either player is started.
                        GlobalDefines.sIsJumpFormHomePage = true;
                        // cam_type 0 opens the normal player. Any other value opens the panoramic
                        // player, which also receives cam_type.
                        if (cam_type == 0) {
                            LogUtil.i("SmartMiniatureManagerFragmentCLICK",
                                    "handleMessage action date: " + recFileInfo.getDataBean().getDate() + ", time: " + recFileInfo.getDataBean().getRec_time() + ", id: " + recFileInfo.getDataBean().getId() + ", recPosition = " + recPosition);
                            // The player gets the device id, recPosition as an index into
                            // sUCloudAllRecFileList, the play/download key, the host, and the date
                            // built from rec_time.
                            UCloudRecNormalPlayerActivity.actionStart(mManagerActivity,
                                    recFileInfo.getDataBean().getDevice_id(),
                                    recPosition, mKey,
                                    host, DatetimeUtils.getRecDateFormat(recFileInfo.getDataBean().getRec_time()), isHaveThum);
                        } else {
                            UCloudRecPanoPlayerActivity.actionStart(mManagerActivity,
                                    recFileInfo.getDataBean().getDevice_id(),
                                    recPosition, mKey,
                                    host, DatetimeUtils.getRecDateFormat(recFileInfo.getDataBean().getRec_time()), cam_type, isHaveThum);
                        }
                    }
                } else {
                    mManagerActivity.showToast(getResources().getString(R.string.str_network_error), 0);
                }
                break;

            // Result of startUnbindDevice. On success obj holds the password that was sent; on
            // failure arg2 holds the error code.
            case 10308:
                mManagerActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10000:
                        // String.valueOf turns a null obj into the text "null" instead of
                        // throwing.
                        unBindDeviceSuccess(String.valueOf(msg.obj));
                        break;

                    case 10001:
                        unBindDeviceFailure(msg.arg2);
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    private void initPackageInfoView() {
        if (mEnterParams.dataBean == null) {
            return;
        }
        // Treats the package as expiring once end_time is within seven days (604800 s) of now,
        // both in Unix seconds. Example: with end_time 1,000,000, now 395,200 counts as expiring
        // and now 395,199 does not.
        boolean isPackageExpire = mEnterParams.dataBean.getEnd_time() - 7 * 24 * 60 * 60L <= System.currentTimeMillis() / 1000;
        if (isPackageExpire) {
            // The expiring state swaps both backgrounds to the expiring images and shows a red
            // label and a red renew text. The else branch uses blue with the normal images.
            binding.ivPackageInfoBg.setBackgroundResource(R.drawable.cloud_timephoto_img_bg_expiring);
            binding.ivPackageInfoBgProjection.setBackgroundResource(R.drawable.cloud_timephoto_img_bg_projection_expiring);
            binding.tvPackageUseState.setBackgroundResource(R.drawable.shape_red_left_11dp);
            binding.tvPackageUseState.setText(R.string.str_the_failure);
            binding.tvPackageRenew.setText(R.string.str_immediately_renewal);
            binding.tvPackageRenew.setTextColor(getResources().getColor(R.color.ColorRed));
        } else {
            binding.ivPackageInfoBg.setBackgroundResource(R.drawable.cloud_timephoto_img_bg_nor);
            binding.ivPackageInfoBgProjection.setBackgroundResource(R.drawable.cloud_timephoto_img_bg_projection_nor);
            binding.tvPackageUseState.setBackgroundResource(R.drawable.shape_blue_left_11dp);
            binding.tvPackageUseState.setText(R.string.str_in_use);
            binding.tvPackageRenew.setText(R.string.ucloud_renew_btn);
            binding.tvPackageRenew.setTextColor(getResources().getColor(R.color.ColorBlue));
        }
        // The expiry date is shown in both states, formatted from end_time by
        // DatetimeUtils.getUcloudDate.
        binding.tvPackageExpireDate.setText(getString(R.string.ucloud_overdue_time, DatetimeUtils.getUcloudDate(mEnterParams.dataBean.getEnd_time())));
        // INVISIBLE rather than GONE, so the hidden capacity views still take up their layout
        // space.
        binding.tvPackageRemainingCapacity.setVisibility(View.INVISIBLE);
        binding.tvPackageRemainingCapacityUnits.setVisibility(View.INVISIBLE);
        binding.tvPackageRemainingCapacityTitle.setVisibility(View.INVISIBLE);

        // The projection image under the card is only shown when the activity is not in dark mode.
        if (BaseActivity.getDarkModeStatus(mManagerActivity)) {
            binding.ivPackageInfoBgProjection.setVisibility(View.INVISIBLE);
        } else {
            binding.ivPackageInfoBgProjection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects what the success branch of message 10309 does after the host list arrives.
     */
    private enum OperationType {
        /** 查看全部视频 */
        ALL_VIDEO,
        /** 播放 */
        PLAY_VIDEO,
        /** 获取视频缩略图 */
        GET_THUMAIL
    }

    /**
     * Overwritten at the start of every getUCloudRecHostList call and read later on the handler
     * side, so only the most recent request's type counts.
     */
    private OperationType mOperationType = OperationType.ALL_VIDEO;

    /**
     * Also used as the host of the record list request and passed to both player activities.
     */
    private String host = "";// 获取解悉录像列表，接口返回的 data -> list 字段的值），在获取截图 URL 接口需要作为 host 参数请求。
    /**
     * Sent as the type of the record list request and of the catalog launch.
     */
    private int mInitCatalogType = 1;
    /**
     * Device id for the record list request and the catalog launch.
     */
    private int mDeviceID = 0;
    /**
     * Day to list, in Unix seconds; it is multiplied by 1000 before being formatted as the request
     * date.
     */
    private int mTime = 0;
    /**
     * Record id to select. The record list callback sets recPosition to the index of the record
     * with this id.
     */
    private int mId = 0;
    private String mKey = "";                       // 获取录像文件的播放与下载 key
    /**
     * Stays at its earlier value when no fetched record's id equals mId.
     */
    private int recPosition = 0;
    /**
     * Set to true when any fetched record has rec_type 4. This code never sets it back to false,
     * so a later fetch keeps a true value.
     */
    private boolean isExistMiniatureRecord;
    private boolean isHaveThumb = false;                         // 判断是否有请求缩略图

    private void showMiniatureView() {
        LogUtil.d(TAG, "showMiniatureView() called");
    }

    private void getUCloudRecHostList(final OperationType operationType) {
        // Stored before the request is sent so that handleMessage can read it when 10309 arrives.
        this.mOperationType = operationType;
        LogUtil.d("WIFI_TAG", "147");
        // Without network only a toast is shown; no dialog or request is started.
        if (GlobalDefines.canRequestDataFromNetwork(mManagerActivity)) {
            LogUtil.i(TAG,
                    "run: getUCloudRecHostList -> showLoading ");
            // 获取缩略图不显示dialog
            if (mOperationType != OperationType.GET_THUMAIL) {
                LogUtil.i("LoadingTAG",
                        "run: UCloudFragment -> getUCloudRecHostList -> showLoading");
                // The loading dialog is not cancelable by the first argument, and its cancel
                // listener cancels this host list call.
                mManagerActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        cancelGetUCloudRecHostList();
                    }
                });
            }
            OkHttpUtil.getUCloudRecHostList(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call,
                                       @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        // The response body can be read only once, so the string is kept and used
                        // for both the log and the parse.
                        String responseData = responseBody != null ? response.body().string() : null;
                        LogUtil.i(TAG,
                                "run: getUCloudRecHostList -> responseData : " + responseData);
                        if (!(responseData == null || call.isCanceled())) {
                            UCloudRecHostListJsonParse hostListJsonParse = null;
                            Gson gson = new Gson();
                            try {
                                hostListJsonParse = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (hostListJsonParse != null) {
                                int result = hostListJsonParse.getResult();
                                int errorCode = hostListJsonParse.getError_code();
                                // Success needs result 0, error_code 0 and a non-null data. A
                                // non-zero result or error code is passed on as the failure code,
                                // and missing data becomes -1.
                                if (result == 0) {
                                    if (errorCode == 0) {
                                        if (hostListJsonParse.getData() != null) {
                                            // 应用内全局地址更新，每次调用列表接口后都更新
                                            GlobalDefines.addBucketHostData(hostListJsonParse.getData());
                                            host = hostListJsonParse.getData().getList();
                                            sendMsg(10309, 10000, errorCode);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        // Closes the unread body on an HTTP error so the connection is released.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Every failure here reports 10309 with arg1 10001, which handleMessage sends to
                // handleHostListFailure.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10309, 10001, errorCode);
                }
            });
        } else {
            mManagerActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    private void cancelGetUCloudRecHostList() {
        OkHttpUtil.cancelGetUCloudRecHostList();
    }

    private void handleHostListFailure(int errorCode) {
        // Only 21013, -1 and 401 give feedback; any other code is dropped without a toast.
        switch (errorCode) {
            case 21013:
                mManagerActivity.showToast(getString(R.string.str_had_no_band_device), Toast.LENGTH_SHORT);
                break;

            case -1:
                mManagerActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                break;

            case 401:
                mManagerActivity.handleToken401();
                break;

            default:
                break;
        }
    }

    /**
     * 录像列表
     */
    private void getDayRecByDeviceID() {
        UCloudRecRequest ucloudRequest = new UCloudRecRequest();
        // One request for one day: the type and device come from fields, the date from mTime, and
        // the host from the host-list step. Page 1 with a size of 5000 is requested, so the whole
        // day comes back in one call.
        ucloudRequest.setType(mInitCatalogType);
        ucloudRequest.setDeviceID(mDeviceID);
        ucloudRequest.setDate(DatetimeUtils.getRecDateFormat(mTime * 1000L));
        ucloudRequest.setHost(host);
        ucloudRequest.setPage(1);
        ucloudRequest.setPageSize(5000);

        // The cancel listener cancels the record-data call, whose callbacks then skip reporting.
        mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudRecData();
            }
        });
        OkHttpUtil.getUCloudRecData(ucloudRequest, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e(TAG,
                        "run: getDayRecByDeviceID -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.e(TAG,
                            "run: getDayRecByDeviceID -> responseData: " + responseData);
                    if (!(responseData == null || call.isCanceled())) {
                        UCloudRecFileJsonParse voiceRecFileListJsonParse;
                        Gson gson = new Gson();
                        try {
                            voiceRecFileListJsonParse = gson.fromJson(responseData, UCloudRecFileJsonParse.class);
                            if (voiceRecFileListJsonParse != null) {
                                int result = voiceRecFileListJsonParse.getResult();
                                // This endpoint signals success with result 200, unlike the host
                                // list and unbind calls, which check result 0.
                                if (result == 200) {
                                    if (voiceRecFileListJsonParse.getData() != null) {
                                        // An empty list is reported as failure -1 instead of
                                        // opening a player with nothing to play.
                                        if (voiceRecFileListJsonParse.getData().size() > 0) {
                                            if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                // The shared list is cleared before refilling, so it
                                                // only ever holds records from the latest successful
                                                // fetch.
                                                GlobalDefines.sUCloudAllRecFileList.clear();
                                            }
                                            // Sorts with the data beans' own compareTo before
                                            // positions are assigned, so each position is the
                                            // index in sorted order.
                                            Collections.sort(voiceRecFileListJsonParse.getData());
                                            for (int i = 0; i < voiceRecFileListJsonParse.getData().size(); i++) {
                                                // Each bean is wrapped with its index and inserted
                                                // at that index, keeping sUCloudAllRecFileList in
                                                // the same order as the sorted data.
                                                UCloudRecFileInfo recFileInfo = new UCloudRecFileInfo();
                                                recFileInfo.setDataBean((UCloudRecFileJsonParse.DataBean) voiceRecFileListJsonParse.getData().get(i));
                                                if (((UCloudRecFileJsonParse.DataBean) voiceRecFileListJsonParse.getData().get(i)).getRec_type() == 4) {
                                                    SmartMiniatureManagerFragment.this.isExistMiniatureRecord = true;
                                                }
                                                recFileInfo.setPosition(i);
                                                GlobalDefines.sUCloudAllRecFileList.add(i, recFileInfo);
                                                LogUtil.e(TAG,
                                                        "mId: " + mId + ", id: " + recFileInfo.getDataBean().getId());
                                                // The record whose id equals mId becomes
                                                // recPosition; the player later opens the list at
                                                // that index.
                                                if (mId == recFileInfo.getDataBean().getId()) {
                                                    recPosition = i;
                                                    LogUtil.e("SmartMiniatureManagerFragmentCLICK",
                                                            "run: 当前选中的文件 position = " + i + ", time: " + recFileInfo.getDataBean().getRec_time() + ", id = " + recFileInfo.getDataBean().getId());
                                                }
                                            }
                                            // Builds the hour groups from the list that was just
                                            // filled.
                                            sortRecFileByTime(GlobalDefines.sUCloudAllRecFileList);
                                            // The key arrives with the list and is later passed to
                                            // the player together with the host.
                                            mKey = voiceRecFileListJsonParse.getKey();
                                            sendMsg(10305, 10000, result);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG,
                                    "exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    // A non-successful HTTP response only closes the body here; no 10305 message
                    // is sent for it.
                    response.close();
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10305, 10001, errorCode);
            }
        });
    }

    /**
     * Splits the sorted records into hour buckets and fills two global lists that run in step.
     * sUCloudRecGroupList gets one group per hour with a title such as "10:00-11:00", and
     * sUCloudGroupRecItemList gets the records of that hour at the same index. Both lists are
     * cleared first.
     */
    private void sortRecFileByTime(List<UCloudRecFileInfo> groupRecList) {
        if (GlobalDefines.sUCloudRecGroupList.size() > 0) {
            GlobalDefines.sUCloudRecGroupList.clear();
        }
        if (GlobalDefines.sUCloudGroupRecItemList.size() > 0) {
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        List<UCloudRecFileInfo> recFileList;
        if (groupRecList.size() > 0) {
            // getTime() is read as a digit string such as 103000, without leading zeros.
            String timeStr = String.valueOf(groupRecList.get(0).getDataBean().getTime());
            // 截取时间字符串, 如：000000, 取小时字段 00；10000, 取小时字段 01
            String hourStr = timeStr.length() <= 4 ? "00" : (timeStr.length() == 5 ? "0" + timeStr.substring(0, 1) :
                    (timeStr.length() == 6 ? timeStr.substring(0, 2) : "23"));
            // Example: time 93015 has length 5, so hourStr is "09", hour 9, end 10 and the title
            // is "09:00-10:00". A time of length 4 or less gives hour 0, and any length over 6
            // gives 23.
            int hour = Integer.valueOf(hourStr);
            int end = hour + 1;
            String endStr = String.valueOf(end);
            endStr = endStr.length() < 2 ? "0" + endStr : endStr;
            String title = hourStr + ":00" + "-" + endStr + ":00";
            UCloudRecGroupInfo recGroupInfo = new UCloudRecGroupInfo();
            recGroupInfo.setGroupTitle(title);
            recGroupInfo.setStartTime(hour);
            recGroupInfo.setEndTime(end);
            GlobalDefines.sUCloudRecGroupList.add(recGroupInfo);
            recFileList = new ArrayList<>();
            // Records in the same hour join the open bucket. The last record in the list always
            // closes the bucket it ends up in, so no trailing group is left without items.
            for (int i = 0; i < groupRecList.size(); i++) {
                String timeStr2 = String.valueOf(groupRecList.get(i).getDataBean().getTime());
                String hourStr2 = timeStr2.length() <= 4 ? "00" : (timeStr2.length() == 5 ? timeStr2.substring(0, 1) : (timeStr2.length() == 6 ? timeStr2.substring(0, 2) : "23"));
                int hour2 = Integer.valueOf(hourStr2);
                // When the hour changes, the current bucket is saved, and the search steps hour
                // and end down by one until hour equals hour2.
                if (hour2 != hour) {
                    GlobalDefines.sUCloudGroupRecItemList.add(recFileList);
                    recFileList = new ArrayList<>();
                    // Example: times 103000, 101500, 083000. The first two go into "10:00-11:00".
                    // The third has hour 8, so the search steps 10, 9, 8 and opens "08:00-09:00"
                    // holding it.
                    while (hour >= 0) {
                        if (hour2 == hour) {
                            end = hour + 1;
                            String start = String.valueOf(hour2);
                            String end1 = String.valueOf(end);
                            end1 = end1.length() < 2 ? "0" + end1 : end1;
                            start = start.length() < 2 ? "0" + start : start;
                            title = (start + ":00" + "-" + end1 + ":00");
                            UCloudRecGroupInfo recGroupInfo2 = new UCloudRecGroupInfo();
                            recGroupInfo2.setGroupTitle(title);
                            recGroupInfo2.setStartTime(hour);
                            recGroupInfo2.setEndTime(end);
                            GlobalDefines.sUCloudRecGroupList.add(recGroupInfo2);
                            recFileList.add(groupRecList.get(i));
                            if (i == groupRecList.size() - 1) {
                                GlobalDefines.sUCloudGroupRecItemList.add(recFileList);
                            }
                            break;
                        } else {
                            hour--;
                            end--;
                        }
                    }
                } else {
                    recFileList.add(groupRecList.get(i));
                    if (i == groupRecList.size() - 1) {
                        GlobalDefines.sUCloudGroupRecItemList.add(recFileList);
                    }
                }
            }
        }
    }

    /**
     * Per-device thumbnail data. getImageInfo updates entries whose getDeviceId() matches a key in
     * the response and leaves other entries as they were.
     */
    private ArrayList<CloudVideoDeviceListAdapter.ItemInfo> deviceInfoList = new ArrayList<>();
    private CloudVideoDeviceListAdapter mCloudVideoDeviceListAdapter = null;

    /**
     * Asks for thumbnails for the logged-in user at the current host. Failures and non-200 results
     * are only logged; nothing is shown to the user.
     */
    private void getImageInfo() {
        isHaveThumb = true;
        LogUtil.i("xdt_test_20210522", "getImageInfo");
        OkHttpUtil.getUserUCloudImageInfo(GlobalDefines.sLoginUserId, host, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.i("xdt_test_20210522", "onFailure = " + e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String responseData = response.body().string();
                LogUtil.i("xdt_test_20210522", "onResponse = " + responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    int result = jsonObject.optInt("result");
                    LogUtil.i("xdt_test_20210522", "result = " + result);
                    if (result != 200) {
                        return;
                    }
                    // The keys of the "data" object are device ids as strings, compared with
                    // String.valueOf(getDeviceId()) of each list entry.
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    Iterator<String> iterator = dataObject.keys();
                    while (iterator.hasNext()) {
                        String deviceId = iterator.next();
                        LogUtil.i("xdt_test_20210522", "deviceId = " + deviceId);
                        for (int i = 0; i < deviceInfoList.size(); i++) {
                            if (String.valueOf(deviceInfoList.get(i).getDeviceId()).equals(deviceId)) {
                                deviceInfoList.get(i).getDataList().clear();
                                JSONObject object = dataObject.getJSONObject(deviceId);
                                LogUtil.e(TAG,
                                        "device info: " + object.toString());
                                // Each matched device gets its "days" text and a fresh item list
                                // built from "items". The list is cleared first, so images from an
                                // earlier response do not pile up.
                                deviceInfoList.get(i).setDays(object.optString("days"));
                                deviceInfoList.get(i).getDataList().clear();
                                JSONArray imageArray = object.optJSONArray("items");
                                if (imageArray != null) {
                                    for (int j = 0; j < imageArray.length(); j++) {
                                        JSONObject imageObject = imageArray.optJSONObject(j);
                                        CloudVideoImageListAdapter.ItemInfo imageInfo = new CloudVideoImageListAdapter.ItemInfo();
                                        // Each image keeps its id, its owning device id, its
                                        // rec_time and its URL; missing fields fall back to the
                                        // optInt/optString defaults.
                                        imageInfo.setId(imageObject.optInt("id"));
                                        imageInfo.setDeviceID(deviceId);
                                        imageInfo.setTime(imageObject.optInt("rec_time"));
                                        imageInfo.setImageUrl(imageObject.optString("image_url"));
                                        deviceInfoList.get(i).getDataList().add(imageInfo);
                                    }
                                    // Sorted with the item type's compareTo after all items are
                                    // added.
                                    Collections.sort(deviceInfoList.get(i).getDataList());
                                }
                                // Stops at the first matching entry, so a device id that appears
                                // twice in deviceInfoList only updates the first one.
                                break;
                            }
                        }
                    }
                    // The adapter is notified through the handler instead of from the okhttp
                    // callback thread, and only when both the handler and the adapter exist.
                    if (mBaseFragmentHandler != null && mCloudVideoDeviceListAdapter != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCloudVideoDeviceListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Five preset templates built by initPresetTemplate and handed to PresetTimeTemplateAdapter
     * when it is first created. The list object is final and only changed in place.
     */
    private final List<TimeBacktrackingDetail> mPresetTimeBackingDetailList = new ArrayList<>();
    private PresetTimeTemplateAdapter mPresetTimeTemplateAdapter = null;

    private void showTimeBackView() {
        LogUtil.d(TAG, "showTimeBackView() called");
    }

    /**
     * Created on the first load that finds an active scene, over mTimeSceneListDataBeanList. After
     * that, initTimeBackView and onResume only call notifyDataSetChanged on it.
     */
    private SavedTimeTaskAdapter mSavedTimeTaskAdapter = null;

    /**
     * 获取延时录像列表，判断当前是否有正在录制的延时任务
     */
    private void getSceneList(boolean isShowLoading) {
        // Only loads started with isShowLoading true show, and later dismiss, the loading dialog.
        if (isShowLoading) {
            mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetTimeBacktrackingSceneList();
                }
            });
        }
        // Fetches the scene list for mEnterDid with the login user id and access token; the two 1
        // values are passed as given.
        OkHttpUtil.getTimeBacktrackingSceneList(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, mEnterDid,
                1, 1, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        if (!call.isCanceled()) {
                            doOnFail(-1);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        // A cancelled call closes the body and returns without posting anything,
                        // so the views are left as they are.
                        if (call.isCanceled()) {
                            response.close();
                            return;
                        }
                        if (!response.isSuccessful()) {
                            response.close();
                            doOnFail(-1);
                            return;
                        }
                        String body = response.body() != null ? response.body().string() : null;
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse: body=" + body);
                        GetTimeBacktrackingSceneListResultJsonParse schemeResult = null;
                        try {
                            // Any parse exception leaves schemeResult null, which is then reported
                            // as failure -1.
                            schemeResult = new Gson().fromJson(body, GetTimeBacktrackingSceneListResultJsonParse.class);
                        } catch (Exception e) {
                        }
                        if (schemeResult == null) {
                            doOnFail(-1);
                            return;
                        }
                        // 正确执行
                        if (schemeResult.getCode() == 2600) {
                            boolean hasMyWork = false;
                            TimeSceneListDataBean dataBean = null;
                            if (schemeResult.getData() != null && schemeResult.getData().getScenes() != null) {
                                // Scans from the last entry to the first and keeps the first hit:
                                // a scene of type "video" (case ignored) with ctrl 0 and an end
                                // later than now. Example: for [A video ctrl 0 ended, B video ctrl
                                // 0 future end, C photo], C is skipped and B is picked.
                                for (int i = schemeResult.getData().getScenes().size() - 1; i >= 0; i--) {
                                    if (schemeResult.getData().getScenes().get(i) != null
                                            && schemeResult.getData().getScenes().get(i).getScene() != null
                                            && "video".equalsIgnoreCase(schemeResult.getData().getScenes().get(i).getScene().getType())
                                            && schemeResult.getData().getScenes().get(i).getCtrl() == 0
                                            && schemeResult.getData().getScenes().get(i).getScene() != null
                                            && schemeResult.getData().getScenes().get(i).getScene().getEnd() > System.currentTimeMillis() / 1000) {
                                        dataBean = schemeResult.getData().getScenes().get(i);
                                        break;
                                    }
                                }
                                // hasMyWork becomes true when the server returned any scene at
                                // all, whether or not one of them is active.
                                if (schemeResult.getData().getScenes().size() > 0) {
                                    hasMyWork = true;
                                }
                            }
                            // Final copies for the Runnable. The list and flag are changed on the
                            // handler side, where initTimeBackView also reads them.
                            final TimeSceneListDataBean activeBean = dataBean;
                            final boolean isHasMyWork = hasMyWork;
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mIsHasMyWork = isHasMyWork;
                                    // The list is replaced, not merged: after a successful load it
                                    // holds zero or one active scene.
                                    mTimeSceneListDataBeanList.clear();
                                    if (activeBean != null) {
                                        mTimeSceneListDataBeanList.add(activeBean);
                                    }
                                    if (isShowLoading) {
                                        mManagerActivity.dismissLoadingDialog();
                                    }
                                    // With an active scene the saved-task list is shown; otherwise
                                    // the preset templates are shown.
                                    initTimeBackView(false);
                                }
                            });
                        } else {
                            // Any code other than 2600 goes through doOnFail, which treats 2614 on
                            // its own.
                            doOnFail(schemeResult.getCode());
                        }
                    }

                    // On failure mTimeSceneListDataBeanList keeps its old contents, and the view
                    // switches to the refresh state.
                    private void doOnFail(int errorCode) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isShowLoading) {
                                    mManagerActivity.dismissLoadingDialog();
                                }
                                initTimeBackView(true);
                                // 2614 goes to handleToken401; every other code, including -1 for
                                // transport or parse failures, shows the generic failure toast.
                                if (errorCode == 2614) {
                                    handleToken401();
                                } else {
                                    mManagerActivity.showToast(R.string.str_notice_result_failed);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Builds the five presets in display order with template types 1 to 5. Each has icons, a name
     * that doubles as the default work name, a duration with its unit, and an interval with its
     * unit. The type is what a preset tap passes to gotoTimeSceneSetting.
     */
    private void initPresetTemplate() {
        TimeBacktrackingDetail dawnObject = new TimeBacktrackingDetail();
        dawnObject.setTemplateType(1);
        dawnObject.setTemplateIconResId(R.drawable.timephoto_icon_sunup_50);
        dawnObject.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_sunup);
        dawnObject.setTemplateName(getString(R.string.preset_scene_sunrise));
        dawnObject.setWorkName(getString(R.string.preset_scene_sunrise));
        dawnObject.setDuration(0);
        dawnObject.setDurationUnit(0);
        // Sunrise and sunset keep duration 0 and take their interval from mIs4gDevice: 1 with unit
        // 1 for 4G devices, 10 with unit 0 otherwise.
        dawnObject.setInterval(mIs4gDevice ? 1 : 10);
        dawnObject.setIntervalUnit(mIs4gDevice ? 1 : 0);

        TimeBacktrackingDetail duskObject = new TimeBacktrackingDetail();
        duskObject.setTemplateType(2);
        duskObject.setTemplateIconResId(R.drawable.timephoto_icon_sunset_50);
        duskObject.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_sunset);
        duskObject.setTemplateName(getString(R.string.preset_scene_sunset));
        duskObject.setWorkName(getString(R.string.preset_scene_sunset));
        duskObject.setDuration(0);
        duskObject.setDurationUnit(0);
        duskObject.setInterval(mIs4gDevice ? 1 : 10);
        duskObject.setIntervalUnit(mIs4gDevice ? 1 : 0);

        TimeBacktrackingDetail blossomObject = new TimeBacktrackingDetail();
        blossomObject.setTemplateType(3);
        blossomObject.setTemplateIconResId(R.drawable.timephoto_icon_flower_50);
        blossomObject.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_flower);
        blossomObject.setTemplateName(getString(R.string.preset_scene_blossom));
        blossomObject.setWorkName(getString(R.string.preset_scene_blossom));
        blossomObject.setDuration(10);
        blossomObject.setDurationUnit(3);
        // Blossom, pet and changing-sky use fixed values that do not depend on the device kind.
        blossomObject.setInterval(5);
        blossomObject.setIntervalUnit(1);

        TimeBacktrackingDetail growthObject = new TimeBacktrackingDetail();
        growthObject.setTemplateType(4);
        growthObject.setTemplateIconResId(R.drawable.timephoto_icon_pet_50);
        growthObject.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_pet);
        growthObject.setTemplateName(getString(R.string.preset_scene_pet_time));
        growthObject.setWorkName(getString(R.string.preset_scene_pet_time));
        growthObject.setDuration(1);
        growthObject.setDurationUnit(3);
        growthObject.setInterval(1);
        growthObject.setIntervalUnit(1);

        TimeBacktrackingDetail changeObject = new TimeBacktrackingDetail();
        changeObject.setTemplateType(5);
        changeObject.setTemplateIconResId(R.drawable.timephoto_icon_cloud_50);
        changeObject.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_cloud);
        changeObject.setTemplateName(getString(R.string.preset_scene_changing_situation));
        changeObject.setWorkName(getString(R.string.preset_scene_changing_situation));
        changeObject.setDuration(2);
        changeObject.setDurationUnit(3);
        changeObject.setInterval(1);
        changeObject.setIntervalUnit(1);

        // Clearing first means a repeat call replaces the five presets instead of appending
        // another five.
        mPresetTimeBackingDetailList.clear();
        mPresetTimeBackingDetailList.add(dawnObject);
        mPresetTimeBackingDetailList.add(duskObject);
        mPresetTimeBackingDetailList.add(blossomObject);
        mPresetTimeBackingDetailList.add(growthObject);
        mPresetTimeBackingDetailList.add(changeObject);
    }

    /**
     * Holds the active scene picked by getSceneList, so at most one entry, and doStopTask removes
     * entries by id. onResume reads index 0 for its end-time check.
     */
    private final List<TimeSceneListDataBean> mTimeSceneListDataBeanList = new ArrayList<>();

    private boolean mIsHasMyWork = false;

    /**
     * Switches the time-lapse area between three states: failed load (refresh button only), an
     * active task (saved-task list), or no active task (presets).
     */
    private void initTimeBackView(boolean isFailed) {
        // Posted results can arrive after the view binding is gone; in that case the method
        // returns without touching any views.
        if (binding == null) {
            return;
        }
        changeTimeBackTabView();
        if (isFailed) {
            // After a failure the create button, presets and saved list are hidden, and
            // llCreateScene with the refresh button stays visible.
            binding.tvCreateNewTimeRecording.setVisibility(View.GONE);
            binding.rvPresetSceneTemplate.setVisibility(View.GONE);
            binding.tvRefreshTimeData.setVisibility(View.VISIBLE);
            binding.llCreateScene.setVisibility(View.VISIBLE);
            binding.rvSavedSceneTemplate.setVisibility(View.GONE);
        } else {
            binding.tvCreateNewTimeRecording.setVisibility(View.VISIBLE);
            binding.rvPresetSceneTemplate.setVisibility(View.VISIBLE);
            binding.tvRefreshTimeData.setVisibility(View.GONE);
            // A non-empty list means a task is still recording, so the create area is hidden and
            // that task is listed instead.
            if (mTimeSceneListDataBeanList != null && mTimeSceneListDataBeanList.size() > 0) {
                binding.llCreateScene.setVisibility(View.GONE);
                binding.rvSavedSceneTemplate.setVisibility(View.VISIBLE);
                if (mSavedTimeTaskAdapter == null) {
                    mSavedTimeTaskAdapter = new SavedTimeTaskAdapter(mTimeSceneListDataBeanList, new SavedTimeTaskAdapter.ClickListener() {
                        @Override
                        public void onStopClicked(int position, TimeSceneListDataBean timeSceneListDataBean) {
                            // Stopping needs a confirm in CommonDialog; cancel does nothing.
                            new CommonDialog(
                                    mAttachActivity,
                                    true,
                                    getString(R.string.stop_recording_task),
                                    true,
                                    getString(R.string.stop_recording_task_desc),
                                    true,
                                    new CommonDialog.OnClickListener() {
                                        @Override
                                        public void onClickConfirm() {
                                            // Sends the scene id to doStopTask, which removes it
                                            // from the list when the server accepts.
                                            doStopTask(timeSceneListDataBean.getId());
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    }).show();
                        }
                    });
                    // The saved tasks are laid out vertically and the presets horizontally.
                    binding.rvSavedSceneTemplate.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, RecyclerView.VERTICAL, false));
                    binding.rvSavedSceneTemplate.setAdapter(mSavedTimeTaskAdapter);
                } else {
                    mSavedTimeTaskAdapter.notifyDataSetChanged();
                }
            } else {
                binding.llCreateScene.setVisibility(View.VISIBLE);
                binding.rvSavedSceneTemplate.setVisibility(View.GONE);
                if (mPresetTimeTemplateAdapter == null) {
                    mPresetTimeTemplateAdapter = new PresetTimeTemplateAdapter(mPresetTimeBackingDetailList, new PresetTimeTemplateAdapter.ClickListener() {
                        @Override
                        public void onItemClicked(int position, TimeBacktrackingDetail timeBacktrackingDetail) {
                            // Passes the preset's template type (1 to 5) on to the scene setting
                            // screen.
                            gotoTimeSceneSetting(timeBacktrackingDetail.getTemplateType());
                        }
                    });
                    binding.rvPresetSceneTemplate.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, RecyclerView.HORIZONTAL, false));
                    binding.rvPresetSceneTemplate.setAdapter(mPresetTimeTemplateAdapter);
                } else {
                    mPresetTimeTemplateAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 停止延时摄影任务
     */
    private void doStopTask(String sceneId) {
        LogUtil.d(TAG, "doStopTask() called with: sceneId = [" + sceneId + "]");
        // A null id returns before any dialog or request.
        if (sceneId == null) {
            return;
        }
        mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelCtrlTimeBacktrackingScene();
            }
        });
        // Sends ctrl value 1 for this scene. getSceneList only treats scenes with ctrl 0 as
        // active.
        OkHttpUtil.ctrlTimeBacktrackingScene(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, mEnterDid, sceneId, 1,
                new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        if (!call.isCanceled()) {
                            doOnFail(-1);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (call.isCanceled()) {
                            response.close();
                            return;
                        }
                        if (!response.isSuccessful()) {
                            response.close();
                            doOnFail(-1);
                            return;
                        }
                        String body = response.body() != null ? response.body().string() : null;
                        LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse: body=" + body);
                        MrBaseResultJsonParse schemeResult = null;
                        try {
                            schemeResult = new Gson().fromJson(body, MrBaseResultJsonParse.class);
                        } catch (Exception e) {
                        }
                        if (schemeResult == null) {
                            doOnFail(-1);
                            return;
                        }
                        // 正确执行
                        if (schemeResult.getCode() == 2600) {
                            // The list and views are changed on the UI thread through
                            // runOnUiThread, not through the fragment handler.
                            mAttachActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // delete this item
                                    int removeIndex = -1;
                                    // Removes the stopped scene from the local list by id instead
                                    // of reloading. An id that is no longer present leaves the
                                    // list unchanged.
                                    for (int i = 0; i < mTimeSceneListDataBeanList.size(); i++) {
                                        if (sceneId.equals(mTimeSceneListDataBeanList.get(i).getId())) {
                                            removeIndex = i;
                                            break;
                                        }
                                    }
                                    if (removeIndex >= 0) {
                                        mTimeSceneListDataBeanList.remove(removeIndex);
                                    }
                                    mManagerActivity.dismissLoadingDialog();
                                    // With the list now empty, initTimeBackView hides the saved
                                    // list and shows the presets.
                                    initTimeBackView(false);
                                }
                            });
                        } else {
                            doOnFail(schemeResult.getCode());
                        }
                    }

                    // Every failure, whatever its code, gives the same setting-failure toast; no
                    // token handling is done here.
                    private void doOnFail(int errorCode) {
                        mAttachActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mManagerActivity.dismissLoadingDialog();
                                mManagerActivity.showToast(R.string.str_setting_failure);
                            }
                        });
                    }
                });
    }

    /**
     * @param selectedTemplate 选中的模版类型
     */
    private void gotoTimeSceneSetting(int selectedTemplate) {
        LogUtil.d(TAG, "gotoTimeSceneSetting() called with: templateType = [" + selectedTemplate + "]");
        // Without a resolved DeviceInfo nothing is opened and no message is shown.
        if (mDeviceInfo == null) {
            return;
        }
        DeviceConfigSettingTimeBacktrackingFragment.EnterParams enterParams = new DeviceConfigSettingTimeBacktrackingFragment.EnterParams();
        // Opens the time-lapse settings with enterType 1, the chosen template and the package
        // dataBean this screen was opened with.
        enterParams.enterType = 1;
        enterParams.selectedTemplate = selectedTemplate;
        enterParams.dataBean = mEnterParams.dataBean;
        if (GlobalDefines.sDeviceConfigure != null) {
            // The global AI human-detect config is cleared before the settings screen opens.
            GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
        }
        DeviceConfigSettingActivity.actionStartForTimePhoto(this.mAttachActivity, mDeviceInfo, null, enterParams);
    }

    public void getH5Link(final int did, String nickname, int renewId) {
        LogUtil.d("WIFI_TAG", "148");
        // Without network only a toast is shown.
        if (GlobalDefines.canRequestDataFromNetwork(mManagerActivity)) {
            mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            // Describes a renewal of type "disk-life" for this device. It carries the renew id
            // from the package data, the app type, the language, the dark-mode preference and a
            // nickname that is never null.
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(true);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(mManagerActivity));
            h5PayInfo.setType("disk-life");
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(mManagerActivity));
            h5PayInfo.setRenewID(renewId);
            h5PayInfo.setDid(did);
            h5PayInfo.setNickName(nickname == null ? "" : nickname);
            OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call,
                                       @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = response.body() != null ? response.body().string() : null;
                        LogUtil.i(TAG,
                                "run: getH5Link -> onResponse -> responseData: " + responseData);
                        if (!(responseData == null || call.isCanceled())) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // getInt and getString throw JSONException when a field is
                                // missing, and that is reported as failure -1.
                                int result = jsonObject.getInt("result");
                                int errCode = jsonObject.getInt("error_code");
                                // Success needs result 0, error_code 0 and a non-empty link. The
                                // link is sent as obj of message 10115.
                                if (result == 0) {
                                    if (errCode == 0) {
                                        String linkStr = jsonObject.getString("link");
                                        if (!linkStr.equals("")) {
                                            sendMsg(10115, 10000, errCode, linkStr);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(errCode);
                                    }
                                } else {
                                    sendFailureMsg(errCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG,
                                        "run: getH5PayLink -> onResponse exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        } else {
            mManagerActivity.showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    public void handleToken401() {
        // Only acts when GlobalDefines.sAPPMode is 1. It then stops the activity's doorbell
        // message check and shows a dialog where both buttons log out.
        if (GlobalDefines.sAPPMode == 1) {
            mManagerActivity.stopChcekDoorBellMsg();
            mManagerActivity.showConfirmAndCancelDialog(false, true, false, null,
                    getString(R.string.str_login_token_overdue), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            mManagerActivity.logout();
                        }

                        @Override
                        public void onCancelClick() {
                            mManagerActivity.logout();
                        }
                    });
        }
    }

    /**
     * 检查权限，这里主要是检查是否有读写SD卡的权限
     */
    @AfterPermissionGranted(112)
    private void checkPermissionStorage() {
        // checkPermissionForViewScreenshotsAndVideos decides whether to go on. When it passes, the
        // album opens for mEnterDid.
        if (checkPermissionForViewScreenshotsAndVideos(mManagerActivity)) {
            TimeAlbumActivity.EnterParams enterParams = new TimeAlbumActivity.EnterParams();
            enterParams.did = mEnterDid;
            TimeAlbumActivity.actionStart(mManagerActivity, enterParams);
        }
    }

    private void initMiniatureView() {
    }

    private void unbindDevice() {
        // Third-party logins unbind after a plain confirm with an empty password; other logins
        // must type their password first.
        if (GlobalDefines.isThirdLogin()) {
            showConfirmAndCancelDialog();
        } else {
            showVerifyPasswordDialog();
        }
    }

    private void showConfirmAndCancelDialog() {
        mManagerActivity.showConfirmAndCancelDialog(false,
                true, true, "",
                getResources().getString(R.string.str_ucloud_whether_unbind_device), false,
                getResources().getString(R.string.str_confirm), getResources().getString(R.string.str_cancel),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // The empty string is sent as the password for this path.
                        startUnbindDevice("");
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showVerifyPasswordDialog() {
        // The prompt text is built with GlobalDefines.sUsername.
        UCloudUnbindDeviceEditInputDialog editInputDialog = UCloudUnbindDeviceEditInputDialog.newInstance(
                getResources().getString(R.string.str_deactivate),
                getResources().getString(R.string.str_ucloud_unbind_device_prompt, GlobalDefines.sUsername),
                getString(R.string.str_ucloud_unbind_device_hint), true, false);
        FragmentManager fragmentManager = getFragmentManager();
        // The dialog is only shown while a FragmentManager exists and the activity is not
        // finishing; otherwise nothing is shown, although the listener is still set.
        if (fragmentManager != null && getActivity() != null && !getActivity().isFinishing()) {
            editInputDialog.show(fragmentManager, "DeviceSettingEditInputDialog");
        }
        editInputDialog.setEditDialogListener(new UCloudUnbindDeviceEditInputDialog.EditDialogListener() {
            @Override
            public void confirm(String editInfo, boolean isChecked) {
                // Accepts 6 to 40 characters inclusive. Example: a 5-character entry or a
                // 41-character entry gets the hint toast and no request.
                if (editInfo == null || editInfo.equals("") || editInfo.length() < 6 || editInfo.length() > 40) {
                    mManagerActivity.showToast(getResources().getString(R.string.str_delete_device_hint), 0);
                    return;
                }
                startUnbindDevice(editInfo);
            }
        });
    }

    private void startUnbindDevice(final String strPassword) {
        LogUtil.d(TAG, "startUnbindDevice() called");
        mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelUnBindTimeDevice();
            }
        });
        // Sends the device id with the password, which is empty for third-party logins.
        OkHttpUtil.unBindTimeDevice(mEnterParams.did, strPassword, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e(TAG,
                        "run: unBindUCloudDevice -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "startUnbindDevice response -> " + responseData);
                    if (!(responseData == null || call.isCanceled())) {
                        BaseJsonParse resultBean;
                        Gson gson = new Gson();
                        try {
                            resultBean = gson.fromJson(responseData, BaseJsonParse.class);
                            if (resultBean != null) {
                                int result = resultBean.getResult();
                                int errCode = resultBean.getError_code();
                                // Success needs result 0 and error_code 0. The password goes along
                                // as obj of message 10308.
                                if (result == 0) {
                                    if (errCode == 0) {
                                        sendMsg(10308, 10000, errCode, strPassword);
                                    } else {
                                        sendFailureMsg(errCode);
                                    }
                                } else {
                                    sendFailureMsg(errCode);
                                }
                            } else if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG,
                                    "run: unBindUCloudDevice -> onResponse -> exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    // Closes the body on an HTTP error before reporting -1, unless the call was
                    // cancelled.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10308, 10001, errorCode);
            }
        });
    }

    private void unBindDeviceSuccess(String strPassword) {
        // Sets both refresh flags so other screens reload their data, then closes this activity.
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        mManagerActivity.showToast(R.string.str_unbind_successfully);
        mManagerActivity.finish();
    }

    private void unBindDeviceFailure(int errorCode) {
        switch (errorCode) {
            // Code 21011 is handled exactly like a successful unbind.
            case 21011:
                unBindDeviceSuccess(null);
                break;

            case 21007:
                mManagerActivity.showToast(getString(R.string.str_config_ap_wifi_pwd_error), Toast.LENGTH_SHORT);
                break;

            case 401:
                // Code 401 goes to the activity's handleToken401. Any code not listed gets the
                // generic unbind-failure toast.
                mManagerActivity.handleToken401();
                break;

            default:
                mManagerActivity.showToast(getString(R.string.str_ucloud_unbind_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void changeTimeBackTabView() {
    }

    /**
     * Arguments for newInstance: the device id and the package data bean it belongs to.
     */
    public static class EnterParams implements Parcelable {
        public int did;
        public TimePackageListJsonParse.DataBean dataBean;

        public EnterParams() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them (did, then dataBean);
         * changing one order without the other corrupts the restored object.
         */
        protected EnterParams(Parcel in) {
            did = in.readInt();
            // Uses DataBean's class loader so that the nested Parcelable can be rebuilt.
            dataBean = in.readParcelable(TimePackageListJsonParse.DataBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(did);
            dest.writeParcelable(dataBean, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this CREATOR to rebuild EnterParams from the argument Bundle.
         */
        public static final Creator<EnterParams> CREATOR = new Creator<EnterParams>() {
            @Override
            public EnterParams createFromParcel(Parcel in) {
                return new EnterParams(in);
            }

            @Override
            public EnterParams[] newArray(int size) {
                return new EnterParams[size];
            }
        };
    }
}
