/*
 * Runs the first page of the add-device flow. It lets the user pick a device category and shows a
 * banner that reports the nearby-device search run by the host AddDeviceActivity. Search results
 * live in the activity's two lists, one for Wi-Fi, LAN and AP entries and one for Bluetooth
 * entries. The fragment reads and prunes those lists, turns them into mSearchStatus, and
 * changeSearchView draws that status into the banner. A search starts from onCreate and again on
 * later resumes, and stops in onStop. Login results arrive in handleMessage and authorization
 * results in onActivityResult, and both end with the activity adding the device.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceHomepageBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import com.ralnoto.v380pro.defines.Constants;

import java.util.List;

public class AddDeviceHomePageFragment extends BaseFragment<FragmentAddDeviceHomepageBinding> {

    private static final String TAG = "AddDeviceHomePageFragment";

    /**
     * Host activity, set in onAttach. Every click target, search call and device list goes through
     * it, so the fragment only works inside AddDeviceActivity.
     */
    private AddDeviceActivity mActivity;


    /**
     * Model string passed in through newInstance and read back in initViews. It is forwarded to
     * the single-device and manual add pages and may be null.
     */
    private String qrModel;

    /**
     * Hides the search banner with a slide-out animation. It is created once in initViews, and
     * changeSearchView cancels any pending run of it whenever the banner is redrawn.
     */
    private Runnable mRunnableHintSearch;

    /**
     * Banner states. The value 0 that mSearchStatus holds before the first search matches none of
     * them, so changeSearchView leaves the banner as laid out. The four not-open and permission
     * states share one look and differ only in what onClickGo does for them.
     */
    private static final int SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH = 1;
    private static final int SEARCH_STATUS_NOT_OPEN_WIFI = 2;
    private static final int SEARCH_STATUS_NOT_OPEN_GPS = 3;
    private static final int SEARCH_STATUS_SEARCHING = 4;
    private static final int SEARCH_STATUS_SEARCH_FAIL = 5;
    private static final int SEARCH_STATUS_SEARCH_SUCCESS = 6;
    private static final int SEARCH_STATUS_NOT_HAS_PERMISSION = 7;
    private int mSearchStatus = 0;

    /**
     * Refreshed by searchNearbyDevice. updateUIWithSearchResult skips the auto-search preference
     * check while it is still null.
     */
    private SharedPreferences mSharedPreferences;


    /**
     * A null model leaves the key out of the bundle, so initViews later reads null for qrModel.
     */
    public static AddDeviceHomePageFragment newInstance(String qrModel) {
        AddDeviceHomePageFragment fragment = new AddDeviceHomePageFragment();

        Bundle bundle = new Bundle();
        if (qrModel != null) {
            bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (AddDeviceActivity) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The search starts here, before any view exists. changeSearchView draws nothing while the
        // fragment is not resumed, so only mSearchStatus is recorded, and onResume shows the
        // banner later.
        super.onCreate(savedInstanceState);
        // 进入该页面 直接搜索附近是否有设备
        searchNearbyDevice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mSearchStatus != SEARCH_STATUS_SEARCH_SUCCESS) {
            changeSearchView(mSearchStatus, 0, "");
        }

        return view;
    }


    private boolean mIsNeedShowNearbyDevice = true;
    /**
     * Starts false so that the first onResume does not repeat the search onCreate already started.
     * Every later resume, including the return from the settings screen, searches again.
     */
    private boolean mIsNeedRefreshNearbyDevice = false;

    @Override
    protected int[] bindClickId() {
        // The ids that onClicked tells apart. The last four (go button, add icon, banner and help
        // link) belong to the search area.
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_single_device_selection, R.id.cl_4g_device_selection,
                R.id.cl_suit_device_selection, R.id.tv_go, R.id.iv_add, R.id.ll_device_search, R.id.tv_check_help};
    }

    @Override
    protected void onClicked(View v) {
        LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + v + "]");
        int id = v.getId();

        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();

        } else if (id == R.id.cl_single_device_selection) {
            // 单个设备添加
            mActivity.addFragmentToBackStack(AddDeviceSingleDeviceFragment.newInstance(qrModel));

        } else if (id == R.id.cl_4g_device_selection) {
            // Written on the activity before the manual page is pushed. This is the only branch
            // here that sets it.
            mActivity.addDeviceType = 4;
            mActivity.addFragmentToBackStack(AddDeviceManualFragment.newInstance(qrModel));

        } else if (id == R.id.cl_suit_device_selection) {
            mActivity.addFragmentToBackStack(AddDeviceSuitDeviceFragment.newInstance(false, ""));

        } else if (id == R.id.tv_go) {
            onClickGo(mSearchStatus);

        } else if (id == R.id.iv_add) {
            // 添加设备，且只有一个设备
            int wifiDeviceNumber = mActivity.mSearchDeviceInfoList.size();
            int bleDeviceNumber = mActivity.mSearchBleDeviceInfoList.size();
            // The Wi-Fi and Bluetooth lists are counted together. With more than one device the
            // list page opens, with none the tap is ignored, and only exactly one device is
            // handled directly.
            int totalDeviceNumber = wifiDeviceNumber + bleDeviceNumber;
            if (totalDeviceNumber > 1) {
                // 多个设备， 显示多个设备列表
                mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());
                return;

            } else if (totalDeviceNumber == 0) {
                return;
            }

            // 直接对唯一一个设备，进行设备列表的点击事件
            List<SearchDeviceInfo> searchDeviceInfoList = wifiDeviceNumber == 1 ? mActivity.mSearchDeviceInfoList : mActivity.mSearchBleDeviceInfoList;
            // For the single device, the Wi-Fi list is used when it holds it and the Bluetooth
            // list otherwise. For example, 0 Wi-Fi entries and 1 Bluetooth entry selects the
            // Bluetooth one.
            SearchDeviceInfo searchDeviceInfo = searchDeviceInfoList.get(0);
            if (searchDeviceInfo == null) {
                return;
            }
            // Type 1 goes to the AP handler, type 2 to the LAN handler together with this
            // fragment's handler, and type 3 to the Bluetooth handler. Any other type does
            // nothing.
            if (searchDeviceInfo.getType() == 1) {
                // ap设备连接
                mActivity.handleAPDeviceClick(searchDeviceInfo);

            } else if (searchDeviceInfo.getType() == 2) {
                // lan 添加设备事件
                mActivity.handleLanDeviceClick(mBaseFragmentHandler, searchDeviceInfo);

            } else if (searchDeviceInfo.getType() == 3) {
                // 蓝牙停止搜索，并绑定
                mActivity.handleBluetoothDeviceClick(searchDeviceInfo);
            }

        } else if (id == R.id.ll_device_search) {
            // 图标状态
            if (mSearchStatus == SEARCH_STATUS_SEARCHING) {
                // While a search is running, tapping the banner opens the live device list instead
                // of waiting.
                mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());

            } else if (mSearchStatus == SEARCH_STATUS_SEARCH_FAIL) {
                // 重新搜索
                mActivity.startSearchDevice();
                // Only the view changes here. mSearchStatus stays SEARCH_FAIL, so
                // onNearbyDeviceSearchStart still accepts the next start and records SEARCHING.
                changeSearchView(SEARCH_STATUS_SEARCHING, 0, "");

            } else if (mSearchStatus == SEARCH_STATUS_SEARCH_SUCCESS) {
                // 搜索成功时，仅1个设备的时候点击直接添加，否则跳转到设备列表页面
                if (mActivity.mSearchDeviceInfoList.size() + mActivity.mSearchBleDeviceInfoList.size() == 1) {
                    // Reuses the add-icon branch so a single result is handled in one place. Any
                    // other count, including zero, opens the list page.
                    binding.ivAdd.performClick();

                } else {
                    mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());
                }
            }

        } else if (id == R.id.tv_check_help) {
            // 帮助页面
            mActivity.addFragmentToBackStack(NearbyDeviceHelpFragment.newInstance());

        }
    }

    @Override
    public void initViews(View view) {
        LogUtil.feedback().d(TAG, "initViews() called with: view = [" + view + "]");
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_Add_device));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // qrModel is filled when the view is built. The click handlers that forward it can
            // only run after this.
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
        }
        // The runnable is built only once, so a rebuilt view keeps the same instance and
        // changeSearchView can still cancel it by reference.
        if (mRunnableHintSearch == null) {
            // 隐藏搜索提示
            mRunnableHintSearch = new Runnable() {
                @Override
                public void run() {
                    LogUtil.feedback().d(TAG, "mRunnableHintSearch run() called");
                    // The runnable may run after the binding or banner is gone, hence the null
                    // checks before touching the view.
                    if ((binding != null) && (binding.llDeviceSearch != null)) {
                        binding.llDeviceSearch.setAnimation(AnimationUtils.loadAnimation(mActivity,
                                R.anim.slide_bottom_out));
                        binding.llDeviceSearch.setVisibility(View.GONE);
                    }
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume only arms the flag, because onCreate already searched. Later resumes
        // start a fresh search.
        if (mIsNeedRefreshNearbyDevice) {
            searchNearbyDevice();
        } else {
            mIsNeedRefreshNearbyDevice = true;
        }

        // 显示附近设备扫到的结果
        if (mIsNeedShowNearbyDevice) {
            // While a search runs and neither list has entries yet, the spinner state is kept.
            // Otherwise the lists are evaluated: a search with early results switches to the
            // success view, and an empty list falls back to the settings, permission or failure
            // state.
            if (mSearchStatus == SEARCH_STATUS_SEARCHING && mActivity.mSearchDeviceInfoList.isEmpty()
                    && mActivity.mSearchBleDeviceInfoList.isEmpty()) {
                changeSearchView(SEARCH_STATUS_SEARCHING, 0, "");
            } else {
                updateUIWithSearchResult();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The Bluetooth scan and the search thread both stop whenever the fragment stops.
        mActivity.stopBLEDeviceSearch();
        mActivity.stopDeviceSearchThread();

        // A search cut short counts as failed, so the banner never keeps showing a search with
        // nothing running behind it.
        if (mSearchStatus == SEARCH_STATUS_SEARCHING) {
            mSearchStatus = SEARCH_STATUS_SEARCH_FAIL;
        }
    }

    /**
     * 切换搜索视图的显示/隐藏，及其内容的切换
     *
     * @param searchStatus 搜索状态
     * @param deviceSize   设备数量
     * @param deviceID     设备ID
     */
    private void changeSearchView(int searchStatus, int deviceSize, String deviceID) {
        // Before the fragment is resumed the view is not touched at all. Callers still update
        // mSearchStatus, and onResume redraws the banner from the activity's lists.
        if (!isResumed()) {
            return;
        }
        LogUtil.feedback().d(TAG, "changeSearchView() called with: searchStatus = [" + searchStatus + "], deviceSize = [" + deviceSize + "], deviceID = [" + deviceID + "]");
        if (mRunnableHintSearch != null) {
            // Drops any pending hide so the banner just redrawn stays visible.
            mBaseFragmentHandler.removeCallbacks(mRunnableHintSearch);

        }

        switch (searchStatus) {
            case SEARCH_STATUS_NOT_OPEN_GPS:
            case SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH:
            case SEARCH_STATUS_NOT_OPEN_WIFI:
            // All four blocked states show the tips icon and the go-to-settings button. Only
            // onClickGo treats them differently.
            case SEARCH_STATUS_NOT_HAS_PERMISSION: {
                binding.lavSearching.setVisibility(View.GONE);

                binding.ivTitle.setImageResource(R.drawable.adddevice_icon_tips);
                binding.ivTitle.setVisibility(View.VISIBLE);

                binding.tvTitle.setText(R.string.device_search_not_open_find_function);
                binding.tvTitle.setVisibility(View.VISIBLE);

                binding.ivAdd.setVisibility(View.GONE);

                binding.tvGo.setText(R.string.device_search_go_setting);
                binding.tvGo.setVisibility(View.VISIBLE);

                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
            }

            case SEARCH_STATUS_SEARCHING: {
                binding.lavSearching.setVisibility(View.VISIBLE);

                binding.ivTitle.setVisibility(View.GONE);

                binding.tvTitle.setText(R.string.device_search_auto_finding);
                binding.tvTitle.setVisibility(View.VISIBLE);

                binding.ivAdd.setVisibility(View.GONE);

                binding.tvGo.setVisibility(View.GONE);

                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
            }

            case SEARCH_STATUS_SEARCH_FAIL: {
                binding.lavSearching.setVisibility(View.GONE);

                binding.ivTitle.setImageResource(R.drawable.adddevice_icon_tips);
                binding.ivTitle.setVisibility(View.VISIBLE);

                binding.tvTitle.setText(R.string.device_search_not_found_device);
                binding.tvTitle.setVisibility(View.VISIBLE);

                binding.ivAdd.setVisibility(View.GONE);

                binding.tvGo.setText(R.string.device_search_see_help);
                binding.tvGo.setVisibility(View.VISIBLE);

                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
            }

            case SEARCH_STATUS_SEARCH_SUCCESS: {
                binding.lavSearching.setVisibility(View.GONE);

                binding.ivTitle.setImageResource(R.drawable.adddevice_icon_found);
                binding.ivTitle.setVisibility(View.VISIBLE);

                if (deviceSize == 1) {
                    // One device shows its id appended to the text. Any other count, for example
                    // 3, is formatted into the several-devices string.
                    binding.tvTitle.setText(getString(R.string.device_search_found_one_device) + deviceID);
                } else {
                    binding.tvTitle.setText(getString(R.string.device_search_found_some_device, deviceSize));
                }
                binding.tvTitle.setVisibility(View.VISIBLE);

                binding.ivAdd.setVisibility(View.VISIBLE);

                binding.tvGo.setVisibility(View.GONE);
                binding.llDeviceSearch.setVisibility(View.VISIBLE);

                break;
            }
            // Status 0 and unknown values leave the banner untouched.
            default: {
            }
        }

    }

    private void onClickGo(int searchStatus) {
        LogUtil.feedback().d(TAG, "onClickGo() called with: searchStatus = [" + searchStatus + "]");
        // Only auto-search off, search failure and missing permission react. The Wi-Fi and GPS
        // states show the same button, but tapping it does nothing for them.
        switch (searchStatus) {
            case SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH: {
                // 首页 “跳转设置”，打开设置页面
                mIsNeedRefreshNearbyDevice = true;
                mActivity.startActivity(new Intent(mActivity, CommonSettingActivity.class));
                break;
            }

            case SEARCH_STATUS_SEARCH_FAIL: {
                // 搜索失败，查看帮助
                mActivity.addFragmentToBackStack(NearbyDeviceHelpFragment.newInstance());
                break;
            }

            case SEARCH_STATUS_NOT_HAS_PERMISSION: {
                // 重新打开权限申请弹窗
                mActivity.checkPermissionSearchNearBy();
                break;
            }
            default:
        }
    }

    /**
     * Redraws the banner from whatever the activity's lists hold when the search ends.
     */
    public void onDeviceSearchFinish() {
        // 搜索结束，显示搜索结果
        LogUtil.feedback().d(TAG, "onDeviceSearchFinish() called");
        updateUIWithSearchResult();
    }

    private void updateUIWithSearchResult() {
        LogUtil.feedback().d(TAG, "updateUIWithSearchResult() called");

        // 每次更新结果前，重新设定初始状态
        // 若未开启“自动搜索附近设备”，则跳转到设置打开本功能
        if (mSharedPreferences != null && !mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true)) {
            mSearchStatus = SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH;

        } else {
            // 没有地理位置权限
            if (!mActivity.isHasPermissionLocation()) {
                mSearchStatus = SEARCH_STATUS_NOT_HAS_PERMISSION;
            } else {
                mSearchStatus = SEARCH_STATUS_SEARCH_FAIL;
            }
        }

        // 首页扫描结果，需要处理合并同一 deviceID 的设备
        for (int i = 0; i < mActivity.mSearchBleDeviceInfoList.size(); i++) {
            int bleDeviceId = BluetoothUtils.getDeviceIdFromBleName(mActivity.mSearchBleDeviceInfoList.get(i).getBleDevice());
            for (int j = 0; j < mActivity.mSearchDeviceInfoList.size(); j++) {
                if (mActivity.mSearchDeviceInfoList.get(j).getDeviceStrId().equals(String.valueOf(bleDeviceId))) {
                    // 删除WIFI方式，留下蓝牙方式
                    mActivity.mSearchDeviceInfoList.remove(j);
                    // Stopping right after the removal avoids reading past the shifted element. At
                    // most one Wi-Fi entry is removed per Bluetooth entry.
                    break;
                }
            }
        }

        int deviceSize = mActivity.mSearchDeviceInfoList.size() + mActivity.mSearchBleDeviceInfoList.size();
        String deviceID = "";
        if (deviceSize > 0) {
            mSearchStatus = SEARCH_STATUS_SEARCH_SUCCESS;
            if (deviceSize == 1) {
                // With exactly one device, its id is taken from whichever list holds it for the
                // found-one-device text. With several devices the id stays empty.
                List<SearchDeviceInfo> searchDeviceInfoList = (mActivity.mSearchDeviceInfoList.size() == 1 ? mActivity.mSearchDeviceInfoList : mActivity.mSearchBleDeviceInfoList);
                deviceID = searchDeviceInfoList.get(0).getDeviceStrId();
            }
        }

        changeSearchView(mSearchStatus, deviceSize, deviceID);

    }

    public void onNearbyDeviceSearchStart() {
        LogUtil.feedback().d(TAG, "onNearbyDeviceSearchStart() called");

        // Once success is shown or a search is already displayed, a new start does not reset the
        // banner, so devices already found stay visible.
        if (mSearchStatus == SEARCH_STATUS_SEARCH_SUCCESS || mSearchStatus == SEARCH_STATUS_SEARCHING) {
            return;
        }
        mSearchStatus = SEARCH_STATUS_SEARCHING;
        changeSearchView(SEARCH_STATUS_SEARCHING, 0, "");
    }

    public void onNearbyBleDeviceFound(SearchDeviceInfo searchDeviceInfo) {
        if (searchDeviceInfo != null) {
            LogUtil.feedback().i(TAG, "onNearbyBleDeviceFound" + searchDeviceInfo);
        }
        String name = mActivity.getCurrentWiFiName();
        LogUtil.d(TAG, "onNearbyBleDeviceFound: currentWiFiName=" + name);
        LogUtil.feedback().d(TAG, "onNearbyBleDeviceFound" + searchDeviceInfo);

        // Both checks use the name of the Wi-Fi network the phone is currently joined to.
        boolean isConnectedOldPlatformDeviceAP = GlobalDefines.isOldPlatformDeviceAP(name);
        boolean isConnectedNewPlatformDeviceAP = GlobalDefines.isNewPlatformDeviceAP(name);
        LogUtil.feedback().i(TAG, "onNearbyBleDeviceFound isConnectedOldPlatformDeviceAP = " + isConnectedOldPlatformDeviceAP + "\n" + "isConnectedNewPlatformDeviceAP = " + isConnectedNewPlatformDeviceAP);

        /*
         * 判断是不是连接了AP设备
         */
        boolean isNeedAdd = true;
        // When the phone is joined to a device access point, a Bluetooth device whose id differs
        // from the id parsed from that network name is dropped. For example, joined to the AP of
        // device 5 and finding device 7 over Bluetooth removes 7. A null entry, or one without a
        // Bluetooth device, always refreshes the banner.
        if (isConnectedNewPlatformDeviceAP || isConnectedOldPlatformDeviceAP) {
            if (searchDeviceInfo != null && searchDeviceInfo.getBleDevice() != null) {
                if (BluetoothUtils.getDeviceIdFromBleName(searchDeviceInfo.getBleDevice()) != GlobalDefines.parseDeviceIDFormAPName(name)) {
                    isNeedAdd = false;
                }
            }
        }


        if (isNeedAdd) {
            // 设备列表刷新页面
            updateUIWithSearchResult();
        } else {
            // The entry is removed from the activity's list, so it also disappears from later
            // counts and from the list page.
            mActivity.mSearchBleDeviceInfoList.remove(searchDeviceInfo);
        }


    }

    private void searchNearbyDevice() {
        LogUtil.feedback().d(TAG, "searchNearbyDevice() called");
        // 初始化/刷新 mSearchStatus 状态
        mSharedPreferences = SPUtil.getAppSharePreferences(mActivity.getApplicationContext());

        // 若未开启“自动搜索附近设备”，则跳转到设置打开本功能
        if (mSharedPreferences != null && !mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true)) {
            mSearchStatus = SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH;

        } else if (!mActivity.canSearchBleDevice() || !mActivity.isHasPermissionLocation()) {
            // 若打开蓝牙失败，替换成该状态
            mSearchStatus = SEARCH_STATUS_NOT_HAS_PERMISSION;

        } else {
            // The status is set before the search starts, so callbacks that arrive early already
            // see SEARCHING.
            mSearchStatus = SEARCH_STATUS_SEARCHING;
            mActivity.startSearchDevice();
        }

        changeSearchView(mSearchStatus, 0, "");
    }


    @Override
    protected void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        LogUtil.feedback().d(TAG, "handleMessage() called with: msg.what = [" + msg.what + "]");
        switch (msg.what) {
            case Constants.MSG_WHAT_DEVICE_LOGIN:
                Bundle extra = msg.getData();
                if (extra != null) {
                    DeviceInfo loginDeviceInfo = extra.getParcelable("KEY_LOGIN_DEVICE_INFO");
                    if (loginDeviceInfo != null) {
                        // arg1 carries the outcome and arg2 the error code. The codes -260 and
                        // -261 send the user to authorization with the device id, and any other
                        // failure shows a toast.
                        if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                            // 连接成功，直接添加设备
                            mActivity.addDeviceDirect(loginDeviceInfo);

                        } else if (msg.arg2 == -260 || msg.arg2 == -261) {
                            //未授权
                            AuthorizeActivity.actionStartForResult(mActivity, 1, loginDeviceInfo.getnDevID());

                        } else {
                            showToast(getString(R.string.str_config_manual_add_device_failed), 0);
                        }
                        // Returning here keeps the trailing failure toast for messages that lack
                        // the bundle or the device info.
                        return;
                    }
                }
                showToast(getString(R.string.str_config_manual_add_device_failed), 0);

                break;
            default:
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.feedback().d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // -1 is Activity.RESULT_OK. A missing device id extra falls back to 0.
        if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE && resultCode == -1 && data != null) {
            int nDevID = data.getIntExtra("KEY_DEVICE_ID", 0);
            String admin = data.getStringExtra("KEY_LOGIN_USERNAME");
            String pwd = data.getStringExtra("KEY_LOGIN_PASSWORD");
            int value = -1;
            String applicationID = "";
            String serverAddress = nDevID + ".nvdvr.net";
            int saveType = Defines.SERVER_SAVE_TYPE_ADD;

            // The device is rebuilt from the returned credentials. It gets -1 as the first
            // argument, an empty application id, a fixed local address with port 8800, a server
            // address made of the device id plus a fixed domain suffix, and the add save type. It
            // is then added directly.
            DeviceInfo deviceInfo = new DeviceInfo(value, nDevID, applicationID, "192.168.1.1", 8800, admin, pwd, "", serverAddress, saveType);
            mActivity.addDeviceDirect(deviceInfo);
        }
    }

}
