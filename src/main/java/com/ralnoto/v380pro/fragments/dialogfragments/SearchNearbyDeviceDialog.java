/*
 * Shows a bottom-anchored dialog that lists nearby devices in a two-column grid and passes the
 * device the user picks to a registered listener. The list given to newInstance is loaded into
 * mNearbyDeviceList in initView. Later scan batches can be fed through addNearbyDevice, which
 * merges entries by device id so one device seen over Wi-Fi and over BLE shows only once. The
 * adapter holds the same list object, so every change to the list is followed by an adapter notify
 * call. show and the dismiss and cancel paths keep mIsShowing up to date, and a checkbox stores a
 * search-nearby preference.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.NearbyDeviceAdapter;
import com.ralnoto.v380pro.databinding.DialogFindNearbyDeviceLayoutBinding;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SearchNearbyDeviceDialog extends BaseDialogFragment<DialogFindNearbyDeviceLayoutBinding> {

    private static final String TAG = "SearchNearbyDeviceDialog";

    /**
     * Read only once, when initView runs; if no listener is set by then, both buttons only dismiss
     * the dialog.
     */
    private NearbyDeviceListner mListner;
    private BaseActivity mActivity;
    /**
     * Holds the inverse of the checkbox's checked state, and that inverse is what gets saved.
     */
    private boolean mCheckboxValues = false;
    /**
     * The adapter holds this same list, so list changes must be followed by notify calls. initView
     * replaces this list with the arguments list, which discards anything added before the view
     * was built.
     */
    private ArrayList<NearbyDeviceInfo> mNearbyDeviceList = new ArrayList<>();
    /**
     * Set true in show and cleared by every dismiss or cancel path; a dialog hidden in onStart
     * still counts as showing.
     */
    private boolean mIsShowing = false;
    private NearbyDeviceAdapter nearbyDeviceAdapter;

    /**
     * The list is copied into an ArrayList because putParcelableArrayList accepts only that type.
     */
    public static SearchNearbyDeviceDialog newInstance(List<NearbyDeviceInfo> nearbyDeviceInfoList) {
        SearchNearbyDeviceDialog mBottomDialogFragment = new SearchNearbyDeviceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("device_scanresult", new ArrayList<>(nearbyDeviceInfoList));
        mBottomDialogFragment.setArguments(bundle);
        return mBottomDialogFragment;
    }

    /**
     * First indexes the current entries: every name, then a map from device id to list position
     * for Wi-Fi entries (types 1 and 3) and one for BLE entries (type 2). An incoming entry with a
     * known name is skipped. A Wi-Fi entry whose id already exists as BLE is dropped. A BLE entry
     * whose id already exists as Wi-Fi replaces that entry in place. The set and maps are not
     * updated while the batch is added, so two entries in one batch with the same name or id are
     * both kept.
     */
    public void addNearbyDevice(List<NearbyDeviceInfo> nearbyDeviceInfoList) {
        LogUtil.d(TAG, "addNearbyDevice() called with: nearbyDeviceInfoList = [" + nearbyDeviceInfoList + "]");
        HashSet<String> existingNameSet = new HashSet<>();
        HashMap<Integer, Integer> existingWifiNearbyDeviceIndexMap = new HashMap<>();
        HashMap<Integer, Integer> existingBleNearbyDeviceIndexMap = new HashMap<>();

        // connect types: 1 = soft AP, 2 = BLE, 3 = AP-name based device
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            NearbyDeviceInfo info = mNearbyDeviceList.get(i);
            existingNameSet.add(info.getName());
            if (info.getConnectType() == 1) {
                int deviceId = GlobalDefines.parseDeviceIDFormAPName(info.getName());
                existingWifiNearbyDeviceIndexMap.put(deviceId, i);
            } else if (info.getConnectType() == 2) {
                int deviceId = BluetoothUtils.getDeviceIdFromBleName(info.getmScanBleDevice());
                existingBleNearbyDeviceIndexMap.put(deviceId, i);
            } else if (info.getConnectType() == 3) {

                int deviceId = GlobalDefines.parseDeviceIDFormAPName(info.getName());
                existingWifiNearbyDeviceIndexMap.put(deviceId, i);
            }

        }

        for (NearbyDeviceInfo nearbyDeviceInfo : nearbyDeviceInfoList) {
            if (!existingNameSet.contains(nearbyDeviceInfo.getName())) {
                if (nearbyDeviceInfo.getConnectType() == 1) {
                    int wifiNearBydeviceIdNumber = GlobalDefines.parseDeviceIDFormAPName(nearbyDeviceInfo.getName());
                    if (existingBleNearbyDeviceIndexMap.containsKey(wifiNearBydeviceIdNumber)) {
                        continue;
                    }
                } else if (nearbyDeviceInfo.getConnectType() == 2) {
                    int bleNearByDeviceIdNumber = BluetoothUtils.getDeviceIdFromBleName(nearbyDeviceInfo.getmScanBleDevice());
                    if (existingWifiNearbyDeviceIndexMap.containsKey(bleNearByDeviceIdNumber)) {
                        int updateNearbyDeivceIndex = existingWifiNearbyDeviceIndexMap.get(bleNearByDeviceIdNumber);
                        // Replacing in place keeps every other position unchanged. For example, a
                        // type-1 entry with id 123 at index 0 and an incoming BLE entry with id
                        // 123 give set(0, ble), then a change notice for item 0.
                        mNearbyDeviceList.set(updateNearbyDeivceIndex, nearbyDeviceInfo);
                        if (nearbyDeviceAdapter != null) {
                            nearbyDeviceAdapter.notifyItemChanged(updateNearbyDeivceIndex, 0);
                        }
                        continue;
                    }
                } else if (nearbyDeviceInfo.getConnectType() == 3) {
                    int bleNearByDeviceIdNumber = GlobalDefines.parseDeviceIDFormAPName(nearbyDeviceInfo.getName());
                    if (existingBleNearbyDeviceIndexMap.containsKey(bleNearByDeviceIdNumber)) {
                        continue;
                    }
                }
                mNearbyDeviceList.add(nearbyDeviceInfo);
                if (nearbyDeviceAdapter != null) {
                    // Appending means the new row's position is always the last index.
                    nearbyDeviceAdapter.notifyItemInserted(mNearbyDeviceList.size() - 1);
                }
            }
        }
        LogUtil.d(TAG, "addNearbyDevice() returned: " + mNearbyDeviceList);
    }

    public void clearNearbyDevice() {
        // The size is captured before clear, because it is needed for the range-removed notice and
        // the list is empty afterwards.
        int size = mNearbyDeviceList.size();
        mNearbyDeviceList.clear();
        if (nearbyDeviceAdapter != null) {
            nearbyDeviceAdapter.notifyItemRangeRemoved(0, size);
        }
    }

    public void setNearbyDeviceListner(NearbyDeviceListner listener) {
        mListner = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException; the activity is
        // used for toasts and preferences.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background plus bottom gravity, full width and wrap-content height make
        // the dialog a bottom sheet with its own enter and exit animation.
        window.setBackgroundDrawable(new ColorDrawable(0));
        //get the screen width
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.nearbyDeviceDialogAnimation);
        window.setAttributes(lp);
        // When BaseActivity.isUpdate is set, the window is still styled but hidden right away, and
        // mIsShowing stays true.
        if (BaseActivity.isUpdate) {
            getDialog().hide();
        }
    }

    @Override
    protected void initView(View parent) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        // Only the close icon goes through onClicked; the other buttons get their own listeners in
        // initView.
        return new int[]{R.id.iv_close};
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // A touch outside does not dismiss the dialog, so it closes only by a button, the close
        // icon or back.
        getDialog().setCanceledOnTouchOutside(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The old list is cleared before the arguments list takes its place, and the adapter
            // built below gets the new list.
            mNearbyDeviceList.clear();
            mNearbyDeviceList = arguments.getParcelableArrayList("device_scanresult");
        }
        binding.cbNotSearchNearbyDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box saves false and an unchecked one saves true.
                if (isChecked) {
                    mCheckboxValues = false;
                } else {
                    mCheckboxValues = true;
                }
                saveSearchNearbyDevice(mCheckboxValues);
            }
        });
        LogUtil.i(TAG, "initView");
        nearbyDeviceAdapter = new NearbyDeviceAdapter(mNearbyDeviceList, 1);

        // This fires on each selection change. It dims the connect button when nothing is
        // selected, then connects with the selected item and dismisses right away. A BLE entry
        // (type 2) needs its scanned BLE device. Types 1 and 3 first put their scan result in the
        // global sScanResult and need it to be non-null. Any other type only dismisses.
        nearbyDeviceAdapter.setListener(selected -> {
            binding.btnToConnect.setAlpha(selected ? 1.0f : 0.5f);
            int selectPosition = nearbyDeviceAdapter == null ? -1 : nearbyDeviceAdapter.getSelectPosition();
            if (selectPosition == -1) {
                mActivity.showToast(R.string.device_update_select_device_before);
                return;
            }
            NearbyDeviceInfo info = mNearbyDeviceList.get(selectPosition);
            switch (info.getConnectType()) {
                case 2:
                    if (info.getmScanBleDevice() != null && mListner != null) {
                        mListner.onClickToConnect(info);
                    }
                    break;
                case 1:
                case 3:
                    com.ralnoto.v380pro.utils.GlobalDefines.sScanResult = info.getScanResult();
                    if (com.ralnoto.v380pro.utils.GlobalDefines.sScanResult != null && mListner != null) {
                        mListner.onClickToConnect(info);
                    }
                    break;
                default:
                    break;
            }
            dismiss();
        });
        // Two columns per row.
        binding.rvNearbyDeviceList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        binding.rvNearbyDeviceList.setAdapter(nearbyDeviceAdapter);
        if (mListner != null) {
            binding.btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListner.onClickIgnore();
                    dismiss();
                }
            });

            binding.btnToConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectPosition = nearbyDeviceAdapter == null ? -1 : nearbyDeviceAdapter.getSelectPosition();
                    if (selectPosition == -1) {
                        mActivity.showToast(R.string.device_update_select_device_before);
                        return;
                    }
                    NearbyDeviceInfo info = mNearbyDeviceList.get(selectPosition);
                    // This switch handles only types 1 and 2; a type-3 entry falls to default, so
                    // the connect button just dismisses.
                    switch (info.getConnectType()) {
                        case 2:
                            if (info.getmScanBleDevice() != null && mListner != null) {
                                mListner.onClickToConnect(info);
                            }
                            break;
                        case 1:
                            // The scan result is stored globally before the listener call, so the
                            // listener can read it from there.
                            com.ralnoto.v380pro.utils.GlobalDefines.sScanResult = info.getScanResult();
                            if (com.ralnoto.v380pro.utils.GlobalDefines.sScanResult != null && mListner != null) {
                                mListner.onClickToConnect(info);
                            }
                            break;
                        default:
                            break;
                    }
                    dismiss();
                }
            });
        } else {
            binding.btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            binding.btnToConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * An absent key reads as true. The value is written only when it differs from the stored one:
     * with nothing stored, checking the box passes false, which is different, so false is saved.
     * commit writes synchronously.
     */
    private void saveSearchNearbyDevice(boolean isSearchNearbyDevice) {
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity.getApplicationContext());
        SharedPreferences.Editor sharedPrefsEdit = sharedPreferences.edit();
        boolean isCurrentSearchNearby = sharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
        if (isSearchNearbyDevice == isCurrentSearchNearby || sharedPrefsEdit == null) {
            return;
        }
        sharedPrefsEdit.putBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", isSearchNearbyDevice);
        sharedPrefsEdit.commit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The flag is set before showing, so isShowing reports true even before the fragment is
        // attached.
        mIsShowing = true;
        DialogFragmentUtlis.show(this, manager, tag);
    }

    public int getNearbyDeviceSize() {
        return mNearbyDeviceList.size();
    }

    /**
     * Joins device names, each followed by a newline; an empty list gives an empty string.
     */
    public String nearbyDevice() {
        StringBuilder temp = new StringBuilder();
        for (NearbyDeviceInfo nearbyDeviceInfo : mNearbyDeviceList) {
            temp.append(nearbyDeviceInfo.getName()).append("\n");
        }
        return temp.toString();
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Each way the dialog can close clears mIsShowing, so isShowing stays accurate whichever path
     * is taken.
     */
    @Override
    public void dismiss() {
        mIsShowing = false;
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        mIsShowing = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        mIsShowing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        mIsShowing = false;
        super.onCancel(dialog);
    }

    /**
     * Callbacks for the connect action with the chosen device and for the ignore button; the
     * ignore call comes before the dialog dismisses.
     */
    public interface NearbyDeviceListner {
        void onClickToConnect(NearbyDeviceInfo nearbyDeviceInfo);

        void onClickIgnore();
    }
}
