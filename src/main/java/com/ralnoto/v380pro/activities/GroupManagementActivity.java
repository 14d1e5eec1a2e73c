/*
 * Lets the user manage device groups: list them, add or rename a group with a name and icon, move
 * devices into or out of a group, delete a group, and drag devices into a new sort order. initData
 * copies the groups from HomePageActivity's shared list into mGroupList, keeps the
 * repeater-station group apart, and puts devices into each copy. Index 0 of mGroupList receives
 * every non-repeater device, so screens that offer devices read from that entry. Each change runs
 * locally when GlobalDefines.sAPPMode is 0; otherwise it goes through an OkHttp call, and its
 * callback posts the local update to mBaseActivityHandler only on success. The screens share one
 * layout and are switched by visibility; actionType and mItemIndex tell later clicks and
 * onBackPressed which screen and which group are active.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.GroupIconListAdapter;
import com.ralnoto.v380pro.adapters.GroupListAdapter;
import com.ralnoto.v380pro.adapters.NearbyDeviceAdapter;
import com.ralnoto.v380pro.adapters.SortDeviceListAdapter;
import com.ralnoto.v380pro.databinding.ActivityGroupManagementBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.DeviceSortInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog;
import com.ralnoto.v380pro.ui.SampleBottomBespreadDialog;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.GroupManager.GroupInfoManage;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same activity serves both the sort page and group management. Which screen shows first
 * depends on the launch intent, and the screens swap by toggling the visibility of sibling
 * layouts.
 */
public class GroupManagementActivity extends BaseActivity<ActivityGroupManagementBinding> {

    public static final String TAG = "GroupManagementActivity";

    /**
     * Created once in initRecyclerView over the mGroupList reference. That is why mGroupList is
     * refilled in place and never reassigned after setup.
     */
    private GroupListAdapter mGroupListAdapter = null;
    /**
     * Index 0 is filled with every non-repeater device. Later indices hold only the devices whose
     * group id matches that group. The repeater group is never stored here.
     */
    private ArrayList<DeviceGroupInfo> mGroupList = new ArrayList<>();
    private ArrayList<DeviceGroupInfo> mItemNameList = new ArrayList<>();
    /**
     * Set by initData when the home list contains a group with GROUP_ID_REPEATER_STATION. Its
     * presence shifts every index into the home list by one compared with mGroupList.
     */
    private DeviceGroupInfo mRepeaterGroupInfo = null;
    /**
     * Position in mGroupList of the group that is open in the item screen or was just added. The
     * edit, delete, save and confirm actions all read it.
     */
    private int mItemIndex = 0;
    /**
     * Only the local path of addGroup checks this limit. The server path uses the max_group value
     * from the server's reply.
     */
    private int MAX_GROUP_AMOUNT = 50;
    NearbyDeviceAdapter groupItemDeviceAdapter;
    NearbyDeviceAdapter groupAddDeviceAdapter;
    private CommonBottomOptionsDialog switchGroupDialog;
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsGroupList = new ArrayList<>();
    private SortDeviceListAdapter sortDeviceListAdapter;
    private ArrayList<DeviceInfoWithAlarmMessage> sortDeviceList = new ArrayList<>();
    /**
     * Id of the group whose device order is being edited. showSortDeviceLayout resets it to 0, the
     * switch dialog changes it, and updateDeviceSort sends it with every entry.
     */
    private int mSortGroupId = 0;
    /**
     * Read from the launch intent. When true, onBackPressed finishes the activity at once instead
     * of stepping back to the group list.
     */
    private boolean DEVICE_SORT_PAGE = false;
    CommonBottomDialog commonBottomDialog;

    /**
     * Starts the activity for a result with request code 0. The boolean chooses the sort screen
     * (true) or the group list (false) as the first screen.
     */
    public static void actionStart(Activity activity, boolean sortDevice) {
        Intent intent = new Intent(activity, GroupManagementActivity.class);
        intent.putExtra("KEY_DEVICE_SORT", sortDevice);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * initData must run before initRecyclerView, so the adapter is built over a list that is
     * already filled. While the adapter is still null, initData skips its notify. If the intent is
     * null, no screen is chosen here and the layouts keep their XML visibility.
     */
    @Override
    protected void doInOnCreateMethod(Bundle paramBundle, Intent data) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initData();
        initView();
        initRecyclerView();
        if (data != null) {
            DEVICE_SORT_PAGE = data.getBooleanExtra("KEY_DEVICE_SORT", false);
            if (DEVICE_SORT_PAGE) {
                showSortDeviceLayout();
            } else {
                showGroupLayout();
            }
        }
    }

    /**
     * Ids the base class wires to onClicked. A button missing from this list never reaches the
     * dispatch below.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.btn_right_common_top_bar,
                R.id.bt_add_group,
                R.id.tv_next,
                R.id.tv_skip,
                R.id.bt_sort_device,
                R.id.cl_switch_group,
                R.id.bt_sort_confirm,
                R.id.tv_confirm,
                R.id.tv_delete_group,
                R.id.tv_save_group,
                R.id.iv_edit_group
        };
    }

    /**
     * Sends each bound view id to its action. tv_next and tv_confirm both depend on state left by
     * an earlier screen: actionType and mItemIndex.
     */
    @Override
    protected void onClicked(View view) {
        // Clicks are dropped whenever CanClickUtil.isCanClick(500) returns false. This gate sits
        // in front of every branch, so it covers every bound button.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.bt_sort_device) {
            showSortDeviceLayout();
        } else if (id == R.id.cl_switch_group) {
            showSwitchGroupDialog();
        } else if (id == R.id.bt_sort_confirm) {
            updateDeviceSort();
        } else if (id == R.id.bt_add_group) {
            showAddGroupLayout();
        } else if (id == R.id.tv_next) {
            // In add mode, a trimmed empty name is rejected here with a toast. Edit mode has no
            // check here, because modifyGroupNickname performs its own empty check.
            if (actionType == ACTION_TYPE_ADD) {
                String groupName = binding.etGroupName.getText().toString().trim();
                if (groupName.equals("")) {
                    showToast(getString(R.string.the_input_cannot_be_empty), 0);
                } else {
                    addGroup(groupName, ((GroupIconListAdapter) binding.rvGroupIconList.getAdapter()).getIcon());
                }
            } else if (actionType == ACTION_TYPE_EDIT) {
                GroupIconListAdapter adapter = (GroupIconListAdapter) binding.rvGroupIconList.getAdapter();
                modifyGroupNickname(mGroupList.get(mItemIndex).getGroupId(), adapter.getIcon(), binding.etGroupName.getText().toString().trim());
            }
        } else if (id == R.id.tv_confirm) {
            // The add-device screen appears right after a group is created, and addGroup has
            // already set mItemIndex to that new group. isReturn true means one request, then back
            // to the list.
            NearbyDeviceAdapter adapter = (NearbyDeviceAdapter) binding.rvAddDeviceList.getAdapter();
            LogUtil.i("xdt_test_20210909", "deviceIdList = " + adapter.getDeviceIdListString(true));
            addDeviceToGroup(mGroupList.get(mItemIndex).getGroupId(), adapter.getDeviceIdListString(true), true);
        } else if (id == R.id.tv_delete_group) {
            showCommonDialog(mItemIndex);
        } else if (id == R.id.tv_save_group) {
            // Saving is skipped while group 0 holds no devices. Group 0 receives every
            // non-repeater device, so this is the case where there is nothing to move.
            if (mGroupList != null && mGroupList.size() > 0 && mGroupList.get(0).getDeviceList().size() == 0) {
                return;
            }
            // isReturn false starts a two-step save. addDeviceToGroup first writes the selected
            // devices to this group and then issues a second call that sends the other device set
            // to group 0.
            addDeviceToGroup(mGroupList.get(mItemIndex).getGroupId(), groupItemDeviceAdapter.getDeviceIdListString(true), false);
        } else if (id == R.id.iv_edit_group) {
            showEditGroupLayout(mGroupList.get(mItemIndex));
        } else if (id == R.id.tv_skip) {
            showGroupLayout();
        }
    }

    /**
     * Builds one option per entry of mGroupList in the same order. The position picked in the
     * dialog therefore indexes mGroupList directly. The option for mSortGroupId is marked as
     * chosen.
     */
    public void showSwitchGroupDialog() {
        optionsGroupList.clear();
        for (DeviceGroupInfo groupInfo : mGroupList) {
            // The third argument is true only for the group currently being sorted. For example,
            // with mSortGroupId 0 only the group whose id is 0 is marked.
            optionsGroupList.add(new CommonBottomOptionsDialog.OptionsInfo(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupId() == mSortGroupId));
        }
        switchGroupDialog = new CommonBottomOptionsDialog(GroupManagementActivity.this, getString(R.string.str_group_list), optionsGroupList, position -> {
            try {
                for (CommonBottomOptionsDialog.OptionsInfo groupInfo : optionsGroupList) {
                    LogUtil.i("test_20230808", new Gson().toJson(groupInfo));
                }
                // Picking a group changes the sort target and refills the shared sortDeviceList in
                // place. The adapter holds that same list, so notifying it is enough to redraw.
                DeviceGroupInfo groupInfo = mGroupList.get(position);
                binding.tvSwitchGroupName.setText(groupInfo.getGroupName());
                mSortGroupId = groupInfo.getGroupId();
                sortDeviceList.clear();
                for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : groupInfo.getDeviceList()) {
                    // Devices with either IoT LAN save type are left out of the sort list. The
                    // same filter is used in showSortDeviceLayout.
                    if (deviceInfoWithAlarmMessage.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && deviceInfoWithAlarmMessage.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                        sortDeviceList.add(deviceInfoWithAlarmMessage);
                    }
                }
                // Sorts ascending by allSort. For example, values 3, 1, 2 become 1, 2, 3. The
                // dialog is always dismissed in finally, even if the refill throws.
                Collections.sort(sortDeviceList, (o1, o2) -> o1.getAllSort() - o2.getAllSort());
                sortDeviceListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                switchGroupDialog.dismiss();
            }
        });
        switchGroupDialog.show();
    }

    /**
     * Distributes DeviceManager's devices into the copies made by initData. It does nothing if
     * there is no device list or no group at all.
     */
    private void initDeviceGroupItemDataList() {
        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        if (deviceList == null) {
            return;
        }
        if (mGroupList.size() == 0) {
            return;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            // A device counts as a repeater if its model or its group id says so. It goes only to
            // mRepeaterGroupInfo, and is dropped if that group is absent. Every other device goes
            // to index 0.
            if (GlobalDefines.isRepeaterStationDevice(deviceList.get(i).getModel())
                    || deviceList.get(i).getnGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                if (mRepeaterGroupInfo != null) {
                    mRepeaterGroupInfo.getDeviceList().add(deviceList.get(i));
                }
            } else {
                // Index 0 gets the device whatever its group id is. That makes entry 0 a superset
                // of all other non-repeater groups.
                mGroupList.get(0).getDeviceList().add(deviceList.get(i));
            }
            // Starts at 1 because index 0 was handled above. The first group whose id matches also
            // gets the device. Example: a device with group id 7 lands in index 0 and in the group
            // with id 7.
            for (int j = 1; j < mGroupList.size(); j++) {
                if (deviceList.get(i).getnGroupId() == mGroupList.get(j).getGroupId()) {
                    mGroupList.get(j).getDeviceList().add(deviceList.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds mGroupList from HomePageActivity's group list by making fresh copies. Device lists
     * filled below go onto these copies and never onto the home list's own objects. Many flows
     * call this after changing DeviceManager or the home list so the screen matches them.
     */
    private void initData() {
        if (mGroupList == null) {
            mGroupList = new ArrayList<>();
        } else {
            mGroupList.clear();
        }
        ArrayList<DeviceGroupInfo> groups = HomePageActivity.getmDeviceGroupList();
        if (groups == null) {
            return;
        }
        // The repeater entry is copied into mRepeaterGroupInfo instead of mGroupList. Every other
        // entry keeps its home-list order, so home index = mGroupList index + 1 only when the
        // repeater entry comes first.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                DeviceGroupInfo groupInfo = new DeviceGroupInfo();
                groupInfo.setGroupName(groups.get(i).getGroupName());
                groupInfo.setGroupId(groups.get(i).getGroupId());
                groupInfo.setUserId(groups.get(i).getUserId());
                groupInfo.setIconType(groups.get(i).getIconType());
                mRepeaterGroupInfo = groupInfo;
            } else {
                DeviceGroupInfo groupInfo = new DeviceGroupInfo();
                groupInfo.setGroupName(groups.get(i).getGroupName());
                groupInfo.setGroupId(groups.get(i).getGroupId());
                groupInfo.setUserId(groups.get(i).getUserId());
                groupInfo.setIconType(groups.get(i).getIconType());
                mGroupList.add(groupInfo);
            }
        }
        // Devices can only be placed after all copies exist, because placement matches device
        // group ids against the copied groups.
        initDeviceGroupItemDataList();
        if (mGroupListAdapter != null) {
            mGroupListAdapter.notifyDataSetChanged();
        }
        // The gateway row and its title are shown only when a repeater group was found. The row
        // shows the group's name and how many devices were placed in it.
        if (mRepeaterGroupInfo != null) {
            binding.ivGatewayGroupIcon.setImageResource(R.drawable.icon_gateway_nor_48);
            binding.ivGatewayNext.setVisibility(View.INVISIBLE);
            binding.tvGatewayGroupName.setText(mRepeaterGroupInfo.getGroupName());
            binding.tvGatewayDeviceAmount.setText(String.valueOf(mRepeaterGroupInfo.getDeviceList().size()));
            binding.tvGatewayTitle.setVisibility(View.VISIBLE);
            binding.llGateway.setVisibility(View.VISIBLE);
        } else {
            binding.tvGatewayTitle.setVisibility(View.GONE);
            binding.llGateway.setVisibility(View.GONE);
        }
    }

    /**
     * Fills mItemNameList with one entry per device of the group at the given index. Each entry
     * uses the device name, or its id as text when the name is null or empty. The device id goes
     * in the group-id slot.
     */
    private void initItemNameData(ArrayList<DeviceGroupInfo> deviceGroups, int groupId) {
        if (mItemNameList == null) {
            mItemNameList = new ArrayList<>();
        }
        mItemNameList.clear();
        try {
            // The second parameter is used as a list index, not as a group id. A position past the
            // end throws IndexOutOfBoundsException, which is caught and leaves mItemNameList
            // empty.
            for (int i = 0; i < deviceGroups.get(groupId).getDeviceList().size(); i++) {
                DeviceGroupInfo groupInfo = new DeviceGroupInfo();
                String groupName = deviceGroups.get(groupId).getDeviceList().get(i).getStrName();
                if (groupName == null || groupName.equals("")) {
                    groupName = deviceGroups.get(groupId).getDeviceList().get(i).getnDevID() + "";
                }
                groupInfo.setGroupName(groupName);
                groupInfo.setGroupId(deviceGroups.get(groupId).getDeviceList().get(i).getnDevID());
                mItemNameList.add(groupInfo);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        new EditTextUtil(binding.etGroupName, binding.ivDeleteGroupName, null);
        setFilters(binding.etGroupName);
    }

    /**
     * Shows the group list and hides the other screens. It never hides btSortDevice, so once shown
     * the sort button stays visible for the life of the activity.
     */
    private void showGroupLayout() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.grou_management));
        binding.llGroupLayout.setVisibility(View.VISIBLE);
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llAddGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);
        binding.clSortDeviceLayout.setVisibility(View.GONE);
        // In app mode 1, the sort button appears as soon as group 0 holds one device that is not
        // in LAN-pass mode and has neither IoT LAN save type.
        if (GlobalDefines.sAPPMode == 1) {
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mGroupList.get(0).getDeviceList()) {
                if (!deviceInfoWithAlarmMessage.isLanPassMode() && deviceInfoWithAlarmMessage.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && deviceInfoWithAlarmMessage.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    binding.btSortDevice.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * 进入分组设置
     */
    private void showItemLayout(int groupPosition, DeviceGroupInfo groupInfo, int deviceAmount) {
        // Opens the settings screen for one group: its name, a device count, its icon, and a
        // two-column grid of the devices that can be assigned. The caller passes the count,
        // usually the size of the group's device list.
        initItemNameData(mGroupList, groupPosition);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.group_setting);
        binding.llItemLayout.setVisibility(View.VISIBLE);
        binding.llGroupLayout.setVisibility(View.GONE);
        binding.llAddGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);
        binding.tvGroupName.setText(groupInfo.getGroupName());
        binding.tvGroupAmount.setText(getString(R.string.group_device_amount, deviceAmount));
        binding.ivGroupIcon2.setSelected(true);
        // Icon types 1 to 4 map to their own drawables. Any other value, including 0, shows the
        // "other" icon.
        switch (groupInfo.getIconType()) {
            case 1:
                binding.ivGroupIcon2.setImageResource(R.drawable.icon_home_nor_48);
                break;
            case 2:
                binding.ivGroupIcon2.setImageResource(R.drawable.icon_elderly_nor_48);
                break;
            case 3:
                binding.ivGroupIcon2.setImageResource(R.drawable.icon_baby_nor_48);
                break;
            case 4:
                binding.ivGroupIcon2.setImageResource(R.drawable.icon_store_nor_48);
                break;
            default:
                binding.ivGroupIcon2.setImageResource(R.drawable.icon_other_nor_48);
                break;
        }
        if (mGroupList != null && mGroupList.size() > 0) {
            ArrayList<NearbyDeviceInfo> nearbyDeviceInfoList = new ArrayList<>();
            // Candidates are drawn from index 0, which holds every non-repeater device, with
            // members of this group listed first. The grid adapter is created once and then
            // reused, with new data set on each visit.
            ArrayList<NearbyDeviceInfo> devices = getDevice(mGroupList.get(0).getDeviceList(), groupInfo.getGroupId());
            nearbyDeviceInfoList.addAll(devices);
            if (groupItemDeviceAdapter == null) {
                binding.rvItemList.setLayoutManager(new GridLayoutManager(this, 2));
                groupItemDeviceAdapter = new NearbyDeviceAdapter(nearbyDeviceInfoList, 2, false);
                binding.rvItemList.setAdapter(groupItemDeviceAdapter);
            } else {
                groupItemDeviceAdapter.setmNearbyDeviceList(nearbyDeviceInfoList);
            }
            // An empty candidate list swaps the grid for the empty-state view.
            if (nearbyDeviceInfoList.size() == 0) {
                binding.llItemListNoDevice.setVisibility(View.VISIBLE);
                binding.rvItemList.setVisibility(View.GONE);
            } else {
                binding.llItemListNoDevice.setVisibility(View.GONE);
                binding.rvItemList.setVisibility(View.VISIBLE);
            }
        }
    }

    //获取设备
    private ArrayList<NearbyDeviceInfo> getDevice(ArrayList<DeviceInfoWithAlarmMessage> deviceList, int groupId) {
        // Two passes with the same filter put this group's devices first and all others after.
        // Example: devices with group ids [0, 5, 3, 5] and groupId 5 give order d2, d4, d1, d3.
        ArrayList<NearbyDeviceInfo> ret = new ArrayList<>();
        //将已被选择的放在前面显示
        ret.addAll(getDevice(deviceList, groupId, true));
        ret.addAll(getDevice(deviceList, groupId, false));
        return ret;
    }

    /**
     * Converts devices to grid items. It skips shared-group and repeater devices, LAN-pass devices
     * and both IoT LAN save types. isCheck chooses between members of groupId and non-members.
     */
    private ArrayList<NearbyDeviceInfo> getDevice(ArrayList<DeviceInfoWithAlarmMessage> deviceList, int groupId, boolean isCheck) {
        NearbyDeviceInfo nearbyDeviceInfo;
        ArrayList<NearbyDeviceInfo> ret = new ArrayList<NearbyDeviceInfo>();
        for (int i = 0; i < deviceList.size(); i++) {
            int deviceGroupId = deviceList.get(i).getnGroupId();
            // Every exclusion is tested before membership. An excluded device is missing from both
            // passes, so it never appears in the grid.
            if (deviceGroupId != DeviceGroupInfo.GROUP_ID_SHARE && deviceGroupId != DeviceGroupInfo.GROUP_ID_REPEATER_STATION
                    && !GlobalDefines.isRepeaterStationDevice(deviceList.get(i).getModel()) && !deviceList.get(i).isLanPassMode() && deviceList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && deviceList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                // A device passes when isCheck matches whether its group id equals groupId. This
                // makes the two passes disjoint, so no device appears twice.
                if ((isCheck && groupId == deviceGroupId) || (!isCheck && groupId != deviceGroupId)) {
                    nearbyDeviceInfo = new NearbyDeviceInfo();
                    nearbyDeviceInfo.setDeviceId(deviceList.get(i).getnDevID());
                    String name = deviceList.get(i).getStrName();
                    if (name.isEmpty()) {
                        name = deviceList.get(i).getnDevID() + "";
                    }
                    nearbyDeviceInfo.setName(name);
                    // Group 0 never pre-selects anything. In the add-device screen, groupId 0 puts
                    // ungrouped devices first, but every tile starts unselected.
                    nearbyDeviceInfo.setSelect(groupId != 0 && deviceList.get(i).getnGroupId() == groupId);
                    nearbyDeviceInfo.setGroupId(deviceGroupId);
                    nearbyDeviceInfo.setAllSort(deviceList.get(i).getAllSort());
                    nearbyDeviceInfo.setGroupSort(deviceList.get(i).getGroupSort());
                    ret.add(nearbyDeviceInfo);
                }
            }
        }
        return ret;
    }

    /**
     * Set by showAddGroupLayout, showEditGroupLayout and showSortDeviceLayout. tv_next reads it to
     * choose between add and rename, and onBackPressed reads it to leave the shared name form.
     */
    private int actionType = 0;
    private final int ACTION_TYPE_ADD = 1;
    private final int ACTION_TYPE_EDIT = 2;

    private final int ACTION_TYPE_SORT = 3;

    /**
     * Opens the name-and-icon form for a new group. A fresh GroupIconListAdapter with no preset
     * icon is installed on every visit.
     */
    private void showAddGroupLayout() {
        actionType = ACTION_TYPE_ADD;
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.add_group));
        binding.tvNext.setText(R.string.str_next_step);
        binding.llAddGroupLayout.setVisibility(View.VISIBLE);
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);
        binding.clSortDeviceLayout.setVisibility(View.GONE);
        binding.rvGroupIconList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvGroupIconList.setAdapter(new GroupIconListAdapter());
    }

    /**
     * Opens the drag-to-sort list for the first group. It leaves early, with the layout shown and
     * the list unchanged, when there are no groups.
     */
    private void showSortDeviceLayout() {
        actionType = ACTION_TYPE_SORT;
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_sort_device));
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);
        binding.llAddGroupLayout.setVisibility(View.GONE);
        binding.clSortDeviceLayout.setVisibility(View.VISIBLE);
        if (mGroupList == null || mGroupList.size() <= 0) {
            return;
        }
        // Sorting always restarts on mGroupList index 0, whatever group was sorted before.
        mSortGroupId = 0;
        DeviceGroupInfo groupInfo = mGroupList.get(0);
        binding.tvSwitchGroupName.setText(groupInfo.getGroupName());
        sortDeviceList.clear();
        for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : groupInfo.getDeviceList()) {
            if (deviceInfoWithAlarmMessage.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && deviceInfoWithAlarmMessage.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                sortDeviceList.add(deviceInfoWithAlarmMessage);
            }
        }
        // Starts in ascending allSort order, so the list opens in the saved order.
        Collections.sort(sortDeviceList, (o1, o2) -> o1.getAllSort() - o2.getAllSort());
        // The adapter is built once over the shared sortDeviceList. Later visits only refill that
        // list and notify the adapter.
        if (sortDeviceListAdapter == null) {
            sortDeviceListAdapter = new SortDeviceListAdapter(sortDeviceList);
            //可拖拽
            sortDeviceListAdapter.getDraggableModule().setDragEnabled(true);
            //监听
            sortDeviceListAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                    // The confirm button turns on only after a drag ends. onBackPressed turns it
                    // off again, so an unchanged order cannot be submitted.
                    binding.btSortConfirm.setEnabled(true);
                }
            });
            binding.rvSortDeviceList.setLayoutManager(new LinearLayoutManager(this));
            binding.rvSortDeviceList.setAdapter(sortDeviceListAdapter);
        } else {
            sortDeviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses the add form for editing. The name field is prefilled and the icon adapter is given
     * the group's current icon type. tv_next then calls modifyGroupNickname.
     */
    private void showEditGroupLayout(DeviceGroupInfo groupInfo) {
        actionType = ACTION_TYPE_EDIT;
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.group_setting));
        binding.tvNext.setText(R.string.str_confirm);
        binding.llAddGroupLayout.setVisibility(View.VISIBLE);
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);
        binding.clSortDeviceLayout.setVisibility(View.GONE);
        binding.etGroupName.setText(groupInfo.getGroupName());
        binding.rvGroupIconList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvGroupIconList.setAdapter(new GroupIconListAdapter(groupInfo.getIconType()));
    }

    /**
     * Shows every assignable device, none selected, so devices can be picked for the group just
     * created. The adapter is created once and reused.
     */
    private void showAddDeviceLayout(int groupIcon) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.add_group));
        binding.llAddDeviceList.setVisibility(View.VISIBLE);
        binding.llAddGroupLayout.setVisibility(View.GONE);
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llGroupLayout.setVisibility(View.GONE);
        binding.clSortDeviceLayout.setVisibility(View.GONE);
        if (mGroupList != null && mGroupList.size() > 0) {
            ArrayList<NearbyDeviceInfo> nearbyDeviceInfoList = new ArrayList<>();
            // Group id 0 puts devices that are in no group first, and getDevice marks nothing as
            // selected for id 0.
            ArrayList<NearbyDeviceInfo> devices = getDevice(mGroupList.get(0).getDeviceList(), 0);
            nearbyDeviceInfoList.addAll(devices);
            if (groupAddDeviceAdapter == null) {
                binding.rvAddDeviceList.setLayoutManager(new GridLayoutManager(this, 2));
                groupAddDeviceAdapter = new NearbyDeviceAdapter(nearbyDeviceInfoList, 2, false);
                binding.rvAddDeviceList.setAdapter(groupAddDeviceAdapter);
            } else {
                groupAddDeviceAdapter.setmNearbyDeviceList(nearbyDeviceInfoList);
            }
            if (nearbyDeviceInfoList.size() == 0) {
                binding.llAddDeviceListHaveDevice.setVisibility(View.GONE);
                binding.llAddDeviceListNoDevice.setVisibility(View.VISIBLE);
            } else {
                binding.llAddDeviceListHaveDevice.setVisibility(View.VISIBLE);
                binding.llAddDeviceListNoDevice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each tap on a row records its position in mItemIndex before opening that group. The edit,
     * delete and save buttons rely on that index later.
     */
    private void initRecyclerView() {
        binding.rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        mGroupListAdapter = new GroupListAdapter(this, mGroupList, new GroupListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // The position indexes mGroupList directly, because the adapter was built over
                // that same list.
                mItemIndex = position;
                showItemLayout(position, mGroupList.get(position), mGroupList.get(position).getDeviceList().size());
            }
        });
        binding.rvGroupList.setAdapter(mGroupListAdapter);
    }

    /**
     * Turns the dragged order into sort entries and saves them. Mode 0 saves only locally. Other
     * modes post to the server first and apply locally only after a success reply.
     */
    private void updateDeviceSort() {
        List<DeviceSortInfo> sortList = new ArrayList<>();
        List<DeviceInfoWithAlarmMessage> data = sortDeviceListAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = data.get(i);
            // Sort values are 1-based positions in the adapter's current order. Example: dragged
            // order A, B, C in group 5 gives (A,5,1), (B,5,2), (C,5,3).
            sortList.add(new DeviceSortInfo(String.valueOf(deviceInfoWithAlarmMessage.getnDevID()), mSortGroupId, i + 1));
        }
        if (GlobalDefines.sAPPMode == 0) {
            updateLocalDeviceSort(sortList);
            return;
        }
        // The loading dialog gets a cancel action that aborts the sort request. A cancelled call
        // then fails the isCanceled check below and shows the failure toast.
        showLoadingDialog(false, "", () -> OkHttpUtils.cancelUpdateSort());
        OkHttpUtils.updateSort(new Gson().toJson(sortList), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(() -> {
                    showToast(getString(R.string.save_fail), 0);
                    dismissLoadingDialog();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseDatas = null;
                // A body is never read from an unsuccessful response, so it is closed here.
                // Control falls through to the shared failure toast.
                if (!response.isSuccessful()) {
                    response.close();
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    // When the "result" or "error_code" key is missing, optInt gives 0. Only a
                    // body where both are 0 takes the success path.
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject responseObjs = new JSONObject(responseDatas);
                            int iResult = responseObjs.optInt("result");
                            int errorCode = responseObjs.optInt("error_code");
                            // On success, the local update is posted to the handler, because it
                            // changes data and UI from inside an OkHttp callback. The early return
                            // skips the failure toast below.
                            if (iResult == 0 && errorCode == 0) {
                                if (mBaseActivityHandler == null) {
                                    return;
                                }
                                mBaseActivityHandler.post(() -> {
                                    updateLocalDeviceSort(sortList);
                                    dismissLoadingDialog();
                                });
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(() -> {
                    showToast(getString(R.string.save_fail), 0);
                    dismissLoadingDialog();
                });
            }
        });
    }

    /**
     * Writes each sort entry to DeviceManager and copies its value into allSort of the matching
     * in-memory device. If any updateSort call fails, the screen stays open and nothing is
     * reloaded.
     */
    private void updateLocalDeviceSort(List<DeviceSortInfo> sortList) {
        boolean isUpdateOk = true;
        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        for (DeviceSortInfo deviceSortInfo : sortList) {
            // Device ids travel as strings in DeviceSortInfo and are parsed back with parseInt. A
            // non-numeric id would throw NumberFormatException here.
            if (!DeviceManager.getInstance().updateSort(Integer.parseInt(deviceSortInfo.getDeviceid()), deviceSortInfo.getGroup_id(), deviceSortInfo.getSort())) {
                isUpdateOk = false;
            }
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : deviceList) {
                if (Integer.parseInt(deviceSortInfo.getDeviceid()) == deviceInfoWithAlarmMessage.getnDevID()) {
                    deviceInfoWithAlarmMessage.setAllSort(deviceSortInfo.getSort());
                    break;
                }
            }
        }
        // On full success the groups are rebuilt, a toast is shown, and back is pressed. That
        // finishes the activity on the sort page, or otherwise returns to the group list.
        if (isUpdateOk) {
            initData();
            runOnUiThread(() -> showToast(R.string.save_success));
            onBackPressed();
        }
    }

    /**
     * Moves the listed devices into groupId. The list is a JSON array string, as moveDevideToGroup
     * parses it. isReturn true ends the flow with a toast and back. isReturn false continues with
     * a second call that moves another device set to group 0.
     */
    private void addDeviceToGroup(int groupId, String deviceIds, boolean isReturn) {
        LogUtil.i("xdt_test_20210408", "addDeviceToGroup.groupId = " + groupId + ",deviceIds = " + deviceIds + ",isReturn = " + isReturn);
        // An empty id string needs no request. It goes straight to the end step for isReturn, or
        // to the group-0 follow-up otherwise.
        if (deviceIds.equals("")) {
            if (isReturn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.save_success);
                    }
                });
                onBackPressed();
            } else {
                // The follow-up always passes isReturn true, so a chain has at most two steps and
                // cannot recurse further.
                addDeviceToGroup(0, groupItemDeviceAdapter.getDeviceIdListString(false, groupId), true);
            }
            return;
        }
        LogUtil.i("xdt_test_20211019", "addDeviceToGroup.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // In local mode, HomePageActivity is flagged to refresh its groups and the move is applied
        // directly. No request is sent.
        if (GlobalDefines.sAPPMode == 0) {
            HomePageActivity.isResetGroup = true;
            moveDevideToGroup(groupId, deviceIds, isReturn);
        } else {
            // The server path marks the change in HomePageActivity only through moveDevideToGroup
            // after a success reply. A failed or cancelled request changes nothing locally.
            showLoadingDialog(false, "", () -> OkHttpUtil.cancelAddDeviceListToGroups());
            OkHttpUtil.addDeviceListToGroups(groupId, deviceIds, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("xdt_test_20210408", "addDeviceToGroup.onFailure = " + e.toString());
                            showToast(getString(R.string.group_device_modification_failed), 0);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = "";
                    if (!response.isSuccessful()) {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i("xdt_test_20210408", "addDeviceToGroup.responseDatas = " + responseDatas);
                        // responseDatas starts as "" here, so an empty body reaches the JSON parse
                        // and is treated as a failure through JSONException.
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject responseObjs = new JSONObject(responseDatas);
                                int iResult = responseObjs.optInt("result");
                                int errorCode = responseObjs.optInt("error_code");
                                if (iResult == 0 && errorCode == 0) {
                                    if (mBaseActivityHandler == null) {
                                        return;
                                    }
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The loading dialog is closed before the local move,
                                            // because the move may start the second request, which
                                            // opens its own dialog.
                                            dismissLoadingDialog();
                                            //添加设备到组
                                            moveDevideToGroup(groupId, deviceIds, isReturn);
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.group_device_modification_failed), 0);
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * 添加设备到组
     */
    private void moveDevideToGroup(int groupId, String deviceIds, boolean isReturn) {
        // Applies the group change locally for each id in the JSON array: it writes
        // DeviceManager's store and the matching in-memory device, then rebuilds the groups.
        LogUtil.i("xdt_test_20210408", "moveDevideToGroup.groupId = " + groupId + ",deviceIds = " + deviceIds + ",isReturn = " + isReturn);
        try {
            // Invalid JSON is caught and only printed. Control still reaches the isReturn step
            // below, so the flow goes on even when no device moved.
            JSONArray jsonArray = new JSONArray(deviceIds);
            for (int i = 0; i < jsonArray.length(); i++) {
                int deviceId = jsonArray.getInt(i);
                DeviceManager.getInstance().updateGroupId(deviceId, groupId);
                List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
                for (int j = 0; j < deviceList.size(); j++) {
                    if (deviceId == deviceList.get(j).getnDevID()) {
                        deviceList.get(j).setnGroupId(groupId);
                    }
                }
                // Called once per device, so mGroupList is rebuilt after every move, not once at
                // the end.
                initData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Matches the end step of addDeviceToGroup. isReturn true shows success and presses back.
        // false sends the other device set to group 0 with isReturn true.
        if (isReturn) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.save_success);
                }
            });
            onBackPressed();
        } else {
            addDeviceToGroup(0, groupItemDeviceAdapter.getDeviceIdListString(false, groupId), true);
        }
    }

    /**
     * 添加分组
     */
    private void addGroup(final String groupName, final int groupIcon) {
        // Names are compared exactly, with case kept, against every group and also against the
        // repeater group. A match stops with a toast before any change is made.
        for (int i = 0; i < mGroupList.size(); i++) {
            if (groupName.equals(mGroupList.get(i).getGroupName())) {
                showToast(getString(R.string.name_already_exists), 0);
                return;
            }
        }
        if (mRepeaterGroupInfo != null && groupName.equals(mRepeaterGroupInfo.getGroupName())) {
            showToast(getString(R.string.name_already_exists), 0);
            return;
        }
        LogUtil.i("xdt_test_20211019", "addGroup.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        if (GlobalDefines.sAPPMode == 0) {
            // Local ids are negative and count down from the last group's id. Example: last id -11
            // gives -12. With one group or none, the new id is -10.
            int lastGroupId = -10;
            int size = mGroupList.size();
            int index = size - 1;
            // The limit toast fires when mGroupList already holds MAX_GROUP_AMOUNT + 1 entries,
            // that is, 51 counting index 0.
            if (index == MAX_GROUP_AMOUNT) {
                showToast(getString(R.string.max_add_group_amount, MAX_GROUP_AMOUNT), 0);
                return;
            }
            // The new group is added to mGroupList, the local store and the home list. It becomes
            // mItemIndex, so tv_confirm on the next screen targets it.
            if (size > 1) {
                lastGroupId = mGroupList.get(index).getGroupId() - 1;
            }
            DeviceGroupInfo groupInfo = new DeviceGroupInfo();
            groupInfo.setGroupId(lastGroupId);
            groupInfo.setGroupName(groupName);
            groupInfo.setIconType(groupIcon);
            groupInfo.setUserId(GlobalDefines.sLoginUserId);
            mGroupList.add(groupInfo);
            mItemIndex = mGroupList.size() - 1;
            GroupInfoManage.getInstance(getApplicationContext()).insertDate(groupInfo);
            HomePageActivity.getmDeviceGroupList().add(groupInfo);
            mGroupListAdapter.notifyDataSetChanged();
            HomePageActivity.isResetGroup = true;
            HomePageActivity.isAddGroup = true;
            showAddDeviceLayout(groupIcon);
        } else {
            // The server path uses the group_id from the reply as the new group's id, instead of a
            // local countdown.
            showLoadingDialog(false, "", () -> OkHttpUtil.cancelAddDeviceGroup());
            OkHttpUtil.addDeviceGroup(groupName, groupIcon, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = null;
                    try {
                        // The body is read on the OkHttp callback thread. An IOException while
                        // reading goes to the catch below, which shows the failure toast.
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (mBaseActivityHandler == null) {
                            return;
                        }
                        // The local responseDatas is assigned more than once, so a lambda cannot
                        // capture it. setData copies the body into a field of this Runnable before
                        // it is posted.
                        mBaseActivityHandler.post(new Runnable() {
                            String responseDatas;

                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    if (responseDatas != null && !call.isCanceled()) {
                                        try {
                                            LogUtil.i("xdt_test_20210408", "addGroup.responseDatas = " + responseDatas);
                                            JSONObject responseObjs = new JSONObject(responseDatas);
                                            int iResult = responseObjs.optInt("result");
                                            int errorCode = responseObjs.optInt("error_code");
                                            if (iResult == 0 && errorCode == 0) {
                                                dismissLoadingDialog();
                                                HomePageActivity.isResetGroup = true;
                                                HomePageActivity.isAddGroup = true;
                                                binding.etGroupName.setText("");
                                                DeviceGroupInfo groupInfo = new DeviceGroupInfo();
                                                groupInfo.setGroupId(responseObjs.optInt("group_id"));
                                                groupInfo.setIconType(groupIcon);
                                                groupInfo.setGroupName(groupName);
                                                groupInfo.setUserId(GlobalDefines.sLoginUserId);
                                                mGroupList.add(groupInfo);
                                                mItemIndex = mGroupList.size() - 1;
                                                GroupInfoManage.getInstance(getApplicationContext()).insertDate(groupInfo);
                                                HomePageActivity.getmDeviceGroupList().add(groupInfo);
                                                mGroupListAdapter.notifyDataSetChanged();
                                                showAddDeviceLayout(groupIcon);
                                                return;
                                            } else if (iResult == 10025 && errorCode == 33002) {
                                                showToast(getString(R.string.max_add_group_amount, responseObjs.optInt("max_group")), 0);
                                                dismissLoadingDialog();
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                                dismissLoadingDialog();
                            }

                            // Stores the body and returns the same Runnable, so it can be created,
                            // filled and posted in one expression.
                            public Runnable setData(String data) {
                                responseDatas = data;
                                return this;
                            }
                        }.setData(responseDatas));
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mBaseActivityHandler != null) {
                            mBaseActivityHandler.post(() -> {
                                showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                                dismissLoadingDialog();
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * 删除分组
     */
    private void deleteGroup(final int index) {
        // Deletes the group at index in mGroupList. Its devices go back to group 0, and the group
        // is removed from the local store, mGroupList and the home list. The server path does the
        // same work only after a success reply.
        LogUtil.i("xdt_test_20211019", "deleteGroup.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        if (GlobalDefines.sAPPMode == 0) {
            // Devices are reset to group 0 both in DeviceManager's store and on the in-memory
            // objects, so the next initData sees them as ungrouped.
            for (int i = 0; i < mGroupList.get(index).getDeviceList().size(); i++) {
                DeviceManager.getInstance().updateGroupId(mGroupList.get(index).getDeviceList().get(i).getnDevID(), 0);
                mGroupList.get(index).getDeviceList().get(i).setnGroupId(0);
            }
            int groupId = mGroupList.get(index).getGroupId();
            GroupInfoManage.getInstance(getApplicationContext()).deleteGroup(String.valueOf(groupId), false);
            mGroupList.remove(index);
            // The home list still holds the repeater entry that mGroupList leaves out. So when a
            // repeater group exists, the index is shifted by one before removing.
            HomePageActivity.getmDeviceGroupList().remove(mRepeaterGroupInfo != null ? index + 1 : index);
            mGroupListAdapter.notifyDataSetChanged();
            HomePageActivity.isResetGroup = true;
            HomePageActivity.isDeleteGroup = true;
            showGroupLayout();
        } else {
            showLoadingDialog(false, "", () -> OkHttpUtil.cancelDeleteDeviceGroup());
            // The group id is read when the request is sent. The index is used again when the
            // reply arrives, so mGroupList must not change in the meantime.
            OkHttpUtil.deleteDeviceGroup(mGroupList.get(index).getGroupId(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = null;
                    if (!response.isSuccessful()) {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject responseObjs = new JSONObject(responseDatas);
                                int iResult = responseObjs.optInt("result");
                                int errorCode = responseObjs.optInt("error_code");
                                if (iResult == 0 && errorCode == 0) {
                                    if (mBaseActivityHandler == null) {
                                        return;
                                    }
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            HomePageActivity.isResetGroup = true;
                                            HomePageActivity.isDeleteGroup = true;
                                            // Same reset and removal as the local path, run on the
                                            // handler after the server confirms.
                                            for (int i = 0; i < mGroupList.get(index).getDeviceList().size(); i++) {
                                                DeviceManager.getInstance().updateGroupId(mGroupList.get(index).getDeviceList().get(i).getnDevID(), 0);
                                                mGroupList.get(index).getDeviceList().get(i).setnGroupId(0);
                                            }
                                            int groupId = mGroupList.get(index).getGroupId();
                                            GroupInfoManage.getInstance(getApplicationContext()).deleteGroup(String.valueOf(groupId), false);
                                            mGroupList.remove(index);
                                            HomePageActivity.getmDeviceGroupList().remove(mRepeaterGroupInfo != null ? index + 1 : index);
                                            mGroupListAdapter.notifyDataSetChanged();
                                            showGroupLayout();
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * 修改分组名称
     */
    private void modifyGroupNickname(final int groupId, int icon, final String groupName) {
        // Renames the group and sets its icon. The name must be non-empty and must not match
        // another group's name or the repeater group's name; the group's own current name is
        // allowed.
        LogUtil.i("xdt_test_20210408", "modifyGroupNickname.groupId = " + groupId + ",icon  = " + icon + ",groupName = " + groupName);
        if (groupName.isEmpty()) {
            showToast(getString(R.string.input_groups_name), 0);
            return;
        }
        // Skipping the entry with the same groupId lets the user save with the name unchanged and
        // only the icon changed.
        for (int i = 0; i < mGroupList.size(); i++) {
            if (groupName.equals(mGroupList.get(i).getGroupName()) && groupId != mGroupList.get(i).getGroupId()) {
                showToast(getString(R.string.name_already_exists), 0);
                return;
            }
        }
        if (mRepeaterGroupInfo != null && groupName.equals(mRepeaterGroupInfo.getGroupName())) {
            showToast(getString(R.string.name_already_exists), 0);
            return;
        }
        LogUtil.i("xdt_test_20211019", "modifyGroupNickname.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // Local mode edits the entry at mItemIndex, not the entry found by groupId. Callers pass
        // that entry's id, so both refer to the same group.
        if (GlobalDefines.sAPPMode == 0) {
            mGroupList.get(mItemIndex).setGroupName(groupName);
            mGroupList.get(mItemIndex).setIconType(icon);
            GroupInfoManage.getInstance(getApplicationContext()).insertDate(mGroupList.get(mItemIndex));
            // The home-list entry is updated and flagged as modified before initData runs.
            // initData copies from the home list, so the order matters: the rebuilt mGroupList
            // keeps the new name and icon.
            HomePageActivity.getmDeviceGroupList().get(mRepeaterGroupInfo != null ? mItemIndex + 1 : mItemIndex).setGroupName(groupName);
            HomePageActivity.getmDeviceGroupList().get(mRepeaterGroupInfo != null ? mItemIndex + 1 : mItemIndex).setIconType(icon);
            HomePageActivity.getmDeviceGroupList().get(mRepeaterGroupInfo != null ? mItemIndex + 1 : mItemIndex).setModify(true);
            mGroupListAdapter.notifyDataSetChanged();
            HomePageActivity.isResetGroup = true;
            // After the rebuild, the item screen is reopened for mItemIndex so the new name and
            // icon appear at once.
            initData();
            showItemLayout(mItemIndex, mGroupList.get(mItemIndex), mGroupList.get(mItemIndex).getDeviceList().size());
        } else {
            showLoadingDialog(false, "", () -> OkHttpUtil.cancelModifyGroupNickname());
            OkHttpUtil.modifyGroupNickname(groupId, groupName, icon, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("xdt_test_20210408", "modifyGroupNickname.onFailure = " + e.toString());
                            showToast(getString(R.string.group_information_modification_failed), 0);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = "";
                    if (!response.isSuccessful()) {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i("xdt_test_20210408", "modifyGroupNickname.responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject responseObjs = new JSONObject(responseDatas);
                                int iResult = responseObjs.optInt("result");
                                int errorCode = responseObjs.optInt("error_code");
                                if (iResult == 0 && errorCode == 0) {
                                    if (mBaseActivityHandler == null) {
                                        return;
                                    }
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            // The server path finds the group by groupId and
                                            // updates it and its home-list entry, with the same
                                            // repeater offset as elsewhere. It then rebuilds and
                                            // reopens the item screen at mItemIndex.
                                            for (int i = 0; i < mGroupList.size(); i++) {
                                                if (groupId == mGroupList.get(i).getGroupId()) {
                                                    mGroupList.get(i).setGroupName(groupName);
                                                    mGroupList.get(i).setIconType(icon);
                                                    HomePageActivity.isResetGroup = true;
                                                    GroupInfoManage.getInstance(getApplicationContext()).insertDate(mGroupList.get(i));
                                                    HomePageActivity.getmDeviceGroupList().get(mRepeaterGroupInfo != null ? i + 1 : i).setGroupName(groupName);
                                                    HomePageActivity.getmDeviceGroupList().get(mRepeaterGroupInfo != null ? i + 1 : i).setIconType(icon);
                                                    HomePageActivity.getmDeviceGroupList().get(mRepeaterGroupInfo != null ? i + 1 : i).setModify(true);
                                                    // initData must come after the home-list edits
                                                    // above, or the refreshed mGroupList would show the
                                                    // old name.
                                                    initData();
                                                    showItemLayout(mItemIndex, mGroupList.get(mItemIndex), mGroupList.get(mItemIndex).getDeviceList().size());
                                                    mGroupListAdapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.group_information_modification_failed), 0);
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Asks for confirmation before deleting. The index is captured now, so the deleted group is
     * the one open when the dialog appeared.
     */
    private void showCommonDialog(int index) {
        showSampleBottomDialog(getString(R.string.remove_the_group),
                getString(R.string.remove_the_group_tips),
                new SampleBottomBespreadDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        dismissSampleBottomDialog();
                        deleteGroup(index);
                    }
                    @Override
                    public void onCancel() {
                        dismissSampleBottomDialog();
                    }
                });
    }

    private SampleBottomBespreadDialog mSampleBottomDialog;

    /**
     * A single dialog instance is reused. Any visible one is dismissed first, then it gets a new
     * title, tips and listener, so the newest caller's listener is the only one attached.
     */
    private void showSampleBottomDialog(String title, String tips, SampleBottomBespreadDialog.Listener listener) {
        LogUtil.d(TAG, "showCommonBottomDialog: title=" + title + ", tips=" + tips);
        dismissSampleBottomDialog();
        if (mSampleBottomDialog == null) {
            mSampleBottomDialog = new SampleBottomBespreadDialog(this);
        }
        mSampleBottomDialog.setTitle(title);
        mSampleBottomDialog.setTips(tips);
        mSampleBottomDialog.setListener(listener);
        mSampleBottomDialog.show();
    }

    private void dismissSampleBottomDialog() {
        if (mSampleBottomDialog != null && mSampleBottomDialog.isShowing()) {
            mSampleBottomDialog.dismiss();
        }
    }

    //限制输入不允许的字符，20个字符
    public void setFilters(EditText et) {
        // Rejects an insertion whose text contains any match of NICKNAME_DISALLOW_PATTERN by
        // returning "". Returning null keeps the text. The whole source is tested, so a paste with
        // one disallowed character is dropped entirely.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, final int dstart, final int dend) {
                Matcher matcher = GlobalDefines.NICKNAME_DISALLOW_PATTERN.matcher(source);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // The pattern filter runs before the 20-character LengthFilter. A long paste that passes
        // the pattern is then cut to fit 20 characters.
        et.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    /**
     * Every back step clears the name field and rebuilds the groups, then picks a target by which
     * screen is visible. Flows that finish their work call this method to return to the list.
     */
    @Override
    public void onBackPressed() {
        //重置分组页
        binding.etGroupName.setText("");
        initData();

        // On the sort page, back disables sort confirm and finishes with result 0, the value of
        // Activity.RESULT_CANCELED.
        if (DEVICE_SORT_PAGE) {
            binding.btSortConfirm.setEnabled(false);
            setResult(0);
            super.onBackPressed();
        } else if (binding.llItemLayout.getVisibility() == View.VISIBLE
                || binding.llAddDeviceList.getVisibility() == View.VISIBLE
                || binding.clSortDeviceLayout.getVisibility() == View.VISIBLE) {
            // The item, add-device and sort screens all return to the group list, and sort confirm
            // is turned off until the next drag.
            binding.btSortConfirm.setEnabled(false);
            showGroupLayout();
        } else if (binding.llAddGroupLayout.getVisibility() == View.VISIBLE) {
            // The shared name form returns to the list when adding. When editing, it returns to
            // the item screen of the group at mItemIndex.
            if (actionType == ACTION_TYPE_ADD) {
                showGroupLayout();
            } else {
                showItemLayout(mItemIndex, mGroupList.get(mItemIndex), mGroupList.get(mItemIndex).getDeviceList().size());
            }
        } else {
            // From the group list itself, back leaves the activity with result 0.
            setResult(0);
            super.onBackPressed();
        }
    }
}
