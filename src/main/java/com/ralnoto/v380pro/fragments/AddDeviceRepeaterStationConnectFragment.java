/*
 * Lists the devices reported by a repeater station, refreshes them every five seconds, and on Next
 * registers each one locally before handing the list to the completion screen. Param supplies the
 * station device, its login handle and the initial list, which is passed to the adapter and
 * refreshed in place. Polling runs on a Timer thread and posts UI updates to the fragment handler.
 * A generation counter lets a stopped poll drop any work it still has. Next builds setsDeviceList
 * from local records or new entries, shows a loading dialog, walks the list with bindDevices and
 * bindComplete, and then pushes the completion fragment.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationDeviceListInfo;
import com.ralnoto.sdk.setting.RepeaterStationSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.adapters.RepeaterStationConnectDeviceAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationConnectBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.defines.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddDeviceRepeaterStationConnectFragment extends BaseFragment<FragmentAddDeviceRepeaterStationConnectBinding> {
    private static final String TAG = "AddDeviceSecureLinkFragment";
    private AddDeviceActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    /**
     * Generation counter for polling. Every start and stop increments it, and each task keeps the
     * value it started with and gives up once they differ.
     */
    private int mPollingDeviceStatusTimerId = 0;
    private Timer mPollingDeviceStatusTimer;
    private List<RepeaterStationDeviceInfo> mSetsDeviceList;
    /**
     * Rebuilt on each Next click with one local DeviceInfo per station entry, in the same order,
     * then handed to the completion fragment.
     */
    private final List<DeviceInfo> setsDeviceList = new ArrayList<>();
    /**
     * Position of the next device to process in setsDeviceList.
     */
    private int bindIndex = 0;
    private RepeaterStationConnectDeviceAdapter mAdapter;

    public AddDeviceRepeaterStationConnectFragment() {
    }

    private AddDeviceRepeaterStationConnectFragment(Param param) {
        if (param == null) {
            return;
        }
        this.mDeviceInfo = param.deviceInfo;
        this.mLoginHandle = param.loginHandle;
        this.mSetsDeviceList = param.setsDeviceList;
    }

    public static AddDeviceRepeaterStationConnectFragment newInstance(Param param) {
        AddDeviceRepeaterStationConnectFragment fragment = new AddDeviceRepeaterStationConnectFragment(param);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        initStepView();
        mAdapter = new RepeaterStationConnectDeviceAdapter(mSetsDeviceList);
        binding.rvDevSuitList.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        binding.rvDevSuitList.setAdapter(mAdapter);
        binding.tvSuitNumber.setText(String.valueOf(mSetsDeviceList != null ? mSetsDeviceList.size() : 0));
        // Polling starts when the views are built and stops in onDestroyView.
        startPollingDeviceStatus();
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationConnectFragment onBackPressed");
        // Returns true so the activity takes no further action after the fragment is popped.
        mActivity.popFragment();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stops polling before the view is torn down, so queued runnables see a changed id and do
        // not touch the binding.
        stopPollingDeviceStatus();
        super.onDestroyView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_next};
    }

    @Override
    protected void onClicked(View view) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_next) {
            // 保存设备
            setsDeviceList.clear();
            // The list and index are reset on every click, so tapping Next again rebuilds the list
            // instead of appending duplicates.
            bindIndex = 0;
            if (mSetsDeviceList != null) {
                for (int i = 0; i < mSetsDeviceList.size(); i++) {
                    RepeaterStationDeviceInfo deviceInfo = mSetsDeviceList.get(i);
                    // Reuses the stored record for this device ID. Only when none exists is a new
                    // record built with default values and added through DeviceManager.
                    DeviceInfo localDevice = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getDid());
                    if (localDevice == null) {
                        // The new record takes the device ID as its name and the ID plus
                        // ".nvdvr.net" as its domain, with fixed address, port and user strings.
                        localDevice = new DeviceInfo(-1, deviceInfo.getDid(), String.valueOf(deviceInfo.getDid()),
                                "192.168.1.1", 8800, "admin", "",
                                "", deviceInfo.getDid() + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                        // The platform type follows the station's new-platform flag, and the
                        // online status becomes 102 when the station reports the device alive, 0
                        // otherwise.
                        localDevice.setPlatformType(deviceInfo.isNewPlatform() ? Defines.DEVICE_PLATFORM_TYPE_NEW : 1);
                        localDevice.setnOnLineStat(deviceInfo.isAlive() ? 102 : 0);
                        DeviceManager.getInstance().addDeviceFromManually(localDevice);
                    }
                    setsDeviceList.add(localDevice);
                }
            }
            // Shows a loading dialog with an empty message and a no-op callback; bindDevices or
            // bindComplete dismisses it when the walk ends.
            mActivity.showLoadingDialog(false, "", () -> {
            });
            bindDevices();
        }
    }

    private void initStepView() {
        // Marks all three step indicators and the lines between them as active.
        binding.layoutStep.tvStepIcon1.setActivated(true);
        binding.layoutStep.tvStepTitle1.setActivated(true);
        binding.layoutStep.viewStepLine1.setActivated(true);
        binding.layoutStep.tvStepIcon2.setActivated(true);
        binding.layoutStep.tvStepTitle2.setActivated(true);
        binding.layoutStep.viewStepLine2.setActivated(true);
        binding.layoutStep.tvStepIcon3.setActivated(true);
        binding.layoutStep.tvStepTitle3.setActivated(true);
    }

    private void startPollingDeviceStatus() {
        LogUtil.feedback().d(TAG, "startPollingDeviceStatus");
        // Cancels any earlier timer first, so only one polling timer exists at a time.
        stopPollingDeviceStatus();
        int tid = ++mPollingDeviceStatusTimerId;
        mPollingDeviceStatusTimer = new Timer();
        // First run after 5000 ms, then every 5000 ms until cancelled.
        mPollingDeviceStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (tid != mPollingDeviceStatusTimerId) {
                    return;
                }
                // A blocking call on the timer thread; only a non-null answer with result 256 and
                // a non-null device list is used.
                RepeaterStationDeviceListInfo deviceListInfo = RepeaterStationSetting.getDeviceList(mDeviceInfo, mLoginHandle);
                if (deviceListInfo != null && deviceListInfo.getResult() == 256) {
                    List<RepeaterStationDeviceInfo> setsList = deviceListInfo.getSetsList();
                    if (setsList != null) {
                        // Checks again because the query may have been slow and polling may have
                        // stopped in the meantime.
                        if (tid != mPollingDeviceStatusTimerId) {
                            return;
                        }
                        if (mBaseFragmentHandler == null) {
                            return;
                        }
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checks a third time on the handler's thread, since stop may have
                                // run after the runnable was queued.
                                if (tid != mPollingDeviceStatusTimerId) {
                                    return;
                                }
                                if (mSetsDeviceList != null) {
                                    // Replaces the contents in place so the adapter sees the new
                                    // entries; when the field is null the reported list is
                                    // dropped.
                                    mSetsDeviceList.clear();
                                    mSetsDeviceList.addAll(setsList);
                                }
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                binding.tvSuitNumber.setText(String.valueOf(mSetsDeviceList != null ? mSetsDeviceList.size() : 0));
                            }
                        });
                    }
                }
            }
        }, 5000L, 5000L);
    }

    private void stopPollingDeviceStatus() {
        LogUtil.feedback().d(TAG, "stopPollingDeviceStatus");
        // Increments even when no timer exists, which invalidates any runnable already posted.
        ++mPollingDeviceStatusTimerId;
        if (mPollingDeviceStatusTimer != null) {
            // cancel prevents future runs but not one already in progress, which is why the id
            // check exists.
            mPollingDeviceStatusTimer.cancel();
            mPollingDeviceStatusTimer = null;
        }
    }

    private void bindDevices() {
        LogUtil.feedback().i(TAG, "bindDevices() called bindIndex=" + bindIndex);
        // bindDevices calls bindComplete synchronously, and bindComplete calls bindDevices back,
        // so the whole list is processed in one call stack. For example, with 2 devices, index 0
        // completes, index 1 completes, the index reaches 2 and the completion fragment opens.
        if (bindIndex < setsDeviceList.size()) {
            DeviceInfo deviceInfo = setsDeviceList.get(bindIndex);
            LogUtil.d(TAG, "bindDevices deviceId=" + deviceInfo.getnDevID() + ",model=" + deviceInfo.getModel());

            // 直接视为绑定成功
            bindComplete(true, deviceInfo);
        } else {
            // Reached only with an empty list: the dialog is dismissed and the screen stays as it
            // is, with no navigation.
            mActivity.dismissLoadingDialog();
        }
    }

    private void bindComplete(boolean success, DeviceInfo deviceInfo) {
        LogUtil.feedback().i(TAG, "bindComplete() called success=" + success + ",deviceInfo=" + deviceInfo);
        // Ignores results that arrive after every device has been processed.
        if (bindIndex >= setsDeviceList.size()) {
            return;
        }
        // The success flag is only logged; every result stores the device and advances the index.
        setsDeviceList.set(bindIndex, deviceInfo);
        bindIndex++;
        if (bindIndex < setsDeviceList.size()) {
            bindDevices();
        } else {
            mActivity.dismissLoadingDialog();
            AddDeviceRepeaterStationCompleteFragment.Param param =
                    new AddDeviceRepeaterStationCompleteFragment.Param();
            // Hands over this same list object, which the completion fragment then edits and
            // replaces entries in.
            param.setsDeviceList = setsDeviceList;
            mActivity.addFragmentToBackStack(AddDeviceRepeaterStationCompleteFragment.newInstance(param));
        }
    }

    @Override
    protected void handleMessage(Message inputMessage) {
        super.handleMessage(inputMessage);
        LogUtil.feedback().i(TAG, "handleMessage() called with: what = [" + inputMessage.what + "], arg1 = [" + inputMessage.arg1 + "], arg2 = [" + inputMessage.arg2 + "]");
        switch (inputMessage.what) {
            // Messages with what 10403 carry a device under KEY_LOGIN_DEVICE_INFO. The success and
            // failure codes both advance the walk, and any other arg1 is ignored.
            case 10403:
                Bundle data = inputMessage.getData();
                DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
                if (inputMessage.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    bindComplete(true, deviceInfo);
                } else if (inputMessage.arg1 == Constants.MSG_CODE_COMMON_FAILURE) {
                    bindComplete(false, deviceInfo);
                }
        }
    }

    /**
     * Filled by the caller through package-private fields; the list is shared with the adapter
     * rather than copied.
     */
    public static class Param {
        DeviceInfo deviceInfo;
        LoginHandle loginHandle;
        List<RepeaterStationDeviceInfo> setsDeviceList;
    }
}
