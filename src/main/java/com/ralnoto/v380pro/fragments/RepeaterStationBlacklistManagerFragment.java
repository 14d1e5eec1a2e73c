/*
 * Shows the blocked devices of a repeater station, taken from the hosting activity, and lets the
 * user select entries in an edit mode and unblock them in one request. The items' isSelected flags
 * in mBlockDeviceList are the shared state: they drive the recovery button's enabled state and the
 * select-all icon, and mIsEditMode decides whether row taps change them. The unblock request runs
 * on a plain background thread and posts its outcome back through mBaseFragmentHandler.
 * mRecoveryDevicesThreadId is bumped on each start and on cancel, so results from a cancelled or
 * older run are dropped before they reach the UI.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationBlockParam;
import com.ralnoto.sdk.setting.RepeaterStationBlockResult;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.RepeaterStationManagementActivity;
import com.ralnoto.v380pro.adapters.RepeaterStationDeviceAdapter;
import com.ralnoto.v380pro.databinding.FragmentRepeaterStationBlacklistManagerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RepeaterStationBlacklistManagerFragment extends BaseFragment<FragmentRepeaterStationBlacklistManagerBinding> {
    private static final String TAG = "RepeaterStationBlacklistManagerFragment";
    /**
     * Set in onAttach; the cast throws ClassCastException if the fragment is attached to any other
     * activity.
     */
    private RepeaterStationManagementActivity mActivity;

    /**
     * 是否处于编辑模式
     */
    private boolean mIsEditMode = false;
    /**
     * 阻止设备列表是否全选
     */
    private boolean mIsSelectedAll = false;
    /**
     * 阻止设备列表的适配器
     */
    private RepeaterStationDeviceAdapter mBlockDeviceAdapter;
    /**
     * 被阻止设备列表
     */
    private final List<RepeaterStationDeviceAdapter.ItemInfo> mBlockDeviceList = new ArrayList<>();
    /**
     * 恢复设备线程ID
     */
    private int mRecoveryDevicesThreadId;

    public static RepeaterStationBlacklistManagerFragment newInstance() {
        return new RepeaterStationBlacklistManagerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (RepeaterStationManagementActivity) context;
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.blacklist_manager);
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        initRecyclerView();
        // The adapter must exist before refreshDeviceListView runs, because that method notifies
        // it.
        refreshDeviceListView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.btn_right_common_top_bar,
                R.id.btn_recovery,
                R.id.btn_cancel
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (id == R.id.btn_right_common_top_bar) {
            // Outside edit mode the right button only enters edit mode; inside it the button
            // toggles select-all, and the recovery button is re-enabled only when at least one
            // entry stays selected.
            if (mIsEditMode) {
                mIsSelectedAll = !mIsSelectedAll;
                selectAll(mIsSelectedAll);
                refreshEditModeAndSelectAllView();
                binding.btnRecovery.setEnabled(!getSelectedList().isEmpty());
            } else {
                changeEditMode(true);
            }
        } else if (id == R.id.btn_recovery) {
            recoveryDevices();
        } else if (id == R.id.btn_cancel) {
            changeEditMode(false);
        }
    }

    private void initRecyclerView() {
        mBlockDeviceAdapter = new RepeaterStationDeviceAdapter(RepeaterStationDeviceAdapter.VIEW_TYPE.BLOCK, mBlockDeviceList, new RepeaterStationDeviceAdapter.OnClickListener() {
            @Override
            public void onClick(int position, RepeaterStationDeviceAdapter.ItemInfo itemInfo) {
                // Taps outside edit mode are ignored, so selections can only change while the
                // checkboxes are shown.
                if (!mIsEditMode) {
                    return;
                }
                itemInfo.isSelected = !itemInfo.isSelected;
                // Only the tapped row is rebound, with a payload, instead of redrawing the whole
                // list.
                mBlockDeviceAdapter.notifyItemChanged(position, 0);
                // Recomputed from every item, so deselecting one of three selected rows turns
                // select-all off again.
                mIsSelectedAll = isSelectedAll();
                refreshEditModeAndSelectAllView();
                binding.btnRecovery.setEnabled(!getSelectedList().isEmpty());
            }
        });
        mBlockDeviceAdapter.setEditMode(mIsEditMode);
        binding.rvBlockDevice.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvBlockDevice.setAdapter(mBlockDeviceAdapter);
    }

    private void refreshDeviceListView() {
        // With no device info from the activity, the list and views stay as they are.
        if (mActivity.mRepeaterStationDeviceListInfo == null) {
            return;
        }

        List<RepeaterStationDeviceInfo> blockList = mActivity.mRepeaterStationDeviceListInfo.getBlockList();
        int count = blockList != null ? blockList.size() : 0;
        List<RepeaterStationDeviceAdapter.ItemInfo> blockDeviceList = new ArrayList<>();
        if (count > 0) {
            for (RepeaterStationDeviceInfo deviceInfo : blockList) {
                RepeaterStationDeviceAdapter.ItemInfo itemInfo = new RepeaterStationDeviceAdapter.ItemInfo();
                itemInfo.did = deviceInfo.getDid();
                // Name fallback: a non-zero did uses the saved device name, or the did as text if
                // none is saved (did 12345 with no name shows "12345"); did 0 uses the hostname,
                // else an empty string.
                if (deviceInfo.getDid() != 0) {
                    DeviceInfo dInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getDid());
                    itemInfo.nickname = dInfo != null && !TextUtils.isEmpty(dInfo.getStrName()) ? dInfo.getStrName() : String.valueOf(deviceInfo.getDid());
                } else if (!TextUtils.isEmpty(deviceInfo.getHostname())) {
                    itemInfo.nickname = deviceInfo.getHostname();
                } else {
                    itemInfo.nickname = "";
                }
                itemInfo.mac = deviceInfo.getMac();
                blockDeviceList.add(itemInfo);
            }
        }
        // The list instance handed to the adapter is refilled in place rather than replaced.
        mBlockDeviceList.clear();
        mBlockDeviceList.addAll(blockDeviceList);
        mBlockDeviceAdapter.notifyDataSetChanged();
        // A non-empty list shows the title with its count and the edit button; an empty list hides
        // both and shows the no-device text along with hiding the action buttons.
        if (count > 0) {
            refreshEditModeAndSelectAllView();
            binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.tvDeviceListTitle.setText(getString(R.string.repeater_blacklist_title, count));
            binding.tvDeviceListTitle.setVisibility(View.VISIBLE);
            binding.rvBlockDevice.setVisibility(View.VISIBLE);
            binding.tvNoDevice.setVisibility(View.GONE);
            // Keeps the recovery and cancel buttons in line with the current mode after a rebuild.
            if (mIsEditMode) {
                binding.btnRecovery.setEnabled(!getSelectedList().isEmpty());
                binding.btnRecovery.setVisibility(View.VISIBLE);
                binding.btnCancel.setVisibility(View.VISIBLE);
            } else {
                binding.btnRecovery.setVisibility(View.GONE);
                binding.btnCancel.setVisibility(View.GONE);
            }
        } else {
            binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
            binding.tvDeviceListTitle.setText(getString(R.string.repeater_blacklist_title, 0));
            binding.tvDeviceListTitle.setVisibility(View.GONE);
            binding.rvBlockDevice.setVisibility(View.GONE);
            binding.tvNoDevice.setVisibility(View.VISIBLE);
            binding.btnRecovery.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Entering and leaving edit mode both clear every selection, so the recovery button starts
     * disabled and select-all starts off.
     */
    private void changeEditMode(boolean isEditMode) {
        LogUtil.d(TAG, "changeEditMode() called with: isEditMode = [" + isEditMode + "]");
        mIsEditMode = isEditMode;
        mBlockDeviceAdapter.setEditMode(mIsEditMode);
        mIsSelectedAll = false;
        selectAll(mIsSelectedAll);
        refreshEditModeAndSelectAllView();
        if (isEditMode) {
            binding.btnRecovery.setEnabled(!getSelectedList().isEmpty());
            binding.btnRecovery.setVisibility(View.VISIBLE);
            binding.btnCancel.setVisibility(View.VISIBLE);
        } else {
            binding.btnRecovery.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list returns early; otherwise every flag is set and the whole list is redrawn.
     */
    private void selectAll(boolean selected) {
        if (mBlockDeviceList.isEmpty()) {
            return;
        }
        for (RepeaterStationDeviceAdapter.ItemInfo itemInfo : mBlockDeviceList) {
            itemInfo.isSelected = selected;
        }
        mBlockDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list counts as not all selected, so select-all is never reported true with nothing
     * to select.
     */
    private boolean isSelectedAll() {
        if (mBlockDeviceList.isEmpty()) {
            return false;
        }
        for (RepeaterStationDeviceAdapter.ItemInfo itemInfo : mBlockDeviceList) {
            if (!itemInfo.isSelected) {
                return false;
            }
        }
        return true;
    }

    private List<RepeaterStationDeviceAdapter.ItemInfo> getSelectedList() {
        List<RepeaterStationDeviceAdapter.ItemInfo> selectedList = new ArrayList<>();
        if (mBlockDeviceList.isEmpty()) {
            return selectedList;
        }
        for (RepeaterStationDeviceAdapter.ItemInfo itemInfo : mBlockDeviceList) {
            if (itemInfo.isSelected) {
                selectedList.add(itemInfo);
            }
        }
        return selectedList;
    }

    /**
     * In edit mode the icon depends on whether all rows are selected; outside edit mode the normal
     * icon is shown.
     */
    private void refreshEditModeAndSelectAllView() {
        if (mIsEditMode) {
            if (mIsSelectedAll) {
                binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_multiplesel_select_null_30);
            } else {
                binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_multiplesel_select_all_30);
            }
        } else {
            binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_multiplesel_nor_30);
        }
    }

    /**
     * Sends an unblock request for the selected entries; it does nothing when nothing is selected.
     */
    private void recoveryDevices() {
        final List<RepeaterStationDeviceAdapter.ItemInfo> selectedList = getSelectedList();
        if (selectedList.isEmpty()) {
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the dialog only invalidates the current run; the request already sent
                // is not interrupted.
                stopRecoveryDevices();
            }
        });
        // The pre-incremented value is this run's token; any later start or cancel makes it stale.
        final int tid = ++mRecoveryDevicesThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RepeaterStationBlockParam> blockParamList = new ArrayList<>();
                for (RepeaterStationDeviceAdapter.ItemInfo itemInfo : selectedList) {
                    // The false flag in each parameter asks for the entry to be unblocked rather
                    // than blocked.
                    blockParamList.add(new RepeaterStationBlockParam(itemInfo.did, itemInfo.mac, false));
                }
                // Blocking call, kept off the main thread.
                RepeaterStationBlockResult blockResult = RepeaterStationSetting.blockDevice(mActivity.mDeviceInfo, mActivity.mLoginHandle, blockParamList);
                LogUtil.d(TAG, "recoveryDevices-run: result=" + blockResult);
                // Stops before touching activity data when the run was cancelled while the call
                // was pending.
                if (tid != mRecoveryDevicesThreadId) {
                    return;
                }
                // A top-level result other than 256, or no per-item results, counts every request
                // as failed: with 3 entries selected the toast reports 0 succeeded and 3 failed.
                if (blockResult.getResult() != 256 || blockResult.getItemList() == null || blockResult.getItemList().isEmpty()) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, since a cancel may land between
                            // posting and running.
                            if (tid != mRecoveryDevicesThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.recovery_tips, 0, blockParamList.size()), Toast.LENGTH_SHORT);
                            changeEditMode(false);
                        }
                    });
                    return;
                }

                List<RepeaterStationBlockResult.Item> successList = new ArrayList<>();
                List<RepeaterStationBlockResult.Item> failList = new ArrayList<>();
                // Each returned item is sorted by its own result code, 256 counting as success.
                for (RepeaterStationBlockResult.Item item : blockResult.getItemList()) {
                    if (item.getResult() == 256) {
                        successList.add(item);
                    } else {
                        failList.add(item);
                    }
                }
                // For each success, the first activity entry whose non-zero did or whose MAC
                // matches has its block flag cleared; entries with did 0 can only match by MAC.
                List<RepeaterStationDeviceInfo> deviceInfoList = mActivity.mRepeaterStationDeviceListInfo.getDeviceInfoList();
                for (RepeaterStationBlockResult.Item itemResult : successList) {
                    for (RepeaterStationDeviceInfo deviceInfo : deviceInfoList) {
                        if ((deviceInfo.getDid() != 0 && deviceInfo.getDid() == itemResult.getDid())
                                || (deviceInfo.getMac() != null && deviceInfo.getMac().equals(itemResult.getMac()))) {
                            deviceInfo.changeBlockFlags(false);
                            break;
                        }
                    }
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same stale-run check as above, done on the main thread before any view
                        // is touched.
                        if (tid != mRecoveryDevicesThreadId) {
                            return;
                        }
                        // Rebuilds the list before leaving edit mode, which then clears the new
                        // items' selections and hides the action buttons.
                        refreshDeviceListView();
                        changeEditMode(false);
                        // Marks the activity's device list for reloading.
                        mActivity.mIsNeedReloadDeviceList = true;
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(getString(R.string.recovery_tips, successList.size(), failList.size()), Toast.LENGTH_SHORT);
                    }
                });
            }
        }).start();
    }

    /**
     * Only invalidates the token; the worker finishes its call and then discards the result.
     */
    private void stopRecoveryDevices() {
        mRecoveryDevicesThreadId++;
    }
}
