/*
 * Builds the developer settings screen: each init method shows a GlobalConfiguration static field
 * in a checkbox, radio group or text field, then installs a listener that writes user changes back
 * to that field. Some listeners also persist the value through SPUtil or the "v380.updata"
 * SharedPreferences file, while others change only the in-memory static field. The widget state is
 * always loaded before its listener is attached, so loading never triggers a write. Preview-report
 * upload settings are handled apart: the save button validates both text fields and then applies
 * them, the reset button applies fixed defaults, and both go through one method that persists
 * first and then updates globals, the fields and the report manager.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperConfigOptionBinding;
import com.ralnoto.v380pro.ui.ChangeDeviceProtocolDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RecordUtils;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportManager;

public class DeveloperConfigOptionFragment extends BaseFragment<FragmentDeveloperConfigOptionBinding> {
    private static final String TAG = "DeveloperConfigOptionFragment";

    /**
     * Set by the cast in onAttach, so the hosting context must be a DeveloperOptionActivity or
     * attaching throws ClassCastException. Listeners use it for toasts, logout and as the context
     * for SPUtil writes.
     */
    private DeveloperOptionActivity mActivity;

    /**
     * Holds the last positive number typed into the update-version field. It is written to
     * preferences only when the update-version switch is checked.
     */
    private int mUpdateVersionCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeveloperOptionActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // onClicked compares a view's id against exactly these two ids, so a new button needs its
        // id added here as well as a branch there.
        return new int[]{R.id.btn_save_preview_report_settings, R.id.btn_reset_preview_report_settings};
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.btn_save_preview_report_settings) {
            savePreviewReportSettings();
        } else if (v.getId() == R.id.btn_reset_preview_report_settings) {
            // Restore the default upload interval (seconds) and cache threshold
            applyPreviewReportSettings(43200, 500);
        }
    }

    @Override
    public void initViews(View view) {
        // Each init call reads globals into widgets before it attaches listeners.
        // refreshPreviewReportSettings is the one call here that attaches nothing and only fills
        // the two report fields.
        initDeviceProtocol();
        initLiveFunction();
        initShowLoginTime();
        initShowSearchPlaybackTime();
        initShowOTAResult();
        initShowImageResolvingPower();
        initModifyAppVersion();
        initModifyAppId();
        initEventReportInfoToast();
        initShowGuidePage();
        initEventReportInfoToast();
        initUpdateSetVersionCode();
        initAutoDeleteApk();
        initSkipDeviceList4GQuery();
        initOnlyP2P();
        initShowGoogleOrderTipsToast();
        initUseSavedExchangeData();
        initDeviceAuthorizeGuideSwitch();
        initSkipSecureLinkFragment();
        initEnableNoise();
        initDisablePreviewRetry();
        refreshPreviewReportSettings();
        initCustomizedKCPPort();
    }

    public static DeveloperConfigOptionFragment newInstance() {
        return new DeveloperConfigOptionFragment();
    }

    private void initDeviceProtocol() {
        // Any protocol type other than V380 or XVV selects the "other app" button. The check
        // happens before the listener is set below, so showing the current type does not run
        // resetProtocol or open the dialog.
        switch (GlobalConfiguration.sAssignDeviceProtocolType) {
            case V380:
                binding.radioGroupDeviceProtocol.check(R.id.rbtn_v380);
                break;
            case XVV:
                binding.radioGroupDeviceProtocol.check(R.id.rbtn_xiaovv);
                break;
            default:
                binding.radioGroupDeviceProtocol.check(R.id.rbtn_other_app);
                break;
        }

        binding.radioGroupDeviceProtocol.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbtn_v380) {
                // resetProtocol must run before the type is overwritten, because it tests the
                // previous type to decide whether to clear overrides and log out.
                resetProtocol();
                GlobalConfiguration.sAssignDeviceProtocolType = GlobalConfiguration.DeviceProtocolType.V380;
                // The login-protocol checkbox listener is already attached by the time a user
                // picks a radio button, so this call also updates sIsUseV30Login: true for V380,
                // false for XVV below.
                binding.cbDeviceLoginProtocolSwitch.setChecked(true);
                SDKHelper.changeDevProtocol(GlobalConfiguration.sAssignDeviceProtocolType);
                // Runs after changeDevProtocol in both the V380 and XVV branches, so the recorder
                // picks up sDefaultAudioFrequency as it stands once the protocol has changed.
                RecordUtils.getInstance().changeDefaultFrequency(GlobalConfiguration.sDefaultAudioFrequency);
            } else if (checkedId == R.id.rbtn_xiaovv) {
                resetProtocol();
                GlobalConfiguration.sAssignDeviceProtocolType = GlobalConfiguration.DeviceProtocolType.XVV;
                binding.cbDeviceLoginProtocolSwitch.setChecked(false);
                SDKHelper.changeDevProtocol(GlobalConfiguration.sAssignDeviceProtocolType);
                RecordUtils.getInstance().changeDefaultFrequency(GlobalConfiguration.sDefaultAudioFrequency);
            } else if (checkedId == R.id.rbtn_other_app) {
                // Picking "other app" changes no globals here; the dialog is given the activity
                // and is shown through the child fragment manager.
                new ChangeDeviceProtocolDialog(mActivity).show(getChildFragmentManager(), "ChangeDeviceProtocolDialog");
            }
        });

        // The checkbox reflects the current flag, and user toggles then only flip sIsUseV30Login
        // in memory.
        binding.cbDeviceLoginProtocolSwitch.setChecked(GlobalConfiguration.sIsUseV30Login);
        binding.cbDeviceLoginProtocolSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsUseV30Login = isChecked;
        });
    }

    private void resetProtocol() {
        // The overrides are cleared and logout happens only when leaving a third-party protocol.
        // Switching straight between V380 and XVV keeps the HTTP prefix, the IoT bind server and
        // the session.
        if (GlobalConfiguration.sAssignDeviceProtocolType != GlobalConfiguration.DeviceProtocolType.V380
                && GlobalConfiguration.sAssignDeviceProtocolType != GlobalConfiguration.DeviceProtocolType.XVV) {
            GlobalConfiguration.sIsAssignHttpRequestPrefix = false;
            GlobalConfiguration.sAssignHttpRequestPrefix = "";

            GlobalConfiguration.sIsAssignIotOnlineBindServer = false;
            GlobalConfiguration.sAssignIotOnlineBindServer = "";

            mActivity.logout();
        }
    }

    private void initLiveFunction() {
        // This switch and the limit switch below change only the static flag; the two stream
        // switches further down also persist through SPUtil.
        binding.cbLiveFunctionSwitch.setChecked(GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender);
        binding.cbLiveFunctionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender = isChecked;
        });

        binding.cbLiveLimitSwitch.setChecked(GlobalConfiguration.sIsLimitContinuousPreview);
        binding.cbLiveLimitSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsLimitContinuousPreview = isChecked;
        });

        binding.cbShowPreviewCodeStreamSwitch.setChecked(GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay);
        binding.cbShowPreviewCodeStreamSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay = isChecked;
            // The static flag and the stored preference are set together, so both agree after each
            // toggle.
            SPUtil.setPreviewCodeStreamDisplayEnable(mActivity, isChecked);

        });
        binding.cbAutoStreamSwitch.setChecked(GlobalConfiguration.sIsEnableIoTPreviewAutoSteam);
        binding.cbAutoStreamSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsEnableIoTPreviewAutoSteam = isChecked;
            SPUtil.setIoTPreviewAutoStreamEnable(mActivity, isChecked);
        });
    }

    private void initShowLoginTime() {
        binding.cbShowDeviceLoginTimeSwitch.setChecked(GlobalConfiguration.sIsOpenPreviewTime);
        binding.cbShowDeviceLoginTimeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the in-memory flag changes; this fragment persists nothing for it.
            GlobalConfiguration.sIsOpenPreviewTime = isChecked;
        });
    }

    private void initShowSearchPlaybackTime() {
        binding.cbShowDeviceSearchPlaybackTimeSwitch.setChecked(GlobalConfiguration.sIsOpenSearchPlaybackTime);
        binding.cbShowDeviceSearchPlaybackTimeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsOpenSearchPlaybackTime = isChecked;
        });
    }

    private void initShowOTAResult() {
        binding.cbShowOtaResultSwitch.setChecked(GlobalConfiguration.sIsShowOTAResult);
        binding.cbShowOtaResultSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsShowOTAResult = isChecked;
            // The flag and its stored preference are updated together on every toggle.
            SPUtil.setWhetherShowOTAResult(mActivity, isChecked);
        });
    }

    private void initShowImageResolvingPower() {
        binding.cbShowImageResolvingPowerSwitch.setChecked(GlobalConfiguration.sIsShowImageResolvingPower);
        binding.cbShowImageResolvingPowerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsShowImageResolvingPower = isChecked;
            SPUtil.setWhetherShowImageResolvingPower(mActivity, isChecked);
        });
    }

    private void initModifyAppVersion() {
        binding.cbModifyAppVersionSwitch.setChecked(GlobalConfiguration.sIsAssignAppVersion);

        // The saved version is put in the field before the text watcher is added below, so loading
        // it does not run the watcher's persistence.
        binding.etModifyAppVersion.setText(GlobalConfiguration.sAssignAppVersion);
        binding.cbModifyAppVersionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String value = binding.etModifyAppVersion.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    // Unchecking from inside the listener calls this same listener again with
                    // isChecked false, so the else branch runs and saves "off" before the two
                    // lines below save it again.
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);

                    GlobalConfiguration.sIsAssignAppVersion = false;
                    SPUtil.setAssignAppVersion(mActivity, false, GlobalConfiguration.sAssignAppVersion);
                } else {
                    GlobalConfiguration.sIsAssignAppVersion = true;
                    // The trimmed text becomes the override and is persisted with the flag on. For
                    // example " 5.0.1 " is stored as "5.0.1".
                    GlobalConfiguration.sAssignAppVersion = value;
                    SPUtil.setAssignAppVersion(mActivity, true, GlobalConfiguration.sAssignAppVersion);
                }
            } else {
                GlobalConfiguration.sIsAssignAppVersion = false;
                SPUtil.setAssignAppVersion(mActivity, false, GlobalConfiguration.sAssignAppVersion);
            }
        });

        binding.etModifyAppVersion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher acts only while the override is on and saves on every keystroke. For
                // example, deleting "1.2" one character at a time saves "1." and then "1"; the
                // final empty text unchecks the switch, which turns the override off and leaves
                // "1" as the stored version.
                if (GlobalConfiguration.sIsAssignAppVersion && s != null) {
                    String value = s.toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        binding.cbModifyAppVersionSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignAppVersion = value;
                        SPUtil.setAssignAppVersion(mActivity, true, GlobalConfiguration.sAssignAppVersion);
                    }
                }
            }
        });
    }

    private void initModifyAppId() {
        binding.cbModifyAppIdSwitch.setChecked(GlobalConfiguration.sIsAssignCheckUpdateAppID);
        // The numeric app ID is shown as text, since the field holds a String while the global is
        // an int.
        binding.etModifyAppId.setText(String.valueOf(GlobalConfiguration.sAssignCheckUpdateAppID));
        binding.cbModifyAppIdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String value = binding.etModifyAppId.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);

                    GlobalConfiguration.sIsAssignCheckUpdateAppID = false;
                    SPUtil.setAssignUpdateAppID(mActivity, false, GlobalConfiguration.sAssignCheckUpdateAppID);

                    binding.etModifyAppId.setText(GlobalDefines.APP_ID);
                    binding.etModifyAppId.setSelection(binding.etModifyAppId.getText().toString().trim().length());
                } else {
                    GlobalConfiguration.sAssignCheckUpdateAppID = Integer.parseInt(value);
                    GlobalConfiguration.sIsAssignCheckUpdateAppID = true;

                    SPUtil.setAssignUpdateAppID(mActivity, true, GlobalConfiguration.sAssignCheckUpdateAppID);
                }
            } else {
                GlobalConfiguration.sIsAssignCheckUpdateAppID = false;
                SPUtil.setAssignUpdateAppID(mActivity, false, GlobalConfiguration.sAssignCheckUpdateAppID);
                binding.etModifyAppId.setText(GlobalDefines.APP_ID);
                binding.etModifyAppId.setSelection(binding.etModifyAppId.getText().toString().trim().length());
            }
        });

        binding.cbModifyAppIdSwitch.setChecked(GlobalConfiguration.sIsAssignCheckUpdateAppID);
        binding.etModifyAppId.setText(String.valueOf(GlobalConfiguration.sAssignCheckUpdateAppID));
        // The first checkbox listener is replaced by this one, so this one handles user toggles.
        binding.cbModifyAppIdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // An empty field refuses the check: the nested setChecked(false) re-enters this
                // listener, and its else branch turns the override off and persists that.
                String value = binding.etModifyAppId.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                } else {
                    // The parsed ID is stored in the global and persisted together with the
                    // enabled flag.
                    int appID = Integer.parseInt(value);
                    GlobalConfiguration.sIsAssignCheckUpdateAppID = true;
                    GlobalConfiguration.sAssignCheckUpdateAppID = appID;

                    SPUtil.setAssignUpdateAppID(mActivity, true, GlobalConfiguration.sAssignCheckUpdateAppID);
                }
            } else {
                GlobalConfiguration.sIsAssignCheckUpdateAppID = false;
                SPUtil.setAssignUpdateAppID(mActivity, false, GlobalConfiguration.sAssignCheckUpdateAppID);
            }
        });

        binding.etModifyAppId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Like the version watcher, it saves each non-empty edit while the override is on,
                // and clearing the field unchecks the switch, which persists the override as off.
                if (GlobalConfiguration.sIsAssignCheckUpdateAppID && s != null) {
                    String value = s.toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        binding.cbModifyAppIdSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sAssignCheckUpdateAppID = Integer.parseInt(value);
                        SPUtil.setAssignUpdateAppID(mActivity, true, GlobalConfiguration.sAssignCheckUpdateAppID);
                    }
                }
            }
        });
    }


    private void initEventReportInfoToast() {
        binding.cbShowEventReportInfoToastSwitch.setChecked(GlobalConfiguration.sIsShowEventReportInfoToast);
        binding.cbShowEventReportInfoToastSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsShowEventReportInfoToast = isChecked;
        });
    }

    private void initShowGuidePage() {
        binding.cbShowShowGuidePageSwitch.setChecked(GlobalConfiguration.sIsShowGuidePage);
        binding.cbShowShowGuidePageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsShowGuidePage = isChecked;
            SPUtil.setShowGuidePage(mActivity, GlobalConfiguration.sIsShowGuidePage);
        });
    }

    private void initUpdateSetVersionCode() {
        // The "developer_version" and "auto_delete" keys live in this file; a stored version of 0
        // means the override is off.
        SharedPreferences preferences = getActivity().getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        mUpdateVersionCode = preferences.getInt("developer_version", 0);

        // Only a positive stored value restores the field and checks the switch; with 0 the field
        // stays empty and the switch keeps its layout state.
        if (mUpdateVersionCode > 0) {
            binding.etModifyAppUpdateVersion.setText(mUpdateVersionCode + "");
            binding.cbModifyAppUpdateVersionSwitch.setChecked(true);
            binding.cbModifyAppUpdateVersionSwitch.setClickable(true);
        }

        binding.etModifyAppUpdateVersion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String version = s.toString();
                // On each keystroke, a non-empty, non-zero value is remembered and the switch
                // becomes tappable. Empty text or 0 makes the switch untappable and unchecks it,
                // and its listener then stores 0. Typing "25" remembers 2 and then 25.
                if (!version.isEmpty() && Integer.parseInt(version) != 0) {
                    mUpdateVersionCode = Integer.parseInt(version);
                    binding.cbModifyAppUpdateVersionSwitch.setClickable(true);
                } else {
                    binding.cbModifyAppUpdateVersionSwitch.setClickable(false);
                    // This runs before the checked listener is attached only if text changes
                    // during init. Once both are attached, unchecking here writes 0 to the
                    // preferences.
                    binding.cbModifyAppUpdateVersionSwitch.setChecked(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.cbModifyAppUpdateVersionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The stored value changes only when the switch is toggled; editing the number
                // while the switch stays checked leaves the earlier value in the file. apply()
                // writes asynchronously.
                editor.putInt("developer_version", mUpdateVersionCode);
                editor.apply();
            } else {
                editor.putInt("developer_version", 0);
                editor.apply();
            }
        });
    }

    private void initAutoDeleteApk() {
        SharedPreferences preferences = getActivity().getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        binding.cbDeleteUpdateFileSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle stores the checkbox state under "auto_delete" in the same preferences
            // file as the update version.
            editor.putBoolean("auto_delete", isChecked);
            editor.apply();
        });
    }

    private void initSkipDeviceList4GQuery() {
        binding.cbSkipDeviceList4gQuery.setChecked(GlobalConfiguration.sIsSkipDeviceList4GQuery);
        binding.cbSkipDeviceList4gQuery.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsSkipDeviceList4GQuery = isChecked;
            SPUtil.setSkipDeviceList4GQuery(mActivity, GlobalConfiguration.sIsSkipDeviceList4GQuery);
        });
    }

    private void initOnlyP2P() {
        binding.cbOnlyP2pSwitch.setChecked(GlobalConfiguration.sIsOnlyP2P);
        // Both P2P flags change only in memory.
        binding.cbOnlyP2pSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> GlobalConfiguration.sIsOnlyP2P = isChecked);

        binding.cbP2pBackupSwitch.setChecked(GlobalConfiguration.sIsUseP2PBackup);
        binding.cbP2pBackupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> GlobalConfiguration.sIsUseP2PBackup = isChecked);
    }

    private void initShowGoogleOrderTipsToast() {
        // The Google order tips row is shown, and its listener attached, only when sIsOversea is
        // true; otherwise the title and row are hidden.
        if (GlobalConfiguration.sIsOversea) {
            binding.tvShowGoogleOrderTips.setVisibility(View.VISIBLE);
            binding.llShowGoogleOrderTips.setVisibility(View.VISIBLE);

            binding.cbShowGoogleOrderTipsSwitch.setChecked(GlobalConfiguration.sIsShowGoogleOrderTipsToast);
            binding.cbShowGoogleOrderTipsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                GlobalConfiguration.sIsShowGoogleOrderTipsToast = isChecked;
                SPUtil.setShowGoogleOrderTipsToast(mActivity, GlobalConfiguration.sIsShowGoogleOrderTipsToast);
            });
        } else {
            binding.tvShowGoogleOrderTips.setVisibility(View.GONE);
            binding.llShowGoogleOrderTips.setVisibility(View.GONE);
        }
    }

    private void initUseSavedExchangeData() {
        binding.cbUseSavedDataSwitch.setChecked(GlobalConfiguration.sIsUseSavedExchangeData);
        binding.cbUseSavedDataSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsUseSavedExchangeData = isChecked;
        });
    }

    private void closeDebugConfig() {
        // Stores 0 as the TopOn debug config type.
        SPUtil.setTopOnDebugConfigType(mActivity, 0);
    }

    private void initDeviceAuthorizeGuideSwitch() {
        binding.cbDeviceAuthorizeGuideSwitch.setChecked(GlobalConfiguration.sIsSupportDeviceAuthorizeGuide);
        binding.cbDeviceAuthorizeGuideSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsSupportDeviceAuthorizeGuide = isChecked;
        });
    }

    private void initSkipSecureLinkFragment() {
        binding.cbSkipSecureLinkFragmentSwitch.setChecked(GlobalConfiguration.sIsSkipSecureLinkFragment);
        binding.cbSkipSecureLinkFragmentSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsSkipSecureLinkFragment = isChecked;
        });
    }

    private void initEnableNoise() {
        binding.cbEnableDenoiseSwitch.setChecked(GlobalConfiguration.sIsEnableDenoise);
        binding.cbEnableDenoiseSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsEnableDenoise = isChecked;
        });
    }

    private void refreshPreviewReportSettings() {
        // Errors from an earlier failed save are cleared before the fields are refilled from the
        // globals. This runs at setup and after each successful apply, so the fields show the
        // values that were stored.
        binding.etPreviewReportIntervalSeconds.setError(null);
        binding.etPreviewReportCacheThreshold.setError(null);
        binding.etPreviewReportIntervalSeconds.setText(String.valueOf(GlobalConfiguration.sPreviewReportUploadIntervalSeconds));
        binding.etPreviewReportCacheThreshold.setText(String.valueOf(GlobalConfiguration.sPreviewReportCacheThreshold));
    }

    private void savePreviewReportSettings() {
        // The interval is checked first; if it fails, the threshold is not checked, so only the
        // first bad field gets the error and the focus.
        Integer intervalSeconds = readPreviewReportPositiveValue(binding.etPreviewReportIntervalSeconds);
        if (intervalSeconds == null) {
            return;
        }

        Integer cacheThreshold = readPreviewReportPositiveValue(binding.etPreviewReportCacheThreshold);
        if (cacheThreshold == null) {
            return;
        }

        applyPreviewReportSettings(intervalSeconds, cacheThreshold);
    }

    /**
     * Returns the trimmed text as an int only when it parses and is greater than zero. Empty text,
     * non-digits and values beyond int range throw NumberFormatException and are treated like zero
     * or negatives. For example " 60 " gives 60, while "0" and "-5" give null after the error is
     * shown.
     */
    private Integer readPreviewReportPositiveValue(EditText editText) {
        String value = editText.getText().toString().trim();
        try {
            int parsedValue = Integer.parseInt(value);
            if (parsedValue > 0) {
                editText.setError(null);
                return parsedValue;
            }
        } catch (NumberFormatException ignored) {
        }
        // The error message is set on the field and focus is moved there so the bad input is
        // visible.
        editText.setError(getString(R.string.developer_preview_report_positive_value));
        editText.requestFocus();
        return null;
    }

    private void applyPreviewReportSettings(int intervalSeconds, int cacheThreshold) {
        // Both beta mode and the developer-option flag must be on; otherwise nothing is saved and
        // no toast is shown, and the fields keep whatever was typed.
        if (!GlobalConfiguration.sIsBetaMode || !GlobalConfiguration.sIsShowDeveloperOption) {
            return;
        }

        // Values are persisted before the globals change, so if SPUtil reports failure the globals
        // still match what was last stored.
        if (!SPUtil.setPreviewReportUploadSettings(mActivity, intervalSeconds, cacheThreshold)) {
            mActivity.showToast(getString(R.string.developer_preview_report_save_failed), Toast.LENGTH_SHORT);
            return;
        }

        GlobalConfiguration.sPreviewReportUploadIntervalSeconds = intervalSeconds;
        GlobalConfiguration.sPreviewReportCacheThreshold = cacheThreshold;
        LogUtil.i(TAG, "previewReportSettingsSaved: intervalSeconds=" + intervalSeconds
                + ", cacheThreshold=" + cacheThreshold);
        refreshPreviewReportSettings();
        // Called after both globals have been set, so the manager is told of the change only once
        // the new interval and threshold are in place.
        PreviewReportManager.getInstance().onUploadSettingsChanged();
        mActivity.showToast(getString(R.string.developer_preview_report_saved), Toast.LENGTH_LONG);
    }

    private void initDisablePreviewRetry() {
        binding.cbDisablePreviewRetrySwitch.setChecked(GlobalConfiguration.sIsDisablePreviewRetry);
        binding.cbDisablePreviewRetrySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GlobalConfiguration.sIsDisablePreviewRetry = isChecked;
        });
    }
    
    private void initCustomizedKCPPort() {
        binding.cbCustomizedKcpPortSwitch.setChecked(GlobalConfiguration.sIsCustomizedKCPPort);
        // The current port is shown as text before either listener is attached, so loading it does
        // not persist anything.
        binding.etCustomizedKcpPort.setText(String.valueOf(GlobalConfiguration.sCustomizedKCPPortValues));
        binding.cbCustomizedKcpPortSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initCustomizedKCPPort onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String value = binding.etCustomizedKcpPort.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // With empty text the check is refused. The nested setChecked(false) runs
                        // this listener again with isChecked false, which clears the flag and
                        // persists; the outer call then also reaches the persist line below.
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedKCPPort = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedKCPPort = true;
                        GlobalConfiguration.sCustomizedKCPPortValues = Integer.parseInt(value);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedKCPPort = false;
                }
                // Persistence runs on every path, so the stored flag and port always follow the
                // last toggle, including a refused check.
                SPUtil.setCustomizedKCPPort(mActivity.getApplicationContext(),
                        GlobalConfiguration.sIsCustomizedKCPPort, GlobalConfiguration.sCustomizedKCPPortValues);
            }
        });

        binding.etCustomizedKcpPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the custom port is on, each non-empty edit is parsed and persisted at
                // once. Clearing the field unchecks the switch, whose listener clears the flag and
                // stores the last port.
                if (GlobalConfiguration.sIsCustomizedKCPPort && s != null) {
                    String value = s.toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        binding.cbCustomizedKcpPortSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedKCPPortValues = Integer.parseInt(value);
                        SPUtil.setCustomizedKCPPort(mActivity.getApplicationContext(),
                                GlobalConfiguration.sIsCustomizedKCPPort, GlobalConfiguration.sCustomizedKCPPortValues);
                    }
                }
            }
        });
    }
}
