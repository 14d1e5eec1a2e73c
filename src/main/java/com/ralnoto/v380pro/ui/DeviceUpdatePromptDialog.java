/*
 * Shows a bottom sheet that lists devices with an available update, lets the user tick some of
 * them, and reports the choice through ViewClickListener. Devices arrive through addData, which
 * drops repeated device IDs, records a per-device check time in shared preferences and adds the
 * device to the list the adapter built in onCreate draws. updateSelectedCount runs after every
 * change so the select-all label and both buttons match the item flags. Every dismissal saves
 * whether reminders stay on, taken as the inverse of the "not remind again" box.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.DeviceUpdatePromptAdapter;
import com.ralnoto.v380pro.databinding.DialogDeviceUpdatePromptBinding;
import com.ralnoto.v380pro.entities.DeviceUpdatePromptAdapterInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备升级提示对话框
 */

public class DeviceUpdatePromptDialog extends Dialog {

    private static final String TAG = "DeviceUpdatePromptDialog";

    private Context mContext;
    private DialogDeviceUpdatePromptBinding binding;
    private ViewClickListener mViewClickListener;
    /**
     * The same list object is handed to the adapter in onCreate; addData and clearData change it
     * in place and then notify the adapter, so the field must not be reassigned.
     */
    private List<DeviceUpdatePromptAdapterInfo> mDataList = new ArrayList<>();
    /**
     * Only updateSelectedCount sets this, recounting it from the item flags each time.
     */
    private int mSelectedCount = 0;
    /**
     * True only when at least one item is selectable and every selectable item is selected.
     */
    private boolean mIsSelectAll = false;
    private DeviceUpdatePromptAdapter mAdapter;

    public interface ViewClickListener {

        int VIEW_TYPE_IGNORE = 1;

        int VIEW_TYPE_UPDATE_NOW = 2;

        /**
         * For VIEW_TYPE_UPDATE_NOW, returning true keeps the dialog open. For VIEW_TYPE_IGNORE the
         * dialog is already dismissed, the list is null and the return value is ignored.
         */
        boolean onViewClick(int viewType, List<DeviceUpdatePromptAdapterInfo> selectedList);

    }

    public DeviceUpdatePromptDialog(Context context) {
        this(context, R.style.PopUpDialogStyle);
        mContext = context;
    }

    public DeviceUpdatePromptDialog(Context context, int resID) {
        super(context, resID);
        mContext = context;
        // Inflating here rather than in onCreate lets addData use the binding before the dialog is
        // first shown.
        binding = DialogDeviceUpdatePromptBinding.inflate(LayoutInflater.from(this.getContext()));
    }

    /**
     * Returns this for chaining. A null item, or one whose device ID is already listed, is dropped
     * with no side effects.
     */
    public DeviceUpdatePromptDialog addData(DeviceUpdatePromptAdapterInfo data) {
        LogUtil.d(TAG, "addData: " + data);
        if (data == null) {
            return this;
        }
        if (mDataList != null) {
            int newId = data.getDeviceID();
            for (DeviceUpdatePromptAdapterInfo info : mDataList) {
                if (info.getDeviceID() == newId) {
                    return this;
                }
            }
            // The check time is stamped only for devices that are actually added, never for
            // duplicates.
            updateLastDeviceUpdateCheckTime(newId + "");
            mDataList.add(data);
            updateSelectedCount();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (binding.rvDeviceUpdate != null) {
                // The minimum height grows by 150 pixels per item, so three devices give 450.
                // setLocation separately caps the maximum height.
                int height = mDataList.size() * 150;
                binding.rvDeviceUpdate.setMinimumHeight(height);
            }
        }

        return this;
    }

    /**
     * Before onCreate the adapter is null, so only the list and counts are reset.
     */
    public void clearData() {

        if (mDataList != null) {
            mDataList.clear();
            updateSelectedCount();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public DeviceUpdatePromptDialog setListener(ViewClickListener listener) {
        mViewClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        binding.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recounting first makes mIsSelectAll reflect the current flags before its inverse
                // goes to the adapter's selectAll. The second recount picks up whatever the
                // adapter changed.
                updateSelectedCount();
                mAdapter.selectAll(!mIsSelectAll);
                LogUtil.d(TAG, "updateSelectedCount 1");
                updateSelectedCount();
            }
        });
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, CustomLinearLayoutManager.VERTICAL, false);
        binding.rvDeviceUpdate.setLayoutManager(layoutManager);
        mAdapter = new DeviceUpdatePromptAdapter(mDataList);
        mAdapter.setListener(new DeviceUpdatePromptAdapter.IViewClickListener() {
            @Override
            public void onViewClick(int position, boolean isSelect) {
                LogUtil.d(TAG, "updateSelectedCount 2");
                // Any item tap recounts, so the select-all label and the Update button follow each
                // tick.
                updateSelectedCount();
            }
        });
        binding.rvDeviceUpdate.setAdapter(mAdapter);
        binding.btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the reminder switch, dismisses, and only then tells the listener, passing
                // a null list.
                saveDeviceUpdateCheckSwitch(!binding.cbNotRemindAgain.isChecked());
                dismiss();
                if (mViewClickListener != null) {
                    mViewClickListener.onViewClick(ViewClickListener.VIEW_TYPE_IGNORE, null);
                }
            }
        });
        binding.btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recounting here also clears the select flag on unselectable items, so they never
                // reach the listener.
                updateSelectedCount();
                List<DeviceUpdatePromptAdapterInfo> selectList = new ArrayList<>();
                for (DeviceUpdatePromptAdapterInfo data : mDataList) {
                    if (data.isSelect()) {
                        selectList.add(data);
                    }
                }
                // With nothing selected the dialog stays open and the list is only redrawn, and no
                // preference is written.
                if (selectList.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                saveDeviceUpdateCheckSwitch(!binding.cbNotRemindAgain.isChecked());
                boolean dismiss = true;
                if (mViewClickListener != null) {
                    // The listener's true result means "keep open", so it is inverted. With no
                    // listener the dialog always closes.
                    dismiss = !mViewClickListener.onViewClick(ViewClickListener.VIEW_TYPE_UPDATE_NOW, selectList);
                }
                if (dismiss) {
                    dismiss();
                }
            }
        });
        LogUtil.d(TAG, "updateSelectedCount 3");
        // Sets the label and button states for whatever data was added before the dialog was
        // created.
        updateSelectedCount();
        setLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each show, so items added while the dialog was hidden are counted and
        // drawn.
        updateSelectedCount();
        mAdapter.notifyDataSetChanged();
    }

    private void setLocation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth;
        // From API 30 the width comes from the current window metrics. Older versions use the
        // default display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics outMetric = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetric);
            int height = outMetric.heightPixels;
            int heightDp = DimenUtil.px2dpInt(getContext(), height);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = screenWidth;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.PopUpDialogStyle);

            ConstraintSet set = new ConstraintSet();
            set.clone(binding.getRoot());
            // Caps the list's height at the screen height passed through px2dpInt, less 260,
            // passed back through dp2px. For example, a value of 800 from px2dpInt gives 540
            // before the conversion back.
            set.constrainMaxHeight(R.id.rv_device_update, GlobalDefines.dp2px(getContext(), heightDp - 260));

            TransitionManager.beginDelayedTransition(binding.getRoot());
            set.applyTo(binding.getRoot());

            if (mContext instanceof BaseActivity) {
                // Only when the hosting BaseActivity reports no visible navigation bar does the
                // window lay out as if that bar were hidden.
                if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, whether from a button or any other route, saves the reminder switch
        // from the current box state.
        saveDeviceUpdateCheckSwitch(!binding.cbNotRemindAgain.isChecked());
    }

    private void saveDeviceUpdateCheckSwitch(boolean isOpen) {
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mContext.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The write is skipped when the stored value, true if absent, already equals isOpen. For
        // example, leaving the box unticked on a fresh install writes nothing.
        if (isOpen == sharedPreferences.getBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", true)) {
            return;
        }
        if (editor != null) {
            editor.putBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", isOpen);
            editor.apply();
        }
    }

    private void updateLastDeviceUpdateCheckTime(String deviceId) {
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mContext.getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each device gets its own key, for example device ID 42 writes
        // KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_42 with the current time in milliseconds.
        editor.putLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + deviceId, System.currentTimeMillis());
        editor.apply();
    }

    private void updateSelectedCount() {
        mSelectedCount = 0;
        int canSelectCount = 0;
        if (mDataList != null) {
            for (DeviceUpdatePromptAdapterInfo data : mDataList) {
                if (data.isSelectable()) {
                    canSelectCount++;
                    if (data.isSelect()) {
                        mSelectedCount++;
                    }
                } else {
                    // Unselectable items are forced unselected, so the count and the Update list
                    // include only selectable devices.
                    data.setSelect(false);
                }
            }
            // For example, three selectable items with two ticked give false. An empty list, or
            // one with nothing selectable, also gives false.
            mIsSelectAll = canSelectCount > 0 && mSelectedCount == canSelectCount;
        } else {
            mIsSelectAll = false;
        }
        LogUtil.d(TAG, "updateSelectedCount mSelectedCount=" + mSelectedCount);
        binding.tvSelect.setText(mIsSelectAll ? R.string.str_album_select_null : R.string.str_album_select_all);
        // The select-all control is disabled when nothing can be selected, and Update is enabled
        // only when at least one item is ticked.
        binding.tvSelect.setEnabled(canSelectCount > 0);
        binding.btnUpdateNow.setEnabled(mSelectedCount > 0);
    }

}
