/*
 * Collects repeaters and cameras found nearby, removes duplicates by device string ID, and shows
 * them in two lists in a bottom-anchored dialog. Each device list is kept in parallel with a list
 * of adapter ItemInfo entries. addRepeater and addCamera append to both at the same index, and the
 * click handlers map a tapped position back to its device through that pairing. Data may be added
 * before onCreate builds the views; it is then only stored, and the refresh call in onCreate
 * displays it. Clicks reach ClickListener with 1 for a repeater and 0 for a camera.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.DiscoverDeviceAdapter;
import com.ralnoto.v380pro.databinding.DialogDiscoverDeviceBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现新设备弹窗
 */
public class DiscoverDeviceDialog extends Dialog {

    private static final String TAG = "DiscoverDeviceDialog";

    /**
     * Each device list pairs index-for-index with its ItemInfo list below. Both are final and
     * cleared together, so that pairing holds.
     */
    private final List<SearchDeviceInfo> mRepeaterList = new ArrayList<>();
    private final List<SearchDeviceInfo> mCameraList = new ArrayList<>();
    private DialogDiscoverDeviceBinding binding;
    private ClickListener mClickListener;
    private DiscoverDeviceAdapter mRepeaterAdapter = null;
    private final List<DiscoverDeviceAdapter.ItemInfo> mRepeaterItemInfoList = new ArrayList<>();
    private DiscoverDeviceAdapter mCameraAdapter = null;
    private final List<DiscoverDeviceAdapter.ItemInfo> mCameraItemInfoList = new ArrayList<>();

    public interface ClickListener {
        /**
         * 关闭按钮点击
         */
        void onCloseClick();

        /**
         * 子项点击
         *
         * @param viewType 1表示中继站，0表示摄像机
         */
        void onItemClick(DialogInterface dialog, int viewType, SearchDeviceInfo searchDeviceInfo);

    }

    public DiscoverDeviceDialog setListener(ClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public DiscoverDeviceDialog(Context context) {
        // Views and adapters are not built here, so data added before the dialog is shown is only
        // stored.
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogDiscoverDeviceBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener hears of the close.
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onCloseClick();
                }
            }
        });

        mRepeaterAdapter = new DiscoverDeviceAdapter(DiscoverDeviceAdapter.VIEW_TYPE.REPEATER_STATION, mRepeaterItemInfoList, new DiscoverDeviceAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The position must be valid for both paired lists, or the tap is ignored.
                if (position < 0 || mRepeaterItemInfoList == null || position >= mRepeaterItemInfoList.size()
                        || mRepeaterList == null || position >= mRepeaterList.size()) {
                    return;
                }
                DiscoverDeviceAdapter.ItemInfo itemInfo = mRepeaterItemInfoList.get(position);
                SearchDeviceInfo result = mRepeaterList.get(position);
                // If the device at that index lacks the item's name, it is found by ID instead.
                // The loop ends with result set to the match, or to null when no device matches,
                // and null stops the click.
                if (!result.getDeviceStrId().equals(itemInfo.name)) {
                    for (int i = 0; i < mRepeaterList.size(); i++) {
                        if (mRepeaterList.get(i).getDeviceStrId().equals(itemInfo.name)) {
                            result = mRepeaterList.get(i);
                            break;
                        }
                        result = null;
                    }
                }
                if (result == null) {
                    return;
                }
                if (mClickListener != null) {
                    mClickListener.onItemClick(DiscoverDeviceDialog.this, 1, result);
                }
            }
        });

        mCameraAdapter = new DiscoverDeviceAdapter(DiscoverDeviceAdapter.VIEW_TYPE.CAMERA, mCameraItemInfoList, new DiscoverDeviceAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (position < 0 || mCameraItemInfoList == null || position >= mCameraItemInfoList.size()
                        || mCameraList == null || position >= mCameraList.size()) {
                    return;
                }
                DiscoverDeviceAdapter.ItemInfo itemInfo = mCameraItemInfoList.get(position);
                SearchDeviceInfo result = mCameraList.get(position);
                // The scan result is stored globally from the device at the tapped index, before
                // the ID check below.
                if (result != null && result.getNearbyDeviceInfo() != null && result.getNearbyDeviceInfo().getScanResult() != null) {
                    GlobalDefines.sScanResult = result.getNearbyDeviceInfo().getScanResult();
                }
                if (!result.getDeviceStrId().equals(itemInfo.name)) {
                    for (int i = 0; i < mCameraList.size(); i++) {
                        if (mCameraList.get(i).getDeviceStrId().equals(itemInfo.name)) {
                            result = mCameraList.get(i);
                            break;
                        }
                        result = null;
                    }
                }
                if (result == null) {
                    return;
                }
                if (mClickListener != null) {
                    mClickListener.onItemClick(DiscoverDeviceDialog.this, 0, result);
                }
            }
        });

        // Cameras sit in a two-column grid whose layout manager never scrolls vertically on its
        // own.
        binding.rvCamera.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvCamera.setAdapter(mCameraAdapter);
        // Repeaters are listed one per row above the cameras.
        binding.rvRepeater.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvRepeater.setAdapter(mRepeaterAdapter);

        // Shows anything added through addRepeater or addCamera before the views existed.
        refresh();

        initDialogLocation();
    }

    /**
     * A null or empty list does nothing. A repeater is added only if its string ID is not already
     * present, and that includes IDs seen earlier in the same call.
     */
    public void addRepeater(List<SearchDeviceInfo> repeaterList) {
        LogUtil.d(TAG, "addRepeater() called with: repeaterList = [" + repeaterList + "]");
        if (repeaterList != null && !repeaterList.isEmpty()) {
            Map<String, SearchDeviceInfo> infoMap = new HashMap<>();
            for (int i = 0; i < mRepeaterList.size(); i++) {
                SearchDeviceInfo info = mRepeaterList.get(i);
                infoMap.put(info.getDeviceStrId(), info);
            }
            for (int i = 0; i < repeaterList.size(); i++) {
                SearchDeviceInfo info = repeaterList.get(i);
                if (infoMap.get(info.getDeviceStrId()) == null) {
                    mRepeaterList.add(info);
                    DiscoverDeviceAdapter.ItemInfo itemInfo = new DiscoverDeviceAdapter.ItemInfo(info.getDeviceStrId());
                    mRepeaterItemInfoList.add(itemInfo);
                    infoMap.put(info.getDeviceStrId(), info);
                }
            }
            // Before onCreate the binding is null, so refreshing waits for onCreate.
            if (binding != null) {
                refresh();
            }
        }
    }

    public void addCamera(List<SearchDeviceInfo> deviceList) {
        LogUtil.d(TAG, "addCamera() called with: cameraList = [" + deviceList + "]");
        if (deviceList != null && !deviceList.isEmpty()) {
            Map<String, SearchDeviceInfo> infoMap = new HashMap<>();
            Map<String, Integer> bleMap = new HashMap<>();
            Map<String, Integer> btMap = new HashMap<>();
            for (int i = 0; i < mCameraList.size(); i++) {
                SearchDeviceInfo info = mCameraList.get(i);
                infoMap.put(info.getDeviceStrId(), info);
                if (info.getType() == 1) {
                    bleMap.put(info.getDeviceStrId(), i);
                } else if (info.getType() == 3) {
                    btMap.put(info.getDeviceStrId(), i);
                }
            }
            for (int i = 0; i < deviceList.size(); i++) {
                SearchDeviceInfo info = deviceList.get(i);
                SearchDeviceInfo value = infoMap.get(info.getDeviceStrId());
                if (value != null) {
                    // A duplicate ID changes the existing entry only when it was type 1 and the
                    // newcomer is type 3. For example, a stored type-1 camera with ID A becomes
                    // type 3 and takes the new BLE device, while keeping its position and adding
                    // no item. Other duplicates are dropped.
                    if (info.getType() == 3 && value.getType() == 1) {
                        value.setType(3);
                        value.setBleDevice(info.getBleDevice());
                    }
                } else {
                    mCameraList.add(info);
                    DiscoverDeviceAdapter.ItemInfo itemInfo = new DiscoverDeviceAdapter.ItemInfo(info.getDeviceStrId());
                    mCameraItemInfoList.add(itemInfo);
                    infoMap.put(info.getDeviceStrId(), info);
                }
            }
            if (binding != null) {
                refresh();
            }
        }
    }

    /**
     * All four lists are cleared together, so the device and ItemInfo lists stay paired.
     */
    public void clearData() {
        mRepeaterList.clear();
        mCameraList.clear();
        mRepeaterItemInfoList.clear();
        mCameraItemInfoList.clear();
        if (binding != null) {
            refresh();
        }
    }

    private void refresh() {
        // Only the camera section is hidden when it is empty; the repeater list is just redrawn.
        if (mCameraItemInfoList != null && !mCameraItemInfoList.isEmpty()) {
            binding.llCamera.setVisibility(View.VISIBLE);
        } else {
            binding.llCamera.setVisibility(View.GONE);
        }
        if (mRepeaterAdapter != null) {
            mRepeaterAdapter.notifyDataSetChanged();
        }
        if (mCameraAdapter != null) {
            mCameraAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Anchors the window to the bottom edge at full screen width, with its height wrapping the
     * content.
     */
    private void initDialogLocation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = screenWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

}
