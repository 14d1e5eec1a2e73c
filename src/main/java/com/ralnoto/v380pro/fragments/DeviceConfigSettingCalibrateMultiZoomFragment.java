/*
 * Runs a multi-step lens calibration screen for a multi-lens camera. It reads the calibration
 * switch and lens count, downloads one screenshot per lens and shows them together. The user then
 * drags a center point on each lens image against the previous one, and that offset is sent to the
 * device. Four layouts (switch, image download, lens overview, per-step calibration) are shown one
 * at a time by the show*Layout methods, and onClicked and onBackPressed move between them by
 * checking which one is visible. Device work runs on background threads in getCalibrateSwitch,
 * getLenImage and startCalibrate, each guarded by its own ticket counter, while mLenImageDataList,
 * filled by getLenImage, is shared by every later layout and indexed by mCurrentStep.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.DeviceCalibrateMultiZoomSetting;
import com.ralnoto.sdk.setting.LenCalibrateInfo;
import com.ralnoto.sdk.setting.MultiZoomCalibrateInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.LenCalibrateStepAdapter;
import com.ralnoto.v380pro.adapters.LenScreenshotAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingCalibrateMultiZoomBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CalibrateZoomOptView;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingCalibrateMultiZoomFragment extends BaseFragment<FragmentConfigSettingCalibrateMultiZoomBinding> {

    private static final String TAG = "DeviceConfigSettingCalibrateMultiZoomFragment";
    /**
     * Fraction of each side kept by createSmallBitmap, also stored as each item's scale; a
     * 1920x1080 screenshot gives a 576x324 crop.
     */
    private final float SMALL_BITMAP_SCALE = 0.3f;
    private DeviceConfigSettingActivity mActivity;
    /**
     * Toggled by the zoom button and passed to mLenCenterAdapter through changeZoomStateView;
     * reset to false when that adapter is first created.
     */
    private boolean mIsZoomIn = false;
    private LenScreenshotAdapter mLenCenterAdapter = null;
    /**
     * One entry per downloaded lens image in arrival order, written from the download callback and
     * read on the UI thread; entry 0 only ever serves as the reference for step 1 and is never
     * calibrated itself.
     */
    private List<LenScreenshotAdapter.ItemInfo> mLenImageDataList = new ArrayList<>();
    /**
     * 1-based calibration step: step n sets the offset of image n against image n-1, so meaningful
     * values run from 1 to mLenImageDataList.size() - 1.
     */
    private int mCurrentStep = 1;
    private LenCalibrateStepAdapter mLenCalibrateStepAdapter = null;
    /**
     * Expected number of lens images, used as the progress maximum and passed to the download
     * request; 0 means unknown and hides the n/total text.
     */
    private int mLenCount = 0;
    /**
     * When true the reference view shows the cropped small bitmap of the previous image, otherwise
     * its full bitmap; flipped by tapping that view.
     */
    private boolean
            isReferenceScreenAmplifying = true;
    /**
     * Cached configure object; non-null only when initViews found one, and then kept in step with
     * switch changes made here.
     */
    private MultiZoomCalibrateInfo mMultiZoomCalibrateInfo = null;
    /**
     * Ticket counters: each background request takes ++counter, and its thread checks the value is
     * still current before touching state or UI, so bumping a counter (new request, dialog cancel,
     * onDestroy) makes the older thread drop its results.
     */
    private int mGetCalibrateSwitchThreadID;
    private int mGetLenImageThreadID;
    private int mStartCalibrateThreadID;

    public static DeviceConfigSettingCalibrateMultiZoomFragment newInstance() {
        DeviceConfigSettingCalibrateMultiZoomFragment fragment = new DeviceConfigSettingCalibrateMultiZoomFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unconditional, so only DeviceConfigSettingActivity can host this fragment;
        // its mDeviceInfo and mLoginHandle are read by every request.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_zoom_reduction, R.id.tv_refresh_image, R.id.btn_bottom, R.id.tv_ignore, R.id.iv_reference_screen};
    }

    @Override
    protected void onClicked(View v) {
        // Rate-limits clicks through CanClickUtil with a 500 ms window before any action is taken.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        if (v.getId() == R.id.btn_left_common_top_bar) {
            this.onBackPressed();
        } else if (v.getId() == R.id.tv_zoom_reduction) {
            mIsZoomIn = !mIsZoomIn;
            changeZoomStateView();
        } else if (v.getId() == R.id.tv_refresh_image) {
            showGetLenImageLayout();
            getLenImage();
        } else if (v.getId() == R.id.btn_bottom) {
            // The bottom button's action depends on the visible layout: switch starts the
            // download, download (after a failure) retries it, lens overview enters step 1, and
            // the step layout sends the current center.
            if (binding.llSwitch.getVisibility() == View.VISIBLE) {
                showGetLenImageLayout();
                getLenImage();
            } else if (binding.llGetLenImage.getVisibility() == View.VISIBLE) {
                getLenImage();
            } else if (binding.nsvLenCenter.getVisibility() == View.VISIBLE) {
                mCurrentStep = 1;
                showLenCalibrateLayout();
                changeCalibrateStepView();
            } else if (binding.clLenCalibrate.getVisibility() == View.VISIBLE) {
                float centerPercentX = binding.calibrateZoomOptView.getCenterPercentX();
                float centerPercentY = binding.calibrateZoomOptView.getCenterPercentY();
                // With more than two images only step size - 1 is sent as the last step; with two
                // images there is a single step, so it is always last. Example: three images give
                // step 1 with isLastStep=false and step 2 with true.
                if (mLenImageDataList.size() > 2) {
                    if (mCurrentStep == mLenImageDataList.size() - 1) {
                        startCalibrate(false, true, true, mCurrentStep, centerPercentX, centerPercentY);
                    } else {
                        startCalibrate(false, true, false, mCurrentStep, centerPercentX, centerPercentY);
                    }
                } else {
                    startCalibrate(false, true, true, mCurrentStep, centerPercentX, centerPercentY);
                }
            }
        } else if (v.getId() == R.id.tv_ignore) {
            // Skipping sends nothing to the device; skipping the final step pops the fragment
            // without sending anything for it.
            if (mCurrentStep == mLenImageDataList.size() - 1) {
                back();
            } else {
                mCurrentStep++;
                changeCalibrateStepView();
            }
        } else if (v.getId() == R.id.iv_reference_screen) {
            isReferenceScreenAmplifying = !isReferenceScreenAmplifying;
            // The guard keeps mCurrentStep - 1 inside the list before the reference image is read.
            if (mLenImageDataList.size() > 0 && mCurrentStep - 1 < mLenImageDataList.size()) {
                if (isReferenceScreenAmplifying) {
                    binding.ivReferenceScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep - 1).getSmallBitmap());
                } else {
                    binding.ivReferenceScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep - 1).getBitmap());
                }
            }
        }
    }

    @Override
    public void initViews(View view) {
        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.calibrate_multi_zoom);
        // The cached configure is used only for new-platform devices whose V60 info was fetched;
        // otherwise the switch state and lens count are requested from the device through
        // getCalibrateSwitch.
        if (mActivity != null && mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getMultiZoomCalibrateInfo() != null) {
            mMultiZoomCalibrateInfo = GlobalDefines.sDeviceConfigure.getMultiZoomCalibrateInfo();
            // The lens count is the lenCtr list size plus one, so two lenCtr entries give 3
            // images; a null list leaves the count unknown (0).
            mLenCount = mMultiZoomCalibrateInfo.getLenCtr() != null ? (mMultiZoomCalibrateInfo.getLenCtr().size() + 1) : 0;
            // Set before the checkbox listener below is attached, so this programmatic change
            // sends no command.
            binding.cbCalibrateSwitch.setChecked(mMultiZoomCalibrateInfo.isEnable());

            binding.btnBottom.setText(R.string.calibrate_auto_zoom_start);
            showGetSwitchLayout();
    } else {
        mMultiZoomCalibrateInfo = null;
        showGetSwitchLayout();
        getCalibrateSwitch();
    }
        binding.cbCalibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic updates disable the checkbox around setChecked, so only user taps
                // get past this check and send a switch command with a neutral 0.5, 0.5 center.
                if (!buttonView.isEnabled()) {
                    return;
                }
                startCalibrate(true, isChecked, false, 1, 0.5f, 0.5f);
            }
        });
        binding.calibrateZoomOptView.setEventListener(new CalibrateZoomOptView.EventListener() {
            @Override
            public void onCenterChange(float x, float y) {
                LogUtil.i(TAG, "onCenterChange: " + x + " " + y);
                // Same step bounds as changeCalibrateStepView; outside them there is no image for
                // the current step to crop.
                if (mCurrentStep < 1 || mCurrentStep >= mLenImageDataList.size()) {
                    return;
                }
                Bitmap originBitmap = mLenImageDataList.get(mCurrentStep).getBitmap();
                // The overlay's fractional center is turned into pixels of the current step's full
                // image and a fresh preview crop is shown; nothing is sent until the bottom button
                // is pressed.
                Bitmap smallBitmap = createSmallBitmap(originBitmap, (int) (originBitmap.getWidth() * x), (int) (originBitmap.getHeight() * y));
                binding.ivCalibrateScreen.setImageBitmap(smallBitmap);
            }
        });
        binding.tvLenScreenTitle.setText(Html.fromHtml(getString(R.string.len_screen_title)));
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        // Back steps out one level: a calibration step goes to the previous step or the lens
        // overview, the overview goes to the switch layout, anything else leaves the fragment; the
        // press is always reported as handled.
        if (binding.clLenCalibrate.getVisibility() == View.VISIBLE) {
            if (mCurrentStep > 1) {
                mCurrentStep--;
                changeCalibrateStepView();
            } else {
                showLenCenterLayout();
            }
        } else if (binding.nsvLenCenter.getVisibility() == View.VISIBLE) {
            showGetSwitchLayout();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    private void back() {
        mActivity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bumping the image and calibrate tickets makes running threads discard their callbacks
        // and results, and the device-side image download is stopped.
        mGetLenImageThreadID++;
        DeviceCalibrateMultiZoomSetting.stopGetLenImage();
        mStartCalibrateThreadID++;
    }

    /**
     * Each show*Layout method sets all four containers so exactly one is visible; here the bottom
     * button follows the switch, since calibration is offered only when it is on.
     */
    private void showGetSwitchLayout() {
        binding.llSwitch.setVisibility(View.VISIBLE);
        binding.llGetLenImage.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.clLenCalibrate.setVisibility(View.GONE);
        if (binding.cbCalibrateSwitch.isChecked()) {
            binding.btnBottom.setVisibility(View.VISIBLE);
        } else {
            binding.btnBottom.setVisibility(View.GONE);
        }
        binding.tvIgnore.setVisibility(View.GONE);
    }

    private void showGetLenImageLayout() {
        binding.llSwitch.setVisibility(View.GONE);
        binding.llGetLenImage.setVisibility(View.VISIBLE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.clLenCalibrate.setVisibility(View.GONE);
        binding.btnBottom.setVisibility(View.GONE);
        binding.tvIgnore.setVisibility(View.GONE);
    }

    private void showLenCenterLayout() {
        binding.llSwitch.setVisibility(View.GONE);
        binding.llGetLenImage.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.VISIBLE);
        binding.clLenCalibrate.setVisibility(View.GONE);
        binding.btnBottom.setText(R.string.calibrate_auto_zoom_start);
        binding.btnBottom.setVisibility(View.VISIBLE);
        binding.tvIgnore.setVisibility(View.GONE);
        // The adapter wraps mLenImageDataList itself, so later changes to the list only need
        // notifyDataSetChanged.
        if (mLenCenterAdapter == null) {
            mLenCenterAdapter = new LenScreenshotAdapter(mLenImageDataList);
            // 1 = vertical
            binding.rvLenCenter.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 1, false));
            binding.rvLenCenter.setAdapter(mLenCenterAdapter);
            // changeZoomStateView dereferences mLenCenterAdapter, so it is called here only after
            // the adapter has been assigned.
            mIsZoomIn = false;
            changeZoomStateView();
        } else {
            mLenCenterAdapter.notifyDataSetChanged();
        }
    }

    private void showLenCalibrateLayout() {
        binding.llSwitch.setVisibility(View.GONE);
        binding.llGetLenImage.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.clLenCalibrate.setVisibility(View.VISIBLE);
        // Three or more images mean several steps, so the step bar and skip option are shown; two
        // images mean one step and the button reads finish.
        if (mLenImageDataList.size() > 2) {
            // The step adapter is created once, with the list size at that moment.
            if (mLenCalibrateStepAdapter == null) {
                mLenCalibrateStepAdapter = new LenCalibrateStepAdapter(mLenImageDataList.size());
                // 0 = horizontal
                binding.rvStep.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 0, false));
                binding.rvStep.setAdapter(mLenCalibrateStepAdapter);
            }
            mLenCalibrateStepAdapter.setCurrentStep(mCurrentStep);
            binding.rvStep.setVisibility(View.VISIBLE);
            binding.btnBottom.setText(R.string.str_next_step);
            binding.btnBottom.setVisibility(View.VISIBLE);
            binding.tvIgnore.setVisibility(View.VISIBLE);
        } else {
            binding.rvStep.setVisibility(View.GONE);
            binding.btnBottom.setText(R.string.str_finish);
            binding.btnBottom.setVisibility(View.VISIBLE);
            binding.tvIgnore.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches only the switch state and lens count: it sends the image request with mode 1 and
     * count 0 and ignores image callbacks. Up to three attempts are made, logging in again when
     * the handle is not usable, and the outcome is shown on the UI thread.
     */
    private void getCalibrateSwitch() {
        // Cancelling the loading dialog bumps the ticket so this request's result is discarded.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mGetCalibrateSwitchThreadID++;
            }
        });
        final int threadID = ++mGetCalibrateSwitchThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle localLoginHandle = mActivity.mLoginHandle;
                // Falls back to a setting login when the activity holds no handle; this runs on
                // the background thread.
                if (localLoginHandle == null){
                    localLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // Starts at -257, so if all three passes end in failed logins the UI falls to the
                // failure toast.
                int result = -257;
                byte bP2POrMQ = 0;
                if (threadID == mGetCalibrateSwitchThreadID && !Thread.interrupted()) {
                    // Each pass: a handle with result 256 issues the request; -260, -261 or -277
                    // stop with that code; any other handle state triggers a new login and another
                    // pass.
                    for (int i = 0; i < 3; ++i) {
                        if (threadID != mGetCalibrateSwitchThreadID) {
                            break;
                        }
                        if (localLoginHandle != null && localLoginHandle.getnResult() == 256) {
                            boolean isP2P;
                            // By operator precedence isP2P is false when either bP2POrMQ is 0 and
                            // no active P2P is started for this device, or the MQ status is not
                            // offline; otherwise it is true.
                            if (bP2POrMQ==0 && !MqttHelper.getInstance().isStartActiveP2P(localLoginHandle.getnDeviceID())||!MqttHelper.getInstance().isMQOffLine(mActivity.mDeviceInfo.getDeviceMQStatus(),mActivity.mDeviceInfo.getnDevID(),mActivity.mDeviceInfo.getDeviceModel())) {//MQ登录
                                isP2P = false;
                            }else//P2P登录
                            {
                                isP2P = true;
                            }
                            // Posts the device ID followed by one of two fixed labels, picked by
                            // isP2P, to observers under key 1000.
                            StringBuilder recTitle = new StringBuilder();
                            recTitle.append(mActivity.mDeviceInfo.getnDevID()).append("     ")
                                    .append(isP2P?"\u5f53\u524d\u4e3aP2P":"\u5f53\u524d\u4e3aMQ");
                            ObserverHelper.getDefault().post(1000,recTitle.toString());
                            DeviceCalibrateMultiZoomSetting.GetLenImageCallback getLenImageCallback = new DeviceCalibrateMultiZoomSetting.GetLenImageCallback() {
                                @Override
                                public void onRecvLenImage(int index, Bitmap imageBitmap) {
                                    // do nothing
                                }

                                @Override
                                public void onRecvLenCount(int lenCount, boolean isEnable) {
                                    // A count arriving for a retired request is ignored.
                                    if (threadID != mGetCalibrateSwitchThreadID) {
                                        return;
                                    }
                                    mLenCount = lenCount;
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Disabling around setChecked keeps the checkbox
                                            // listener from sending a switch command for this
                                            // device-reported state.
                                            binding.cbCalibrateSwitch.setEnabled(false);
                                            binding.cbCalibrateSwitch.setChecked(isEnable);
                                            binding.cbCalibrateSwitch.setEnabled(true);
                                        }
                                    });
                                }
                            };
                            // New-platform devices use the call that takes the connection mode and
                            // isP2P; older ones use startGetLenImage without it.
                            if (localLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                result = DeviceCalibrateMultiZoomSetting.startGetLenImageForNewPlatformDevice(
                                        mActivity.mDeviceInfo, localLoginHandle, 1, 0,
                                        false, isP2P, null, getLenImageCallback);
                            } else {
                                result = DeviceCalibrateMultiZoomSetting.startGetLenImage(
                                        mActivity.mDeviceInfo, localLoginHandle, 1, 0, getLenImageCallback);
                            }
                            // If the request succeeded after bP2POrMQ had been flipped, P2P status
                            // 1 is recorded for the device before the loop stops.
                            if (result == 256) {
                                if(bP2POrMQ!=0){
                                        MqttHelper.getInstance().setP2pStatus(localLoginHandle.getnDeviceID(),1);
                                }
                                break;
                            } else if (result == -276) {
                                try {
                                    localLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (localLoginHandle.getPver() >= 5) {
                                if ((mActivity.mDeviceInfo.getnOnLineStat() == 100) ) {
                                    // try the other connection mode on the next attempt
                                    bP2POrMQ ^= 1;
                                }
                            }
                        } else if (localLoginHandle != null && (localLoginHandle.getnResult() == -260 || localLoginHandle.getnResult() == -261)) {
                            result = localLoginHandle.getnResult();
                            break;
                        } else if (localLoginHandle != null && localLoginHandle.getnResult() == -277) {
                            result = localLoginHandle.getnResult();
                            break;
                        } else {
                            try {
                                localLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // A retired request returns without touching the UI.
                if (threadID != mGetCalibrateSwitchThreadID) {
                    return;
                }

                final int finalResult = result;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because a cancel or new request may have
                        // happened after posting.
                        if (mActivity != null && threadID == mGetCalibrateSwitchThreadID) {
                            mActivity.dismissLoadingDialog();
                            switch (finalResult) {
                                case 256:
                                    // On success the start button appears only if the switch,
                                    // possibly just set by onRecvLenCount, is on.
                                    if (binding.cbCalibrateSwitch.isChecked()) {
                                        binding.btnBottom.setText(R.string.calibrate_auto_zoom_start);
                                        binding.btnBottom.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.btnBottom.setVisibility(View.GONE);
                                    }
                                    break;
                                case -260:
                                case -261:
                                    mActivity.showToast(R.string.str_notice_result_failed);
                                    break;
                                case -277:
                                    mActivity.showToast(R.string.str_notice_result_failed);
                                    break;
                                default:
                                    mActivity.showToast(R.string.str_notice_result_failed);
                                    break;
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Resets the download view and starts a background download of all lens images with mode 3,
     * expecting mLenCount images. Images arrive through onRecvLenImage into mLenImageDataList; on
     * success the lens overview is shown, otherwise the state text becomes a retry prompt with the
     * bottom button.
     */
    private void getLenImage() {
        binding.tvGetLenImageState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_nor, 0, 0);
        binding.tvGetLenImageState.setText(R.string.len_image_getting);
        // An unknown count (0) hides the n/total text; onRecvLenCount may show it later.
        if (mLenCount > 0) {
            binding.pbGetLenImageProgress.setMax(mLenCount);
            binding.tvGetLenImageProgress.setText("0/" + mLenCount);
            binding.tvGetLenImageProgress.setVisibility(View.VISIBLE);
        } else {
            binding.tvGetLenImageProgress.setVisibility(View.INVISIBLE);
        }
        binding.pbGetLenImageProgress.setProgress(0);
        binding.llGetLenImageProgress.setVisibility(View.VISIBLE);
        binding.btnBottom.setVisibility(View.GONE);
        // A refresh or onDestroy bumps this ticket so callbacks from the earlier download are
        // ignored.
        final int threadID = ++mGetLenImageThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle localLoginHandle = mActivity.mLoginHandle;
                if (localLoginHandle == null){
                    localLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                byte bP2POrMQ = 0;
                int result = -257;
                if (threadID == mGetLenImageThreadID && !Thread.interrupted()) {
                    for (int i = 0; i < 3; ++i) {
                        if (threadID != mGetLenImageThreadID) {
                            break;
                        }
                        if (localLoginHandle != null && localLoginHandle.getnResult() == 256) {
                            boolean isP2P;
                            // Same connection-mode choice as in getCalibrateSwitch.
                            if (bP2POrMQ==0 && !MqttHelper.getInstance().isStartActiveP2P(localLoginHandle.getnDeviceID())||!MqttHelper.getInstance().isMQOffLine(mActivity.mDeviceInfo.getDeviceMQStatus(),mActivity.mDeviceInfo.getnDevID(),mActivity.mDeviceInfo.getDeviceModel())) {//MQ登录
                                isP2P = false;
                            }else//P2P登录
                            {
                                isP2P = true;
                            }
                            StringBuilder recTitle = new StringBuilder();
                            recTitle.append(mActivity.mDeviceInfo.getnDevID()).append("     ")
                                    .append(isP2P?"\u5f53\u524d\u4e3aP2P":"\u5f53\u524d\u4e3aMQ");
                            ObserverHelper.getDefault().post(1000,recTitle.toString());
                            // Single-element array so the callbacks can replace the total shown in
                            // the progress text once the device reports it.
                            final int[] lenCount = {mLenCount};
                            DeviceCalibrateMultiZoomSetting.GetLenImageCallback getLenImageCallback = new DeviceCalibrateMultiZoomSetting.GetLenImageCallback() {

                                @Override
                                public void onRecvLenImage(final int index, Bitmap imageBitmap) {
                                    if (threadID != mGetLenImageThreadID) {
                                        return;
                                    }
                                    if (imageBitmap == null) {
                                        return;
                                    }
                                    // Index 0 starts a new set, so a refresh replaces earlier
                                    // images instead of appending to them; apart from clearing,
                                    // both branches build the same item.
                                    if (index == 0) {
                                        mLenImageDataList.clear();
                                        // The first crop is centered: a 1920x1080 image gives
                                        // x=960, y=540 and stored offsets 0.5, 0.5; an odd width
                                        // such as 1921 gives 960/1921, just under 0.5.
                                        int x = imageBitmap.getWidth() / 2;
                                        int y = imageBitmap.getHeight() / 2;
                                        Bitmap smallBitmap = createSmallBitmap(imageBitmap, x, y);
                                        LenScreenshotAdapter.ItemInfo itemInfo = new LenScreenshotAdapter.ItemInfo();
                                        itemInfo.setBitmap(imageBitmap);
                                        itemInfo.setSmallBitmap(smallBitmap);
                                        itemInfo.setScale(SMALL_BITMAP_SCALE);
                                        itemInfo.setOffsetX((float) x / imageBitmap.getWidth());
                                        itemInfo.setOffsetY((float) y / imageBitmap.getHeight());
                                        // List position is arrival order; index is used only for
                                        // the progress display.
                                        mLenImageDataList.add(itemInfo);
                                    } else {
                                        int x = imageBitmap.getWidth() / 2;
                                        int y = imageBitmap.getHeight() / 2;
                                        Bitmap smallBitmap = createSmallBitmap(imageBitmap, x, y);
                                        LenScreenshotAdapter.ItemInfo itemInfo = new LenScreenshotAdapter.ItemInfo();
                                        itemInfo.setBitmap(imageBitmap);
                                        itemInfo.setSmallBitmap(smallBitmap);
                                        itemInfo.setScale(SMALL_BITMAP_SCALE);
                                        itemInfo.setOffsetX((float) x / imageBitmap.getWidth());
                                        itemInfo.setOffsetY((float) y / imageBitmap.getHeight());
                                        mLenImageDataList.add(itemInfo);
                                    }
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress counts images received, so index 2 shows
                                            // 3/total.
                                            binding.pbGetLenImageProgress.setProgress(index + 1);
                                            binding.tvGetLenImageProgress.setText((index + 1) + "/" + lenCount[0]);
                                        }
                                    });
                                }

                                @Override
                                public void onRecvLenCount(final int count, boolean isEnable) {
                                    if (threadID != mGetLenImageThreadID) {
                                        return;
                                    }
                                    // The reported count updates the progress text and bar
                                    // maximum, while the request already under way was made with
                                    // mLenCount.
                                    lenCount[0] = count;
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.pbGetLenImageProgress.setProgress(0);
                                            binding.pbGetLenImageProgress.setMax(count);
                                            binding.tvGetLenImageProgress.setText("0/" + count);
                                            binding.tvGetLenImageProgress.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            };
                            if (localLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                result = DeviceCalibrateMultiZoomSetting.startGetLenImageForNewPlatformDevice(
                                        mActivity.mDeviceInfo, localLoginHandle, 3, mLenCount,
                                        false, isP2P, null, getLenImageCallback);
                            } else {
                                result = DeviceCalibrateMultiZoomSetting.startGetLenImage(
                                        mActivity.mDeviceInfo, localLoginHandle, 3, mLenCount, getLenImageCallback);
                            }

                            // Same success, re-login and mode-flip handling as in
                            // getCalibrateSwitch.
                            if (result == 256) {
                                if(bP2POrMQ!=0){
                                        MqttHelper.getInstance().setP2pStatus(localLoginHandle.getnDeviceID(),1);
                                }
                                break;
                            } else if (result == -276) {
                                try {
                                    localLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (localLoginHandle.getPver() >= 5) {
                                if (mActivity.mDeviceInfo.getnOnLineStat() == 100) {
                                    // try the other connection mode on the next attempt
                                    bP2POrMQ ^= 1;
                                }
                            }
                        } else if (localLoginHandle != null && (localLoginHandle.getnResult() == -260 || localLoginHandle.getnResult() == -261)) {
                            result = localLoginHandle.getnResult();
                            break;
                        } else if (localLoginHandle != null && localLoginHandle.getnResult() == -277){
                            result = localLoginHandle.getnResult();
                            break;
                        } else {
                            try {
                                localLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (threadID != mGetLenImageThreadID) {
                    return;
                }
                final int finalResult = result;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && threadID == mGetLenImageThreadID) {
                            // Every non-256 result shows the same retry state; in the download
                            // layout the bottom button then calls getLenImage again.
                            switch (finalResult) {
                                case 256:
                                    showLenCenterLayout();
                                    break;
                                case -260:
                                case -261:
                                    binding.tvGetLenImageState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvGetLenImageState.setText(R.string.connect_timeout);
                                    binding.llGetLenImageProgress.setVisibility(View.GONE);
                                    binding.btnBottom.setText(R.string.calibrate_zoom_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                    break;
                                case -277:
                                    binding.tvGetLenImageState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvGetLenImageState.setText(R.string.connect_timeout);
                                    binding.llGetLenImageProgress.setVisibility(View.GONE);
                                    binding.btnBottom.setText(R.string.calibrate_zoom_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    binding.tvGetLenImageState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvGetLenImageState.setText(R.string.connect_timeout);
                                    binding.llGetLenImageProgress.setVisibility(View.GONE);
                                    binding.btnBottom.setText(R.string.calibrate_zoom_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sets the icon and label for the action the next tap performs (reduce when zoomed in, zoom in
     * otherwise) and passes the state to the lens overview adapter.
     */
    private void changeZoomStateView() {
        if (mIsZoomIn) {
            binding.tvZoomReduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.binocular_icon_reduction_nor, 0, 0, 0);
            binding.tvZoomReduction.setText(R.string.reduction);
        } else {
            binding.tvZoomReduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_amplification_32, 0, 0, 0);
            binding.tvZoomReduction.setText(R.string.zoom_in);
        }
        mLenCenterAdapter.changeViewZoomState(mIsZoomIn);
    }

    /**
     * Crops a window of SMALL_BITMAP_SCALE of each side centered on pixel (x, y); the window must
     * lie inside the source. Example: 1920x1080 centered at 960,540 gives 576x324 starting at
     * 672,378.
     */
    private Bitmap createSmallBitmap(Bitmap originBitmap, int x, int y) {
        int smallWidth = (int) (originBitmap.getWidth() * SMALL_BITMAP_SCALE);
        int smallHeight = (int) (originBitmap.getHeight() * SMALL_BITMAP_SCALE);
        int left = x - smallWidth / 2;
        int top = y - smallHeight / 2;
        Bitmap small = Bitmap.createBitmap(originBitmap, left, top, smallWidth, smallHeight);
        return small;
    }

    /**
     * Shows step n: the reference view gets image n-1 (cropped or full per
     * isReferenceScreenAmplifying), the lens and preview views get image n, and the overlay center
     * moves to its stored offsets; out-of-range steps leave the views unchanged.
     */
    private void changeCalibrateStepView() {
        LogUtil.i(TAG, "changeCalibrateStepView: ");
        if (mCurrentStep < 1 || mCurrentStep >= mLenImageDataList.size()) {
            return;
        }
        if (mLenCalibrateStepAdapter != null) {
            mLenCalibrateStepAdapter.setCurrentStep(mCurrentStep);
        }
        if (isReferenceScreenAmplifying) {
            binding.ivReferenceScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep - 1).getSmallBitmap());
        } else {
            binding.ivReferenceScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep - 1).getBitmap());
        }
        binding.ivLenScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep).getBitmap());
        binding.ivCalibrateScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep).getSmallBitmap());
        binding.calibrateZoomOptView.setCenter(mLenImageDataList.get(mCurrentStep).getOffsetX(), mLenImageDataList.get(mCurrentStep).getOffsetY());
        // The last step is size - 1, e.g. step 2 of a three-image set, where the button reads
        // finish.
        if (mCurrentStep == mLenImageDataList.size() - 1) {
            binding.btnBottom.setText(R.string.str_finish);
        } else {
            binding.btnBottom.setText(R.string.str_next_step);
        }
    }

    /**
     * Builds a LenCalibrateInfo and sends it on a background thread with up to three attempts.
     * With isCtrlSwitch it carries only the switch state (action 4, no entries); otherwise one
     * entry with camera id = step and scaled offsets (action 1, scale 10000). On success a switch
     * change updates the cached configs and button, a last step leaves the fragment, and other
     * steps store the new center and advance.
     */
    private void startCalibrate(boolean isCtrlSwitch, boolean isEnable, boolean isLastStep, int step, float offsetX, float offsetY) {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mStartCalibrateThreadID++;
            }
        });
        final LenCalibrateInfo lenCalibrateInfo = new LenCalibrateInfo();
        if (isCtrlSwitch) {
            lenCalibrateInfo.setOffsetSwitch(isEnable);
            lenCalibrateInfo.setAction(4);
            lenCalibrateInfo.setCount(0);
            lenCalibrateInfo.setCalibrateInfoList(null);
        } else {
            LenCalibrateInfo.CalibrateInfo tempCalibrateInfo = new LenCalibrateInfo.CalibrateInfo();
            tempCalibrateInfo.setCameraId(step);
            if (mMultiZoomCalibrateInfo != null) {
                // Fractions become integers out of 10000 to match the scale set below: 0.5 gives
                // 5000, 0.3125 gives 3125; the cast truncates toward zero.
                tempCalibrateInfo.setOffsetX((int) (offsetX * 10000));
                tempCalibrateInfo.setOffsetY((int) (offsetY * 10000));
            } else {
                tempCalibrateInfo.setOffsetX((int) (offsetX * 10000));
                tempCalibrateInfo.setOffsetY((int) (offsetY * 10000));
            }
            List<LenCalibrateInfo.CalibrateInfo> list = new ArrayList<>();
            list.add(tempCalibrateInfo);
            lenCalibrateInfo.setOffsetSwitch(true);
            lenCalibrateInfo.setAction(1);
            lenCalibrateInfo.setCount(1);
            lenCalibrateInfo.setScale(10000);
            lenCalibrateInfo.setCalibrateInfoList(list);
        }
        final int threadID = ++mStartCalibrateThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle localLoginHandle = mActivity.mLoginHandle;
                if (localLoginHandle == null){
                    localLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // Checked after the possible login, so a request retired meanwhile exits before
                // sending anything.
                if (threadID != mStartCalibrateThreadID || Thread.interrupted()) {
                    return;
                }
                int result = -257;
                // Same retry rules as the image requests but without connection-mode switching:
                // -276 logs in again, other non-256 results retry with the same handle.
                for (int i = 0; i < 3; ++i) {
                    if (threadID != mStartCalibrateThreadID) {
                        break;
                    }
                    if (localLoginHandle != null && localLoginHandle.getnResult() == 256) {
                        result = DeviceCalibrateMultiZoomSetting.startLenCalibrate(
                                mActivity.mDeviceInfo, localLoginHandle, lenCalibrateInfo);
                        if (result == 256) {
                            break;
                        } else if (result == -276) {
                            try {
                                localLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (localLoginHandle != null && (localLoginHandle.getnResult() == -260 ||
                            localLoginHandle.getnResult() == -261)) {
                        result = localLoginHandle.getnResult();
                        break;
                    } else if (localLoginHandle != null && localLoginHandle.getnResult() == -277) {
                        result = localLoginHandle.getnResult();
                        break;
                    } else {
                        try {
                            localLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LogUtil.d(TAG, "startCalibrate run: result=" + result);
                // The result is delivered through the fragment handler; with no handler nothing is
                // posted.
                if (mBaseFragmentHandler != null) {
                    final int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null && threadID == mStartCalibrateThreadID) {
                                mActivity.dismissLoadingDialog();
                                switch (finalResult) {
                                    case 256:
                                        mActivity.showToast(R.string.str_setting_success);
                                        // A switch change updates both the local copy and the
                                        // global configure, so a later initViews reads the new
                                        // state.
                                        if (isCtrlSwitch) {
                                            if (mMultiZoomCalibrateInfo != null) {
                                                mMultiZoomCalibrateInfo.setEnable(isEnable);
                                            }
                                            if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getMultiZoomCalibrateInfo() != null) {
                                                GlobalDefines.sDeviceConfigure.getMultiZoomCalibrateInfo().setEnable(isEnable);
                                            }
                                            if (isEnable) {
                                                binding.btnBottom.setText(R.string.calibrate_auto_zoom_start);
                                                binding.btnBottom.setVisibility(View.VISIBLE);
                                            } else {
                                                binding.btnBottom.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (isLastStep) {
                                                back();
                                            } else {
                                                // Stores the accepted center on the item and recrops
                                                // its preview, so the lens overview and a return to
                                                // this step show the sent offset.
                                                if (step >= 1 && step < mLenImageDataList.size()) {
                                                    Bitmap originBitmap = mLenImageDataList.get(step).getBitmap();
                                                    Bitmap smallBitmap = createSmallBitmap(originBitmap, (int) (originBitmap.getWidth() * offsetX), (int) (originBitmap.getHeight() * offsetY));
                                                    mLenImageDataList.get(step).setOffsetX(offsetX);
                                                    mLenImageDataList.get(step).setOffsetY(offsetY);
                                                    mLenImageDataList.get(step).setSmallBitmap(smallBitmap);
                                                    mLenCenterAdapter.notifyDataSetChanged();
                                                }
                                                // Advancing goes through changeCalibrateStepView,
                                                // which refreshes the images, overlay center and
                                                // button label for the next step.
                                                mCurrentStep++;
                                                changeCalibrateStepView();
                                            }
                                        }
                                        break;
                                    case -260:
                                    case -261:
                                        mActivity.showToast(R.string.str_setting_failure);
                                        binding.cbCalibrateSwitch.setEnabled(false);
                                        // On a failed switch toggle the checkbox is inverted with its
                                        // listener muted, so no new command is sent.
                                        if (isCtrlSwitch) binding.cbCalibrateSwitch.setChecked(!binding.cbCalibrateSwitch.isChecked());
                                        binding.cbCalibrateSwitch.setEnabled(true);
                                        break;
                                    case -277:
                                        mActivity.showToast(R.string.str_setting_failure);
                                        binding.cbCalibrateSwitch.setEnabled(false);
                                        // Same muted inversion as for -260 and -261, applied only
                                        // when the failed command was a switch toggle.
                                        if (isCtrlSwitch) binding.cbCalibrateSwitch.setChecked(!binding.cbCalibrateSwitch.isChecked());
                                        binding.cbCalibrateSwitch.setEnabled(true);
                                        break;
                                    default:
                                        mActivity.showToast(R.string.str_setting_failure);
                                        binding.cbCalibrateSwitch.setEnabled(false);
                                        if (isCtrlSwitch) binding.cbCalibrateSwitch.setChecked(!binding.cbCalibrateSwitch.isChecked());
                                        binding.cbCalibrateSwitch.setEnabled(true);
                                        break;
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
