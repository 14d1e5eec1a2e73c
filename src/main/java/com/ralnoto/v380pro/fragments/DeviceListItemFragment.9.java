package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {

    private BaseActivity mBaseActivity;
    private int mSetUserConfigThreadID = 0;//mUserConfigThread 唯一标识
    private UserConfigThread mUserConfigThread;   //修改帐号密码线程
    private int mGetDeviceConfigureManagerThreadID = 0; //mGetDeviceConfigureManager 线程的唯一标识
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private DeviceInfo mDeviceinfo;
    /****** 以下为设置账号对应的控件取值 *******/
    private boolean userNameReady; //修改密码页面的用户名
    private boolean pwdReady; //修改密码页面的密码
    private boolean confirmPwdReady; //确认密码

    private PopupWindow mSetPwdPopupWindow; //修改密码弹窗

    /**
     * Builds and shows the full-screen popup for setting the device account name and password.
     * currentPWDType picks the title and the password used to log in. strQRContent is passed
     * through unchanged to the worker thread.
     */
    private void showSetPasswordPopupWindow(int currentPWDType, String strQRContent) {
        // Any earlier popup is dismissed and dropped first, so only one set-password popup exists
        // at a time.
        if (null != mSetPwdPopupWindow) {
            if (mSetPwdPopupWindow.isShowing()) {
                mSetPwdPopupWindow.dismiss();
            }
            mSetPwdPopupWindow = null;
        }
        View layout = LayoutInflater.from(mBaseActivity).inflate(R.layout.popupwindow_set_device_pwd, null);//获取view
        ConstraintLayout clDeviceSettingLayout = layout.findViewById(R.id.cl_device_setting_layout);
        ImageView mBtnCancel = layout.findViewById(R.id.btn_left_common_top_bar);//返回
        Button mBtnConfirm = layout.findViewById(R.id.btn_confirm);//确认
        TextView tvTextCommonTopBar = layout.findViewById(R.id.tv_text_common_top_bar);
        EditText mTxtUserName = layout.findViewById(R.id.txt_device_setting_modify_username_text);
        EditText mTxtNewPwd = layout.findViewById(R.id.et_new_pwd);
        EditText mTxtConfirmPwd = layout.findViewById(R.id.et_confirm_pwd);
        ImageView ivCleanNewPwd = layout.findViewById(R.id.iv_clean_new_pwd);
        ImageView ivCleanConfirmPwd = layout.findViewById(R.id.iv_clean_confirm_pwd);
        ImageView mBtnModify = layout.findViewById(R.id.iv_device_setting_modify_username);
        ImageView ivNewPsw = layout.findViewById(R.id.iv_new_psw_visibility);
        ImageView ivConfirmPsw = layout.findViewById(R.id.iv_confirm_psw_visibility);
        TextView tvPwdStrength = layout.findViewById(R.id.tv_pwd_strength);
        ProgressBar progressBar = layout.findViewById(R.id.pb_pwd_strength);
        LinearLayout llPwdStrengthLayout = layout.findViewById(R.id.ll_pwd_strength_layout);
        LinearLayout llPasswordTipsMainLayout = layout.findViewById(R.id.ll_password_tips_main_layout);
        ImageView ivPasswordLengthTips = layout.findViewById(R.id.iv_password_length_tips);
        TextView tvPasswordLengthTips = layout.findViewById(R.id.tv_password_length_tips);
        ImageView ivPasswordCharacterRequirementsTips = layout.findViewById(R.id.iv_password_character_requirements_tips);
        TextView tvPasswordCharacterRequirementsTips = layout.findViewById(R.id.tv_password_character_requirements_tips);
        LinearLayout llPasswordCharacterRequirementsLayout = layout.findViewById(R.id.ll_password_character_requirements_layout);
        ImageView ivPasswordUppercaseCharacterTips = layout.findViewById(R.id.iv_password_uppercase_character_tips);
        TextView tvPasswordUppercaseCharacterTips = layout.findViewById(R.id.tv_password_uppercase_character_tips);
        ImageView ivPasswordLowercaseCharacterTips = layout.findViewById(R.id.iv_password_lowercase_character_tips);
        TextView tvPasswordLowercaseCharacterTips = layout.findViewById(R.id.tv_password_lowercase_character_tips);
        ImageView ivPasswordNumberTips = layout.findViewById(R.id.iv_password_number_tips);
        TextView tvPasswordNumberTips = layout.findViewById(R.id.tv_password_number_tips);
        ImageView ivPasswordSymbolTips = layout.findViewById(R.id.iv_password_symbol_tips);
        TextView tvPasswordSymbolTips = layout.findViewById(R.id.tv_password_symbol_tips);

        new EditTextUtil(mTxtUserName, mBtnModify, null);
        new EditTextUtil(mTxtNewPwd, ivCleanNewPwd, ivNewPsw);
        new EditTextUtil(mTxtConfirmPwd, ivCleanConfirmPwd, ivConfirmPsw);
        if (currentPWDType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
            tvTextCommonTopBar.setText(mBaseActivity.getString(R.string.str_default_pwd_tips_confirm));
        } else {
            tvTextCommonTopBar.setText(mBaseActivity.getString(R.string.cofing_setting_deivce_password));
        }
        clDeviceSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background hides the soft keyboard.
                hintKbTwo(v);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {//设置点击监听事件

            @Override
            public void onClick(View arg0) {
                if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
                    mSetPwdPopupWindow.dismiss();//关闭PopupWindow
                }
            }
        });
        mTxtUserName.addTextChangedListener(new TextWatcher() {//增加text改变监听器
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String password = s.toString();//获得s对应的数据转换成String
                    if (password.length() > 0) {
                        userNameReady = true;
                        // The confirm button is enabled only when all three ready flags are true.
                        // Each watcher re-checks the other two before enabling it.
                        if (pwdReady && confirmPwdReady && !mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(true);
                        }
                    } else {
                        userNameReady = false;
                        if (mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextWatcher watcher;
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String password = s.toString();//获得s对应的数据转换成String
                    // The password is ready only when it is 8 to 40 characters long, both ends
                    // included. For example, "abcd1234" (8) counts, while 7 or 41 characters clear
                    // the flag and disable confirm.
                    if (password.length() >= 8 && password.length() <= 40) {
                        pwdReady = true;
                        if (confirmPwdReady && userNameReady && !mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(true);
                        }
                    } else {
                        pwdReady = false;
                        if (mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                    // Strength and tip views are refreshed on every edit, including when the
                    // length is out of range.
                    GlobalDefines.passwordStrength(mBaseActivity, password, tvPwdStrength, progressBar, llPwdStrengthLayout, llPasswordTipsMainLayout, ivPasswordLengthTips, tvPasswordLengthTips, ivPasswordCharacterRequirementsTips, tvPasswordCharacterRequirementsTips,llPasswordCharacterRequirementsLayout, ivPasswordUppercaseCharacterTips, tvPasswordUppercaseCharacterTips, ivPasswordLowercaseCharacterTips, tvPasswordLowercaseCharacterTips, ivPasswordNumberTips, tvPasswordNumberTips, ivPasswordSymbolTips, tvPasswordSymbolTips);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mTxtNewPwd.addTextChangedListener(watcher);
        mTxtConfirmPwd.addTextChangedListener(new TextWatcher() {//添加监听器

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String password = s.toString();//获得 CharSequence s 的字符串
                    // The confirmation uses the same 8 to 40 rule. Whether it matches the new
                    // password is checked only on confirm.
                    if (password.length() >= 8 && password.length() <= 40) {
                        confirmPwdReady = true;
                        if (userNameReady && pwdReady && !mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(true);
                        }
                    } else {
                        confirmPwdReady = false;
                        if (mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks run in order: non-empty name, then both passwords equal, then the format
                // check. The first failure shows a toast and returns before any loading dialog or
                // thread starts.
                if (!(mTxtUserName.getText().length() > 0)) {//监听是否为空
                    mBaseActivity.showToast(DeviceListItemFragment.this.getResources().getString(R.string.Please_enter_username), Toast.LENGTH_SHORT);
                    return;
                }
                if (!(mTxtNewPwd.getText().toString().equals(mTxtConfirmPwd.getText().toString()))) {
                    mBaseActivity.showToast(R.string.str_password_do_not_match);
                    return;
                }
                // A true result from isNeedModifyPwd rejects the new password.
                if (GlobalDefines.isNeedModifyPwd(mTxtNewPwd.getText().toString())) {
                    mBaseActivity.showToast(R.string.str_password_format_error);
                    return;
                }
                LogUtil.i("LoadingTAG", "run: showLoading 09");
                // Cancelling the loading dialog stops the worker thread.
                mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetUserConfigThread();
                    }
                });
                // The login credentials are set on the object returned by
                // copyDeviceInfoWithoutImage, not on mDeviceinfo. The new name and password travel
                // separately as arguments.
                DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                deviceInfo.setStrUsername("admin");
                // Only the empty and default types override the password. For any other type the
                // copied password is kept.
                if (currentPWDType == GlobalDefines.PASSWORD_TYPE_EMPTY) {
                    deviceInfo.setStrPassword("");
                } else if (currentPWDType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
                    deviceInfo.setStrPassword("123456");
                }
                startSetUserConfigThread(mTxtUserName.getText().toString(), mTxtNewPwd.getText().toString(), deviceInfo, strQRContent);
            }
        });
        String strUsername = mDeviceinfo.getStrUsername();//获取username
        mTxtUserName.setText(strUsername);
        // Puts the cursor after the prefilled name.
        mTxtUserName.setSelection(mTxtUserName.getText().toString().length());

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();//设置宽度和高度
        int height = wm.getDefaultDisplay().getHeight();
        // From API level 35 the window is drawn edge to edge. The status bar height is subtracted
        // so the popup fits below it.
        if (Build.VERSION.SDK_INT >= 35) {
            height = height - mBaseActivity.getStatusBarHeight();
        }
        int ff = -1;
        if (ff < GlobalDefines.dp2px(mBaseActivity, 200.0F)) {
            LogUtil.i("SOFT_TEST", "run 00");
            // The popup is focusable so its text fields can take keyboard input. It fills the
            // computed width and height.
            mSetPwdPopupWindow = new PopupWindow(layout, width, height, true);//设置弹层属性
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);//设置动画
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // With NO_GRAVITY and offset 0,0 the popup is placed at the top-left of the window.
            mSetPwdPopupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
        } else {
            LogUtil.i("SOFT_TEST", "run 01");
            mSetPwdPopupWindow = new PopupWindow(layout, width, height, true);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.showAsDropDown(layout);
        }
        // Every way of closing the popup, whether back, cancel or a programmatic dismiss, also
        // stops the worker thread. This resets isShowFullScreenCall.
        mSetPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopSetUserConfigThread();

            }
        });
    }

    // 隐藏键盘的语句
    private void hintKbTwo(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void startSetUserConfigThread(String username, String psw, DeviceInfo deviceInfo, String strQRContent) {
        // Each start gets a fresh ID, so the ID held by an earlier thread no longer equals the
        // current counter.
        mSetUserConfigThreadID += 1;
        mUserConfigThread = new UserConfigThread(username, psw, deviceInfo, mSetUserConfigThreadID, strQRContent);
        mUserConfigThread.start();
    }
    public void stopSetUserConfigThread() {
        // The counter is bumped even when no thread exists. This makes the ID of any running
        // thread stale before it is interrupted.
        mSetUserConfigThreadID += 1;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
        // Set on every stop, whether or not a thread was running.
        BaseActivity.isShowFullScreenCall = true;
    }

    //Function: 附加权限设备的更新信息
    private void authorizedShareUpdateInfo(int nShareId, int nPlatformType, String strDeviceId, String strShareUsername, String strShareToken) {
        // Devices at or above DEVICE_PLATFORM_TYPE_NEW are skipped entirely.
        if (nPlatformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return;
        }

        {
            LogUtil.d("WIFI_TAG", "117");
        }

        // The share update is sent only when sAPPMode is 1 and network requests are allowed.
        // Otherwise nothing happens.
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.canRequestDataFromNetwork(mBaseActivity)) {
            OkHttpUtil.updateShareInfo(nShareId, strDeviceId, strShareUsername, strShareToken, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("DeviceListItemFragment", "run: updateShareInfo onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Unsuccessful responses are ignored. The body is read once with string() and
                    // only logged.
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null) {
                            LogUtil.i("DeviceListItemFragment", "run: updateShareInfo onResponse responseData: " + responseData);
                        }
                    }
                }
            });
        }

    }

    // 获取IPC信息
    public void startDeviceConfigureManagerThread(DeviceConfigInfo deviceConfigInfo)
    {
        // Without device info nothing starts and the ID counter is left unchanged.
        if (mDeviceinfo != null)
        {
            mGetDeviceConfigureManagerThreadID += 1;

            // The success flag is cleared before the new thread runs, so a result from an earlier
            // run is not read as this one's.
            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;

            // A null config selects the constructor without a DeviceConfigInfo.
            if (deviceConfigInfo == null)
            {
                mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceinfo, mGetDeviceConfigureManagerThreadID);
            }
            else
            {
                mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceinfo, mGetDeviceConfigureManagerThreadID, deviceConfigInfo);
            }
            mGetDeviceConfigureManager.start();
        }
    }

    public void stopDeviceConfigureManagerThread()
    {
        // As with the user config thread, the ID is bumped before interrupting, so the old
        // thread's ID no longer matches.
        mGetDeviceConfigureManagerThreadID += 1;
        if (mGetDeviceConfigureManager != null)
        {
            mGetDeviceConfigureManager.interrupt();
        }
        BaseActivity.isShowFullScreenCall = true;
    }
}
