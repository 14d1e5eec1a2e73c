package com.ralnoto.sdk.setting;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Static entry points that send one device action and retry it across the MR and non-MR channels,
 * the MQ and P2P routes, and a fresh key exchange.
 */
public class DeviceConfigSetting  {
    private static final String TAG = "DeviceConfigSetting";

    /**
     * Shared counter for request sequence numbers. Each call takes one value and reuses it on
     * every retry inside that call.
     */
    public static int requestSeq;
    public static final byte[] bTempStorage = new byte[512];

    /**
     * Sends an action and retries it. Codes -257, 2001 and 1104 cause another pass; any other code
     * ends the loop. It returns null when device or loginHandle is null, otherwise the result of
     * the last attempt, which can still be a failure code.
     */
    public static ActionResult startActionNewPlatform(DeviceInfo device, LoginHandle loginHandle, long wndHandle, int nAction_Flag, JSONObject jsonObjectSend) {
        LogUtils.d(TAG, "startActionNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], daid = [" + wndHandle + "], vsBmp = [" + nAction_Flag + "], in = [" + jsonObjectSend + "]");
        LogUtils.feedback().d(TAG, "startActionNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], daid = [" + wndHandle + "], vsBmp = [" + nAction_Flag + "], in = [" + jsonObjectSend + "]");
        ActionResult actionResult = null;
        if (device == null || loginHandle == null)
            return actionResult;
        // The sequence number is taken once, before the loop, so every resend of this action
        // carries the same value.
        int seq = ++requestSeq;
        final LockObj lockObj = new LockObj();
        // Passes are capped at 3, but a re-login can add one back. Worst case is 5 passes (3 plus
        // 2 re-logins), and each pass may send twice through the MR fallback, so up to 10 sends.
        int retry = 3;
        // Caps re-logins on 1104 at two per call.
        int mRetryLogin = 2;
        boolean isP2PBackUp = false;
        while (retry > 0) {

            // isP2PBackUp forces the P2P route on the pass after an MQ failure. P2P is still used
            // only while MQ is reported offline.
            boolean isStartActiveP2P = MqttHelper.getInstance().isStartActiveP2P(device.getnDevID()) || isP2PBackUp;
            boolean isMQOffLine = MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(),
                    device.getDeviceModel());
            boolean isP2PStart = false;
            if (isStartActiveP2P && isMQOffLine) {
                isP2PStart = true;
            }
            LogUtils.feedback().i(TAG, "startActionNewPlatform() isP2PStart = " + isP2PStart);
            retry--;
            //协议版本 >= 5 且未走 P2P 时经 MQ 平台发送
            if (loginHandle.getPver() >= 5 && !isP2PStart) {
                // In MR mode the MQ route has no fallback to non-MR. Only the non-MR branch below
                // retries with MR on -257.
                if (loginHandle.isMRMode()) {
                    actionResult = startActionFromNewMqPlatform2(true, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                } else {
                    actionResult = startActionFromNewMqPlatform2(false, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    // On -257 the same request is tried once more on the other mode before this
                    // pass is judged.
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewMqPlatform2(true, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    }
                }
            } else {
                // Off the MQ route the fallback works both ways: MR falls back to non-MR, and
                // non-MR falls back to MR.
                if (loginHandle.isMRMode()) {
                    actionResult = startActionFromNewPlatform2(true, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewPlatform2(false, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    }
                } else {
                    actionResult = startActionFromNewPlatform2(false, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewPlatform2(true, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    }
                }
            }
            //重新登录
            if (actionResult.getResult() == 1104 && mRetryLogin > 0) {
                // 1104 means the session keys must be renewed before the next send.
                mRetryLogin--;
                // If this was the last pass, one pass is given back so the renewed keys are
                // actually used.
                if (retry <= 0) {
                    retry++;
                }
                KeyExchangeHttpsResult keyExchangeHttpsResult = null;
                // Outside LAN-pass mode the keys come from MQ (version 5 and above) or HTTPS.
                // Otherwise they come from a LAN exchange with the device password.
                if (!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    if (loginHandle.getPver() >= 5) {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(device);
                    } else {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                30000);
                    }
                    // 256 is the success code. Only then are the sid and session key replaced.
                    if (keyExchangeHttpsResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeHttpsResult.getSid());
                        loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                    } else if (keyExchangeHttpsResult.getResult() == 1103) {
                        // On 1103 the device pKey is fetched again and the exchange is repeated
                        // with it, in the callback.
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "startActionNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "startActionNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // If the lock already reports unlocked, the callback returns
                                    // without storing the pKey or renewing the keys.
                                    if (lockObj.isUnlock())
                                        return;
                                    device.setpKey(pKey);
                                    KeyExchangeHttpsResult keyExchangeHttpsResult1 = null;
                                    if (loginHandle.getPver() >= 5) {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromMqSync(device);
                                    } else {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                                30000);
                                    }
                                    if (keyExchangeHttpsResult1.getResult() == 256 && loginHandle != null) {
                                        loginHandle.setSid(keyExchangeHttpsResult1.getSid());
                                        loginHandle.setsKey(keyExchangeHttpsResult1.getsKey());
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        // Blocks this thread for up to 30 s until the callback unlocks. Failure
                        // and a null pKey both unlock without changing the keys, so the next pass
                        // uses the old ones.
                        lockObj.waitLock(30000L);
                    }
                } else {
                    // The result may be null. Keys and permission are updated only on 256.
                    KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(
                            loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExchangeLanResult != null
                            && keyExchangeLanResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeLanResult.getSid());
                        loginHandle.setsKey(keyExchangeLanResult.getsKey());
                        loginHandle.setPermission(keyExchangeLanResult.getPerm());
                    }
                }
            }

            LogUtils.d(TAG, "startActionNewPlatform() called with: actionResult = [" + actionResult + "]");

            //失败的时候
            if (actionResult.getResult() == -257) {
                LogUtils.d(TAG, new Object[]{"startActionNewPlatform() called with: = [" + device.getPver() + " " + isP2PBackUp + " " + device.getDeviceMQStatus() + " " + device.getnDevID()
                        + " " + device.getDeviceModel() + " " + MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel()) + "]"});
                // When MQ is offline, a -257 leads to one P2P pass. The continue uses up one of
                // the passes.
                if (loginHandle.getPver() >= 5 && !isP2PBackUp && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    isP2PBackUp = true;
                    //继续运行
                    continue;
                }
                LogUtils.d(TAG, "startActionNewPlatform() called with: isP2PBackUp = [" + isP2PBackUp + "]");
                // P2P was already tried and also failed. Clearing the flag sends the next pass
                // back to MQ.
                if (isP2PBackUp) {
                    isP2PBackUp = false;
                }
            }

            // A 1104 is resent even when no re-login budget is left, as long as passes remain.
            if (actionResult.getResult() == -257 || actionResult.getResult() == 2001 || actionResult.getResult() == 1104) {
                continue;
            } else {
                break;
            }
        }
        LogUtils.d(TAG, "startActionNewPlatform() returned: " + actionResult);
        return actionResult;
    }

    /**
     * Same retry scheme as startActionNewPlatform, passing noRsp and the caller's socket and
     * streams through to each send. A success that came over the P2P backup is recorded for the
     * device.
     */
    public static  ActionResult startActionNewPlatformV3(DeviceInfo device, LoginHandle loginHandle, long wndHandle, int nAction_Flag, JSONObject jsonObjectSend, boolean noRsp,
                                                  Socket socket, InputStream input, OutputStream output) {
        LogUtils.d(TAG, "startActionNewPlatformV3() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], daid = [" + wndHandle + "], in = [" + jsonObjectSend + "] , noRsp=[" + noRsp + "]");
        ActionResult actionResult = null;
        if (device == null || loginHandle == null)
            return actionResult;
        int seq = ++requestSeq;
        final LockObj lockObj = new LockObj();
        int retry = 3;
        int mRetryLogin = 2;
        boolean isP2PBackUp = false;
        while (retry > 0) {
            //重试
            retry--;
            // The pass count is decremented before routing here, so the budget and worst case
            // match the first method.
            boolean isStartActiveP2P = isP2PBackUp || MqttHelper.getInstance().isStartActiveP2P(device.getnDevID());

            boolean isMQOffLine = MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(),
                    device.getDeviceModel());
            boolean isP2PStart = false;
            if (isStartActiveP2P && isMQOffLine) {
                isP2PStart = true;
            }
            // Posts the chosen route for this device to observers with code 1000.
            ObserverHelper.getDefault().post(1000, device.getnDevID() + "     " + (isP2PStart ? "当前为P2P" : "当前为MQ"));
            //协议版本 >= 5 且未走 P2P 时经 MQ 平台发送
            if (device.getPver() >= 5 && !isP2PStart) {
                // The MQ route is chosen when the device's version, not the login handle's, is 5
                // or above and P2P is not active.
                if (loginHandle.isMRMode()) {
                    actionResult = startActionFromNewMqPlatformV32(true, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                } else {
                    actionResult = startActionFromNewMqPlatformV32(false, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewMqPlatformV32(true, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    }
                }
            } else {
                if (loginHandle.isMRMode()) {
                    actionResult = startActionFromNewPlatformV32(true, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewPlatformV32(false, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    }
                } else {
                    actionResult = startActionFromNewPlatformV32(false, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewPlatformV32(true, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    }
                }
            }
            //重新登录
            if (actionResult.getResult() == 1104 && mRetryLogin > 0) {
                mRetryLogin--;
                // Restores a pass on the last attempt so the renewed keys get one send.
                if (retry <= 0) {
                    retry++;
                }
                KeyExchangeHttpsResult keyExchangeHttpsResult = null;
                if (!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    if (loginHandle.getPver() >= 5) {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(device);
                    } else {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                30000);
                    }
                    if (keyExchangeHttpsResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeHttpsResult.getSid());
                        loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                    } else if (keyExchangeHttpsResult.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "startActionNewPlatformV3-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "startActionNewPlatformV3-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // If the lock already reports unlocked, the callback returns
                                    // without storing the pKey or renewing the keys.
                                    if (lockObj.isUnlock())
                                        return;
                                    device.setpKey(pKey);
                                    KeyExchangeHttpsResult keyExchangeHttpsResult1 = null;
                                    if (loginHandle.getPver() >= 5) {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromMqSync(device);
                                    } else {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                                30000);
                                    }
                                    if (keyExchangeHttpsResult1.getResult() == 256 && loginHandle != null) {
                                        loginHandle.setSid(keyExchangeHttpsResult1.getSid());
                                        loginHandle.setsKey(keyExchangeHttpsResult1.getsKey());
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        // Waits up to 30 s. On failure or a null pKey it continues with the old
                        // keys.
                        lockObj.waitLock(30000L);
                    }
                } else {
                    KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(
                            loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExchangeLanResult != null
                            && keyExchangeLanResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeLanResult.getSid());
                        loginHandle.setsKey(keyExchangeLanResult.getsKey());
                        loginHandle.setPermission(keyExchangeLanResult.getPerm());
                    }
                }
            }
            // Success is handled before the retry codes, so the P2P status is set only when the
            // P2P backup pass succeeded.
            if (actionResult.getResult() == 256) {
                if (isP2PBackUp) {
                    MqttHelper.getInstance().setP2pStatus(device.getnDevID(), 1);
                }
                break;
            }

            if (actionResult.getResult() == -257 || actionResult.getResult() == 2001 || actionResult.getResult() == 1104) {
                if (actionResult.getResult() == -257) {
                    // Unlike startActionNewPlatform, this switch to P2P does not check the
                    // protocol version, only whether MQ is offline.
                    if (!isP2PBackUp && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                        isP2PBackUp = true;
                        //继续运行
                        continue;
                    }
                    // A failed P2P pass clears the flag so the next pass goes back to the MQ
                    // route.
                    if (isP2PBackUp) {
                        isP2PBackUp = false;
                    }
                }
            } else {
                break;
            }
        }
        LogUtils.d(TAG, "startActionNewPlatformV3() returned: " + actionResult);
        return actionResult;
    }

    /**
     * Sends a list of record operations with the same pass and re-login limits as the other
     * methods, but only switches between MR and non-MR. It has no MQ or P2P routing. It returns
     * null when device or loginHandle is null.
     */
    public static ActionResult startActionRecOpt(DeviceInfo device, LoginHandle loginHandle, long daid, List<RecOpt> recOptList) {
        LogUtils.d(TAG, "startActionRecOpt() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], recOptList = [" + recOptList + "]");
        ActionResult actionResult = null;
        if (device == null || loginHandle == null)
            return actionResult;
        int seq = ++requestSeq;
        final LockObj lock = new LockObj();
        // Up to 3 passes, plus one per re-login when the last pass returns 1104. That gives at
        // most 5.
        int nCount = 3;
        int mRetryLogin = 2;
        while (nCount > 0) {
            nCount--;
            // On -257 the list is resent once on the other mode within the same pass.
            if (loginHandle.isMRMode()) {
                actionResult = sendRecOptList(true, seq, loginHandle, daid, recOptList);
                if (actionResult.getResult() == -257) {
                    actionResult = sendRecOptList(false, seq, loginHandle, daid, recOptList);
                }
            } else {
                actionResult = sendRecOptList(false, seq, loginHandle, daid, recOptList);
                if (actionResult.getResult() == -257) {
                    actionResult = sendRecOptList(true, seq, loginHandle, daid, recOptList);
                }
            }
            //重新登录
            if (actionResult.getResult() == 1104 && mRetryLogin > 0) {
                mRetryLogin--;
                // Gives back a pass so the renewed keys are used at least once.
                if (nCount <= 0) {
                    nCount++;
                }
                KeyExchangeHttpsResult keyExchangeHttpsResult = null;
                if (!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    if (loginHandle.getPver() >= 5) {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(device);
                    } else {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                30000);
                    }
                    if (keyExchangeHttpsResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeHttpsResult.getSid());
                        loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                    } else if (keyExchangeHttpsResult.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "startActionRecOpt-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "startActionRecOpt-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // If the lock already reports unlocked, the callback returns
                                    // without storing the pKey or renewing the keys.
                                    if (lock.isUnlock())
                                        return;
                                    device.setpKey(pKey);
                                    KeyExchangeHttpsResult keyExchangeHttpsResult1 = null;
                                    if (loginHandle.getPver() >= 5) {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromMqSync(device);
                                    } else {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                                30000);
                                    }
                                    if (keyExchangeHttpsResult1.getResult() == 256 && loginHandle != null) {
                                        loginHandle.setSid(keyExchangeHttpsResult1.getSid());
                                        loginHandle.setsKey(keyExchangeHttpsResult1.getsKey());
                                    }
                                }
                                lock.notifyUnlock();
                            }
                        });
                        // Waits up to 30 s for the pKey callback. A failure leaves the keys
                        // unchanged.
                        lock.waitLock(30000L);
                    }
                } else {
                    KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(
                            loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExchangeLanResult != null
                            && keyExchangeLanResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeLanResult.getSid());
                        loginHandle.setsKey(keyExchangeLanResult.getsKey());
                        loginHandle.setPermission(keyExchangeLanResult.getPerm());
                    }
                }
            }
            // Only -257, 2001 and 1104 lead to another pass. Every other code, success included,
            // is returned as is.
            if (actionResult.getResult() == -257 || actionResult.getResult() == 2001 || actionResult.getResult() == 1104) {
                continue;
            } else {
                break;
            }
        }
        LogUtils.d(TAG, "startActionRecOpt() returned: " + actionResult);
        return actionResult;
    }

}
