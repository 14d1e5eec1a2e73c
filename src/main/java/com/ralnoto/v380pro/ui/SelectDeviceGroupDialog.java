/*
 * Shows a full-width dialog at the bottom of the screen for moving one device into another group.
 * The host context must be a HomePageActivity, because every constructor casts it.
 * SelectGroupAdapter builds its rows from the activity's static group list, leaving out the
 * default, share and repeater-station groups and the group passed in. Tapping a row selects it and
 * reports the choice through OnSelectListener, which raises the confirm button's alpha. Callers
 * open the dialog with show(int), which stores the device id that the confirm handler passes to
 * addDeviceToGroup. addDeviceToGroup updates the group either only locally (app mode 0) or through
 * OkHttpUtil. On success it writes the new group id into DeviceManager, refreshes the activity's
 * device list fragment, shows a toast and dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.BaseAdapter;
import com.ralnoto.v380pro.databinding.ItemSelectDeviceGroupBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDeviceGroupDialog extends Dialog {
    private RecyclerView rvDeviceGroupList;
    private HomePageActivity mActivity;
    private SelectGroupAdapter selectGroupAdapter;
    private TextView tvConfirmTheMobile;
    /**
     * Set only by show(int); if the plain show() is used it stays 0.
     */
    private int deviceId;
    /**
     * Group to leave out of the list; the constructors without a groupId leave it at -1, and the
     * adapter then skips no extra group.
     */
    private int groupId=-1;

    public SelectDeviceGroupDialog(int groupId, Context context) {
        super(context, R.style.DialogTheme);
        this.groupId = groupId;
        this.mActivity = (HomePageActivity)context;
        init();
    }

    public SelectDeviceGroupDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = (HomePageActivity)context;
        init();
    }

    protected SelectDeviceGroupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = (HomePageActivity)context;
        init();
    }


    private void init() {
        setContentView(R.layout.dialog_select_device_group);
        rvDeviceGroupList = findViewById(R.id.rv_device_group_list);
        rvDeviceGroupList.setLayoutManager(new LinearLayoutManager(mActivity));
        selectGroupAdapter = new SelectGroupAdapter(groupId);
        // This listener reads tvConfirmTheMobile, which is assigned a few lines later; that order
        // works because the callback runs only on a row tap after init has finished.
        selectGroupAdapter.setListener(new OnSelectListener() {
            @Override
            public void onSelect(boolean isSelect) {
                // The adapter only ever passes true, so this makes the button fully opaque once a
                // row is picked; its look before any tap comes from the layout.
                tvConfirmTheMobile.setAlpha(isSelect?1:0.5f);
            }
        });
        rvDeviceGroupList.setAdapter(selectGroupAdapter);
        tvConfirmTheMobile = findViewById(R.id.tv_confirm_the_mobile);
        tvConfirmTheMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceGroupInfo selectData = selectGroupAdapter.getSelectData();
                // With no row selected a toast asks for a group and nothing is sent.
                if(selectData == null){
                    mActivity.showToast(R.string.please_select_group);
                }else {
                    addDeviceToGroup(selectData.getGroupId(),deviceId);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unlike SelectDeviceDialog2, a touch outside the sheet closes it.
        setCanceledOnTouchOutside(true);
        int width = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);

        // The navigation bar is hidden only when the activity reports it as not visible.
        if (mActivity instanceof BaseActivity && !mActivity.hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void addDeviceToGroup(final int groupId, final int deviceId){
        LogUtil.i("devx_test_20210915", "addDeviceToGroup.groupId = " + groupId + ",deviceIds = " + deviceId);
        LogUtil.i("devx_test_20211019","addDeviceToGroup.GlobalDefines.sAPPMode = "+GlobalDefines.sAPPMode);
        // mode 0: update the group locally without a server request
        if(GlobalDefines.sAPPMode == 0){
            // The group id is written both through DeviceManager.updateGroupId and onto each
            // matching entry of getDeviceList, and then the fragment is refreshed to show the
            // move.
            DeviceManager.getInstance().updateGroupId(deviceId, groupId);
            List<DeviceInfoWithAlarmMessage> allDeviceList = DeviceManager.getInstance().getDeviceList();
            for (int j = 0; j < allDeviceList.size(); j++) {
                if (deviceId == allDeviceList.get(j).getnDevID()) {
                    allDeviceList.get(j).setnGroupId(groupId);
                }
            }
            LogUtil.i("LOADTEST", "run 07");
            mActivity.getmDeviceListFragment().refreshDeviceListData(false);
            mActivity.dismissLoadingDialog();
            mActivity.showToast(R.string.completed_movement);
            dismiss();
        }else{
            // Cancelling the loading dialog cancels the pending add request.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelAddDeviceListToGroups();
                }
            });
            // The request carries a JSON array holding the single device id; device 57 is sent as
            // "[57]".
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(deviceId);
            OkHttpUtil.addDeviceListToGroups(groupId, jsonArray.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp callbacks do not run on the main thread, so toasts and dialog changes
                    // are posted with runOnUiThread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("devx_test_20210915", "addDeviceToGroup.onFailure = " + e.toString());
                            mActivity.showToast(R.string.group_device_modification_failed);
                            mActivity.dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = "";
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i("devx_test_20210915", "addDeviceToGroup.responseDatas = " + responseDatas);
                        // A canceled call skips parsing and falls through to the failure toast
                        // below.
                        if (null != responseDatas && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                // optInt yields 0 for a missing key, so the move counts as done
                                // only when result and error_code are both 0 or both absent.
                                int nResult = jsonObject.optInt("result");
                                int nErrorCode = jsonObject.optInt("error_code");
                                if ((0 == nResult) && (0 == nErrorCode)) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DeviceManager.getInstance().updateGroupId(deviceId, groupId);
                                            List<DeviceInfoWithAlarmMessage> allDeviceList = DeviceManager.getInstance().getDeviceList();
                                            for (int j = 0; j < allDeviceList.size(); j++) {
                                                if (deviceId == allDeviceList.get(j).getnDevID()) {
                                                    allDeviceList.get(j).setnGroupId(groupId);
                                                }
                                            }
                                            LogUtil.i("LOADTEST", "run 07");
                                            mActivity.getmDeviceListFragment().refreshDeviceListData(false);
                                            mActivity.dismissLoadingDialog();
                                            mActivity.showToast(R.string.completed_movement);
                                            dismiss();
                                        }
                                    });
                                    // Returning here stops the shared failure handling below from
                                    // also running after a success.
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A non-successful reply's body is closed without being read.
                        response.close();
                    }
                    // Reached on an HTTP error, a canceled call, a JSON parse error or a nonzero
                    // result or error_code; each of these shows the same failure toast.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showToast(R.string.group_device_modification_failed);
                            mActivity.dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Inner class, so each instance belongs to its dialog; the confirm handler reads its selection
     * through getSelectData.
     */
    public class SelectGroupAdapter extends BaseAdapter<ItemSelectDeviceGroupBinding> {
        private ArrayList<DeviceGroupInfo> groupListInfo;
        private OnSelectListener listener;

        /**
         * Replaces the backing list outright and redraws every row.
         */
        public void setGroupListInfo(ArrayList<DeviceGroupInfo> groupListInfo) {
            this.groupListInfo = groupListInfo;
            notifyDataSetChanged();
        }

        public void setListener(OnSelectListener listener) {
            this.listener = listener;
        }

        /**
         * Each kept group is copied into a new DeviceGroupInfo with select false, so taps here do
         * not change flags on the activity's own list. For example, with groups default, 5 and 7
         * and groupId 5, only group 7 is listed.
         */
        public SelectGroupAdapter(int groupId){
            groupListInfo = new ArrayList<>();
            ArrayList<DeviceGroupInfo> deviceGroupLists = HomePageActivity.getmDeviceGroupList();
            for (int i=0;i<deviceGroupLists.size();i++){
                int currentGroupId = deviceGroupLists.get(i).getGroupId();
                if (!(currentGroupId == DeviceGroupInfo.GROUP_ID_DEFAULT || currentGroupId == DeviceGroupInfo.GROUP_ID_SHARE
                        || currentGroupId == DeviceGroupInfo.GROUP_ID_REPEATER_STATION || currentGroupId == groupId)){
                    DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
                    deviceGroupInfo.setIconType(deviceGroupLists.get(i).getIconType());
                    deviceGroupInfo.setGroupName(deviceGroupLists.get(i).getGroupName());
                    deviceGroupInfo.setGroupId(deviceGroupLists.get(i).getGroupId());
                    deviceGroupInfo.setUserId(deviceGroupLists.get(i).getUserId());
                    deviceGroupInfo.setSelect(false);
                    groupListInfo.add(deviceGroupInfo);
                }
            }
        }

        /**
         * This constructor uses the given list directly, so selection flags are set on the
         * caller's objects.
         */
        public SelectGroupAdapter(ArrayList<DeviceGroupInfo> deviceGroupLists){
            groupListInfo = deviceGroupLists;
        }
        @Override
        protected ArrayList getDataList() {
            return groupListInfo;
        }

        @Override
        protected ItemSelectDeviceGroupBinding getViewBinding(ViewGroup parent) {
            return ItemSelectDeviceGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void onSuperBindViewHolder(final RecyclerView.ViewHolder holder, ItemSelectDeviceGroupBinding viewBinding, final int position) {
            viewBinding.tvNearbyDeviceId.setText(groupListInfo.get(position).getGroupName());
            viewBinding.ivSelect.setImageResource(groupListInfo.get(position).isSelect()?R.drawable.common_btn_select_nor:R.drawable.common_btn_unselect_nor);
            viewBinding.llAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All flags are cleared before the tapped row is set, which keeps at most one
                    // group selected; notifyDataSetChanged then redraws the check icons.
                    for (int i=0;i<groupListInfo.size();i++){
                        groupListInfo.get(i).setSelect(false);
                    }
                    groupListInfo.get(position).setSelect(true);
                    if (listener != null) {
                        listener.onSelect(true);
                    }
                    notifyDataSetChanged();
                }
            });
            int groupIcon = groupListInfo.get(position).getIconType();
            int groupIconId;
            // Icon types 1 to 4 each have their own drawable; any other value, including 0, uses
            // the generic icon.
            switch (groupIcon){
                case 1:
                    groupIconId = R.drawable.icon_home_nor_48;
                    break;
                case 2:
                    groupIconId = R.drawable.icon_elderly_nor_48;
                    break;
                case 3:
                    groupIconId = R.drawable.icon_baby_nor_48;
                    break;
                case 4:
                    groupIconId = R.drawable.icon_store_nor_48;
                    break;
                default:
                    groupIconId = R.drawable.icon_other_nor_48;
                    break;
            }
            viewBinding.ivGroupIcon.setImageResource(groupIconId);
        }

        /**
         * Returns the first selected group, or null when none is selected, which the confirm
         * handler turns into a toast.
         */
        public DeviceGroupInfo getSelectData() {
            for(int i=0;i<groupListInfo.size();i++){
                if(groupListInfo.get(i).isSelect()){
                    return groupListInfo.get(i);
                }
            }
            return null;
        }
    }

    /**
     * 弹窗内部监听选择条目
     */
    public interface OnSelectListener{
        /**
         * The adapter calls this with true each time a row is tapped.
         */
        void onSelect(boolean isSelect);
    }

    /**
     * The device id must be stored here before showing, because confirm reads it when it sends the
     * move.
     */
    public void show(int deviceId){
        this.deviceId = deviceId;
        super.show();
    }
}
