/*
 * Drives the add-device start screen, where three tiles open the single, 4G or suite device flows
 * and a banner shows a nearby-device search run by the host AddDeviceActivity. One int,
 * mSearchStatus, is set in onCreate, onResume and onStop, and by the activity callbacks
 * onNearbyDeviceSearchStart and onDeviceSearchFinish. changeSearchView turns that status into the
 * banner's icons, text and buttons. Taps on the banner and its go button branch on the same status
 * and read the activity's mSearchDeviceInfoList to choose between adding one found device directly
 * and opening the nearby list. The host must be an AddDeviceActivity, because onAttach casts the
 * context to it.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceHomepageBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class AddDevcieHomePageFragment extends BaseFragment<FragmentAddDeviceHomepageBinding>{

    private static final String TAG = "AddDevcieHomePageFragme";
    /**
     * Values for mSearchStatus. The starting value 0 has no case in changeSearchView, so drawing
     * it changes no views. NOT_OPEN_WIFI and NOT_OPEN_GPS appear here only as switch cases and are
     * never assigned.
     */
    private static final int SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH = 1;
    private static final int SEARCH_STATUS_NOT_OPEN_WIFI = 2;
    private static final int SEARCH_STATUS_NOT_OPEN_GPS = 3;
    private static final int SEARCH_STATUS_SEARCHING = 4;
    private static final int SEARCH_STATUS_SEARCH_FAIL = 5;
    private static final int SEARCH_STATUS_SEARCH_SUCCESS = 6;
    private static final int SEARCH_STATUS_NOT_HAS_PERMISSION = 7;

    /**
     * Set in onAttach and used by nearly every method, so those methods need the fragment to be
     * attached.
     */
    private AddDeviceActivity mActivity;
    private SharedPreferences mSharedPreferences;
    private int mSearchStatus = 0;
    /**
     * True until the first onResume, which draws the banner once from results the activity has
     * already gathered.
     */
    private boolean mIsNeedShowNearbyDevice = true;
    /**
     * Stays false on the first resume so the status from onCreate is kept. That resume sets it to
     * true, so every later resume rebuilds the status and may restart the search.
     */
    private boolean mIsNeedRefreshNearbyDevice = false;
    /**
     * Hides the banner with a slide-out animation. changeSearchView removes any pending post of it
     * before it redraws.
     */
    private Runnable mRunnableHintSearch;

    public static AddDevcieHomePageFragment newInstance() {
        return new AddDevcieHomePageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference defaults to true, so a missing store or key counts as search being on.
        mSharedPreferences = SPUtil.getAppSharePreferences(mActivity.getApplicationContext());
        boolean isSearchNearbyDevice = true;
        if (mSharedPreferences != null) {
            isSearchNearbyDevice = mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
        }
        // A user-disabled search takes priority over missing location permission. The search
        // thread starts only when both checks pass.
        if (!isSearchNearbyDevice) {
            mSearchStatus = SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH;
        } else if (!mActivity.isHasPermissionLocation()) {
            mSearchStatus = SEARCH_STATUS_NOT_HAS_PERMISSION;
        } else {
            mSearchStatus = SEARCH_STATUS_SEARCHING;
            mActivity.startDeviceSearchThread();
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_single_device_selection, R.id.cl_4g_device_selection
                , R.id.cl_suit_device_selection, R.id.tv_go, R.id.iv_add, R.id.ll_device_search};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                mActivity.popFragment();
                break;
            case R.id.cl_4g_device_selection:
                // addDeviceType is set before the camera permission check, so the activity can
                // read it once that check completes.
                mActivity.addDeviceType = 4;
                mActivity.checkPermissionCamera();
                break;
            case R.id.cl_single_device_selection:
                mActivity.addFragmentToBackStack(AddDeviceSingleDeviceFragment.newInstance(""));
                break;
            case R.id.cl_suit_device_selection:
                mActivity.addFragmentToBackStack(AddDeviceSuitDeviceFragment.newInstance(false, ""));
                break;
            case R.id.tv_go:
                onClickGo(mSearchStatus);
                break;
            case R.id.iv_add:
                // With exactly one result the device is added right away. A type 1 entry stores
                // its scan result in GlobalDefines for the access-point flow, and a type 2 entry
                // goes through addDeviceDirect. Any other type, or a null entry or scan result,
                // does nothing. Any other count, zero included, opens the nearby-device list.
                if (mActivity.mSearchDeviceInfoList.size() == 1) {
                    if (mActivity.mSearchDeviceInfoList.get(0) == null) {
                        break;
                    }
                    if (mActivity.mSearchDeviceInfoList.get(0).getType() == 1) {
                        if (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo() != null) {
                            if (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult() != null) {
                                GlobalDefines.sScanResult = mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult();
                                mActivity.checkPermissionLocationApNearby();
                            }
                        }
                    } else if (mActivity.mSearchDeviceInfoList.get(0).getType() == 2) {
                        this.addDeviceDirect(mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo());
                    }
                } else {
                    mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());
                }
                break;
            // While searching, a banner tap opens the list. After a failure it restarts the
            // search, and after success it acts like the add icon. The other statuses ignore the
            // tap.
            case R.id.ll_device_search:
                if (mSearchStatus == SEARCH_STATUS_SEARCHING) {
                    mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());
                } else if (mSearchStatus == SEARCH_STATUS_SEARCH_FAIL) {
                    mActivity.startDeviceSearchThread();
                } else if (mSearchStatus == SEARCH_STATUS_SEARCH_SUCCESS) {
                    if (mActivity.mSearchDeviceInfoList.size() == 1) {
                        if (mActivity.mSearchDeviceInfoList.get(0) == null) {
                            break;
                        }
                        if (mActivity.mSearchDeviceInfoList.get(0).getType() == 1) {
                            if (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo() != null) {
                                if (mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult() != null) {
                                    GlobalDefines.sScanResult = mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo().getScanResult();
                                    mActivity.checkPermissionLocationApNearby();
                                }
                            }
                        } else if (mActivity.mSearchDeviceInfoList.get(0).getType() == 2) {
                            this.addDeviceDirect(mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo());
                        }
                    } else {
                        mActivity.addFragmentToBackStack(NearbyDeviceFragment.newInstance());
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void initViews(View view) {
        LogUtil.d(TAG, "initViews() called with: view = [" + view + "]");
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_Add_device));
        // Built only once, so changeSearchView can remove this same instance from
        // mBaseFragmentHandler even after the view is set up again.
        if (mRunnableHintSearch == null) {
            mRunnableHintSearch = new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "mRunnableHintSearch run() called");
                    // Checks that the view binding still exists when the runnable runs.
                    if (binding != null && binding.llDeviceSearch != null) {
                        binding.llDeviceSearch.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.llDeviceSearch.setVisibility(View.GONE);
                    }
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
        // Skipped on the first resume so the search started in onCreate is not started twice.
        // Later resumes rebuild the status from the preference and permission and redraw the
        // banner with no devices.
        if (mIsNeedRefreshNearbyDevice) {
            boolean isSearchNearbyDevice = true;
            if (mSharedPreferences != null) {
                isSearchNearbyDevice = mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
            }
            if (!isSearchNearbyDevice) {
                mSearchStatus = SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH;
            } else if (!mActivity.isHasPermissionLocation()) {
                mSearchStatus = SEARCH_STATUS_NOT_HAS_PERMISSION;
            } else {
                mSearchStatus = SEARCH_STATUS_SEARCHING;
                mActivity.startDeviceSearchThread();
            }

            changeSearchView(mSearchStatus, 0, "");
        } else {
            mIsNeedRefreshNearbyDevice = true;
        }

        // Runs once, on the first resume. An entry named "MV123" gives deviceID "123", because
        // replace removes every "MV". An entry with only a DeviceInfo shows its numeric ID.
        if (mIsNeedShowNearbyDevice) {
            mIsNeedShowNearbyDevice = false;
            String deviceID = "";
            int deviceSize = 0;
            if (mActivity.mSearchDeviceInfoList != null) {
                deviceSize = mActivity.mSearchDeviceInfoList.size();
                if (mActivity.mSearchDeviceInfoList.size() == 1) {
                    NearbyDeviceInfo nearbyDeviceInfo = mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo();
                    DeviceInfo deviceInfo = mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo();
                    if (nearbyDeviceInfo != null) {
                        if (nearbyDeviceInfo.getName() != null) {
                            deviceID = nearbyDeviceInfo.getName().replace("MV", "");
                        }
                    } else if (deviceInfo != null) {
                        deviceID = String.valueOf(deviceInfo.getnDevID());
                    }
                }
            }
            changeSearchView(mSearchStatus, deviceSize, deviceID);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop() called");
        // The search stops whenever the screen stops. A status still marked as searching becomes
        // failed, so it does not claim a search that no longer runs.
        mActivity.stopDeviceSearchThread();
        if (mSearchStatus == SEARCH_STATUS_SEARCHING) {
            mSearchStatus = SEARCH_STATUS_SEARCH_FAIL;
        }
    }

    /**
     * Redraws the banner for one status. deviceSize and deviceID are read only for SEARCH_SUCCESS.
     * The four unavailable statuses share one layout with a button that leads to settings.
     */
    private void changeSearchView(int searchStatus, int deviceSize, String deviceID) {
        LogUtil.d(TAG, "changeSearchView() called with: searchStatus = [" + searchStatus + "], deviceSize = [" + deviceSize + "], deviceID = [" + deviceID + "]");
        // Cancels any pending hide so an earlier post cannot hide the banner just drawn.
        if (mRunnableHintSearch != null) {
            mBaseFragmentHandler.removeCallbacks(mRunnableHintSearch);
        }
        switch (searchStatus) {
            case SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH:
            case SEARCH_STATUS_NOT_OPEN_WIFI:
            case SEARCH_STATUS_NOT_OPEN_GPS:
            case SEARCH_STATUS_NOT_HAS_PERMISSION:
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
            case SEARCH_STATUS_SEARCHING:
                binding.lavSearching.setVisibility(View.VISIBLE);
                binding.ivTitle.setVisibility(View.GONE);
                binding.tvTitle.setText(R.string.device_search_auto_finding);
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.ivAdd.setVisibility(View.GONE);
                binding.tvGo.setVisibility(View.GONE);
                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
            case SEARCH_STATUS_SEARCH_FAIL:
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
            case SEARCH_STATUS_SEARCH_SUCCESS:
                binding.lavSearching.setVisibility(View.GONE);
                binding.ivTitle.setImageResource(R.drawable.adddevice_icon_found);
                binding.ivTitle.setVisibility(View.VISIBLE);
                // With one device, the ID is added after the found-one text, for example that text
                // followed by "123". For any other count, the count fills the string's format
                // argument.
                if (deviceSize == 1) {
                    binding.tvTitle.setText(getString(R.string.device_search_found_one_device) + deviceID);
                } else {
                    binding.tvTitle.setText(getString(R.string.device_search_found_some_device, deviceSize));
                }
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.ivAdd.setVisibility(View.VISIBLE);
                binding.tvGo.setVisibility(View.GONE);
                binding.llDeviceSearch.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only three statuses act. Disabled search opens settings and flags a refresh for the next
     * resume. Missing permission asks the activity for location permission. A failed search opens
     * the help screen. The rest do nothing.
     */
    private void onClickGo(int searchStatus) {
        LogUtil.d(TAG, "onClickGo() called with: searchStatus = [" + searchStatus + "]");
        switch (searchStatus) {
            case SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH:
                mIsNeedRefreshNearbyDevice = true;
                mActivity.startActivity(new Intent(mActivity, CommonSettingActivity.class));
                break;
            case SEARCH_STATUS_NOT_HAS_PERMISSION:
                mActivity.checkPermissionLocationSearchNearby();
                break;
            case SEARCH_STATUS_NOT_OPEN_WIFI:
                break;
            case SEARCH_STATUS_NOT_OPEN_GPS:
                break;
            case SEARCH_STATUS_SEARCHING:
                break;
            case SEARCH_STATUS_SEARCH_FAIL:
                mActivity.addFragmentToBackStack(NearbyDeviceHelpFragment.newInstance());
                break;
            case SEARCH_STATUS_SEARCH_SUCCESS:
                break;
            default:
                break;
        }
    }

    /**
     * Called when the activity's search ends. The status falls back to disabled, no permission or
     * failed, in that order. A non-empty result list then overrides it with success, so results
     * win even if search was turned off in the meantime.
     */
    public void onDeviceSearchFinish() {
        LogUtil.d(TAG, "onDeviceSearchFinish() called");
        boolean isSearchNearbyDevice = true;
        if (mSharedPreferences != null) {
            isSearchNearbyDevice = mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
        }
        if (!isSearchNearbyDevice) {
            mSearchStatus = SEARCH_STATUS_NOT_OPEN_AUTO_SEARCH;
        } else if (!mActivity.isHasPermissionLocation()) {
            mSearchStatus = SEARCH_STATUS_NOT_HAS_PERMISSION;
        } else {
            mSearchStatus = SEARCH_STATUS_SEARCH_FAIL;
        }
        String deviceID = "";
        int deviceSize = 0;
        if (mActivity.mSearchDeviceInfoList != null) {
            deviceSize = mActivity.mSearchDeviceInfoList.size();
            if (mActivity.mSearchDeviceInfoList.size() > 0) {
                mSearchStatus = SEARCH_STATUS_SEARCH_SUCCESS;
                if (mActivity.mSearchDeviceInfoList.size() == 1) {
                    NearbyDeviceInfo nearbyDeviceInfo = mActivity.mSearchDeviceInfoList.get(0).getNearbyDeviceInfo();
                    DeviceInfo deviceInfo = mActivity.mSearchDeviceInfoList.get(0).getDeviceInfo();
                    if (nearbyDeviceInfo != null) {
                        if (nearbyDeviceInfo.getName() != null) {
                            deviceID = nearbyDeviceInfo.getName().replace("MV", "");
                        }
                    } else if (deviceInfo != null) {
                        deviceID = String.valueOf(deviceInfo.getnDevID());
                    }
                }
            }
        }
        changeSearchView(mSearchStatus, deviceSize, deviceID);
    }

    /**
     * Called when a search starts. It redraws only on a real change, so repeated calls do not
     * reset the banner.
     */
    public void onNearbyDeviceSearchStart() {
        LogUtil.d(TAG, "onNearbyDeviceSearchStart() called");
        if (mSearchStatus != SEARCH_STATUS_SEARCHING) {
            mSearchStatus = SEARCH_STATUS_SEARCHING;
            changeSearchView(SEARCH_STATUS_SEARCHING, 0, "");
        }
    }

    /**
     * Adds a found device by its numeric ID with user "admin" and an empty password through
     * DeviceManager, then acts on the result code.
     */
    private void addDeviceDirect(DeviceInfo deviceInfo) {
        LogUtil.d(TAG, "addDeviceDirect() called with: deviceInfo = [" + deviceInfo + "]");
        if (deviceInfo == null) {
            mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
            return;
        }

        int nDevID = deviceInfo.getnDevID();
        int nAddRes = DeviceManager.getInstance().addDeviceFromManually(String.valueOf(nDevID), "admin", "");

        // 0: added, 1: invalid device ID, 3: device already exists
        switch (nAddRes) {
            case 1:
                mActivity.showToast(mActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            // A device that already exists sends the user to the home page with a refresh flag and
            // its ID, and closes this activity.
            case 3:
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent it = new Intent(mActivity, HomePageActivity.class);
                it.putExtra("KEY_REFRESH_LIST", true);
                it.putExtra("device_id", nDevID);
                mActivity.startActivity(it);
                mActivity.finish();
                break;
            // A newly added device moves on to the nickname screen, which gets the same ID and
            // login in its arguments.
            case 0:
                NewDeviceSetNicknameFragment newDeviceSetNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                Bundle args = new Bundle();
                args.putBoolean("KEY_REFRESH_LIST", true);
                args.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", nDevID);
                args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                args.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                args.putBoolean("KEY_NEW_ADD_DEVICE", true);

                newDeviceSetNicknameFragment.setArguments(args);
                mActivity.addFragmentToBackStack(newDeviceSetNicknameFragment);
                break;
            // Any other result code is shown as a general add failure.
            default:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

}
