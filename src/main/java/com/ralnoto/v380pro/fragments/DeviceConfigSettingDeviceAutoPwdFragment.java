/*
 * Runs the device password screen, which has three panels: a menu, a share panel that shows the
 * device's login as a short-lived QR code, and a form that changes the device's username and
 * password. initViews reads the onlyShare argument and opens either the share panel or the menu.
 * Sharing first fetches a clock value from the server and builds a QR string that expires ten
 * minutes later; saveQr renders that string to an image file. Changing the login runs a
 * UserConfigThread that logs in and sends the new account to the device. The thread reports back
 * through mBaseFragmentHandler messages, and the thread ID counters let the stop methods make a
 * running thread's results be ignored.
 */
package com.ralnoto.v380pro.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingDeviceAutoPwdBinding;
import com.ralnoto.v380pro.entities.ShareDeviceQrInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LocalFileUtils;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Depends on being attached to a DeviceConfigSettingActivity and reads its mDeviceInfo field
 * throughout, so device changes made there are seen here and changes made here show up there.
 */
public class DeviceConfigSettingDeviceAutoPwdFragment extends BaseFragment<FragmentConfigSettingDeviceAutoPwdBinding> {

    /**
     * Bundle key for the onlyShare flag; newInstance writes it and initViews reads it.
     */
    private static String KEY_ONLY_SHARE = "KEY_ONLY_SHARE";
    private static final String TAG = "DeviceConfigSettingDeviceDefaultPwdFragment";

    private EditTextUtil etuUsername = null;
    private EditTextUtil etuNewPwd = null;
    private EditTextUtil etuConfirmPwd = null;

    /**
     * Generation counters: a thread keeps the value it was started with and only posts results
     * while that value still equals the counter. Each start or stop increments the counter, so any
     * older thread's results are dropped.
     */
    private int mGetUserConfigThreadID = 0;
    private int mSetUserConfigThreadID = 0;
    /**
     * Passed unchanged as the user ID argument of setAccountConfig.
     */
    private int nUserID = 0;

    /**
     * The most recently started worker; both stop methods interrupt this one reference.
     */
    private UserConfigThread mUserConfigThread;
    private DeviceConfigSettingActivity mActivity;
    private DeviceInfo mDeviceInfo;

    /**
     * Readiness flags kept by the text watchers; the confirm button is re-enabled only when all
     * three are true.
     */
    private boolean userNameReady = false;
    private boolean newPwdReady = false;
    private boolean confirmPwdReady = false;
    /**
     * Expiry time written into the QR string, and reused by saveQr so the saved image shows the
     * same deadline.
     */
    private long expTimestamp = 0;
    /**
     * Stays null until the clock request succeeds; saveQr encodes whatever value it holds at that
     * moment.
     */
    private String shareQrStr;
    /**
     * Built once on the first showShareLayout and then reused, so its listener is set up only
     * once.
     */
    private CommonBottomTipDialog shareTipsDialog;
    /**
     * When true, the fragment shows only the share panel and leaving it finishes the whole
     * activity instead of returning to the menu.
     */
    private boolean onlyShare = false;


    /**
     * Stores the flag in the fragment arguments rather than a field, so it is read again if the
     * fragment is re-created.
     */
    public static DeviceConfigSettingDeviceAutoPwdFragment newInstance(boolean onlyShare) {
        DeviceConfigSettingDeviceAutoPwdFragment fragment = new DeviceConfigSettingDeviceAutoPwdFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ONLY_SHARE, onlyShare);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast throws ClassCastException if the hosting activity is any other type.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * The paste filter, text watchers and EditTextUtil helpers are only set up when the activity
     * already holds device info; the panel choice runs either way.
     */
    @Override
    public void initViews(View view) {
        Bundle arguments = getArguments();
        if (arguments != null){
            onlyShare = arguments.getBoolean(KEY_ONLY_SHARE, false);
        }
        if (mActivity.mDeviceInfo != null) {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            String mRuleStr = getString(R.string.edittext_rule_username);
            // Replaces the username field's system Paste item with a custom one that inserts only
            // the clipboard characters allowed by the username rule string.
            binding.etConfigUsername.setOnCreateContextMenuListener((menu, view1, contextMenuInfo) -> {
                menu.removeItem(android.R.id.paste);
                menu.add("粘贴").setOnMenuItemClickListener(menuItem -> {
                    // 读取剪贴板的数据
                    ClipData clipData = cmb.getPrimaryClip();
                    // Starts empty, so a clipboard with no items or no allowed characters inserts
                    // nothing.
                    String s = new String();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // 从数据集中获取（粘贴）第一条文本数据
                        CharSequence charSequence = clipData.getItemAt(0).coerceToText(mActivity);
                        LogUtil.d(TAG, "剪切板获取字符数=" + charSequence.length());
                        for (int i = 0; i < charSequence.length(); i++) {
                            Character c = charSequence.charAt(i);
                            // A character is kept only if it occurs in the rule string; with a
                            // rule of letters and digits, a clip of "ab-1" would insert "ab1".
                            if (mRuleStr.contains(String.valueOf(c))) {
                                s += (c);
                            }
                        }
                        LogUtil.d(TAG, "s= " + s);
                        LogUtil.d(TAG, "start end= " + binding.etConfigUsername.getSelectionStart() + " " + binding.etConfigUsername.getSelectionEnd());
                        // The selection ends are ordered with min and max because the start can be
                        // after the end when the user selected backwards. With no selection both
                        // ends are the cursor, so the text is inserted there. The username watcher
                        // then cuts the result to 10 characters.
                        binding.etConfigUsername.getText().replace(Math.min(binding.etConfigUsername.getSelectionStart(), binding.etConfigUsername.getSelectionEnd()), Math.max(binding.etConfigUsername.getSelectionStart(), binding.etConfigUsername.getSelectionEnd()), s, 0, s.length());

                    }
                    return true;
                });
            });

            // The watchers are added before the EditTextUtil helpers wrap the same fields.
            initTextWatcher();
            etuUsername = new EditTextUtil(binding.etConfigUsername, binding.ivConfigUsernameClear, null);
            etuNewPwd = new EditTextUtil(binding.etConfigNewPwd, binding.ivConfigNewPwdClear, binding.ivConfigNewPwdVisibility);
            etuConfirmPwd = new EditTextUtil(binding.etConfigConfirmPwd, binding.ivConfigConfirmPwdClear, binding.ivConfigConfirmPwdVisibility);
        }



        // Share-only mode skips the menu entirely; otherwise the user picks share or modify from
        // the menu.
        if (onlyShare){
            showShareLayout();
        }else {
            showMenuLayout();
        }
    }

    /**
     * Lists the view IDs whose clicks onClicked tells apart.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_share, R.id.cl_modify, R.id.tv_save,
                R.id.tv_input_device_id, R.id.btn_confirm};
    }

    /**
     * Routes clicks by view ID. The device-ID button copies the device number into the username
     * field, and the confirm button starts the set thread only if checkPasswordValidity passes.
     */
    @Override
    protected void onClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_left_common_top_bar){
            backMethod();
        }else if (viewId == R.id.cl_share){
            showShareLayout();
        }else if (viewId == R.id.cl_modify){
            showModifyLayout();
        }else if (viewId == R.id.tv_save){
            checkPermissionStorage();
        }else if (viewId == R.id.tv_input_device_id){
            // The cursor is moved to the end; the username watcher still applies its 10-character
            // limit to the ID text.
            if (mActivity.mDeviceInfo != null){
                binding.etConfigUsername.setText(String.valueOf(mActivity.mDeviceInfo.getnDevID()));
                binding.etConfigUsername.setSelection(binding.etConfigUsername.length());
            }
        }else if (viewId == R.id.btn_confirm){
            if (checkPasswordValidity()) {
                startSetUserConfigThread();
            }
        }
    }

    /**
     * 显示菜单布局
     */
    private void showMenuLayout(){
        // Goes back to the menu and hides the QR image, so a code from an earlier share is not
        // visible until a new one is generated.
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_deivce_password);
        binding.qrCode.setVisibility(View.INVISIBLE);
        binding.clShareLayout.setVisibility(View.GONE);
        binding.clModifyLayout.setVisibility(View.GONE);
        binding.clMenu.setVisibility(View.VISIBLE);
    }

    /**
     * 显示分享布局
     */
    private void showShareLayout(){
        // Switches to the share panel, fills in the device name and ID, then shows the tips
        // dialog, which starts QR generation.
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_qrcode);
        binding.clMenu.setVisibility(View.GONE);
        binding.clModifyLayout.setVisibility(View.GONE);
        binding.clShareLayout.setVisibility(View.VISIBLE);
        if (mActivity.mDeviceInfo != null) {
            String nickname = mActivity.mDeviceInfo.getStrName();
            // A null, empty or whitespace-only nickname falls back to the numeric device ID.
            if (TextUtils.isEmpty(nickname) || nickname.isBlank()) {
                nickname = String.valueOf(mActivity.mDeviceInfo.getnDevID());
            }
            binding.tvDeviceNickname.setText(nickname);
            binding.tvDeviceId.setText(getString(R.string.str_save_qrcode_device_id, String.valueOf(mActivity.mDeviceInfo.getnDevID())));
        }
        // The dialog cannot be dismissed by touching outside it, so the user has to pick either
        // confirm or cancel.
        if (shareTipsDialog == null){
            shareTipsDialog = new CommonBottomTipDialog(mActivity)
                    .setTitleResId(R.string.Cloud_recordSetting_noteText1)
                    .setContentResId(R.string.str_share_device_pwd_tips)
                    .setConfirmResId(R.string.str_ucloud_i_known)
                    .setCancelResId(R.string.str_cancel)
                    .setCanCancelOutsize(false)
                    .setListener((dialog, which) -> {
                        // On confirm, a loading dialog is shown first; cancelling it calls
                        // cancelGetClockSkew, and the callbacks check isCanceled so that no UI
                        // work is done after a cancel.
                        if (which == DialogInterface.BUTTON_POSITIVE){
                            //获取时间戳
                            mActivity.showLoadingDialog(false, "", OkHttpUtil::cancelGetClockSkew);
                            // OkHttp runs these callbacks on a background thread, so each UI
                            // change is posted to mBaseFragmentHandler. The posted code checks
                            // mActivity and binding again in case the view has been torn down in
                            // the meantime.
                            OkHttpUtil.getClockSkew(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    // A cancelled call also reaches onFailure; returning here
                                    // keeps a user cancel from showing the no-network toast and
                                    // leaving the screen.
                                    if (call.isCanceled()) return;
                                    doOnFail();
                                }
                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                    if (call.isCanceled()) return;
                                    // Only a positive parsed value counts as success; zero or a
                                    // negative value takes the same failure path as a network
                                    // error.
                                    long clockSkewSec = OkHttpUtil.parseClockSkew(response);
                                    // On success, the QR code is built on the main thread. The
                                    // tips dialog is closed only after the image and the expiry
                                    // text have been set.
                                    if (clockSkewSec > 0){
                                        if (mBaseFragmentHandler == null) return;
                                        mBaseFragmentHandler.post(() -> {
                                            if (mActivity == null || binding == null) return;
                                            if (mActivity.mDeviceInfo != null) {
                                                // The value is treated as milliseconds: a parsed
                                                // value of T gives an expiry of T + 600000, which is
                                                // ten minutes later.
                                                expTimestamp = clockSkewSec + 600 * 1000L;//设置有效时长是10分钟
                                                // The QR payload carries the logged-in user ID, the
                                                // device ID, the device's current username and
                                                // password, and the expiry.
                                                shareQrStr = new ShareDeviceQrInfo(String.valueOf(GlobalDefines.sLoginUserId), mActivity.mDeviceInfo.getnDevID(), mActivity.mDeviceInfo.getStrUsername(), mActivity.mDeviceInfo.getStrPassword(), expTimestamp).generateQrStr();
                                                Bitmap qrCodeBitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, shareQrStr, null, false);
                                                binding.qrCode.setImageBitmap(qrCodeBitmap);
                                                // The expiry label puts the "valid until" text on
                                                // one line and the formatted expiry time on the
                                                // next.
                                                binding.tvExpTime.setText(getString(R.string.str_qr_code_valid_until) + "\n" + DatetimeUtils.formatTimestamp(expTimestamp));
                                            }
                                            mActivity.dismissLoadingDialog();
                                            shareTipsDialog.dismiss();
                                            binding.qrCode.setVisibility(View.VISIBLE);
                                        });
                                    }else {
                                        doOnFail();
                                    }
                                }
                                // Failure shows a no-network toast and leaves the share panel with
                                // backMethod; in share-only mode this finishes the activity.
                                private void doOnFail(){
                                    if (mBaseFragmentHandler == null) return;
                                    mBaseFragmentHandler.post(() -> {
                                        if (mActivity == null || binding == null) return;
                                        mActivity.dismissLoadingDialog();
                                        showToast(R.string.str_no_network);
                                        backMethod();
                                        shareTipsDialog.dismiss();
                                    });
                                }
                            });
                        }else {
                            // Cancel closes the tips dialog and leaves the share panel the same
                            // way a back press would.
                            dialog.dismiss();
                            backMethod();
                        }
                    });
        }
        // Shown on every visit to the share panel, so each visit asks again and builds a new code
        // with a new expiry.
        shareTipsDialog.show();
    }

    /**
     * 显示修改布局
     */
    private void showModifyLayout(){
        // Clearing the three fields runs their watchers with empty text, which sets every ready
        // flag to false and disables the confirm button.
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_modify_device_pwd);
        binding.clMenu.setVisibility(View.GONE);
        binding.qrCode.setVisibility(View.INVISIBLE);
        binding.clShareLayout.setVisibility(View.GONE);
        binding.clModifyLayout.setVisibility(View.VISIBLE);
        binding.etConfigUsername.setText("");
        binding.etConfigNewPwd.setText("");
        binding.etConfigConfirmPwd.setText("");
    }

    /**
     * EasyPermissions calls this method again once the permission request with code 114 is
     * granted, so the save resumes without a second tap.
     */
    @AfterPermissionGranted(114)
    private void checkPermissionStorage() {
        if (checkPermissionForSaveQRCode(mActivity)) {
            saveQr();
        }
    }

    /**
     * 保存二维码
     */
    private void saveQr() {
        // Builds the share image from the device ID, the current QR string and the expiry. The
        // work runs on a new thread, so every toast goes back through runOnUiThread.
        if (mActivity.mDeviceInfo != null){
            new Thread(() -> {
                Bitmap bitmap = QRCodeUtils.generateShareQrCodeBitmap(mActivity,
                        String.valueOf(mActivity.mDeviceInfo.getnDevID()), shareQrStr, expTimestamp);
                if (bitmap != null && mActivity.checkImageDir()) {
                    LogUtil.i(TAG, "saveQrCode: imagePath=" + GlobalDefines.getImageFilePath());
                    // File names are a 17-digit local timestamp accurate to the millisecond, an
                    // underscore, the device ID and ".jpg", such as "<timestamp>_12345.jpg".
                    String timestamp =
                            (new SimpleDateFormat("yyyyMMddHHmmssSSS",
                                    Locale.getDefault())).format(System.currentTimeMillis());
                    String imageName =
                            timestamp + "_" + mActivity.mDeviceInfo.getnDevID() + ".jpg";
                    String strSaveImgPath =
                            GlobalDefines.getImageFilePath() + File.separator + imageName;
                    // Registering the saved path with the media store is only tried after the
                    // write succeeds.
                    if (LocalFileUtils.SaveBitmapToDisk(bitmap, strSaveImgPath)) {
                        GlobalDefines.updateMediaStore(mActivity, new String[]{strSaveImgPath});
                        mActivity.runOnUiThread(() -> mActivity.showToast(R.string.save_success));
                    } else {
                        LogUtil.e(TAG, "saveQrCode: failed save");
                        mActivity.runOnUiThread(() -> mActivity.showToast(R.string.save_fail));
                    }
                } else {
                    LogUtil.e(TAG, "saveQrCode: failed bitmap = " + bitmap);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.save_fail));
                }
            }).start();
        }else {
            // Without device info, nothing is generated and the failure toast is shown right away
            // on the calling thread.
            LogUtil.e(TAG, "saveQrCode: failed save");
            mActivity.showToast(R.string.save_fail);
        }
    }

    /**
     * Back has three outcomes: finish the activity in share-only mode, leave the fragment when the
     * menu is already showing, or otherwise return from a sub-panel to the menu.
     */
    public void backMethod() {
        if (onlyShare){
            mActivity.finish();
        }else {
            if (binding.clMenu.getVisibility() == View.VISIBLE) {
                mActivity.getSupportFragmentManager().popBackStack();
            }else {
                showMenuLayout();
            }
        }
    }

    /**
     * Both counters are increased before teardown, so a worker that is still running posts nothing
     * to the handler of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        stopGetUserConfigThread();
        stopSetUserConfigThread();
        super.onDestroy();
    }

    /**
     * Handles results posted by UserConfigThread on the handler's thread: 256 is the set result,
     * 144 the get result, and 263 and 264 are login failures before a get or set. Each one first
     * dismisses the loading dialog.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 256:// 设置账户结果
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_USER_RESULT " + msg.arg1);
                mActivity.dismissLoadingDialog();
                // In each result switch the unlisted codes fall to the network-error toast. This
                // includes -1, which the thread sends when there is no login handle or no account
                // result.
                switch (msg.arg1) {
                    case -261:// 用户名或密码错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -276:// 需要重新登录
                        // A re-login request only starts SettingLogin on a background thread; no
                        // toast is shown and the settings are not sent again.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case -259:// 没权限
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -260:// 用户不存在
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    // Success writes the new login into the activity's DeviceInfo, then saves a
                    // copy made without the image through DeviceManager.
                    case 256: {
                        mDeviceInfo = mActivity.mDeviceInfo;
                        // The values are read back from the input fields, not from the message
                        // Bundle, so they are whatever the fields hold when the message arrives.
                        mDeviceInfo.setStrPassword(binding.etConfigNewPwd.getText().toString());
                        mDeviceInfo.setStrUsername(binding.etConfigUsername.getText().toString());
                        DeviceInfo tempDeviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                        int result = DeviceManager.getInstance().modifyDeviceFromManually(tempDeviceInfo);
                        // A return value of 0 counts as saved. Any other value leaves the user on
                        // the screen with no message, because the loading dialog was already
                        // dismissed.
                        if (result == 0) {
                            // The sync code is set to 2 unless it is already 1, so a value of 1 is
                            // kept.
                            if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                            }
                            // Opens the home page with extras describing the changed device so it
                            // can refresh that entry, then finishes this activity.
                            Intent intent = new Intent(mActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceInfo.getnDevID());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                            intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", mDeviceInfo.getDeviceModel());
                            intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", mDeviceInfo.getnGroupId());
                            intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }
                    }
                    break;
                    // Any result code that is not listed, including the -1 used when
                    // setAccountConfig returned null, shows the network-error toast.
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // A successful get enables the confirm button and pre-fills the username with the
            // stored one; setting the text also runs the username watcher.
            case 144:// 获取账户结果
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_USER_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case -261:// 用户名或密码错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -276:// 需要重新登录
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case -259:// 没权限
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -260:// 用户不存在
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case 256:
                        binding.btnConfirm.setEnabled(true);
                        binding.etConfigUsername.setText(mActivity.mDeviceInfo.getStrUsername());
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Here the device codes and the 4097–4103 login codes share messages: 4097 to 4099 all
            // show the connect tip, and -261 and 4102 are grouped as a password error.
            case 263:// 获取前登录失败
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET " + msg.arg1);
                switch (msg.arg1) {
                    case -261:
                    case 4102:// 用户名或密码错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                    case 4101:// 用户不存在
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Has the same mapping as the get-side login failure, used when the login before a set
            // fails; the thread sends -1 here when login returned null.
            case 264:// 设置前登录失败
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                    case 4102:// 用户名或密码错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                    case 4101:// 用户不存在
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The three watchers together keep the confirm button state: any field leaving its valid range
     * disables it at once, and it is re-enabled only by the edit that makes the last flag true.
     */
    private void initTextWatcher() {
        binding.etConfigUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A username is ready when it has at least one character. Clearing it disables the
                // button even if both passwords are valid.
                if (s.length() > 0) {
                    userNameReady = true;
                    if (!binding.btnConfirm.isEnabled() && newPwdReady && confirmPwdReady) {
                        binding.btnConfirm.setEnabled(true);
                    }
                } else {
                    userNameReady = false;
                    binding.btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lengths above 10 are cut down to 10. The replace runs the watchers again, but
                // the text is then at most 10 long, so the cut does not repeat.
                if (s.length() > 10) {
                    // 如果输入的字符长度大于最大长度，将超出部分删除
                    s.replace(10, s.length(), "");
                }
            }
        });

        // The new password counts as ready for 8 to 40 characters inclusive. For example, 7
        // characters disables the button and 8 allows it if the other flags are set.
        binding.etConfigNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String pwd = s.toString();
                    if (pwd.length() >= 8 && pwd.length() <= 40) {
                        newPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && userNameReady && confirmPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        newPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                    // The strength meter and the requirement tips are refreshed on every change,
                    // whether or not the length is in range.
                    GlobalDefines.passwordStrength(mActivity, pwd, binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength, binding.layoutCommonPasswordTips.llPwdStrengthLayout, binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips, binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout, binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordNumberTips, binding.layoutCommonPasswordTips.tvPasswordNumberTips,
                            binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The confirm field uses the same 8 to 40 length rule. Whether it matches the new password
        // is only checked when confirm is tapped.
        binding.etConfigConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String pwd = s.toString();
                    if (pwd.length() >= 8 && pwd.length() <= 40) {
                        confirmPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && userNameReady && newPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        confirmPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks in order, stopping at the first failure with a toast: the two passwords match, the
     * username is not empty, the password format is accepted, and the new password differs from
     * the one stored for the device.
     */
    private boolean checkPasswordValidity() {
        if (!binding.etConfigNewPwd.getText().toString().equals(binding.etConfigConfirmPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_do_not_match), Toast.LENGTH_SHORT);
            return false;
        }

        if (binding.etConfigUsername.getText().toString().isEmpty()) {
            mActivity.showToast(getResources().getString(R.string.str_username_unable_empty), Toast.LENGTH_SHORT);
            return false;
        }

        // A true result from isNeedModifyPwd rejects the password as badly formatted.
        if (GlobalDefines.isNeedModifyPwd(binding.etConfigNewPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
            return false;
        }

        // Compares against the password held in the activity's DeviceInfo, which the success path
        // updates after each change.
        if (binding.etConfigNewPwd.getText().toString().equals(mActivity.mDeviceInfo.getStrPassword())) {
            mActivity.showToast(getResources().getString(R.string.new_pwd_and_old_pwd_identical_tips), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Increasing the counter alone is enough to silence a get worker. The interrupt goes to
     * whichever thread mUserConfigThread holds, which may be a set thread.
     */
    public void stopGetUserConfigThread() {
        mGetUserConfigThreadID++;
        if (null != mUserConfigThread) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * The loading dialog's cancel action is stopSetUserConfigThread, so dismissing it makes the
     * new worker's result be ignored.
     */
    public void startSetUserConfigThread() {
        mActivity.showLoadingDialog(false, "", this::stopSetUserConfigThread);
        mSetUserConfigThreadID++;
        // The username and password are read once here, so edits made after tapping confirm do not
        // change what is sent.
        mUserConfigThread = new UserConfigThread(binding.etConfigUsername.getText().toString(), binding.etConfigNewPwd.getText().toString(), mActivity.mDeviceInfo, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    /**
     * Used by the loading dialog cancel and by onDestroy; after the counter moves, the worker's
     * results are ignored even if the interrupt does not stop its blocking calls.
     */
    public void stopSetUserConfigThread() {
        mSetUserConfigThreadID++;
        if (null != mUserConfigThread) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * Background worker for a single get or set of the device account. Its constructors choose the
     * operation and record the generation counter it must still match before it posts a result.
     */
    private class UserConfigThread extends Thread {

        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;

        DeviceInfo info;
        /**
         * These defaults are replaced only by the set constructor; the get path never reads them.
         */
        private String m_newUsername = "admin";
        private String m_newPassword = "admin";

        /**
         * Only the field that belongs to the chosen operation is assigned; the other stays 0.
         */
        private int mGetThread, mSetThread;
        /**
         * Allows one retry: the first attempt, then at most one more after a re-login.
         */
        private int runCount = 2;
        private int nOPType = OP_TYPE_GET; //默认为查询类型

        /**
         * Get constructor: keeps the device and the get-counter value; the username and password
         * keep their defaults.
         */
        public UserConfigThread(@NonNull DeviceInfo info, int threadID) {
            this.info = info;
            nOPType = OP_TYPE_GET;//获取操作码类型
            mGetThread = threadID;
        }

        /**
         * Set constructor: keeps the new login, the device and the set-counter value.
         */
        public UserConfigThread(String username, String pwd, @NonNull DeviceInfo info, int threadID) {
            this.m_newUsername = username;
            this.m_newPassword = pwd;
            this.info = info;
            nOPType = OP_TYPE_SET; //设置新账户操作码类型
            mSetThread = threadID;
        }

        /**
         * Logs in first, then performs the get or set. Before posting, it checks both its counter
         * value and the interrupt flag, so a stopped or replaced worker posts nothing.
         */
        @Override
        public void run() {
            // The login uses the activity's current DeviceInfo, while the account calls below use
            // the info passed to the constructor.
            LoginHandle loginHandle =
                    GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            AccountConfigInfo accoutInfo = null;
            if (nOPType == OP_TYPE_GET) {
                // Only a login result of 256 moves on to the account request; any other non-null
                // result is reported as message 263.
                if (mGetThread == mGetUserConfigThreadID && !interrupted()) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        // If the first result is -276, the worker logs in again and retries. If
                        // the retry also returns -276, the loop ends and that -276 result is
                        // posted, which the handler answers with one more background login.
                        for (int i = 0; i < runCount; i++) {
                            accoutInfo = DeviceAccountSetting.getAccountConfig(info,
                                    loginHandle);
                            if (accoutInfo != null && accoutInfo.getnResult() ==
                                    -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(info,
                                            getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        // A null account result posts nothing on the get path, so the loading
                        // dialog stays up until it is cancelled.
                        if (accoutInfo != null && mGetThread == mGetUserConfigThreadID && !interrupted()) {
                            Message Msg =
                                    mBaseFragmentHandler.obtainMessage();
                            Msg.what = 144;
                            Msg.arg1 = accoutInfo.getnResult();
                            Bundle data = new Bundle();
                            data.putParcelable("device_param", accoutInfo);
                            Msg.setData(data);
                            mBaseFragmentHandler.sendMessage(Msg);
                        }
                    } else {
                        // A null login handle on the get path also posts nothing; only a non-null
                        // failed login is reported.
                        if (loginHandle != null && mGetThread == mGetUserConfigThreadID && !interrupted()) {
                            Message Msg =
                                    mBaseFragmentHandler.obtainMessage();
                            Msg.what = 263;
                            Msg.arg1 = loginHandle.getnResult();
                            mBaseFragmentHandler.sendMessage(Msg);
                        }
                    }
                }
            } else if (nOPType == OP_TYPE_SET) {
                // The set path retries the same way as the get path, and on any outcome it posts
                // exactly one message unless it was stopped.
                if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            accoutInfo =
                                    DeviceAccountSetting.setAccountConfig(info, m_newUsername, m_newPassword, nUserID, loginHandle);
                            if (accoutInfo != null && accoutInfo.getnResult() ==
                                    -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(info, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // A login that fails or returns null is reported as 264 with -1 for null,
                        // and the worker returns before the set result is posted.
                        if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
                            Message Msg = mBaseFragmentHandler.obtainMessage();
                            Msg.what = 264;
                            Msg.arg1 = (loginHandle == null ? -1 : loginHandle.getnResult());
                            LogUtil.i(TAG, "run: UserConfigThread -> msg.arg1 = " + Msg.arg1);
                            mBaseFragmentHandler.sendMessage(Msg);
                        }
                        return;
                    }
                    if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
                        Message Msg =
                                mBaseFragmentHandler.obtainMessage();
                        Msg.what = 256;
                        // A null account result is sent as -1, which the handler shows as a
                        // network error.
                        Msg.arg1 = (accoutInfo == null ? -1 : accoutInfo.getnResult());
                        Bundle data = new Bundle();
                        data.putParcelable("device_param", accoutInfo);
                        data.putString("new_user_name", m_newUsername);
                        data.putString("new_password", m_newPassword);
                        Msg.setData(data);
                        LogUtil.i(TAG, "run: UserConfigThread -> deviceParam.getnResult() = " + Msg.arg1);
                        mBaseFragmentHandler.sendMessage(Msg);
                    }
                }
            }
        }
    }
}
