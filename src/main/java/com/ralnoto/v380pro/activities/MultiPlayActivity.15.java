package com.ralnoto.v380pro.activities;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.v380pro.ui.ResetPasswordDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    /**
     * volatile covers only the list reference; changes to its elements get no extra visibility
     * guarantee from it.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;

    //界面相关
    int mSelectedWindowIndex; //当前选中的窗口
    private ResetPasswordDialog mResetPasswordDialog;//重置密码
    private boolean mIsPortrait;//当前是否竖屏
    private boolean mIsMultiMode;//当前是否多窗口
    private boolean mIsOpenVoice;//当前窗口是否打开声音
    private boolean mIsLanPassMode;//是否是局域网直连
    private boolean mIsConnectedAP;//是否是局域网模式和连上AP
    private SettingFailToLoginDialog mInputPasswordDialog;//输入密码
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog;

    LoginHandle mLoginHandle;//登录相关

    //设置用户名和密码的线程
    private UserConfigThread mUserConfigThread;
    private int mSetUserConfigThreadID;

    private int mDevicePosition;
    private DeviceInfo mDeviceInfo;
    private volatile List<Integer> mLoginThreadIDList;
    private volatile List<Integer> mQuery4GFlowThreadIDList;
    private volatile List<Integer> mUpdateSessionThreadIDList;

    /**
     * 重新登录窗口对应的设备
     *
     * @param windowIndex 当前窗口
     */
    private void reStartLoginDevice(int windowIndex) {
        LogUtil.d("MultiPlayActivity", "reStartLoginDevice: " + windowIndex);
        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
        // An out-of-range position or an empty entry makes this a silent no-op.
        if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
            MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
            if (info == null) {
                return;
            }
            loginDevice(windowIndex, newDevicePosition, info.getDeviceInfo());
        }
    }

    /**
     * 显示输入密码的弹窗
     *
     * @param windowIndex 当前输入弹窗输入密码的窗口
     * @param deviceId    用于标识点击是那个设备
     */
    private void showInputPasswordDialog(int windowIndex, final int deviceId) {
        LogUtil.d("MultiPlayActivity", "showInputPasswordDialog: " + windowIndex + ", " + deviceId);
        // An already visible dialog is left as is, so repeated failures do not stack dialogs.
        if (mInputPasswordDialog != null && mInputPasswordDialog.isVisible()) {
            return;
        }
        int pwdFailAmount = 0;
        Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
        if (devicePwdFailAmountMap.containsKey(deviceId)) {
            pwdFailAmount = devicePwdFailAmountMap.get(deviceId);
        }
        mInputPasswordDialog = SettingFailToLoginDialog.newInstance();
        // The count passed to the dialog is bumped by one once it reaches 5. For example, 4 stored
        // failures pass 4, 5 pass 6 and 7 pass 8.
        mInputPasswordDialog.setPwdFailAmount(deviceId, pwdFailAmount + (pwdFailAmount >= 5 ? 1 : 0));
        mInputPasswordDialog.show(getSupportFragmentManager(), "SettingFailToLoginDialog");
        mInputPasswordDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick(String username, String psd) {
                Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                int pwdFailAmount = 0;
                if (devicePwdFailAmountMap.containsKey(deviceId)) {
                    pwdFailAmount = devicePwdFailAmountMap.get(deviceId);
                }
                // Every confirm counts as one more failed attempt before the login is even tried.
                // The stored count grows whether or not the new password turns out to be right.
                devicePwdFailAmountMap.put(deviceId, pwdFailAmount + 1);
                // The position is recomputed when the button is pressed, from the selection at
                // that moment. The range check guards against the list changing while the dialog
                // was open.
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                    MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
                    if (info == null) {
                        return;
                    }
                    DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                    // Username and password go onto the object held in the list first, so the copy
                    // handed to the manager and the login below both carry the new values.
                    deviceInfo.setStrUsername(username);
                    deviceInfo.setStrPassword(psd);
                    DeviceInfo info1 = deviceInfo.copyDeviceInfoWithoutImage();
                    int ret = DeviceManager.getInstance().modifyDeviceFromManually(info1);
                    if (ret == 0) {
                        // A synchronized code of 1 is never overwritten here. Any other code
                        // becomes 2, and a successful server update in updateDeviceInfo puts it
                        // back to 0.
                        if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                        }
                        if (GlobalDefines.sAPPMode == 1) {
                            updateDeviceInfo(deviceInfo);
                        }
                    }
                    // The login is attempted even when saving the device locally failed (non-zero
                    // return).
                    loginDevice(windowIndex, newDevicePosition, deviceInfo);
                }
            }

            @Override
            public void onForgotClick() {
                //跳到重置密码界面
                mInputPasswordDialog.dismiss();
                // Request code 2 carries the device ID to the reset flow.
                AuthorizeActivity.actionStartForResult(MultiPlayActivity.this, 2, deviceId);
            }

            @Override
            public void onCancelClick() {
                // do nothing.
            }
        });

        mInputPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                // In landscape, full screen is applied again once the dialog closes.
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });
    }

    /**
     * 显示输入局域网密码的弹窗
     *
     * @param windowIndex 当前输入弹窗输入密码的窗口
     * @param deviceId    用于标识点击是那个设备
     */
    private void showInputLanPassDialog(int windowIndex, final int deviceId) {
        LogUtil.d("MultiPlayActivity", "showInputLanPassDialog() called with: windowIndex = [" + windowIndex + "], deviceId = [" + deviceId + "]");
        if (mInputLanDevicePasswordDialog != null && mInputLanDevicePasswordDialog.isShowing()) {
            return;
        }
        mInputLanDevicePasswordDialog = new LanDeviceInputPasswordDialog(this)
                .setTitle(getString(R.string.lan_pass_error))
                .setContent(getString(R.string.input_again))
                .setContentGravity(Gravity.CENTER)
                .setInputHint(getString(R.string.pls_input_password_title))
                .setListener(new LanDeviceInputPasswordDialog.OnClickLister() {
                    @Override
                    public void onClickConfirm(String pwd) {
                        LogUtil.d("MultiPlayActivity", "showInputLanPassDialog-onClickConfirm() called");
                        mInputLanDevicePasswordDialog.dismiss();
                        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
                            return;
                        }
                        MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
                        if (info == null) {
                            return;
                        }
                        DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                        deviceInfo.setStrPassword(pwd);
                        // The new LAN password is stored locally. Its result is only logged, and
                        // the login proceeds either way.
                        int updateLanDevicePasswordRet = DeviceManager.getInstance().updateLanDevicePassword(deviceId, pwd);
                        LogUtil.d("MultiPlayActivity", "showInputLanPassDialog-onClickConfirm: updateLanDevicePasswordRet=" + updateLanDevicePasswordRet);
                        loginDevice(windowIndex, newDevicePosition, deviceInfo);
                    }
                });
        mInputLanDevicePasswordDialog.show();

        mInputLanDevicePasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });
    }

    private void updateDeviceInfo(DeviceInfo deviceInfo) {
        OkHttpUtil.updateDevice(deviceInfo.getPlatformType(), deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(),
                deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.d("MultiPlayActivity", "showInputPasswordDialog -> updateDevice onFailure: " + e.toString());
                        // A network failure is reported to the log collector with error code -1.
                        List<Integer> deviceIdList = new ArrayList<Integer>();
                        deviceIdList.add(deviceInfo.getnDevID());
                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3,
                                deviceIdList, -1));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d("MultiPlayActivity", "showInputPasswordDialog -> updateDevice onResponse: " + response);
                        // A non-successful HTTP status is neither handled further nor reported to
                        // the collector.
                        if (response.isSuccessful()) {
                            String strResponse = null;
                            if (response.body() != null) {
                                strResponse = response.body().string();
                            }
                            LogUtil.d("MultiPlayActivity", "updateDevice onResponse: " + strResponse);
                            if (strResponse != null) {
                                // A cancelled call is dropped only after its body has been read.
                                if (call.isCanceled()) {
                                    return;
                                }
                                try {
                                    JSONObject jsonResponse = new JSONObject(strResponse);
                                    // error_code is read as a string and then parsed as an int.
                                    int nErrorCode = Integer.parseInt(jsonResponse.getString("error_code"));
                                    List<Integer> deviceIdList = new ArrayList<Integer>();
                                    deviceIdList.add(deviceInfo.getnDevID());
                                    LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3,
                                            deviceIdList, nErrorCode));
                                    if (nErrorCode == 0) {
                                        if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1) {
                                            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 0);
                                        }
                                        // Only devices below the new platform type also get their
                                        // share info updated. That call's outcome is only logged.
                                        if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                            OkHttpUtil.updateShareInfo(deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(),
                                                    deviceInfo.getStrName(), new Callback() {
                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                            LogUtil.d("MultiPlayActivity", "showInputPasswordDialog -> updateShareInfo onFailure: " + e.toString());
                                                        }

                                                        @Override
                                                        public void onResponse(Call call, Response response) throws IOException {
                                                            LogUtil.d("MultiPlayActivity", "showInputPasswordDialog -> updateShareInfo onResponse: " + response);
                                                        }
                                                    });
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 当本地设置的密码为空时显示设置密码弹窗
     *
     * @param windowIndex 当前的窗口
     */
    private void setPasswordWhenEmptyPassword(int windowIndex) {
        LogUtil.d("MultiPlayActivity", "setPasswordWhenEmptyPassword: " + windowIndex);
        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
            return;
        }
        MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
        if (info == null) {
            return;
        }
        // The device and login handle are captured when the dialog opens and used as they are at
        // confirm time.
        DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
        LoginHandle loginHandle = info.getLoginHandle();
        if (mResetPasswordDialog != null && mResetPasswordDialog.isShowing()) {
            return;
        }
        mResetPasswordDialog = new ResetPasswordDialog(this);
        mResetPasswordDialog.setInfo(deviceInfo.getStrUsername());
        mResetPasswordDialog.setListener(new ResetPasswordDialog.OnConfirmListener() {

            @Override
            public void onConfirm(String username, String psd, String rePsd) {
                // Checks run in order: non-empty username, matching passwords, then the password
                // rule. The first failure shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(username)) {
                    showToast(getString(R.string.str_username_unable_empty), Toast.LENGTH_SHORT);
                    return;
                }
                if (!psd.equals(rePsd)) {
                    showToast(getString(R.string.str_password_do_not_match), Toast.LENGTH_SHORT);
                    return;
                }
                if (GlobalDefines.isNeedModifyPwd(psd)) {
                    showToast(getString(R.string.str_set_pwd_tips), Toast.LENGTH_SHORT);
                    return;
                }
                mResetPasswordDialog.dismiss();
                // The loading dialog is shown before the thread starts, so cancelling it can stop
                // the thread through stopSetUserConfigThread.
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetUserConfigThread();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        if (!mIsPortrait) {
                            setFullScreen(true);
                        }
                    }
                });
                startSetUserConfigThread(username, psd, deviceInfo, loginHandle, windowIndex);
            }

            @Override
            public void onCancel() {
                // do nothing.
            }
        });
        mResetPasswordDialog.show();
        mResetPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });

    }

    /**
     * 启动设置用户名和密码的线程
     *
     * @param username    新用户名
     * @param password    新密码
     * @param deviceInfo  当前设备
     * @param loginHandle 当前设备的登录信息
     * @param windowIndex 当前窗口
     */
    public void startSetUserConfigThread(String username, String password, DeviceInfo deviceInfo, LoginHandle loginHandle, int windowIndex) {
        // Each start takes a fresh ID, so an earlier thread's ID no longer matches the field.
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(username, password, deviceInfo, loginHandle, windowIndex, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    /**
     * 停止设置用户名密码的线程
     */
    public void stopSetUserConfigThread() {
        // Bumping the ID here makes the ID held by the running thread stale, in addition to
        // interrupting it.
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * One slot per window, four in all, each starting at 0.
     */
    private void initLoginThreadID() {
        mLoginThreadIDList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mLoginThreadIDList.add(0);
        }
    }

    private void initQuery4GFlowThreadID() {
        mQuery4GFlowThreadIDList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mQuery4GFlowThreadIDList.add(0);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        changeMultiView(mIsMultiMode);
        changeVoiceView(mIsOpenVoice);
        changeTitleByDevice();
        initMultiPlayer();
        initSpeakControl();
        changeViewByDeviceType();
        initDisplayMode();
        initPresetRecyclerView();
        initYt();
        initZoomMultiple();
        initMobileTracking();
        showDoorbellLink();
        // When connected directly to the device's AP in LAN mode, the window-count and paging
        // controls are disabled, keeping the view on the current device.
        if (mIsLanPassMode && com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(getCurrentWiFiName())) {
            mIsConnectedAP = true;
            binding.ibtChangeMulti.setEnabled(false);
            binding.tvChangeMultiFull.setEnabled(false);
            binding.ibtPrePage.setEnabled(false);
            binding.ibtPrePageFull.setEnabled(false);
            binding.ibtNextPage.setEnabled(false);
            binding.ibtNextPageFull.setEnabled(false);
        }
    }

    /**
     * 初始化天气球
     *
     * @param windowIndex 当前窗口
     */
    private void initWeatherBallView(final int windowIndex) {
        if (mLoginHandle == null || binding == null || binding.weatherBallView == null) {
            return;
        }
        boolean is4GLowPowerDevice = GlobalDefines.is4GLowPowerDevice(mLoginHandle.getNewDeviceType());
        LogUtil.i("xdt_test_20210705", "is4GLowPowerDevice = " + is4GLowPowerDevice);
        LogUtil.i("xdt_test_20210705", "mIsPortrait = " + mIsPortrait);
        LogUtil.i("xdt_test_20210705", "mIsMultiMode = " + mIsMultiMode);
        // The weather ball is only shown in portrait, single-window mode, for 4G low-power
        // devices. In every other case it is hidden and no request is made.
        if (!mIsPortrait || mIsMultiMode || !is4GLowPowerDevice) {
            binding.weatherBallView.setVisibility(View.GONE);
            return;
        }

        // The query uses mDeviceInfo's ID, while the device type above comes from mLoginHandle.
        OkHttpUtil.queryWeatherInfo(mDeviceInfo.getnDevID(), this, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("xdt_test_20210705", "onFailure.e = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResponse = response.body().string();
                LogUtil.i("xdt_test_20210705", "strResponse = " + strResponse);
                try {
                    JSONObject jsonResponse = new JSONObject(strResponse);
                    int code = jsonResponse.optInt("code");

                    LogUtil.i("xdt_test_20210705", "windowIndex = " + windowIndex + ",mSelectedWindowIndex = " + mSelectedWindowIndex);

                    // The selected window is compared when the reply arrives. A reply for a window
                    // that is no longer selected is dropped, but the check is not repeated inside
                    // the posted runnable.
                    if (code == 200 && mBaseActivityHandler != null && binding != null && binding.weatherBallView != null && windowIndex == mSelectedWindowIndex) {
                        // View changes are posted to the handler rather than made in the callback.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String weatherInfo = jsonResponse.optString("weather_info");
                                String weatherUrl = jsonResponse.optString("weather_url");
                                String weatherIcon = jsonResponse.optString("weather_icon");
                                binding.weatherBallView.setContent(weatherInfo, weatherUrl, weatherIcon);
                                binding.weatherBallView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns -1 when the list is not initialised or the window index is outside 0..size-1. With
     * isAddOne the slot is bumped first. For example, slot 2 holding 3 becomes 4 and 4 is
     * returned.
     */
    private int getQuery4GFlowThreadID(int windowIndex, boolean isAddOne) {
        if (mQuery4GFlowThreadIDList == null) {
            return -1;
        }
        if (windowIndex < 0 || windowIndex >= mQuery4GFlowThreadIDList.size()) {
            return -1;
        }
        if (isAddOne) {
            int threadID = mQuery4GFlowThreadIDList.get(windowIndex);
            mQuery4GFlowThreadIDList.set(windowIndex, ++threadID);
        }
        return mQuery4GFlowThreadIDList.get(windowIndex);
    }

    private void initUpdateSessionThreadID() {
        mUpdateSessionThreadIDList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mUpdateSessionThreadIDList.add(0);
        }
    }

    /**
     * Same contract as getQuery4GFlowThreadID: -1 when uninitialised or out of range, and optional
     * pre-increment of the window's slot.
     */
    private int getUpdateSessionThreadID(int windowIndex, boolean isAddOne) {
        if (mUpdateSessionThreadIDList == null) {
            return -1;
        }
        if (windowIndex < 0 || windowIndex >= mUpdateSessionThreadIDList.size()) {
            return -1;
        }
        if (isAddOne) {
            int threadID = mUpdateSessionThreadIDList.get(windowIndex);
            mUpdateSessionThreadIDList.set(windowIndex, ++threadID);
        }
        return mUpdateSessionThreadIDList.get(windowIndex);
    }

    /**
     * 停止所有的查询流量的线程
     */
    private void stopQuery4GFlowAll() {
        // Bumping every window's slot makes all previously issued query IDs stale. Unlike the
        // getter, this loop reads the list directly, so initQuery4GFlowThreadID must already have
        // run.
        for (int i = 0; i < mQuery4GFlowThreadIDList.size(); i++) {
            getQuery4GFlowThreadID(i, true);
        }
    }
}
