package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.json.BaseJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {

    /**
     * Id of the newest device-update request. A thread or callback whose own id differs drops its
     * result, so only the latest edit reaches the fragment.
     */
    private int mUpdateDeviceThreadID;

    /**
     * Id of the newest network check, starting at 0. Results from older check threads are
     * discarded.
     */
    private int mCheckNetWorkAvailableThreadID = 0;

    /**
     * Static so the thread holds no implicit link to the fragment. It reaches the fragment only
     * through the weak reference.
     */
    private static class UpdateDeviceThread extends Thread {

        private int mDeviceModel;
        private int mGroupId;
        private String mDeviceNickname;
        private String mDeviceAccount;
        private String mDevicePwd;
        private int mDeviceID;
        private int mPlatformType;
        private int mThreadID;
        private int mSaveType;
        private int mShareId;
        private WeakReference<DeviceListFragment> mWeakReference;

        public UpdateDeviceThread(String deviceAccount, int deviceID, int platformType, String devicePwd,
                                  String deviceNickname, int deviceModel, int threadID, int groupId,int saveType,int shareId, DeviceListFragment fragment) {
            mDeviceAccount = deviceAccount;
            mDeviceID = deviceID;
            mPlatformType = platformType;
            mDevicePwd = devicePwd;
            mDeviceNickname = deviceNickname;
            mThreadID = threadID;
            mDeviceModel = deviceModel;
            mGroupId = groupId;
            mSaveType = saveType;
            mShareId = shareId;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment fragment = mWeakReference.get();
            // The fragment is held only weakly, so a pending update does not keep it alive. Once
            // fetched, though, the callbacks capture this strong local until they finish.
            if (fragment != null && mThreadID == fragment.mUpdateDeviceThreadID) {

                // Shared devices only have their nickname changed through the share id. Every
                // other save type sends the full device record.
                if (mSaveType == Defines.SERVER_SAVE_TYPE_SHARE){ // 分享设备
                    OkHttpUtil.changeShareDeviceNickname(mDeviceID, mShareId, mDeviceNickname, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.d("DeviceListFragment", "UpdateDeviceThread share onFailure() called with: call = [" + call + "], e = [" + e + "]");
                            // A cancelled call reports nothing, neither success nor failure.
                            if (call.isCanceled()) {
                                return;
                            }
                            // Checked again inside every callback because a newer update may have
                            // replaced this id while the HTTP call was in flight.
                            if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                fragment.sendMsg(10404, 10001,
                                        -1, mDeviceID);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.d("DeviceListFragment", "UpdateDeviceThread share onResponse() called with: call = [" + call + "], response = [" + response + "]");
                            if (call.isCanceled()) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                String responseData;
                                if (response.body() != null) {
                                    // Reading the body consumes it, so it is read once and kept in
                                    // this local.
                                    responseData = response.body().string();
                                } else {
                                    responseData = null;
                                }
                                // An empty body counts as a failure here as well as a missing one.
                                // The non-share branch below only rejects a missing body.
                                if (responseData != null && !responseData.isEmpty()) {
                                    LogUtil.i("DeviceListFragment", "UpdateDeviceThread share onResponse responseData: " + responseData);
                                    BaseJsonParse jsonParse;
                                    try {
                                        jsonParse = new Gson().fromJson(responseData, BaseJsonParse.class);
                                    } catch (Exception e) {
                                        LogUtil.e("DeviceListFragment", "UpdateDeviceThread share jsonParse exception: " + e.toString());
                                        sendFailureMsg(-1);
                                        return;
                                    }
                                    // Success needs both result and error_code to be 0. Otherwise
                                    // the server's error_code is passed on with the failure.
                                    if (jsonParse.getResult() == 0 && jsonParse.getError_code() == 0) {
                                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                            Bundle data = new Bundle();
                                            data.putInt("KEY_LOGIN_DEVICE_ID", mDeviceID);
                                            data.putInt("KEY_PLATFORM_TYPE", mPlatformType);
                                            data.putString("username", mDeviceAccount);
                                            data.putString("password", mDevicePwd);
                                            data.putString("nickname", mDeviceNickname);
                                            // Only the share path adds the save type to the
                                            // bundle. The fragment receives the same other keys
                                            // from both paths.
                                            data.putInt("KEY_SAVE_TYPE", mSaveType);
                                            fragment.sendMsgWithBundle(10404, 10000, jsonParse.getError_code(), data);
                                        } else {
                                            LogUtil.e("DeviceListFragment", "UpdateDeviceThread share thread ID not equal");
                                        }
                                    } else {
                                        sendFailureMsg(jsonParse.getError_code());
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        }

                        // Every failure reports the device id, with either the server error code
                        // or -1 for transport, empty-body and parse errors.
                        private void sendFailureMsg(int errorCode) {
                            if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                fragment.sendMsg(10404, 10001, errorCode, mDeviceID);
                            } else {
                                LogUtil.e("DeviceListFragment", "UpdateDeviceThread share thread ID not equal");
                            }
                        }
                    });
                }else{
                    OkHttpUtil.updateDevice(mPlatformType, mDeviceID, mDeviceAccount, mDevicePwd,
                            mDeviceNickname, mDeviceModel, mGroupId, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.i("DeviceListFragment", "UpdateDeviceThread onFailure exception: " + e.toString());
                                    if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                        fragment.sendMsg(10404, 10001, -1, mDeviceID);
                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String responseData;
                                        if (response.body() != null) {
                                            responseData = response.body().string();
                                        } else {
                                            responseData = null;
                                        }
                                        // A cancelled call skips both the success and the failure
                                        // report.
                                        if (responseData != null && !call.isCanceled()) {
                                            LogUtil.i("DeviceListFragment", "UpdateDeviceThread onResponse responseData: " + responseData);
                                            int result;
                                            int errorCode;
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseData);
                                                // getInt throws JSONException when a key is missing
                                                // or not numeric, and that ends in a failure with
                                                // -1.
                                                result = jsonObject.getInt("result");
                                                errorCode = jsonObject.getInt("error_code");
                                                if (result == 0 && errorCode == 0) {
                                                    if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                                        Bundle data = new Bundle();
                                                        data.putInt("KEY_LOGIN_DEVICE_ID", mDeviceID);
                                                        data.putInt("KEY_PLATFORM_TYPE", mPlatformType);
                                                        data.putString("username", mDeviceAccount);
                                                        data.putString("password", mDevicePwd);
                                                        data.putString("nickname", mDeviceNickname);
                                                        fragment.sendMsgWithBundle(10404, 10000, errorCode, data);
                                                    } else {
                                                        LogUtil.e("DeviceListFragment", "UpdateDeviceThread thread ID not equal");
                                                    }
                                                } else {
                                                    sendFailureMsg(errorCode);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                LogUtil.e("DeviceListFragment", "UpdateDeviceThread onResponse exception: " + e.toString());
                                                sendFailureMsg(-1);
                                            }
                                        } else if (!call.isCanceled()) {
                                            sendFailureMsg(-1);
                                        }
                                    }
                                }

                                private void sendFailureMsg(int errorCode) {
                                    if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                        fragment.sendMsg(10404, 10001, errorCode, mDeviceID);
                                    } else {
                                        LogUtil.e("DeviceListFragment", "UpdateDeviceThread thread ID not equal");
                                    }
                                }
                            });
                }

            }
        }
    }


    // Pings a public host once and reports the exit status (0 on I/O or interrupt errors) to the fragment.
    private class CheckNetWorkAvailableThread extends Thread {

        /**
         * Compared with mCheckNetWorkAvailableThreadID when the ping ends, to tell whether this
         * check is still the newest.
         */
        private int mThreadID;

        CheckNetWorkAvailableThread(int threadID) {
            super();
            mThreadID = threadID;
        }

        @Override
        public void run() {
            LogUtil.d("DeviceListFragment", "CheckNetWorkAvailableThread start");
            Process process = null;
            int status = -1;
            Runtime runtime = Runtime.getRuntime();
            try {
                // Sends one packet with a 5-second deadline. The process exit status, not its
                // output, is what gets reported.
                process = Runtime.getRuntime().exec("ping -c 1 -w 5 www.baidu.com");
                status = process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("DeviceListFragment", "CheckNetWorkAvailableThread IOException: " + e.toString());
                // An I/O or interrupt failure sets status to 0, which is the same value a
                // successful ping exits with.
                status = 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.e("DeviceListFragment", "CheckNetWorkAvailableThread InterruptedException: " + e.toString());
                status = 0;
            } finally {
                runtime.gc();
                LogUtil.d("DeviceListFragment", "CheckNetWorkAvailableThread tid=" + mThreadID + ", " + mCheckNetWorkAvailableThreadID);
                // Both conditions must hold to report. A newer check makes this result stale, and
                // Thread.interrupted() also clears this thread's interrupt flag as it tests it.
                if ((mThreadID == mCheckNetWorkAvailableThreadID)
                        && (!interrupted())) {
                    // The same status goes out as both message arguments.
                    sendMsg(10406,
                            status,
                            status);
                }
            }
            LogUtil.d("DeviceListFragment", "CheckNetWorkAvailableThread");
        }
    }
}
