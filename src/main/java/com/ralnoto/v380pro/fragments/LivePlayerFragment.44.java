package com.ralnoto.v380pro.fragments;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.LowPowerDeviceElectricQuantityUtils;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private Map<Integer, BatteryClass> mBatteryMap;
    private int mSelectedWindowIndex;
    private DeviceInfo mDeviceInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private Toast mLowBatteryToast;
    private Runnable mHideLowBatteryRunnable;
    private int mDevicePosition;
    private boolean mIsMultiMode;
    private int mCurrentPage;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private CommonBottomDialog certificationDialog;
    private boolean mIsPortrait;
    private MediaPlayerActivity mActivity;

    /**
     * Last reported power state and capacity for one window, stored in mBatteryMap under the
     * window index.
     */
    public class BatteryClass {
        private int batteryCapacity;

        public BatteryClass(int powerState, int batteryCapacity) {
            this.powerState = powerState;
            this.batteryCapacity = batteryCapacity;
        }

        @Override
        public String toString() {
            return "BatteryClass{" + "batteryCapacity=" + batteryCapacity + ", powerState=" + powerState + '}';
        }

        public int getBatteryCapacity() {
            return batteryCapacity;
        }

        public void setBatteryCapacity(int batteryCapacity) {
            this.batteryCapacity = batteryCapacity;
        }

        public int getPowerState() {
            return powerState;
        }

        public void setPowerState(int powerState) {
            this.powerState = powerState;
        }

        private int powerState;
    }

    private void changeBatteryUI(int windowIndex, int batteryCapacity, int charge) {
        LogUtil.d("LivePlayerFragment", "changeBatteryUI() called with: index = [" + windowIndex + "], batteryCapacity = [" + batteryCapacity + "], powerState = [" + charge + "]");
        // Without a view nothing is drawn or stored, so reports that arrive before the view exists
        // are not kept in mBatteryMap.
        if (binding == null) {
            return;
        }
        // BatteryClass takes the power state first, so charge goes before batteryCapacity here.
        mBatteryMap.put(windowIndex, new BatteryClass(charge, batteryCapacity));
        // In portrait single mode only one battery label is visible: the activity's label in
        // four-camera mode, otherwise the fragment's own.
        if (!mIsMultiMode && mIsPortrait) {
            if (isRealFourCamPlayMode()) {
                binding.tvBatterySignal.setVisibility(View.GONE);
                mActivity.getTvBatterySignal().setVisibility(View.VISIBLE);
            } else {
                binding.tvBatterySignal.setVisibility(View.VISIBLE);
                mActivity.getTvBatterySignal().setVisibility(View.GONE);
            }
        }
        // The landscape label belongs to the selected window. INVISIBLE rather than GONE keeps its
        // layout space.
        if (windowIndex == mSelectedWindowIndex) {
            binding.tvHorizontalBatterySignal.setVisibility(View.VISIBLE);
        } else {
            binding.tvHorizontalBatterySignal.setVisibility(View.INVISIBLE);
        }

        int newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
        String powerEqString = null;
        // If the position is out of range, powerEqString stays null and the type lookup receives
        // null.
        if (newPosition >= 0 && newPosition < mDeviceInfoList.size()) {
            powerEqString = mDeviceInfoList.get(newPosition).getDeviceInfo().getLowPowerDeviceEq();
        }

        int electricQuantityType = LowPowerDeviceElectricQuantityUtils.getElectricQuantityType(batteryCapacity, powerEqString, charge);
        // Type 0 hides every label. Types 1 to 11 pick the long-power, charging1 to 5 or electriy1
        // to 5 icons for all three labels. The landscape label changes only for the selected
        // window. Any other value leaves the icons and visibility as they were.
        switch (electricQuantityType) {
            case 0:
                binding.tvBatterySignal.setVisibility(View.GONE);
                mActivity.getTvBatterySignal().setVisibility(View.GONE);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_longpower, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_longpower_nor_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_longpower_nor_24, 0, 0, 0);
                }
                break;
            case 2:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging1, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging1_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging1_nor_24, 0, 0, 0);
                }
                break;
            case 3:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging2, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging2_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging2_nor_24, 0, 0, 0);
                }
                break;
            case 4:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging3, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging3_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging3_nor_24, 0, 0, 0);
                }
                break;
            case 5:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging4, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging4_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging4_nor_24, 0, 0, 0);
                }
                break;
            case 6:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging5, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging5_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_charging5_nor_24, 0, 0, 0);
                }
                break;
            case 7:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy1, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy1_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy1_nor_24, 0, 0, 0);
                }
                break;
            case 8:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy2, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy2_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy2_nor_24, 0, 0, 0);
                }
                break;
            case 9:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy3, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy3_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy3_nor_24, 0, 0, 0);
                }
                break;
            case 10:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy4, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy4_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy4_nor_24, 0, 0, 0);
                }
                break;
            case 11:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy5, 0, 0, 0);
                mActivity.getTvBatterySignal().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy5_nor2_24, 0, 0, 0);
                if (windowIndex == mSelectedWindowIndex) {
                    binding.tvHorizontalBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_electriy5_nor_24, 0, 0, 0);
                }
                break;
        }

        // 放电时弹低电量提示
        if (charge == 0 && batteryCapacity > 0 && batteryCapacity < 100) {
            // Any of these dialogs being open ends the call before the flag is set, so the tip can
            // still appear on a later report once the dialog closes.
            if (mFlowNotEnoughDialog != null && mFlowNotEnoughDialog.isShowing()) {
                return;
            }
            if (mRecharge4GDataPlanTipsDialog != null && mRecharge4GDataPlanTipsDialog.isShowing()) {
                return;
            }
            if (mDeviceUpdatePromptDialog != null && mDeviceUpdatePromptDialog.isShowing()) {
                return;
            }

            if (certificationDialog != null && certificationDialog.isShowing()) {
                return;
            }
            int lowPowerDequipmentRate = 20;
            int ps = 20;
            if (powerEqString != null) {
                try {
                    JSONObject powerEqJion = new JSONObject(powerEqString);
                    JSONObject jsonObject = powerEqJion.optJSONObject("discharge_mode");
                    // optJSONObject returns null when "discharge_mode" is absent, so this call
                    // then throws and the catch below leaves ps at 20. A missing "ps" key reads as
                    // 0 through optInt, and since no capacity is below 0, no tip is shown.
                    ps = jsonObject.optInt("ps");
                } catch (Exception e) {
                    LogUtil.e("LivePlayerFragment", "changeBatteryUI: parse power eq exception " + e.toString());
                }
                // Only reached with a power string. Without one, the threshold stays at 20.
                lowPowerDequipmentRate = ps;
            }

            // Maps the window to its slot in mDeviceInfoList, with mCurrentPage counting from 1.
            // In multi mode each page holds 4 windows, so page 2, window 1 gives (2 - 1) * 4 + 1 =
            // 5. In single mode the page is the device, so page 3 gives index 2.
            int originalIndex = mIsMultiMode ? (mCurrentPage - 1) * 4 + windowIndex : mCurrentPage - 1;
            if (originalIndex >= 0 && originalIndex < mDeviceInfoList.size() && batteryCapacity < lowPowerDequipmentRate) {
                // The per-entry flag limits the tip to once per device entry. It is set only after
                // the tip has been shown.
                if (!mDeviceInfoList.get(originalIndex).isAlreadyShowBattery()) {
                    showLowBatteryTips();
                    mDeviceInfoList.get(originalIndex).setAlreadyShowBattery(true);
                }
            }

        }
    }

    /**
     * Shows a toast and returns true when the current device's live low-power state is 3. It
     * returns false when mDevicePosition is outside the list.
     */
    private boolean showFuncImpose() {
        if (mDevicePosition >= 0 && mDevicePosition < mDeviceInfoList.size() && mDeviceInfoList.get(mDevicePosition).getDeviceInfo().getLiveLowPowerDeviceState() == 3) {
            mActivity.showToast(getResources().getString(R.string.battery_deficiency_func_impose), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    private void showLowBatteryTips() {
        // The toast is built once and reused, so later calls only show it again.
        if (mLowBatteryToast == null) {
            TextView toastView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.toast_preview_low_battery_tips, null);
            mLowBatteryToast = new Toast(mActivity);
            mLowBatteryToast.setView(toastView);
            mLowBatteryToast.setGravity(Gravity.BOTTOM, 0, DimenUtil.dp2pxInt(mActivity, 35f));
            mLowBatteryToast.setDuration(Toast.LENGTH_LONG);
        }

        if (mHideLowBatteryRunnable == null) {
            mHideLowBatteryRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mLowBatteryToast != null) {
                        mLowBatteryToast.cancel();
                    }
                }
            };
        }
        mLowBatteryToast.show();
        // Cancels the toast after 3 s, before LENGTH_LONG would expire on its own.
        mBaseFragmentHandler.postDelayed(mHideLowBatteryRunnable, 3000);
    }

    /**
     * Both fields are null-checked, so this can run before any tip has been shown.
     */
    private void hideLowBatteryTips() {
        if (mLowBatteryToast != null) {
            mLowBatteryToast.cancel();
        }
        if (mHideLowBatteryRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mHideLowBatteryRunnable);
        }
    }

    // 初始化积分入口icon
    private void initIntegralEntrance() {
        // The entrance and both collapsed icons stay hidden while entrances are not allowed or
        // video call is available.
        if (!isCanShowIntegralEntrance() || isCanShowVideoCall()) {
            binding.clIntegralEntrance.setVisibility(View.GONE);
            binding.ivIntegralHide.setVisibility(View.GONE);
            binding.ivIntegralHideOversea.setVisibility(View.GONE);
            return;
        }

        // With no handler nothing changes. If neither the entrance nor the collapsed icon is
        // visible, message 10166 is posted after 3 s. If only the entrance is visible, the full
        // entrance is reloaded. Otherwise the collapsed icon is reloaded.
        if (mBaseFragmentHandler != null) {
            if (binding.clIntegralEntrance.getVisibility() != View.VISIBLE && binding.ivIntegralHide.getVisibility() != View.VISIBLE) {
                mBaseFragmentHandler.sendEmptyMessageDelayed(10166, 3000);
            } else if (binding.clIntegralEntrance.getVisibility() == View.VISIBLE && binding.ivIntegralHide.getVisibility() != View.VISIBLE) {
                loadIntegralEntrance(true);
            } else {
                loadIntegralEntrance(false);
            }
        }
    }

    /**
     * true loads the full entrance animation and false loads the collapsed one. Everything is
     * hidden when entrances are not allowed, video call is available, or there is no device.
     */
    private void loadIntegralEntrance(boolean isShowIntegralEntrance) {
        LogUtil.d("LivePlayerFragment", "loadIntegralEntrance isShowIntegralEntrance = " + isShowIntegralEntrance);
        if (!isCanShowIntegralEntrance() || mDeviceInfo == null || isCanShowVideoCall()) {
            binding.clIntegralEntrance.setVisibility(View.GONE);
            binding.ivIntegralHide.setVisibility(View.GONE);
            binding.ivIntegralHideOversea.setVisibility(View.GONE);
            return;
        }

        AssetStreamLoader build = null;
        // Domestic accounts choose between the 4G and wifi assets by device, with the flag picking
        // full or collapsed. Other accounts always load the same asset whatever the flag is.
        if (GlobalDefines.isDomesticAccount()) {
            LogUtil.d("LivePlayerFragment", "loadIntegralEntrance device type = " + mDeviceInfo.getDeviceModel());
            if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                LogUtil.d("LivePlayerFragment", "loadIntegralEntrance 4G设备");
                build = new AssetStreamLoader(mActivity, isShowIntegralEntrance ? "signin_icon_entrance_4g.png" : "signin_icon_entrance_4g2.png");
            } else {
                LogUtil.d("LivePlayerFragment", "loadIntegralEntrance 非4G设备");
                build = new AssetStreamLoader(mActivity, isShowIntegralEntrance ? "signin_icon_entrance_wifi.png" : "signin_icon_entrance_wifi2.png");
            }
        } else {
            build = new AssetStreamLoader(mActivity, "integral_entrance_preview_oversea.png");
        }
        APNGDrawable apngDrawable = new APNGDrawable(build);
        if (isShowIntegralEntrance) {
            binding.ivIntegral.setImageDrawable(apngDrawable);
            // The auto-hide is scheduled only when the entrance becomes visible, so reloading an
            // entrance that is already visible does not add another hide.
            if (binding.clIntegralEntrance.getVisibility() != View.VISIBLE) {
                binding.clIntegralEntrance.setVisibility(View.VISIBLE);
                hideIntegralEntranceDelayed();
            }
        } else {
            if (GlobalDefines.isDomesticAccount()) {
                binding.ivIntegralHide.setImageDrawable(apngDrawable);
                binding.ivIntegralHide.setVisibility(View.VISIBLE);
            } else {
                // The overseas collapsed icon is shown without the drawable built above.
                binding.ivIntegralHideOversea.setVisibility(View.VISIBLE);
            }
        }
    }

}
