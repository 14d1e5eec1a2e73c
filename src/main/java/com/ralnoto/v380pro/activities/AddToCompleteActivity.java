/*
 * Final step of adding devices: the user picks a group for the newly found devices, can create a
 * new group, then returns to the home page. initData builds groupInfoList from the home page's
 * group list, and initView turns each entry into a tappable chip in the flow layout, ending with
 * an add-group chip. The chip click handlers keep mSelectedGrouping and addViewIndex current.
 * addDeviceGroup creates a group either through the server or locally. On finish, the selected
 * group's id is applied to every device in searchList before gotoHomePage launches the home page.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAddToCompleteBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.InputDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.GroupManager.GroupInfoManage;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddToCompleteActivity extends BaseActivity<ActivityAddToCompleteBinding> {
    /**
     * Created on the first add-chip tap and reused afterwards, so its confirm listener is
     * registered only once.
     */
    private InputDialog mInputDialog = null;
    /**
     * Child count of the flow layout taken at the last chip tap; new chips are inserted at
     * addViewIndex - 1 so they land just before the add-group chip.
     */
    private int addViewIndex = 0;

    public static final String TAG = "AddToCompleteActivity";
    /**
     * Groups shown as chips, in the same order as the flow layout's children, followed by an
     * empty-name entry that stands for the add-group chip. Groups created here are appended after
     * that entry.
     */
    private ArrayList<DeviceGroupInfo> groupInfoList = new ArrayList<>();
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Name of the chosen group; onClicked matches it against groupInfoList by name, so names must
     * stay unique.
     */
    private String mSelectedGrouping = "";
    /**
     * Devices to place in the chosen group; may be null if the intent carried no list.
     */
    private ArrayList<DeviceInfo> searchList = null;

    /**
     * The list travels as a parcelable extra under "searchList" and is read back with
     * getParcelableArrayListExtra in initData.
     */
    public static void actionStart(Context context,ArrayList<DeviceInfo>searchList){
        Intent intent = new Intent(context,AddToCompleteActivity.class);
        intent.putExtra("searchList",searchList);
        context.startActivity(intent);
    }

    /**
     * 初始化数据，获取分组列表
     */
    private void initData(){
        // Reads the devices passed in by actionStart; the home page's list is filtered rather than
        // copied wholesale.
        searchList = getIntent().getParcelableArrayListExtra("searchList");
        ArrayList<DeviceGroupInfo> deviceGroupInfoList = HomePageActivity.getmDeviceGroupList();
        groupInfoList.clear();
        for (int i = 0; i < deviceGroupInfoList.size(); i++) {
            DeviceGroupInfo deviceGroupInfo = deviceGroupInfoList.get(i);
            // The share group and any group with an empty name are left out. The empty name is
            // reserved for the add-group chip, so it must not appear among real groups.
            if (deviceGroupInfo.getGroupId() == DeviceGroupInfo.GROUP_ID_SHARE) {
                continue;
            }else if("".equals(deviceGroupInfo.getGroupName())){
                continue;
            }
            groupInfoList.add(deviceGroupInfo);
        }
        // When every group is filtered out, no default is chosen and no add-group entry is
        // appended, so the screen shows no chips at all.
        if (groupInfoList.size() > 0){
            mSelectedGrouping = groupInfoList.get(0).getGroupName();
            // 末尾的空名分组作为"添加分组"按钮
            DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
            deviceGroupInfo.setGroupName("");
            groupInfoList.add(deviceGroupInfo);
        }
    }

    /**
     * 初始化view
     */
    private void initView(){
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DimenUtil.dp2pxInt(this, 10), DimenUtil.dp2pxInt(this, 6), DimenUtil.dp2pxInt(this, 10), DimenUtil.dp2pxInt(this, 6));
        // Clears chips from any earlier build before adding one per groupInfoList entry, which
        // keeps child index i matched to list index i.
        if (binding.flowLayout!=null) {
            binding.flowLayout.removeAllViews();
        }
        for ( int i =0 ;i<groupInfoList.size();i++) {
            binding.flowLayout.addView(addView(groupInfoList.get(i).getGroupName()),layoutParams);
        }
    }

    private TextView addView(String groupName) {
        TextView tv = new TextView(this);
        tv.setPadding(DimenUtil.dp2pxInt(this, 17), DimenUtil.dp2pxInt(this, 9), DimenUtil.dp2pxInt(this, 17),
                DimenUtil.dp2pxInt(this, 9));
        tv.setText(groupName);
        tv.setTextSize(13);
        tv.setSingleLine(true);
        tv.setLayoutParams(layoutParams);
        // A chip whose text equals the all_device string starts highlighted; every other chip
        // starts gray.
        if (groupName.equals(getString(R.string.all_device))) {
            tv.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            tv.setBackgroundResource(R.drawable.shape_blue_radius_15dp);
        } else {
            tv.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            tv.setBackgroundResource(R.drawable.shape_gray_stroke_radius_15dp);
        }
        // The empty-name sentinel becomes the add-group button; its background overrides the gray
        // style set above.
        if (groupName.equals("")) {
            tv.setBackgroundResource(R.drawable.adddevice_btn_addgroup);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addViewIndex = binding.flowLayout.getChildCount();
                    if (mInputDialog == null) {
                        mInputDialog = new InputDialog(AddToCompleteActivity.this);
                        mInputDialog.setFilters();
                        mInputDialog.setOnClickListener2(new InputDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(String editString) {
                                // Empty input and names already in groupInfoList are rejected with
                                // a toast. The sentinel's empty name can't collide here because
                                // empty input is refused first.
                                if (!editString.equals("")) {
                                    for (int i = 0; i < groupInfoList.size(); i++) {
                                        if (editString.equals(groupInfoList.get(i).getGroupName())) {
                                            showToast(getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
                                            return;
                                        }
                                    }
                                    addDeviceGroup(editString);
                                } else {
                                    showToast(getString(R.string.the_input_cannot_be_empty), Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onClickCancel(String editString) {

                            }
                        });
                    }
                    mInputDialog.show();
                }
            });
        } else {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every child except the last, which is the add-group chip, then
                    // highlights the tapped chip. For example, with four children, indices 0 to 2
                    // are turned gray.
                    addViewIndex = binding.flowLayout.getChildCount();
                    for (int i = 0; i < addViewIndex - 1; i++) {
                        binding.flowLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_gray_stroke_radius_15dp);
                        ((TextView) binding.flowLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
                    }
                    tv.setBackgroundResource(R.drawable.shape_blue_radius_15dp);
                    tv.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
                    // The trimmed chip text becomes the selection used by onClicked.
                    mSelectedGrouping = tv.getText().toString().trim();
                }
            });
        }
        return tv;
    }

    private void addDeviceGroup(final String groupName) {
        // Repeats the duplicate check. On a match, the name is put back into the input so the
        // dialog keeps the user's text.
        for (int i = 0; i < groupInfoList.size(); i++) {
            if (groupName.equals(groupInfoList.get(i).getGroupName())) {
                mInputDialog.getEtInput().setText(groupName);
                showToast(getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
                return;
            }
        }
        mInputDialog.getEtInput().setText("");
        mInputDialog.dismiss();
        // A nonzero sAPPMode sends the new group to the server; zero creates it locally without a
        // network call.
        if (GlobalDefines.sAPPMode != 0) {
            // Cancelling the loading dialog cancels the pending add-group request.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelAddDeviceGroup();
                }
            });
            OkHttpUtil.addDeviceGroup(groupName, 0, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // OkHttp callbacks run off the main thread, so toast and dialog work is posted
                    // to mBaseActivityHandler.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), Toast.LENGTH_SHORT);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String loginResult = null;
                        try {
                            if (response.body() != null) {
                                loginResult = response.body().string();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A cancelled call or an unreadable body skips parsing and reaches the
                        // generic failure toast below.
                        if (loginResult != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonResponse = new JSONObject(loginResult);
                                int nResultCode = jsonResponse.optInt("result");
                                int nErrorCode = jsonResponse.optInt("error_code");
                                // Success needs both result and error_code to be 0. The server's
                                // group_id becomes the new group's id, and the group is added to
                                // this screen's list, the GroupInfoManage store and the home
                                // page's list. The flags make the home page reload its groups.
                                if (nResultCode == 0 && nErrorCode == 0) {
                                    DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
                                    deviceGroupInfo.setGroupId(jsonResponse.optInt("group_id"));
                                    deviceGroupInfo.setGroupName(groupName);
                                    deviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
                                    groupInfoList.add(deviceGroupInfo);
                                    GroupInfoManage.getInstance(getApplicationContext()).insertDate(deviceGroupInfo);
                                    HomePageActivity.getmDeviceGroupList().add(deviceGroupInfo);
                                    HomePageActivity.isResetGroup = true;
                                    HomePageActivity.isAddGroup = true;
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            // Inserting at addViewIndex - 1 keeps the add-group
                                            // chip last. For example, with three group chips plus
                                            // the add chip, addViewIndex is 4, so the new chip
                                            // goes to index 3 and the add chip moves to index 4.
                                            binding.flowLayout.addView(addView(groupName),addViewIndex-1,layoutParams);
                                            mInputDialog.getEtInput().setText("");
                                            mInputDialog.dismiss();
                                        }
                                    });
                                    return;
                                } else if (nResultCode == 10025 && nErrorCode == 33002) {
                                    // 分组数量已达上限
                                    showToast(getString(R.string.max_add_group_amount, jsonResponse.optInt("max_group")), Toast.LENGTH_SHORT);
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A non-2xx response is closed here without reading its body, then falls
                        // through to the same failure toast.
                        response.close();
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), Toast.LENGTH_SHORT);
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        } else {
            // 本地模式最多5个自定义分组（除去"全部设备"与添加按钮）
            if (groupInfoList.size() - 2 == 5) {
                showToast(getString(R.string.max_add_group_amount, 5), Toast.LENGTH_SHORT);
                return;
            }
            DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
            // Local groups get a negative id derived from the list size. For example, a size of 4
            // gives -14.
            deviceGroupInfo.setGroupId(-(groupInfoList.size() + 10));
            deviceGroupInfo.setGroupName(groupName);
            deviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
            groupInfoList.add(deviceGroupInfo);
            GroupInfoManage.getInstance(getApplicationContext()).insertDate(deviceGroupInfo);
            HomePageActivity.getmDeviceGroupList().add(deviceGroupInfo);
            // The same insertion rule as the server path, run directly because this branch is
            // already on the main thread.
            binding.flowLayout.addView(addView(groupName),addViewIndex-1,layoutParams);
            mInputDialog.getEtInput().setText("");
            mInputDialog.dismiss();;
        }
    }

    /**
     * 返回首页
     */
    private void gotoHomePage(boolean isAddToHomePage){
        // The extras tell the home page to refresh its list, mark the devices as newly added and
        // pass searchList along. isAddToHomePage records whether devices were moved into a group.
        Intent intent = new Intent(AddToCompleteActivity.this, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        intent.putParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST", searchList);
        intent.putExtra("KEY_NEW_ADD_DEVICE", true);
        intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", isAddToHomePage);
        GlobalDefines.sUpdateImmediately = true;
        // Sets result code 0 and starts the home page, but this activity is not finished here.
        setResult(0);
        startActivity(intent);
    }

    /**
     * 添加设备到分组中
     */
    private void addDeviceToGroup(int id, String deviceId){
        String nDevID = deviceId;
        // Splits the comma-joined ids built in onClicked. Each part must parse as an int, or
        // parseInt throws.
        String[] separateNDevId = nDevID.split(",");
        for (int i = 0; i < separateNDevId.length; i++) {
            moveDevideToGroup(id, Integer.parseInt(separateNDevId[i]));
        }
        gotoHomePage(true);
    }

    /**
     * 从一个分组移动设备到另一个分组
     *
     * @param toGroupId 目标组id
     * @param deviceId  要移动的设备
     */
    private void moveDevideToGroup(int toGroupId, int deviceId) {
        int fromGroupId = -1;
        // The group change is written to DeviceManager first. The sync code becomes 2 unless it is
        // already 1.
        DeviceManager.getInstance().updateGroupId(deviceId, toGroupId);
        if (DeviceManager.getInstance().getSynchronizedCode(deviceId) != 1) {
            DeviceManager.getInstance().updateSynchronizedCode(deviceId, 2);
        }
        List<DeviceInfoWithAlarmMessage> deviceLists = DeviceManager.getInstance().getDeviceList();
        for (int i = 0; i <  deviceLists.size(); i++) {
            // Records the device's previous group from DeviceManager's list while moving it to the
            // new group. If the id is absent, fromGroupId stays -1.
            if (deviceId == deviceLists.get(i).getnDevID()) {
                fromGroupId = deviceLists.get(i).getnGroupId();
                deviceLists.get(i).setnGroupId(toGroupId);
            }
        }
        // Removes the device from its old group's device list in groupInfoList; both loops stop at
        // the first match.
        for (int i = 0; i < groupInfoList.size(); i++) {
            if (fromGroupId == groupInfoList.get(i).getGroupId()) {
                for (int j = 0; j < groupInfoList.get(i).getDeviceList().size(); j++) {
                    if (deviceId == ((DeviceInfoWithAlarmMessage) groupInfoList.get(i).getDeviceList().get(j)).getnDevID()) {
                        groupInfoList.get(i).getDeviceList().remove(j);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // initData must run first because initView builds one chip per groupInfoList entry.
        initData();
        initView();
    }

    @Override
    protected int[] bindClickId() {
        // Only these two ids are handled in onClicked.
        return new int[]{R.id.tv_finish, R.id.tv_skip};
    }

    @Override
    protected void onClicked(View v) {
        // Returns early whenever CanClickUtil.isCanClick(500) refuses the click.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (v.getId()){
            case R.id.tv_finish:
                // Finds the selected group by name, gives each searched device that group's id and
                // joins the device ids. For example, ids 101 and 102 become "101,102," and are
                // trimmed to "101,102". With no match or a null searchList, the code falls through
                // to gotoHomePage(false).
                for (int i = 0; i < groupInfoList.size(); i++) {
                    if (mSelectedGrouping.equals(groupInfoList.get(i).getGroupName())){
                        if (searchList != null) {
                            String nDevID = "";
                            for (int j = 0; j < searchList.size(); j++) {
                                searchList.get(j).setnGroupId(groupInfoList.get(i).getGroupId());
                                nDevID += searchList.get(j).getnDevID() + ",";
                            }
                            nDevID = nDevID.substring(0,nDevID.length()-1);
                            addDeviceToGroup(groupInfoList.get(i).getGroupId(),nDevID);
                            return;
                        }
                    }
                }
                gotoHomePage(false);
                break;
            case R.id.tv_skip:
                // Skipping leaves the devices' groups unchanged and returns to the home page with
                // isAddToHomePage false.
                gotoHomePage(false);
                break;
        }

    }

}
