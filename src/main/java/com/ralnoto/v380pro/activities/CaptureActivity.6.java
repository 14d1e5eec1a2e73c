package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;
import com.huawei.hms.hmsscankit.RemoteView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Scanning screen: sends a scanned code to the server, then turns the replies that come back as
 * handler messages into the matching AddDeviceActivity or AuthorizeActivity step.
 */
public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {
    private boolean playBeep;
    private boolean vibrate;

    private Runnable timeoutRunnable;

    private RemoteView remoteView;
    private boolean isManualLayout = false;

    private WifiManager mWifiManager;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener beepListener;

    private int mSelectedExchangeServiceDeviceId;

    /**
     * Returns "" unless both location permissions are granted and connection info is available.
     */
    public String getCurWifiName() {
        String wifiSSID = "";
        if (!EasyPermissions.hasPermissions(CaptureActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return wifiSSID;
        }
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            wifiSSID = wifiInfo.getSSID();
            // Android reports the SSID wrapped in double quotes, so the quotes are stripped before
            // the name is returned.
            wifiSSID = wifiSSID.replace("\"", "");
            return wifiSSID;
        }
        return "";
    }

    private void initBeepSound() {
        // Builds the player only once and only when beeping is on; later calls keep the existing
        // player.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // 0.1 is a fraction of the stream volume, so the beep plays at a tenth of the
                // current media volume.
                mediaPlayer.setVolume(0.1F, 0.1F);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves the player null, which makes playBeepSoundAndVibrate skip
                // the sound but still vibrate.
                mediaPlayer = null;
            }
        }
    }

    private int scannerType = 0x00000000;
    private int loginType;

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * The reply arrives on an OkHttp worker thread, so it is passed on as message 10103: arg1
     * 10000 carries the body and code in a Bundle, and arg1 10001 means it failed.
     */
    private void queryQRCode(String QRCode) {
        LogUtil.feedback().i("CaptureActivity", "queryQRCode QRCode:" + QRCode + ", mSelectedExchangeServiceDeviceId = " + mSelectedExchangeServiceDeviceId + ", scannerType = " + scannerType);
        OkHttpUtil.checkQRCode(QRCode, mSelectedExchangeServiceDeviceId, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                sendMsg(10103, 10001, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A cancelled call sends nothing, so no result or error toast appears after the
                // scan was abandoned.
                if (call.isCanceled()) {
                    return;
                }
                String responseDatas = null;
                // A non-2xx status or a missing body is reported the same way as a network
                // failure.
                if (response.isSuccessful() && response.body() != null) {
                    responseDatas = response.body().string();
                }
                if (responseDatas != null) {
                    LogUtil.feedback().i("CaptureActivity", "queryQRCode responseDatas: " + responseDatas);

                    Bundle data = new Bundle();
                    data.putString("msgData", responseDatas);
                    data.putString("QRCODE", QRCode);
                    sendMsgWithBundle(10103, 10000, 10000, data);
                } else {
                    if (call.isCanceled()) {
                        return;
                    }
                    sendMsg(10103, 10001, -1);
                }
            }
        });
    }

    /**
     * Does nothing in the manual layout or before the scan view exists. The delayed form waits
     * 2000 ms so a toast can be read before scanning resumes.
     */
    private void restart(boolean immediate) {
        if (isManualLayout) {
            return;
        }
        if (remoteView == null) {
            return;
        }
        if (immediate) {
            LogUtil.i("CaptureActivity", "remote restart");
            remoteView.resumeContinuouslyScan();
        } else {
            mBaseActivityHandler.postDelayed(() -> {
                LogUtil.i("CaptureActivity", "remote restart delay");
                remoteView.resumeContinuouslyScan();
            }, 2000);
        }
    }

    /**
     * Runs the scan, device-state and login replies on the activity handler.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d("CaptureActivity", "handleMessage() called with: msg = [" + msg + "]");
        switch (msg.what) {
            case 10103:
                switch (msg.arg1) {
                    case 10000:
                        Bundle data = msg.getData();
                        // With no Bundle, the result handler still runs, with code -1 and empty
                        // strings.
                        if (data == null) {
                            handleQrcodeResult(-1, "", "");
                            return;
                        }
                        String qrCode = data.getString("QRCODE", "");
                        String responseData = data.getString("msgData");

                        if (TextUtils.isEmpty(responseData)) {
                            handleQrcodeResult(-1, "", qrCode);
                            return;
                        }
                        String resultCode = "";
                        int errorCode = -1;
                        // The finally block makes sure handleQrcodeResult runs once even for
                        // malformed JSON. In that case the defaults (-1, "") or the fields read
                        // before the error are passed.
                        try {
                            JSONObject object = new JSONObject(responseData);
                            errorCode = object.optInt("error_code", -1);
                            resultCode = object.optString("type", "");
                        } catch (JSONException e) {
                            LogUtil.e("exchange_code_tag", "check QRCode catch exception: " + e.toString());
                        } finally {
                            handleQrcodeResult(errorCode, resultCode, qrCode);
                        }
                        break;
                    case 10001:
                        // Scanner types 2, 6 and 7 stay on this screen and rescan after 2 s. All
                        // others return result 1000 and close.
                        if (scannerType == 2 || scannerType == 6 || scannerType == 7) {
                            showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            restart(false);
                        } else {
                            setResult(1000);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 223:
                dismissLoadingDialog();
                int state = msg.arg1;
                LogUtil.i("CaptureActivity", "Msg_Device_State: state = " + state);
                // The activity closes 200 ms after this message unless a branch below clears this
                // flag. Only the type-8 direct login and the CPE recharge path keep it open.
                boolean isFinish = true;
                try {
                    // msg.obj must hold a JSON string. A parse failure skips every branch and just
                    // closes the screen.
                    JSONObject returnJson = new JSONObject(msg.obj.toString());
                    int deviceId = returnJson.optInt("deviceId");
                    int type = returnJson.optInt("type");
                    int configType = returnJson.optInt("configType");
                    String wifiName = returnJson.optString("wifiName");
                    String qrContent = returnJson.optString("qrContent");

                    boolean isNewQrCode = returnJson.optBoolean("isNewQrCode");

                    LogUtil.feedback().i("CaptureActivity", "Msg_Device_State: info = " + returnJson.toString() + "\ndeviceId = "+  deviceId + "\ntype = "+  type + "\nconfigType = "+  configType + "\nwifiName: " + wifiName + "\nqrContent: " + qrContent + "\nisNewQrCode = " + isNewQrCode);

                    DeviceQR deviceQR = new DeviceQR(qrContent);
                    if (state == 1) {
                        // Type 8 or bit 0x00000008 of configType selects the 4G report fields;
                        // this branch records success with no error code.
                        if (type == 8 || (configType & 0x00000008) == 0x00000008) {
                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;
                        }

                        if (type == 8) {
                            //类型8的设备直接走登录流程，添加设备
                            showLoadingDialog(false, "", this::stopLoginThread);
                            // Marks the pending login so the later message 10407 is routed to
                            // handleAdd4g.
                            loginType = 3;

                            DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "", "", deviceId + ".ddns.example", Defines.SERVER_SAVE_TYPE_ADD);
                            startLoginThread(mBaseActivityHandler, deviceInfo, qrContent);
                            isFinish = false;
                        } else {
                            AddDeviceActivity.actionStart(CaptureActivity.this, 10, deviceId, state, type, deviceQR);
                        }
                    } else if (!isNewQrCode) {
                        if (state == -1) {
                            showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                            AddDeviceActivity.actionStart(CaptureActivity.this, type, deviceQR);
                        } else {
                            AddDeviceActivity.actionStart(CaptureActivity.this, 15, deviceId, state, type, deviceQR);
                        }
                    } else {
                        if (type == 8 || (configType & 0x00000008) == 0x00000008) {
                            // For a failed lookup the error code comes from msg.arg2, otherwise -1
                            // is stored.
                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = state == -1 ? 1 : 0;
                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = state == -1 ? msg.arg2 : -1;
                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                        }
                        if (type != 8) {
                            if (state == -1) {
                                showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                            }
                            AddDeviceActivity.actionStart(CaptureActivity.this, type, deviceQR);
                        } else if (state == -1) {
                            showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                        } else if (!com.ralnoto.v380pro.utils.GlobalDefines.isCPEDevice(deviceId)) {
                            //4G设备要获取配网超时时长
                            LogUtil.feedback().i("CaptureActivity", "Msg_Device_State: 4G设备要获取配网超时时长");
                            OkHttpUtil.get4gGridTimeout(deviceId, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.feedback().i("CaptureActivity", "Msg_Device_State: 4G设备要获取配网超时时长 onFailure exception: " + e.toString());
                                    get4gGridTimeoutFail();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String responseDatas = null;
                                    if (response.body() != null) {
                                        responseDatas = response.body().string();
                                    }
                                    LogUtil.feedback().d("CaptureActivity", "Msg_Device_State: 4G设备要获取配网超时时长 onResponse: onResponse = " + responseDatas);
                                    if (responseDatas == null) {
                                        get4gGridTimeoutFail();
                                        return;
                                    }

                                    // 180 is kept only when "data" is absent. If "data" exists
                                    // without the key, optInt gives 0, so the timeout becomes 0,
                                    // not 180.
                                    int grid_network_timeout = 180;
                                    int is_lte = 0;
                                    try {
                                        JSONObject returnJson = new JSONObject(responseDatas);
                                        int code = returnJson.optInt("code");
                                        String msg = returnJson.optString("msg");
                                        JSONObject data = returnJson.optJSONObject("data");
                                        if (code == 0) {
                                            if (data != null) {
                                                grid_network_timeout = data.optInt("grid_network_timeout");
                                                is_lte = data.optInt("is_lte");
                                            }
                                            if (mBaseActivityHandler != null) {
                                                // Copies into effectively final locals so the
                                                // anonymous Runnable can capture them.
                                                int finalGrid_network_timeout = grid_network_timeout;
                                                int finalIs_lte = is_lte;
                                                // Posted to the handler so the activity starts from
                                                // the handler's thread instead of the OkHttp
                                                // callback thread.
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        AddDeviceActivity.actionStart(CaptureActivity.this, 11, deviceId, state, type, finalGrid_network_timeout, finalIs_lte, deviceQR);
                                                    }
                                                });
                                            } else {
                                                LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse mBaseActivityHandler == null");
                                            }
                                        } else {
                                            LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse: code = " + code + " msg = " + msg);
                                            // A non-zero code still opens type 11, just without
                                            // timeout and is_lte values.
                                            get4gGridTimeoutFail();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        LogUtil.feedback().e("CaptureActivity", "Msg_Device_State: 4G设备要获取配网超时时长 onResponse catch JSONException: " + e.toString());
                                        get4gGridTimeoutFail();
                                    }
                                }

                                private void get4gGridTimeoutFail() {
                                    LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse: get4gGridTimeoutFail");
                                    if (mBaseActivityHandler != null) {
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                AddDeviceActivity.actionStart(CaptureActivity.this, 11, deviceId, state, type, deviceQR);
                                            }
                                        });
                                    } else {
                                        LogUtil.e("CaptureActivity", "get4gGridTimeout get4gGridTimeoutFail mBaseActivityHandler == null");
                                    }
                                }
                            });
                            // The screen closes after 200 ms while this request may still be
                            // running; its callback starts the next screen later.
                            isFinish = true;
                        } else {
                            // The CPE path stays open so click4GReCharge can continue from this
                            // screen.
                            isFinish = false;
                            click4GReCharge(deviceId);
                        }
                    }
                    // Reached on every path where the JSON parsed, whichever branch ran.
                    setNewQrCodeResult();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.feedback().e("CaptureActivity", "Msg_Device_State: 获取设备状态 onResponse catch JSONException: " + e.toString());
                    isFinish = true;
                } finally {
                    if (isFinish) {
                        // The 200 ms delay lets the toast or started activity show first. The
                        // isFinishing check avoids a second finish().
                        new Handler().postDelayed(() -> {
                            if (!isFinishing()) {
                                finish();
                            }
                        }, 200);
                    }
                }

                break;
            case 10407:
                LogUtil.d("CaptureActivity", "Constants.MSG_WHAT_DEVICE_LOGIN");
                dismissLoadingDialog();
                // loginType picks the handler for this login reply. It is reset to 0 afterwards,
                // so a later 10407 with no login pending does nothing.
                if (loginType == 1) {
                    handleShare(msg);
                } else if (loginType == 2) {
                    handleAdd(msg);
                } else if (loginType == 3) {
                    handleAdd4g(msg);
                }
                loginType = 0;
                break;
        }
    }

    /**
     * Either outcome opens AddDeviceActivity with state 1 and type 8: mode 10 on success, mode 41
     * on failure. A missing Bundle or DeviceInfo only shows the failure toast.
     */
    private void handleAdd4g(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            DeviceInfo deviceInfo = (DeviceInfo) data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            if (deviceInfo != null) {
                String qrCodeStr = data.getString("KEY_STR_QR_CONTENT");
                DeviceQR deviceQR = new DeviceQR(qrCodeStr);

                if (msg.arg1 == 10000) {
                    AddDeviceActivity.actionStart(CaptureActivity.this, 10, deviceInfo.getnDevID(),
                            1, 8, deviceQR);
                } else {
                    AddDeviceActivity.actionStart(CaptureActivity.this, 41, deviceInfo.getnDevID(), 1, 8, deviceQR);
                }
                return;
            }
        }
        showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
    }

    /**
     * Saves the device and opens mode 14 on success. Codes -260 and -261 go to AuthorizeActivity
     * with request code 1, and anything else shows the failure toast.
     */
    private void handleAdd(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            DeviceInfo deviceInfo = (DeviceInfo) data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            if (deviceInfo != null) {
                if (msg.arg1 == 10000) {
                    // add device
                    DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
                    AddDeviceActivity.actionStart(this, 14, deviceInfo.getnDevID(),
                            deviceInfo.getStrUsername(), deviceInfo.getStrPassword());
                    return;
                } else {
                    // Only these two failure codes lead to authorization. Any other failure falls
                    // through to the toast.
                    if(msg.arg2 == -260 || msg.arg2 == -261) {
                        AuthorizeActivity.actionStartForResult(this, 1, deviceInfo.getnDevID());
                        return;
                    }
                }
            }
        }

        showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
    }

    private void handleShare(Message msg) {
        if (mBaseActivityHandler != null) {
            // The login reply has arrived, so the pending timeout must not fire as well.
            mBaseActivityHandler.removeCallbacks(timeoutRunnable);
        }
        Bundle data = msg.getData();
        if (data != null) {
            DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
            //扫码激活后，添加到数据库
            DeviceInfo deviceInfoFromDB = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
            // A stored model that is non-empty takes precedence over a different model reported by
            // the login.
            if (deviceInfoFromDB != null && deviceInfoFromDB.getModel() != null && !deviceInfoFromDB.getModel().isEmpty() && !deviceInfoFromDB.getModel().equals(deviceInfo.getModel())) {
                deviceInfo.setModel(deviceInfoFromDB.getModel());
            }
            // The device is saved and the list reloaded before checking arg1, so it is stored even
            // when activation fails.
            DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
            DeviceManager.getInstance().loadAllDevicesFromDB();

            if (msg.arg1 == 10000) {
                activeShareSuccess(deviceInfo, loginHandle);
            } else {
                // The second argument is true only for codes -260 and -261.
                activeShareFail(deviceInfo, msg.arg2 == -260 || msg.arg2 == -261);
            }
            return;
        }
        showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
    }
}
