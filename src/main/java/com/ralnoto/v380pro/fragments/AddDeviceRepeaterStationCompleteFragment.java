/*
 * Shows the devices of a repeater set after they have been added, lets the user change each one's
 * nickname and group, and then leaves for the home page. The device list arrives through Param
 * from the connect step and is kept across recreation in the saved state. When auto password is
 * supported, the view-device button activates the devices one at a time. autoPwd asks the activity
 * to start activation with this fragment's handler, handleMessage receives the result, and
 * autoPwdComplete stores the returned device, advances the index and starts the next. After the
 * last device it opens the home page, showing a success count first when there were several
 * devices.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.RepeaterStationCompleteDeviceAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationCompleteBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.ui.SetNicknameGroupDialog;
import com.ralnoto.v380pro.ui.ToastDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.GroupManager.GroupInfoManage;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.defines.Constants;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceRepeaterStationCompleteFragment extends BaseFragment<FragmentAddDeviceRepeaterStationCompleteBinding> {
    private static final String TAG = "AddDeviceRepeaterStationCompleteFragment";
    private AddDeviceActivity mActivity;
    /**
     * Devices of the set, index-aligned with mItemInfoList. Entries are edited in place by the
     * nickname dialog, replaced by activation results, and finally copied into the home page
     * intent.
     */
    private List<DeviceInfo> mSetsDeviceList;
    /**
     * Row data built once in initViews, one entry per device in the same order, so a row position
     * is also a device position.
     */
    private List<RepeaterStationCompleteDeviceAdapter.ItemInfo> mItemInfoList;
    private RepeaterStationCompleteDeviceAdapter mAdapter;
    /**
     * Position of the device currently being activated. It only advances in autoPwdComplete and is
     * never reset, so a repeated click resumes from the current position.
     */
    private int autoPwdIndex = 0;
    /**
     * Number of activations reported successful, shown in the summary toast.
     */
    private int autoPwdSuccessCounts = 0;
    private List<DeviceGroupInfo> mUserGroupList;

    /**
     * Used only by newInstance. A null param leaves the list null, which yields an empty list on
     * screen and makes auto password a no-op.
     */
    private AddDeviceRepeaterStationCompleteFragment(Param param) {
        if (param == null) {
            return;
        }
        this.mSetsDeviceList = param.setsDeviceList;
    }

    /**
     * No-argument constructor for system recreation; in that case the list comes back from the
     * saved state in onCreate.
     */
    public AddDeviceRepeaterStationCompleteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when nothing was set by the constructor, so a list passed through Param is
        // not overwritten.
        if (savedInstanceState != null && mSetsDeviceList == null) {
            mSetsDeviceList = savedInstanceState.getParcelableArrayList("KEY_REPEATER_SETS");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSetsDeviceList != null) {
            // Copies into an ArrayList because the Bundle API takes an ArrayList and the field is
            // only typed as List.
            outState.putParcelableArrayList("KEY_REPEATER_SETS", new ArrayList<>(mSetsDeviceList));
        }
    }

    public static AddDeviceRepeaterStationCompleteFragment newInstance(Param param) {
        AddDeviceRepeaterStationCompleteFragment fragment = new AddDeviceRepeaterStationCompleteFragment(param);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AddDeviceActivity, otherwise the cast throws; later steps call its
        // activation and navigation methods.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        GlobalDefines.sUpdateImmediately = true;

        mItemInfoList = new ArrayList<>();
        // Groups of the logged-in user, used only to turn each device's group id into a display
        // name; a null result is handled below.
        mUserGroupList = GroupInfoManage.getInstance(mActivity.getApplicationContext()).queryDate(String.valueOf(GlobalDefines.sLoginUserId), true);
        if (mSetsDeviceList != null) {
            for (int i = 0; i < mSetsDeviceList.size(); i++) {
                DeviceInfo deviceInfo = mSetsDeviceList.get(i);
                // An empty name falls back to the numeric device ID, for example a device with no
                // name and ID 12345 is shown as "12345".
                String nickname = TextUtils.isEmpty(deviceInfo.getStrName()) ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName();
                String groupName = "";
                // A group id of 0, a null group list or an id with no matching group all leave the
                // group name empty.
                if (deviceInfo.getnGroupId() != 0 && mUserGroupList != null) {
                    for (int j = 0; j < mUserGroupList.size(); j++) {
                        if (deviceInfo.getnGroupId() == mUserGroupList.get(j).getGroupId()) {
                            groupName = mUserGroupList.get(j).getGroupName();
                            break;
                        }
                    }
                }

                RepeaterStationCompleteDeviceAdapter.ItemInfo itemInfo = new RepeaterStationCompleteDeviceAdapter.ItemInfo();
                itemInfo.did = deviceInfo.getnDevID();
                itemInfo.nickname = nickname;
                itemInfo.groupName = groupName;
                mItemInfoList.add(itemInfo);
            }
        }
        mAdapter = new RepeaterStationCompleteDeviceAdapter(mItemInfoList, new RepeaterStationCompleteDeviceAdapter.ItemClickListener() {
            @Override
            public void onEditClick(int position) {
                // The position must be valid in both lists, because the row and the device are
                // matched by index.
                if (position >= 0 && mItemInfoList != null && position < mItemInfoList.size()) {
                    if (position < 0 || mSetsDeviceList == null || position >= mSetsDeviceList.size()) {
                        return;
                    }
                    RepeaterStationCompleteDeviceAdapter.ItemInfo itemInfo = mItemInfoList.get(position);
                    DeviceInfo deviceInfo = mSetsDeviceList.get(position);
                    SetNicknameGroupDialog setNicknameGroupDialog = new SetNicknameGroupDialog(mActivity);
                    setNicknameGroupDialog.setDeviceInfo(deviceInfo).setListener(new SetNicknameGroupDialog.ClickListener() {
                        @Override
                        public void onConfirm(String nickname, int groupId, String groupName) {
                            LogUtil.feedback().d(TAG, "onConfirm() called with: nickname = [" + nickname + "], groupId = [" + groupId + "], groupName = [" + groupName + "]");
                            // Both the row and the DeviceInfo are updated, so the new name and
                            // group travel with the list to the home page. The payload 0 in
                            // notifyItemChanged redraws just that row.
                            itemInfo.nickname = nickname;
                            itemInfo.groupName = groupName;
                            mAdapter.notifyItemChanged(position, 0);
                            deviceInfo.setStrName(nickname);
                            deviceInfo.setnGroupId(groupId);
                        }
                    }).show();
                }
            }
        });
        binding.rvDevSuitList.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        binding.rvDevSuitList.setAdapter(mAdapter);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_view_device, R.id.tv_back_home};
    }

    @Override
    protected void onClicked(View view) {
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + view + "]");
        // Clicks within 500 ms of the previous accepted one are ignored, which keeps a double tap
        // from starting activation twice.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_view_device) {
            if (!GlobalConfiguration.sIsSupportAutoPwd) {
                // 查看设备
                viewDevices();
            } else {
                autoPwd();
            }
        } else if (id == R.id.tv_back_home) {
            // 返回首页
            backHomePage();
        }
    }

    private void viewDevices() {
        LogUtil.feedback().i(TAG, "viewDevices() called");
        // Opens the home page with flags to refresh, to mark a repeater-set add and to open the
        // player, plus a copy of the set list (an empty list when there is none).
        Intent intent = new Intent(mActivity, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        intent.putExtra("KEY_IS_ADD_REPEATER_SUIT", true);
        intent.putExtra("KEY_IS_OPEN_PLAYER", true);
        intent.putParcelableArrayListExtra("KEY_REPEATER_SETS", mSetsDeviceList == null ? new ArrayList<>() : new ArrayList<>(mSetsDeviceList));
        mActivity.startActivity(intent);
        // Finishing the activity ends the whole add-device flow, so it cannot be returned to.
        mActivity.finish();

        // Clears the three entry-point flags once the flow is left; each check only skips writing
        // a flag that is already false.
        if (GlobalDefines.sIsFromNearbyDevice) {
            GlobalDefines.sIsFromNearbyDevice = false;
        }
        if (GlobalDefines.sIsGoToSpecialAP) {
            GlobalDefines.sIsGoToSpecialAP = false;
        }
        if (GlobalDefines.sIsFromHomePage) {
            GlobalDefines.sIsFromHomePage = false;
        }
    }

    /**
     * Same as viewDevices but without the player flag or the device list.
     */
    private void backHomePage() {
        LogUtil.feedback().i(TAG, "backHomePage() called");
        Intent intent = new Intent(mActivity, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        intent.putExtra("KEY_IS_ADD_REPEATER_SUIT", true);
        mActivity.startActivity(intent);
        mActivity.finish();

        if (GlobalDefines.sIsFromNearbyDevice) {
            GlobalDefines.sIsFromNearbyDevice = false;
        }
        if (GlobalDefines.sIsGoToSpecialAP) {
            GlobalDefines.sIsGoToSpecialAP = false;
        }
        if (GlobalDefines.sIsFromHomePage) {
            GlobalDefines.sIsFromHomePage = false;
        }
    }

    /**
     * 逐个自动激活套装中的设备
     */
    private void autoPwd() {
        LogUtil.feedback().i(TAG, "autoPwd() called autoPwdIndex=" + autoPwdIndex);
        // Nothing to activate when the list is missing or every device has been handled.
        if (mSetsDeviceList == null || autoPwdIndex >= mSetsDeviceList.size()) {
            return;
        }
        DeviceInfo deviceInfo = mSetsDeviceList.get(autoPwdIndex);
        // The result comes back asynchronously as MSG_WHAT_ACTIVATE_DEVICE on
        // mBaseFragmentHandler, and the next device is started only from there.
        mActivity.startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, null);
    }

    @Override
    protected void handleMessage(Message inputMessage) {
        super.handleMessage(inputMessage);
        LogUtil.feedback().i(TAG, "handleMessage() called with: what = [" + inputMessage.what + "], arg1 = [" + inputMessage.arg1 + "], arg2 = [" + inputMessage.arg2 + "]");
        switch (inputMessage.what) {
            case Constants.MSG_WHAT_ACTIVATE_DEVICE:
                // Stops the finished activation thread before the result is processed, so the next
                // autoPwd call can start a new one.
                mActivity.stopActivateDeviceThread(mBaseFragmentHandler, false);
                Bundle data = inputMessage.getData();
                DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
                // Any arg1 other than the success code is counted as a failure, but the sequence
                // still moves on.
                autoPwdComplete(inputMessage.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL, deviceInfo);
                break;
        }
    }

    private void autoPwdComplete(boolean success, DeviceInfo deviceInfo) {
        LogUtil.feedback().i(TAG, "autoPwdComplete() called with: success = [" + success + "], autoPwdIndex = [" + autoPwdIndex + "]");
        // Ignores results that arrive after every device has been handled.
        if (mSetsDeviceList == null || autoPwdIndex >= mSetsDeviceList.size()) {
            return;
        }
        // Replaces the entry with the device returned by the activation, so the home page receives
        // the updated data.
        mSetsDeviceList.set(autoPwdIndex, deviceInfo);
        autoPwdIndex++;
        if (success) {
            autoPwdSuccessCounts++;
        }
        // Chains through the set, for example with 3 devices the index goes 0, 1, 2, and reaching
        // 3 equals the size, which leads to the summary.
        if (autoPwdIndex < mSetsDeviceList.size()) {
            autoPwd();
        } else {
            // A single device skips the count toast and goes straight to the home page.
            if (mSetsDeviceList.size() > 1) {
                LogUtil.feedback().i(TAG, "autoPwdComplete() called with: autoPwdSuccessCounts = [" + autoPwdSuccessCounts + "]");
                ToastDialog dialog = new ToastDialog(mActivity,
                        getString(R.string.str_activate_success_counts, autoPwdSuccessCounts), 2000L);
                // The home page opens only when the 2000 ms toast is dismissed.
                dialog.setOnDismissListener((dialog1) -> {
                    viewDevices();
                });
                dialog.show();
            } else {
                viewDevices();
            }
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onBackPressed() {
        // Consumes the back press, so the screen can only be left through its two buttons.
        return true;
    }

    /**
     * Filled by the connect fragment, which writes the package-private field directly.
     */
    public static class Param {
        List<DeviceInfo> setsDeviceList;
    }
}
