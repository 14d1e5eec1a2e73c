/*
 * Drives a developer screen where testers override runtime values kept as static fields of
 * GlobalConfiguration, and clear a few timestamps kept in shared preferences. initViews fills each
 * switch and text field from the current static values, then attaches listeners. Checking a switch
 * validates its fields and copies the parsed numbers into GlobalConfiguration. Unchecking clears
 * only the flag, and a TextWatcher keeps the value in step while the flag stays true. Emptying a
 * watched field unchecks its switch, which goes back through the switch listener to clear the
 * flag. Only the instruction durations and the device-list notice delay are also saved through
 * SPUtil setters.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperDataSimulationOptionBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * The fragment keeps no override state of its own. Every value it shows or edits is read from or
 * written to GlobalConfiguration, so a new instance shows whatever earlier instances or other code
 * left there.
 */
public class DeveloperDataSimulationOptionFragment extends BaseFragment<FragmentDeveloperDataSimulationOptionBinding> {
    private static final String TAG = "DeveloperDataSimulationOptionFragment";

    /**
     * App preference store from SPUtil, assigned in initViews and null before then. The
     * clear-backup click writes to the default preferences through PreferenceManager instead, and
     * the 4G reset button fetches its own handle.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    /**
     * Host activity captured in onAttach. It supplies toasts and resources, and it is the Context
     * for every SPUtil call, so all listeners below depend on the fragment being attached.
     */
    private DeveloperOptionActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity, so this fragment
        // can only be placed in DeveloperOptionActivity.
        mActivity = (DeveloperOptionActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_clear_p2p_backup_cache};
    }

    @Override
    protected void onClicked(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_clear_p2p_backup_cache) {
            // Integer.parseInt does not trim, and leading zeros are dropped in the key. For
            // example, "0123" clears "KEY_P2P_BACKUP_TIME123". An empty field shows the input tips;
            // a non-numeric field makes parseInt throw NumberFormatException.
            String deviceIdStr = binding.etP2pBackupClearId.getText().toString();
            if (TextUtils.isEmpty(deviceIdStr)) {
                mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                return;
            }
            int deviceId = Integer.parseInt(deviceIdStr);
            // Writes 0 rather than removing the key. It writes into the default shared preferences
            // from PreferenceManager, not the SPUtil store held in mSP. apply() saves
            // asynchronously, so the success toast can appear before the write reaches disk.
            PreferenceManager.getDefaultSharedPreferences(mActivity).edit().putLong("KEY_P2P_BACKUP_TIME" + deviceId, 0).apply();
            mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initViews(View root) {
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
        init4GFlowInfoData();
        initRefreshRecData();
        initConnectTimeOutValue();
        initDeviceActiveSuccessDelayValue();
        initInstructionData();

        // The five dialog-interval helpers each own a separate flag and long value, and none of
        // them reads another's state.
        initCustomizedAiAlertActiveDialogInterval();
        initCustomizedAiAlertRenewDialogInterval();
        initCustomizedAiAlertFreeDialogInterval();
        initCustomizedCloudServiceActiveDialogInterval();
        initCustomizedCloudServiceRenewDialogInterval();

        initCustomizedShowDeviceListNoticeFloatViewDelay();
    }


    /**
     * Creates the fragment with no arguments bundle, since everything it shows comes from
     * GlobalConfiguration.
     */
    public static DeveloperDataSimulationOptionFragment newInstance() {
        return new DeveloperDataSimulationOptionFragment();
    }

    /**
     * Wires the simulated 4G data-plan fields. Unlike the interval helpers, this one adds no
     * TextWatcher. Editing a field while the switch is on changes nothing until the switch is
     * turned off and on again, which re-reads all nine fields.
     */
    private void init4GFlowInfoData() {
        // The checkbox is set before its listener is attached below, so this call does not trigger
        // validation or change any static value.
        binding.cbCustomized4gFlowSwitch.setChecked(GlobalConfiguration.sIsCustomized4GFlowInfoData);
        binding.etCustomized4gFlowDeviceId.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowDeviceId));
        binding.etCustomized4gFlowPackageType.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowPackageType));
        binding.etCustomized4gFlowProvider.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowProvider));
        binding.etCustomized4gFlowIsOverseas.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowIsOverseas));
        binding.etCustomized4gFlowIsAllowPreview.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowIsAllowPreview));
        binding.etCustomized4gFlowTotalDay.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowTotalDay));
        binding.etCustomized4gFlowExpireDay.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowExpireDay));
        binding.etCustomized4gFlowTotalFlow.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowTotalFlow));
        binding.etCustomized4gFlowUsedFlow.setText(String.valueOf(GlobalConfiguration.sCustomized4GFlowUsedFlow));
        binding.cbCustomized4gFlowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // All nine inputs are trimmed, so surrounding spaces do not block the number
                // parsing below.
                String deviceIdStr = binding.etCustomized4gFlowDeviceId.getText().toString().trim();
                String packageTypeStr = binding.etCustomized4gFlowPackageType.getText().toString().trim();
                String provider = binding.etCustomized4gFlowProvider.getText().toString().trim();
                String isOverseasStr = binding.etCustomized4gFlowIsOverseas.getText().toString().trim();
                String isAllowPreviewStr = binding.etCustomized4gFlowIsAllowPreview.getText().toString().trim();
                String totalDayStr = binding.etCustomized4gFlowTotalDay.getText().toString().trim();
                String expireDayStr = binding.etCustomized4gFlowExpireDay.getText().toString().trim();
                String totalFlowStr = binding.etCustomized4gFlowTotalFlow.getText().toString().trim();
                String usedFlowStr = binding.etCustomized4gFlowUsedFlow.getText().toString().trim();
                // All nine fields are required. The provider is kept as text, so any non-empty
                // string passes, while the other eight must parse as numbers.
                if (deviceIdStr.isEmpty() || packageTypeStr.isEmpty() || provider.isEmpty() || isOverseasStr.isEmpty()
                        || isAllowPreviewStr.isEmpty()
                        || totalDayStr.isEmpty() || expireDayStr.isEmpty() || totalFlowStr.isEmpty() || usedFlowStr.isEmpty()) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    // Unchecking here re-enters this listener with isChecked false, which sets
                    // sIsCustomized4GFlowInfoData to false. The return then skips every assignment
                    // below.
                    binding.cbCustomized4gFlowSwitch.setChecked(false);
                    return;
                }
                // The flag is assigned before the parses. If one of them throws
                // NumberFormatException, the flag stays true and the fields assigned before it
                // keep their new values.
                GlobalConfiguration.sIsCustomized4GFlowInfoData = true;
                // Device id, package type, overseas, allow-preview and total days are parsed as
                // int, so an entry such as 30.5 throws. Expire day and both flow amounts are
                // parsed as float and accept it.
                GlobalConfiguration.sCustomized4GFlowDeviceId = Integer.parseInt(deviceIdStr);
                GlobalConfiguration.sCustomized4GFlowPackageType = Integer.parseInt(packageTypeStr);
                GlobalConfiguration.sCustomized4GFlowProvider = provider;
                GlobalConfiguration.sCustomized4GFlowIsOverseas = Integer.parseInt(isOverseasStr);
                GlobalConfiguration.sCustomized4GFlowIsAllowPreview = Integer.parseInt(isAllowPreviewStr);
                GlobalConfiguration.sCustomized4GFlowTotalDay = Integer.parseInt(totalDayStr);
                GlobalConfiguration.sCustomized4GFlowExpireDay = Float.parseFloat(expireDayStr);
                GlobalConfiguration.sCustomized4GFlowTotalFlow = Float.parseFloat(totalFlowStr);
                GlobalConfiguration.sCustomized4GFlowUsedFlow = Float.parseFloat(usedFlowStr);
            } else {
                // Turning off clears only the flag. The customized values stay in
                // GlobalConfiguration and reappear in the fields the next time this screen is
                // built.
                GlobalConfiguration.sIsCustomized4GFlowInfoData = false;
            }
        });

        // Clears the stored recharge-dialog time for the device id currently typed in the 4G
        // device id field, whether or not the 4G switch is on.
        binding.btnResetShowRecharge4gDataPlanDialogTime.setOnClickListener(v -> {
            String deviceIdStr = binding.etCustomized4gFlowDeviceId.getText().toString().trim();
            // Rejects an empty id and the literal strings 0 and -1. Other text such as 00 or abc
            // passes because the id is not parsed here; it is used as typed in the key below.
            if (deviceIdStr.isEmpty() || deviceIdStr.equals("0") || deviceIdStr.equals("-1")) {
                showToast(mActivity.getResources().getString(R.string.developer_customized_4g_flow_device_id_empty), Toast.LENGTH_SHORT);
                return;
            }
            // Outside beta mode, or when developer options are not shown, the click does nothing
            // and shows no toast.
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
                SharedPreferences spf = SPUtil.getAppSharePreferences(mActivity);
                // Keyed by the trimmed text, so 007 and 7 address different entries. onClicked, by
                // contrast, builds its key from the parsed int. This store is the SPUtil app
                // preferences, not the default preferences that onClicked uses.
                long time = spf.getLong("SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_" +
                        deviceIdStr, 0);
                // Writes only when a nonzero time is stored. A stored zero and a missing key,
                // which reads back as 0, are treated alike.
                if (time != 0) {
                    spf.edit().putLong("SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_" +
                            deviceIdStr, 0).apply();
                }
                // The success toast appears whether or not a stored value was actually reset.
                showToast(mActivity.getResources().getString(R.string.developer_customized_4g_flow_reset_success), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Refresh interval override, held as a long and parsed with Long.parseLong. Input such as 1.5
     * or a lone minus sign throws NumberFormatException from inside the listener.
     */
    private void initRefreshRecData() {
        // Set before the listener is attached below, so restoring the saved state does not re-run
        // validation.
        binding.cbCustomizedRefreshRecDataIntervalSwitch.setChecked(GlobalConfiguration.sIsCustomizedRefreshRecDataInterval);
        binding.etCustomizedRefreshRecDataInterval.setText(String.valueOf(GlobalConfiguration.sCustomizedRefreshRecDataInterval));
        binding.cbCustomizedRefreshRecDataIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedRefreshRecDataInterval.getText().toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        // setChecked(false) fires this listener again with isChecked false, which
                        // already clears the flag. The enabled state is restored right away so the
                        // switch can be tried again. The assignment that follows repeats what the
                        // nested call did.
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedRefreshRecDataInterval = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedRefreshRecDataInterval = true;
                        // The flag is set before parsing. A non-numeric field therefore leaves the
                        // flag true with the previous interval value.
                        GlobalConfiguration.sCustomizedRefreshRecDataInterval = Long.parseLong(under);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedRefreshRecDataInterval = false;
                }
            }
        });
        // Added after setText above, so filling the field does not trigger it. While the flag is
        // false, edits are ignored and are only read when the switch is next checked.
        binding.etCustomizedRefreshRecDataInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every keystroke, so typing 1500 stores 1, 15, 150 and finally 1500 in
                // turn.
                if (GlobalConfiguration.sIsCustomizedRefreshRecDataInterval) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        // Deleting all text unchecks the switch, and the switch listener clears
                        // the flag. Typing a number afterwards is then ignored until the switch is
                        // checked again.
                        binding.cbCustomizedRefreshRecDataIntervalSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedRefreshRecDataInterval = Long.parseLong(under);
                    }
                }
            }
        });
    }

    /**
     * Connect-timeout override, with the same flow as initRefreshRecData. Its flag and long value
     * are held only in GlobalConfiguration.
     */
    private void initConnectTimeOutValue() {
        binding.cbCustomizedConnectTimeoutValueSwitch.setChecked(GlobalConfiguration.sIsCustomizedConnectTimeOutValue);
        binding.etCustomizedConnectTimeoutValue.setText(String.valueOf(GlobalConfiguration.sCustomizedConnectTimeOutValue));
        binding.cbCustomizedConnectTimeoutValueSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedConnectTimeoutValue.getText().toString().trim();
                    // An empty field refuses the switch; the same uncheck-and-re-enter sequence as
                    // the refresh interval follows.
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedConnectTimeOutValue = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedConnectTimeOutValue = true;
                        GlobalConfiguration.sCustomizedConnectTimeOutValue = Long.parseLong(under);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedConnectTimeOutValue = false;
                }
            }
        });
        // Watcher for the timeout field; the trimmed text is parsed, so a value pasted with spaces
        // around it is accepted.
        binding.etCustomizedConnectTimeoutValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the switch on, replacing 3000 by deleting it character by character passes
                // through 300, 30, 3 and then empty. At empty the switch unchecks, so typing 8000
                // afterwards is ignored until the switch is checked again.
                if (GlobalConfiguration.sIsCustomizedConnectTimeOutValue) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        binding.cbCustomizedConnectTimeoutValueSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedConnectTimeOutValue = Long.parseLong(under);
                    }
                }
            }
        });
    }

    /**
     * Device-activation delay override. The flow matches the connect timeout, with its own flag
     * and long value.
     */
    private void initDeviceActiveSuccessDelayValue() {
        binding.cbCustomizedDeviceActiveDelayValueSwitch.setChecked(GlobalConfiguration.sIsCustomizedDeviceActiveSuccessDelayValue);
        binding.etCustomizedDeviceActiveDelayValue.setText(String.valueOf(GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue));
        binding.cbCustomizedDeviceActiveDelayValueSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedDeviceActiveDelayValue.getText().toString().trim();
                    // Blank input leaves the previous delay value untouched and only turns the
                    // flag off.
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedDeviceActiveSuccessDelayValue = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedDeviceActiveSuccessDelayValue = true;
                        GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue = Long.parseLong(under);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedDeviceActiveSuccessDelayValue = false;
                }
            }
        });
        // Updates on each keystroke like the other watchers, and only while
        // sIsCustomizedDeviceActiveSuccessDelayValue is true.
        binding.etCustomizedDeviceActiveDelayValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsCustomizedDeviceActiveSuccessDelayValue) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        binding.cbCustomizedDeviceActiveDelayValueSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue = Long.parseLong(under);
                    }
                }
            }
        });
    }

    /**
     * Instruction effective durations come as a pair, sNullInstructionEffectiveDuration and
     * sExistInstructionEffectiveDuration, and both fields must be filled before the switch can
     * turn on. Unlike the single-value helpers, each change is also saved through SPUtil, with the
     * flag and both values written together.
     */
    private void initInstructionData() {
        binding.cbCustomizedInstructionSwitch.setChecked(GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration);
        binding.etCustomizedInstructionNull.setText(String.valueOf(GlobalConfiguration.sNullInstructionEffectiveDuration));
        binding.etCustomizedInstructionExist.setText(String.valueOf(GlobalConfiguration.sExistInstructionEffectiveDuration));
        binding.cbCustomizedInstructionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                String nullStr = binding.etCustomizedInstructionNull.getText().toString().trim();
                String existStr = binding.etCustomizedInstructionExist.getText().toString().trim();
                // If either field is empty, neither duration is changed.
                if (TextUtils.isEmpty(nullStr) || TextUtils.isEmpty(existStr)) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                    buttonView.setEnabled(false);
                    buttonView.setChecked(false);
                    buttonView.setEnabled(true);
                    GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration = false;
                } else {
                    GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration = true;
                    // If the exist field fails to parse after the null field succeeds, the flag is
                    // already true and only the null duration has changed. The exception also
                    // leaves the listener before the SPUtil call below.
                    GlobalConfiguration.sNullInstructionEffectiveDuration = Long.parseLong(nullStr);
                    GlobalConfiguration.sExistInstructionEffectiveDuration = Long.parseLong(existStr);
                }
            } else {
                GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration = false;
            }
            // Runs after each branch, including switching off and failed validation, so the saved
            // flag follows the static one. When switching off, the last durations are saved
            // alongside false. After failed validation the save happens twice: once from the
            // nested call triggered by setChecked(false), and once here.
            SPUtil.setCustomizedInstructionEffectiveDuration(mActivity, GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration,
                    GlobalConfiguration.sNullInstructionEffectiveDuration, GlobalConfiguration.sExistInstructionEffectiveDuration);
        });
        binding.etCustomizedInstructionNull.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the switch is off update neither GlobalConfiguration nor the
                // saved values.
                if (!GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration) {
                    return;
                }
                if (s == null) {
                    return;
                }
                String nullStr = s.toString().trim();
                if (TextUtils.isEmpty(nullStr)) {
                    // Clearing this field turns the switch off. The switch listener then saves
                    // false together with the unchanged durations.
                    binding.cbCustomizedInstructionSwitch.setChecked(false);
                } else {
                    GlobalConfiguration.sNullInstructionEffectiveDuration = Long.parseLong(nullStr);
                    // Each keystroke writes all three values through SPUtil, so typing 600 saves
                    // 6, 60 and then 600.
                    SPUtil.setCustomizedInstructionEffectiveDuration(mActivity, GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration,
                            GlobalConfiguration.sNullInstructionEffectiveDuration, GlobalConfiguration.sExistInstructionEffectiveDuration);
                }
            }
        });
        // Mirror of the null-duration watcher for the exist field. Both watchers share one flag,
        // so emptying either field disables the pair.
        binding.etCustomizedInstructionExist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration) {
                    return;
                }
                if (s == null) {
                    return;
                }
                String existStr = s.toString().trim();
                if (TextUtils.isEmpty(existStr)) {
                    binding.cbCustomizedInstructionSwitch.setChecked(false);
                } else {
                    // The null duration is saved unchanged alongside the new exist value.
                    GlobalConfiguration.sExistInstructionEffectiveDuration = Long.parseLong(existStr);
                    SPUtil.setCustomizedInstructionEffectiveDuration(mActivity, GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration,
                            GlobalConfiguration.sNullInstructionEffectiveDuration, GlobalConfiguration.sExistInstructionEffectiveDuration);
                }
            }
        });
    }

    /**
     * AI alert active-dialog interval. It uses the same long-valued flag-and-watcher flow as
     * initRefreshRecData and is kept only in GlobalConfiguration.
     */
    private void initCustomizedAiAlertActiveDialogInterval() {
        binding.cbCustomizedAiAlertActiveIntervalSwitch.setChecked(GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval);
        binding.etCustomizedAiAlertActiveInterval.setText(String.valueOf(GlobalConfiguration.sCustomizedShowAiAlertActiveDialogIntervalValue));
        binding.cbCustomizedAiAlertActiveIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedAiAlertActiveInterval.getText().toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval = true;
                        GlobalConfiguration.sCustomizedShowAiAlertActiveDialogIntervalValue = Long.parseLong(under);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval = false;
                }
            }
        });
        // Keeps sCustomizedShowAiAlertActiveDialogIntervalValue in step with the field while the
        // override is on; an empty field turns it off.
        binding.etCustomizedAiAlertActiveInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        binding.cbCustomizedAiAlertActiveIntervalSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedShowAiAlertActiveDialogIntervalValue = Long.parseLong(under);
                    }
                }
            }
        });
    }

    /**
     * AI alert renew-dialog interval, with its own flag and long value and the same flow as the
     * active-dialog interval.
     */
    private void initCustomizedAiAlertRenewDialogInterval() {
        binding.cbCustomizedAiAlertRenewIntervalSwitch.setChecked(GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval);
        binding.etCustomizedAiAlertRenewInterval.setText(String.valueOf(GlobalConfiguration.sCustomizedShowAiAlertRenewDialogIntervalValue));
        binding.cbCustomizedAiAlertRenewIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedAiAlertRenewInterval.getText().toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval = true;
                        GlobalConfiguration.sCustomizedShowAiAlertRenewDialogIntervalValue = Long.parseLong(under);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval = false;
                }
            }
        });
        // Updates the renew interval after each keystroke while its flag is true. Emptying the
        // field unchecks the renew switch only, leaving the other interval overrides on.
        binding.etCustomizedAiAlertRenewInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        binding.cbCustomizedAiAlertRenewIntervalSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedShowAiAlertRenewDialogIntervalValue = Long.parseLong(under);
                    }
                }
            }
        });
    }

    /**
     * AI alert free-dialog interval, handled like the other AI alert intervals with a separate
     * flag and long value.
     */
    private void initCustomizedAiAlertFreeDialogInterval() {
        binding.cbCustomizedAiAlertFreeIntervalSwitch.setChecked(GlobalConfiguration.sIsCustomizedShowAiAlertFreeDialogInterval);
        binding.etCustomizedAiAlertFreeInterval.setText(String.valueOf(GlobalConfiguration.sCustomizedShowAiAlertFreeDialogIntervalValue));
        binding.cbCustomizedAiAlertFreeIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedAiAlertFreeInterval.getText().toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedShowAiAlertFreeDialogInterval = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedShowAiAlertFreeDialogInterval = true;
                        GlobalConfiguration.sCustomizedShowAiAlertFreeDialogIntervalValue = Long.parseLong(under);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedShowAiAlertFreeDialogInterval = false;
                }
            }
        });
        // Same keystroke-level updates for the free-dialog interval; a value like 12a throws
        // NumberFormatException from the watcher.
        binding.etCustomizedAiAlertFreeInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsCustomizedShowAiAlertFreeDialogInterval) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        binding.cbCustomizedAiAlertFreeIntervalSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedShowAiAlertFreeDialogIntervalValue = Long.parseLong(under);
                    }
                }
            }
        });
    }

    /**
     * Cloud service active-dialog interval, with the same flow as the AI alert intervals and its
     * own flag and long value.
     */
    private void initCustomizedCloudServiceActiveDialogInterval() {
        binding.cbCustomizedCloudServiceActiveIntervalSwitch.setChecked(GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval);
        binding.etCustomizedCloudServiceActiveInterval.setText(String.valueOf(GlobalConfiguration.sCustomizedShowCloudServiceActiveDialogIntervalValue));
        binding.cbCustomizedCloudServiceActiveIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedCloudServiceActiveInterval.getText().toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval = true;
                        GlobalConfiguration.sCustomizedShowCloudServiceActiveDialogIntervalValue = Long.parseLong(under);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval = false;
                }
            }
        });
        // Tracks the cloud active interval while its flag is true; deleting to empty unchecks the
        // matching switch.
        binding.etCustomizedCloudServiceActiveInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        binding.cbCustomizedCloudServiceActiveIntervalSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedShowCloudServiceActiveDialogIntervalValue = Long.parseLong(under);
                    }
                }
            }
        });
    }

    /**
     * Cloud service renew-dialog interval, the last of the five independent interval overrides.
     */
    private void initCustomizedCloudServiceRenewDialogInterval() {
        binding.cbCustomizedCloudServiceRenewIntervalSwitch.setChecked(GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval);
        binding.etCustomizedCloudServiceRenewInterval.setText(String.valueOf(GlobalConfiguration.sCustomizedShowCloudServiceRenewDialogIntervalValue));
        binding.cbCustomizedCloudServiceRenewIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedCloudServiceRenewInterval.getText().toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval = false;
                    } else {
                        GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval = true;
                        GlobalConfiguration.sCustomizedShowCloudServiceRenewDialogIntervalValue = Long.parseLong(under);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval = false;
                }
            }
        });
        // Keeps the cloud renew interval current on each edit while the override is on.
        binding.etCustomizedCloudServiceRenewInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        binding.cbCustomizedCloudServiceRenewIntervalSwitch.setChecked(false);
                    } else {
                        GlobalConfiguration.sCustomizedShowCloudServiceRenewDialogIntervalValue = Long.parseLong(under);
                    }
                }
            }
        });
    }

    /**
     * Device-list notice float-view delay. It is parsed within the int range rather than as a
     * long. Like the instruction durations, it is saved through SPUtil, here as a separate switch
     * flag and delay value.
     */
    private void initCustomizedShowDeviceListNoticeFloatViewDelay() {
        binding.cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch.setChecked(GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay);
        binding.etCustomizedDevicelistNoticeFloatViewShowDelay.setText(String.valueOf(GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay));
        binding.cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initCustomizedShowDeviceListNoticeFloatViewDelay onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String under = binding.etCustomizedDevicelistNoticeFloatViewShowDelay.getText().toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);
                        GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay = false;
                        // The nested listener call from setChecked(false) has already saved false,
                        // so this is a second identical write.
                        SPUtil.setCustomizedDeviceListNoticeFloatViewDelaySwitch(mActivity, false);
                    } else {
                        GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay = true;
                        // Integer.valueOf limits input to the int range, so 3000000000 throws
                        // NumberFormatException, although the long-valued helpers above accept it.
                        // The flag is set first, so such a failure leaves it true.
                        GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay = Integer.valueOf(under);
                        SPUtil.setCustomizedDeviceListNoticeFloatViewDelaySwitch(mActivity, true);
                        // Flag and delay are saved by separate SPUtil calls, flag first.
                        SPUtil.setCustomizedDeviceListNoticeFloatViewDelay(mActivity, GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay);
                    }
                } else {
                    GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay = false;
                    // Only the flag is saved when switching off, and the stored delay keeps its
                    // last value.
                    SPUtil.setCustomizedDeviceListNoticeFloatViewDelaySwitch(mActivity, false);
                }
            }
        });
        binding.etCustomizedDevicelistNoticeFloatViewShowDelay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay) {
                    if (s == null) {
                        return;
                    }
                    String under = s.toString().trim();
                    if (TextUtils.isEmpty(under)) {
                        binding.cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch.setChecked(false);
                    } else {
                        // Integer.parseInt here accepts the same int range as the switch listener.
                        GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay = Integer.parseInt(under);
                        // Saved on every keystroke, so typing 120 stores 1, 12 and then 120, both
                        // in GlobalConfiguration and through SPUtil.
                        SPUtil.setCustomizedDeviceListNoticeFloatViewDelay(mActivity, GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay);
                    }
                }
            }
        });
    }
}
