package com.ralnoto.v380pro.fragments;

import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.LogUtil;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private AddDeviceActivity mActivity;
    private String mWifiName = "";
    private String mWifiPassword = "";

    private int mDeviceId;
    private String mBindToken = null;
    private String mFastPin = null;

    private MediaPlayer mTipSoundPlayer = null;

    private boolean mIsKnowSupportConfigNetWay = false;
    private int mKnowSupportConfigNetWayDid = 0;
    private int mKnowSupportConfigNetWay = 0;
    private int mQueryIoTDevConfigNetWayThreadId;
    private int mSendWPSThreadId;
    private ScanResult mIoTDevApScanResult;
    private String mIoTDevApSSID;
    private ScanResult mWifiScanResult;

    /**
     * Releases any previous player before creating one, so sounds never overlap. Types 1 to 4 map
     * to fail, bind fail, timeout and success. Any other type just stops and plays nothing.
     */
    private void playTipSound(int type) {
        LogUtil.d("AddDeviceApFragment", "playTipSound() called with: type = [" + type + "]");
        if (mTipSoundPlayer != null) {
            if (mTipSoundPlayer.isPlaying()) {
                mTipSoundPlayer.stop();
            }

            mTipSoundPlayer.release();
            mTipSoundPlayer = null;
        }

        if (type == 1) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.net_connect_fail);
        } else if (type == 2) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_fail);
        } else if (type == 3) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_timeout);
        } else if (type == 4) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_success);
        }

        // Guards against a player that could not be created.
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.setLooping(false);
            mTipSoundPlayer.start();
        }

    }


    /**
     * Chooses how the device is configured: WPS (bit 0x20) or PIN code (bits 1 or 256). Results
     * are cached per device ID, so asking the same device again skips the network query.
     */
    private void querySupperConfigNetWay(ScanResult apScanResult, String ssid) {
        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        int did = GlobalDefines.parseDeviceIDFormAPName(ssid);
        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay: did=" + did + ", " + this.mKnowSupportConfigNetWayDid + ", " + this.mIsKnowSupportConfigNetWay + ", " + this.mKnowSupportConfigNetWay);
        LogUtil.feedback().d("AddDeviceApFragment", "querySupperConfigNetWay() called with: ssid = " + ssid + ", did = " + did + ", mKnowSupportConfigNetWayDid = " + mKnowSupportConfigNetWayDid + ", mIsKnowSupportConfigNetWay = " + mIsKnowSupportConfigNetWay + ", mKnowSupportConfigNetWay = " + mKnowSupportConfigNetWay);
        // The cache is reused only when the SSID gives a non-zero ID that matches the cached one.
        // On this cached path WPS is checked first. After a fresh query (below), PIN is checked
        // first.
        if (this.mIsKnowSupportConfigNetWay && did != 0 && did == this.mKnowSupportConfigNetWayDid) {
            if ((this.mKnowSupportConfigNetWay & 0x20) == 32) {
                requestWPS(apScanResult, ssid);
            } else if ((this.mKnowSupportConfigNetWay & 1) == 1 || (this.mKnowSupportConfigNetWay & 256) == 256) {
                showAndBroadcastPinCode(apScanResult, ssid);
            }
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling bumps the generation counter. The running query loop then stops,
                    // and its posted callbacks return without acting.
                    mQueryIoTDevConfigNetWayThreadId++;
                }
            });
            // This thread's generation token. Any later query or a cancel makes the token stale.
            final int threadId = ++mQueryIoTDevConfigNetWayThreadId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    IoTDevAbility devAbility = null;

                    // Up to three attempts, 500 ms apart. Only results 256 and 1110 end the loop
                    // early; otherwise the last answer is kept. The sleep also runs after the
                    // third failure.
                    for (int i = 0; i < 3; i++) {
                        if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                            break;
                        }

                        devAbility = DeviceConfigSetting.getDeviceAbilityFormDeviceByAP();
                        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay-run: devAbility=" + devAbility);
                        if (devAbility != null && (devAbility.getResult() == 256 || devAbility.getResult() == 1110)) {
                            break;
                        }
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // A stale or cancelled query must not touch the cache or the UI.
                    if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                        return;
                    }

                    if (devAbility == null) {
                        // No answer at all goes through the same fallback as an unknown result,
                        // which shows the PIN code.
                        doOnFail(-1);
                        return;
                    }

                    // Rebuilds the bitmask from scratch, so flags from an older answer for another
                    // device cannot leak in.
                    if (devAbility.getResult() == 256) {
                        mKnowSupportConfigNetWayDid = did;
                        mIsKnowSupportConfigNetWay = true;
                        mKnowSupportConfigNetWay = 0;
                        if (devAbility.isSupportConfigNetVerifyByPinCode()) {
                            mKnowSupportConfigNetWay |= 1;
                        }
                        if (devAbility.isSupportConfigNetVerifyByWPS()) {
                            mKnowSupportConfigNetWay |= 32;
                        }

                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                        return;
                                    }
                                    mActivity.dismissLoadingDialog();
                                    if ((mKnowSupportConfigNetWay & 1) == 1 || (mKnowSupportConfigNetWay & 256) == 256) {
                                        showAndBroadcastPinCode(apScanResult, ssid);
                                    } else if ((mKnowSupportConfigNetWay & 32) == 32) {
                                        requestWPS(apScanResult, ssid);
                                    }

                                }
                            });
                        }
                    } else if (devAbility.getResult() == 1110) {
                        // Result 1110 records PIN support only, never WPS.
                        mKnowSupportConfigNetWayDid = did;
                        mIsKnowSupportConfigNetWay = true;
                        mKnowSupportConfigNetWay = 0;
                        mKnowSupportConfigNetWay |= 1;

                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                        return;
                                    }
                                    mActivity.dismissLoadingDialog();
                                    showAndBroadcastPinCode(apScanResult, ssid);
                                }
                            });
                        }
                    } else {
                        doOnFail(devAbility.getResult());
                    }
                }

                // Every failure still goes on to the PIN-code flow rather than stopping the user.
                private void doOnFail(int result) {
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                showAndBroadcastPinCode(apScanResult, ssid);
                            }
                        });
                    }
                }
            }).start();
        }

    }

    /**
     * Does nothing when there is no bind token. The token is part of the config content that gets
     * sent.
     */
    private void requestWPS(ScanResult apScanResult, String ssid) {
        LogUtil.feedback().d("AddDeviceApFragment", "requestWPS() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        if (mBindToken == null || mBindToken.length() == 0) {
            return;
        }

        // Keeps the device AP scan result and SSID for later steps.
        this.mIoTDevApScanResult = apScanResult;
        this.mIoTDevApSSID = ssid;

        String fastPin = null;
        if (mFastPin != null && mFastPin.length() > 0) {
            fastPin = mFastPin;
        } else {
            // When no fast PIN is set, the literal "origin" is sent in its place.
            fastPin = "origin";
        }

        sendWPS(fastPin);
    }

    /**
     * Sends the Wi-Fi config to the device over its AP. A null fastPin marks the fallback attempt:
     * after it fails, the failure dialogs appear instead of another retry.
     */
    private void sendWPS(final String fastPin) {
        LogUtil.feedback().d("AddDeviceApFragment", "sendWPS() called with: fastPin = [" + fastPin + "]");
        // The request only reaches the device while the phone is on the device's own AP.
        if (!checkIsConnectedSpecifiedAP()) {
            showConnectSpecifiedAPDialog();
            return;
        }

        // This cancel listener does not change mSendWPSThreadId, so the send keeps running and its
        // result is still handled.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });

        final String mQrConfigNetContent = QRContentUtils.generateConfigNetQRContent(0, mWifiName, mWifiPassword, mBindToken);
        // Records when the AP config was sent, before any attempt is made.
        com.ralnoto.v380pro.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();

        final int threadId = ++mSendWPSThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;

                // Retries, up to three attempts 500 ms apart, happen only on -257. Any other
                // result ends the loop at once.
                for (int i = 0; i < 3; i++) {
                    if (threadId != mSendWPSThreadId) {
                        break;
                    }

                    result = LoginHelper.requestBindIotDeviceByAP(3, fastPin, 0, mQrConfigNetContent, com.ralnoto.v380pro.utils.GlobalDefines.sLoginUserId, 120L);
                    LogUtil.feedback().d("AddDeviceApFragment", "sendWPS-run: result=" + result);
                    if (result != -257) {
                        break;
                    }

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // 1000 is the only success code.
                if (result == 1000) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendWPSThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // The layout flag is true only on the fallback path, where fastPin is
                            // null or empty.
                            showWPSLayout(fastPin == null || fastPin.length() == 0);
                            // Switches the phone back to the target Wi-Fi (mode 2) so the device
                            // and phone can meet on the same network.
                            mActivity.connectToSpecifiedWifi(2, mWifiName, mWifiPassword, mWifiScanResult != null ? mWifiScanResult.capabilities : null);
                            // Waits 5 s before bind polling starts. Polling then runs for up to
                            // 120000 ms (2 minutes) under the same bind token and device ID.
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateSwitchButton(true);
                                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 120000L, mBaseFragmentHandler);
                                }
                            }, 5000L);
                        }
                    });
                } else {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendWPSThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // 1118 means the device already holds a network config. Resending will
                            // not help, so the user is asked to reset the device instead.
                            if (finalResult == 1118) {
                                showWPSResetDialog();
                            } else {

                                // Retry once without the fast PIN before reporting failure
                                if (fastPin != null) {
                                    sendWPS(null);
                                    return;
                                }

                                // Checks the AP connection again, because losing it during the
                                // attempts would also make them fail.
                                if (!checkIsConnectedSpecifiedAP()) {
                                    showConnectSpecifiedAPDialog();
                                } else {
                                    showSendWPSFailDialog();
                                }
                            }

                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Offers only a confirm button and cannot be dismissed by touching outside. After confirming,
     * the flow does not continue.
     */
    private void showWPSResetDialog() {
        LogUtil.d("AddDeviceApFragment", "showWPSResetDialog() called");
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.wps_exist_config_net_pls_reset)
                .setConfirmText(R.string.str_confirm)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .show();
    }

    private void showSendWPSFailDialog() {
        LogUtil.d("AddDeviceApFragment", "showSendWPSFailDialog() called");
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.wps_send_timeout_whether_try)
                .setConfirmText(R.string.str_try_again)
                .setCancelText(R.string.str_cancel)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        // Manual retries always take the no-fast-PIN path.
                        sendWPS(null);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .show();
    }
}
