/*
 * Shows and edits a device's pan/tilt rotation speed, in one of two layouts chosen in initViews
 * from the shared DeviceXParam. If it carries a non-empty per-channel sensitivity list, a
 * RecyclerView shows enriched copies of those entries. Otherwise two seek bars edit one horizontal
 * and one vertical value, with progress 0-based and device values 1-based. Leaving through the
 * back button compares the edits with the stored values and either pops the fragment or sends the
 * new settings on a background thread. A thread-ID counter shared by the worker, the cancel
 * listener and the UI callback discards results from cancelled attempts.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.PTXSpeedAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPtzBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 设备配置界面——云台调速
 */
public class DeviceConfigSettingPTZFragment extends BaseFragment<FragmentConfigSettingPtzBinding> {

    /**
     * Tag passed to LogUtil for every log line in this fragment.
     */
    private static final String TAG = "DeviceConfigSettingPTZFragment";

    /**
     * Host activity, assigned in onAttach; it supplies device info, the login handle, dialogs and
     * toasts.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * Adapter for the per-channel speed list; only created when the device reports a non-empty
     * sensitivity list.
     */
    private PTXSpeedAdapter mPtxSpeedAdapter;

    /**
     * Taken from GlobalDefines.sDeviceConfigure in initViews and left null when device info was
     * not fetched; onBackPressed writes new horizontal/vertical values into this object before
     * sending them.
     */
    private DeviceXParam mDeviceXParam;
    // 设置云台旋转速度线程ID
    private int mPTZRotatingSpeedConfigThreadID = 0;

    /**
     * Working copies of the per-channel entries that the adapter shows; the originals in
     * mDeviceXParam keep their values, so isChangePtzSpeedINfoList can compare the two.
     */
    private List<DeviceXParam.PtzSpeedInfo> mPtzSpeedInfoList;

    /**
     * Factory with no arguments; the fragment reads all its state from the host activity and
     * global configuration.
     */
    public static DeviceConfigSettingPTZFragment newInstance() {
        DeviceConfigSettingPTZFragment deviceConfigSettingPTZFragment = new DeviceConfigSettingPTZFragment();
        return deviceConfigSettingPTZFragment;
    }

    /**
     * Creates the list here so code that runs later never sees it as null, even when initViews
     * adds nothing to it.
     */
    public DeviceConfigSettingPTZFragment() {
        mPtzSpeedInfoList = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // IDs routed to onClicked: the top-bar back button and the plus/minus buttons for both
        // speed axes.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_ptz_speed_reduce_horizontal, R.id.btn_ptz_speed_add_horizontal,
                R.id.btn_ptz_speed_reduce_vertical, R.id.btn_ptz_speed_add_vertical};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();

        if (id == R.id.btn_left_common_top_bar) {
            // Goes through onBackPressed rather than popping directly, so changed speeds are saved
            // before leaving.
            onBackPressed();
        } else if (id == R.id.btn_ptz_speed_reduce_horizontal) {
            // SeekBar clamps the new progress to 0..max; the listener attached in initViews then
            // refreshes labels and button states.
            binding.sbPtzSpeedHorizontal.setProgress(binding.sbPtzSpeedHorizontal.getProgress() - 1);
        } else if (id == R.id.btn_ptz_speed_add_horizontal) {
            binding.sbPtzSpeedHorizontal.setProgress(binding.sbPtzSpeedHorizontal.getProgress() + 1);
        } else if (id == R.id.btn_ptz_speed_reduce_vertical) {
            binding.sbPtzSpeedVertical.setProgress(binding.sbPtzSpeedVertical.getProgress() - 1);
        } else if (id == R.id.btn_ptz_speed_add_vertical) {
            binding.sbPtzSpeedVertical.setProgress(binding.sbPtzSpeedVertical.getProgress() + 1);
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_ptz);

        // Both the success flag and a non-null parameter object are required; otherwise
        // mDeviceXParam stays null and every PTZ control is hidden.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        }

        if (mDeviceXParam == null) {
            // 隐藏ptz参数布局
            binding.llOldPtzSpeedControl.setVisibility(View.GONE);
            binding.rvNewPtzSpeedControl.setVisibility(View.GONE);
        } else {
            // Per-channel path: the device reports one speed entry per channel or lens.
            if (!mDeviceXParam.getPtzSensitivityList().isEmpty()) {
                // Without a device ability the loop is skipped, so the adapter gets an empty list
                // and onBackPressed finds nothing changed.
                if (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility() != null) {
                    IoTDevAbility devAbility = mActivity.mDeviceInfo.getDevAbility();
                    LogUtil.d(TAG, "initViews: vsPos=" + devAbility.getVsPos());
                    for (int i = 0; i < mDeviceXParam.getPtzSensitivityList().size(); i++) {
                        DeviceXParam.PtzSpeedInfo ptzSpeedInfo = mDeviceXParam.getPtzSensitivityList().get(i);
                        // Each entry is filled with its own maximum speed, display window, screen
                        // position and nickname, all looked up by its vos value.
                        int max = devAbility.getPTZMaxSpeed(ptzSpeedInfo.getVos());
                        int viewerWnd = HSDisplayUtils.getViewerWnd(devAbility.getVsPos(), ptzSpeedInfo.getVos());
                        int pos = ScreenNicknameUtils.getScreenPos(devAbility.getVsPos(), ptzSpeedInfo.getVos());
                        String screenNickname = ScreenNicknameUtils.getScreenNickname(mActivity,
                                mActivity.mDeviceInfo.getnDevID(), devAbility, ptzSpeedInfo.getVos());
                        ptzSpeedInfo.setMax(max);
                        ptzSpeedInfo.setNickName(screenNickname);
                        ptzSpeedInfo.setViewWnd(viewerWnd);
                        ptzSpeedInfo.setScreenPos(pos);
                        // A copy is stored so edits through the adapter do not touch the original
                        // entry used for change detection.
                        mPtzSpeedInfoList.add(ptzSpeedInfo.copy());
                    }
                    // Rows follow screen position for multi-channel devices without splicing and
                    // viewer window otherwise; for example screen positions 2, 0, 1 are shown as
                    // 0, 1, 2.
                    if (devAbility.isNoSplicingMultiChannelDevice()) {
                        //无拼接多通道排序
                        mPtzSpeedInfoList.sort(new Comparator<DeviceXParam.PtzSpeedInfo>() {
                            @Override
                            public int compare(DeviceXParam.PtzSpeedInfo o1, DeviceXParam.PtzSpeedInfo o2) {
                                return Integer.compare(o1.getScreenPos(), o2.getScreenPos());
                            }
                        });
                    } else {
                        mPtzSpeedInfoList.sort(new Comparator<DeviceXParam.PtzSpeedInfo>() {
                            @Override
                            public int compare(DeviceXParam.PtzSpeedInfo o1, DeviceXParam.PtzSpeedInfo o2) {
                                return Integer.compare(o1.getViewWnd(), o2.getViewWnd());
                            }
                        });
                    }
                }

                mPtxSpeedAdapter = new PTXSpeedAdapter(mPtzSpeedInfoList, mActivity);
                LinearLayoutManager layout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                binding.rvNewPtzSpeedControl.setLayoutManager(layout);
                binding.rvNewPtzSpeedControl.setAdapter(mPtxSpeedAdapter);
                // 隐藏ptz参数布局
                binding.llOldPtzSpeedControl.setVisibility(View.GONE);
                binding.rvNewPtzSpeedControl.setVisibility(View.VISIBLE);
            } else {
                // The bar maximum is only changed on new-platform devices with a known ability;
                // otherwise the bar keeps the maximum it already has.
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                        && mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility() != null) {
                    int maxSpeed = mActivity.mDeviceInfo.getDevAbility().getPTZMaxSpeed();
                    LogUtil.d(TAG, "initViews: maxSpeed=" + maxSpeed);
                    if (maxSpeed > 0) {
                        // Progress is 0-based, so a maxSpeed of 10 gives progress 0..9, shown to
                        // the user as 1..10 with the end label reading 10.
                        binding.sbPtzSpeedVertical.setMax(maxSpeed - 1);
                        binding.tvPtzSpeedEndVertical.setText(String.valueOf(maxSpeed));

                        binding.sbPtzSpeedHorizontal.setMax(maxSpeed - 1);
                        binding.tvPtzSpeedEndHorizontal.setText(String.valueOf(maxSpeed));
                    }
                }
                // A sensitivity of 0 or less means the axis is not offered, so its row is hidden;
                // otherwise the stored value 5 becomes progress 4.
                if (mDeviceXParam.getPtzHSensitivity() > 0) {
                    binding.clPtzRotatingSpeedHorizontal.setVisibility(View.VISIBLE);
                    binding.sbPtzSpeedHorizontal.setProgress(mDeviceXParam.getPtzHSensitivity() - 1);
                    // Called directly because the change listener is attached further down, and
                    // setting the progress here would not refresh the labels.
                    doOnHorizontalProgressChanged(mDeviceXParam.getPtzHSensitivity() - 1);
                } else {
                    binding.clPtzRotatingSpeedHorizontal.setVisibility(View.GONE);
                }

                if (mDeviceXParam.getPtzVSensitivity() > 0) {
                    binding.clPtzRotatingSpeedVertical.setVisibility(View.VISIBLE);
                    binding.sbPtzSpeedVertical.setProgress(mDeviceXParam.getPtzVSensitivity() - 1);
                    doOnVerticalProgressChanged(mDeviceXParam.getPtzVSensitivity() - 1);
                } else {
                    binding.clPtzRotatingSpeedVertical.setVisibility(View.GONE);
                }

                // From here on, every progress change, whether from dragging or from the
                // plus/minus buttons, updates the horizontal labels and buttons.
                binding.sbPtzSpeedHorizontal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        doOnHorizontalProgressChanged(i);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // Same wiring for the vertical bar.
                binding.sbPtzSpeedVertical.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        doOnVerticalProgressChanged(i);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // 显示ptz参数布局
                binding.llOldPtzSpeedControl.setVisibility(View.VISIBLE);
                // Old two-bar layout shown, per-channel list hidden.
                binding.rvNewPtzSpeedControl.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 改变水平参数
     *
     * @param progress 水平
     */
    private void doOnHorizontalProgressChanged(int progress) {
        // Three display states: at 0 the start label is highlighted and minus is disabled; at max
        // the end label is highlighted and plus is disabled; between them a floating label shows
        // progress+1.
        int max = binding.sbPtzSpeedHorizontal.getMax();
        if (progress == 0) {
            binding.tvPtzSpeedProgressHorizontal.setVisibility(View.GONE);
            binding.tvPtzSpeedStartHorizontal.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvPtzSpeedEndHorizontal.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.btnPtzSpeedReduceHorizontal.setEnabled(false);
            binding.btnPtzSpeedAddHorizontal.setEnabled(true);
        } else if (progress == max) {
            binding.tvPtzSpeedProgressHorizontal.setVisibility(View.GONE);
            binding.tvPtzSpeedStartHorizontal.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.tvPtzSpeedEndHorizontal.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.btnPtzSpeedAddHorizontal.setEnabled(false);
            binding.btnPtzSpeedReduceHorizontal.setEnabled(true);
        } else {
            binding.tvPtzSpeedProgressHorizontal.setVisibility(View.VISIBLE);
            binding.tvPtzSpeedStartHorizontal.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.tvPtzSpeedEndHorizontal.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            ConstraintLayout.LayoutParams layoutLp =
                    (ConstraintLayout.LayoutParams) binding.tvPtzSpeedProgressHorizontal.getLayoutParams();
            // Places the floating label along the bar; progress 3 with max 9 gives a bias of
            // 0.333. This branch only runs when 0 < progress < max, so max is at least 2 and the
            // division never divides by zero.
            layoutLp.horizontalBias = Integer.valueOf(progress).floatValue() / max;
            binding.tvPtzSpeedProgressHorizontal.setLayoutParams(layoutLp);
            binding.tvPtzSpeedProgressHorizontal.setText(String.valueOf(progress + 1));
            binding.btnPtzSpeedReduceHorizontal.setEnabled(true);
            binding.btnPtzSpeedAddHorizontal.setEnabled(true);
        }
    }

    /**
     * 改变垂直参数
     *
     * @param progress 垂直参数
     */
    private void doOnVerticalProgressChanged(int progress) {
        // Mirror of doOnHorizontalProgressChanged for the vertical bar, with the same three
        // states; its floating label is also placed with horizontalBias.
        int max = binding.sbPtzSpeedVertical.getMax();
        if (progress == 0) {
            binding.tvPtzSpeedProgressVertical.setVisibility(View.GONE);
            binding.tvPtzSpeedStartVertical.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvPtzSpeedEndVertical.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.btnPtzSpeedReduceVertical.setEnabled(false);
            binding.btnPtzSpeedAddVertical.setEnabled(true);
        } else if (progress == max) {
            binding.tvPtzSpeedProgressVertical.setVisibility(View.GONE);
            binding.tvPtzSpeedStartVertical.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.tvPtzSpeedEndVertical.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.btnPtzSpeedAddVertical.setEnabled(false);
            binding.btnPtzSpeedReduceVertical.setEnabled(true);
        } else {
            binding.tvPtzSpeedProgressVertical.setVisibility(View.VISIBLE);
            binding.tvPtzSpeedStartVertical.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.tvPtzSpeedEndVertical.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            ConstraintLayout.LayoutParams layoutLp =
                    (ConstraintLayout.LayoutParams) binding.tvPtzSpeedProgressVertical.getLayoutParams();
            // Example: progress 1 with max 4 gives a bias of 0.25, and the label reads 2.
            layoutLp.horizontalBias = Integer.valueOf(progress).floatValue() / max;
            binding.tvPtzSpeedProgressVertical.setLayoutParams(layoutLp);
            binding.tvPtzSpeedProgressVertical.setText(String.valueOf(progress + 1));
            binding.btnPtzSpeedReduceVertical.setEnabled(true);
            binding.btnPtzSpeedAddVertical.setEnabled(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        // Converts 0-based progress back to the device's 1-based sensitivity values.
        int ptzHSensitivity = binding.sbPtzSpeedHorizontal.getProgress() + 1;
        int ptzVSensitivity = binding.sbPtzSpeedVertical.getProgress() + 1;
        if (mDeviceXParam != null) {
            // Old two-bar mode: only axes that were shown (stored value > 0) are compared and
            // overwritten.
            if (mDeviceXParam.getPtzSensitivityList().isEmpty()) {
                boolean changed = false;
                if (mDeviceXParam.getPtzHSensitivity() > 0) {
                    if (ptzHSensitivity != mDeviceXParam.getPtzHSensitivity()) {
                        changed = true;
                        mDeviceXParam.setPtzHSensitivity(ptzHSensitivity);
                    }
                }
                if (mDeviceXParam.getPtzVSensitivity() > 0) {
                    if (ptzVSensitivity != mDeviceXParam.getPtzVSensitivity()) {
                        changed = true;
                        mDeviceXParam.setPtzVSensitivity(ptzVSensitivity);
                    }
                }
                if (changed) {
                    // mDeviceXParam already holds the new values at this point, and the save
                    // thread reads them from there.
                    setPTZRotatingSpeedConfig();//设置ptz
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            } else {
                // Per-channel mode: sends only if some copied entry differs from its original.
                if (isChangePtzSpeedINfoList()) {
                    setPTZRotatingSpeedConfig();//设置多ptz
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    private boolean isChangePtzSpeedINfoList() {
        // Each working copy is matched to its original by vos, and the method returns true at the
        // first horizontal or vertical difference. Copies without a matching vos are ignored, and
        // an empty working list yields false.
        for (int i = 0; i < mPtzSpeedInfoList.size(); i++) {
            DeviceXParam.PtzSpeedInfo ptzSpeedInfo = mPtzSpeedInfoList.get(i);
            for (int j = 0; j < mDeviceXParam.getPtzSensitivityList().size(); j++){
                if (mDeviceXParam.getPtzSensitivityList().get(j).getVos() == ptzSpeedInfo.getVos()){
                    DeviceXParam.PtzSpeedInfo ptzSpeedInfoOld = mDeviceXParam.getPtzSensitivityList().get(j);
                    if (ptzSpeedInfo.getPtxV() != ptzSpeedInfoOld.getPtxV() || ptzSpeedInfo.getPtxH() != ptzSpeedInfoOld.getPtxH()){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 设置云台旋转速度
     */
    private void setPTZRotatingSpeedConfig() {
        LogUtil.d(TAG, "setPTZRotatingSpeedConfig() called");

        // Bumping the counter marks a new attempt; the cancel listener bumps it again, so a
        // running worker's captured ID no longer matches and its result is dropped.
        mPTZRotatingSpeedConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mPTZRotatingSpeedConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            // Captured when the Runnable is built on the calling thread, before start(), so it
            // identifies this attempt.
            int threadID = mPTZRotatingSpeedConfigThreadID;

            @Override
            public void run() {
                LoginHandle lg = mActivity.mLoginHandle;
                // With no existing handle, logs in on this worker thread, because the activity has
                // none.
                if (lg == null) {
                    lg = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }

                LogUtil.d(TAG, "setPTZRotatingSpeedConfig threadID = " + threadID + " " + mPTZRotatingSpeedConfigThreadID);
                // Default result returned when the attempt is cancelled or no call runs; it is not
                // 256, so the failure toast is shown.
                int result = -257;
                // 判断当前线程是否可用
                if (threadID == mPTZRotatingSpeedConfigThreadID && !Thread.interrupted()) {
                    // New-platform devices get direct sensitivity calls: a single
                    // horizontal/vertical pair when there are no per-channel entries, otherwise
                    // the edited list along with the original list.
                    if (lg != null && lg.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
                        if (mPtzSpeedInfoList.isEmpty()){
                            result = DeviceParamSetting.setDevicePTZSensitivity(mActivity.mDeviceInfo, lg, mDeviceXParam.getPtzHSensitivity(), mDeviceXParam.getPtzVSensitivity());
                        }else {
                            result = DeviceParamSetting.setDevicePTZSensitivity(mActivity.mDeviceInfo, lg, mPtzSpeedInfoList, mDeviceXParam.getPtzSensitivityList());
                        }
                    }else {
                        // Older devices: up to 3 tries of sending the whole parameter object. A
                        // result of 256 ends the loop, and -276 triggers a fresh login before the
                        // next try. A null handle, or one whose login result is not 256, is
                        // replaced by logging in again.
                        for (int i = 0; i < 3; i++) {
                            if (lg != null && lg.getnResult() == 256) {
                                result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, lg, false);
                                if (result == 256) {
                                    break;
                                } else if (result == -276) {
                                    try {
                                        lg = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    lg = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "setPTZRotatingSpeedConfig run: result=" + result);
                // The result is handed to the fragment's handler so the dialog and toasts are
                // touched on its thread; without a handler the result is discarded.
                if (mBaseFragmentHandler != null) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancelled or superseded attempt no longer matches the counter and
                            // leaves the UI alone; otherwise the activity finishes after either a
                            // success or a failure toast.
                            if (mActivity != null && (threadID == mPTZRotatingSpeedConfigThreadID)) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == 256) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    mActivity.finish();
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                    mActivity.finish();
                                }
                            }
                        }

                    });
                }
            }
        }).start();
    }
}
