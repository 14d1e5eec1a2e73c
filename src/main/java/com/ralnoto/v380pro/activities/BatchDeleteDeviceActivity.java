/*
 * Shows the user's own devices as a selectable list and deletes the selected ones, up to 100 per
 * pass. Device IDs come from DeviceManager, skipping shared, LAN-pass and IoT LAN entries. The
 * adapter reports selection changes through OnSelectListener so the activity can switch the
 * select-all label and the delete button. Delete opens a confirmation dialog, then
 * deleteDeviceList either removes the devices locally (app mode 0) or first asks the server. Only
 * after that does the adapter drop them from the list and DeviceManager.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.BaseAdapter;
import com.ralnoto.v380pro.databinding.ActivityBatchDeleteDeviceBinding;
import com.ralnoto.v380pro.databinding.ItemBatchDeleteDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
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

public class BatchDeleteDeviceActivity  extends BaseActivity<ActivityBatchDeleteDeviceBinding> {

    /**
     * Backing list shared by reference with the adapter, so rows the adapter removes also
     * disappear here.
     */
    private ArrayList<BatchDeleteDeviceInfo> batchDeleteDeviceList = new ArrayList<>();
    private BatchDeleteDeviceAdapter batchDeleteDeviceAdapter = null;
    /**
     * Cap on how many selected devices one delete pass sends to the server and removes locally.
     */
    private final int MAX_DELETE_AMOUNT = 100;
    /**
     * Kept as a field so the confirm callback, created inside the builder chain, can dismiss the
     * same dialog.
     */
    private CommonBottomDialog deleteTipsDialog = null;

    /**
     * A null context is ignored and nothing is started.
     */
    public static void actionStart(Context context) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, BatchDeleteDeviceActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        List<DeviceInfoWithAlarmMessage> listDeviceAdd = DeviceManager.getInstance().getDeviceList();
        for(int i = 0;i < listDeviceAdd.size();i++){
            // 不显示分享设备
            if (listDeviceAdd.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE
                    || listDeviceAdd.get(i).isLanPassMode()
                    || listDeviceAdd.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                    || listDeviceAdd.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                // Shared devices and LAN-only entries get no row, so they can never be selected or
                // deleted here.
                continue;
            }
            BatchDeleteDeviceInfo batchDeleteDeviceInfo = new BatchDeleteDeviceInfo();
            batchDeleteDeviceInfo.setDeviceId(listDeviceAdd.get(i).getnDevID());
            batchDeleteDeviceList.add(batchDeleteDeviceInfo);
        }
        binding.rvBatchDeleteDeviceList.setLayoutManager(new LinearLayoutManager(BatchDeleteDeviceActivity.this));
        // Each selection change reports whether anything is selected and whether every row is
        // selected.
        batchDeleteDeviceAdapter = new BatchDeleteDeviceAdapter(this, batchDeleteDeviceList, new OnSelectListener() {
            @Override
            public void onAllSelect(boolean isHaveSelect, boolean isAllSelect) {
                LogUtil.i("xdt_test_20211116","onAllSelect.isHaveSelect = " + isHaveSelect + ",isAllSelect = " + isAllSelect);
                // When every row is already selected the label offers deselect-all, otherwise
                // select-all.
                binding.tvAllSelect.setText(isAllSelect ? R.string.str_album_select_null : R.string.str_album_select_all);
                // 未选中设备时，该按钮置灰不可点击
                binding.tvDelete.setEnabled(isHaveSelect);
                binding.tvDelete.setAlpha(isHaveSelect ? 1 : 0.5f);
            }
        });
        binding.rvBatchDeleteDeviceList.setAdapter(batchDeleteDeviceAdapter);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.batch_delete_device);
    }

    @Override
    protected int[] bindClickId() {
        // These views are routed to onClicked.
        return new int[]{R.id.tv_delete, R.id.tv_all_select, R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        final int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_all_select) {
            // Toggles between selecting every row and clearing every row, then notifies the
            // listener.
            batchDeleteDeviceAdapter.setAllSelect();
        } else if (id == R.id.tv_delete) {
            // 点击删除按钮
            showDeleteTipsDialog(batchDeleteDeviceAdapter.getSelectData());
        }
    }

    /**
     * The message shows the full selected count, while deleteDeviceList sends at most 100 IDs.
     * With 130 selected, the dialog says 130 but one pass deletes 100.
     */
    private void showDeleteTipsDialog(final JSONArray jsonArray) {
        deleteTipsDialog = new CommonBottomDialog(this).setConfirmText(R.string.str_confirm)
                .setCancelText(R.string.str_cancel)
                .setContentText(getString(R.string.delete_selete_device_tips, jsonArray.length()))
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        LogUtil.i("xdt_test_20211202","jsonArray.length()2 = " + jsonArray.length());
                        deleteDeviceList(jsonArray);
                        deleteTipsDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });

        deleteTipsDialog.show();
    }

    /**
     * Copies at most the first MAX_DELETE_AMOUNT IDs from the selection, in list order, into the
     * array sent to the server.
     */
    private void deleteDeviceList(JSONArray jsonArray) {
        LogUtil.i("xdt_test_20211116","jsonArray = " +jsonArray.toString() + "," + jsonArray.length());
        JSONArray jsonArrayTemp = new JSONArray();
        for(int i = 0;i < jsonArray.length();i++) {
            // Stops copying at index 100, so IDs 0 to 99 are kept.
            if (i >= MAX_DELETE_AMOUNT) {
                break;
            }
            try {
                jsonArrayTemp.put(jsonArray.getInt(i));
            } catch (JSONException e) {
                // An entry that cannot be read as an int is logged and left out of the request.
                e.printStackTrace();
            }
        }

        LogUtil.i("xdt_test_20211116","jsonArrayTemp = " +jsonArrayTemp.toString() + "," +jsonArrayTemp.length());
        // 本地用户直接删除
        if(GlobalDefines.sAPPMode == 0){
            // Local mode sends no request and removes the selection at once. deleteSelectDevice
            // applies the same 100 cap itself.
            batchDeleteDeviceAdapter.deleteSelectDevice();
        } else {
            // Cancelling the loading dialog cancels the pending delete request. The callbacks then
            // see call.isCanceled() and return without touching the UI.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelDeleteUserDevice();
                }
            });
            // The capped ID array goes to the server as a JSON string, and list removal waits for
            // the reply.
            OkHttpUtil.deleteUserDeviceList(jsonArrayTemp.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("xdt_test_20211116", "deleteUserDeviceList onFailure = " +e.toString());
                    // Stays silent when the user cancelled or the screen is closing, so no dialog
                    // or toast outlives the activity.
                    if (call.isCanceled() || BatchDeleteDeviceActivity.this.isFinishing()) {
                        return;
                    }
                    // The dialog and toast are changed through runOnUiThread because this callback
                    // is not assumed to run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(R.string.str_device_list_delete_share_device_failed);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.i("xdt_test_20211116", "deleteUserDeviceList onResponse");
                    if (response.isSuccessful()) {
                        // The body is read once into a String here, because the UI runnable needs
                        // the text later.
                        final String strResponse = response.body() != null ? response.body().string() : null;
                        if (!TextUtils.isEmpty(strResponse) && !call.isCanceled()) {
                            if (!BatchDeleteDeviceActivity.this.isFinishing()) {
                                LogUtil.i("xdt_test_20211116", "deleteUserDeviceList strResponse = " +strResponse);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                        try {
                                            JSONObject jo = new JSONObject(strResponse);
                                            // The devices are removed from the list only when both
                                            // "result" and "error_code" are 0.
                                            if (jo.optInt("result") == 0) {
                                                if (jo.optInt("error_code") == 0) {
                                                    // In app mode 1 this sets flags that make other
                                                    // screens reload their device data.
                                                    if(GlobalDefines.sAPPMode == 1){
                                                        GlobalDefines.sIsNeedRefreshUCloudData = true;
                                                        // 需要刷新智能微型房首页数据
                                                        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
                                                    }
                                                    // Both loops walk the list in the same order, so
                                                    // this removes the same first 100 selected devices
                                                    // the request named.
                                                    batchDeleteDeviceAdapter.deleteSelectDevice();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            LogUtil.e(TAG, "deleteUserDeviceList onResponse catch exception: " + e.toString());
                                        }
                                    }
                                });
                            }
                        } else if (!call.isCanceled() && !BatchDeleteDeviceActivity.this.isFinishing()) {
                            showDeleteFailed();
                        }
                    } else {
                        // The body of a failed response is never read, so it is closed here.
                        response.close();
                        if (!call.isCanceled() && !BatchDeleteDeviceActivity.this.isFinishing()) {
                            showDeleteFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Can be called from a network callback, so it posts the dialog dismissal and toast to the UI
     * thread.
     */
    private void showDeleteFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                showToast(R.string.str_device_list_delete_share_device_failed);
            }
        });
    }

    /**
     * Adapter that owns the selection state of each row and performs the local removal after a
     * delete is approved.
     */
    class BatchDeleteDeviceAdapter extends BaseAdapter<ItemBatchDeleteDeviceListBinding> {
        private Context context;
        private OnSelectListener listener;
        private ArrayList<BatchDeleteDeviceInfo> dataList = new ArrayList<>();

        public BatchDeleteDeviceAdapter(Context context,
                                    ArrayList<BatchDeleteDeviceInfo> deviceList,
                                    OnSelectListener listener) {
            this.context = context;
            this.dataList = deviceList;
            this.listener = listener;
            // Sets the empty-state view and bottom bar visibility from the start, before any
            // selection change.
            notifyData();
        }

        @Override
        protected ArrayList getDataList() {
            return dataList;
        }

        @Override
        protected ItemBatchDeleteDeviceListBinding getViewBinding(ViewGroup parent) {
            return ItemBatchDeleteDeviceListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, ItemBatchDeleteDeviceListBinding binding, final int position) {
            binding.ivSelect.setImageResource(dataList.get(position).isSelect ? R.drawable.common_btn_select_nor : R.drawable.common_btn_unselect_nor);
            binding.tvDeviceId.setText(String.valueOf(dataList.get(position).getDeviceId()));
            binding.clAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is checked against the list size, since
                    // rows may have been removed since then.
                    if (position > -1 && position < dataList.size()) {
                        dataList.get(position).setSelect(!dataList.get(position).isSelect());
                        notifyData();
                        if (listener != null) {
                            // After every toggle, the select-all label and delete button are
                            // recomputed through the listener.
                            listener.onAllSelect(getSelectData().length() != 0, isAllSelect());
                        }
                    }
                }
            });
        }

        /**
         * Builds the selected IDs in list order. Its length serves both as the selected count and
         * as the have-selection test.
         */
        private JSONArray getSelectData() {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect) {
                    jsonArray.put(dataList.get(i).getDeviceId());
                }
            }

            return jsonArray;
        }

        /**
         * Compares the selected count with the row count. An empty list counts as all selected,
         * because 0 equals 0.
         */
        private boolean isAllSelect() {
            return getSelectData().length() == dataList.size();
        }

        private void setAllSelect() {
            // Inverts the current state: if all rows are selected they are all cleared, otherwise
            // every row is selected.
            setAllSelect(!isAllSelect());
            if (listener != null) {
                listener.onAllSelect(getSelectData().length() != 0, isAllSelect());
            }
        }

        private void setAllSelect(boolean isAllSelect) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelect(isAllSelect);
            }
            notifyData();
        }

        /**
         * Deletes the selected devices through DeviceManager, removes their rows, shows a result
         * toast and reloads devices from the database.
         */
        private void deleteSelectDevice() {
            if (dataList == null) {
                return;
            }

            // Row count before removal, used only to choose the toast.
            int size =dataList.size();
            int count = 0;
            for(int i = 0;i< dataList.size();i++) {
                BatchDeleteDeviceInfo info = dataList.get(i);
                if (info.isSelect()) {
                    int deviceId = info.getDeviceId();
                    DeviceManager.getInstance().deleteDeviceFromManually(DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId));
                    dataList.remove(i);

                    // Removing at i shifts the next row into slot i, so the index steps back to
                    // check that row too.
                    i--;
                    count++;
                    // 最多删除的个数
                    if (count == MAX_DELETE_AMOUNT) {
                        break;
                    }
                }
            }

            // Public static flag, set after any removal and never cleared in this class.
            isHaveDeleteDevice = true;
            LogUtil.i("xdt_test_20201120", "temp = "+count + ",size = " + size);
            // The counted toast shows whenever exactly 100 were removed and the list held more
            // rows. With 150 rows and 120 selected, it reports 100 and leaves 20 selected. With
            // 100 rows all selected, the plain success toast shows instead.
            if (count == MAX_DELETE_AMOUNT && count < size) {
                showToast(getString(R.string.delete_device_succeed_and_amount, count), Toast.LENGTH_SHORT);
            } else {
                showToast(R.string.str_device_list_delete_share_device_sussess);
            }
            // Reloads DeviceManager's device list from the database after the per-device
            // deletions.
            DeviceManager.getInstance().loadAllDevicesFromDB();

            if (listener != null) {
                listener.onAllSelect(getSelectData().length() != 0, isAllSelect());
            }
            notifyData();
        }

        /**
         * Refreshes the rows, then shows the no-device view instead of the list and bottom bar
         * when the list is empty.
         */
        public void notifyData() {
            notifyDataSetChanged();
            // The constructor calls this too, so the activity's binding is checked before it is
            // used.
            if (BatchDeleteDeviceActivity.this.binding == null) {
                return;
            }

            if (dataList == null || dataList.size() == 0) {
                BatchDeleteDeviceActivity.this.binding.tvNoDevice.setVisibility(View.VISIBLE);
                BatchDeleteDeviceActivity.this.binding.rvBatchDeleteDeviceList.setVisibility(View.GONE);
                BatchDeleteDeviceActivity.this.binding.llBottom.setVisibility(View.GONE);
            } else {
                BatchDeleteDeviceActivity.this.binding.tvNoDevice.setVisibility(View.GONE);
                BatchDeleteDeviceActivity.this.binding.rvBatchDeleteDeviceList.setVisibility(View.VISIBLE);
                BatchDeleteDeviceActivity.this.binding.llBottom.setVisibility(View.VISIBLE);
            }
        }

    }

    interface OnSelectListener {
        void onAllSelect(boolean isHaveSelect, boolean isAllSelect);
    }

    /**
     * One row: a device ID plus its checkbox state, which starts unselected.
     */
    class BatchDeleteDeviceInfo {
        private boolean isSelect = false;
        private int deviceId;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return "BatchDeleteDeviceInfo{" +
                    "isSelect=" + isSelect +
                    ", deviceId=" + deviceId +
                    '}';
        }
    }
    public static boolean isHaveDeleteDevice = false;
}
