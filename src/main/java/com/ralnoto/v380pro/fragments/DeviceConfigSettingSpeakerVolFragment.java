/*
 * Shows a speaker volume slider for the connected device and sends a changed value back to it. The
 * starting volume comes from the globally cached device parameters and is mapped to a slider
 * position on one of two scales, chosen by the activity's login handle platform type. On back
 * press, an unchanged value just pops the fragment. A changed value is written into the parameter
 * object, then sent on a background thread under a loading dialog. A generation counter shared by
 * the dialog's cancel callback, the worker and the UI-thread post drops stale or cancelled
 * results; any applied result shows a toast and finishes the activity.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingSpeakerVolBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

public class DeviceConfigSettingSpeakerVolFragment extends BaseFragment<FragmentConfigSettingSpeakerVolBinding> {

    private static final String TAG = "DeviceConfigSettingSpeakerVolFragment";
    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mDeviceXParam;
    /**
     * mGetProgress is the slider position derived from the device value in initViews;
     * onBackPressed compares against it to detect a change. mSpeakerVolConfigThreadID is a
     * generation counter: each send and each dialog cancel bumps it, and a worker only applies its
     * result if the value it captured still matches.
     */
    private int mGetProgress = 0, mSpeakerVolConfigThreadID = 0;

    public static DeviceConfigSettingSpeakerVolFragment newInstance() {
        return new DeviceConfigSettingSpeakerVolFragment();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DeviceConfigSettingActivity, or this cast throws; later code reads
        // its login handle, device info and dialogs.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // These three ids are the ones onClicked tests for.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_speaker_vol_add, R.id.btn_speaker_vol_reduce};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.btn_left_common_top_bar){
            onBackPressed();
        }else if (view.getId() == R.id.btn_speaker_vol_add){
            // SeekBar.setProgress clamps to 0..max, so stepping past an end changes nothing; the
            // listener also disables the button at each end.
            binding.sbSpeakerVol.setProgress(binding.sbSpeakerVol.getProgress() +1);
        }else if (view.getId() == R.id.btn_speaker_vol_reduce){
            binding.sbSpeakerVol.setProgress(binding.sbSpeakerVol.getProgress() -1);
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.speaker_vol_setting);
        // If the device info fetch did not succeed, mDeviceXParam stays null and the volume panel
        // is hidden below.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        }
        binding.sbSpeakerVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both end labels are made visible again on every change because the overlap check
                // further down may have hidden one of them.
                binding.tvSpeakerVolStart.setVisibility(View.VISIBLE);
                binding.tvSpeakerVolEnd.setVisibility(View.VISIBLE);
                // At either end the floating number is hidden, the matching end label turns blue
                // and the button that would step further is disabled.
                if(progress == 0) {
                    binding.tvSpeakerVolProgress.setVisibility(View.GONE);
                    binding.tvSpeakerVolStart.setTextColor(getResources().getColor(R.color.ColorBlue));
                    binding.tvSpeakerVolEnd.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                    binding.btnSpeakerVolReduce.setEnabled(false);
                    binding.btnSpeakerVolAdd.setEnabled(true);
                } else if (progress == seekBar.getMax()) {
                    binding.tvSpeakerVolProgress.setVisibility(View.GONE);
                    binding.tvSpeakerVolStart.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                    binding.tvSpeakerVolEnd.setTextColor(getResources().getColor(R.color.ColorBlue));
                    binding.btnSpeakerVolAdd.setEnabled(false);
                    binding.btnSpeakerVolReduce.setEnabled(true);
                }else{
                    binding.tvSpeakerVolProgress.setVisibility(View.VISIBLE);
                    binding.tvSpeakerVolStart.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                    binding.tvSpeakerVolEnd.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                    //滑动时数字跟随移动
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.tvSpeakerVolProgress.getLayoutParams();
                    // The bias places the number along the track in proportion to progress, e.g.
                    // progress 49 with max 99 gives about 0.495, roughly the middle.
                    params.horizontalBias = (Integer.valueOf(progress).floatValue() / seekBar.getMax());
                    binding.tvSpeakerVolProgress.setLayoutParams(params);
                    // Slider positions 0..max stand for volumes 1..max+1, so the shown number is
                    // one above the progress.
                    binding.tvSpeakerVolProgress.setText(String.valueOf(progress + 1));
                    binding.btnSpeakerVolReduce.setEnabled(true);
                    binding.btnSpeakerVolAdd.setEnabled(true);

                    //新平台设备时，数字与两端文字可能重叠
                    if (isNewPlatformDevice()){
                        // The new bias only takes effect on the next layout pass, so the overlap
                        // test waits for it; the listener removes itself so it runs once per
                        // change.
                        binding.tvSpeakerVolProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                binding.tvSpeakerVolProgress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                binding.tvSpeakerVolEnd.setVisibility(isViewHorizonOverlay(binding.tvSpeakerVolProgress, binding.tvSpeakerVolEnd) ? View.INVISIBLE : View.VISIBLE);
                                // Here the start label is the left view and the number the right
                                // one, the reverse of the end-label check above.
                                binding.tvSpeakerVolStart.setVisibility(!isViewHorizonOverlay(binding.tvSpeakerVolStart, binding.tvSpeakerVolProgress) ? View.VISIBLE : View.INVISIBLE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (mDeviceXParam != null) {
            int speakerVol = mDeviceXParam.getSpeakerVol();
            // A volume of zero or below hides the whole panel.
            if (speakerVol > 0) {
                if (isNewPlatformDevice()) {
                    binding.clSpeakerVol.setVisibility(View.VISIBLE);
                    // New platform: 0..99 maps directly to volume 1..100, e.g. speakerVol 50 gives
                    // progress 49.
                    binding.sbSpeakerVol.setMax(99);
                    binding.tvSpeakerVolEnd.setText("100");
                    mGetProgress = speakerVol - 1;
                    LogUtil.d(TAG, "initViews: speakerVol=" + speakerVol + "->" + mGetProgress + "->progress=" + mGetProgress);
                    binding.sbSpeakerVol.setProgress(mGetProgress);
                } else {
                    binding.clSpeakerVol.setVisibility(View.VISIBLE);
                    binding.sbSpeakerVol.setMax(9);
                    binding.tvSpeakerVolEnd.setText("10");
                    // Old platform: volume is rounded to tens, e.g. speakerVol 47 gives
                    // round(4.7)=5 and progress 4, shown as 5; speakerVol 3 rounds to 0 and is
                    // clamped to progress 0.
                    int position = Math.round(((float) mDeviceXParam.getSpeakerVol() / 10));
                    mGetProgress = position > 0 ? position - 1 : 0;
                    LogUtil.d(TAG, "initViews: speakerVol=" + speakerVol + "->" + position + "->progress=" + mGetProgress);
                    binding.sbSpeakerVol.setProgress(mGetProgress);
                }
            } else {
                binding.clSpeakerVol.setVisibility(View.GONE);
            }
        } else {
            binding.clSpeakerVol.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mDeviceXParam != null){
            if (mDeviceXParam.getSpeakerVol() > 0 && binding.sbSpeakerVol.getProgress() != mGetProgress) {
                // Inverse of the mapping in initViews: new platform progress 49 becomes 50, old
                // platform progress 4 becomes 50. The cached parameter object is updated before
                // sending.
                int progressInBackGround = isNewPlatformDevice() ? binding.sbSpeakerVol.getProgress() + 1 :
                        (binding.sbSpeakerVol.getProgress() + 1) * 10;
                LogUtil.d(TAG, "onBackPressed: progress=" + binding.sbSpeakerVol.getProgress() + "->speakerVol" + progressInBackGround);
                mDeviceXParam.setSpeakerVol(progressInBackGround);
                setSpeakerVolConfig();
            }else{
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }else{
            mActivity.getSupportFragmentManager().popBackStack();
        }
        // Always reports the back press as handled, whether it sends or pops.
        return true;
    }

    private void setSpeakerVolConfig() {
        LogUtil.d(TAG, "setSpeakerVolConfig() called");
        // Bumped before the worker is created so the worker captures the new value; a cancel bumps
        // it again so this worker's result is ignored.
        mSpeakerVolConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mSpeakerVolConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            // Captured when the Runnable is constructed, on the calling thread, before start.
            int threadID = mSpeakerVolConfigThreadID;

            @Override
            public void run() {
                LoginHandle mLoginHandle = mActivity.mLoginHandle;
                if (mLoginHandle == null) {
                    // Without an activity handle, a fresh login is made for this send.
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                LogUtil.d(TAG, "setSpeakerVolConfig threadID = " + threadID + " " + mSpeakerVolConfigThreadID);
                // Stays -257 if the send is skipped or no attempt succeeds; anything other than
                // 256 is treated as failure.
                int result = -257;
                if (threadID == mSpeakerVolConfigThreadID && !Thread.interrupted()) {
                    // This platform test uses the local handle, which may come from the fresh
                    // login, not the activity handle that isNewPlatformDevice checks.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        result = DeviceParamSetting.setDeviceSpeakerVol(mActivity.mDeviceInfo, mLoginHandle, mDeviceXParam.getSpeakerVol());
                    } else {
                        // Up to three attempts. With a handle whose result is 256 the full
                        // parameter set is sent: 256 stops the loop, -276 triggers a re-login, and
                        // any other result retries with the same handle. A null or non-256 handle
                        // is replaced by a new login first, so a login made on the last pass is
                        // never used to send.
                        for (int i = 0; i < 3; i++) {
                            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                                result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, mLoginHandle, false);
                                if (result == 256) {
                                    break;
                                } else if (result == -276) {
                                    try {
                                        mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                int finalResult = result;
                LogUtil.d(TAG, "setSpeakerVolConfig run: result=" + finalResult);
                // The outcome is handed to the UI thread; it is applied only if no cancel or newer
                // send changed the counter, and both success and failure finish the activity.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null) {
                                if (threadID == mSpeakerVolConfigThreadID) {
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
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 根据登录句柄的平台类型判断是否属于新平台设备
     *
     * @return true是，false否
     */
    private boolean isNewPlatformDevice() {
        // With no login handle the old 1..10 scale is assumed, both when loading and when
        // converting back.
        if (mActivity.mLoginHandle == null) {
            LogUtil.e(TAG, "isNewPlatformDevice -> mActivity.mLoginHandle == null");
            return false;
        }
        return mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
    }

    private boolean isViewHorizonOverlay(View leftView, View rightView) {
        int[] progressLoc = new int[2];
        // Screen coordinates let views with different parents be compared on one axis.
        leftView.getLocationOnScreen(progressLoc);
        int[] endLoc = new int[2];
        rightView.getLocationOnScreen(endLoc);

        // The logged width is always the progress label's, whichever views were passed in.
        LogUtil.i(TAG, "progress=[" + progressLoc[0] + "," + progressLoc[1] + "]  end=[" + endLoc[0] + "," + endLoc[1] + "]  width=" + binding.tvSpeakerVolProgress.getWidth());

        // Only the x axis is compared. The result is true when leftView's right edge reaches or
        // passes rightView's left edge.
        return progressLoc[0] + leftView.getWidth() >= endLoc[0];
    }
}
