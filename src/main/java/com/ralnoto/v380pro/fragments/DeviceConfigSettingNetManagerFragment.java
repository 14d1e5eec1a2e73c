/*
 * Lets the user edit the name and password that DeviceNetworkSetting.setWiFiAPConfig sends to the
 * device, checking both fields as they are typed and again on save. Two TextWatchers call
 * checkWifiName and checkWifiPassword, which show error tips and enable the save button only when
 * both fields pass. saveConfig runs the blocking device call on a new thread and posts the outcome
 * back through mBaseFragmentHandler. A shared counter, mSaveConfigThreadId, lets a cancelled or
 * superseded save be ignored when its result arrives.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceNetManagerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.utils.EditTextUtilNew;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;

public class DeviceConfigSettingNetManagerFragment extends
        BaseFragment<FragmentConfigDeviceNetManagerBinding> {

    private static final String TAG = "DeviceConfigSettingNetManagerFragment";
    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * DeviceConfigSettingActivity; any other host throws ClassCastException.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * Valid name length is 1 to 30 characters and valid password length is 8 to 30, counted on the
     * field text.
     */
    private final int MAX_WIFI_NAME_LENGTH = 30;
    private final int MIN_WIFI_PASSWORD_LENGTH = 8;
    private final int MAX_WIFI_PASSWORD_LENGTH = 30;

    /**
     * Generation counter for saves: each save increments it and keeps its own copy, and cancelling
     * the loading dialog increments it again. Example: a save captures tid 1, the user cancels so
     * the counter becomes 2, and when the thread returns, 1 != 2 so its result is dropped.
     */
    private int mSaveConfigThreadId = 0;

    public static DeviceConfigSettingNetManagerFragment newInstance() {
        return new DeviceConfigSettingNetManagerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    public void initViews(View v) {
        // Replaces the status bar colour while this screen is shown; onDestroyView sets it back.
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.ColorBackgroundNew));

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.device_net_manager);

        // setDigits limits the characters that can be typed to the set in the resource string, and
        // every edit re-runs checkWifiName so the tip and the save button follow the text.
        new EditTextUtilNew(binding.layoutInputWifiName.etInput, binding.layoutInputWifiName.ivClear, null)
                .setHint(R.string.wifi_name_input_hint).setDigits(getString(R.string.edittext_rule_username))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        checkWifiName(s);
                    }
                });
        // Masked password field with a clear button and a visibility toggle; every edit re-runs
        // checkWifiPassword.
        new EditTextUtilNew(binding.layoutInputWifiPassword.etInput, binding.layoutInputWifiPassword.ivClear, binding.layoutInputWifiPassword.ivVisibility)
                .setHint(R.string.wifi_password_input_hint).setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT)
                .setDigits(getString(R.string.edittext_rule_password_new))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        checkWifiPassword(s);
                    }
                });
        // Prefills only when the device info was fetched and carries network info. setText fires
        // the watchers above, so the prefilled values are validated at once, and setSelection puts
        // the cursor at the end.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
            String strApName = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrApName();
            String strApPassword = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrApPassword();
            if (!TextUtils.isEmpty(strApName)) {
                binding.layoutInputWifiName.etInput.setText(strApName);
                binding.layoutInputWifiName.etInput.setSelection(strApName.length());
            }
            if (!TextUtils.isEmpty(strApPassword)) {
                binding.layoutInputWifiPassword.etInput.setText(strApPassword);
                binding.layoutInputWifiPassword.etInput.setSelection(strApPassword.length());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Restores the status bar colour before the view is torn down.
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_title_ffffff));
        super.onDestroyView();
    }

    @Override
    protected int[] bindClickId() {
        // Clicks on these views reach onClicked; tapping either field title opens an explanatory
        // bottom dialog rather than editing anything.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_wifi_name_title,
                R.id.tv_wifi_password_title, R.id.btn_save};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (id == R.id.tv_wifi_name_title) {
            showWiFiNameTipDialog();
        } else if (id == R.id.tv_wifi_password_title) {
            showWiFiPasswordTipDialog();
        } else if (id == R.id.btn_save) {
            saveConfig();
        }
    }

    private void showWiFiNameTipDialog() {
        CommonBottomTipDialog wiFiNameTipDialog = new CommonBottomTipDialog(mActivity)
                .setTitleResId(R.string.wifi_name)
                .setContentResId(R.string.wifi_name_tip)
                .setConfirmResId(R.string.str_ucloud_i_known);
        wiFiNameTipDialog.show();
    }

    private void showWiFiPasswordTipDialog() {
        CommonBottomTipDialog wiFiPasswordTipDialog = new CommonBottomTipDialog(mActivity)
                .setTitleResId(R.string.wifi_password)
                .setContentResId(R.string.wifi_password_tip)
                .setConfirmResId(R.string.str_ucloud_i_known);
        wiFiPasswordTipDialog.show();
    }

    /**
     * 检查WiFi名字填写是否有效
     *
     * @return 1 为有效，0 为非法（为空），-2 为非法（超过最大长度）
     */
    private int checkWifiName(Editable s) {
        // Checks run in order and the first failure wins; every failing branch also disables save.
        if (s == null || s.length() == 0) {
            binding.tvWifiNameErrorTip.setText(R.string.wifi_name_not_allow_empty);
            binding.tvWifiNameErrorTip.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);
            return 0;
        }
        if (s.length() > MAX_WIFI_NAME_LENGTH) {
            binding.tvWifiNameErrorTip.setText(R.string.wifi_name_not_allow_exceed_max_lenght);
            binding.tvWifiNameErrorTip.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);
            return -2;
        }
        // With a valid name, save is enabled only if the password field, trimmed, is 8 to 30
        // characters. Example: name "Home" with password "abc" gives length 3, so save stays
        // disabled.
        binding.tvWifiNameErrorTip.setVisibility(View.GONE);
        Editable wifiPwdEtEditable = binding.layoutInputWifiPassword.etInput.getText();
        String wifiPasswordEdited = wifiPwdEtEditable != null ? wifiPwdEtEditable.toString().trim() : "";
        binding.btnSave.setEnabled(wifiPasswordEdited.length() >= MIN_WIFI_PASSWORD_LENGTH && wifiPasswordEdited.length() <= MAX_WIFI_PASSWORD_LENGTH);
        return 1;
    }

    /**
     * 检查WiFi密码填写是否有效
     *
     * @return 1 为有效，0 为非法（为空），-1 为非法（小于最小长度），-2 为非法（超过最大长度）
     */
    private int checkWifiPassword(Editable s) {
        // Checks run in order, empty, too short, too long, so a 5-character password returns -1
        // and a 31-character one returns -2.
        if (s == null || s.length() == 0) {
            binding.tvWifiPasswordErrorTip.setText(R.string.wifi_password_not_allow_empty);
            binding.tvWifiPasswordErrorTip.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);
            return 0;
        }
        if (s.length() < MIN_WIFI_PASSWORD_LENGTH) {
            binding.tvWifiPasswordErrorTip.setText(R.string.wifi_password_not_allow_less_than_min_lenght);
            binding.tvWifiPasswordErrorTip.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);
            return -1;
        }
        if (s.length() > MAX_WIFI_PASSWORD_LENGTH) {
            binding.tvWifiPasswordErrorTip.setText(R.string.wifi_password_not_allow_exceed_max_lenght);
            binding.tvWifiPasswordErrorTip.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);
            return -2;
        }
        // With a valid password, save is enabled only if the trimmed name is non-empty and at most
        // 30 characters, so a name of only spaces keeps save disabled.
        binding.tvWifiPasswordErrorTip.setVisibility(View.GONE);
        Editable wifiNameEtEditable = binding.layoutInputWifiName.etInput.getText();
        String wifiNameEdited = wifiNameEtEditable != null ? wifiNameEtEditable.toString().trim() : "";
        binding.btnSave.setEnabled(!wifiNameEdited.isEmpty() && wifiNameEdited.length() <= MAX_WIFI_NAME_LENGTH);
        return 1;
    }

    private void saveConfig() {
        // The values sent to the device are trimmed, while the checks below measure the untrimmed
        // Editables. Example: " home " is checked as 6 characters and sent as "home".
        Editable etWifiNameEditable = binding.layoutInputWifiName.etInput.getText();
        String wifiName = etWifiNameEditable != null ? etWifiNameEditable.toString().trim() : "";
        Editable etWifiPasswordEditable = binding.layoutInputWifiPassword.etInput.getText();
        String wifiPassword = etWifiPasswordEditable != null ? etWifiPasswordEditable.toString().trim() : "";

        // Re-running the checks also refreshes the error tips; each failure code maps to its toast
        // and returns before any device call.
        int checkWifiNameResult = checkWifiName(etWifiNameEditable);
        if (checkWifiNameResult != 1) {
            if (checkWifiNameResult == 0) {
                showToastNew(R.string.wifi_name_not_allow_empty);
            } else if (checkWifiNameResult == -2) {
                showToastNew(R.string.wifi_name_not_allow_exceed_max_lenght);
            }
            return;
        }
        int checkWifiPasswordResult = checkWifiPassword(etWifiPasswordEditable);
        if (checkWifiPasswordResult != 1) {
            if (checkWifiPasswordResult == 0) {
                showToastNew(R.string.wifi_password_not_allow_empty);
            } else if (checkWifiPasswordResult == -1) {
                showToastNew(R.string.wifi_password_not_allow_less_than_min_lenght);
            } else if (checkWifiPasswordResult == -2) {
                showToastNew(R.string.wifi_password_not_allow_exceed_max_lenght);
            }
            return;
        }

        // Cancelling the loading dialog bumps the counter, which invalidates the save started just
        // below.
        mActivity.showLoadingDialog(false, getString(R.string.saving), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mSaveConfigThreadId++;
            }
        });
        // tid identifies this save; later cancels or saves make it stale.
        int tid = ++mSaveConfigThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking device call, kept off the main thread.
                int result = DeviceNetworkSetting.setWiFiAPConfig(mActivity.mDeviceInfo, mActivity.mLoginHandle, wifiName, wifiPassword);
                LogUtil.d(TAG, "saveConfig result = " + result
                        + "tid = " + tid + ", " + mSaveConfigThreadId);
                // Skips posting when this save was cancelled or superseded while the call ran.
                if (tid != mSaveConfigThreadId) return;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because a cancel can happen between the
                        // background check and this post running.
                        if (mActivity != null && tid == mSaveConfigThreadId) {
                            mActivity.dismissLoadingDialog();
                            // Only a result of 0x100 counts as success; any other value shows the
                            // failure toast and leaves the screen open for another try.
                            if (result == 0x100) {
                                mActivity.showToastNew(R.string.reset_pwd_successfully, R.drawable.icon_success_nor_20);
                                // Updates the cached network info so the form prefills the new
                                // values next time, then leaves this screen.
                                if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
                                    GlobalDefines.sDeviceConfigure.getmNetworkInfo().setStrApName(wifiName);
                                    GlobalDefines.sDeviceConfigure.getmNetworkInfo().setStrApPassword(wifiPassword);
                                }
                                mActivity.popFragment();
                            } else {
                                mActivity.showToastNew(R.string.net_connect_fail, R.drawable.icon_delete_lose_nor_20);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
